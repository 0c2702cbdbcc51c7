/*
 * Builds the plain-HTTP URL for the server's cs_checkNetwork action, carrying the client version
 * name and a zh/en language code. The constructor fixes the transport. It uses POST with the
 * direct address:port as ApHost when the RequestBean has a gateway (Cag) address, and otherwise
 * GET. build() first composes the direct-address URL and replaces it whole with the gateway form
 * when a gateway address exists.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;

import java.util.Locale;

public class CsCheckNetworkCmd extends AHttpCommand {
	public static final String TAG = CsCheckNetworkCmd.class.getSimpleName();

	private RequestBean connectionbean;

	public CsCheckNetworkCmd(RequestBean bean, CommandReceiver receiver) {
		super(receiver);
		this.connectionbean = bean;
		if (this.connectionbean != null && !StringAction.isEmpty(this.connectionbean.getCagAddress())) {
			HttpPostUrlConnAction postUrlConnAction = new HttpPostUrlConnAction();
			postUrlConnAction.setApHost(this.connectionbean.getAddress() + ":" + this.connectionbean.getPort());
			this.httpAction = postUrlConnAction;
		} else {
			// Unlike the commands that read IraiHttpCsAction.httpType, this one uses GET whenever
			// there is no gateway address.
			this.httpAction = new HttpGetUrlConnAction();
		}
	}

	@Override
	public String build() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage().equals("zh") ? "zh" : "en";
		Logcat.d(TAG, "language=" + language);
		// build() dereferences the bean directly, so it needs a non-null RequestBean even though
		// the constructor accepts null.
		String iraiHttpClient = "http://" + this.connectionbean.getAddress() + ":" + this.connectionbean.getPort()
				+ "/cs/" + getCmdKey() + "?version=" + VersionAction.getVerName() + "&language="
				+ language;
		// The gateway URL differs only in host and port: version=v&language=en stays identical in
		// both forms.
		if (!StringAction.isEmpty(this.connectionbean.getCagAddress())) {
			iraiHttpClient = "http://" + this.connectionbean.getCagAddress() + ":" + this.connectionbean.getCagPort()
					+ "/cs/" + getCmdKey() + "?version=" + VersionAction.getVerName()
					+ "&language=" + language;
		}
		return iraiHttpClient;
	}

	@Override
	public String getCmdKey() {
		return "cs_checkNetwork.action";
	}
}
