/*
 * Screen for making a new folder: it reads an optional "dir" extra and shows cancel and OK buttons
 * with a text field. It sends its requests on background threads. checkExists and createDirectory
 * each wrap a task in a ServiceRequest tagged with this class name and a request type, 2 for the
 * existence check and 1 for creation. Both run the task through RequestTask, whose results go to
 * the CreateDirectoryHandler built in initView, so both need initView to have run first.
 */
package com.talletia.ispace.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.base.ServiceRequest;
import com.talletia.ispace.download.RequestTask;
import com.talletia.ispace.net.request.CreateDirectoryTask;
import com.talletia.ispace.net.request.ExistsTask;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

/*
 * 新建文件夹
 */
public class CreatDirectoryActivity extends ABinderActivity{
	
	private String tag = CreatDirectoryActivity.class.getSimpleName();
	
	ProgressDialog progressDialog;
	private TextView cancelButton;
	private TextView okButton;
	EditText editView;
	
	String dir;
	String newDirName;
	
	private Handler handler;
	
	private final int createRequestType = 1;
	private final int checkRequestType = 2;
	
	private void bindViews()
	{
		cancelButton = (TextView) findViewById(R.id.cancle_btn);
		
		okButton = (TextView) findViewById(R.id.ok_btn);
		
		editView = (EditText) findViewById(R.id.edit_view);
	}
	
	/* 创建新文件夹*/
	final void createDirectory(String dirName){

		ServiceRequest req = new ServiceRequest("CreatDirReq", tag, createRequestType);
		CreateDirectoryTask task = new CreateDirectoryTask(AppContext.getInstance().getClient(), req);	
		task.setPath(dirName);
		RequestTask request = new RequestTask(task, handler);
		new Thread(request).start();

	}
	
	private void initView(){
		initProgressDialog();
		
		handler = new CreateDirectoryHandler(CreatDirectoryActivity.this);
		
		Bundle args = getIntent().getExtras();
		if (args != null)
		{
			dir = args.getString("dir");
		}		
				
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		okButton.setOnClickListener(new CreateConfirmClickListener(this));
		
	}	

	/* 检查新建文件夹名称是否已存在 */
	final void checkExists(String dirName)
	{
		// Records the name on the activity before the thread starts, so it is already set when any
		// reply comes back.
		newDirName = dirName;
		
		ServiceRequest req = new ServiceRequest("IsExistsReq", tag, checkRequestType);
		ExistsTask task = new ExistsTask(AppContext.getInstance().getClient(), req);	
		task.setPath(newDirName);
		RequestTask request = new RequestTask(task, handler);
		new Thread(request).start();
	}
	
	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(
				R.string.operate_creating_prompt));
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the back key cannot dismiss the dialog while an operation runs, and
		// onKeyDown also swallows back while it shows.
		progressDialog.setCancelable(false);
	}
	
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_create_file);
		// bindViews must come first, since initView sets listeners on the buttons it finds.
		bindViews();
		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && progressDialog != null)
		{
			if (progressDialog.isShowing())
			{
				return true;
			}
			else
			{
				// With no dialog showing, back finishes the activity and the event still goes on
				// to super.onKeyDown.
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
