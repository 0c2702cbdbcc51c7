/*
 * Shows a list of packages whose kind depends on the intent's target string, and lets the user
 * delete a package's file and uninstall it. Each onResume registers a new ApkListHandler with the
 * ApkManager singleton, stores a request code and asks for the matching list. Results come back
 * through toDataComplete, which drops any whose code differs from the stored one. DetelAPk asks
 * for confirmation before unstall deletes the file and starts the uninstall screen.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.ApkManager;
import com.talletia.mspice.adapter.AppInfoAdapter;
import com.talletia.mspice.apk.action.ApkAction;
import com.talletia.mspice.entity.json.ApkBean;
import com.talletia.mspice.ui.callback.ApkListHandler;
import com.talletia.mspice.ui.callback.IApkListClient;
import com.talletia.mspice.util.ApkUtils;

import java.util.ArrayList;

/**
 * Lists packages for the target passed in the intent. A target equal to the application_control
 * string requests installed entries (code 0); any other requests the uninstall list (code 1).
 */
public class ApplicationInfoAcitivty extends ABinderActivity implements IApkListClient<ApkAction> {
	private ImageButton backBtn;
	private TextView tv;
	private String toTarget;
	/**
	 * Holds the request code of the last load started in onResume. Results carrying any other code
	 * are ignored.
	 */
	private int code;
	private ApkListHandler handler;
	private ListView listView;
	private AppInfoAdapter adpater;
	private TextView noDataTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_application_info_layout);
		initView();
		initData();
	}
	
	private void initView() {
		backBtn = (ImageButton) findViewById(R.id.checkboxEnableRecording);
		tv = (TextView) findViewById(R.id.popwindow);
		listView = (ListView) findViewById(R.id.list_view);
		noDataTv = (TextView) findViewById(R.id.no_data_tv);
		noDataTv.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, toTarget stays null and the equals call in onResume throws
			// NullPointerException, so callers must pass "target".
			toTarget = bundle.getString("target");
		}
		tv.setText(toTarget);
		adpater = new AppInfoAdapter(this);
		listView.setAdapter(adpater);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The handler is replaced on every resume, so the singleton always holds the one made for
		// the latest resume.
		handler = new ApkListHandler(this);
		ApkManager.getInstance().setListener(handler);
		if (toTarget.equals(getResources().getString(R.string.application_control))) {
			code = 0;
			ApkManager.getInstance().loadInstalledApks(0, this); 
		}else {
			code = 1;
			ApkManager.getInstance().loadUninstalledApks(1);
		}
	}
	

	@Override
	public void toDataComplete(int rsq_code, ArrayList<ApkAction> list) {
		if (rsq_code==this.code) {
			// A null or empty list shows the no-data text, worded by target. The adapter receives
			// the list either way.
			if ((list!=null)&&(list.size()!=0)) {
				noDataTv.setVisibility(View.GONE);
			}else {
				noDataTv.setVisibility(View.VISIBLE);
				if (toTarget.equals(getResources().getString(R.string.application_control))) {
					noDataTv.setText(getResources().getString(R.string.no_app_in_application));
				}else {
					noDataTv.setText(getResources().getString(R.string.no_app_download));
				}
			}
			adpater.setItems(list);
		}
	}
	public void refush(){
		if (adpater!=null) {
			adpater.notifyDataSetChanged();
		}
	}
	
	public void DetelAPk(final ApkBean bean){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		final AlertDialog dialog=builder
		.setTitle(R.string.app_uninstall_title)
		.setMessage(R.string.app_uninstall_message)
		.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is cancelled before unstall starts the uninstall activity.
				dialog.cancel();
				unstall(bean);
			}
		})
		.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).create();
		dialog.show();
	}
	
	
	private void unstall(ApkBean bean) {
		// The file name is the part of the download URL after its last '/', so a URL ending in
		// /app.apk gives APK_DIR + "app.apk". With no '/', lastIndexOf returns -1, the start
		// becomes 0 and the whole URL is used.
		String saveFile = ApkManager.APK_DIR
				+ bean.getDownloadUrl().substring(
						bean.getDownloadUrl().lastIndexOf("/")+1);
		ApkUtils.deleteApk(saveFile);
		Intent intent = ApkUtils.uninstallApkIntent(bean
		.getPackageName());
		startActivity(intent);
	}
}
