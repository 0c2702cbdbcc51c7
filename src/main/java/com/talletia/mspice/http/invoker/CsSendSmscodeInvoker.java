package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.http.cmd.CsSendSmscodeCmd;
import com.talletia.mspice.http.receiver.CsSendSmscodeReceiver;
import com.talletia.mspice.tree.TreeItem;

public class CsSendSmscodeInvoker extends ServiceRequest
{
    public static final String TAG = CsSendSmscodeInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;

    
    /**
     * One receiver for this invoker's life, shared by every command built here.
     */
    public CsSendSmscodeInvoker()
    {
        cmdReceiver = new CsSendSmscodeReceiver();
    }
    
    private void initCmd(RequestBean bean)
    {
        // A new command per call, built from the bean passed in.
        cmd = new CsSendSmscodeCmd(bean, cmdReceiver);
        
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
    
    /**
     * Needs a command from the two-argument overload first. The cast holds because of the
     * constructor.
     */
    @Override
    @Deprecated
    public void sendRequest(TreeItem callBack)
    {
        ((CsSendSmscodeReceiver)cmdReceiver).setCallBack(callBack);
        
        cmd.execute();
    }
    
    
    
    public void sendRequest(RequestBean bean, TreeItem callBack)
    {
        initCmd(bean);
        
        sendRequest(callBack);
    }
    
}
