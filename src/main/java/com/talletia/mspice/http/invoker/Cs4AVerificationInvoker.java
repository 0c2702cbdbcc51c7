/*
 * Runs the Cs 4A verification request. sendRequest(bean, callBack) wraps the bean in a
 * Cs4AVerificationCmd bound to this invoker's receiver and registers it with setCMD. It then gives
 * the callback to the receiver and executes the command. getResult reads the receiver, so it
 * returns what the last executed request produced.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.Cs4AVerificationCmd;
import com.talletia.mspice.http.receiver.Cs4AVerificationReveiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * Cs 4A认证
 */
public class Cs4AVerificationInvoker extends ServiceRequest
{
    public static final String TAG = Cs4AVerificationInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public Cs4AVerificationInvoker()
    {
        // One receiver per invoker, reused by every command this instance builds.
        cmdReceiver = new Cs4AVerificationReveiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        cmd = new Cs4AVerificationCmd(bean, cmdReceiver);
        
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
        ((Cs4AVerificationReveiver)cmdReceiver).setCallBack(callBack);
        
        // cmd comes only from initCmd, so the two-argument overload is the one that guarantees a
        // command exists here.
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
}
