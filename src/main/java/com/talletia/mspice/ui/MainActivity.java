/*
 * Hosts the main screen: a four-page pager (desktops, cloud files, app list, settings) switched by
 * a row of tab layouts, a bottom menu for file operations, and an exit dialog. onCreate builds the
 * views, listeners, dialog and pager in that order, then shows a loading dialog. When
 * onServiceBinderConnected fires, one callback object is registered for both start and restart
 * events. The login result is then read, and either a desktop refresh is scheduled or the activity
 * finishes. Desktop start, restart and WebDAV calls go through the inherited
 * iraiServiceBinderProxy, and handler carries results and delayed work back into this activity.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.ispace.FileFilter;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.ui.adapter.BottomMenuAdapter;
import com.talletia.ispace.ui.adapter.menu.BottomMenuItem;
import com.talletia.ispace.ui.adapter.menu.MoreMenuItem;
import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.ispace.ui.spacefile.SpaceFileFragment;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.adapter.FragmentListPagerAdapter;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.ui.setting.AppListFragment;
import com.talletia.mspice.ui.setting.DesktopFragment;
import com.talletia.mspice.ui.setting.SettingFragment;
import com.talletia.mspice.ui.biometricprompt.fingerprint.FingerPrintActivity;
import com.talletia.mspice.ui.callback.IIraiRestartCallBack;
import com.talletia.mspice.ui.callback.IIraiStartCallBack;
import com.talletia.mspice.ui.callback.IWebDavHttpCallBack;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.uipad.GestureVerifyPadActivity;
import com.talletia.mspice.uipad.LoginPadActivity;
import com.talletia.mspice.util.ClientUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.view.MyLinearLayout;
import com.talletia.mspice.view.MyViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * description：主界面
 */
public class MainActivity extends ABinderActivity {
    /**
     * 日志tag
     */
    static final String TAG                   = MainActivity.class.getSimpleName();
    // 底部TAB层
    // 四个子布局
    private LinearLayout desktopLayout;
    private LinearLayout appStoreLayout;
    private LinearLayout configLayout;
    private LinearLayout cloudFileLayout;
    // 四个Tab文本
    TextView   desktopTab;
    /**
     * Tab labels and the icons below are recoloured together: resetTabColors sets all four to the
     * normal colour and icon, and initViews starts with the desktop pair highlighted.
     */
    TextView   appStoreTab;
    TextView   configTab;
    TextView   cloudFileTab;
    // 四个Tab图标
    ImageView desktopIcon;
    ImageView appStoreIcon;
    ImageView configIcon;
    ImageView cloudFileIcon;

    // 主界面
    MyViewPager mainPager;
    // 主界面碎片管理器
    private FragmentListPagerAdapter pagerAdapter;
    // 主界面碎片集合
    private List<Fragment>           fragments     = new ArrayList<Fragment>();
    // 云桌面碎片
    public DesktopFragment desktopFragment;
    // 云文件碎片
    SpaceFileFragment      fileFragment;
    // 个人档案、设置碎片
    private SettingFragment          settingsFragment;

    /**
     * A single exit dialog is created in initDialog, reused on every back-key press and handed to
     * the settings fragment, so it must exist before initViewPager runs.
     */
    private AlertDialog exitDialog;

    // 提示工具
    ToastAction                 toast;
    // 用户辅助
    private IraiUserHelper      sessionManager;
    /**
     * The what value that sendResult attaches to each ResultBean message.
     */
    private static final int    MSG_RESULT        = 0;

    // 页面跳转的时候用到的
    private String  lastUserName;
    /**
     * Filled from SpUtils in goToLogin together with lastUserName; the pair is the key for the
     * stored gesture password lookup.
     */
    private String  lastIdAddress;
    /**
     * The gesture password stored for the last user and address. An empty value makes goToLogin
     * skip gesture verification even when gestures are enabled.
     */
    private String  lastToken;
    private boolean gestureOpen   = false;

    /**
     * One object registered as both the start and the restart callback under the
     * MainActivity.class key, created anew on each service connection.
     */
    private MainRestartStartCallback callback;
    /**
     * Set in onServiceBinderConnected from the login result. fetchDesktop indexes into it, so it
     * is only filled once the service has connected with a desktop-list result.
     */
    CsGetDesktopListBean                       desktopList;
    /**
     * Handler built with this activity; it receives result messages, the restart timeout runnable
     * and the delayed desktop refresh.
     */
    Handler    handler   = new MainActivityHandler(this);
    /**
     * Set true by restartDesktop before the restart request is sent, while the timeout runnable is
     * pending.
     */
    boolean    restarting = false;

    /**
     * Restart timeout in milliseconds: 60 * 1000 = 60000, the delay before RestartTimeoutRunnable
     * runs.
     */
    private int restartTimeout = 60 * 1000;

    /**
     * Request code matched in onActivityResult, which adds the overlay once the permission screen
     * returns RESULT_OK.
     */
    private int overlayRequestCode = 100;

    // 已添加到窗口的悬浮视图
    private TextView overlayView;

    // 底部菜单布局
    private MyLinearLayout bottomLayout;
    // 底部菜单
    private BottomMenuAdapter bottomMenuAdapter;

    /**
     *
     * 显示退出对话框
     * @param exitDialog exitDialog
     */
    private void showExitDialog(AlertDialog exitDialog) {
        // Inflated with a null parent because the view is installed in the dialog window below;
        // both buttons get listeners holding this activity and the same dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false);
        ((Button) dialogView.findViewById(R.id.bt_negtive)).setOnClickListener(new DialogDismissClickListener(this, exitDialog));
        ((Button) dialogView.findViewById(R.id.bt_positive)).setOnClickListener(new LogoutClickListener(this, exitDialog));
        // show() comes first: AlertDialog installs its own content when shown, and the window
        // content view set afterwards replaces it with this custom layout.
        exitDialog.show();
        Window dialogWindows = exitDialog.getWindow();
        // Both sizes are WRAP_CONTENT, so the window fits the inflated layout instead of the
        // default dialog width.
        WindowManager.LayoutParams layoutParams = dialogWindows.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindows.setAttributes(layoutParams);
        dialogWindows.setContentView(dialogView);
    }

    /**
     * Wraps the ResultBean in a MSG_RESULT message and queues it on handler, so it is processed
     * from the handler's message loop rather than inside the caller.
     */
    void sendResult(ResultBean resultBean) {
        Message msg = new Message();
        msg.what = MSG_RESULT;
        msg.obj = resultBean;
        handler.sendMessage(msg);
    }

    /**
     *
     * 初始化控件
     */
    private void initViews() {
        // 组装四个子布局
        desktopLayout = (LinearLayout) findViewById(R.id.desktop_ll);
        appStoreLayout = (LinearLayout) findViewById(R.id.appstore_ll);
        configLayout = (LinearLayout) findViewById(R.id.config_ll);
        cloudFileLayout = (LinearLayout) findViewById(R.id.cloud_file_ll);
        // 组装四个Tab文本
        desktopTab = (TextView) findViewById(R.id.desktop_tv);
        appStoreTab = (TextView) findViewById(R.id.appstore_tv);
        configTab = (TextView) findViewById(R.id.config_tv);
        cloudFileTab = (TextView) findViewById(R.id.cloudfile_tv);
        // 组装四个Tab图标
        desktopIcon = (ImageView) findViewById(R.id.desktop_iv);
        appStoreIcon = (ImageView) findViewById(R.id.appstore_iv);
        configIcon = (ImageView) findViewById(R.id.config_iv);
        cloudFileIcon = (ImageView) findViewById(R.id.cloudfile_iv);
        // 拿到主碎片
        mainPager = (MyViewPager) findViewById(R.id.main_vp);
        /*
         * 初始化Tab的实际选择状态：默认选中第一个Tab
         */
        desktopTab.setTextColor(getResources().getColor(R.color.nav_at));
        // Page 0 is selected in initViewPager, so the desktop tab starts highlighted to match.
        desktopIcon.setImageDrawable(getResources().getDrawable(R.drawable.nav_desk_at));

        bottomLayout = (MyLinearLayout) findViewById(R.id.activity_linear_bottom_layout);
        // The bottom menu starts hidden until handleFileAction or showBottomBar shows it; the null
        // checks allow layouts without it.
        if(bottomLayout!=null){
            bottomLayout.setVisibility(View.GONE);
        }

        bottomMenuAdapter = new BottomMenuAdapter(MainActivity.this);
        if (bottomLayout!=null) {
            bottomLayout.setMenuAdapter(bottomMenuAdapter);
        }
    }

    /**
     *
     * 设置Tab点击监听
     */
    private void initListeners() {
        // Indices follow the fragment order built in initViewPager: desktop 0, cloud file 1, app
        // list 2, settings 3. So the app store tab opens page 2 and the config tab opens page 3.
        if (desktopLayout != null) {
            desktopLayout.setOnClickListener(new PageTabClickListener(this, 0));
        }
        if (appStoreLayout != null) {
            appStoreLayout.setOnClickListener(new PageTabClickListener(this, 2));
        }
        if (configLayout != null) {
            configLayout.setOnClickListener(new PageTabClickListener(this, 3));
        }
        if (cloudFileLayout != null) {
            cloudFileLayout.setOnClickListener(new PageTabClickListener(this, 1));
        }
    }

    /**
     *
     * 主碎片界面初始化
     */
    private void initViewPager() {
        // 云桌面碎片
        desktopFragment = new DesktopFragment();
        // The order of these adds fixes the page indices used by the tab listeners; changing it
        // means changing initListeners too.
        fragments.add(desktopFragment);
        // 云文件碎片
        fileFragment = new SpaceFileFragment();
        fragments.add(fileFragment);
        // 应用商店碎片
        fragments.add(new AppListFragment());
        // 个人档案、设置碎片
        settingsFragment = new SettingFragment();
        // onServiceBinderConnected calls setDependencies again with the same arguments once the
        // service is connected.
        settingsFragment.setDependencies(exitDialog, iraiServiceBinderProxy,fileFragment);
        fragments.add(settingsFragment);
        // 把四个碎片放到主碎片管理者中
        this.pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        // 主界面翻页控制
        mainPager.setScrollEnabled(true);
        // 主碎片管理者中装入管理者
        mainPager.setAdapter(this.pagerAdapter);
        // 主碎片界面添加监听器
        mainPager.setOnPageChangeListener(new PageChangeListener(this));
        // A limit of 3 keeps the other three pages alive beside the current one, so none of the
        // four fragments is destroyed when paging.
        mainPager.setOffscreenPageLimit(3);
        // 默认选中第一个
        mainPager.setCurrentItem(0);
    }

    /**
     *
     * 重置四个Tab文字和图标的颜色
     */
    final void resetTabColors() {
        // 重设文字颜色
        desktopTab.setTextColor(getResources().getColor(R.color.four_tab_text));
        // Returns all four tabs to the unselected colour and icon; this leaves none marked, so the
        // caller must then highlight the chosen tab.
        appStoreTab.setTextColor(getResources().getColor(R.color.four_tab_text));
        configTab.setTextColor(getResources().getColor(R.color.four_tab_text));
        cloudFileTab.setTextColor(getResources().getColor(R.color.four_tab_text));
        // 再重设的图形
        desktopIcon.setImageDrawable(getResources().getDrawable(R.drawable.nav_desk));
        appStoreIcon.setImageDrawable(getResources().getDrawable(R.drawable.nav_apps));
        configIcon.setImageDrawable(getResources().getDrawable(R.drawable.nav_set));
        cloudFileIcon.setImageDrawable(getResources().getDrawable(R.drawable.nav_file));
    }

    /**
     *
     * 初始化退出对话框
     */
    private void initDialog() {
        // Created without content; showExitDialog installs the layout and the button listeners
        // each time it is shown.
        this.exitDialog = new AlertDialog.Builder(this).create();
    }

    /**
     *
     * 向窗口添加视图
     */
    private void addOverlayView(){
        // one overlay per activity: a repeated goToLogin adds no second one
        if (overlayView != null) {
            return;
        }
        //需要允许应用在其他应用上层显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // On API 23 and later, without the overlay permission the method returns without
            // adding anything; onActivityResult retries when the permission screen returns.
            if (!Settings.canDrawOverlays(this)) {

                return;
            }
        }

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Uses the application context so the view is not tied to this activity's window;
        // onDestroy removes it explicitly.
        TextView view = new TextView(getApplicationContext());
        view.setGravity(Gravity.CENTER);
        //设置视图不可聚焦
        view.setFocusable(false);
        //设置触摸模式下不可聚焦
        view.setFocusableInTouchMode(false);
        //设置背景颜色
        view.setBackgroundColor(Color.parseColor("#00000000"));
        view.setTextColor(Color.WHITE);
        view.setTextSize(5);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay window type required from API 26 on; earlier
            // releases use TYPE_PHONE.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // The window is 10 by 10 pixels with a fully transparent background.
        params.width = 10;
        params.height = 10;

        // 不能获取焦点，不能有焦点事件，但是触屏、键盘等事件的消息可以发送给该窗口
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        if (windowManager != null) {
            windowManager.addView(view, params);
            // overlayView is set only after addView has run. So onDestroy removes exactly the view
            // that was added, and the early return above blocks duplicates.
            overlayView = view;
        }
    }

    /**
     * Chooses the unlock screen in priority order. Fingerprint comes first, when enabled and
     * IsNeed4aAuthentication is false. Gesture comes next, when enabled with a non-empty stored
     * gesture password. Otherwise the password login opens, and tablets get the Pad variants.
     * Example: gestures on, fingerprint off and an empty stored token open LoginActivity on a
     * phone.
     */
    public void goToLogin() {
        gestureOpen = SpUtils.IsOpenGesture();
        lastUserName = SpUtils.getLastUserName();
        lastIdAddress = SpUtils.getLastIdAddress();
        lastToken = sessionManager.getGesturePassword(lastUserName, lastIdAddress);
        if (SpUtils.IsOpenFingerPrint() && !SpUtils.IsNeed4aAuthentication()) {
            FingerPrintActivity.startActivity(this, false, lastUserName, lastIdAddress);
        } else if (gestureOpen && !TextUtils.isEmpty(lastToken) && !SpUtils.IsNeed4aAuthentication()) {
            if (ClientUtil.isTablet(this)) {
                GestureVerifyPadActivity.start(this);
            } else {
                GestureVerifyActivity.launch(this);
            }
        } else {
            if (ClientUtil.isTablet(this)) {
                LoginPadActivity.start2(this, false);
            } else {
                LoginActivity.startLoginActivity(this, false);
            }
        }
    }

    /**
     * index addresses desktopList, so this is usable only after onServiceBinderConnected has
     * stored a login result; cb is passed through to the service call.
     */
    public void fetchDesktop(int index, IWebDavHttpCallBack cb) {
        iraiServiceBinderProxy.toStartWebDav(desktopList.getDesktop(index), cb);
    }

    /**
     *
     * 处理文件操作，如：粘贴等
     */
    public void handleFileAction(FileListController fileListController) {
        // 根据当前文件操作切换底部菜单
        FileFilter fileFilter = fileListController.getFilter();
    ArrayList<FileInfo> fileInfos = fileListController.getSelectedItems();

        // The paste menu appears only when all of these hold: select mode is off, the filter is
        // COPY or MOVE, and at least one item is selected. Example: filter MOVE with two selected
        // items and select mode off shows the paste menu. The same case with an empty selection
        // falls back to the edit menu and hides the bar.
        if ((fileListController.isSelectMode() || fileFilter == null || (!FileFilter.COPY.equals(fileFilter) && !FileFilter.MOVE.equals(fileFilter)))
                || (null == fileInfos || fileInfos.size() <= 0)) {

            // showEditMenu also clears the controller's filter and selection, so this branch drops
            // any pending copy or move.
            showEditMenu(fileListController);

            if(bottomLayout!=null) {bottomLayout.setVisibility(View.GONE);}

        } else {
            showPasteMenu(fileListController);

            if(bottomLayout!=null)bottomLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The progress dialog is shown only while the USB device reports not ready; the start request
     * is sent either way.
     */
    public void startDesktop(CsGetDesktopListBean.Desktop desktop) {
        if (!UsbTransactionManager.getInstance().isW100Ready()) {
            showProgressDialog(MyRInfo.getStringByID(R.string.wait_irai));
        }
        iraiServiceBinderProxy.toStart(desktop);
    }

    /**
     * Acts only when msg equals the server_error string; null and any other text are ignored.
     */
    public void showServerError(String msg) {
        if (msg != null && msg.equals(getString(R.string.server_error))) {
            com.drasano.bVNC.do_.a(this, "55", buildErrorMessage());
        }
    }

    public void showBottomBar() {
        if (bottomLayout != null)
            bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     *
     * 设置编辑菜单
     * @param fileListController fileListController
     */
    public void showEditMenu(FileListController fileListController) {//底部显示编辑菜单
        // Clearing the filter and selection first leaves the controller in a plain browse state
        // before the four action items are offered.
        fileListController.setFilter(null, null);
        fileListController.clearSelection();
        List<MoreMenuItem> fileMenuDataList = new ArrayList<MoreMenuItem>();
        // Each item carries the FileFilter for its action; COPY and MOVE are the two values for
        // which handleFileAction shows the paste menu.
        BottomMenuItem download = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_download), FileFilter.DOWNLOAD);
        BottomMenuItem moveClound = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_cut), FileFilter.MOVE);
        BottomMenuItem copy = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_copy), FileFilter.COPY);
        BottomMenuItem delete = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_delete), FileFilter.DELE);
        fileMenuDataList.add(download);
        fileMenuDataList.add(moveClound);
        fileMenuDataList.add(copy);
        fileMenuDataList.add(delete);
        bottomMenuAdapter.setMenuItems(fileMenuDataList);
    }

    /**
     * The timeout runnable is posted before the request is sent, so a timeout is pending for
     * restartTimeout (60000) ms from the moment the request goes out.
     */
    public void restartDesktop(CsGetDesktopListBean.Desktop desktop) {
        showProgressDialog(MyRInfo.getStringByID(R.string.wait_to_restart));
        restarting = true;
        // 60秒重启超时
        handler.postDelayed(new RestartTimeoutRunnable(this), restartTimeout);
        iraiServiceBinderProxy.toRestart(desktop);
    }

    public void hideBottomBar() {
        if (bottomLayout != null)
            bottomLayout.setVisibility(View.GONE);
    }

    /**
     *
     * 设置粘贴菜单
     * @param fileListController fileListController
     */
    public void showPasteMenu(FileListController fileListController) {
        // Unlike showEditMenu, this leaves the controller's filter and selection untouched, since
        // the pending copy or move still needs them; all three items are built with a null filter.
        List<MoreMenuItem> fileMenuDataList = new ArrayList<MoreMenuItem>();
        BottomMenuItem past = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_past), null);
        BottomMenuItem create = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_create), null);
        BottomMenuItem cancel = new BottomMenuItem(fileListController, MainActivity.this,
                this.getResources().getString(R.string.bottom_cancle), null);

        fileMenuDataList.add(past);
        fileMenuDataList.add(create);
        fileMenuDataList.add(cancel);

        bottomMenuAdapter.setMenuItems(fileMenuDataList);
    }

    /**
     * Empty hook called from onCreate after the pager is built.
     */
    public void onDataReady() {
    }

    /**
     * Empty hook called from onDestroy after the service callbacks are removed.
     */
    public void onCleanup() {
    }

    /**
     * 构建错误信息
     *
     * @return 错误信息文本
     */
    public String buildErrorMessage() {
        // Layout of the result: prefix plus the server_error text, then CRLF CRLF, then
        // help_for_connection. The check-network and restart strings follow, each after CRLF and a
        // space.
        final String inputError = "错误信息:";
        final String errorLastPart = "\r\n\r\n";
        StringBuilder sb = new StringBuilder();
        sb.append(inputError).append(getString(R.string.server_error)).append(errorLastPart);
        sb.append(getString(R.string.help_for_connection)).append("\r\n ")
                .append(getString(R.string.chek_newwork)).append("\r\n ")
                .append(getString(R.string.restart_app_and_reconnect));
        return sb.toString();
    }

    /**
     *
     *  回调方法：
     *  调用startActivityForResult方法启动新的Activity的时候，当用户操作完成返回原来的Activity的时候执行的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are checked against each request code independently. Code 1 needs result 1 and
        // reads the dir extra, code 2 needs result 2, and code 4 reopens the WebDAV root whatever
        // the result.
        super.onActivityResult(requestCode, resultCode, data);
        Logcat.d(TAG, "onActivityResult_arg0:" + requestCode + "  arg1:" + resultCode);

        // The permission is checked again because the result code alone does not prove that
        // overlay access was granted.
        if (requestCode == overlayRequestCode && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    addOverlayView();
                }
            }
        }

        // 打开返回的目录
        if (requestCode == 1 && resultCode == 1) {
            Bundle bundle = data.getExtras();
            if (fileFragment != null) {
                if (null != bundle)
                    fileFragment.openDirectory(bundle.getString("dir"));
            }
        }
        // 重新打开云文件根目录
        if (requestCode == 2 && resultCode == 2) {
            if (fileFragment != null) {
                fileFragment.openWebdavRoot();
            }
        }

        // 重新打开云文件根目录
        if (requestCode == 4) {
            if (fileFragment != null) {
                fileFragment.openWebdavRoot();
            }
        }
    }

    /**
     *
     * 创建页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews must run before initListeners and initViewPager, which use its
        // views, and initDialog must run before initViewPager, which hands exitDialog to the
        // settings fragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toast = new ToastAction();
        sessionManager = new IraiUserHelper();

        // 初始化控件
        initViews();
        // 设置监听
        initListeners();
        // 初始化对话框
        initDialog();
        // 设置视图显示
        initViewPager();

        onDataReady();

        //需要允许应用在其他应用上层显示
        addOverlayView();

        // The loading dialog is shown last; nothing in onCreate dismisses it.
        showProgressDialog(MyRInfo.getStringByID(R.string.load));
    }

    /**
     * Unregisters both callbacks under the MainActivity.class key used when registering, then
     * removes the overlay window. Clearing overlayView makes a repeated removal a no-op.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (iraiServiceBinderProxy != null) {
            iraiServiceBinderProxy.removeStartCallBack(MainActivity.class);
            iraiServiceBinderProxy.removeRestartCallBack(MainActivity.class);
        }
        this.onCleanup();
        if (overlayView != null) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     *
     * 监听按钮的使用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. If the file fragment's handleBackPressed returns false, nothing
        // else happens. Otherwise a visible bottom menu is closed and the file list reset, and
        // only when no menu is shown does the exit dialog appear. Example: handleBackPressed
        // returns true while the bar shows, so the list reloads and the bar hides.
        boolean result;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // 云文件页面自行处理返回键
            if (fileFragment != null && fileFragment.handleBackPressed() == false) {
            } else if (bottomLayout != null && bottomLayout.isShown()) {
                if (fileFragment != null)
                    fileFragment.resetAndReload();
                bottomLayout.setVisibility(View.GONE);
            } else {
                showExitDialog(this.exitDialog);
            }
            result = true;
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;

    }

    /**
     *
     * 检查权限的申请结果（申请权限的时候点击了允许还是禁止）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Log.i(TAG,"onRequestPermissionsResult requestCode="+requestCode + ";permissions=" + Arrays.toString(permissions) + ";grantResults=" + Arrays.toString(grantResults));

        // Any value other than 0 (PERMISSION_GRANTED) marks the request as not fully granted; a
        // null or empty grantResults counts as all granted.
        boolean isAllGrant = true;
        if(grantResults!= null){
            for (int result : grantResults) {
                if (result != 0) {
                    isAllGrant = false;
                }
            }
        }
        // Only the request code held in permissionRequestCode (1) produces a toast; other codes
        // only reach the superclass.
        if (requestCode == permissionRequestCode) {
            if (isAllGrant) {
                // 用户允许权限
                toast.makeToast(R.string.Successfully_set_permissions);
            } else {
                // 用户不允许权限
                toast.makeToast(R.string.Permission_setting_failed);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only defers to the superclass.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * After the superclass has saved state, the support library's fragment entry is dropped. On
     * recreation the FragmentManager then restores no fragments, and the ones onCreate builds are
     * the only ones.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
        if(outState != null ){
            super.onSaveInstanceState(outState);
            Log.d(TAG, "onSaveInstanceState_remove");
            outState.remove("android:support:fragments");
        }
    }

    // 权限申请请求码
    private static int permissionRequestCode = 1;

    /**
     * Registers a fresh callback and passes the dependencies to the settings fragment again, then
     * checks the login result. A successful desktop-list result schedules
     * MainDesktopRefreshRunnable after 200 ms, and a failed one shows its message. Any other or
     * missing result finishes the activity.
     */
    @Override
    public void onServiceBinderConnected(ComponentName name) {
        callback = new MainRestartStartCallback(this);
        // The same object is cast to both callback interfaces and keyed by MainActivity.class,
        // matching the removals in onDestroy and onServiceBinderDisconnected.
        iraiServiceBinderProxy.addStartCallBack(MainActivity.class, (IIraiStartCallBack) callback);
        iraiServiceBinderProxy.addRestartCallBack(MainActivity.class, (IIraiRestartCallBack) callback);
        if (settingsFragment != null) {
            settingsFragment.setDependencies(exitDialog, iraiServiceBinderProxy,fileFragment);
        }
        ResultBean resultBean = iraiServiceBinderProxy.getLoginResult();
        // 功能健壮性判断
        if (resultBean != null && resultBean.getType().equalsIgnoreCase(CsGetDesktopListBean.TAG)) {
            desktopList = (CsGetDesktopListBean) resultBean;
            if (desktopList.ifSucc()) {
                Logcat.d(TAG, desktopList.toString());
                // 延时200毫秒加载桌面信息
                handler.postDelayed(new MainDesktopRefreshRunnable(this), 200);
            } else {
                toast.makeToast(desktopList.getMesg());
            }
        } else {
            this.selfFinish();
        }
    }

    /**
     * Removes both callbacks under the key used in onServiceBinderConnected; a later connection
     * registers a new callback.
     */
    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
        Logcat.d(TAG, "onServiceBinderDisconnected");
        iraiServiceBinderProxy.removeStartCallBack(MainActivity.class);
        iraiServiceBinderProxy.removeRestartCallBack(MainActivity.class);
    }
}
