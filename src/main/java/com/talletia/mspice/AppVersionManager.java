/*
 * Runs one shared check for a newer app version and later starts the update. checkVersionRequest
 * stores the caller's callback in a UI or service slot. It then answers at once from the cached
 * result or, from the idle state, sends an HTTP request whose reply arrives as message 14 on
 * versionhandler. The handler records the latest version name and notes, decides isNeedUpdate
 * through AppVersionAction, notifies both slots and moves state to isFinish. Updates open the
 * configured address in a viewer or pass it to VersionDownloadingService.
 */
package com.talletia.mspice;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.mspice.entity.json.VersionUpdate360Bean;
import com.talletia.mspice.http.invoker.VersionUpdate360HttpInvoker;
import com.talletia.mspice.ui.VersionDownloadingService;
import com.talletia.mspice.ui.VersionUpdataActivity;
import com.talletia.mspice.ui.callback.OnTransProgressChangeListener;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.Logcat;

public class AppVersionManager {
	static private String TAG = AppVersionManager.class.getSimpleName();

	static private AppVersionManager manger;
	static private String lastVersionName; // 最新版本号

	private VersionUpdate360HttpInvoker versionUpdate360Invoker;

	/**
	 * State and the cached answer are static and shared by all callers. No method here returns
	 * state to idle, so the HTTP request is sent at most once per loaded class and later checks
	 * reuse the cached answer.
	 */
	private static CheckVersionState state;
	private static boolean isCheck = false;	 //是否正在检查
	private static boolean isNeedUpdate = false; //是否需要更新
	
	private IVersionCheckCallBack callBaclForService; //用于server 检测完成的回调
	private IVersionCheckCallBack callBaclForUi;	  //用于Ui 检测完成的回调
	/**
	 * Built once by updateVersion and then reused, so it keeps the Context of the first call.
	 */
	private IVersionCheckCallBack callBack;
	private String updataInfo; // 更新说明

	public enum CheckVersionState {
		idle, isStart, isFinish, isCancel
	}

	/** 
	* @function 获取单例
	*/
	public static AppVersionManager getInstance() {
		if (manger == null) {
			manger = new AppVersionManager();
			state = CheckVersionState.idle;
		}
		return manger;
	}
	
	
	public String getLasetestVersionName(){
		return lastVersionName;
	}

	/** 
	* @function 查询版本是否存在更新
	*/
	// isAuto如果为true，则表示是应用程序自动调用的功能，如果为false，则表示是用户手动触发的通过过程。
	public interface IVersionCheckCallBack {
		void updata(boolean isNeedUpdata);
	}
	
	/**
	 * A Handler made without a Looper binds to the thread that creates this manager, so the
	 * callbacks below run on that thread.
	 */
	private Handler versionhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 14:
				VersionUpdate360Bean versionUpdate360Bean = (VersionUpdate360Bean) versionUpdate360Invoker
						.getResult();
				// A null result keeps the previous version name, which is null on the first check,
				// and ifNeedUpdate is still asked with it.
				if (versionUpdate360Bean != null) {
					Logcat.d(TAG, "MSG_HTTP_360_UPDATE : "
							+ versionUpdate360Bean.getVersionName());
					lastVersionName = versionUpdate360Bean.getVersionName();
					updataInfo = versionUpdate360Bean.getUpdataInfo();
				}
				isNeedUpdate = new AppVersionAction()
						.ifNeedUpdate(lastVersionName);
				if (callBaclForService != null) {
					callBaclForService.updata(isNeedUpdate);
				}
				if (callBaclForUi != null) {
					callBaclForUi.updata(isNeedUpdate);
				}
				state = CheckVersionState.isFinish;
				break;

			default:
				break;
			}
		}
	};
	
	public String getUpdataInfo(){
		return updataInfo;
	}

	/**
	 * 
	 * @function 向server、ui分别发送检测版本的http请求
	 */
	private void checkVersionRequest(Context cx, IVersionCheckCallBack callBack) {
		// The slot follows the Context type. A callback from any other Context is not stored and,
		// while a check is running, never hears the result.
		if (cx instanceof Activity) {
			callBaclForUi = callBack;
		} else if (cx instanceof Service) {
			callBaclForService = callBack;
		}
		// In isStart nothing happens here; the stored callback is answered when the reply arrives.
		if (state == CheckVersionState.isFinish
				|| state == CheckVersionState.isCancel) {
			callBack.updata(isNeedUpdate);
		} else if (state == CheckVersionState.idle) {
			// With no update-info address configured, the check ends at once as finished, with no
			// update needed.
			if ((new ZteSpAction()).getDefaultAppUpdataInfoAddr().isEmpty()) {
				state = CheckVersionState.isFinish;
				isNeedUpdate = false;
				callBack.updata(isNeedUpdate);
			} else {
				isCheck = true;
				state = CheckVersionState.isStart;
				Message udpate360 = Message.obtain(versionhandler);
				udpate360.what = 14;
				versionUpdate360Invoker = new VersionUpdate360HttpInvoker();
				versionUpdate360Invoker.sendRequest(udpate360);
			}
		}

	}
	/**
	 * 
	 * @function 查询版本是否存在更新
	 */
	public void checkVersionRequest(Context cx, IVersionCheckCallBack callBack,
			boolean isAuto) {
		// After canelUpdate, automatic checks are ignored entirely, while a manual check still
		// gets the cached answer from the private overload.
		if (isAuto) { // 自动更新
			if (state != CheckVersionState.isCancel) { // 如果已经取消询问，则不再检测
				checkVersionRequest(cx, callBack);
			}
		} else { // 通过手动点击检查时
			checkVersionRequest(cx, callBack);
		}

	}

	/**
	 * 
	 * @function 移除封装由service 获取的相应的回调函数
	 */ 
	public  void reomveCallBackForService() {
		callBaclForService = null;
	}

	public   void removeCallBaclForUi() {
		callBaclForUi = null;
	}

	/**
	 * 
	 * @function 把版本状态设置为Cancle状态  
	 */
	public  void canelUpdate() {
		state = CheckVersionState.isCancel;
	}
	
	/**
	 *  生成升级提示
	 * @param cx
	 */
	public void createDialog(Context cx) {
		Intent intent = new Intent();
		intent.setClass(cx, VersionUpdataActivity.class);
		// NEW_TASK is needed because cx may be a Service or another non-Activity Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cx.startActivity(intent);
	}

	/**
	 * 
	 * @function 更新--通过浏览器下载
	 * @param cx
	 */
	public void updateAppByBrowser(Context cx) {
		ZteSpAction mZteSpAction = new ZteSpAction();
		// Preferences are loaded under the default app's simple name before the update address is
		// read from them.
		mZteSpAction.initSp(mZteSpAction.getDefaultAppSimpleName());
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse(mZteSpAction.getDefaultAppUpdateAddr());
		intent.setData(uri);
		try {
			cx.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "no activity to view update address", e);
		}
	}

	/*
	 * 360更新--通过应用内下载
	 */
	public void updateAppByInnerDownload(Context cx,
			OnTransProgressChangeListener progressChangeListener) {
		// 设置应用内下载服务所属的UI Context
		VersionDownloadingService.setParentUIContext(cx);

		ZteSpAction mZteSpAction = new ZteSpAction();
		mZteSpAction.initSp(mZteSpAction.getDefaultAppSimpleName());
		// The listener is stored statically on the service class before the service is started.
		VersionDownloadingService
				.setOnTransProgressChangeListener(progressChangeListener);
		Intent service = new Intent(cx, VersionDownloadingService.class);
		Uri uri = Uri.parse(mZteSpAction.getDefaultAppUpdateAddr());
		service.setData(uri);
		cx.getApplicationContext().startService(service);
	}

	/**
	 *  获取当前版本
	 */
	public String getCurrentVersion() {
		return (new AppVersionAction()).getLocalVersionName();
	}

	public void updateVersion(final Context cx) {
		if(callBack == null){
			callBack = new IVersionCheckCallBack() {				
				@Override
				public void updata(boolean isNeedUpdata) {
					// The UI slot is cleared whether or not an update is needed, so each
					// registration fires at most once.
					if(isNeedUpdata)
					{
						Log.d(TAG, "updata");
						createDialog(cx);
					}					
					removeCallBaclForUi();
				}
			};	
		}
		checkVersionRequest(cx, callBack, true);
	}

	public boolean isNeedUpdata(){
		return isNeedUpdate;
	}
	
	/**
	 * Overrides the answer given to later callers while state is isFinish or isCancel.
	 */
	public void setNeedUpdata(boolean isNeedUpdate){
		AppVersionManager.isNeedUpdate = isNeedUpdate;
	}
	
	public boolean isLocationTaiBao(){
		return  ZteSpAction.isLocationTaiBao();
	}
}
