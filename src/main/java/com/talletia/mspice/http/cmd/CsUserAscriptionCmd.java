/*
 * Builds the URL that looks up which server a user belongs to, choosing the target from the bean's
 * address and VPN type. The transport is always GET or POST per IraiHttpCsAction.httpType, with no
 * CAG host involved. build() starts from the bean's address and port and may replace the whole URL
 * with a fixed portal host. It uses port 8181 for the cag_uac VPN type and port 8080 when the
 * address is in the fixed set below. A final check switches to 8181 again when the address is the
 * portal host itself or is recognised by VpnCagAddressAction.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.VersionAction;
import com.talletia.mspice.util.VpnCagAddressAction;
import com.talletia.mspice.util.ZxinosEncryptAction;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CsUserAscriptionCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    public static final String TAG = CsUserAscriptionCmd.class.getSimpleName();
    
    public CsUserAscriptionCmd(RequestBean contentBean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        this.connectionbean = contentBean;

        if(IraiHttpCsAction.httpType.equals("GET"))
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
        // The user name is decoded and then passed through getURLEncoderString twice, so the
        // server receives a doubly encoded value.
        String userName  = ZxinosEncryptAction.getURLEncoderString(ZxinosEncryptAction.getURLEncoderString(ZxinosEncryptAction.decoder(connectionbean.getUserName())));
        String language = "en";
        // Any default language other than Chinese gives "en".
        if (Locale.getDefault().getLanguage().equals("zh"))
        {
            language = "zh";
        }
        String url = "http://" + connectionbean.getAddress() + ":" + connectionbean.getPort() + "/cs/" + getCmdKey()
                + "?username=" + userName + "&language=" + language + "&requestFrom=8" + "&version="
                + VersionAction.getVerName();

        // The cag_uac VPN type takes priority over the fixed-address check, which is only
        // consulted in the else branch.
        if("cag_uac".equals(connectionbean.getVpnType()))
        {
            url = "http://desktop-portal.example:8181/cs/" + getCmdKey()
                    + "?username=" + userName + "&language=" + language + "&requestFrom=8" + "&version="
                    + VersionAction.getVerName();
        }else
        {
            boolean isDeafult = isZteDefaultAddress(connectionbean.getAddress());
            if(isDeafult)
            {
                url = "http://desktop-portal.example:8080/cs/" + getCmdKey()
                        + "?username=" + userName + "&language=" + language + "&requestFrom=8" + "&version="
                        + VersionAction.getVerName();
            }
        }

        // This check runs last and overrides both earlier outcomes, so an address matching here
        // ends on port 8181 even if it is also in the fixed set.
        if("desktop-portal.example".equals(connectionbean.getAddress())
            ||VpnCagAddressAction.getInstance().isCagAddress(connectionbean.getAddress())
            ||VpnCagAddressAction.getInstance().isZteAddress(connectionbean.getAddress()))
        {

            url = "http://desktop-portal.example:8181/cs/" + getCmdKey()
                    + "?username=" + userName + "&language=" + language + "&requestFrom=8" + "&version="
                    + VersionAction.getVerName();
        }

        return url;
    }
    
    @Override
    public String getCmdKey()
    {
        return "cs_userAscription.action";
    }

    /**
     * A new set is built on each call; membership is by exact string match, so an address with a
     * port or surrounding spaces does not match.
     */
    public Set<String> getZteDefaultAddress()
    {
        Set<String> set = new HashSet<String>();
        set.add("10.41.161.11");
        set.add("10.5.133.13");
        set.add("10.90.21.35");
        set.add("10.41.117.80");
        set.add("10.118.128.5");
        return set;
    }


    /**
     * Returns true only when the address exactly matches an entry of the set above; a null address
     * gives false.
     */
    public boolean isZteDefaultAddress(String ip)
    {
        if(ip==null)
        {
            return false;
        }
        Set<String> set = getZteDefaultAddress();
        if(set!=null)
        {
            return set.contains(ip);
        }
        return false;
    }

}
