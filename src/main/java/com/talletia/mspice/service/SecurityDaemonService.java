/*
 * Service that starts an idle timer when the app goes to the background and, after fifteen minutes
 * there, runs a PollTask; it also owns the overlay exit dialog and the exit path. Each start
 * re-inflates the dialog, rebuilds the window parameters and re-registers the local receiver that
 * cancels and restarts the timer. showExitDialog starts a CountdownThread and adds the dialog as
 * an overlay, with StopClickListener and ExitClickListener on its buttons. exitApp stops the
 * service, finishes every activity and ends the process.
 */
package com.talletia.mspice.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.util.MyRInfo;

import java.util.Timer;

@Deprecated
public class SecurityDaemonService extends Service {

    /**
     * Read from resources when the class loads; the receiver's filter and checks use these same
     * values, so senders must broadcast these exact actions through LocalBroadcastManager.
     */
    public static String backgroundAction = MyRInfo.getStringByID(R.string.app_backgrourd_action);
    public static String resumeAction = MyRInfo.getStringByID(R.string.app_resume_action);


    private final int countdownStart = 1;
    private final int countdownStep = 2;
    /**
     * 1000 * 60 * 15 = 900000 ms, which is fifteen minutes.
     */
    private final int idleTimeoutMs = 1000 * 60 * 15;

    private Timer idleTimer;
    private WindowManager.LayoutParams layoutParams;

    private TextView countdownText;

    static boolean dialogShowing = false;
    /**
     * Cleared by showExitDialog and set by exitApp.
     */
    boolean exiting = false;
    int countdownSeconds = 15;
    private SecurityDaemonService$ActivityOnForegroundReciver foregroundReceiver;
    WindowManager windowManager;
    Handler uiHandler = new ServiceHandler(this);
    View dialogView;


    /**
     * Formats exit_sure_message with the number and the app name, so 10 is passed as the text
     * "10". It changes a view, so it must run on the main thread.
     */
    final void showCountdown(int i) {
        Resources res = getResources();
        final String app_name = res.getString(R.string.app_name);
        String times = "" + i;
        countdownText.setText(res.getString(R.string.exit_sure_message, times, app_name));
    }


    /**
     * Unregistering the earlier receiver first means repeated onStartCommand calls leave exactly
     * one registered.
     */
    private void registerForegroundReceiver() {
        if (foregroundReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(foregroundReceiver);
        }
        foregroundReceiver = new SecurityDaemonService$ActivityOnForegroundReciver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(backgroundAction);
        intentFilter.addAction(resumeAction);
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(foregroundReceiver, intentFilter);
    }

    /**
     * Creates a new Timer on every call because a cancelled Timer cannot schedule again; the
     * foreground receiver always cancels the previous timer first.
     */
    final void startIdleTimer() {
        idleTimer = new Timer();
        idleTimer.schedule(new PollTask(this), idleTimeoutMs);
    }


    /**
     * cancel discards the pending PollTask and ends the timer's thread; the field keeps the dead
     * Timer until startIdleTimer replaces it.
     */
    final void cancelIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer.purge();
        }
    }

    /**
     * Runs on every start, so windowManager, layoutParams and dialogView are rebuilt each time.
     */
    private void setUp() {
        final Resources res = getResources();
        final String app_name = res.getString(R.string.app_name);
        initWindowManager();
        bindDialogViews();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }


    final void showExitDialog() {
        exiting = false;
        CountdownThread countdownThread = new CountdownThread(this);
        countdownThread.start();
        // The view must not already be attached to a window, or addView throws.
        windowManager.addView(dialogView, layoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the idle timer keeps PollTask from firing after the service is gone; the
        // local receiver is then dropped.
        cancelIdleTimer();
        if (foregroundReceiver != null) {
            LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(foregroundReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setUp();
        registerForegroundReceiver();

        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }


    final void exitApp() {
        Log.e("servicer", "closeApp");

        // Order: mark exiting, stop the idle timer, stop the service, finish the activities, then
        // end the process; System.exit(0) does not return.
        exiting = true;

        cancelIdleTimer();
        stopSelf();
        MyApplication.finishAllActivities();

        // terminate the whole process
        System.exit(0);
    }

    private void bindDialogViews() {
        // Inflated with a null parent because showExitDialog attaches the view straight to the
        // window manager.
        dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_sec_dialog, null);
        Button exitBt = (Button) dialogView.findViewById(R.id.cancel_bt);
        countdownText = (TextView) dialogView.findViewById(R.id.content_tv);
        Button cancelBt = (Button) dialogView.findViewById(R.id.ok_bt);
        // cancelBt holds ok_bt and gets StopClickListener, while exitBt holds cancel_bt and gets
        // ExitClickListener.
        cancelBt.setOnClickListener(new StopClickListener(this));
        exitBt.setOnClickListener(new ExitClickListener(this));
    }

    private void initWindowManager() {
        windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_PHONE draws over other apps, which needs the overlay permission; FLAG_NOT_FOCUSABLE
        // leaves key focus with the window underneath.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.windowAnimations = android.R.style.Animation_Translucent;
        // Centred with zero offsets and sized to the inflated layout.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

}
