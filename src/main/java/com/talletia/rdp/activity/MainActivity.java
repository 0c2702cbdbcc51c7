/*
 * Login screen for a remote desktop client: it fills the name, password, address and port fields
 * from saved preferences, checks the typed values and builds a login URL that goes, with mHandler,
 * to SendRequestData. mHandler's case 0 reads the reply text and either stores the desktop
 * assignment list (showData) and opens MainIndexFrameActivity, or maps a failure reply to a tip
 * (showError). The remember toggle decides whether credentials are written back to the same
 * SharedPreferences on each login press. The flag field is shared by the settings button and the
 * back key to track whether the secondary option grid is showing.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talletia.mobile.R;
import com.talletia.rdp.entity.AssignRelationBean;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.rdp.entity.LoginResultInfo;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.util.HttpTaskAction;
import com.talletia.rdp.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends Activity {
	public TextView logresult;
	public Button checkView;
	public Button remember;
	/**
	 * Remember-me state, loaded from the "flagremember" preference in onCreate and flipped by
	 * rememberOnClickListener; BtnOnClickListener reads it to decide whether to save or remove
	 * credentials.
	 */
	boolean flagremember = false;
	/**
	 * True while secondGridView is visible; setOnClickListener and onKeyDown both toggle it
	 * together with the grid's visibility.
	 */
	boolean flag = false;
	public Button login;
	public EditText nameText;
	public EditText passwordText;
	public EditText adtText;
	public EditText portText;
	public Button setButton;
	public Button quitButton;
	public Button centerButton;
	/**
	 * Set from the form only when the login button is pressed; mHandler forwards these two fields
	 * to MainIndexFrameActivity after a successful reply.
	 */
	public String name;
	public String password;
	public String adIp;
	public String adPort;
	GridView secondGridView;
	boolean ipFlag = true;
	boolean hostFlag = true;
	ProgressDialog progressDialog;
	RadioGroup radioGroup;
	RadioButton httpRadioButton;
	private RadioButton httpsRadioButton;

	private SimpleAdapter optionGridViewAdapter;
	ArrayList<HashMap<String, Object>> mGridData = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, Object>> msecondGridData = new ArrayList<HashMap<String, Object>>();
	/**
	 * Adapter keys, paired by position with grid_item_id, so each item's "PICTURE" value goes to
	 * the image view and "NAMETAG" to the label view.
	 */
	private String[] grid_item_string = new String[] { "PICTURE", "NAMETAG" };
	private int[] grid_item_id = new int[] {
			R.id.listMainPageGridItemImage, R.id.nametag };
	private AdapterView.OnItemClickListener gridSecondOnItemClickListener;
	public final static int LIST_MAIN_PAGE_SETTING = 1001;
	public final static int LIST_MAIN_PAGE_INVITE = 1002;
	public final static int LIST_MAIN_PAGE_QUIT = 1003;

	public static final int LIST_Second_Share_PAGE_SETTING = 2001;
	public static final int LIST_Second_Recomend_PAGE_INVITE = 2002;
	public static final int LIST_Second_Forum_PAGE_QUIT = 2003;
	public static final int LIST_Second_Update_PAGE_QUIT = 2004;
	public static final int LIST_Second_About_PAGE_QUIT = 2005;
	Handler mHandler;
	MyApplication myApp;
	HttpTaskAction httpTaskAction;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		httpTaskAction = new HttpTaskAction();
		// A fresh list replaces any left in the shared static field each time this screen is
		// created.
		MainIndexFrameActivity.dataList = new ArrayList();
		myApp = (MyApplication) this.getApplication();
		MyApplication.getMyApp();
		sharedPreferences = this.getSharedPreferences("zte",
				Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		login = (Button) findViewById(R.id.login);

		nameText = (EditText) findViewById(R.id.name);
		passwordText = (EditText) findViewById(R.id.password);
		adtText = (EditText) findViewById(R.id.adtext);
		portText = (EditText) findViewById(R.id.adport);
		checkView = (Button) findViewById(R.id.check);
		remember = (Button) findViewById(R.id.remember);

		login.setOnClickListener(new BtnOnClickListener());
		progressDialog = new ProgressDialog(this);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.logining));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		radioGroup = (RadioGroup) findViewById(R.id.requestTypeRadioGroup);
		httpRadioButton = (RadioButton) findViewById(R.id.requestType_http);
		httpsRadioButton = (RadioButton) findViewById(R.id.requestType_https);
		checkView.setOnClickListener(new checkOnClickListener());
		remember.setOnClickListener(new rememberOnClickListener());
		// These locals shadow the fields of the same names, so the fields stay null until the
		// login button is pressed.
		String name = sharedPreferences.getString("name", "");
		String password = sharedPreferences.getString("password", "");
		String adIp = sharedPreferences.getString("adIp", "");
		String adPort = sharedPreferences.getString("adPort", "");
		

		// A saved address of six characters or fewer falls back to the configured default, e.g. a
		// stored "1.2.3" (5 characters) shows the default instead.
		if (adIp.length() > 6) {
			adtText.setText(adIp);
		} else {
			adtText.setText(getString(R.string.config_rdp_legacy_addr));
		}
		// A saved port must have at least two characters to be shown; an empty or one-digit value
		// such as "8" is replaced by 3389.
		if (adPort.length() > 1) {
			portText.setText(adPort);
		} else {
			portText.setText("3389");
		}

		flagremember = sharedPreferences.getBoolean("flagremember", false);
		if (flagremember == true) {
			nameText.setText(name);
			passwordText.setText(password);
			remember.setBackgroundResource(R.drawable.btn_choose_clik);

		} else {
			remember.setBackgroundResource(R.drawable.btn_choose);
		}
		
		secondGridView = (GridView) this
				.findViewById(R.id.listSecondcOptoinGridView);
		secondGridView.setVisibility(View.GONE);
		// The grid data must be filled before the adapter is built on msecondGridData below.
		gridSecondListInit();
		optionGridViewAdapter = new SimpleAdapter(this, msecondGridData,
				R.layout.list_main_page_grid_item, grid_item_string,
				grid_item_id);
		secondGridView.setAdapter(optionGridViewAdapter);

		gridListenerInit();
		secondGridView.setOnItemClickListener(gridSecondOnItemClickListener);
		setButton = (Button) this.findViewById(R.id.set);
		quitButton = (Button) this.findViewById(R.id.quit);
		quitButton.setOnClickListener(new quitOnClickListener());
		setButton.setOnClickListener(new setOnClickListener());
		// Handles the login reply posted by SendRequestData; only msg.what 0 is acted on.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					String data = msg.obj.toString();
					Log.e("ERROR", "login data:" + data);

					if (data != null && !data.equals("")) {
						// A reply that starts with the result-string prefix counts as success; any
						// exception thrown while parsing it in showData is caught below and shown
						// as a conversion error, and then no navigation happens.
						if (data.startsWith("{\"android_resultString\":")) {
							try {
								showData(data);
								Intent intent = new Intent();
								intent.setClass(getApplicationContext(),
										MainIndexFrameActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("name", MainActivity.this.name);
								bundle.putString("password", MainActivity.this.password);
								intent.putExtras(bundle);
								startActivity(intent);
								// Finishing removes the login screen from the back stack once the
								// next screen has been started.
								finish();
							} catch (Exception ex) {
								NetworkUtil.showTip(MainActivity.this,
										R.string.login_data_conversion_error,
										100);
							}
						} else if (data.equals("{\"android_flag\":"))
							NetworkUtil.showTip(MainActivity.this,
									R.string.login_error, 100);
						else
							showError(data);
					} else {
						// An empty reply is reported as a connection failure.
						NetworkUtil.showTip(MainActivity.this,
								R.string.login_connent_error, 100);
					}
					break;
				}

			}
		};

	}

	private void gridListenerInit() {
		gridSecondOnItemClickListener = new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes msecondGridData directly, because the adapter is built on
				// that list in the same order.
				HashMap<String, Object> item = (HashMap<String, Object>) msecondGridData
						.get(position);
				switch (Integer.valueOf(item.get("ID").toString())) {

				
				}
			}
		};
		// created but never registered on a view
		new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				HashMap<String, Object> item = (HashMap<String, Object>) mGridData
						.get(position);
				switch (Integer.valueOf(item.get("ID").toString())) {
				}
			}
		};

	}

	/**
	 * Builds one grid entry per index from three parallel arrays, so the arrays must stay the same
	 * length and order; the loop runs over idContent.length, which is five here.
	 */
	private void gridSecondListInit() {
		int[] picIds = { R.drawable.btn_menu01, R.drawable.btn_menu02,
				R.drawable.btn_menu03, R.drawable.btn_menu04,
				R.drawable.btn_menu05, };
		int[] idContent = { R.string.share, R.string.feedback,
				R.string.forum, R.string.upgrade, R.string.about, };
		int[] id = { MainActivity.LIST_Second_Share_PAGE_SETTING,
				MainActivity.LIST_Second_Recomend_PAGE_INVITE,
				MainActivity.LIST_Second_Forum_PAGE_QUIT,
				MainActivity.LIST_Second_Update_PAGE_QUIT,
				MainActivity.LIST_Second_About_PAGE_QUIT, };
		for (int i = 0, length = idContent.length; i < length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// The "ID" key holds one of the LIST_Second_* constants for the click listener to read
			// back; it is not bound to any view.
			item.put("ID", id[i]);
			item.put("PICTURE", picIds[i]);
			item
					.put("NAMETAG", getResources().getString(idContent[i]));
			msecondGridData.add(item);
		}
	}

	
	/**
	 * Reads the form, copies its values into the LoginInfo singleton, updates saved preferences,
	 * and only then validates and sends the request.
	 */
	class BtnOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			name = nameText.getText().toString().trim();
			password = passwordText.getText().toString().trim();
			adIp = adtText.getText().toString().replace(" ", "").trim();
			adPort = portText.getText().toString().replace(" ", "").trim();

			// Any state other than the http button being checked, including no selection at all,
			// selects https.
			if (radioGroup.getCheckedRadioButtonId() == httpRadioButton.getId()) {
				LoginInfo.getLoginInfo().setRequestType("http");
			} else {
				LoginInfo.getLoginInfo().setRequestType("https");
			}
			LoginInfo.getLoginInfo().setUserName(name);
			LoginInfo.getLoginInfo().setUserPassword(password);
			LoginInfo.getLoginInfo().setIp(adIp);
			LoginInfo.getLoginInfo().setPort(adPort);

			// Preferences are written before loginValidate runs, so the values are saved even when
			// validation then fails.
			if (flagremember == true) {
				editor.putString("name", name);
				editor.putString("password", password);
				editor.putString("adIp", adIp);
				editor.putString("adPort", adPort);
				editor.putBoolean("flagremember", flagremember);
				editor.commit();

			} else {
				// With remember off, only the name and password are removed; the saved address and
				// port stay and are still offered next time.
				editor.remove("name");
				editor.remove("password");
				editor.putBoolean("flagremember", false);
				editor.commit();
			}
			if (loginValidate(name, password, adIp, adPort)) {

				// Name and password are percent-encoded with Uri.encode, while the address and
				// port are put in as typed, having just passed isValidIp and isValidPort.
				String urlStr = LoginInfo.getLoginInfo().getRequestType()
						+ "://" + adIp + ":" + adPort
						+ "/cs/login_android_login.action?" + "userinfoBean."
						+ "username=" + Uri.encode(name) + "&" + "userinfoBean."
						+ "password=" + Uri.encode(password);
				// the password at the end of the URL is left out of the log
				Log.e("ERROR", "login urlStr:"
						+ urlStr.substring(0, urlStr.length() - Uri.encode(password).length()));

				new SendRequestData(mHandler, urlStr);
			}

		}

	}

	/**
	 * Opens the environment check screen with the typed address and port; if either is invalid
	 * nothing happens and no tip is shown, unlike the login path.
	 */
	class checkOnClickListener implements View.OnClickListener {
		public void onClick(View v) {

			adIp = adtText.getText().toString().trim();
			adIp = adIp.replace(" ", "").trim();
			adPort = portText.getText().toString().trim();
			adPort = adPort.replace(" ", "").trim();

			if (NetworkUtil.isValidIp(adIp)) {
				if (NetworkUtil.isValidPort(adPort)) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("adIp", adIp);
					bundle.putString("adPort", adPort);
					intent.putExtras(bundle);
					intent.setClass(getApplicationContext(),
							CheckEnvironmentActivity.class);
					startActivity(intent);
				}
			}
		}
	}

	
	/**
	 * Checks the fields in a fixed order: name, password, address, port, then address format, then
	 * port format. Only the first failure shows a tip, and false is returned; true only when every
	 * check passes.
	 */
	final boolean loginValidate(String name, String password, String adIp,
			String adPort) {
		if (name == null || name.length() <= 0) {
			NetworkUtil.showTip(MainActivity.this, R.string.namenotnull, 100);
		} else {
			if (password == null || password.length() <= 0) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.passwordnotnull, 100);
			} else {
				if (adIp == null || adIp.length() <= 0) {
					NetworkUtil.showTip(MainActivity.this, R.string.ipnotnull,
							100);
				} else {
					if (adPort == null || adPort.length() <= 0) {
						NetworkUtil.showTip(MainActivity.this,
								R.string.portnotnull, 100);
					} else {
						if (!NetworkUtil.isValidIp(adIp)) {
							NetworkUtil.showTip(MainActivity.this,
									R.string.iperror, 100);
						} else {
							if (!NetworkUtil.isValidPort(adPort)) {
								NetworkUtil.showTip(MainActivity.this,
										R.string.porterror, 100);
							} else {
								return true;
							}
						}
					}
				}
			}
		}
		return false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (flag) {
				secondGridView.setVisibility(View.GONE);
				flag = !flag;
			} else {
				finish();
			}
			break;
		}
		// hands the base class a key code it does not handle
		return super.onKeyDown(-100, event);

	}

	

	class rememberOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// The background drawable follows the toggled value, so the button image always shows
			// the current remember state.
			flagremember = !flagremember;
			if (!flagremember) {
				remember.setBackgroundResource(R.drawable.btn_choose);
			} else {
				remember.setBackgroundResource(R.drawable.btn_choose_clik);
			}
			switch (remember.getId()) {
			case R.drawable.btn_choose:
				flagremember = false;
				break;
			case R.drawable.btn_choose_clik:
				flagremember = true;
				break;

			}
		}
	}

	/**
	 * Asks for confirmation before closing; cancel only dismisses the dialog and leaves the screen
	 * open.
	 */
	class quitOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			new AlertDialog.Builder(MainActivity.this).setTitle(
					R.string.prompt).setMessage(R.string.prompt_message)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									MainActivity.this.finish();
								}
							}).setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).create().show();
		}
	}

	/**
	 * Toggles the secondary option grid; flag is flipped in both branches so it keeps matching the
	 * grid's visibility.
	 */
	class setOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			if (flag) {
				secondGridView.setVisibility(View.GONE);
				flag = !flag;
			} else {
				secondGridView.setVisibility(View.VISIBLE);
				flag = !flag;
			}
		}
	}

	/**
	 * Parses the reply with Gson into LoginResultInfo and picks a message from the pair of result
	 * and android_flag values, e.g. result "3" with flag "0" gives the locked-user tip. A parse
	 * failure shows the conversion tip, and because loginResultInfo stays null no second tip
	 * follows.
	 */
	final void showError(String data) {
		LoginResultInfo loginResultInfo = null;
		try {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			loginResultInfo = gson.fromJson(data, LoginResultInfo.class);
		} catch (Exception ex) {
			NetworkUtil.showTip(MainActivity.this,
					R.string.login_data_conversion_error, 100);
		}
		if (loginResultInfo != null) {
			if (loginResultInfo.getResult().equals("0")
					&& loginResultInfo.getAndroid_flag().equals("5")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_not_desktop, 100);
			} else if (loginResultInfo.getResult().equals("4")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_user_off_line, 100);
			} else if (loginResultInfo.getResult().equals("1")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_ad_failed, 100);
			} else if (loginResultInfo.getResult().equals("2")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_ad_error, 100);
			} else if (loginResultInfo.getResult().equals("3")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_user_lock, 100);
			} else if (loginResultInfo.getResult().equals("5")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_user_not_exist, 100);
			} else if (loginResultInfo.getResult().equals("6")
					&& loginResultInfo.getAndroid_flag().equals("0")) {
				NetworkUtil.showTip(MainActivity.this,
						R.string.login_time_out, 100);
			} else {
				NetworkUtil.showTip(MainActivity.this, R.string.login_error,
						100);
			}
		}
	}

	
	/**
	 * Opened in onCreate; the editor is shared by the login handler and showData, and each write
	 * path commits right away.
	 */
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	/**
	 * Extracts the assignment list from a success reply, stores it under "data" and rebuilds the
	 * application's item list from it.
	 */
	public void showData(String data) {
		int len = data.length();
		// The first 25 characters and the last 2 are cut off, then every backslash is removed.
		// E.g. {"android_resultString":"[{\"a\":1}]"} gives [{\"a\":1}] and then [{"a":1}]. A
		// reply of 25 characters or fewer is left as it is.
		if (len > 25) {
			data = data.substring(25, len - 2);
			char c[] = { '\\' };
			System.out.println(c[0]);
			String s = new String(c);
			data = data.replace(s, "");
		}
		// Without a "{" in what is left, nothing is stored and the application list is not
		// cleared, yet the caller still opens the next screen.
		if (!data.equals("") && data.contains("{")) {
			Log.e("ERROR", "data:" + data);
			editor.putString("data", data);
			editor.commit();
			com.google.gson.Gson gson = new com.google.gson.Gson();
			List<AssignRelationBean> array = gson.fromJson(data,
					new TypeToken<List<AssignRelationBean>>() {
					}.getType());
			// Cleared before filling, so entries from an earlier login are replaced rather than
			// added to.
			MyApplication.getMyApp().clear();
			for (AssignRelationBean assignRelationBean : array) {
				// Every value is stored as a string; the "" + prefix turns numbers into text and a
				// null field into "null". assignSeqNo and vdname are put in directly without that
				// prefix.
				Map<String, String> item = new HashMap<String, String>();
				item.put("vdtype", "" + assignRelationBean.getVdtype());
				item.put("assignSeqNo", assignRelationBean.getAssignSeqNo());
				
				item.put("assignId", "" + assignRelationBean.getAssignId());
				item.put("idtype", "" + assignRelationBean.getIdtype());
				item.put("restartflag",
						"" + assignRelationBean.getRestartflag());
				item.put("userid", "" + assignRelationBean.getUserid());
				item.put("groupid", "" + assignRelationBean.getGroupid());
				item.put("poolid", "" + assignRelationBean.getPoolid());
				item.put("pooltype", "" + assignRelationBean.getPooltype());
				item.put("groupdsp", "" + assignRelationBean.getGroupdsp());
				item.put("pooldsp", "" + assignRelationBean.getPooldsp());
				item.put("vdname", assignRelationBean.getVdname());
				item.put("poolstate", "" + assignRelationBean.getPoolstate());
				item.put("vmcid", "" + assignRelationBean.getVmcid());
				item.put("adname", "" + assignRelationBean.getAdname());
				item.put("softpath", "" + assignRelationBean.getSoftpath());
				MyApplication.getMyApp().add(item);
			}
			
				
		}
	}


}
