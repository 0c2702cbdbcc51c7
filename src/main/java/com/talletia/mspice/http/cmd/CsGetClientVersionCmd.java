/*
 * Builds the plain-HTTP URL for the cs_getClientVersion action, passing the client version name
 * and a zh/en language code. The constructor picks the transport. It uses POST with the direct
 * address:port as ApHost when a gateway (Cag) address is set, and otherwise GET or POST as
 * IraiHttpCsAction.httpType says. build() checks the RequestBean for null before each use, so a
 * missing bean yields a null URL rather than an exception.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.VersionAction;

import java.util.Locale;

public class CsGetClientVersionCmd
  extends AHttpCommand
{
  public static final String TAG = CsGetClientVersionCmd.class.getSimpleName();
  private RequestBean connectionbean;
  
  public CsGetClientVersionCmd(RequestBean paramRequestBean, CommandReceiver paramCommandReceiver)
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
  public String build()
  {
    // Stays null, and is returned as null, when the command was created without a RequestBean.
    String url = null;
    Locale localLocale = Locale.getDefault();
    // Only the "zh" language keeps its code; every other locale is sent as "en".
    String language = localLocale.getLanguage().equals("zh") ? "zh" : "en";


    if (this.connectionbean != null) {
      url = "http://" + this.connectionbean.getAddress() + ":" + this.connectionbean.getPort() + "/cs/" + getCmdKey()
      		+ "?" +  "version=" + VersionAction.getVerName() + "&" + "language=" + language;
    }

    // The gateway form overwrites the direct URL, so a bean with both addresses is always sent to
    // the gateway host and port.
    if ((this.connectionbean != null) && (!StringAction.isEmpty(this.connectionbean.getCagAddress()))) {
      url = "http://" + this.connectionbean.getCagAddress() + ":" + this.connectionbean.getCagPort() + "/cs/" + getCmdKey() + "?" + "version=" + VersionAction.getVerName() + "&" + "language=" + language;
    }

    return url;
  }
  
  @Override
  public String getCmdKey()
  {
    return "cs_getClientVersion.action";
  }
}
