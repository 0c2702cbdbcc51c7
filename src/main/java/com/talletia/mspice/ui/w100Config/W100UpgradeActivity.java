/*
 * Screen that lists configuration items holding an upgrade file, lets the user search and pick
 * one, and drives a W100 upgrade over USB. ConfigController loads items off the main thread and
 * reports through onSuccess, where items without a type-3 file are dropped. Tapping an item opens
 * a confirmation dialog leading to sendUpgrade. sendUpgrade may reopen the USB accessory in
 * upgrade stage 1, then starts the download and shows a spinner. EventBus events then advance or
 * end the upgrade.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.UsbConnStatusManager;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class W100UpgradeActivity extends FragmentActivity implements ConfigControllerCallback {

    /**
     * Intent extra key shared by start and onCreate.
     */
    private static final String LOGOUT_EXTRA = "isLogout";

    /**
     * These fields are package-private so ItemClickListener, RefreshTask and other classes in this
     * package can reach them. downloadDir is set in initData from the external storage root and
     * the package name, and ends with a separator.
     */
    ConfigController dataManager;
    ConfigListAdapter adapter;
    ConfigItem selectedItem;
    String downloadDir;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private boolean isLogout;

    private Disposable timeoutDisposable;
    private ProgressDialog progressDialog;
    private ProgressTimerThread unusedHelper;

    /**
     * Becomes true on the first sendUpgrade and is never reset in this class, so later sends skip
     * the reconnect block; onDestroy also checks it.
     */
    private boolean isUpgrading = false;

    public W100UpgradeActivity() {
    }

    public static void start(Context context, boolean isLogout) {
        Intent intent = new Intent(context, W100UpgradeActivity.class);
        intent.putExtra(LOGOUT_EXTRA, isLogout);
        context.startActivity(intent);
    }

    void showUpgradeDialog(ConfigItem configItem) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_w100_config, null, false);
        // Both the cancel listener and the upgrade listener receive this dialog.
        AlertDialog mDailog = new AlertDialog.Builder(this).create();

        ImageView mImageView = (ImageView) dialogView.findViewById(R.id.image);
        mImageView.setImageResource(R.drawable.upgrade);

        TextView mTitle = (TextView) dialogView.findViewById(R.id.title);
        mTitle.setText("升级配置");

        TextView mMessage = (TextView) dialogView.findViewById(R.id.tv_message);
        mMessage.setText("配置名称：" + configItem.getConfigName());

        TextView mTips = (TextView) dialogView.findViewById(R.id.tv_tips);
        mTips.setVisibility(View.VISIBLE);

        Button Cancel = (Button) dialogView.findViewById(R.id.bt_negtive);
        Cancel.setOnClickListener(new DismissClickListener(this, mDailog));

        Button upgrade = (Button) dialogView.findViewById(R.id.bt_positive);
        upgrade.setText("升级");
        upgrade.setOnClickListener(new UpgradeConfirmListener(this, configItem, mDailog));

        mDailog.setCancelable(false);
        mDailog.show();

        // Size and content are applied after show(), so the inflated layout replaces the dialog's
        // default content and the window wraps it.
        Window dialogWindow = mDailog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setContentView(dialogView);
    }

    void sendUpgrade(ConfigItem configItem, int fileType) {
        // Reconnects only before the first upgrade and only if the W100 is not connected; upgrade
        // stage 1 is set between logging and opening the accessory.
        if (!isUpgrading) {
            //如果w100没有连接，则重新连接:
            if (!UsbTransactionManager.getInstance().isW100Connected()) {
                UsbAccessory accessory = UsbConnStatusManager.getInstance().getAccessory();
                UsbTransactionManager.getInstance().init();
                UsbTransactionManager.getInstance().logAccessoryInfo(accessory);
                UsbTransactionManager.getInstance().setUpgradeStage(1);
                UsbTransactionManager.getInstance().openAccessory(accessory);
            }
        }
        isUpgrading = true;
        // Unlike the configuration screen, no timeout is scheduled here; the spinner stays until
        // an upgrade event dismisses it or the screen closes.
        dataManager.downloadInBackground(configItem, downloadDir, fileType);
        showProgress();
    }

    /**
     * 过滤出符合条件的数据，并更新显示
     *
     * @param text 搜索关键字
     */
    void filter(CharSequence text) {
        // Empty text restores the full list, while other text clears the old filter result first.
        // Both casts require the controller to return ArrayList instances.
        if (text.length() == 0) {
            setSearchActive(false);
            adapter.setItems((ArrayList<ConfigItem>) dataManager.getItems());
            adapter.setKeyword(text.toString());
        } else {
            setSearchActive(true);
            dataManager.getFilteredItems().clear();
            List<ConfigItem> configItems = dataManager.filterItems(text.toString());
            adapter.setKeyword(text.toString());
            adapter.setItems((ArrayList<ConfigItem>) configItems);
        }
    }

    /**
     * 设置输入框状态
     *
     * @param active 是否处于输入状态
     */
    private void setSearchActive(boolean active) {
        if (active) {
            searchLayout.setBackground(getResources().getDrawable(R.drawable.common_sharp_seach_blue));
            searchIcon.setBackgroundResource(R.drawable.search_icon_input);
        } else {
            searchLayout.setBackground(getResources().getDrawable(R.drawable.common_sharp_seach_bg));
            searchIcon.setBackgroundResource(R.drawable.search_icon_none);
        }
    }

    private void initData() {
        dataManager = new ConfigController();
        dataManager.setCallback(this);
        // The first load runs on a new thread via W100UpgradeCancelRunnable, after the callback is
        // set so its result reaches onSuccess or onFailure.
        Schedulers.newThread().scheduleDirect(new W100UpgradeCancelRunnable(this));
        initViews();
        initSearch();
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator;
    }

    private void initViews() {
        findViewById(R.id.iv_titile).setOnClickListener(new BackClickListener(this));
        View emptyView = findViewById(R.id.tv_empty);
        adapter = new ConfigListAdapter(this, R.layout.w100_configure_item);
        ListView list = (ListView) findViewById(R.id.lv_configure);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickListener(this));
        swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.mswipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.cursor_ripple_color));
        // The empty view is also a pull target, so refresh works while tv_empty is showing instead
        // of the list.
        swipeRefreshLayout.setTargetIds(R.id.lv_configure, R.id.tv_empty);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchIcon = (ImageView) findViewById(R.id.id_search_icon);
    }

    private void initSearch() {
        EditText searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new UpgradeSearchWatcher(this));
    }

    private void finishWithResult() {
        dataManager.loginAndFinish(this, isLogout);
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在升级");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

    }

    private void showProgress() {
        if (null == progressDialog) {
            createProgressDialog();
        }

        progressDialog.show();
    }

    private void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onSuccess() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Filters in place the list returned by getItems: an item stays only if at least one of
        // its files has type 3. getFiles must return an ArrayList for the cast to hold. For
        // example, items whose files are typed [1], [3] and [2] leave only the [3] item.
        ArrayList<ConfigItem> arrayList = (ArrayList<ConfigItem>) dataManager.getItems();
        //去除arrayList中不含3类型文件的Item
        for (int i = 0; i < arrayList.size(); i++) {
            ConfigItem item = arrayList.get(i);
            ArrayList<ConfigFile> arrayList1 = (ArrayList<ConfigFile>) item.getFiles();
            int numType3 = 0;
            for (int k = 0; k < arrayList1.size(); k++) {
                ConfigFile item1 = arrayList1.get(k);
                int k1 = item1.getType();
                if (k1 == 3) {
                    numType3++;
                }
            }
            if (numType3 < 1) {
                // After a removal the next item shifts into slot i, so stepping i back makes the
                // loop check it. With [1],[3],[2], the [1] item is removed at i=0, [3] is checked
                // again at 0, and [2] is removed at 1.
                arrayList.remove(i);
                i--;

            }
        }
        adapter.setItems(arrayList);
    }

    @Override
    public void onFailure() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_w100_configure);
        // Read before initData; a missing extra counts as false.
        isLogout = getIntent().getBooleanExtra(LOGOUT_EXTRA, false);
        initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
        // Once an upgrade has started, the transaction manager is told the W100 is connected when
        // this screen is destroyed.
        if(isUpgrading){
            UsbTransactionManager.getInstance().setW100Connected(true);
        }
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BusEvent event) {
        Logcat.d("EventBus:", event.toString());
        //发送成功/失败，都应该取消定时器
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
        // Events 5 and 6 leave the spinner up and start the next step on a new thread. Events 4, 8
        // and 9 close it with a message and keep the screen open. Events 3 and 7 close it and go
        // through loginAndFinish, with 7 showing a success toast first.
        switch (event.getType()) {
            case 3:
                dismissProgress();
                finishWithResult();
                break;
            //升级过程事件处理
            case 4:
                Logcat.d("EventBus:", "UPDATEINFO_FAILED");
                dismissProgress();
                ToastUtil.show("无需升级，请确认当前版本");
                break;
            case 5:
                Logcat.d("EventBus:", "UPDATEINFO_SUCCESS");
                Schedulers.newThread().scheduleDirect(new W100UpgradeStartRunnable(this));
                break;
            case 7:
                Logcat.d("EventBus:", "UPGRADE_SUCCESS");
                dismissProgress();
                ToastUtil.showLayout(R.layout.custom_toast_upgrade_success);
                finishWithResult();
                break;
            case 8:
                Logcat.d("EventBus:", "UPGRADE_FAILED");
                dismissProgress();
                ToastUtil.showLayout(R.layout.custom_toast_upgrade_failed);
                break;
            case 6:
                Logcat.d("EventBus:", "REUPGRADE");
                Schedulers.newThread().scheduleDirect(new W100UpgradeRetryRunnable(this));
                break;
            case 9:
                Logcat.d("EventBus:", "UPGRADE_CHECK_FAILED");
                dismissProgress();
                ToastUtil.show("升级检测失败");
                break;

            default:
                break;
        }
    }


}
