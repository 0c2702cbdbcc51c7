/*
 * Sends the CS network check. Each sendRequest(bean, callBack) builds a new CsCheckNetworkCmd
 * around the same CsCheckNetworkReceiver, registers it via setCMD, attaches the callback to the
 * receiver and executes. getResult passes through whatever the receiver last stored.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsCheckNetworkCmd;
import com.talletia.mspice.http.receiver.CsCheckNetworkReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * CS网络检测
 */
public class CsCheckNetworkInvoker extends ServiceRequest
{
    public static final String TAG = CsCheckNetworkInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsCheckNetworkInvoker()
    {
        // Created once here, so repeated requests on this invoker write into the same receiver.
        cmdReceiver = new CsCheckNetworkReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new CsCheckNetworkCmd(bean, cmdReceiver);
        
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
        ((CsCheckNetworkReceiver)cmdReceiver).setCallBack(callBack);
        
        // Assumes initCmd already ran; sendRequest(bean, callBack) does that first.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
