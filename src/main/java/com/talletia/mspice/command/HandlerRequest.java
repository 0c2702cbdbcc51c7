/*
 * Base for requests sent with an Android Message that hold a command; stopRequest interrupts that
 * command only when one has been set.
 */
package com.talletia.mspice.command;

import android.os.Message;

public abstract class HandlerRequest {
	public final static String TAG = HandlerRequest.class.getSimpleName();
	protected Command cmd;
	
	public void setCMD(Command cmd){
		this.cmd = cmd;
	}

	public abstract void sendRequest(Message msg);
	
	public abstract Object getResult();
	
	public void stopRequest(){
		if(cmd != null)
			cmd.interrupt();
	}
}
