/*
 * Base for requests sent for a tree item that hold a command; stopRequest interrupts the stored
 * command only when one has been set.
 */
package com.talletia.mspice.command;

import com.talletia.mspice.tree.TreeItem;

public abstract class ServiceRequest {
	public final static String TAG = ServiceRequest.class.getSimpleName();
	protected Command cmd;
	
	public void setCMD(Command cmd){
		this.cmd = cmd;
	}

	public abstract void sendRequest(TreeItem item);
	
	public abstract Object getResult();
	
	public void stopRequest(){
		if(cmd != null)
			cmd.interrupt();
	}
}
