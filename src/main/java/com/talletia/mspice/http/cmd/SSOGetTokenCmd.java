/*
 * Builds the SSO token authentication URL and chooses its transport. The constructor picks a POST
 * aimed at the bean's address and port when a CAG address is set, else GET or POST per
 * IraiHttpCsAction.httpType. build() first composes a direct URL with the decoded user name, SSO
 * token, version, language, local MAC and local IP. When a CAG address is set, it discards that
 * URL and sends the UAC token to the CAG host instead. Both variants use the same
 * uac_authFactor.action path.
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

public class SSOGetTokenCmd extends AHttpCommand
{
    private RequestBean connectionbean;

    public static final String TAG = SSOGetTokenCmd.class.getSimpleName();

    public SSOGetTokenCmd(RequestBean contentbean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        this.connectionbean = contentbean;
        if (connectionbean != null && !StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            HttpPostUrlConnAction httpPostUrlConnAction =new HttpPostUrlConnAction();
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

        // These already point at the CAG host when one is set, but that URL is replaced below, so
        // ip and port only shape the direct variant.
        String ip = connectionbean.getAddress();
        String port = connectionbean.getPort() + "";
        if (!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            ip = connectionbean.getCagAddress();
            port = connectionbean.getCagPort() + "";
        }
        
        String clientIp = NetworkUtil.getLocalIP();
        // Neither lookup gets a placeholder here, so a null result is concatenated as the text
        // "null" into the mac or clientIp parameter.
        String macIp = NetworkUtil.getLocalMacAddressFromIp(); 
        // encrypt=1, requestFrom=8 and netType=0 are fixed; netType stays 0 in the CAG variant as
        // well.
        String surl = "http://" + ip + ":" + port + "/cs/" + getCmdKey()
                + "?username=" + ZxinosEncryptAction.decoder(connectionbean.getUserName()) 
                + "&token=" + connectionbean.getSsoToken() 
                + "&version=" + VersionAction.getVerName()
                + "&language=" + language 
                + "&mac=" + macIp 
                + "&encrypt=1" + "&requestFrom=8" + "&clientIp=" + clientIp + "&netType=0";

        // A CAG connection authenticates against the CAG address with the UAC token
        if(!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            surl = "http://" + connectionbean.getCagAddress() + ":" + connectionbean.getCagPort() 
                    + "/cs/" + "uac_authFactor.action"
                    + "?username=" + ZxinosEncryptAction.decoder(connectionbean.getUserName())
                    + "&token=" + connectionbean.getUacToken()
                    + "&version=" + VersionAction.getVerName()
                    + "&language=" + language
                    + "&mac=" + macIp
                    + "&encrypt=1" + "&requestFrom=8" + "&clientIp=" + clientIp + "&netType=0";
        }

        return surl;
    }

    @Override
    public String getCmdKey()
    {
        // The key matches the literal path written into the CAG variant, so both forms of the URL
        // reach the same action.
        return "uac_authFactor.action";
    }
}
