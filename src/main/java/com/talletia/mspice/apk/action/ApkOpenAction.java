/*
 * Launches the installed app named by the bean's package name through the shared context. On
 * cancel it posts the bean to an optional list handler as a message whose what is 4.
 */
package com.talletia.mspice.apk.action;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.util.ApkUtils;
import com.talletia.mspice.util.SingletonContext;

import java.io.Serializable;

public class ApkOpenAction extends ApkAction implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private ApkListHandler handler;
    
    public ApkOpenAction(ApkBean apk) {
        super(apk);
    }
    
    /**
     * Does nothing when no handler was set. Message.obtain binds the message to the handler, so
     * sendToTarget delivers it there with the bean as obj.
     */
    private void sendToHandler(ApkBean apk) {
        if(handler != null) {
            Message msg = Message.obtain(handler, 4);
            msg.obj = apk;
            msg.sendToTarget();
        }
    }

    @Override
    public void execute() {
        try {
            Intent intent = ApkUtils.openApkIntent(apk.getPackageName(), SingletonContext.getInstance());
            SingletonContext.getInstance().startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    public void setHandler(ApkListHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void cancel() {
        sendToHandler(apk);
    }
    
}
