/*
 * Collects timing figures for the login steps in one shared instance, created on the first
 * getInstance call. Request URLs map to step numbers 1–4 through getSubservice. Each step can hold
 * a single time, added through addTimeofLoginProc, and a pair of times parsed from a "first
 * second" string. A single UAC time and a single area time are kept alongside. sumOfLoginProcTime
 * adds the single step times, UAC time and area time. resetAllRecord logs everything and then
 * clears it for the next login.
 */
package com.talletia.mspice.ui.qoe;

import com.talletia.mspice.util.Logcat;

import java.util.HashMap;

public class InsightTimeRecord {
	public static final String URL_SYSCONFIG = "cs_sysConfig.action?";
	public static final String URL_GETTOKEN1 = "uac_authFactor.action?";
	public static final String URL_GETTOKEN2 = "cs_getToken.action?";
	public static final String URL_USERINFO = "cs_getUserInfo.action?";
	public static final String URL_DESKTOPLIST = "cs_getDesktopList.action?";
	
	private static InsightTimeRecord timeRecord;
	private final String TAG = "InsightTimeRecord";
	/**
	 * Step number to time; these values are summed in sumOfLoginProcTime.
	 */
	private final HashMap<Integer, Long> loginSubProcTime;
	/**
	 * Step number to the two-value array from addCAGTimeOfLoginProc; these are not part of the
	 * sum.
	 */
	private final HashMap<Integer, long[]> cagTimeOfLoginProc;
	private long uacTime ;
	private long areaTime;

	private InsightTimeRecord(){
		loginSubProcTime = new HashMap<Integer, Long>();
		cagTimeOfLoginProc = new HashMap<Integer, long[]>();
		uacTime = 0;
		areaTime = 0;
	}
	
	public static InsightTimeRecord getInstance(){
		if(timeRecord == null){
			timeRecord = new InsightTimeRecord();
		}
		return timeRecord;
	}
	
	public void addAreaTimeOfLoginProc(long areaTime2) {
		this.areaTime = areaTime2;
	}
	
	/**
	 * For example, a URL containing cs_getToken.action? with timeStr "120 45" stores step 2 as
	 * {120, 45}. A URL with no match, or a string that does not split into exactly two parts, is
	 * ignored. A non-numeric part makes parseLong throw NumberFormatException.
	 */
	public void addCAGTimeOfLoginProc(String subproc, String timeStr) {
		String[] timeList = timeStr.split(" ");
		int subservice = getSubservice(subproc);
		if(subservice!=0 && timeList != null && timeList.length == 2){
			long fistTime = Long.parseLong(timeList[0]);
			long secondTime  = Long.parseLong(timeList[1]);
			cagTimeOfLoginProc.put(subservice, new long[]{fistTime,secondTime});
		}
		
	}

	public void addTimeofLoginProc(int subserivceNo,long time) {
		Logcat.i(TAG,"qoe-- addTimeofLoginProc:subservice="+subserivceNo+";time="+time);
		// A repeated step number overwrites the earlier time.
		loginSubProcTime.put(subserivceNo, time);
	}
	
	
	public void addUACTimeOfLoginProc(long uACTime2) {
		this.uacTime = uACTime2;
	}
	
	public long getAreaTimeOfLoginProc() {
		return this.areaTime;
	}
	
	public long[] getCAGTimeOfLoginProc(int subservice) {
		// A step with no stored pair yields {0, 0}, so callers never get null.
		long[] ret = cagTimeOfLoginProc.get(subservice)!=null?cagTimeOfLoginProc.get(subservice):new long[]{0,0};
		return ret;
	}
	
	// Maps a request URL to its login sub-step number, 0 if none matches.
	public int getSubservice(String url) {
		int subservice = 0;
		// The checks run in order and the first match wins; a URL matching none returns 0.
		if (url.contains(URL_SYSCONFIG)) {
			subservice = 1;
		} else if (url.contains(URL_GETTOKEN1) || url.contains(URL_GETTOKEN2)){
			subservice = 2;
		} else if (url.contains(URL_USERINFO)){
			subservice = 3;
		} else if (url.contains(URL_DESKTOPLIST)){
			subservice = 4;
		}
		return subservice;
	}
	
	public long getUACTimeOfLoginProc() {
		return this.uacTime;
	}
	
	public void resetAllRecord(){
		Logcat.i(TAG,"qoe-- resetAllRecord:loginSubProcTime="+loginSubProcTime.toString()+"; uacTime="+uacTime+"; areaTime="+areaTime);
		loginSubProcTime.clear();
		uacTime = 0;
		areaTime = 0;
		// The pairs are logged before the map is cleared, so their values reach the log.
		if(cagTimeOfLoginProc.size()>0){
			StringBuilder sb = new StringBuilder();
			for(int i : cagTimeOfLoginProc.keySet()){
				sb.append(" -").append(i).append(":[").append(cagTimeOfLoginProc.get(i)[0]).append(",").append(cagTimeOfLoginProc.get(i)[1]).append("]");
			}
			Logcat.i(TAG,"qoe-- resetAllRecord:cagTimeOfLoginProc="+sb);
		}
		cagTimeOfLoginProc.clear();
	}

	public long sumOfLoginProcTime() {
		long sumTime = 0;
		long cagTime = 0;
		// When no step time is recorded, the result is 0 even if UAC or area time is set. With
		// steps {1:100, 2:50}, uacTime 30 and areaTime 20, the sum is 200.
		if(loginSubProcTime.size()!=0){
			for (Long time : loginSubProcTime.values()) {
				cagTime += time;
			}
			sumTime = uacTime+cagTime+areaTime;
			Logcat.i(TAG,"qoe-- sumOfLoginProcTime:sum="+sumTime);
		}
		return sumTime;
	}
}
