/*
 * Fetches the cloud desktop list. sendRequest(bean, callBack) creates a CsGetDesktopListCmd bound
 * to the invoker's single CsGetDesktopListReceiver, registers it through setCMD, gives the
 * callback to the receiver and executes. getResult and getReceiver both expose that same receiver,
 * so the result reflects the most recent request.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsGetDesktopListCmd;
import com.talletia.mspice.http.receiver.CsGetDesktopListReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 获取云电脑列表
 */
public class CsGetDesktopListInvoker extends ServiceRequest
{
    public static final String TAG = CsGetDesktopListInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsGetDesktopListInvoker()
    {
        // Lives as long as the invoker and is shared by every command it creates.
        cmdReceiver = new CsGetDesktopListReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new CsGetDesktopListCmd(bean, cmdReceiver);
        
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
        ((CsGetDesktopListReceiver)cmdReceiver).setCallBack(callBack);
        
        // Depends on initCmd having assigned cmd, which the bean-taking overload does first.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
