/*
 * Shows the speed on/off switch and keeps it in step with the stored boolean "appIsOpenSpeed".
 * onCreateView opens the app's default preference store, finds the views, reads the flag into
 * speedOpen and paints the switch, then attaches SpeedSwitchClickListener. That listener flips the
 * flag, repaints the switch, commits the change and calls showMessageDialog to show a one-button
 * prompt when turning the setting on.
 */
package com.talletia.mspice.uipad;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;

public class SpeedSettingFragment extends Fragment implements View.OnClickListener {
    /**
     * 标题栏文本控件
     */
    private TextView titleView;
    /**
     * 正文文本控件
     */
    private TextView contentView;

    //开关是否打开
    boolean speedOpen;
    /**
     * 开关按钮
     */
    ImageButton speedSwitch;

    /**
     * 根布局
     */
    private View rootView;

    /**
     * Created in initSpAction and shared with SpeedSwitchClickListener, which writes and commits
     * the flag through it.
     */
    ZteSpAction spAction;

    /**
     * 获取控件实例
     */
    private void bindViews() {
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(getResources().getString(R.string.speed_setting));
        contentView = (TextView) rootView.findViewById(R.id.content_tv);
        speedSwitch = (ImageButton) rootView.findViewById(R.id.speed_switch_btn);
    }
    /**
     * 设置点击监听
     */
    private void setupListeners(){
        contentView.setText(getResources().getString(R.string.speed_title));
        speedSwitch.setOnClickListener(new SpeedSwitchClickListener(this));
    }

    /**
     * 如果为open,开关为打开
     * 如果为close，开关为关闭
     */
    private void loadSpeedState(){
        // A missing key reads as false, so with nothing stored the switch is shown off.
        speedOpen = spAction.getSpAction().getBooleanValue("appIsOpenSpeed", false);
        if(speedOpen){
            speedSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open));
        }else{
            speedSwitch.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_off));
        }
    }
    public SpeedSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 初始化SharedPreference的AP名称
     */
    private void initSpAction(){
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_speed, container, false);
        // Order matters: spAction must exist and the views must be found before loadSpeedState
        // reads the flag and sets the switch image.
        initSpAction();
        bindViews();
        loadSpeedState();
        setupListeners();
        return rootView;
    }



    /**
     * Needs an attached fragment, since getActivity supplies the dialog's context; the only button
     * is the negative one, and it dismisses the dialog.
     */
    final void showMessageDialog(String dialogMeg) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getActivity())
                .setMessage(dialogMeg)
                .setNegativeButton(getResources().getString(R.string.quit_dialog_Pbutton), new SpeedDialogDismissListener(this));
        localBuilder.create().show();
    }
}
