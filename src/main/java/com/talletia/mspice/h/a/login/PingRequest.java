/*
 * Runs one ping. startPing creates a fresh PingResultParser that holds the callback Message,
 * builds a PingCommand bound to that parser and executes it at once. getResult then reads whatever
 * the parser stored.
 */
package com.talletia.mspice.h.a.login;

import android.os.Message;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.HandlerRequest;

public class PingRequest extends HandlerRequest {
    public static final String TAG = PingRequest.class.getSimpleName();
    private CommandReceiver receiver;

    private void setupCommand(PingParams params){
        cmd = new PingCommand(params, receiver);
        setCMD(cmd);
    }

    public void startPing(PingParams params, Message callBack){//执行
        receiver = new PingResultParser();
        ((PingResultParser)receiver).setMessage(callBack);
        // This must come after the receiver assignment, because PingCommand captures the current
        // receiver in its constructor.
        setupCommand(params);
        sendRequest(callBack);
    }

    @Override
    public Object getResult() {
        // Call this only after startPing; receiver is null until then.
        return receiver.getResult();
    }

    @Override
    public void sendRequest(Message callBack) {
        // The callBack argument is not used here; it reaches the parser through setMessage in
        // startPing.
        cmd.execute();
    }
}
