/*
 * A setting row with an icon, a title and an on/off image button, used for the gesture,
 * fingerprint and gateway switches. createView inflates the row, picks the button image from the
 * enabled state and installs one of three toggle listeners chosen by mode. Those listeners reach
 * back into the package-private switchButton, enabled and spAction fields. In fingerprint mode,
 * the stored preference replaces the enabled value given to the constructor.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;
import java.util.List;

public class SwitchSettingItem extends SettingItem {
    private TextView        textView;
    private ImageView       iconView;
    ImageButton switchButton;
    /**
     * The on/off state shown by the button, shared with and flipped by the toggle listeners.
     */
    boolean enabled = true;
    ZteSpAction spAction;
    private  View view;
    /**
     * 1 selects the gesture listener, 0 selects the fingerprint listener and preference refresh,
     * and any other value selects the gateway listener.
     */
    private int mode = 0;//判断手势和指纹的引入
    public SwitchSettingItem(final Context context, final int titleId,
                             final int iconId, final View.OnClickListener listener,
                             final int mode, final boolean enabled) {
        // Uses the gesture switch layout; mode is assigned only after the other constructor has
        // finished.
        this(context, titleId, iconId, listener, enabled,
                R.layout.gesture_item_setting);
        this.mode = mode;
    }

    public SwitchSettingItem(final Context context, final int titleId,
                             final int iconId, final View.OnClickListener listener,
                             final boolean enabled, final int layoutId) {
        // Leaves mode at 0, so rows built through this constructor alone act as fingerprint
        // switches.
        super(context, titleId, iconId, listener, layoutId);
        this.enabled = enabled;

    }
    private void initSpAction(){
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());

    }
    private void bindGestureClick() {
        switchButton.setOnClickListener(new GestureToggleClickListener(this));
    }
    private void bindFingerprintClick() {
        switchButton.setOnClickListener(new FingerprintToggleClickListener(this));
    }
    private void bindGatewayClick(){
        switchButton.setOnClickListener(new GatewayToggleClickListener(this));
    }

    @Override
    public View createView() {
        // Reopens the preference store on every view build, so the listeners get a fresh spAction.
        initSpAction();
        view = LayoutInflater.from(context).inflate(layoutRes, null);
        iconView = (ImageView) view.findViewById(R.id.icon_iv);
        textView = (TextView) view.findViewById(R.id.content_tv);
        switchButton = (ImageButton) view.findViewById(R.id.gesture_switch_btn);
        List<DynamicAttr> list = new ArrayList<DynamicAttr>();

        // Runs before the image is chosen so that, in mode 0, the stored fingerprint flag decides
        // the starting image.
        refreshFingerprintState();
        if(enabled){
            switchButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_open));
            list.add(new DynamicAttr("background",R.drawable.btn_open));
        }else{
            switchButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_off));
            list.add(new DynamicAttr("background",R.drawable.btn_off));
        }

        iconView.setBackgroundResource(iconRes);
        textView.setText(title);
        if(context instanceof ABinderActivity) {
            ((ABinderActivity) context).dynamicAddView(switchButton, list);
            ((ABinderActivity) context).dynamicAddSkinEnableView(iconView, "background", iconRes);
        }
        if (mode == 1) {
            bindGestureClick();
        } else if (mode == 0) {
            bindFingerprintClick();
        } else{
            bindGatewayClick();
        }
        return view;
    }

    public void refreshFingerprintState(){
        if (mode == 0) {
            enabled = SpUtils.IsOpenFingerPrint();
        }
    }

}
