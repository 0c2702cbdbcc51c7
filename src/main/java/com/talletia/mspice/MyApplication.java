/*
 * Application object that sets up the app's process-wide services and keeps static registries
 * shared by every screen. onCreate records itself as the instance and initializes the environment,
 * image loader, preferences, crash handler, skin manager, USB manager and broadcast receivers,
 * then switches audio to the speaker. onTerminate unregisters the same receivers and stops the VPN
 * when its type is dp. Activities register in a list used by getTopActivity and
 * finishAllActivities, and can also register in a name-keyed map used by destroyActivity. exitApp
 * finishes the listed activities and kills the process.
 */
package com.talletia.mspice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import cn.feng.skin.manager.loader.SkinManager;

import com.talletia.mspice.receiver.ManagerAccessor;
import com.talletia.mspice.usb.UsbmuxdManager;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.Logcat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyApplication extends Application {
    public static final String TAG = MyApplication.class.getSimpleName();

    public static boolean statusFlag = false;

    /**
     * When set, no speed probe address is configured (ZteSpAction.getDefaultIraiNetSpeedAddr gives "").
     */
    public static boolean netSpeedDisabled = false;

    /**
     * When set, the saved IRAI port is not used (SpUtils.getLastIraiIpPort gives "", so requests fall
     * back to the default port).
     */
    public static boolean omitIraiPort = false;

    /**
     * Set in onCreate; getInstance builds a bare MyApplication only when it is called before that.
     */
    private static MyApplication instance;

    /**
     * Messages with MSG_CHECK are removed from this handler in exitApp.
     */
    private Handler handler = new CheckHandler(this);

    private ZteSpAction spAction;

    private TimerTaskRunner timerRunner;

    private static com.drasano.bVNC.RemoteEvent vncClient;

    /**
     * Kept in the order of addActivity, so getTopActivity returns the earliest added activity
     * still registered, not the latest: after adding A then B, it returns A.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * Keyed by name; registering a second activity under the same name replaces the first.
     */
    private static Map<String, Activity> activityMap = new HashMap<String, Activity>();

    private static final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    private static final int MSG_CHECK = 1;

    private static final int DELAY_MS = 1000;

    private static boolean enabled;

    // State of the rdp front end (com.talletia.rdp), which casts the same application
    private static List<Map<String, String>> desktopItems = new ArrayList<Map<String, String>>();
    private static List<Map<String, String>> appItems = new ArrayList<Map<String, String>>();
    public static List loginParamList;
    public static boolean activityMachineListShowed = false;

    /**
     * Returns the shared list itself, so changes made by one caller are seen by every other
     * caller.
     */
    public static List<Map<String, String>> getMyApp() {
        return desktopItems;
    }

    public static List<Map<String, String>> getMyApp_app() {
        return appItems;
    }

    public static void startLogcat() {
        Logcat.saveLog(true);
    }

    public static void stopLogcat() {
        Logcat.saveLog(false);
    }

    UsbmuxdManager usbManager;
    
    private AudioManager audioManager = null;
    

    public static void hideNaviBar(Activity srcActivity) {
        Logcat.i(TAG, "hideNaviBar");
        // Android4.4开始才有的新功能,点击屏幕可以隐藏底部虚拟操作按钮
        int hide;
        // The immersive flag exists only from API 19; older releases get the hide-navigation
        // flag alone.
        if (Build.VERSION.SDK_INT >= 19) {
            hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            hide = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        View decorView = srcActivity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(hide);
    }

    public static void addDestroyActivity(Activity activity, String activityName) {
        Logcat.i(TAG, "addDestroyActivity");
        activityMap.put(activityName, activity);
    }

    public static void setAppContext(Context context) {
    }

    public static void setVncClient(com.drasano.bVNC.RemoteEvent event) {
        MyApplication.vncClient = event;
    }

    /**
     * Finishes only the activity registered under the given name, then clears the whole map, so
     * other registered activities are dropped without being finished. The name must not be null.
     */
    public static void destroyActivity(String destroyActivityName) {
        Logcat.i(TAG, "destroyActivity");
        Set<String> set = activityMap.keySet();
        if (set.size() > 0) {
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String activityName = iterator.next();
                if (destroyActivityName.equals(activityName)) {
                    activityMap.get(activityName).finish();
                    Logcat.i(TAG, "finish " + destroyActivityName);
                }
            }
        }

        activityMap.clear();
    }

    public static com.drasano.bVNC.RemoteEvent getVncClient() {
        return vncClient;
    }

    public static void addActivity(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<Activity>();
        }
        activities.add(activity);
    }

    // 单例模式中获取唯一的MyApplication实例
    public static MyApplication getInstance() {
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static void removeActivity(Activity activity) {
        // If the same activity was added twice, only its first occurrence is removed.
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public static Activity getTopActivity() {
        if (activities != null && activities.size() > 0) {
            return activities.get(0);
        }
        return null;
    }

    // 粗暴销毁所有的Activity
    public static void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    // 销毁Checker线程
    private void stopUsbHandling() {
        if (timerRunner != null) {
            timerRunner.stop();
        }
    }

    // 获取Application的Context
    public Context getAppContext() {
        // Goes through the static instance, so this is the context of whichever object getInstance
        // returns.
        return MyApplication.getInstance().getApplicationContext();
    }

    /**
     * 方便杀掉应用程序
     * <p>
     * 1.结束所有的activity
     * <p>
     * 2.结束handler
     * <p>
     * 3.进程退出
     */
    public void exitApp() {
        Logcat.d(TAG, "toExit");
        // Pending checks are removed and the USB timer is stopped before activities are finished;
        // killing the process comes last because nothing after it runs.
        handler.removeMessages(MSG_CHECK);
        stopUsbHandling();
        finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance returns this object during the initialization below.
        instance = this;
        AppEnv.init2(getApplicationContext());
        // the app and file lists show their icons through the image loader
        AppEnv.initImageLoader(getApplicationContext());

        // 初始化宿主应用的Context为AppEnvironment
        AppEnv.setHostContext(getApplicationContext());

        // 激活sp配置
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());

        ConnectionBeanAction.getDbVersion();

        // 初始化管理意外崩溃的管理器
        CrashHandler.getInstance().init(getApplicationContext());

        // 皮肤管理器
        SkinManager.getInstance().init(this);
        SkinManager.getInstance().load();

        // 初始化处理USB广播的管理器
        usbManager = UsbmuxdManager.getInstance();
        // The listener is set before usbManager.init is called further down.
        usbManager.setListener(new LifecycleRegistrar(this));

        // 初始化广播接收器
        ManagerAccessor.getUiInstance().register();
        ManagerAccessor.getHeadsetManager().register();
        ManagerAccessor.getNetworkManager().registerNetworkListener();

        // 注册监视USB接口的线程
        usbManager.init();

        // getInstance is static and returns this object here. When the audio service is present,
        // speakerphone is turned on in normal mode.
        audioManager = (AudioManager)this.getInstance().getSystemService(
        		Context.AUDIO_SERVICE);
        if(audioManager != null){
        	audioManager.setSpeakerphoneOn(true); 
			audioManager.setMode(AudioManager.MODE_NORMAL); 
        }
    }

    @Override
    public void onTerminate() {
        Logcat.d(TAG, "onTerminate");

        stopUsbHandling();
        // 销毁广播接收器，离开应用
        ManagerAccessor.getUiInstance().unregister();
        ManagerAccessor.getHeadsetManager().unregister();
        ManagerAccessor.getNetworkManager().unregisterNetworkListener();

        // Only the dp VPN type is stopped; any failure is logged and super.onTerminate still runs.
        try {
            String vpnType = SpUtils.getVPNType();
            if ("dp".equals(vpnType)) {
                Logcat.d(TAG, "start StopVPN");
                VpnConnector.getInstance().stopVpn();
                Logcat.d(TAG, "end StopVPN");
            }
        } catch (Exception e) {
            Logcat.e(TAG, "vpnLogout failed");
        }
        super.onTerminate();
    }

}
