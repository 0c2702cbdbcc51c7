/*
 * Fetches system configuration. Each sendRequest(bean, callBack) creates a CsSysConfigCmd bound to
 * the invoker's one CsSysConfigReceiver, registers it via setCMD, hands the callback to the
 * receiver and executes. getResult forwards the receiver's stored result.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsSysConfigCmd;
import com.talletia.mspice.http.receiver.CsSysConfigReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * 获取系统配置
 */
public class CsSysConfigInvoker extends ServiceRequest
{
    public static final String TAG = CsSysConfigInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public CsSysConfigInvoker()
    {
        // Created once and shared by all commands from this invoker.
        cmdReceiver = new CsSysConfigReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new CsSysConfigCmd(bean, cmdReceiver);
        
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
        ((CsSysConfigReceiver)cmdReceiver).setCallBack(callBack);
        
        // Runs the command initCmd stored; the bean overload calls initCmd first.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
