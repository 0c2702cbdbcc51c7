/*
 * Menu screen shown after a USB connection, offering three choices: reconnect and close, open the
 * configuration screen, or open the upgrade screen. It binds IraiService on create and keeps the
 * binder's service once connected. Before either sub-screen starts, a logged-in, online session is
 * logged out, and that fact is passed on as a flag. An EventBus event of type 3 closes the screen,
 * and two back presses within two seconds exit the app.
 */
package com.talletia.mspice.ui.w100Config;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbAccessory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.sslvpn_android_client.VPNServiceManager;
import com.talletia.mobile.R;
import com.talletia.mspice.MyApplication;
import com.talletia.mspice.ui.IraiService;
import com.talletia.mspice.ui.IraiServiceBinder;
import com.talletia.mspice.usb.UsbConnStatusManager;
import com.talletia.mspice.usb.UsbTransactionManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: USB连接后的选项界面，用于选择进入W100设置界面、升级界面或启动桌面
 */

public class USBOptionSelecetActivity extends FragmentActivity implements ServiceConnection, View.OnClickListener {
    /**
     * Null until onServiceConnected runs; isReady treats null as not ready.
     */
    protected IraiService service;
    /**
     * Time of the last back press that showed the exit hint; 0 before any press.
     */
    private long lastBackPressTime = 0;

    private void initClickListeners() {
        ((RelativeLayout) findViewById(R.id.rl_w100_setting)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_start_desktop)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.rl_upgrade_w100)).setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, USBOptionSelecetActivity.class);
        context.startActivity(intent);
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The binding result arrives later in
     * onServiceConnected, and onDestroy unbinds it.
     */
    private void bindIraiService() {
        Intent service = new Intent(this, IraiService.class);
        bindService(service, this, BIND_AUTO_CREATE);
    }

    /**
     * Returns false while service is not yet set by onServiceConnected.
     */
    private boolean isReady() {
        if (service == null) {
            return false;
        }
        boolean isLogin = service.isLoggedIn();
        boolean isOnline = VPNServiceManager.getVpnServiceManager().isOnline();
        return isLogin && isOnline;
    }

    @Override
    public void onClick(View v) {
        boolean isLogout;
        switch (v.getId()) {
            case R.id.rl_start_desktop:
                //如果w100没有连接，则重新连接:
                if (!UsbTransactionManager.getInstance().isW100Connected()) {
                    UsbAccessory accessory = UsbConnStatusManager.getInstance().getAccessory();
                    UsbTransactionManager.getInstance().init();
                    UsbTransactionManager.getInstance().logAccessoryInfo(accessory);
                    UsbTransactionManager.getInstance().openAccessory(accessory);
                }
                finish();
                break;
            case R.id.rl_w100_setting:
                // Logs out of the VPN only when the user is both logged in and online; the flag
                // tells the next screen whether that happened.
                if (isReady()) {
                    service.vpnLogout();
                    isLogout = true;
                } else {
                    isLogout = false;
                }
                W100ConfigureActivity.start(USBOptionSelecetActivity.this, isLogout);
                break;
            case R.id.rl_upgrade_w100:
                if (isReady()) {
                    service.vpnLogout();
                    isLogout = true;
                } else {
                    isLogout = false;
                }
                W100UpgradeActivity.start(USBOptionSelecetActivity.this, isLogout);
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usb_option_select);
        initClickListeners();
        bindIraiService();
        // Registered so onEvent receives BusEvent posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        // Type 3 closes this menu; the configuration and upgrade screens also finish on type 3.
        if (event.getType() == 3)
            finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be an IraiServiceBinder, or the cast throws ClassCastException.
        IraiServiceBinder binder = (IraiServiceBinder) service;
        this.service = binder.getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Double-press rule: presses at 0 ms and 1500 ms exit the app, while presses at 0 ms
            // and 2500 ms show the hint twice, because the gap must be at most 2000 ms.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MyApplication.setAppContext(this);
                finish();
                MyApplication.getInstance().exitApp();
            }
            // The back key is handled here without calling super, so the default back handling in
            // onKeyDown does not run.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
