/*
 * Screen that lists W100 configuration items, lets the user search and pick one, and sends it to
 * the device over USB. ConfigController loads items on a background thread and reports back
 * through onSuccess and onFailure. Picking an item opens ConfigDialog. sendConfig then reconnects
 * USB if needed, starts the download into downloadDir, shows a spinner and arms a 20-second
 * timeout. EventBus results cancel the timeout, clear the spinner, delete the downloaded zip, and
 * reload the list or report failure; type 3 hands off to loginAndFinish with the logout flag this
 * screen was started with.
 */
package com.talletia.mspice.ui.w100Config;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talletia.mobile.R;
import com.talletia.mspice.usb.UsbConnStatusManager;
import com.talletia.mspice.usb.UsbTransactionManager;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: USB连接后,配置下发Activity
 */

public class W100ConfigureActivity extends FragmentActivity implements ConfigControllerCallback {


    /**
     * Intent extra key shared by start and onCreate.
     */
    private static final String LOGOUT_EXTRA = "isLogout";

    /**
     * These fields are package-private, so other classes in this package can reach the controller,
     * the adapter and the current selection.
     */
    ConfigController dataManager;
    ConfigListAdapter adapter;
    ConfigItem selectedItem;
    private RelativeLayout searchLayout;
    private ImageView searchIcon;
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progressDialog;
    /**
     * Set in initData to the external storage root, then the package name, with a trailing
     * separator; used as the directory for downloads and zip cleanup.
     */
    private String downloadDir;
    private boolean isLogout;
    /**
     * Pending 20-second send timeout from sendConfig; it is null or disposed once any bus event
     * arrives.
     */
    private Disposable timeoutDisposable;

    public W100ConfigureActivity() {
    }

    public static void start(Context context, boolean isLogout) {
        Intent intent = new Intent(context, W100ConfigureActivity.class);
        intent.putExtra(LOGOUT_EXTRA, isLogout);
        context.startActivity(intent);
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps do not close it;
     * ConfirmClickCallback receives both the item and the dialog.
     */
    void showConfigDialog(ConfigItem configItem) {
        ConfigDialog configDialog = new ConfigDialog(this, R.style.w100ConfigureDialog);
        configDialog.setCancelable(false);
        configDialog.setConfigName(configItem.getConfigName());
        configDialog.setListener(new ConfirmClickCallback(this, configItem, configDialog));
        configDialog.show();
    }

    void sendConfig(ConfigItem configItem, int fileType) {
        //如果w100没有连接，则重新连接:
        if (!UsbTransactionManager.getInstance().isW100Connected()) {
            UsbAccessory accessory = UsbConnStatusManager.getInstance().getAccessory();
            UsbTransactionManager.getInstance().init();
            UsbTransactionManager.getInstance().logAccessoryInfo(accessory);
            UsbTransactionManager.getInstance().openAccessory(accessory);
        }
        dataManager.downloadInBackground(configItem, downloadDir, fileType);
        // If no bus event arrives within 20000 ms, SendFailedRunnable runs on the main thread;
        // onEvent disposes this timer on any event.
        timeoutDisposable = AndroidSchedulers.mainThread().scheduleDirect(new SendFailedRunnable(this), 20000, TimeUnit.MILLISECONDS);
        showProgress();
    }


    /**
     * Reloads the item list in the background after a successful send; onSuccess shows it.
     */
    void sendSelected() {
        Schedulers.newThread().scheduleDirect(new ConfigureRefreshTask(this));
    }

    /**
     * 过滤出符合条件的数据，并更新显示
     *
     * @param text 搜索关键字
     */
    void filter(CharSequence text) {
        // Empty text restores the controller's full list; other text clears the previous filter
        // result before filtering again. Both branches cast to ArrayList, so the controller must
        // return ArrayList instances.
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
        // The callback is set before the first background load so that its result can reach
        // onSuccess or onFailure.
        dataManager = new ConfigController();
        dataManager.setCallback(this);
        Schedulers.newThread().scheduleDirect(new ConfigureRefreshTask(this));
        initViews();
        initSearch();
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + this.getPackageName() + File.separator;
    }

    private void initViews() {
        findViewById(R.id.iv_titile).setOnClickListener(new FinishClickListener(this));
        View emptyView = findViewById(R.id.tv_empty);
        adapter = new ConfigListAdapter(this, R.layout.w100_configure_item);
        ListView list = (ListView) findViewById(R.id.lv_configure);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ConfigItemClickListener(this));
        swipeRefreshLayout = (MultiSwipeRefreshLayout) findViewById(R.id.mswipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.cursor_ripple_color));
        // Both the list and its empty view are pull targets, so refresh still works when the list
        // is empty and tv_empty is showing.
        swipeRefreshLayout.setTargetIds(R.id.lv_configure, R.id.tv_empty);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener2(this));
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        searchIcon = (ImageView) findViewById(R.id.id_search_icon);
    }

    private void initSearch() {
        EditText searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new ConfigureSearchWatcher(this));
    }

    /**
     * Passes on the flag from the starting screen, which records whether the VPN session was
     * logged out before this screen opened.
     */
    final void finishWithResult() {
        dataManager.loginAndFinish(this, isLogout);
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在下发");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

    }

    /**
     * The dialog is built on the first send and reused for later sends.
     */
    private void showProgress() {
        if (null == progressDialog) {
            createProgressDialog();
        }

        progressDialog.show();
    }

    final void dismissProgress() {
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onSuccess() {
        // Stops the pull spinner if a swipe started this load; the list then shows the full item
        // set, not any active search filter.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        adapter.setItems((ArrayList<ConfigItem>) dataManager.getItems());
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
        // Closes the spinner while this activity's window still exists.
        dismissProgress();
        super.onDestroy();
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

        switch (event.getType()) {
            // Success: show a confirmation toast, delete the downloaded zip, then reload the list
            // after 1000 ms through ConfigureLoadTask on the main thread.
            case 1:
                Logcat.d("EventBus:", "    send success");
                dismissProgress();
                ToastUtil.show();
                dataManager.deleteZipAsync(downloadDir);
                AndroidSchedulers.mainThread().scheduleDirect(new ConfigureLoadTask(this), 1000, TimeUnit.MILLISECONDS);
                break;
            // Failure: delete the zip and ask the user to retry; the list is left as it is.
            case 0:
                dismissProgress();
                dataManager.deleteZipAsync(downloadDir);
                ToastUtil.show("下发失败,请重试");
                break;

            case 3:
                dismissProgress();
                finishWithResult();
                break;

            default:
                break;
        }
    }


}
