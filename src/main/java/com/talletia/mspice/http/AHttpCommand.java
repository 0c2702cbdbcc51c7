/*
 * Command that sends its built URL through an AHttpAction. execute calls the subclass's build().
 * If the URL is non-blank, it hands the URL to httpAction along with the receiver's response
 * handler. A subclass must assign httpAction beforehand, and setParams only stores its argument in
 * httpParams.
 */
package com.talletia.mspice.http;

import com.talletia.mspice.command.Command;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.util.StringAction;

public abstract class AHttpCommand extends Command{
    public static final String TAG = AHttpCommand.class.getSimpleName();

    protected AHttpAction httpAction;

    protected Object httpParams;

    public AHttpCommand(CommandReceiver cmdReceiver) {
        super(cmdReceiver);
    }

    @Override
    public void setParams(Object params) {
        this.httpParams = params;
    }

    private boolean sendHttpReq(){
        boolean sendFlag = false;

        try {
            String reqUrl = build();
            if(StringAction.isAvailable(reqUrl)) {

                // The response goes to the receiver's handler; this method only reports whether
                // the request was handed over.
                httpAction.sendRequest(reqUrl, cmdReceiver.getResultHandler());

                sendFlag = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This is true only when a URL was built and passed on without an exception; execute
        // ignores the flag.
        return sendFlag;
    }

    @Override
    public void execute() {
        sendHttpReq();
    }

    @Override
    public void interrupt(){
        // Does nothing while no action has been assigned.
        if(httpAction != null)
            httpAction.interrupt();
    }

}
