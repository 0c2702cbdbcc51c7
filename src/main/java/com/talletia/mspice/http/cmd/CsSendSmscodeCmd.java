/*
 * Builds the URL that asks the server to send an SMS login code, and chooses the transport for it.
 * The constructor picks a POST action aimed at the bean's address and port when a CAG address is
 * set. Otherwise it picks GET or POST, depending on IraiHttpCsAction.httpType. build() switches to
 * the CAG host and port when present and uses https. It adds the language, the user name and the
 * local IP reported by IraiRequestParamsUtil.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.StringAction;

import java.util.Locale;

public class CsSendSmscodeCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    public static final String TAG = CsSendSmscodeCmd.class.getSimpleName();
    
    public CsSendSmscodeCmd(RequestBean contentbean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        this.connectionbean = contentbean;
        if (connectionbean != null && !StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            HttpPostUrlConnAction httpPostUrlConnAction = new HttpPostUrlConnAction();
            httpPostUrlConnAction.setApHost(connectionbean.getAddress()+":"+connectionbean.getPort());
            httpAction = httpPostUrlConnAction;
        }
        else if (IraiHttpCsAction.httpType.equals("GET"))
        {
            httpAction = new HttpGetUrlConnAction();
        }
        else
        {
            httpAction = new HttpPostUrlConnAction();
        }
    }
    
    @Override
    public String build()
    {
        String language = "en";
        // Any default language other than Chinese gives "en".
        if (Locale.getDefault().getLanguage().equals("zh"))
        {
            language = "zh";
        }
        String ip = connectionbean.getAddress();
        // Concatenating with an empty string turns the port into text whatever getPort() returns;
        // the CAG port below is handled the same way.
        String port = connectionbean.getPort() + "";
        if (!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            ip = connectionbean.getCagAddress();
            port = connectionbean.getCagPort() + "";
        }
        StringBuilder sb = new StringBuilder();
        
        // The "?" that opens the query comes from getCmdKey(), which ends with it, so "language="
        // follows it directly; a key without that trailing "?" would run the path into the query.
        String surl = sb.append("https://").append(ip).append(":").append(port).append("/cs/").append(getCmdKey())
                .append("language=").append(language).append("&username=").append(connectionbean.getUserName())
                .append("&clientIp=").append(IraiRequestParamsUtil.getLocalIp()).toString();
        
        // Logged at error level each time the URL is built.
        Logcat.e(TAG, "WSSTEST===============CsSendSmscodeCmd=" + surl);
        
        return surl;
    }
    
    @Override
    public String getCmdKey()
    {
        // The trailing "?" is part of the key and is relied on by build().
        return "smscode_sendCodeForLogin.action?";
    }
}
