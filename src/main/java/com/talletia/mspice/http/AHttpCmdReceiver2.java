/*
 * Follows the same flow as AHttpCmdReceiver: strip a leading "null", then call the subclass's
 * parser. Completion is signalled by calling attach() on a TreeItem instead of sending a Message.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.ResponseHandler;
import com.talletia.mspice.tree.TreeItem;

public abstract class AHttpCmdReceiver2 implements CommandReceiver, ResponseHandler {
    public static final String TAG = AHttpCmdReceiver2.class.getSimpleName();
    private TreeItem callbackMsg;

    @Override
    public ResponseHandler getResultHandler() {
        return this;
    }

    @Override
    public void handleResponse(Object response) {
        try {
            String resp = (String) response;
            // As in the Message variant, "null{...}" becomes "{...}" before parsing.
            if(resp != null && resp.startsWith("null")) resp = resp.substring(4);
            parser(resp);
        } catch (Exception e) {
           e.printStackTrace();
        }

        if (callbackMsg != null) {
            // attach runs only when the item has a container, and it still runs after a parse
            // exception.
            if(callbackMsg.getContainer() != null)callbackMsg.attach();
        }

    }
    public void setCallBack(TreeItem callBack) {
        this.callbackMsg = callBack;
    }
}
