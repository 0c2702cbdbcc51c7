/*
 * Receiver that acts as its own response handler. The command hands getResultHandler() to the HTTP
 * action, and handleResponse feeds the text to the subclass's parser and then fires the Message
 * set through setCallBack.
 */
package com.talletia.mspice.http;

import android.os.Message;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ResponseHandler;

public abstract class AHttpCmdReceiver implements CommandReceiver, ResponseHandler {
    public static final String TAG = AHttpCmdReceiver.class.getSimpleName();
    private Message callbackMsg;

    @Override
    public ResponseHandler getResultHandler() {
        return this;
    }

    @Override
    public void handleResponse(Object response) {
        try {
            String resp = (String) response;
            // A leading literal "null" is dropped, so "null{...}" becomes "{...}" before parsing.
            if(resp != null && resp.startsWith("null")) resp = resp.substring(4);
            parser(resp);
        } catch (Exception e) {
           e.printStackTrace();
        }

        if (callbackMsg != null) {
            // The Message is sent whether or not parsing succeeded, but only when it has a target
            // Handler.
            if(callbackMsg.getTarget() != null)callbackMsg.sendToTarget();
        }

    }
    public void setCallBack(Message callBack) {
        this.callbackMsg = callBack;
    }
}
