/*
 * About screen built on ABinderActivity. It shows the current version name from AppUpdateManager,
 * hides some layout parts for specific package names, and starts an update check on creation with
 * a callback bound to this activity. The update button opens a download page in the browser by a
 * package-specific route, and the title's back button finishes the screen.
 */
package com.talletia.mspice.ui;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.AppUpdateManager;
import com.talletia.mspice.UpdateCheckListener;
import com.talletia.mspice.http.updatebyZteMarket;

/**
 * 功能：介绍APP
 */
public class AboutUsActivity extends ABinderActivity implements View.OnClickListener {
    public static final String TAG = AboutUsActivity.class.getSimpleName();
    private TextView verValueTv;

    @Override
    public void onServiceBinderConnected(ComponentName name) {
    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {
    }

    /**
     * 检测更新回调
     */
    private UpdateCheckListener updateListener;
    /**
     * 检测更新按钮
     */
    Button updateNowBtn;
    private TextView macLabelTv;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 返回到上一个Activity
     */
    private ImageButton titleLeftBtn;

    private LinearLayout bottomLayout;
    private String url = "";

    /**
     * 初始化控件
     */
    public void initViews() {
        verValueTv = (TextView) findViewById(R.id.ver_values_tv);
        updateNowBtn = (Button) findViewById(R.id.update_now_bt);

        titleTv = (TextView) findViewById(R.id.title_tv);
        macLabelTv = (TextView) findViewById(R.id.mac_label);
        macLabelTv.setVisibility(View.GONE);
        titleTv.setText(getResources().getString(R.string.about_us));

        titleLeftBtn = (ImageButton) findViewById(R.id.title_left_btn);
        verValueTv.setText(AppUpdateManager.getInstance().getCurrentVersionName());
        // Starts hidden, so the update branch of onClick runs only once something makes the button
        // visible.
        updateNowBtn.setVisibility(View.GONE);
        // For this fixed set of four package names the bottom layout is hidden; its view is looked
        // up only in that case, so bottomLayout stays null otherwise.
        if ("com.qinnongbank.mobile".equals(getPackageName()) ||
                "com.gsyd.mobile".equals(getPackageName())||
                "com.taibao.mobile".equals(getPackageName())||
                "com.zhejiangmobile.mobile".equals(getPackageName())) {
            bottomLayout = (LinearLayout) findViewById(R.id.bottom_ll);
            bottomLayout.setVisibility(View.GONE);
        }

        // A separate package name hides only the bottom text view.
        if ("com.xinjiangmobile.mobile".equals(getPackageName())) {
            TextView bottom_text = (TextView) findViewById(R.id.bottom_text);
            bottom_text.setVisibility(View.GONE);
        }
    }


    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 布置监听器
     */
    public void bindListeners() {
        // Must run after initViews, which looks up both buttons.
        updateNowBtn.setOnClickListener(this);
        titleLeftBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_now_bt:
                // Only the app's own package asks the helper singleton for a download URL; every
                // other package opens AppUpdateManager's update URL.
                if ("com.talletia.mobile".equals(getPackageName())) {
                    String downloadurl = updatebyZteMarket.getInstance(AboutUsActivity.this).getdownloadUrl();
                    // A null or empty URL makes the click do nothing.
                    if (downloadurl != null && !downloadurl.isEmpty()) {
                        AppUpdateManager.getInstance().openUrlInBrowser(this, downloadurl);
                    }
                } else {
                    AppUpdateManager.getInstance().openUpdateUrlInBrowser(this);
                }
                break;
            case R.id.title_left_btn:
                selfFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about_us);
        initViews();
        bindListeners();
        // The listener is created before the check starts and is kept in a field; the check's
        // outcome goes to AboutUsUpdateCallback.
        updateListener = new AboutUsUpdateCallback(this);
        AppUpdateManager.getInstance().checkUpdate(this, updateListener, false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
