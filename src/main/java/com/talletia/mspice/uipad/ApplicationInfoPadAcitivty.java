/*
 * Shows a list of apps, chosen by the target extra, in a panel that slides in from the right, and
 * lets the user uninstall one. onResume registers a fresh ApkListHandler with ApkManager and asks
 * for the list under a request code. Results come back through toDataComplete, which keeps only
 * those matching that code and feeds them to the adapter. Cancel taps and the back key both run
 * the slide-out animation, and finish happens when it ends. DetelAPk asks for confirmation before
 * unstall removes the downloaded APK and opens the system uninstall screen.
 */
package com.talletia.mspice.uipad;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ApkManager;
import com.talletia.mspice.adapter.AppInfoAdapter;
import com.talletia.mspice.apk.action.ApkAction;
import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.ui.callback.IApkListClient;
import com.talletia.mspice.util.ApkUtils;

import java.util.ArrayList;

/**
 * 根据传入的 target 显示已安装或可卸载的应用列表
 */
public class ApplicationInfoPadAcitivty extends ABinderActivity implements IApkListClient<ApkAction> {
    private AppInfoAdapter adpater;
    private ListView listView;
    private TextView noDataTv;
    private ApkListHandler handler;
    private String toTarget;
    /**
     * Request code of the latest load, 0 or 1; toDataComplete drops results carrying any other
     * code.
     */
    private int code;
    private RelativeLayout cancleLayout;
    private RelativeLayout contentLayout;
    private LinearLayout rootLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        // Window features must be requested before setContentView, which is why this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setContentView(R.layout.acitivity_pad_appliaction_info_layout);
        initView();
        initData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_view);
        noDataTv = (TextView) findViewById(R.id.no_data_tv);

        // Hidden until a load returns an empty or null list.
        noDataTv.setVisibility(View.GONE);

        cancleLayout = (RelativeLayout) findViewById(R.id.cancel_layout);
        cancleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Closing goes through the slide-out animation rather than finishing at once.
                myFinish();
            }
        });
        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Holds the string compared against the application_control resource in onResume and
            // toDataComplete.
            toTarget = bundle.getString("target");
        }
        adpater = new AppInfoAdapter(this);

        listView.setAdapter(adpater);

        animationIn();
    }

    private void myFinish() {
        animationOut();
    }

    private void animationIn(){
        // The content slides in from the right while the whole root fades in; the fade starts from
        // the slide's start callback so both run together.
        Animation in = AnimationUtils.loadAnimation(this, R.anim.right_in);
        in.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				Animation fadeIn = AnimationUtils.loadAnimation(ApplicationInfoPadAcitivty.this, R.anim.fade_in);
				rootLayout.startAnimation(fadeIn);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
			}
		});
        contentLayout.startAnimation(in);
    }
    
    private void animationOut(){
    	// Mirrors animationIn: slide out to the right with a root fade-out.
    	Animation out = AnimationUtils.loadAnimation(this, R.anim.right_out);
    	out.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				Animation fadeOut = AnimationUtils.loadAnimation(ApplicationInfoPadAcitivty.this, R.anim.fade_out);
				rootLayout.startAnimation(fadeOut);
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Finishing only at the end of the slide keeps the panel visible while it leaves.
				ApplicationInfoPadAcitivty.this.finish();
			}
		});
    	contentLayout.startAnimation(out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new handler is built on each resume and set as ApkManager's listener.
        handler = new ApkListHandler(this);
        ApkManager.getInstance().setListener(handler);
        // A target equal to the application_control string requests installed apps with code 0; any
        // other target requests the uninstall list with code 1.
        if (toTarget.equals(this.getResources().getString(R.string.application_control))) {
            code = 0;
            ApkManager.getInstance().loadInstalledApks(0, this);
        } else {
            code = 1;
            ApkManager.getInstance().loadUninstalledApks(1);
        }

    }

    @Override
    public void toDataComplete(int code, ArrayList<ApkAction> arrayList) {
        // Stale answers are ignored: if a code 1 result arrives after code became 0, nothing
        // changes.
        if (code == this.code) {
            if (arrayList == null || arrayList.size() == 0) {

                noDataTv.setVisibility(View.VISIBLE);
                // The empty message depends on the same target check used in onResume.
                if (toTarget.equals(this.getResources().getString(R.string.application_control))) {
                    noDataTv.setText(this.getResources().getString(R.string.no_app_in_application));
                } else {
                    noDataTv.setText(this.getResources().getString(R.string.no_app_download));
                }
            } else {

                noDataTv.setVisibility(View.GONE);
            }
            // Runs for empty and null lists too, so the adapter always receives the latest result.
            adpater.setItems(arrayList);
        }
    }

    /**
     * Only redraws the adapter's current items; it does not reload from ApkManager.
     */
    public void refush() {
        if (adpater != null) {
            adpater.notifyDataSetChanged();
        }
    }

    public void DetelAPk(final ApkBean bean) {
        AlertDialog alertDialog = new Builder(this).setTitle(R.string.app_uninstall_title)
                .setMessage(R.string.app_uninstall_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
						unstall(bean);
					}
				})
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.cancel();
					}
				})
                .create();
        alertDialog.show();
    }
    private void unstall(final ApkBean bean) {
        // The local file name is the download URL's last path segment, so a URL ending in
        // "/files/app.apk" gives APK_DIR + "app.apk". A URL with no slash is used whole, since
        // lastIndexOf returns -1.
        String filepath = ApkManager.APK_DIR
                + bean.getDownloadUrl().substring(bean.getDownloadUrl().lastIndexOf("/") + 1);
        // The local APK is deleted before the system uninstall screen opens, whether or not the
        // user then confirms there.
        ApkUtils.deleteApk(filepath);

        Intent uninstallIntent = ApkUtils.uninstallApkIntent(bean.getPackageName());
        this.startActivity(uninstallIntent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        switch (keyCode) {
            // Back runs the closing animation and returns true, so the default back handling does
            // not finish the activity before the animation plays.
            case KeyEvent.KEYCODE_BACK:
                myFinish();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

}
