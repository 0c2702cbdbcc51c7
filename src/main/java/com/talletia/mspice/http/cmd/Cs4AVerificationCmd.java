/*
 * Builds the HTTPS request URL that sends the user name, password, client MAC and the zjyd4acode
 * and zjyd4atoken values to the server's cs_getToken_zj4a action, and chooses the transport that
 * will carry it. The constructor fixes the transport once from the RequestBean. It uses POST when
 * a gateway (Cag) address is set, and otherwise GET or POST as the shared
 * IraiHttpCsAction.httpType says. build() then targets the gateway address if present, else the
 * direct one, and appends the query directly after the key from getCmdKey().
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

import java.util.Locale;

public class Cs4AVerificationCmd extends AHttpCommand {

	public static final String TAG = Cs4AVerificationCmd.class.getSimpleName();
	
	private RequestBean connectionbean ;
	
	public Cs4AVerificationCmd(RequestBean bean,
			CommandReceiver receiver) {
		super(receiver);
		this.connectionbean = bean;
		// With a gateway address, the POST action gets the direct address:port as its ApHost while
		// build() puts the gateway host in the URL; a null bean falls through to the httpType
		// choice.
		if (this.connectionbean != null && !StringAction.isEmpty(connectionbean.getCagAddress())){
			HttpPostUrlConnAction postUrlConnAction = new HttpPostUrlConnAction();
			postUrlConnAction.setApHost(this.connectionbean.getAddress() + ":" + this.connectionbean.getPort());
			httpAction = postUrlConnAction;
		} else if (IraiHttpCsAction.httpType.equals("GET")){
			httpAction = new HttpGetUrlConnAction();
		} else {
			httpAction = new HttpPostUrlConnAction();
		}
	}

	@Override
	public String build() {
		String magIP = connectionbean.getAddress();
		String magPort = connectionbean.getPort()+"";
		int netType = 0;// 0:内网，1：外网
		if (!StringAction.isEmpty(connectionbean.getCagAddress())){
			magIP = connectionbean.getCagAddress();
			magPort = connectionbean.getCagPort()+"";
			netType = 1;
		}
		String key = getCmdKey();
		Locale locale = Locale.getDefault();
		// Every non-Chinese default locale maps to "en", so fr and ja both send language=en.
		String language = locale.getLanguage().equals("zh") ? "zh" : "en";
		String iraiHttpClient = "https" + "://"
				+ magIP + ":" + magPort + "/cs/"
				+ key 
				+ "encrypt=" + "0"
				+ "&isvm="+"0"
				+ "&netflags=" + "" +netType //netType:0 内网；1 外网
				+ "&language=" + language
				+ "&username=" +connectionbean.getUserName()
				+ "&password=" + connectionbean.getUserpwd()
				+ "&mac=" + connectionbean.getClientMac()
				+ "&zjyd4acode=" + connectionbean.getzjyd4acode()
				+ "&zjyd4atoken=" + connectionbean.getzjyd4atoken();
		// 日志中不输出账号、密码和令牌
		Logcat.e(TAG, "WSSTEST===============cs_getToken_zj4a=" + "https://" + magIP + ":" + magPort + "/cs/" + key);
		return iraiHttpClient;
	}

	@Override
	public String getCmdKey() {
		return "cs_getToken_zj4a.action?";
	}

}
