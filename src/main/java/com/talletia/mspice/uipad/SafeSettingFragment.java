/*
 * Builds the security settings list. createView runs in a fixed order: services, preferences,
 * views, the item list with its adapter, and finally attaching the adapter. The package-private
 * fields are the state that the click listeners in this package share. Those are settingItems and
 * adapter for redrawing rows, gesturePasswordDialog for the password dialog, and loggedUserName,
 * gesturePassword and idAddress for checking the password and starting fingerprint setup. Which
 * groups appear depends on the stored domain server string, two SpUtils flags, and whether the
 * device passes the fingerprint check.
 */
package com.talletia.mspice.uipad;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.adapter.DomainSettingItem;
import com.talletia.mspice.adapter.GroupTitleItem;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;
import com.talletia.mspice.adapter.SwitchSettingItem;
import com.talletia.mspice.ui.biometricprompt.uitls.FingerPrintUtil;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class SafeSettingFragment extends BaseView implements View.OnClickListener {

    /**
     * Mutable list owned by this fragment. Listeners add or remove gestureUpdateItem and hand the
     * same list back to the adapter.
     */
    List<SettingItem> settingItems;

    /**
     * Null until the first gesture or fingerprint update click; each such click replaces it with a
     * new dialog.
     */
    GesturePasswordDialog gesturePasswordDialog;

    ToastAction toastAction;
    /**
     * Null if getSystemService returns null. The verify listeners check for null before hiding the
     * keyboard on a password mismatch.
     */
    InputMethodManager inputMethodManager;
    SettingListAdapter adapter;
    /**
     * Empty string when no user is stored; the gesture and fingerprint update listeners then only
     * show a toast.
     */
    String loggedUserName;
    /**
     * Loaded once in loadPreferences for the stored user and idAddress; the verify listeners
     * compare typed input against it.
     */
    String gesturePassword;
    String idAddress;
    /**
     * Kept as a field so GestureSwitchListener can add and remove this exact instance in
     * settingItems.
     */
    SettingItem gestureUpdateItem;
    private View rootView;
    private ListView settingList;
    private TextView titleView;
    private ProgressDialog loadingDialog;
    private ZteSpAction spAction;
    private AppVersionAction appVersionAction;
    private ConnectionBeanAction connectionBeanAction;
    private String vpnAdIp;
    private String irailAdIp;
    private String nameAddress;
    private boolean gestureOpen;
    private boolean fingerprintOpen;
    private boolean gatewayAccess;
    private IraiUserHelper pwHelper;

    public SafeSettingFragment(Context context) {
        super(context);
    }

    private void initServices() {
        toastAction = new ToastAction();
        appVersionAction = new AppVersionAction();
        connectionBeanAction = new ConnectionBeanAction();
        inputMethodManager = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        spAction = new ZteSpAction();
        // initSp must run before loadPreferences reads values through getSpAction.
        spAction.initSp(spAction.getDefaultAppSimpleName());

        pwHelper = new IraiUserHelper();
    }

    private void loadPreferences() {
        //从配置文件中读取AD-IP
        loggedUserName = spAction.getSpAction().getStringValue("irai_name", "");
        vpnAdIp = spAction.getSpAction().getStringValue("vpn_adIp", "");
        irailAdIp = spAction.getSpAction().getStringValue("irai_adIp", "");
        // With no stored value the gesture switch reads as on, and so does the gateway switch
        // below.
        gestureOpen = spAction.getSpAction().getBooleanValue("appIsOpenGesture", true);
        nameAddress = spAction.getSpAction().getStringValue("nameAddress", "");
        idAddress = spAction.getSpAction().getStringValue("idAddress", "");

        // 加载指纹锁开关
        fingerprintOpen = SpUtils.IsOpenFingerPrint();

        // 加载是否通过网关接入开关
        gatewayAccess = spAction.getSpAction()
                .getBooleanValue("appIsGatewayAccess", true);

        // Must come after both loggedUserName and idAddress are read above, because it looks up
        // the password by that pair.
        gesturePassword = pwHelper.getPassword(loggedUserName, idAddress);
    }

    private void initViews() {
        settingList = (ListView) rootView.findViewById(R.id.context_list);
        titleView = (TextView) rootView.findViewById(R.id.title_tv);
        titleView.setText(getContext().getResources().getString(R.string.safe_setting));
    }

    private void applySettingAdapter() {
        settingList.setAdapter(adapter);
        initLoadingDialog();
    }

    private void buildSettingItems() {
        // The value must be non-null, because isEmpty is called on it further down.
        String gsonStr = SpUtils.getDomainServerStr();
        Logcat.d("wsstest", "wsstest=================gsonStr=" + gsonStr);
        settingItems = new ArrayList<SettingItem>();

        //security title
        GroupTitleItem title1Item = new GroupTitleItem(getContext(), R.string.security_title1);

        // The address row takes nameAddress as its text directly rather than a string resource, so
        // an empty stored value gives an empty label.
        SettingItem nameAddressItem = new SettingItem(getContext(), nameAddress,
                R.drawable.iconhelp02, new OpenAddressListListener(this), R.layout.cloud_item_setting);

        //Uniondomain_server
        GroupTitleItem uniondomain_serverTitle = new GroupTitleItem(getContext(),
                R.string.uniondomain_server);
        DomainSettingItem uniondomain_serverItem = new DomainSettingItem(getContext(),
                R.string.uniondomain_server, R.drawable.icon_server, new NoopClickListener(this));

        //security_title2
        GroupTitleItem title2Item = new GroupTitleItem(getContext(), R.string.security_title2);

        //security_title3
        GroupTitleItem title3Item = new GroupTitleItem(getContext(), R.string.security_title3);

        SwitchSettingItem gestureLockItem = new SwitchSettingItem(getContext(),
                R.string.gesture_switch, R.drawable.iconhelp07, new GestureSwitchListener(this),
                1, gestureOpen);
        gestureUpdateItem = new SettingItem(getContext(), R.string.gesture_update,
                R.drawable.iconhelp06, new GestureUpdateListener(this));
        SwitchSettingItem fingerPrintLockItem = new SwitchSettingItem(getContext(),
                R.string.fingerprint_recognition, R.drawable.ic_fp_40px,
                new FingerprintUpdateListener(this), 0, fingerprintOpen);

        // 是否通过网关接入开关
        SwitchSettingItem isGatewayAccessItem = new SwitchSettingItem(getContext(),
                R.string.gateway_access, R.drawable.iconhelp10, new CagAccessSwitchListener(this),
                2, gatewayAccess);

        //组合
        settingItems.add(title1Item);
        // GestureSwitchListener appends the gesture update row, after the gesture row that ends
        // this list.
        settingItems.add(nameAddressItem);
        // The domain server title and row are added only when a domain server string is stored.
        if (!gsonStr.isEmpty()) {
            settingItems.add(uniondomain_serverTitle);
            settingItems.add(uniondomain_serverItem);
        }

        // The whole second group (title, fingerprint switch, gesture switch and gesture update
        // row) is left out when either SpUtils.isNeedTimePassword or SpUtils.isZJYD returns true.
        if (!SpUtils.isNeedTimePassword() && !SpUtils.isZJYD()) {
            settingItems.add(title2Item);

            //判断手机是否具有指纹并且本机有录入指纹,如果有则显示指纹开关
            if (FingerPrintUtil.checkFingerPrint(getContext())) {
                settingItems.add(fingerPrintLockItem);
            }

            settingItems.add(gestureLockItem);
            // The update row follows the gesture switch only while the gesture lock is on.
            if (gestureOpen) {
                settingItems.add(gestureUpdateItem);
            }
        }

        // createView builds a fresh adapter each time it runs; applySettingAdapter then attaches
        // it to settingList.
        adapter = new SettingListAdapter();
        adapter.setItems(settingItems);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // 设置ProgressDialog 提示信息
        loadingDialog.setMessage(getContext().getResources().getString(R.string.logining));
        // 设置ProgressDialog 的进度条是否不明确
        loadingDialog.setIndeterminate(true);
        // 设置ProgressDialog 是否可以按退回按键取消
        loadingDialog.setCancelable(false);
    }

    @Override
    public View createView() {
        rootView = getInflater().inflate(R.layout.fragment_setting, null);

        // initServices must come first because loadPreferences uses spAction and pwHelper.
        // initViews must run before applySettingAdapter, which uses settingList.
        initServices();
        loadPreferences();
        initViews();
        buildSettingItems();

        applySettingAdapter();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
