/*
 * Sends a single sign-on token request. sendRequest(RequestBean, TreeItem) builds an
 * SSOGetTokenCmd around the shared receiver, registers it through setCMD, hands the callback to
 * the receiver and executes it. getResult then reads whatever the receiver parsed.
 */
package com.talletia.mspice.http.invoker;

import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.command.ServiceRequest;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.http.cmd.SSOGetTokenCmd;
import com.talletia.mspice.http.receiver.SSOGetTokenReceiver;
import com.talletia.mspice.tree.TreeItem;

public class SSOGetTokendInvoker extends ServiceRequest {
	public final static String TAG = SSOGetTokendInvoker.class.getSimpleName();
	private CommandReceiver cmdReceiver = new SSOGetTokenReceiver();

	private void initCmd(RequestBean headerBean){
		cmd = new SSOGetTokenCmd(headerBean, cmdReceiver);
		setCMD(cmd);
	}

	public CommandReceiver getReceiver() {
		return this.cmdReceiver;
	}

	@Override
	public Object getResult() {
		return cmdReceiver.getResult();
	}

	@Override
	@Deprecated
	public void sendRequest(TreeItem callBack) {
		((SSOGetTokenReceiver) cmdReceiver).setCallBack(callBack);
		// Relies on cmd having already been built by initCmd; this one-argument overload does not
		// build it itself.
		cmd.execute();
	}

	/**
	 * 发送请求，获得数据
	 * @param headerBean 请求头和请求信息bean
	 * @param callBack 目标handle
	 */
	public void sendRequest(RequestBean headerBean, TreeItem callBack) {
		initCmd(headerBean);
		sendRequest(callBack);
	}

}
