/*
 * Builds the system-configuration URL, which has no query parameters, and chooses its transport.
 * The constructor picks a POST aimed at the bean's address and port when a CAG address is set,
 * else GET or POST per IraiHttpCsAction.httpType.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.IraiHttpCsAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HttpGetUrlConnAction;
import com.talletia.mspice.http.HttpPostUrlConnAction;
import com.talletia.mspice.util.StringAction;

public class CsSysConfigCmd extends AHttpCommand
{
    private RequestBean connectionbean;
    
    public static final String TAG = CsSysConfigCmd.class.getSimpleName();
    
    public CsSysConfigCmd(RequestBean contentBean, CommandReceiver commandReceiver)
    {
        super(commandReceiver);
        this.connectionbean = contentBean;
        if(connectionbean != null&&!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            HttpPostUrlConnAction httpPostUrlConnAction = new HttpPostUrlConnAction();
            httpPostUrlConnAction.setApHost(connectionbean.getAddress()+":"+connectionbean.getPort());
            httpAction = httpPostUrlConnAction;
        } else if(IraiHttpCsAction.httpType.equals("GET"))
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
        String url = "http://" + connectionbean.getAddress() + ":" + connectionbean.getPort() + "/cs/"
                + getCmdKey();
        if(!StringAction.isEmpty(connectionbean.getCagAddress()))
        {
            url ="http://" + connectionbean.getCagAddress() + ":" + connectionbean.getCagPort() + "/cs/"
                    + getCmdKey();
        }
        return url;
    }
    
    @Override
    public String getCmdKey()
    {
        return "cs_sysConfig.action";
    }
}
