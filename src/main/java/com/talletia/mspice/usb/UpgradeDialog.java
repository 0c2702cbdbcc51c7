/*
 * Dialog that offers an upgrade, with a confirm button, a cancel button and a seconds counter.
 * onCreate sets the layout and then calls initViews. initViews looks up the views, shows the
 * starting count, registers the dialog as the click handler for both buttons and posts the first
 * countdown message to CountdownHandler. Clicks are routed by view id to the ConfirmListener or
 * CancelListener supplied through the setters. countdown, secondsText, cancelButton and handler
 * are package-private because CountdownHandler reads and updates them.
 */
package com.talletia.mspice.usb;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talletia.mobile.R;

/**
 * 升级对话框
 */
public class UpgradeDialog extends Dialog implements View.OnClickListener {

    public static final int MSG_COUNTDOWN = 0;

    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private TextView upgradeButton;
    TextView cancelButton;

    TextView secondsText;
    /**
     * Starting value of the countdown; CountdownHandler decrements it once per second down to 0.
     */
    int countdown = 5;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * dialog, so the dialog must be created on a thread with a Looper.
     */
    Handler handler = new CountdownHandler(this);

    protected void initViews() {
        secondsText = (TextView) findViewById(R.id.tv_seconds);
        upgradeButton = (TextView) findViewById(R.id.tv_upgrade);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);

        secondsText.setText(countdown + "");
        upgradeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The first tick is posted one second after the views are ready.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
    }

    public UpgradeDialog(@NonNull Context context) {
        super(context);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener comfirmListener) {
        this.confirmListener = comfirmListener;
    }

    @Override
    public void onClick(View v) {
        // Both listeners must be set before the matching button is clicked, because they are
        // called without a null check.
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancelListener.onCancel();
                break;
            case R.id.tv_upgrade:
                confirmListener.onConfirm();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // Must follow setContentView, since findViewById returns views only from the layout that
        // is already set.
        initViews();
    }
}
