package com.talletia.rdp.util;

import android.os.Handler;
import android.os.Message;

import com.talletia.rdp.log.AppLog;

import org.json.JSONObject;

/**
 * Reply of the update address (what = 2): {code:"0000", versionCode, clientdownloadurl}. It sets
 * the server's version and download address, then lets BootService compare the versions.
 */
public class UpdateHandler extends Handler {
	private final BootService service;

	public UpdateHandler(BootService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 2) {
			return;
		}
		String response = msg.obj == null ? "" : msg.obj.toString();
		AppLog.log(">>>>>>>>>>>update response " + response);
		try {
			JSONObject object = new JSONObject(response);
			if (object.getString("code").equals("0000")) {
				ConnectPaths.serverVersion = Integer.parseInt(object.getString("versionCode"));
				ConnectPaths.clientDownloadUrl = object.getString("clientdownloadurl");
				service.checkVersion();
			}
		} catch (Exception e) {
			AppLog.log(">>>>>>>>>>>update response unreadable: " + e);
		}
	}
}
