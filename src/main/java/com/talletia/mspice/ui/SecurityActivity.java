/*
 * Security settings screen that shows a list with the identity address entry, an optional server
 * entry, and fingerprint and gesture switches, while the HTTPS row is hidden. onCreate wires
 * components and views once. Each onResume re-reads the stored settings, rebuilds the item list
 * and adapter, and rebinds the views, so changes made on other screens appear on return. It also
 * counts password errors: the third in a row locks the screen and schedules ResetLoginFailRunnable
 * after 180 seconds on a single-thread scheduler, which is shut down in onDestroy.
 */
package com.talletia.mspice.ui;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.talletia.mspice.util.ToastUtil;
import com.talletia.mspice.view.GesturePasswordDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SecurityActivity extends ABinderActivity implements View.OnClickListener {
    private RelativeLayout httpsLayout;
    ImageButton httpsSwitchBtn;
    private TextView titleView;
    private ImageButton backBtn;
    private ListView listView;
    SettingListAdapter settingAdapter;
    private ProgressDialog progressDialog;
    GesturePasswordDialog tipDialog;
    ToastAction toastAction;
    InputMethodManager inputMethodManager;
    private ConnectionBeanAction connectionBeanAction;
    private AppVersionAction appVersionAction;
    private String vpnAddr;
    private String iraiAddr;
    String userName;
    String idAddress;
    String userHash;
    
    /**
     * Rebuilt from scratch on every resume by buildItems.
     */
    List<SettingItem> itemList;

    private boolean gestureOpen;
    private boolean fingerprintOpen;
    private boolean gatewayOpen;
    private String idAddressName;
    SettingItem gestureUpdateItem;
    private ZteSpAction spAction;
    int errorCount = 0;
    boolean locked = false;
    private IraiUserHelper settingsHelper;

    /**
     * A single worker thread, so the scheduled reset runs off the main thread.
     */
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
    /**
     * Handle to the pending reset, so a new lock can cancel the one before it.
     */
    private ScheduledFuture<?> lockTask = null;

    /**
     * Set at the end of buildItems and read by bindViews, so buildItems must run first.
     */
    boolean httpsOn;

    private void initComponents() {
        toastAction = new ToastAction();
        appVersionAction = new AppVersionAction();
        connectionBeanAction = new ConnectionBeanAction();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        settingsHelper = new IraiUserHelper();
    }

    /**
     * The user name comes from the "data" extra when present and otherwise from the last stored
     * user; userName and idAddress are both set before the helper looks up userHash with them.
     */
    private void loadSettings() {
        vpnAddr = SpUtils.getLastVPNIp();
        iraiAddr = SpUtils.getLastIRAIIp();
        Intent intent = getIntent();
        String dataString = intent.getStringExtra("data");
        if (null == dataString) {
            userName = SpUtils.getLastUserName();
        } else {
            userName = intent.getStringExtra("data");
        }
        gestureOpen = SpUtils.IsOpenGesture();
        fingerprintOpen = SpUtils.IsOpenFingerPrint();
        gatewayOpen = SpUtils.IsGatewayAccess();
        idAddressName = SpUtils.getLastIdAddressName();
        idAddress = SpUtils.getLastIdAddress();
        userHash = settingsHelper.getPassword(userName, idAddress);
    }

    private void findViews() {
        listView = (ListView)findViewById(R.id.context_list);
        backBtn = (ImageButton)findViewById(R.id.title_left_btn);
        titleView = (TextView)findViewById(R.id.title_tv);
        titleView.setText(getResources().getString(R.string.safe_setting));
        httpsSwitchBtn = (ImageButton)findViewById(R.id.https_switch_btn);
        httpsLayout = (RelativeLayout)findViewById(R.id.rl_https);
    }

    /**
     * Depends on buildItems having set settingAdapter and httpsOn; the progress dialog is created
     * again on each resume.
     */
    private void bindViews() {
        backBtn.setOnClickListener(new SecurityBackClickListener(this));
        listView.setAdapter(settingAdapter);
        initProgressDialog();
        // The HTTPS row is hidden, yet its switch drawable and listener are still set from
        // httpsOn.
        httpsLayout.setVisibility(View.GONE);
        if (httpsOn) {
            httpsSwitchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_open));
        } else {
            httpsSwitchBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_off));
        }
        httpsSwitchBtn.setOnClickListener(new HttpsToggleClickListener(this));
    }

    /**
     * Items are added in a fixed order. The identity group and item always come first. The server
     * pair follows only if the stored domain server string, which must be non-null for isEmpty, is
     * non-empty. The security group appears only when neither time password nor isZJYD is set.
     * Example: gesture on, no usable fingerprint, empty server string gives five rows: idGroup,
     * idItem, securityGroup, gestureItem, gestureUpdateItem.
     */
    private void buildItems() {
        String gsonStr = SpUtils.getDomainServerStr();
        Logcat.d("wsstest", "wsstest=================gsonStr=" + gsonStr);
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
        itemList = new ArrayList<SettingItem>();

        GroupTitleItem idGroupItem = new GroupTitleItem(SecurityActivity.this, R.string.security_title1);
        SettingItem idItem = new SettingItem(SecurityActivity.this, idAddressName, R.drawable.iconhelp02,
            new SecurityToAddressIpListClickListener(this), R.layout.cloud_item_setting);
        GroupTitleItem serverGroupItem = new GroupTitleItem(SecurityActivity.this, R.string.uniondomain_server);
        DomainSettingItem serverItem = new DomainSettingItem(SecurityActivity.this, R.string.uniondomain_server,
            R.drawable.icon_server, new EmptyClickListener(this));
        GroupTitleItem securityGroupItem = new GroupTitleItem(SecurityActivity.this, R.string.security_title2);
        GroupTitleItem accessGroupItem = new GroupTitleItem(SecurityActivity.this, R.string.security_title3);
        SwitchSettingItem gestureItem = new SwitchSettingItem(SecurityActivity.this, R.string.gesture_switch,
            R.drawable.iconhelp07, new ItemToggleClickListener(this), 1, gestureOpen);
        gestureUpdateItem =
            new SettingItem(SecurityActivity.this, R.string.gesture_update, R.drawable.iconhelp06,
                new GestureUpdateClickListener(this));
        SwitchSettingItem fingerprintItem = new SwitchSettingItem(SecurityActivity.this, R.string.fingerprint_recognition,
                R.drawable.ic_fp_40px, new FingerprintToggleClickListener(this), 0, fingerprintOpen);
        SwitchSettingItem accessItem = new SwitchSettingItem(SecurityActivity.this, R.string.gateway_access,
            R.drawable.iconhelp10, new CagAccessToggleClickListener(this), 2, gatewayOpen);
        itemList.add(idGroupItem);
        itemList.add(idItem);
        if (!gsonStr.isEmpty()) {
            itemList.add(serverGroupItem);
            itemList.add(serverItem);
        }
        if(!SpUtils.isNeedTimePassword() && !SpUtils.isZJYD()) {
            itemList.add(securityGroupItem);
            // The fingerprint switch is listed only when FingerPrintUtil reports the device check
            // passes.
            if (FingerPrintUtil.checkFingerPrint(this)) {
                itemList.add(fingerprintItem);
            }
            itemList.add(gestureItem);
            // The gesture update entry is listed only while gestures are on, as read in
            // loadSettings.
            if (gestureOpen) {
                itemList.add(gestureUpdateItem);
            }
        }
        settingAdapter = new SettingListAdapter();
        settingAdapter.setItems(itemList);
        httpsOn = SpUtils.getBooleanValue("isHttps", false);
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.logining));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
    }

    /**
     * Each miss increments errorCount: the first shows incorrect_two and the second incorrect_one.
     * The third locks the screen, resets the count to 0, schedules the reset and shows the lock
     * message. While locked, further misses only repeat the lock message and are not counted.
     */
    final void onPasswordError() {
        if (locked) {
            ToastUtil.show(R.string.error_pw_incorrect_lock);
        } else {
            errorCount++;
            if (3 == errorCount) {
                locked = true;
                errorCount = 0;
                scheduleAutoLock();
                ToastUtil.show(R.string.error_pw_incorrect_lock);
            } else if (2 == errorCount) {
                ToastUtil.show(R.string.error_pw_incorrect_one);
            } else {
                ToastUtil.show(R.string.error_pw_incorrect_two);
            }
        }
    }

    /**
     * cancel(false) stops a pending reset but lets one that is already running finish; a fresh
     * 180-second timer then replaces it in lockTask.
     */
    public void scheduleAutoLock() {
        // Cancel the previous task
        if (lockTask != null) {
            lockTask.cancel(false);
        }
        lockTask = scheduler.schedule(new ResetLoginFailRunnable(this), 180, TimeUnit.SECONDS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default :
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_setting);
        initComponents();
        findViews();
    }

    @Override
    protected void onResume() {
        // Load, build and bind run in that order because each step uses fields set by the one
        // before.
        super.onResume();
        loadSettings();
        buildItems();
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops a pending reset so ResetLoginFailRunnable does not run after the
        // activity is gone; the scheduler cannot be reused afterwards.
        scheduler.shutdownNow();
        super.onDestroy();
    }

    /**
     * Both binder callbacks are empty, so this screen does no work on service connect or
     * disconnect.
     */
    @Override
    public void onServiceBinderConnected(ComponentName name) {
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
    }
}
