/*
 * Base FragmentActivity that binds to IraiService and registers itself with MyApplication.
 * onCreate creates a BinderServiceConnection given this activity and binds with BIND_AUTO_CREATE,
 * so the service is created if it is not running. onDestroy unbinds the same connection.
 * Subclasses supply onBinderConnected and onBinderDisconnected.
 */
package com.talletia.mspice.uipad;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.ui.IraiService;

public abstract class ABinderFragmentActivity extends FragmentActivity {
    protected IraiService iraiService;
    protected BinderServiceConnection serviceConnection;

    public abstract void onBinderConnected(ComponentName name);
    public abstract void onBinderDisconnected(ComponentName name);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        serviceConnection = new BinderServiceConnection(this);
        Intent intent = new Intent(this, IraiService.class);
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        MyApplication.addActivity(ABinderFragmentActivity.this);
    }

    protected void onDestroy() {
        if(serviceConnection != null) {
            this.unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Unregisters from MyApplication before finishing; the back key reaches this through
     * onKeyDown.
     */
    public void exitApp() {
        MyApplication.removeActivity(this);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back still falls through to super.onKeyDown after exitApp.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            exitApp();
        }
        return super.onKeyDown(keyCode, event);
    }

}
