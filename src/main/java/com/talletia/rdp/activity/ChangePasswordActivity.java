/*
 * Lets the logged-in user change a password. Three fields hold the old password, the new one and
 * its repeat. Confirm posts them as form pairs to the change-password path of the server recorded
 * in the LoginInfo singleton. SendRequestData hands the reply to mHandler as message 0; a body
 * whose result field is 0 opens MainActivity and closes this screen, and any other reply shows a
 * failure toast. Cancel clears the fields and finishes.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talletia.mobile.R;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.rdp.util.ConnectPaths;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePasswordActivity extends Activity{
	public String name,password1,password2,password3;
	public Button confirm,cancel;
	public EditText passwordtEditText1,passwordtEditText2,passwordtEditText3;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repassword);
		confirm= (Button) findViewById(R.id.confirm);
		cancel = (Button) findViewById(R.id.cancel);
		
		passwordtEditText1 = (EditText) findViewById(R.id.password);
		passwordtEditText2 = (EditText) findViewById(R.id.password1);
		passwordtEditText3 = (EditText) findViewById(R.id.password2);
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				password1 = passwordtEditText1.getText().toString().trim();
				password2 = passwordtEditText2.getText().toString().trim();
				password3 = passwordtEditText3.getText().toString().trim();
				// Only the new and repeated fields are checked for emptiness; when either is empty
				// the click does nothing and gives no feedback, and the old-password field may be
				// empty.
				if (password2 != null && password2.length() > 0 && password3 != null && password3.length() > 0) {
					if (password3.equals(password2)) {
						String userNameString = LoginInfo.getLoginInfo().getUserName();
						String ipServer = LoginInfo.getLoginInfo().getIp();
						String port = LoginInfo.getLoginInfo().getPort();
						String baseUrl = LoginInfo.getLoginInfo().getRequestType()+"://"+ ipServer + ":"
		                        + port + ConnectPaths.CHANGE_PASSWORD_PATH;
						List<NameValuePair> data = new ArrayList<NameValuePair>();
						data.add(new BasicNameValuePair("userinfoBean.username", userNameString));
						data.add(new BasicNameValuePair("userinfoBean.password", password2));
						data.add(new BasicNameValuePair("userinfoBean.oldpassword", password1));
						// the request body carries the passwords, so only the address is logged
						Log.e("ERROR","change password url:"+baseUrl);
					   
		                // The what code 0 passed here is the one mHandler switches on, so the two
		                // must stay equal.
		                new SendRequestData(mHandler, baseUrl, data, 0); 
					}
					else {
					Toast.makeText(getApplicationContext(),getResources().getString(R.string.password_unlike),100).show();
					}
				}
			}
		});
	   
	    cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				passwordtEditText1.setText("");
				passwordtEditText2.setText("");
				passwordtEditText3.setText("");
				ChangePasswordActivity.this.finish();
			}
		});   
	}
    /**
     * Built during activity construction on the main thread, so replies are handled on the UI
     * thread where the toast and startActivity calls belong.
     */
    Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String data = msg.obj.toString();
				Log.e("ERROR", "change password result:" + data);
				// (?s) lets the dots span newlines. The pattern accepts "result":"0" or "result":0
				// with optional spaces, followed by a comma or a closing brace. For example,
				// {"result":"0","msg":"ok"} matches, while "result":"01" and "result":"10" do not.
				if (data.matches("(?s).*\"result\"\\s*:\\s*\"?0\"?\\s*[,}].*")) {
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), MainActivity.class);
					startActivity(intent);
					ChangePasswordActivity.this.finish();
				} else {
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.changepassword_fail), 100)
							.show();
				}
				break;
			}
		};
	};	
}
