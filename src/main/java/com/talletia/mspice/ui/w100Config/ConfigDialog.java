/*
 * Confirmation dialog that shows a config name with confirm and cancel buttons. Confirm only calls
 * the listener's onConfirm and leaves closing to it; cancel just dismisses. The listener must be
 * set before confirm is pressed, as onClick calls it without a null check.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talletia.mobile.R;

public class ConfigDialog extends Dialog implements View.OnClickListener {

    private ConfigDialogCallback listener;

    private String configName;

    public ConfigDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(final ConfigDialogCallback listener) {
        this.listener = listener;
    }

    public void setConfigName(final String configName) {
        // Stores the name behind a fixed label prefix; a null name is shown as the text "null".
        this.configName = "配置名称： " + configName;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bt_positive:
                listener.onConfirm();
                break;
            case R.id.bt_negtive:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_w100_config);

        TextView messageText = (TextView) findViewById(R.id.tv_message);
        // configName is read once here, so setConfigName must come before the dialog is first
        // shown to take effect.
        messageText.setText(configName);

        Button confirmButton = (Button) findViewById(R.id.bt_positive);
        Button cancelButton = (Button) findViewById(R.id.bt_negtive);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
}
