/*
 * Builds the plain-HTTP URL for a token request, choosing one of four URL shapes from two facts
 * about the RequestBean: whether a gateway (Cag) address is set and whether its boolean flag is
 * true. Unflagged beans call the cs_getToken action with a username and the token as password.
 * Flagged beans call uac_authFactor instead, with the decoded user name, the UAC token, the local
 * MAC and IP, encrypt=1, requestFrom=8 and netType=0. build() writes a default URL first and lets
 * later branches overwrite it, so the last matching branch decides. The constructor picks POST
 * with the direct address:port as ApHost when a gateway exists, and otherwise follows
 * IraiHttpCsAction.httpType.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.NetworkUtil;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;
import com.talletia.mspice.util.ZxinosEncryptAction;

import java.util.Locale;

public class CsGetTokenCmd
  extends AHttpCommand
{
  public static final String TAG = CsGetTokenCmd.class.getSimpleName();
  private RequestBean connectionbean;
  
  public CsGetTokenCmd(RequestBean paramRequestBean, CommandReceiver paramCommandReceiver)
  {
    super(paramCommandReceiver);
    this.connectionbean = paramRequestBean;
    if ((this.connectionbean != null) && (!StringAction.isEmpty(this.connectionbean.getCagAddress())))
    {
      HttpPostUrlConnAction localHttpPostUrlConnAction = new HttpPostUrlConnAction();
      localHttpPostUrlConnAction.setApHost(this.connectionbean.getAddress() + ":" + this.connectionbean.getPort());
      this.httpAction = localHttpPostUrlConnAction;
    }
    else if (IraiHttpCsAction.httpType.equals("GET")) {
      this.httpAction = new HttpGetUrlConnAction();
    } else {
      this.httpAction = new HttpPostUrlConnAction();
    }
  }
  
  @Override
  public String build() {
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage().equals("zh") ? "zh" : "en";
    // magIP and magPort end up holding the gateway host whenever one is set, but only the
    // no-gateway branches below actually read them.
    String magIP = this.connectionbean.getAddress();
    String magPort = this.connectionbean.getPort()+"";
    if (!StringAction.isEmpty(this.connectionbean.getCagAddress())) {
      magIP = this.connectionbean.getCagAddress();
      magPort = this.connectionbean.getCagPort()+"";
    }
    // The default URL sends getEuserName() as username, whereas the unflagged gateway form below
    // sends getUserName(); both put getToken() in the password parameter.
    String url = "http" + "://" + magIP + ":" + magPort + "/cs/" + getCmdKey()
            + "?" + "username=" + 
            this.connectionbean.getEuserName() + "&" + "password=" 
            + this.connectionbean.getToken() + "&" + "version=" 
            + VersionAction.getVerName() + "&" + "language=" + language;
    
    // Reached only for a flagged bean without a gateway address, so magIP and magPort still hold
    // the direct address here.
    if ((this.connectionbean.isZte()) && (StringAction.isEmpty(this.connectionbean.getCagAddress())))
    { 
    	String local_ip = NetworkUtil.getLocalIP();
    	String macAddress = NetworkUtil.getLocalMacAddressFromIp();
    	// The action name is written literally, so getCmdKey() does not describe the request this
    	// branch sends.
    	url = "http" + "://" + magIP + ":" + magPort + "/cs/"
        		+ "" + "uac_authFactor.action" + "?" 
        		+ "username=" + ZxinosEncryptAction.decoder(this.connectionbean.getUserName())+ "&" 
        		+ "token=" + this.connectionbean.getUacToken() + "&" 
        		+ "version=" + VersionAction.getVerName() + "&" 
        		+ "language=" + language + "&"
        		+ "mac=" + macAddress + "&"
        		+ "encrypt="+1 + "&"
        		+ "requestFrom=" + "8" +"&"
        		+ "clientIp=" + local_ip + "&"
        		+ "netType=" +0;
    }
    
    // Any gateway address makes this block replace the earlier URL, building the host from
    // getCagAddress() and getCagPort() directly. For example, a flagged bean with a gateway calls
    // uac_authFactor on the gateway, and an unflagged one calls cs_getToken there.
    if (!StringAction.isEmpty(this.connectionbean.getCagAddress())) {
    	
    	if(this.connectionbean.isZte())
    	{
            String local_ip = NetworkUtil.getLocalIP();
            String macAddress = NetworkUtil.getLocalMacAddressFromIp();
        	// Even via the gateway this form sends netType=0, unlike the desktop-list command,
        	// which sends 1 for the gateway.
        	url = "http" + "://" + this.connectionbean.getCagAddress() + ":" + this.connectionbean.getCagPort() + "/cs/"
            		+ "" + "uac_authFactor.action" + "?" + "username=" 
            		+ ZxinosEncryptAction.decoder(this.connectionbean.getUserName())+ "&" + "token=" 
            		+ this.connectionbean.getUacToken() + "&" 
            		+ "version=" + VersionAction.getVerName() + "&" + "language=" 
            		+ language + "&"
            		+ "mac=" + macAddress + "&"
            		+ "encrypt="+1 + "&"
            		+ "requestFrom=" + "8" +"&"
            		+ "clientIp=" + local_ip + "&"
            		+ "netType=" + 0;
    	}
    	else
    	{
            url = "http" + "://" + this.connectionbean.getCagAddress() + ":" + this.connectionbean.getCagPort() + "/cs/" + getCmdKey() + "?" + "username=" + 
                    this.connectionbean.getUserName() + "&" + "password=" + 
                    this.connectionbean.getToken() + "&" + "version=" + VersionAction.getVerName() + "&" + "language=" + language;
    	}
    }
    return url;
  }
  
  @Override
  public String getCmdKey() {
    return "cs_getToken.action";
  }
}
