/*
 * Builds the plain-HTTP URL for the cs_getDesktopList action, authenticated by the bean's
 * accessToken and tagged with language, requestFrom=8, the client version and a netType of 0 or 1.
 * The constructor chooses the transport. It uses POST with the direct address:port as ApHost when
 * a gateway (Cag) address exists, and otherwise GET or POST as IraiHttpCsAction.httpType says.
 * build() switches host, port and netType together, so netType=1 always goes with the gateway
 * address and netType=0 with the direct one.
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
import com.talletia.mspice.util.VersionAction;

import java.util.Locale;

public class CsGetDesktopListCmd
  extends AHttpCommand
{
  public static final String TAG = CsGetDesktopListCmd.class.getSimpleName();
  private RequestBean connectionbean;
  
  public CsGetDesktopListCmd(RequestBean paramRequestBean, CommandReceiver paramCommandReceiver)
  {
    super(paramCommandReceiver);
    this.connectionbean = paramRequestBean;
    if ((this.connectionbean != null) && (!StringAction.isEmpty(this.connectionbean.getCagAddress())))
    {
      HttpPostUrlConnAction postUrlConnAction = new HttpPostUrlConnAction();
      postUrlConnAction.setApHost(this.connectionbean.getAddress() + ":" + this.connectionbean.getPort());
      this.httpAction = postUrlConnAction;
    } else if (IraiHttpCsAction.httpType.equals("GET")) {
      this.httpAction = new HttpGetUrlConnAction();
    } else {
      this.httpAction = new HttpPostUrlConnAction();
    }
  }

  @Override
  public String build() {
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage().equals("zh") ? "zh" : "en";
    // Unlike the constructor, build() reads the bean without a null check, so it requires a
    // non-null RequestBean.
    String magIP = this.connectionbean.getAddress();
    String magPort = this.connectionbean.getPort()+"";
    int netType = 0; // 0:内网，1：外网
    if (!StringAction.isEmpty(this.connectionbean.getCagAddress())) {
      magIP = this.connectionbean.getCagAddress();
      magPort = this.connectionbean.getCagPort()+"";
      netType = 1;
    }
    String url = "http" + "://" + magIP + ":" + magPort + "/cs/" + getCmdKey() +
    		"?" + "accessToken="
			+ this.connectionbean.accessToken + "&" + "language="
			+ language + "&"
			+ "requestFrom=8"
			+ "&" + "version=" + VersionAction.getVerName()
			+ "&" + "netType=" + netType;
    // 日志中不输出accessToken
    Logcat.e(TAG, "WSSTEST===============CsGetDesktopListCmd=" + "http://" + magIP + ":" + magPort + "/cs/" + getCmdKey());
    return url;
  }
  
  @Override
  public String getCmdKey()
  {
    return "cs_getDesktopList.action";
  }
}
