/*
 * Loads the full address list on a worker thread and reports it through AddressIpCallback. It
 * first tries to download the main config file into the app file directory and, if that fails,
 * copies the bundled file from assets. It then parses that file into AddressIpStore.addressIps,
 * adds CAG sessions, appends the user-added entries and passes the keyword-filtered list to the
 * callback.
 */
package com.talletia.mspice.ui;

import android.content.Context;

import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.cag.CagUtil;
import com.talletia.mspice.cag.SessionBean;
import com.talletia.mspice.AppEnv;
import com.talletia.mspice.util.HttpTaskAction;
import com.talletia.mspice.util.xmlparser.AddressIPsXMLPareser;

import java.io.File;
import java.util.List;

final class AddressIpLoadTask implements Runnable {
	final Context context;
	final AddressIpCallback callback;
	final String keyword;

	AddressIpLoadTask(Context context, AddressIpCallback callback,
			String keyword) {
		this.context = context;
		this.callback = callback;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		ZteSpAction zte = new ZteSpAction();
		zte.initSp(zte.getDefaultAppSimpleName());
		// 从服务器下载配置文件，下载失败时从assets复制
		boolean updateResult = HttpTaskAction
				.serverCopyData(
						zte.getIraiUpdataAddress() + AddressIpStore.appConfigFileName,
						AppEnv.getFileDir()
								+ AddressIpStore.appConfigFileName, false, "");
		if (!updateResult) {// 更新失败，从assets加载
			File oldFile;
			try {
				oldFile = new File(AppEnv.getFileDir()
						+ AddressIpStore.appConfigFileName);
				if (oldFile.exists() && oldFile.length() != 0) { // 如果本地文件存在且不为空文件， 则复制asset到一个新的空文件
					// A non-empty local file is deleted and recreated empty before the asset is
					// copied in; if either step returns false, nothing is copied.
					if (oldFile.delete() && oldFile.createNewFile()) {
						HttpTaskAction
								.copyData(
										context.getAssets().open(
												"ipconfig/"
														+ AddressIpStore.appConfigFileName),
										(AppEnv.getFileDir() + AddressIpStore.appConfigFileName),
										false);
					}
				} else {
					// 默认的配置文件都放在assets中的ipconfig目录
					HttpTaskAction
							.copyData(
									context.getAssets().open(
											"ipconfig/"
													+ AddressIpStore.appConfigFileName),
									(AppEnv.getFileDir() + AddressIpStore.appConfigFileName),
									false);
				}
			} catch (Exception e) {
				// 复制不管对错都不进行处理
			}
		}

		// Assigning a fresh list here must come before the two calls below, because both add to
		// addressIps.
		AddressIpStore.addressIps = (List) new AddressIPsXMLPareser(
				context, AppEnv.getFileDir() + AddressIpStore.appConfigFileName).parser();
		List<SessionBean> cags = CagUtil.getCagList(context);
		AddressIpStore.mergeCagSessions(cags);

		AddressIpStore.loadAddressIpsFromXml(context, (AppEnv.getFileDir()
				+ AddressIpStore.addAppConfigFileName));
		
		if (callback != null) {
			// The callback runs on this worker thread, not on the UI thread.
			callback.onAddressIpsLoaded(AddressIpStore.listAddressIpsFor(keyword));
		}
	}
}
