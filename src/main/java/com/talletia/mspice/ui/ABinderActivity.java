/*
 * Base activity for the app's screens that ties each one to shared app state. On create it binds
 * to IraiService, registers itself with MyApplication and EventBus, starts SecurityDaemonService
 * and asks for a USB device check when no W100 is connected; on destroy it undoes the binding, the
 * registration and the bus subscription. Its onStop/onResume pair tracks when the app leaves and
 * returns to the foreground, and it announces each change to SecurityDaemonService through local
 * broadcasts. It also offers a shared spinner progress dialog and a selfFinish.
 */
package com.talletia.mspice.ui;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import cn.feng.skin.manager.base.BaseFragmentActivity;

import com.talletia.mspice.MyApplication;
import com.talletia.mspice.service.SecurityDaemonService;
import com.talletia.mspice.ui.w100Config.BusEvent;
import com.talletia.mspice.ui.w100Config.USBOptionSelecetActivity;
import com.talletia.mspice.usb.UsbConnStatusManager;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ABinderActivity extends BaseFragmentActivity {
    /**
     * Per-instance flag: it is false after onStop found another app on top, so the next onResume
     * sends exactly one resume broadcast.
     */
    private boolean isActive = true;
    private final static String TAG = ABinderActivity.class.getSimpleName();

    /**
     * Looks only at the top task; it returns true when that task's top activity belongs to another
     * package, and false when this app is on top or no task is returned.
     */
    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Local broadcasts reach only receivers in this process that are registered for the same
     * action.
     */
    private void onbackground() {
        Intent intent = new Intent(SecurityDaemonService.backgroundAction);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    private void onresumeSec() {
        Intent intent = new Intent(SecurityDaemonService.resumeAction);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * 加载等待框
     */
    private ProgressDialog mProgressDialog;
    /**
     * 服务帮助类
     */
    public IraiService iraiServiceBinderProxy;
    /**
     * 服务连接类
     */
    protected ServiceBinderConnection iraiServiceConn;


    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Scans running processes for one named after this package with foreground importance; a null
     * list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iraiServiceConn = new ServiceBinderConnection(this);
        bindService(new Intent(this, IraiService.class), iraiServiceConn, Context.BIND_AUTO_CREATE);
        MyApplication.addActivity(ABinderActivity.this);
        // the idle-exit watcher that receives the background/resume broadcasts of onStop/onResume
        startService(new Intent(this, SecurityDaemonService.class));
        EventBus.getDefault().register(this);
        if (!UsbTransactionManager.getInstance().isW100Connected()) {
            UsbConnStatusManager.getInstance().checkDevice();
        }
    }

    @Override
    protected void onDestroy() {
        if (iraiServiceConn != null) {
            unbindService(iraiServiceConn);
        }
        dismissProgressDialog();

        super.onDestroy();
        // Pairs with the register in onCreate, so a destroyed activity no longer receives bus
        // events.
        EventBus.getDefault().unregister(this);
        MyApplication.removeActivity(ABinderActivity.this);
    }

    /**
     * Delivered on the main thread; type 2 opens the USB option screen only while no W100 is
     * connected, and every other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        switch (event.getType()) {
            case 2:
                if (!UsbTransactionManager.getInstance().isW100Connected()) {
                    USBOptionSelecetActivity.start(ABinderActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also removes the activity from MyApplication's list before finishing, and the key
        // is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selfFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped on first start because isActive begins true; only a return after a background
        // onStop sends the resume broadcast.
        if (!isActive) //app 从后台唤醒，进入前台
        {
            isActive = true;
            onresumeSec();
        }
        Logcat.d(TAG, "isActive=" + isActive);
    }

    /**
     * Empty defaults; subclasses override these two to react to the IraiService connection.
     */
    public void onServiceBinderConnected(ComponentName name) {

    }

    public void onServiceBinderDisconnected(ComponentName name) {

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Checked after super.onStop; if another app's activity is on top, the app is marked
        // inactive and the background broadcast goes out.
        if (isApplicationBroughtToBackground(this)) {
            isActive = false;
            onbackground();
        }
        Logcat.d(TAG, "isActive=" + isActive);
    }

    /**
     * 关闭当前Activity
     */
    public void selfFinish() {
        // Removes itself from MyApplication's list first, so the list no longer holds a finishing
        // activity.
        MyApplication.removeActivity(this);
        finish();

    }

    /**
     * 显示进度条
     */
    protected void showProgressDialog(String msg) {
        // Created once per activity and then reused, so later calls only change the message; the
        // user cannot cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

}
