/*
 * A confirmation dialog whose tip text and confirm label depend on a mode fixed at construction;
 * touching outside it does not close it. initViews builds the views and wires the cancel and
 * confirm listeners, which read the package-visible mode and callback fields only when clicked.
 * The callback is therefore attached afterwards through setCallback.
 */
package com.talletia.mspice.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.Logcat;

public class BindDialog extends Dialog {
    public static final String TAG = "BindDialog";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_CONNECT = 1;
    public static final int MODE_UNBIND = 2;
    private Button cancelButton;
    private Button confirmButton;
    private TextView tipsText;
    private Context context;
    private String tips;
    /**
     * Read by initViews and by BindDialogConfirmListener. The two shorter constructors leave it at
     * MODE_DEFAULT, which gets the connect label but fires no callback on confirm.
     */
    int mode = 0;
    /**
     * May stay null, in which case the confirm button only dismisses the dialog.
     */
    BindDialogCallback callback;

    public BindDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BindDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    public BindDialog(Context context, int mode, int themeResId, String tips) {
        super(context, themeResId);
        this.context = context;
        // tips and mode are assigned before initViews because it reads both to choose the texts.
        this.tips = tips;
        this.mode = mode;
        initViews();
    }

    private void initViews() {
        Logcat.i(TAG, "init!!!");
        setContentView(R.layout.dialog_bind);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        tipsText = (TextView) findViewById(R.id.tv_bind_tips);
        tipsText.setGravity(Gravity.CENTER);
        cancelButton = (Button) findViewById(R.id.bind_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new BindDialogCancelListener(this));
        }

        confirmButton = (Button) findViewById(R.id.bind_confirm);
        if (confirmButton != null) {
            confirmButton.setOnClickListener(new BindDialogConfirmListener(this));
            // In MODE_UNBIND the tips argument is ignored and a fixed resource string is shown.
            // Every other mode shows tips, which the two shorter constructors never set.
            if (mode == MODE_UNBIND) {
                tipsText.setText(context.getResources().getString(R.string.bind_dialog_3));
                confirmButton.setText(R.string.unbind);
            } else {
                tipsText.setText(tips);
                confirmButton.setText(R.string.bind_connect);
            }
        }
    }

    public void setCallback(BindDialogCallback callback) {
        this.callback = callback;
    }
}
