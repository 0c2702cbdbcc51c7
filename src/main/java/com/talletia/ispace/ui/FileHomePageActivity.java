/*
 * Home screen of the file browser. onCreate reads an optional "dir" extra, finds the views,
 * attaches the adapter and starts a ListFilesCmd for the root path "/" on a new thread. The
 * command posts its FileInfo list with message code 1 to the FileHomeHandler created with this
 * activity.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ListView;

import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.media.cmd.ListFilesCmd;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;

public class FileHomePageActivity extends ABinderActivity
{	
	private ImageButton backButton;
	
	private ListView listView;
	
	final private int homeRequestCode = 1;
	
	String dir;
	
	FileHomeAdapter adapter;
	
	ArrayList<FileInfo> fileList;
	
	private Handler handler = new FileHomeHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_home_page);	
		readArguments();		
		bindViews();
		setupList();
	}
	
	private void readArguments(){
		Bundle args = getIntent().getExtras();
		if (args != null)
		{
			dir = args.getString("dir");
		}
	}		
	
	private void bindViews(){
		backButton = (ImageButton)findViewById(R.id.activity_file_homepage_back);
		listView = (ListView)findViewById(R.id.file_homepage_listview);		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// When a child started with request code 1 returns 35, this screen returns 35 to its own
		// caller and closes, so the result passes up the chain.
		if(requestCode == homeRequestCode&&resultCode == 35){
			setResult(35);
			finish();
		}		
	}

	private void setupList(){
		
		backButton.setOnClickListener(new FileHomeBackClickListener(this));
		
		adapter = new FileHomeAdapter(this,this);
		
		listView.setAdapter(adapter);
			
		/* 获取文件列表 */
		ListFilesCmd listFilesCmd = new ListFilesCmd(this, handler,"/",1);
		new Thread(listFilesCmd).start();			
	}		
}
