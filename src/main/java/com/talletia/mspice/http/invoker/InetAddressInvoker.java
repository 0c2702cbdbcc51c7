/*
 * Resolves an address through InetAddressCmd. sendRequest(address, callBack) builds the command on
 * the invoker's single InetAddressReceiver, passes the address via setParams, registers it with
 * setCMD, sets the callback and executes. getResult returns what the receiver last stored.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.http.cmd.InetAddressCmd;
import com.talletia.mspice.http.receiver.InetAddressReceiver;
import com.talletia.mspice.tree.TreeItem;

/**
 * InetAddress解析ip
 *
 */
public class InetAddressInvoker extends ServiceRequest
{
    public static final String TAG = InetAddressInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    public InetAddressInvoker()
    {
        // Shared by every resolution this invoker runs.
        cmdReceiver = new InetAddressReceiver();
    }
    
    private void initCmd(String address)
    {
        cmd = new InetAddressCmd(cmdReceiver);
        // The address reaches the command through setParams rather than the constructor, so it
        // must be set before execute.
        cmd.setParams(address);
        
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
        ((InetAddressReceiver)cmdReceiver).setCallBack(callBack);
        
        // Executes the command initCmd prepared for the given address.
        cmd.execute();
    }
    
    
    
    public void sendRequest(String address, TreeItem callBack)
    {
        initCmd(address);
        
        sendRequest(callBack);
    }
}
