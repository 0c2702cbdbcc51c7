/*
 * Runs a version-update check. Each sendRequest builds a fresh VersionUpdate360HttpCmd bound to
 * the shared receiver, registers it, passes the Message callback to the receiver and executes it.
 * getResult reads the receiver's parsed value.
 */
package com.talletia.mspice.http.invoker;

import android.os.Message;

import com.talletia.mspice.command.HandlerRequest;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.http.cmd.VersionUpdate360HttpCmd;
import com.talletia.mspice.http.receiver.VersionUpdateWanHttpReceiver;

public class VersionUpdate360HttpInvoker extends HandlerRequest {
	public final static String TAG = VersionUpdate360HttpInvoker.class.getSimpleName();
	private CommandReceiver cmdReceiver = new VersionUpdateWanHttpReceiver();
	
	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}
	
	@Override
	public void sendRequest(Message callBack) {
		cmd = new VersionUpdate360HttpCmd(cmdReceiver);
		setCMD(cmd);
		((VersionUpdateWanHttpReceiver) cmdReceiver).setCallBack(callBack);
		cmd.execute();
	}
}
