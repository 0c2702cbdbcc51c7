/*
 * Builds the plain-HTTP URL for the client_getConnectType action, sending the username, the token
 * as password, the client version, a zh/en language code and requestFrom=8. It always goes to the
 * direct address and port. Any gateway (Cag) address is ignored: the constructor picks GET or POST
 * purely from IraiHttpCsAction.httpType, and build() never reads the gateway fields.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.VersionAction;

import java.util.Locale;

public class CsGetTokenNewCmd extends AHttpCommand {

	public static final String TAG = CsGetTokenNewCmd.class.getSimpleName();

	private RequestBean connectionbean;

	public CsGetTokenNewCmd(RequestBean connectionbean, CommandReceiver receiver) {
		super(receiver);
		this.connectionbean = connectionbean;
		if (IraiHttpCsAction.httpType.equals("GET")) {
			this.httpAction = new HttpGetUrlConnAction();
		} else {
			this.httpAction = new HttpPostUrlConnAction();
		}
	}

	@Override
	public String build() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage().equals("zh") ? "zh" : "en";
		// Needs a non-null bean; an "en" locale makes the URL end in &language=en&requestFrom=8,
		// after the version name.
		String iraiHttpClient = "http" + "://" + connectionbean.getAddress() + ":" + connectionbean.getPort() + "/cs/"
				+ getCmdKey() 
				+ "?username=" + connectionbean.getUserName()
				+ "&password=" + connectionbean.getToken() 
				+ "&version=" + VersionAction.getVerName()
				+ "&language=" + language
				+ "&requestFrom=8";
		return iraiHttpClient;
	}

	@Override
	public String getCmdKey() {
		return "client_getConnectType.action";
	}
}
