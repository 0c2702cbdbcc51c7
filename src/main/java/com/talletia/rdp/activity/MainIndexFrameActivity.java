/*
 * Shows the home screen: it turns the two shared lists held by MyApplication (getMyApp and
 * getMyApp_app) into ViewBaseBean entries and shows them in a ListView through MainGridAdapter. A
 * hidden options GridView is shown and hidden by the set button and the back key, and flag records
 * whether it is visible. The back key and the quit button both open one confirm dialog, which
 * calls exitApp. When the activity is restored, both shared lists are first rebuilt from JSON kept
 * in shared preferences, then the same initData, initData_App, refreshPageView order as onCreate
 * runs. onResume finishes the activity when fetching testUrl returns empty content.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletia.mobile.R;
import com.talletia.rdp.log.AppLog;
import com.talletia.rdp.adapter.MainGridAdapter;
import com.talletia.rdp.entity.AssignRelationBean;
import com.talletia.rdp.entity.GetAllAppBean;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.entity.ViewBaseBean;
import com.talletia.rdp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 访问首页
 *
 *
 */
public class MainIndexFrameActivity extends Activity  {
	
	private static final String TAG="MainIndexFrameActivity";
	/**
	 * True while secondGridView is visible. The set button flips it, and the back key clears it
	 * when it is true.
	 */
	boolean flag = false;
	Dialog dialogConfirmExit;
	
	public String name = "";
	public String password = "";
	public TextView nameView;
	public String testUrl = "";
	public Button setButton, quitButton;
	
	public  ImageButton repassword,logout;
	public static List<Map<String, String>> dataList;
	public static List<AssignRelationBean> gridItemList = new ArrayList<AssignRelationBean>();
	
	private ListView mainGridView;
	public static final int LIST_MAIN_PAGE_SETTING = 1001;
	public static final int LIST_MAIN_PAGE_INVITE = 1002;// 邀请成员
	public static final int LIST_MAIN_PAGE_QUIT = 1003;// 退出
	
	private MainGridAdapter gridAdapter;
	/**
	 * Shared by initData and initData_App. initData clears it and initData_App only appends, so
	 * initData must run first or the application entries would be wiped.
	 */
	List<ViewBaseBean> list;
	
	/**
	 * Rows for the options grid, each with ID, PICTURE and NAMETAG. Only PICTURE and NAMETAG are
	 * bound to views, through the two arrays below, which must match in length and order.
	 */
	ArrayList<HashMap<String, Object>> msecondGridData=new ArrayList<HashMap<String, Object>>();
	private String grid_item_string[]=new String[]{"PICTURE","NAMETAG"};
	private int grid_item_id[]=new int[]{R.id.listMainPageGridItemImage,R.id.nametag};

	GridView secondGridView;
	
	private AdapterView.OnItemClickListener gridSecondOnItemClickListener;
	/**
	 * Builds a click listener that reads back the ID that gridSecondListInit stored for the
	 * clicked row, e.g. 2003 for the third row.
	 */
	private void gridListenerInit(){
		gridSecondOnItemClickListener=new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,View view, int position, long rowId) {
				
				int id=Integer.valueOf(msecondGridData.get(position).get("ID").toString());
				switch(id){
					default:
						break;
				}
			}
		};
	}
	
	private SimpleAdapter optionGridViewAdapter;
	private void gridSecondListInit(){

		// The three arrays are parallel by index and the loop runs to namestring.length. For
		// example, index 2 gives btn_menu03, R.string.forum and ID 2003.
		int[] picture=new int[]{R.drawable.btn_menu01,R.drawable.btn_menu02,R.drawable.btn_menu03,R.drawable.btn_menu04,R.drawable.btn_menu05,};
		int[] namestring=new int[]{R.string.share,R.string.feedback,R.string.forum,R.string.upgrade,R.string.about};		
		int[] idstring=new int[]{LIST_Second_Share_PAGE_SETTING,LIST_Second_Recomend_PAGE_INVITE,LIST_Second_Forum_PAGE_QUIT,LIST_Second_Update_PAGE_QUIT,LIST_Second_About_PAGE_QUIT};

		for(int i=0;i<namestring.length;++i){
			HashMap<String, Object> map=new HashMap<String, Object>();
			map.put("ID", idstring[i]);
			map.put("PICTURE", picture[i]);
			// The label is resolved to text here, while PICTURE stays a drawable resource id that
			// SimpleAdapter sets on the ImageView.
			map.put("NAMETAG", getResources().getString(namestring[i]));
			msecondGridData.add(map);
		}
	}
	
	public static final int LIST_Second_Share_PAGE_SETTING = 2001;
	public static final int LIST_Second_Recomend_PAGE_INVITE = 2002;
	public static final int LIST_Second_Forum_PAGE_QUIT = 2003;
	public static final int LIST_Second_Update_PAGE_QUIT = 2004;
	public static final int LIST_Second_About_PAGE_QUIT = 2005;
	
	private void refreshPageView() {
		// A new adapter is made on every call and wraps list directly, so list must already be
		// filled.
		gridAdapter= new MainGridAdapter(MainIndexFrameActivity.this,list);
		mainGridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
	
	}
	/**
	 * 初始化默认数据
	 * 
	 */
	public void initData() {
		if(list==null){
			list = new ArrayList<ViewBaseBean>();
		}
		// Clearing here makes repeated calls, e.g. from onRestoreInstanceState, rebuild the
		// entries instead of duplicating them.
		list.clear();
		int len= MyApplication.getMyApp().size();
		for (int i = 0; i < len; i++) {
			ViewBaseBean ba= new ViewBaseBean();
			// A value of 0 marks entries built from MyApplication.getMyApp(). initData_App uses 1 for its
			// entries.
			ba.setWhereIsFrom(0);
			ba.setUserid((String)MyApplication.getMyApp().get(i).get("userid"));
			ba.setGroupid((String)MyApplication.getMyApp().get(i).get("groupid"));
			ba.setPoolid((String)MyApplication.getMyApp().get(i).get("poolid"));
			ba.setPoolstate((String)MyApplication.getMyApp().get(i).get("poolstate"));
			ba.setVmcid((String)MyApplication.getMyApp().get(i).get("vmcid"));
			ba.setGroupdsp((String)MyApplication.getMyApp().get(i).get("groupdsp"));
			ba.setPooldsp((String)MyApplication.getMyApp().get(i).get("pooldsp"));
			ba.setAssignId((String)MyApplication.getMyApp().get(i).get("assignId"));
			ba.setPooltype((String)MyApplication.getMyApp().get(i).get("pooltype"));
			ba.setVdtype((String)MyApplication.getMyApp().get(i).get("vdtype"));
			// A missing or empty restartflag becomes -1. Otherwise the string is parsed, e.g. "1"
			// gives 1, and a non-numeric string makes Integer.parseInt throw.
			if(MyApplication.getMyApp().get(i).get("restartflag")==null||"".equals(MyApplication.getMyApp().get(i).get("restartflag"))){
				
				ba.setRestartflag(-1);
			}else{
				ba.setRestartflag(Integer.parseInt((String)MyApplication.getMyApp().get(i).get("restartflag")));
			}
			
			
			ba.setVdname((String)MyApplication.getMyApp().get(i).get("vdname"));
			ba.setAdname((String)MyApplication.getMyApp().get(i).get("adname"));
			ba.setSoftpath((String)MyApplication.getMyApp().get(i).get("softpath"));
			list.add(ba);
		}
		
	}
	/**
	 * 初始化默认数据(应用)
	 * 
	 */
	public void initData_App() {
		// The list is not cleared here, so these entries follow the ones initData added.
		if(list==null){
			list = new ArrayList<ViewBaseBean>();
		}
		int len= MyApplication.getMyApp_app().size();
		for (int i = 0; i < len; i++) {
			ViewBaseBean ba= new ViewBaseBean();
			ba.setWhereIsFrom(1);
			ba.setAssignId((String)MyApplication.getMyApp_app().get(i).get("assignId"));
			ba.setAssignSeqNo((String)MyApplication.getMyApp_app().get(i).get("assignSeqNo"));
			ba.setAssigntype((String)MyApplication.getMyApp_app().get(i).get("assigntype"));
			ba.setGroupdsp((String)MyApplication.getMyApp_app().get(i).get("groupdsp"));
			ba.setGroupid((String)MyApplication.getMyApp_app().get(i).get("groupid"));
			ba.setIcopath((String)MyApplication.getMyApp_app().get(i).get("icopath"));
			ba.setImageId((String)MyApplication.getMyApp_app().get(i).get("imageId"));
			ba.setSession_clipboard((String)MyApplication.getMyApp_app().get(i).get("session_clipboard"));
			ba.setSession_disk2vm((String)MyApplication.getMyApp_app().get(i).get("session_disk2vm"));
			ba.setSession_disk2vmwrite((String)MyApplication.getMyApp_app().get(i).get("session_disk2vmwrite"));
			ba.setSession_rdpcompress((String)MyApplication.getMyApp_app().get(i).get("session_rdpcompress"));
			ba.setSession_u2vm((String)MyApplication.getMyApp_app().get(i).get("session_u2vm"));
			ba.setSession_usemediadevice((String)MyApplication.getMyApp_app().get(i).get("session_usemediadevice"));
			ba.setSoftidx((String)MyApplication.getMyApp_app().get(i).get("softidx"));
			ba.setSoftpath((String)MyApplication.getMyApp_app().get(i).get("softpath"));
			ba.setUserid((String)MyApplication.getMyApp_app().get(i).get("userid"));
			
			// The application's softname fills vdname, the same field that desktop entries fill
			// from their vdname key. pooltype is fixed to "3" for every application entry.
			ba.setVdname((String)MyApplication.getMyApp_app().get(i).get("softname"));
			ba.setPooltype("3");
			list.add(ba);
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.indexframe);
		nameView=(TextView)findViewById(R.id.name);
		repassword=(ImageButton)findViewById(R.id.repassword);
		logout=(ImageButton)findViewById(R.id.logout);
		mainGridView=(ListView)findViewById(R.id.myGrid);
		
		// Fills list with desktop entries, then application entries, and only then gives it to the
		// adapter.
		initData();
		initData_App();
		refreshPageView();
		
		setButton = (Button)findViewById(R.id.set);
		setButton.setOnClickListener(new setOnClickListener());
		
		quitButton = (Button)findViewById(R.id.quit);
		quitButton.setOnClickListener(new quitOnClickListener());
		
		secondGridView=(GridView)findViewById(R.id.listSecondcOptoinGridView);
		// Starts hidden to match flag's initial false.
		secondGridView.setVisibility(View.GONE);
		gridSecondListInit();
		optionGridViewAdapter=new SimpleAdapter(this,msecondGridData,R.layout.list_main_page_grid_item,grid_item_string,grid_item_id);
		secondGridView.setAdapter(optionGridViewAdapter);
		secondGridView.setOnItemClickListener(gridSecondOnItemClickListener);
		
		// Without extras, name stays "" and the greeting shows no name. A missing key gives null,
		// and an empty or null testUrl skips the check in onResume.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			name = extras.getString("name");
			password = extras.getString("password");
			testUrl = extras.getString("testUrl");
		}
		nameView.setText("  " + getResources().getString(R.string.welcome) + name + "!");

		repassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainIndexFrameActivity.this, ChangePasswordActivity.class);
				startActivity(intent);
			}
		});
		

		logout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes only this activity, unlike the dialog's confirm button, which calls
				// exitApp.
				MainIndexFrameActivity.this.finish();
			}
		});
		// Built once and reused by both the back key and the quit button.
		dialogConfirmExit = new AlertDialog.Builder(this).setTitle(R.string.prompt)
				.setMessage(R.string.prompt_message).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MyApplication.getInstance().exitApp();
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so the default back handling that would finish the activity
		// never runs. Back first closes an open options grid and otherwise asks whether to exit.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (flag) {
				secondGridView.setVisibility(View.GONE);
				flag = !flag;
			} else {
				dialogConfirmExit.show();
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	class setOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Toggles visibility and flag together, so the back key sees the same state.
			if (flag) {
				secondGridView.setVisibility(View.GONE);
			} else {
				secondGridView.setVisibility(View.VISIBLE);
			}
			flag = !flag;
		}
	}

	class quitOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dialogConfirmExit.show();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		AppLog.log("-----------onRestoreInstanceState");
		// The shared lists must be refilled from preferences before initData and initData_App read
		// them.
		restoredata1();
		restoredata2();
		initData();
		initData_App();
		refreshPageView();
	}
	
	@Override
	protected void onResume() {
		Log.d(TAG,"onResume");
		// An empty response from testUrl is treated as a lost network: a toast is shown and the
		// activity finishes. super.onResume still runs afterwards.
		if(testUrl != null && testUrl.length() > 0){
			if (NetworkUtil.getContent(testUrl).length() == 0) {
				Toast.makeText(this, "网络已断开", Toast.LENGTH_LONG).show();
				this.finish();
			}
		}
		
		super.onResume();
	}
	
	public void restoredata1() {
		
		// An absent data_1 entry defaults to "", which Gson turns into null. Because the clear
		// below runs before the null check, the shared list is then left empty.
		String storedata = getSharedPreferences("zte_remote", Context.MODE_PRIVATE)
				.getString("data_1", "");
		Gson gson = new Gson();
		List<AssignRelationBean> assignRelations = gson.fromJson(storedata,
				new TypeToken<List<AssignRelationBean>>() {
				}.getType());
		
		MyApplication.getMyApp().clear();
		if (assignRelations != null) {
			if (assignRelations.size() > 0) {
				for (AssignRelationBean info : assignRelations) {
					Map<String, String> map = new HashMap<String, String>();

							
					// Most values go through ""+, so a null field is stored as the string "null".
					// assignSeqNo and vdname are stored as they are and may be null.
					map.put("vdtype", ""+info.getVdtype());
					map.put("assignSeqNo", info.getAssignSeqNo());
					map.put("assignId", info.getAssignId()+"");
					map.put("idtype", ""+info.getIdtype());
					map.put("restartflag", ""+info.getRestartflag());
					map.put("userid", ""+info.getUserid());
					map.put("groupid",""+info.getGroupid());
					map.put("poolid", ""+info.getPoolid());
					map.put("pooltype", ""+info.getPooltype());
					map.put("groupdsp", ""+info.getGroupdsp());
					map.put("pooldsp", ""+info.getPooldsp());
					map.put("vdname", info.getVdname());
					map.put("poolstate", ""+info.getPoolstate());
					map.put("vmcid", ""+info.getVmcid());
					map.put("adname", ""+info.getAdname());
					map.put("softpath",""+info.getSoftpath());

					MyApplication.getMyApp().add(map);
				
				}
			}
		}
	}
	/**
	 * Same as restoredata1, but reads data_2 into getMyApp_app. The softname key written here is
	 * what initData_App reads into vdname.
	 */
	public void restoredata2() {
		String storedata = getSharedPreferences("zte_remote", Context.MODE_PRIVATE)
				.getString("data_2", "");
		Gson gson = new Gson();
		List<GetAllAppBean> assignRelations2 = gson.fromJson(storedata,
				new TypeToken<List<GetAllAppBean>>() {
				}.getType());
		MyApplication.getMyApp_app().clear();
		if (assignRelations2 != null) {
			if (assignRelations2.size() > 0) {
				for (GetAllAppBean info : assignRelations2) {
					Map<String, String> map2 = new HashMap<String, String>();
					map2.put("assignId", ""+info.getAssignId());
					map2.put("assignSeqNo",""+ info.getAssignSeqNo());
					map2.put("assigntype", ""+info.getAssigntype());
					map2.put("groupdsp", ""+info.getGroupdsp());
					map2.put("groupid", ""+info.getGroupid());
					map2.put("icopath", ""+info.getIcopath());
					map2.put("imageId", ""+info.getImageId());
					map2.put("session_clipboard", ""+info.getSession_clipboard());
					map2.put("session_disk2vm",""+ info.getSession_disk2vm());
					map2.put("session_disk2vmwrite", ""+info.getSession_disk2vmwrite());
					map2.put("session_rdpcompress", ""+info.getSession_rdpcompress());
					map2.put("session_u2vm", ""+info.getSession_u2vm());
					map2.put("session_usemediadevice", ""+info.getSession_usemediadevice());
					map2.put("softidx", ""+info.getSoftidx());
					map2.put("softpath", ""+info.getSoftpath());
					map2.put("softname", ""+info.getSoftname());
					map2.put("userid", ""+info.getUserid());
					
					MyApplication.getMyApp_app().add(map2);
				}
			}
		}
	}
	
	
}
