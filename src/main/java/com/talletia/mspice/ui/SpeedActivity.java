/*
 * Shows a single toggle for speed mode and draws its state from a boolean stored under
 * "appIsOpenSpeed" in the ZteSpAction store. onCreate creates and initialises the store, finds the
 * views, paints the switch and then attaches the listeners. Both the store and the switch view
 * must exist before refreshSwitchState runs. Taps on the switch and on the back button go to
 * separate listener classes that receive this activity.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;

public class SpeedActivity extends ABinderActivity {
    ImageButton speedSwitch;
    /**
     * Copy of the stored flag as of the last refreshSwitchState call.
     */
    boolean speedOpen;
    ZteSpAction spAction;

    private ImageButton leftButton;
    private TextView titleText;
    private TextView contentText;

    private void initSpAction() {
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
    }

    /**
     * Shows msg with a single negative button labelled by the quit_dialog_Pbutton string.
     */
    final void showMessageDialog(String msg) {
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(getResources().getString(R.string.quit_dialog_Pbutton), new SpeedDialogDismissListener(this))
                .create()
                .show();
    }

    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(getResources().getString(R.string.speed_setting));
        contentText = (TextView) findViewById(R.id.content_tv);

        speedSwitch = (ImageButton) findViewById(R.id.speed_switch_btn);


    }

    private void bindListeners() {
        leftButton.setOnClickListener(new SpeedFinishClickListener(this));
        contentText.setText(getResources().getString(R.string.speed_title));
        speedSwitch.setOnClickListener(new SpeedToggleClickListener(this));

    }

    /**
     * Reads the stored flag, which falls back to false when nothing is stored, and picks the open
     * or off drawable to match it.
     */
    private void refreshSwitchState() {
        speedOpen = spAction.getSpAction().getBooleanValue("appIsOpenSpeed", false);
        if (speedOpen) {
            speedSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open));
        } else {
            speedSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_off));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_speedmode);
        initSpAction();
        initViews();
        refreshSwitchState();
        bindListeners();
    }


    @Override
    public void onServiceBinderConnected(ComponentName name) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }
}
