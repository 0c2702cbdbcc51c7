/*
 * Launch screen that gates startup on permissions and prepares the app environment before the main
 * flow. onCreate finishes at once unless this activity is the task root; otherwise it loads
 * preferences, sets orientation by a tablet check, and posts a splash-timeout message to
 * WelcomeHandler. checkOverlayPermission may open the overlay settings screen, and
 * onActivityResult then continues with requestStoragePermissions. Once write access is held,
 * initAfterPermission clears the app directories, copies the QoE script and starts background
 * work, after which MSG_START_MAIN is posted. Two back presses within two seconds close every
 * tracked activity.
 */
package com.talletia.mspice.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.http.HttpUploadFile;
import com.talletia.mspice.i.session.ConfigInfo;
import com.talletia.mspice.i.session.WelcomeBusiness;
import com.talletia.mspice.ui.qoe.QoeService;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.PermissionsUtils;
import com.talletia.mspice.util.StringAction;
import com.talletia.mspice.util.xmlparser.AddressIPLocalXMLPareser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WelcomeActivity extends FragmentActivity {
    public static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * WelcomeHandler decides what each code triggers. Here, MSG_SPLASH_TIMEOUT is posted from
     * onCreate, MSG_START_MAIN after initialization, and MSG_PERMISSION_DENIED after a refused
     * request.
     */
    private static final int MSG_START_MAIN = 1;
    private static final int MSG_CHECK_PERMISSION = 2;
    private static final int MSG_PERMISSION_DENIED = 3;
    private static final int MSG_RETRY_INIT = 4;
    private static final int MSG_SPLASH_TIMEOUT = 5;
    /**
     * requestStoragePermissions appends WRITE_EXTERNAL_STORAGE on every call, so repeated calls
     * add the same entry again.
     */
    List<String> permissionList = new ArrayList<>();
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint rather than exiting.
     */
    private long lastBackPressTime;
    /**
     * Matched in onActivityResult to recognize the return from the overlay settings screen.
     */
    private int overlayRequestCode = 100;
    boolean initDone = false;
    /**
     * Main message handler, also exposed through getHandler. permissionHandler is only handed to
     * PermissionsUtils when a rationale request is made.
     */
    Handler handler = new WelcomeHandler(this);
    private Handler permissionHandler = new WelcomePermissionHandler(this);
    ZteSpAction spAction;

    private static String[] storagePermissions =
            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Only results carrying this code run the grant or deny handling in
     * onRequestPermissionsResult.
     */
    private static int permissionRequestCode = 1;
    private static int maxRetry = 10;

    /**
     * Copies inputStream to filePath in 1 KB chunks, creating the file first if needed, and closes
     * both streams. It returns true only when the stream was non-null, creation did not fail, the
     * copy finished, and closing threw nothing. A null stream still creates or truncates the file
     * and returns false.
     */
    private static boolean copyStreamToFile(InputStream inputStream, String filePath) {
        boolean created = true;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException exception) {
                exception.printStackTrace();
                created = false;
            }
        }
        FileOutputStream outputStream = null;
        boolean result = false;
        try {
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int bytesRead;
            if (inputStream != null) {
                // read returns -1 at end of stream; the greater-than-zero test ends the loop on
                // that value.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                // Takes the creation outcome, so a failed createNewFile reports false even if the
                // later open and copy succeeded.
                result = created;
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                // The caller's stream is closed here too, so it cannot be reused after this call.
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                result = false;
            }
        }
        return result;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 隐私政策和用户协议
     */
    final void showPrivacyPolicyDialog() {
        // Builds the consent dialog from dialog_private_policy. The agree and cancel buttons get
        // listeners holding the dialog, and two link spans are laid over the service agreement
        // text.
        View dialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_private_policy, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(this.getResources().getString(R.string.privacypolicy_and_sag));
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView servicePro = dialogView.findViewById(R.id.servicePro);
        Button agreePriPolicyBtn = dialogView.findViewById(R.id.tv_agree);
        Button exitPriPolicyBtn = dialogView.findViewById(R.id.tv_cancel);
        Dialog serviceAgreementDDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Transparent))
                .setView(dialogView)
                .create();
        agreePriPolicyBtn.setOnClickListener(new WelcomeAgreeClickListener(this, serviceAgreementDDialog));
        exitPriPolicyBtn.setOnClickListener(new WelcomeDisagreeClickListener(this, serviceAgreementDDialog));

        final String linkEnString = this.getResources().getString(R.string.service_ag_setting_link);
        this.getResources().getString(R.string.privacy_policy_link);
        SpannableString ss = new SpannableString(linkEnString);
        tvContent.setText(this.getResources().getString(R.string.privacypolicy_ag_content));
        // Any language other than zh takes the English span offsets.
        String language = Locale.getDefault().getLanguage();
        String lang = (language.equals("zh") ? "zh" : "en");
        if (lang == "en") {
            // The span offsets are character positions in service_ag_setting_link for that
            // language, so editing the string means moving them. An end past the string length
            // makes setSpan throw IndexOutOfBoundsException.
            ss.setSpan(new WelcomeServiceAgreementSpan(this), 13, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new WelcomePrivacyPolicySpan(this), 38, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new WelcomeServiceAgreementLinkSpan(this), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new WelcomePrivacyPolicyLinkSpan(this), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        servicePro.setText(ss);
        // Without a movement method, clickable spans in a TextView do not receive taps.
        servicePro.setMovementMethod(LinkMovementMethod.getInstance());

        serviceAgreementDDialog.setCanceledOnTouchOutside(false);
        serviceAgreementDDialog.show();
        WindowManager.LayoutParams layoutParams = serviceAgreementDDialog.getWindow().getAttributes();
        serviceAgreementDDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Asks PermissionsUtils which listed permissions are still missing. If any are missing, it
     * requests them with a rationale, leaving the outcome to permissionHandler and
     * onRequestPermissionsResult. Otherwise it runs the same init, config load and MSG_START_MAIN
     * post as a granted result, but with a 100 ms delay instead of 1100 ms.
     */
    private void requestStoragePermissions() {
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> dealList = PermissionsUtils.havaPermissionList(this, permissionList);
        if (dealList.size() > 0) {
            PermissionsUtils.requestPermissionWithRationale(this, dealList, permissionHandler);
        } else {
            initAfterPermission();
            ConfigInfo.loadConfig(getAssets());
            handler.sendEmptyMessageDelayed(MSG_START_MAIN, 100);
        }
    }

    /**
     * Clears six AppEnv directories, then copies the QoE script. Because the copy comes after the
     * config directory is cleared, the clear cannot remove the fresh copy. It then starts
     * QoeService only if write access is held, starts an HttpUploadFile thread, and marks the USB
     * transaction manager ready.
     */
    final void initAfterPermission() {
        AppEnv.clearPath(AppEnv.getBaseDir());
        AppEnv.clearPath(AppEnv.getDataDir());
        AppEnv.clearPath(AppEnv.getFileDir());
        AppEnv.clearPath(AppEnv.getSkinDir());
        AppEnv.clearPath(AppEnv.getLogDir());
        AppEnv.clearPath(AppEnv.getConfigDir());
        copyQoeConfigFile();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            getApplicationContext().startService(new Intent(getApplicationContext(), QoeService.class));
            Logcat.i(TAG, "QoeService Start");
        }
        HttpUploadFile httpUploadFile = new HttpUploadFile(true);
        httpUploadFile.start();
        UsbTransactionManager.getInstance().setReadyFlag(true);
    }

    final void startBackgroundInit() {
        new WelcomeInitThread(this).start();
    }

    void initBusiness(String value) {
        // Config is loaded before WelcomeBusiness.routeWelcome, which receives this activity and value.
        ConfigInfo.loadConfig(getAssets());
        WelcomeBusiness.getInstance().routeWelcome(this, value);
        onAssetsReady();
    }

    private void onAssetsReady() {
    }

    /**
     * 检测悬浮窗权限
     */
    final void checkOverlayPermission() {
        // Three branches. On API 23 and up, one specific device model on API 25 is decided by the
        // stored alert_window flag alone: if the flag is unset, the overlay settings screen opens
        // without the flag being set here; if it is set, storage permissions follow directly.
        // Other devices on API 23 and up check canDrawOverlays instead. Below API 23, a toast is
        // shown once, the flag is stored, and storage permissions follow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("vivo X9s".equals(getDeviceModel()) && Build.VERSION_CODES.N_MR1 == Build.VERSION.SDK_INT) {
                if (!spAction.getSpAction().getBooleanValue("alert_window", false)) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setPackage(this.getPackageName());
                        intent.setData(Uri.parse("package:" + this.getPackageName()));
                        startActivityForResult(intent, overlayRequestCode);
                    } catch (Exception e) {
                        // If the settings screen cannot be started, the exception is only logged
                        // and no storage request follows from this call.
                        Logcat.d(TAG, "setAlertWindow");
                    }
                } else {
                    requestStoragePermissions();
                }
            } else {
                // When overlays are already allowed, no settings screen is opened and
                // onActivityResult is not involved.
                if (!Settings.canDrawOverlays(this)) {
                    try {
                        //Android M之上
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setPackage(this.getPackageName());
                        intent.setData(Uri.parse("package:" + this.getPackageName()));
                        startActivityForResult(intent, overlayRequestCode);
                        // Written after startActivityForResult, so the flag is stored only when
                        // the launch did not throw.
                        this.spAction.getSpAction().setKeyByBoolean("alert_window", true);
                        this.spAction.getSpAction().commitPreference();
                    } catch (Exception e) {
                        Logcat.d(TAG, "setAlertWindow");
                    }
                } else {
                    requestStoragePermissions();
                }
            }
        } else {
            if (!spAction.getSpAction().getBooleanValue("alert_window", false)) {
                try {
                    Toast.makeText(this, "请参考帮助页面设置应用悬浮窗权限", Toast.LENGTH_LONG).show();
                    this.spAction.getSpAction().setKeyByBoolean("alert_window", true);
                    this.spAction.getSpAction().commitPreference();
                    requestStoragePermissions();
                } catch (Exception e) {
                    Logcat.d(TAG, "setAlertWindow");
                }
            } else {
                requestStoragePermissions();
            }
        }
    }

    // the overlay window added by addOverlayView, removed at destroy
    private TextView overlayView;

    /**
     * Does nothing on API 23 and up without overlay permission. Otherwise it adds a 10 by 10 px
     * transparent, non-focusable TextView as an overlay window and keeps it in overlayView so
     * onDestroy can remove it.
     */
    private void addOverlayView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            TextView textView = new TextView(getApplicationContext());
            textView.setGravity(Gravity.CENTER);
            textView.setFocusable(false);
            textView.setFocusableInTouchMode(false);
            textView.setBackgroundColor(Color.parseColor("#00000000"));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(5);
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
            // API 26 and up uses TYPE_APPLICATION_OVERLAY, because apps targeting that level may
            // not add TYPE_SYSTEM_ALERT windows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.width = 10;
            windowParams.height = 10;
            // FLAG_NOT_FOCUSABLE keeps key input going to the windows below this tiny view.
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (windowManager != null) {
                windowManager.addView(textView, windowParams);
                // The reference is kept only after addView returns, so onDestroy never removes a
                // view that was not added.
                overlayView = textView;
            }
        }
    }

    /**
     * spAction is null until this runs, and checkOverlayPermission dereferences it without a
     * check.
     */
    private void initSpAction() {
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
    }

    /**
     * Removes this activity from MyApplication's list before finishing, so later
     * finishAllActivities calls skip it.
     */
    final void exitApp() {
        MyApplication.removeActivity(this);
        finish();
    }

    /**
     * Returns the address id to use. For one specific package name with a last port of 443 or 0,
     * it returns an empty string. If no id is stored, it scans the local XML address list for an
     * entry whose IRAI IP or domain equals the last IRAI IP, then saves and returns that entry's
     * id. If nothing matches, it returns the empty stored value. A non-empty stored id is returned
     * unchanged.
     */
    public String resolveLastIpAddress(Context context) {
        String id = "";
        String strIp = SpUtils.getLastIdAddress();
        String lastIpAddress = SpUtils.getLastIRAIIp();
        if (("com.gxdx.mobile".equals(getPackageName()) && (StringAction.strEquals("443", SpUtils.getLastIpPort()) || StringAction.strEquals("0", SpUtils.getLastIpPort())))) {
            id = "";
        } else if (TextUtils.isEmpty(strIp)) {
            id = strIp;
            List<AddressIpBean> addressIPModels = AddressIPLocalXMLPareser.LocalCodeParser(context);
            for (AddressIpBean bean : addressIPModels) {
                // Within each entry, the IP is compared before the domain, and the first matching
                // entry ends the scan.
                if (!TextUtils.isEmpty(bean.getIraiIp()) && lastIpAddress.equals(bean.getIraiIp())) {
                    id = bean.getId();
                    SpUtils.saveIdAddress(bean.getId());
                    SpUtils.saveLastIdAddressName(bean.getSimpleName());
                    break;
                } else if (!TextUtils.isEmpty(bean.getIraiDomain()) && lastIpAddress.equals(bean.getIraiDomain())) {
                    id = bean.getId();
                    SpUtils.saveIdAddress(bean.getId());
                    SpUtils.saveLastIdAddressName(bean.getSimpleName());
                    break;
                }
            }
        } else {
            id = strIp;
        }
        return id;
    }

    /**
     * Starts the target, then finishes this screen through exitApp, so it also leaves
     * MyApplication's list.
     */
    public void launchActivityAndExit(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        exitApp();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Copies qoeconfig/collect_top_ten_data.sh from assets into the config directory unless a
     * non-empty copy is already there. A failed mkdirs is only logged, and the copy is still
     * attempted. A missing asset throws from open, which is caught and printed, and no file is
     * written.
     */
    public void copyQoeConfigFile() {
        String configDir = AppEnv.getConfigDir();
        File file;
        String qoeFileName = "collect_top_ten_data.sh";
        String qoeAssetFileName = "qoeconfig" + "/" + qoeFileName;
        String path = configDir + File.separator + qoeFileName;
        InputStream inputStream;
        AssetManager manager = getApplicationContext().getAssets();
        try {
            file = new File(configDir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    Logcat.e(TAG, "copyQoeConfigFile --mkdirs [" + configDir + "] failed");
                }
            }
            file = new File(file, qoeFileName);
            if (!file.exists() || file.length() == 0) {
                inputStream = manager.open(qoeAssetFileName);
                if (!copyStreamToFile(inputStream, path)) {
                    Logcat.e(TAG, "copyQoeConfigFile --copy [" + qoeFileName + "] failed");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay view is added only for the overlay request with a granted permission,
        // whatever the result code. The storage request below runs for every result.
        if (requestCode == overlayRequestCode) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    addOverlayView();
                }
            }
        }
        requestStoragePermissions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launched into an existing task, this instance finishes at once and skips all setup, so
        // only the root welcome screen runs.
        if (!isTaskRoot()) finish();
        else {
            initSpAction();
            // requestWindowFeature has to come before setContentView, or the framework throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (ClientUtil.isTablet(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.welcome);
            if (ClientUtil.isTablet(this)) {
                RelativeLayout rl_open = findViewById(R.id.widget31);
                rl_open.setBackgroundResource(R.drawable.openland);
            }
            // The next startup step is left to WelcomeHandler, which receives MSG_SPLASH_TIMEOUT
            // 1000 ms from now.
            handler.sendEmptyMessageDelayed(MSG_SPLASH_TIMEOUT, 1000);
            // isHttps is forced to true on every launch, overwriting any stored value.
            SpUtils.setKeyByBoolean("isHttps", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the overlay added by addOverlayView, since the window manager would otherwise
        // keep it after this activity is gone.
        if (overlayView != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlayView);
            overlayView = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported as handled, so the framework's default back action never runs
        // here.
        boolean result = true;
        // Volume-down turns logging on and then falls through to the default handling below, since
        // it is not the back key.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == event.getKeyCode()) {
            AppEnv.enableLogging(true);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long cts = System.currentTimeMillis();
            // Example: presses at 5000 ms and 6500 ms are 1500 apart, so the second one exits.
            // Presses at 5000 ms and 7500 ms are 2500 apart, so the hint shows again and the timer
            // resets.
            if (cts - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT)
                        .show();
                lastBackPressTime = cts;
            } else {
                exitApp();
                // exitApp finishes this activity first; finishAllActivities then closes the other
                // activities MyApplication still tracks.
                MyApplication.setAppContext(this);
                MyApplication.finishAllActivities();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean requesetSuc = true;
        // Any result other than 0 (PERMISSION_GRANTED) marks failure. An empty array leaves
        // success true.
        if (null != grantResults) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0) {
                    requesetSuc = false;
                }
            }
        }
        if (requestCode == permissionRequestCode) {
            Log.i(TAG, "onRequestPermissionsResult requestCode="
                    + requestCode + ";requesetSuc=" + requesetSuc);
            if (!requesetSuc) {
                Toast.makeText(this, R.string.Permission_application_rejected,
                        Toast.LENGTH_SHORT).show();
                // On denial, MSG_PERMISSION_DENIED is posted 2000 ms later, and the method returns
                // before calling super.
                handler.sendEmptyMessageDelayed(MSG_PERMISSION_DENIED, 2000);
                return;
            } else {
                initAfterPermission();
                ConfigInfo.loadConfig(getAssets());
                // This path waits 1100 ms, compared with 100 ms when the permissions were already
                // held in requestStoragePermissions.
                handler.sendEmptyMessageDelayed(MSG_START_MAIN, 1100);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
