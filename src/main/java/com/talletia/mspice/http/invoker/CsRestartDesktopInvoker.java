/*
 * Keeps one invoker per desktop name in a static map and sends restart requests for that desktop.
 * getInstance is the only way to obtain an instance because the constructor is private.
 * sendRequest(bean, desktop, callBack) builds a CsRestartDesktopCmd carrying the desktop,
 * registers it, sets the callback and executes. The ifRestarted flag is per instance and so
 * effectively per desktop name; only callers change it, through setIfRestarted.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.http.cmd.CsRestartDesktopCmd;
import com.talletia.mspice.http.receiver.CsRestartDesktopReceiver;
import com.talletia.mspice.tree.TreeItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 每台云电脑获取一个实例对象
 */
public class CsRestartDesktopInvoker extends ServiceRequest
{
    
    public static final String TAG = CsRestartDesktopInvoker.class.getSimpleName();
    
    private CommandReceiver cmdReceiver;
    
    /**
     * Starts false and is changed only by setIfRestarted; nothing in this class sets it after a
     * restart.
     */
    private boolean ifRestarted = false;

    /**
     * Static and never pruned here, so each name's invoker and its receiver stay reachable for the
     * life of the class.
     */
    private static Map<String, CsRestartDesktopInvoker> invokerMap = new HashMap<String, CsRestartDesktopInvoker>();
    
    /**
     * 私有的构造函数
     */
    private CsRestartDesktopInvoker()
    {
        cmdReceiver = new CsRestartDesktopReceiver();
    }
    
    public static CsRestartDesktopInvoker getInstance(String desktopName)
    {
        // Example: getInstance("A") twice returns one object, and getInstance("B") adds a second
        // entry. HashMap also accepts null as a key.
        if(!invokerMap.containsKey(desktopName))
        {
            CsRestartDesktopInvoker invoker = new CsRestartDesktopInvoker();
            invokerMap.put(desktopName, invoker);            
        }
        
        return invokerMap.get(desktopName);
    }
    
    private void initCmd(RequestBean bean, Desktop desktop)
    {
        // Unlike most invokers, the command receives the target desktop as well as the bean.
        cmd = new CsRestartDesktopCmd(bean, desktop, cmdReceiver);
        
        setCMD(cmd);
    }
    
    public boolean getIfRestarted(){
    	return ifRestarted;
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
        ((CsRestartDesktopReceiver)cmdReceiver).setCallBack(callBack);
        
        // Runs the command set by initCmd for this desktop.
        cmd.execute();
    }
    
    public void sendRequest(RequestBean bean, Desktop desktope, TreeItem callBack)
    {
        initCmd(bean, desktope);

        sendRequest(callBack);
    }

	public void setIfRestarted(boolean b) {
		ifRestarted = b;
		
	}

}
