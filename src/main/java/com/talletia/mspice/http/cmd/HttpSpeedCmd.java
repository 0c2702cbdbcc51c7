/*
 * Builds the URL for a network speed probe, sent through HttpSpeedUrlConnAction with connect and
 * read limits of 3000 milliseconds. With an address given, it targets that host on the last port
 * saved in SpUtils, followed by a default speed path. Without one, it uses a default VPN speed URL
 * as is.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpSpeedUrlConnAction;
import com.talletia.mspice.util.StringAction;

public class HttpSpeedCmd extends AHttpCommand
{

    private ZteSpAction          zteSpAction              = new ZteSpAction();

    private HttpSpeedUrlConnAction httpSpeedUrlConnAction = new HttpSpeedUrlConnAction();

    public static final String      TAG                     = HttpSpeedCmd.class.getSimpleName();

    private String address;

    public HttpSpeedCmd(CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        httpAction = httpSpeedUrlConnAction;
        httpSpeedUrlConnAction.setConnTimeOut(3000);
        httpSpeedUrlConnAction.setReadTimeOut(3000);
    }

    /**
     * The one-argument constructor leaves address null, which makes build() take the default VPN
     * URL.
     */
    public HttpSpeedCmd( String address,CommandReceiver commandReceiver)
    {
        this( commandReceiver);
        this.address = address;
    }

    @Override
    public String build()
    {
        String surl = "";
        // Any exception while building is swallowed, and build() then returns the empty string.
        try
        {
            if (StringAction.isAvailable(address))
            {

                String port = SpUtils.getLastIraiIpPort();
                surl = "http://" + address + ":" + port + zteSpAction.getDefaultIraiNetSpeedAddr();
            }
            else
            {
                surl = zteSpAction.getDefaultVpnNetSpeedAddr();
            }

        }
        catch (Exception e)
        {
        }

        return surl;
    }

    @Override
    public String getCmdKey()
    {

        // There is no command key, because build() forms the complete URL itself.
        return null;
    }

}
