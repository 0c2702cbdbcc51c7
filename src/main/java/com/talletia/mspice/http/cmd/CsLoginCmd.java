/*
 * Builds the login URL from the bean's address, port, user name, token and client version, and
 * always sends it with a POST action. Unlike most commands here, it takes no account of a CAG
 * address.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.VersionAction;

public class CsLoginCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    public static final String TAG = CsLoginCmd.class.getSimpleName();
    
    public CsLoginCmd(RequestBean contentbean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        this.connectionbean = contentbean;
        httpAction = new HttpPostUrlConnAction();
    }
    
    @Override
    public String build()
    {
        // The bean's token travels in the password parameter; no language or requestFrom value is
        // added.
        return "http://" + connectionbean.getAddress() + ":" + connectionbean.getPort() + "/cs/" + getCmdKey()
                + "?username=" + connectionbean.getUserName() + "&password=" + connectionbean.getToken()
                + "&version=" + VersionAction.getVerName();
    }
    
    @Override
    public String getCmdKey()
    {
        return "cs_login.action";
    }
}
