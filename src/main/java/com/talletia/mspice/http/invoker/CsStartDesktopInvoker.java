/*
 * Starts a cloud desktop. sendRequest(bean, desktop, callBack) builds a CsStartDesktopCmd from the
 * bean and the chosen desktop, bound to the invoker's single CsStartDesktopReceiver. It then
 * registers the command with setCMD, passes the callback to the receiver and executes it.
 * getResult returns the receiver's latest result.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.http.cmd.CsStartDesktopCmd;
import com.talletia.mspice.http.receiver.CsStartDesktopReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 启动云电脑
 */
public class CsStartDesktopInvoker extends ServiceRequest
{
    public static final String TAG = CsStartDesktopInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    private RequestBean connectionbean;
    
    public CsStartDesktopInvoker()
    {
        // One receiver per invoker, so starting several desktops through the same instance shares
        // where results land.
        cmdReceiver = new CsStartDesktopReceiver();
    }
    
    private void initCmd(RequestBean bean, Desktop desktop)
    {
        cmd = new CsStartDesktopCmd(bean, desktop, cmdReceiver);
        
        setCMD(cmd);
    }
    
    public CommandReceiver getReceiver()
    {
        return cmdReceiver;
    }
    
    @Override
    public Object getResult()
    {
        return cmdReceiver.getResult();
    }
    
    @Override
    @Deprecated
    public void sendRequest(TreeItem callBack)
    {
        ((CsStartDesktopReceiver)cmdReceiver).setCallBack(callBack);
        
        // Uses the cmd built by initCmd; call the three-argument overload to set it.
        cmd.execute();
    }
    
    public void sendRequest(RequestBean bean, Desktop desktop, TreeItem callBack)
    {
        // The desktop selects which machine the command targets.
        initCmd(bean, desktop);
        
        sendRequest(callBack);
    }
    
}
