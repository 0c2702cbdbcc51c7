/*
 * Builds the settings menu as a list of SettingItem rows, each bound to its own click listener,
 * and decides where the back key leads. onCreate sets the layout, creates the IraiUserHelper,
 * finds the views, then fills and attaches the adapter. The helper must exist before any back
 * press, because verifyAndLogin reads the stored gesture password through it. The back key is
 * always consumed and sends the user to a fingerprint check, a gesture check or the login screen,
 * depending on flags and values kept in SpUtils.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.adapter.SettingItem;
import com.talletia.mspice.adapter.SettingListAdapter;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends ABinderActivity {
    private ListView contextList;
    private ImageButton leftButton;
    private SettingListAdapter adapter;
    /**
     * Re-read from SpUtils on each back press and only consulted inside verifyAndLogin.
     */
    private boolean gestureOpen = false;
    private String verifyToken;
    private String lastIdAddress;
    private IraiUserHelper loginTokenHelper;
    /**
     * Holds the intent's "data" extra once buildMenuItems has run, then is replaced by the last
     * stored user name when verifyAndLogin runs.
     */
    String intentData;

    private void initViews() {
        contextList = (ListView) findViewById(R.id.context_list);
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
    }

    private void setupList() {

        // Must come before setAdapter because buildMenuItems is what creates the adapter;
        // reversing the order would hand the list a null adapter.
        buildMenuItems();

        leftButton.setOnClickListener(new SettingActionClickListener(this));
        contextList.setAdapter(adapter);
    }

    private void buildMenuItems() {
        List<SettingItem> settingItems = new ArrayList<>();

        intentData = getIntent().getStringExtra("data");

        SettingItem safeItem = new SettingItem(this, R.string.safe_setting,
                R.drawable.iconhelp01, new OpenSecurityClickListener(this));

        SettingItem helpItem = new SettingItem(this, R.string.help_setting,
                R.drawable.iconhelp03, new OpenHelpClickListener(this));

        SettingItem feedbackItem = new SettingItem(this,
                R.string.feedback_setting, R.drawable.iconhelp04,
                new OpenSuggestClickListener(this));

        SettingItem aboutItem = new SettingItem(this, R.string.about_us_setting,
                R.drawable.iconhelp05, new SettingAboutClickListener(this));

        SettingItem agreementItem = new SettingItem(this, R.string.service_ag_setting,
                R.drawable.icon_server, new SettingAgreementClickListener(this));

        SettingItem privacyItem = new SettingItem(this, R.string.privacy_policy_setting,
                R.drawable.iconhelp02, new SettingPrivacyClickListener(this));

        SettingItem shareItem = new SettingItem(this, R.string.share_setting,
                R.drawable.iconhelp09, new SettingShareClickListener(this));

        settingItems.add(safeItem);
        settingItems.add(helpItem);
        settingItems.add(aboutItem);

        // Agreement and privacy rows are added for every package except the two named here, so
        // those two builds list three rows (security, help, about) and any other lists five, with
        // agreement and privacy last.
        if (!("com.gsyd.mobile".equals(getPackageName()))
            && !("com.xinjiangmobile.mobile".equals(getPackageName()))) {
            settingItems.add(agreementItem);
            settingItems.add(privacyItem);
        }

        adapter = new SettingListAdapter();
        adapter.setItems(settingItems);
    }

    /**
     * Opens one verification screen in priority order: fingerprint when it is switched on and a
     * fingerprint user is stored for the last address; otherwise gesture when it is on and a
     * non-empty gesture password exists for the last user and address; otherwise the login screen,
     * passing true.
     */
    public void verifyAndLogin(){
        gestureOpen = SpUtils.IsOpenGesture();
        intentData = SpUtils.getLastUserName();
        lastIdAddress = SpUtils.getLastIdAddress();
        boolean openFingerPrint = SpUtils.IsOpenFingerPrint();
        verifyToken = loginTokenHelper.getGesturePassword(intentData,lastIdAddress);
        String fingerPrint = SpUtils.getFingerPrintUser(lastIdAddress);
        if (openFingerPrint && !TextUtils.isEmpty(fingerPrint)) {
            FingerPrintActivity.startActivity(this, false, intentData,lastIdAddress);
        } else if (gestureOpen && !TextUtils.isEmpty(verifyToken)) {
            GestureVerifyActivity.launch(this);
        }else {
            LoginActivity.startLoginActivity(this,true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loginTokenHelper = new IraiUserHelper();
        initViews();
        setupList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                verifyAndLogin();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    public void onServiceBinderConnected(ComponentName name) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }

}
