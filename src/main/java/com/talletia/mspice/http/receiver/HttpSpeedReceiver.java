/*
 * Stores the speed-test response string. When that string is null or blank, it pings a previously
 * recorded IP instead and keeps the command output as the result.
 */
package com.talletia.mspice.http.receiver;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.http.AHttpCmdReceiver;
import com.talletia.mspice.ui.PingUtil;
import com.talletia.mspice.util.Logcat;

public class HttpSpeedReceiver extends AHttpCmdReceiver {
	public final static String TAG = HttpSpeedReceiver.class.getSimpleName();
	protected String length;
	
	@Override
	public String getResult() {
		return length;
	}
	
	@Override
	public void parser(Object response) {
		length= (String) response;
		if(length==null||length.trim().length()==0){
			// 测速结果为空时, 改用上次记录的IP再次ping测速
			String lastIraiIp = SpUtils.getLastIRAIIp();
			// The last IRAI address is preferred; the last VPN address is used only when that one
			// is null or blank.
			if(lastIraiIp==null || lastIraiIp.trim().length() ==0){
				lastIraiIp = SpUtils.getLastVPNIp();
			}
			Logcat.i(TAG,"lastIraiIp====" + lastIraiIp);
			if(lastIraiIp==null||lastIraiIp.trim().length()==0){
				return;
			}
			// Two echo requests with a two-second deadline keep this fallback short.
			length = PingUtil.getInstance().execCommand("ping -c 2 -w 2 " + lastIraiIp);
			Logcat.i(TAG,"length====" + length);
		}
	}

}
