package com.talletia.ispace.download;

import android.os.Handler;
import android.os.Message;

import com.talletia.ispace.base.BaseModel;
import com.talletia.ispace.base.TaskBase;

/**
 * Runs one task and sends its result to the handler: what is the request code, obj the result.
 */
public class RequestTask implements Runnable {

    private final TaskBase task;
    private final Handler handler;

    public RequestTask(TaskBase task, Handler handler) {
        this.task = task;
        this.handler = handler;
    }

    @Override
    public void run() {
        BaseModel result = task.execute();
        Message.obtain(handler, task.getServiceRequest().getRequestCode(), result).sendToTarget();
    }
}
