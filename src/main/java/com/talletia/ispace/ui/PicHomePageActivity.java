/*
 * Picture browser home screen. onCreate finds the views, then initView starts a LoadImagesCmd
 * through CommandRunner and shows the progress layout while the query runs. The command reports to
 * the PicHomeHandler built with this activity when it finishes. Its results stay in the loader
 * field and are read through the command's getters.
 */
package com.talletia.ispace.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talletia.ispace.media.CommandRunner;
import com.talletia.ispace.media.cmd.LoadImagesCmd;
import com.talletia.mobile.R;
import com.talletia.mspice.ui.ABinderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PicHomePageActivity extends ABinderActivity
{

	private ImageButton backButton;

	private GridView gridView;
	
	RelativeLayout progressLayout;
	
	LoadImagesCmd loader;

	PicHomeAdapter adapter;
	HashMap<String, List<String>> imagesByFolder =  new HashMap<String, List<String>>();
	ArrayList<String> imagePaths= new ArrayList<String>();
	String dir;
	private Handler handler = new PicHomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pic_home_page);
		// bindViews must run before initView, which uses progressLayout, gridView and backButton.
		bindViews();		
		initView();
	}
	
	private void readArguments()
	{
		Bundle args = getIntent().getExtras();
		if (args != null)
		{
			dir = args.getString("dir");
		}
	}

	private void initView()
	{
		readArguments();
		loader = new LoadImagesCmd(this, handler);
		new CommandRunner(loader).execute();
		progressLayout.setVisibility(View.VISIBLE);

		adapter = new PicHomeAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PicItemClickListener(this));
		backButton.setOnClickListener(new PicHomeBackClickListener(this));
	}

	private void bindViews()
	{
		backButton = (ImageButton) findViewById(R.id.activity_pic_homepage_back);
		gridView = (GridView) findViewById(R.id.pic_homepage_gird_view);
		progressLayout = (RelativeLayout) findViewById(R.id.pic_homepage_progress);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1
				&& resultCode == 35)
		{
			// Passes result code 35 from a child started with request code 1 back to this screen's
			// caller, then closes.
			setResult(35);
			finish();
		}
	}

}
