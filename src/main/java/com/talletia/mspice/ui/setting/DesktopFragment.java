/*
 * Shows the user's cloud desktops in a gallery with one indicator dot per desktop, and controls
 * entry into a desktop. showDesktops gives the list to the adapter, which calls back through
 * GridActionListener. Small package-level listener classes handle the dialogs and bottom popups
 * those callbacks open. Entering checks runtime permissions first, then device binding;
 * enterDesktop then records per-desktop preferences before MainActivity starts the session.
 * Setting a default desktop runs on a single-thread executor, and a successful JSON reply updates
 * the in-memory default flags.
 */
package com.talletia.mspice.ui.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;
import cn.feng.skin.manager.entity.DynamicAttr;

import com.talletia.mobile.R;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.DesktopGridAdapter;
import com.talletia.mspice.adapter.GridActionListener;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.MainActivity;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.HttpTaskAction;
import com.talletia.mspice.util.IDUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.PermissionsUtils;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.view.GalleryView;
import com.talletia.mspice.view.IndexPointView4Desk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟桌面
 */
public class DesktopFragment extends BaseFragment implements GridActionListener {

    /**
     * Log tag shared with the dialog listeners and PermissionHandler in this package.
     */
    static final String TAG = DesktopFragment.class.getSimpleName();

    /**
     * Dot strip under the gallery. It is package-visible so DesktopSelectListener can move the
     * selected dot.
     */
    IndexPointView4Desk indexView;
    private GalleryView galleryView;

    private ImageButton leftButton;
    private TextView titleView;
    DesktopGridAdapter adapter;


    /**
     * Preference helper created in onActivityCreated. Every per-desktop flag goes through it, so
     * the methods that use it only work after that callback.
     */
    ZteSpAction spHelper;
    /**
     * Joined with a list position to form per-desktop keys, so a stored flag follows the position,
     * not the desktop uuid.
     */
    String iraiName;
    /**
     * Current desktop list. Its positions are the index values passed to every callback and
     * listener, so they must still match when a dialog or popup click arrives.
     */
    List<CsGetDesktopListBean.Desktop> desktops;
    /**
     * Re-read from the remember_ preference on every onToggleFast call before it is tested.
     */
    boolean rememberChoice = false;

    private int lastIndex;
    /**
     * Position last entered through enterDesktop; enterCurrentDesktop reuses it.
     */
    private int currentDesktop = 0;
    private ImageView pointImage;

    /**
     * Tick image in the fast-mode popup currently shown. It is kept in a field so
     * CheckToggleClickListener can reach it through the fragment, and it is replaced each time the
     * popup is built.
     */
    ImageView fastTipsImage;

    /**
     * One worker thread, so tasks from onSelect run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Receives the outcome of the permission rationale dialog. Because it is built with the
     * no-argument constructor during construction, it is bound to the looper of the thread that
     * creates the fragment.
     */
    private Handler permissionHandler = new PermissionHandler(this);


    /**
     * Looks the views up in the activity's hierarchy rather than in the inflated fragment view,
     * which is why it is called from onActivityCreated.
     */
    private void initViews() {
        indexView = (IndexPointView4Desk) getActivity().findViewById(R.id.index);
        galleryView = (GalleryView) getActivity().findViewById(R.id.gv_desktopcard);
        leftButton = (ImageButton) getActivity().findViewById(R.id.title_left_btn);
        titleView = (TextView) getActivity().findViewById(R.id.title_tv);
        leftButton.setVisibility(View.GONE);
        titleView.setText(getResources().getString(R.string.cloud_desktop));
    }

    /**
     * Does nothing when the activity is gone or finishing. Otherwise it stores the position,
     * copies that desktop's fast flag into appIsOpenSpeed, saves the desktop uuid as the last one
     * used and commits. Only then does MainActivity start the session, so the preferences are
     * already written.
     */
    final void enterDesktop(int index) {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            currentDesktop = index;
            // Example: with irai_name "hq" and index 2, the flag read is fast_hq2, which defaults
            // to false when absent.
            spHelper.getSpAction().setKeyByBoolean("appIsOpenSpeed",
                    spHelper.getSpAction().getBooleanValue("fast_" + iraiName
                            + index, false));
            // getDefaultIndex matches this stored uuid when several desktops are listed.
            spHelper.getSpAction().setKeyByString("irai_last_desktop",
                    desktops.get(index).getUuid());
            spHelper.getSpAction().commitPreference();
            activity.startDesktop(desktops.get(index));
        }
    }

    private void initGallery() {
        galleryView.setOnItemSelectedListener(new DesktopSelectListener(this));
    }

    /**
     * Builds a new bottom popup on each call. While it shows, the mask view is visible and the
     * main content is scaled to 0.9, so every listener that closes it must undo both.
     */
    private void showFastConfirm(final int index) {
        final View contentView = getActivity().findViewById(R.id.main_rl);
        final View bottomView = getActivity().findViewById(R.id.bottom_rl);
        final View maskView = getActivity().findViewById(R.id.main_bg_ll);
        View fastView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_fast_confirm, null);
        final PopupWindow popup = new PopupWindow(fastView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        // The popup is created focusable and then made non-focusable, and touches outside it do
        // not dismiss it.
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.desktop_bg_rectangle));

        Button confirmBt = (Button) fastView.findViewById(R.id.fast_ok_bt);
        confirmBt.setOnClickListener(new PopupConfirmClickListener(this,
                index, popup, contentView, maskView));
        ImageView close = (ImageView) fastView.findViewById(R.id.fast_title_iv);
        close.setOnClickListener(new PopupDismissClickListener(this,
                popup, contentView, maskView));
        LinearLayout tipsLayout = (LinearLayout) fastView.findViewById(R.id.fast_tips_rl);
        fastTipsImage = (ImageView) fastView.findViewById(R.id.fast_tips_iv);
        tipsLayout.setOnClickListener(new CheckToggleClickListener(this));

        popup.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
        maskView.setVisibility(View.VISIBLE);
        contentView.setScaleX(0.9f);
        contentView.setScaleY(0.9f);
    }

    private void initPermissions() {
        permissions.add("android.permission.RECORD_AUDIO");
    }
    /**
     * Runtime permissions checked before entering; the list is filled in onCreateView. Field
     * initializers run at construction, so the list exists even though it is declared after
     * initPermissions.
     */
    List<String> permissions = new ArrayList<String>();

    /**
     * Uses the same popup pattern as showFastConfirm, with three exits. Confirm restarts the
     * desktop at index; the close icon and the cancel button only dismiss the popup and restore
     * the scale and mask.
     */
    private void showRestartConfirm(final int index) {
        final View contentView = getActivity().findViewById(R.id.main_rl);
        final View bottomView = getActivity().findViewById(R.id.bottom_rl);
        final View maskView = getActivity().findViewById(R.id.main_bg_ll);
        View restartView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_restart_confirm, null);
        final PopupWindow popup = new PopupWindow(restartView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(false);
        popup.setOutsideTouchable(false);
        popup.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.desktop_bg_rectangle));


        Button confirmBt = (Button) restartView.findViewById(R.id.restart_ok_bt);
        confirmBt.setOnClickListener(new RestartConfirmClickListener(this,
                index, popup, contentView, maskView));
        ImageView close = (ImageView) restartView.findViewById(R.id.restart_title_iv);
        close.setOnClickListener(new PopupCloseClickListener(this,
                popup, contentView, maskView));
        Button cancelBt = (Button) restartView.findViewById(R.id.restart_close_bt);
        cancelBt.setOnClickListener(new RestartCancelClickListener(this,
                popup, contentView, maskView));

        popup.showAtLocation(bottomView, Gravity.BOTTOM, 0, 0);
        maskView.setVisibility(View.VISIBLE);
        contentView.setScaleX(0.9f);
        contentView.setScaleY(0.9f);
    }


    /**
     * The list from havaPermissionList is used as the permissions still missing, so an empty
     * result counts as every permission granted.
     */
    private boolean allPermissionsGranted() {
        return PermissionsUtils.havaPermissionList(getActivity(), permissions).size() <= 0;
    }

    /**
     * Chooses the position to show first. Example with desktops A, B, C: if only B is flagged
     * default, the result is 1. If none or several are flagged and the stored last uuid is C's,
     * the result is 2. A single desktop, no match or a null list all give 0.
     */
    public int getDefaultIndex() {
        int index = 0;
        if (desktops != null) {
            // Exactly one default flag guarantees the loop returns. With zero or several flags,
            // the method falls through to the last-used lookup.
            if (countDefaultDesktops() == 1) {
                for (int i = 0; i < desktops.size(); i++) {
                    if (desktops.get(i).isDefalutVd())
                        return i;
                }
            }
            String uuid = spHelper.getSpAction().getStringValue(
                    "irai_last_desktop", "");
            // The last-used uuid is used only when more than one desktop is listed and the stored
            // value is non-blank.
            if (desktops.size() > 1 && uuid != null && uuid.trim().length() != 0) {
                for (int i = 0; i < desktops.size(); i++) {
                    if (uuid.equals(desktops.get(i).getUuid())) {
                        return i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * If a permission is missing, the method requests it with a rationale and does not enter the
     * desktop. Otherwise a desktop with a non-empty getCagAddress and bind flag 2 or 3 goes
     * through the device-binding check, and every other desktop is entered at once.
     */
    @Override
    public void onEnter(int index) {
        // 检测权限是否都授权
        if (!allPermissionsGranted()) {
            List<String> requestPermissions = PermissionsUtils.havaPermissionList(getActivity(),
                    permissions);
            PermissionsUtils.requestPermissionWithRationale(getActivity(), requestPermissions, permissionHandler);
            Logcat.i(TAG, "gotoDesk() --!isPermissionsAllGranted");
        } else {
            String serialNumber = desktops.get(index).getMoblieSerialNumber();
            int terminalBindFlags = desktops.get(index).getTerminalBindFlags();

            if (!StringAction.isEmpty(desktops.get(index).getCagAddress())
                    && (terminalBindFlags == 2 || terminalBindFlags == 3)) {
                // No serial is stored for the desktop, so the user is asked to bind.
                // OkDialogClickListener enters on confirmation; the negative button only logs and
                // cancels.
                if (serialNumber == null || serialNumber.trim().length() == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("根据信息安全管理规定：一个云桌面仅可同时绑定一台移动设备。是否绑定？")
                            .setPositiveButton("确定", new OkDialogClickListener(this, index))
                            .setNegativeButton("取消", new CancelLogDialogClickListener(this)).create()
                            .show();
                } else {
                    String uuid = IDUtil.getDeviceUUID(getActivity());
                    Log.e(TAG, "xyztest connectionBean == uuid" + uuid);
                    // The desktop is entered only if its stored serial equals this device's UUID.
                    // Any other device gets an information dialog with only a close button.
                    if (serialNumber.equals(uuid))
                        enterDesktop(index);
                    else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("您正使用非绑定移动设备登录云桌面，根据信息安全管理规定：一个云桌面仅可同时绑定一台移动设备。如需更换移动设备请提交申请")
                                .setNegativeButton(R.string.intro_close, new CancelDialogClickListener(this)).create()
                                .show();
                    }
                }
            } else
                enterDesktop(index);
        }
    }

    public void onItemViewClick(View holder, int index) {

    }

    /**
     * Stores the list even when the fragment is detached, but builds views only while an activity
     * is attached. With more than one desktop it adds one dot per desktop; otherwise it hides the
     * dot strip. A single desktop is entered automatically after 500 ms.
     */
    public void showDesktops(List<CsGetDesktopListBean.Desktop> desktops) {
        this.desktops = desktops;
        if (getActivity() == null)
            return;
        if (desktops != null && desktops.size() > 1) {
            for (int i = 0; i < desktops.size(); i++) {
                ImageView point = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i != 0) {
                    // Every dot after the first gets a 24-pixel left margin.
                    params.leftMargin = 24;
                }
                point.setBackgroundDrawable(getResources().getDrawable(R.drawable.point));
                List<DynamicAttr> attrs = new ArrayList<DynamicAttr>();
                attrs.add(new DynamicAttr("background", R.drawable.point));
                dynamicAddView(point, attrs);
                indexView.addView(point, params);
            }
        } else {
            indexView.setVisibility(View.GONE);
        }
        adapter.setDesktops(desktops);


        if (desktops != null && desktops.size() == 1) {
            // 只有一个桌面时，延迟后自动进入
            galleryView.postDelayed(new DelayedSelectRunnable(this), 500);
        }
    }

    /**
     * Asks the desktop's server to make this desktop the default. It returns true only when the
     * JSON reply has result "0" and success true, and only then updates the flags through
     * markDefaultDesktop. A reply that fails to parse as JSON leaves the result false and the
     * flags unchanged.
     */
    public boolean loadDefaultDesktop(CsGetDesktopListBean.Desktop desktop) {
        int groupId = desktop.getGroupId();
        int poolId = desktop.getPoolId();
        String caddress = desktop.getIraiServerIPAddress();

        String cport = desktop.getIraiServerPort() + "";
        String cpw = desktop.getAccessToken();
        // Any locale other than zh is sent as en.
        String language = ClientUtil.getLocale().equals("zh") ? "zh" : "en";
        String proxy = "";
        // With a CAG address, the URL uses the CAG host and port, and the desktop's own host:port
        // is passed as the proxy argument. Without one, the URL uses the server address and port.
        if (!StringAction.isEmpty(desktop.getCagAddress())) {
            proxy = desktop.getIraiServerIPAddress() + ":" + desktop.getIraiServerPort();
            caddress = desktop.getCagAddress();
            cport = desktop.getCagPort();
        }
        String url = "http://" + caddress + ":" + cport + "/cs/cs_setDefaultVd.action?accessToken="
                + cpw + "&groupId=" + groupId + "&poolId=" + poolId + "&language=" + language
                + "&requestFrom=8&version=1.0";
        String res = HttpTaskAction.getResponseData(url, proxy);

        Log.e(TAG, "*************loadDfDesktop::::::::" + res);
        boolean flag = false;
        try {
            // Example: {"result":"0","success":true} gives true. A result of "1", or a missing
            // success field (which optBoolean reads as false), gives false.
            JSONObject obj = new JSONObject(res);
            String ret = obj.optString("result");
            boolean state = obj.optBoolean("success");
            if ("0".equals(ret) && state)
                flag = true;
            else
                flag = false;
            if (flag) {
                markDefaultDesktop(desktop);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();

        }

        return flag;
    }

    /**
     * Requires a non-null desktops list, which getDefaultIndex checks before calling it.
     */
    public int countDefaultDesktops() {
        int count = 0;
        for (int i = 0; i < desktops.size(); i++) {
            if (desktops.get(i).isDefalutVd())
                count += 1;
        }
        return count;
    }

    @Override
    public void onSelect(int index) {
        CsGetDesktopListBean.Desktop desktop = desktops
                .get(index);
        executor.execute(new DesktopSetTask(this,desktop));
    }

    /**
     * Clears the default flag on every listed desktop whose non-null server IP equals the given
     * desktop's, then sets the flag on the given desktop. Among desktops sharing that server, only
     * the given one stays flagged.
     */
    public void markDefaultDesktop(CsGetDesktopListBean.Desktop desktop) {

        for (CsGetDesktopListBean.Desktop dt : desktops) {
            if (dt.getIraiServerIPAddress() != null
                    && dt.getIraiServerIPAddress().equals(desktop.getIraiServerIPAddress()))
                dt.setDefalutVd(false);
        }

        desktop.setDefalutVd(true);
    }

    /**
     * Replaces the list without rebuilding the dots or the adapter, so the gallery keeps showing
     * what it last received.
     */
    public void updateDesktops(List<CsGetDesktopListBean.Desktop> desktops) {
        this.desktops = desktops;
    }

    /**
     * Works like enterDesktop for the position in currentDesktop, except that the last-used uuid
     * is not rewritten.
     */
    public void enterCurrentDesktop() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            spHelper.getSpAction().setKeyByBoolean("appIsOpenSpeed",
                    spHelper.getSpAction().getBooleanValue("fast_" + iraiName
                            + currentDesktop, false));
            spHelper.getSpAction().commitPreference();
            activity.startDesktop(desktops.get(currentDesktop));
        }
    }

    /**
     * Opens the confirmation popup only when neither the remember_ flag for this name nor the
     * fast_ flag for this position is set; otherwise the adapter toggles directly. Example: if
     * both flags are false for index 3, the popup opens.
     */
    @Override
    public void onToggleFast(int index) {
        Boolean canFast = spHelper.getSpAction().getBooleanValue("fast_" + iraiName + index, false);
        rememberChoice = spHelper.getSpAction().getBooleanValue("remember_" + iraiName, false);
        if (!rememberChoice && !canFast) {
            showFastConfirm(index);
        } else {
            adapter.toggleFast(index);
        }
    }

    @Override
    public void onRestart(int index) {
        // Opens the restart confirmation only when the restart_ flag for this position is false.
        // When the flag is true, the call does nothing.
        Boolean canRestart = spHelper.getSpAction().getBooleanValue("restart_" + iraiName + index, false);
        if (!canRestart) {
            showRestartConfirm(index);
        }
    }

    /**
     * Order matters here. The preference helper and iraiName must exist before any callback builds
     * keys, and the views must be found before the gallery listener and adapter are attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        spHelper = new ZteSpAction();
        spHelper.initSp(spHelper.getDefaultAppSimpleName());
        iraiName = spHelper.getSpAction().getStringValue("irai_name", "");
        initViews();
        initGallery();
        UsbTransactionManager.getInstance().setUiListener(this);
        adapter = new DesktopGridAdapter(getActivity(), this);
        galleryView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_desktop, container, false);
        initPermissions();
        return view;
    }

    @Override
    public void onDestroy() {
        // Already submitted tasks still run after shutdown, but no new task is accepted.
        executor.shutdown();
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
}
