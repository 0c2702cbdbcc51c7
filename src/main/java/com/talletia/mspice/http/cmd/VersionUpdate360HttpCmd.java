/*
 * Supplies the address for an app-update lookup: build() returns the stored address as it is, and
 * the command sends it through an HTMLForWanGetUrlConnAction. The one-argument constructor takes
 * ZteSpAction's default update address. The two-argument constructor switches the action's method
 * to GET only when the address equals ZteSpAction's TaiBao update address.
 */
package com.talletia.mspice.http.cmd;

import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.http.AHttpAction;
import com.talletia.mspice.http.AHttpCommand;
import com.talletia.mspice.http.HTMLForWanGetUrlConnAction;

public class VersionUpdate360HttpCmd extends AHttpCommand
{
    
    public static final String TAG = VersionUpdate360HttpCmd.class.getSimpleName();
    
    /**
     * Set once in the constructor; build() returns it as the request target.
     */
    private String appUpdateAddr;
    
    /**
     * <p>使用默认的请求地址</p>
     * @param receiver
     */
    public VersionUpdate360HttpCmd(CommandReceiver receiver)
    {
        this(new ZteSpAction().getDefaultAppUpdataInfoAddr(), receiver);
    }

    public VersionUpdate360HttpCmd(String appUpdateAddr, CommandReceiver receiver)
    {
        super(receiver);
        this.httpAction = new HTMLForWanGetUrlConnAction();
        this.appUpdateAddr = appUpdateAddr;
         
        // 该地址需使用GET方式请求
        if(this.appUpdateAddr.equals(new ZteSpAction().getTaiBaoAppUpdataInfoAddr()))
        {
            // Reached only for the TaiBao address. httpAction is the same object as
            // this.httpAction, so the GET set below changes the command's own action. A null
            // address would already have thrown at the equals check.
            AHttpAction httpAction = this.httpAction;
            AHttpAction otherAction = this.httpAction;
            httpAction.setHttpMethod("GET");
        }
        
    }
    
    /**
     * <p>获取Command中的对应的请求地址</p>
     */
    @Override
    public String build()
    {
        return appUpdateAddr;
    }

    @Override
    public String getCmdKey()
    {
        // This command reports no key.
        return null;
    }

    
}
