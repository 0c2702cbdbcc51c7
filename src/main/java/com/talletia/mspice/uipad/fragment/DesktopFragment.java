/*
 * Shows the user's cloud desktops as swipeable cards with an index of points and routes each card
 * action to the hosting MainPadActivity. Per-user preferences are keyed by the stored irai_name
 * value and, where needed, by card position; they record the default card, the fast-open and
 * restart flags, and whether the fast prompt is remembered. Entering a desktop first needs the
 * audio permission and then passes a device-binding check before openDesk runs. The small listener
 * classes in this package reach into package-private fields such as remember, spAction, iraiName
 * and desktopAdapter, so those fields must stay visible and be set before any popup or dialog is
 * shown.
 */
package com.talletia.mspice.uipad.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;

import cn.feng.skin.manager.base.BaseFragment;
import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.DesktopListAdapter;
import com.talletia.mspice.adapter.ListActionListener;
import com.talletia.mspice.entity.json.CsGetDesktopListBean.Desktop;
import com.talletia.mspice.uipad.MainPadActivity;
import com.talletia.mspice.util.IDUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.PermissionsUtils;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.view.GalleryView;
import com.talletia.mspice.view.IndexPointView4Desk;

import java.util.ArrayList;
import java.util.List;

public class DesktopFragment extends BaseFragment implements ListActionListener {

    static final String TAG = DesktopFragment.class.getSimpleName();

    private GalleryView galleryView;

    IndexPointView4Desk indexView;

    DesktopListAdapter desktopAdapter;

    /**
     * Holds whether the fast-open prompt should be skipped. onToggleFast loads it from
     * preferences, FastTipsClickListener flips it while the popup is open, and FastOkClickListener
     * saves it only when it is true.
     */
    boolean remember = false;

    ImageView fastTipsView;

    ZteSpAction spAction;

    /**
     * Prefix shared by every per-user preference key. It is read once in onActivityCreated, and an
     * empty string is used when nothing is stored.
     */
    String iraiName;

    private List<Desktop> desktops;

    /**
     * Starts at 0, so onSelect(0) does nothing until another card has been selected first.
     */
    private int selectedIndex;

    private Handler permissionHandler = new PermissionHandler(this);
    /**
     * Filled in onCreateView; onEnter checks this list before opening any desktop.
     */
    List<String> permissions = new ArrayList<String>();

    private void initViews() {
        indexView = (IndexPointView4Desk) getActivity().findViewById(R.id.index);
        galleryView = (GalleryView) getActivity().findViewById(R.id.gv_desktopcard);
    }

    private void setItemListener() {
        galleryView.setOnItemSelectedListener(new ItemSelectedListener(this));
    }

    private int getDefaultChoose() {
        return spAction.getSpAction().getIntValue("dfchoose_" + iraiName, 0);
    }

    private void addPermissions() {
        permissions.add(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Copies the card's own fast flag (key "fast_" + iraiName + position, so "fast_abc2" for
     * iraiName "abc" and card 2) into the shared appIsOpenSpeed key and commits before
     * startDesktop runs. The order matters: the setting is written before the activity is asked to
     * start the desktop.
     */
    final void openDesk(int position) {
        spAction.getSpAction().setKeyByBoolean("appIsOpenSpeed",
        	spAction.getSpAction().getBooleanValue("fast_" + iraiName + position, false));
        spAction.getSpAction().commitPreference();
        MainPadActivity mainPadActivity = (MainPadActivity) getActivity();
        mainPadActivity.startDesktop(position);
    }

    private void showFastConfirm(int position) {
        View view = getActivity().findViewById(R.id.left_ll);
        final View bgView = getActivity().findViewById(R.id.main_bg_ll);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_fast_confirm, null);
        // The last argument asks for a focusable window, but the next calls turn off focus and
        // outside touches. The popup therefore stays open until one of its own buttons dismisses
        // it.
        final PopupWindow popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.desktop_bg_rectangle);
        popup.setBackgroundDrawable(drawable);
        Button okBt = (Button) contentView.findViewById(R.id.fast_ok_bt);
        final int pos = position;
        okBt.setOnClickListener(new FastOkClickListener(this, pos, popup, bgView));
        ImageView titleIv = (ImageView) contentView.findViewById(R.id.fast_title_iv);
        titleIv.setOnClickListener(new FastTitleClickListener(this, popup, bgView));
        LinearLayout tipsRl = (LinearLayout) contentView.findViewById(R.id.fast_tips_rl);
        // Kept in a field so FastTipsClickListener can swap the checkbox image on this popup.
        fastTipsView = (ImageView) contentView.findViewById(R.id.fast_tips_iv);
        tipsRl.setOnClickListener(new FastTipsClickListener(this));
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The background view is shown together with the popup. The popup does not hide it on
        // dismiss, so each close listener hides it itself.
        bgView.setVisibility(View.VISIBLE);
    }

    private boolean isPermissionsGranted() {
        // The returned list is treated as the permissions still missing: an empty list means all
        // are granted.
        List<String> permissionList = PermissionsUtils.havaPermissionList(getActivity(), permissions);
        return permissionList.size() > 0 ? false : true;
    }

    /**
     * Builds the restart confirmation the same way as the fast prompt, with an extra close button.
     * The ok, title and close listeners each dismiss the popup and hide the background view.
     */
    private void showRestartConfirm(int position) {
        View view = getActivity().findViewById(R.id.left_ll);
        final View bgView = getActivity().findViewById(R.id.main_bg_ll);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_restart_confirm, null);
        final PopupWindow popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.desktop_bg_rectangle);
        popup.setBackgroundDrawable(drawable);
        Button okBt = (Button) contentView.findViewById(R.id.restart_ok_bt);
        final int pos = position;
        okBt.setOnClickListener(new RestartOkClickListener(this, pos, popup, bgView));
        ImageView titleIv = (ImageView) contentView.findViewById(R.id.restart_title_iv);
        titleIv.setOnClickListener(new RestartTitleClickListener(this, popup, bgView));
        Button closeBt = (Button) contentView.findViewById(R.id.restart_close_bt);
        closeBt.setOnClickListener(new RestartCloseClickListener(this, popup, bgView));
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        bgView.setVisibility(View.VISIBLE);
    }

    public void onItemClick(View view, int position) {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Preferences must be opened before iraiName is read, and iraiName must be set before any
        // key is built from it.
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
        iraiName = spAction.getSpAction().getStringValue("irai_name", "");
        // Views are looked up on the activity rather than on this fragment's inflated view, so
        // they must exist in the activity layout by now.
        initViews();
        setItemListener();
        desktopAdapter = new DesktopListAdapter(getActivity(), this);
        galleryView.setAdapter(desktopAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View desktopView = inflater.inflate(R.layout.fragment_desktop, container, false);
        addPermissions();
        return desktopView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The list is stored before the activity check, so onEnter can still index it even when the
     * view work below is skipped.
     */
    public void setDesktops(List<Desktop> desktops) {
        this.desktops = desktops;
        if (getActivity() == null) {
            return;
        }
        // Index points are added only for two or more desktops. Each point after the first gets a
        // 24-pixel left margin, so three desktops give three points with two gaps. Each point is
        // registered with dynamicAddView so its background follows skin changes.
        if (desktops != null && desktops.size() > 1) {
            for (int i = 0; i < desktops.size(); i++) {
                ImageView point = new ImageView(getActivity());
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    params.leftMargin = 24;
                }
                point.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
                List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();
                attrs.add(new DynamicAttr("background", R.drawable.point));
                dynamicAddView(point, attrs);
                indexView.addView(point, params);
            }
        } else {
            // With zero, one or a null list of desktops, the index is hidden but keeps its layout
            // space.
            indexView.setVisibility(View.INVISIBLE);
        }
        desktopAdapter.setDesktops(desktops);
        // A single desktop is entered automatically half a second after the adapter receives it,
        // and it goes through the same permission and binding checks as a tap.
        if (desktops != null && desktops.size() == 1) {
            galleryView.postDelayed(new DesktopSelectRunnable(this), 500);
        }
    }

    @Override
    public void onEnter(final int position) {
        // When permissions are missing, they are requested and this method returns without
        // entering. The handler only logs the outcome, so the user has to trigger entry again once
        // permission is granted.
        if (!isPermissionsGranted()) {
            List<String> havaPList = PermissionsUtils.havaPermissionList(getActivity(), permissions);
            PermissionsUtils.requestPermissionWithRationale(getActivity(), havaPList, permissionHandler);
            Logcat.i(TAG, "gotoDesk() --!isPermissionsAllGranted");
            return;
        }
        Desktop connectionBean = desktops.get(position);
        String sn = connectionBean.getMoblieSerialNumber();
        int bindState = desktops.get(position).getTerminalBindFlags();

        // Only desktops with a gateway address and bind flag 2 or 3 are tied to one mobile device
        if (StringAction.isEmpty(desktops.get(position).getCagAddress()) || !(bindState == 2 || bindState == 3)) {
            openDesk(position);
            return;
        }

        // A blank or whitespace-only serial means the desktop is not bound yet; the prompt offers
        // to bind it, and its ok button opens the desktop.
        if (sn == null || sn.trim().length() == 0) {
            new AlertDialog.Builder(getActivity())
            .setTitle("温馨提示")
            .setMessage("根据信息安全管理规定：一个云桌面仅可同时绑定一台移动设备。是否绑定？")
            .setPositiveButton("确定", new OkClickListener(this, position))
            .setNegativeButton("取消", new CancelClickListener(this))
            .create().show();
        } else {
            String uuid = IDUtil.getDeviceUUID(getActivity());
            Log.e(TAG, "tzltest connectionBean == uuid" + uuid);

            // The desktop opens only when the stored serial equals this device's UUID exactly. Any
            // other value shows a notice that offers only a close button.
            if (sn.equals(uuid)) {
                openDesk(position);
            } else {
                new AlertDialog.Builder(getActivity())
                .setTitle("温馨提示")
                .setMessage("您正使用非绑定移动设备登录云桌面，根据信息安全管理规定：一个云桌面仅可同时绑定一台移动设备。如需更换移动设备请提交申请")
                .setNegativeButton(R.string.intro_close, new RestartCancelListener(this)).create()
                .show();
            }
        }
    }

    @Override
    public void onSelect(int position) {
        // Re-selecting the current card does nothing. A new card index is saved under "dfchoose_"
        // + iraiName and committed before the adapter redraws with that layout mode.
        if (position != selectedIndex) {
            selectedIndex = position;
            Log.e(TAG, "dfchoose =" + selectedIndex);
            spAction.getSpAction().setKeyByInt("dfchoose_" + iraiName, position);
            spAction.getSpAction().commitPreference();
            desktopAdapter.setLayoutMode(position);
            desktopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onToggleFast(int position) {
        // The confirmation appears only when neither the remember flag nor this card's fast flag
        // is set. For example, remember=false and fast=true toggles directly without asking.
        Boolean fast = spAction.getSpAction().getBooleanValue("fast_" + iraiName + position, false);
        remember = spAction.getSpAction().getBooleanValue("remember_" + iraiName, false);
        if (!remember && !fast)
            showFastConfirm(position);
        else
            desktopAdapter.toggleFast(position);
    }

    @Override
    public void onRestart(int position) {
        // The restart popup appears only when this card's restart flag is false; when the flag is
        // true, the tap is ignored.
        Boolean restart = spAction.getSpAction().getBooleanValue("restart_" + iraiName + position, false);
        if (!restart)
            showRestartConfirm(position);
    }
}
