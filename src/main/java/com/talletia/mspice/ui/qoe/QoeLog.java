/*
 * Sends login quality reports as broadcasts to a receiver in the same app package. Every
 * reportLogToQoe overload ends in the seven-argument version, which broadcasts only while
 * isQoeServiceRuning is set and otherwise just logs. reportLoginLogToQoe turns a login response
 * bean into a step number and a success or failure log type. The two-argument version also records
 * the step's time in InsightTimeRecord and attaches timing context. setQoeConfig broadcasts server
 * addresses under the same running-flag gate.
 */
package com.talletia.mspice.ui.qoe;

import android.content.Intent;

import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.ResultBean;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;
import com.talletia.mspice.entity.json.CsGetTokenBean;
import com.talletia.mspice.entity.json.CsGetUserInfoBean;
import com.talletia.mspice.entity.json.CsSysConfigBean;
import com.talletia.mspice.entity.json.InsightBean;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;


public class QoeLog {
    
    private static final String TAG=QoeLog.class.getSimpleName();
    
    /**
     * Gates every broadcast here; it is changed only through setIsQoeServiceRuning.
     */
    private static boolean isQoeServiceRuning = false;
    
    /**
     * When true, the request-aware reportLoginLogToQoe still records step times but sends nothing.
     */
    private static boolean isTest = false;
    
    
    public static boolean isQoeServiceRuning(){
        return isQoeServiceRuning;
    }
    /**
     * A second report goes out only when the net type is 11 and the step is one of 1–4.
     */
    private static boolean isReportLogToQoe(int subservice){
    	return QoeServiceUtil.getNetType()==11 && (subservice==1
    			||subservice==2 ||subservice==3 || subservice==4);
    }
    
    /**
     * Fills in an empty OAS address and port 8900.
     */
    public static void reportLogToQoe(int logType, int module, int service ,int subservice, String content){
    	reportLogToQoe("",8900, logType,module, service,subservice, content);
    }
    
    public static void reportLogToQoe(int logType, int service ,int subservice, String content){
    	reportLogToQoe(logType,QoeServiceUtil.getModuleLoginclient(), service,subservice, content);
    }
    
    /**
     * The broadcast carries each argument as an extra. setPackage limits delivery to this app's
     * own package.
     */
    public static void reportLogToQoe(String oasip, int oasport,int logType, int module,int service, int subservice, String content){
    	
    	Logcat.i(TAG,"reportLogToQoe() --isQoeServiceRuning="+isQoeServiceRuning
    			+"--oasip="+oasip+",oasport="+oasport+",logtype="+logType+",module="+module+",service="+service+",subservice="+subservice
				+",getUser="+",getTerminal="+QoeServiceUtil.getTerminal()
    			+",getVmid="+QoeServiceUtil.getVmid()+",content="+content);
    	
    	if (isQoeServiceRuning) {
    		Intent it=new Intent();
    		it.putExtra("logtype", logType);
    		it.putExtra("module", module);
    		it.putExtra("service", service);
    		it.putExtra("subservice", subservice);
    		it.putExtra("content", content);
    		it.putExtra("oasip", oasip);
    		it.putExtra("oasport", oasport);
    		it.setAction("com.talletia.usmartview.qoe.ReportLog");
    		it.setPackage(SingletonContext.getInstance().getPackageName());
    		SingletonContext.getInstance().sendBroadcast(it);
		}else {
			Logcat.i(TAG,"reportLogToQoe() !!!--isQoeServiceRuning="+isQoeServiceRuning);
		}
    	
    }
    
    public static void reportLogToQoe(String oasip, int oasport,int logType, int service ,int subservice, String content){
    	reportLogToQoe(oasip,oasport, logType,QoeServiceUtil.getModuleLoginclient(), service,subservice, content);
    }
    
	/**
	 * Checks the bean type in order and maps it to a step: sysConfig 1, token 2, user info 3,
	 * desktop list 4, and type "uactoken" 18. Any other bean sends nothing. A result of 0 gives
	 * log type 0 and anything else 1. The six-argument overload adds the login-client module, with
	 * service 1.
	 */
	public static void reportLoginLogToQoe(ResultBean resultBean) {		
		if (null != resultBean) {
			int subservice = 0;
			if (resultBean instanceof CsSysConfigBean) {
			    subservice = 1;
            } else if (resultBean instanceof  CsGetUserInfoBean) {
                subservice = 3;
            } else if (resultBean instanceof  CsGetTokenBean) {
                subservice = 2;
            } else if (resultBean instanceof  CsGetDesktopListBean){
                subservice = 4;
            } else if ("uactoken".equals(resultBean.getType())) {
                subservice = 18;
            }
            
            if (subservice!=0) {
                reportLogToQoe("", 8900, (resultBean.getResult() == 0) ? 0 : 1, 1, subservice, resultBean.getMesg());
    		}			
        }

    }
        
    
	/**
	 * pRequestBean must be non-null whenever the bean maps to a step, because its fields are read.
	 * For a desktop-list bean, the request's OAS address is copied into the response first.
	 */
	public static void reportLoginLogToQoe(ResultBean resultBean, RequestBean pRequestBean) {		
		if (null != resultBean) {
			int subservice = 0;
			int module = 0;
			int targetModule = 0;
			if (resultBean instanceof CsSysConfigBean) {
			    subservice = 1;
			    targetModule = 304;
            } else if (resultBean instanceof CsGetUserInfoBean) {
                subservice = 3;
                targetModule = 304;
            } else if (resultBean instanceof CsGetTokenBean) {
                subservice = 2;
                targetModule = 304;
            } else if (resultBean instanceof CsGetDesktopListBean){
                ((CsGetDesktopListBean)resultBean).setOasip(pRequestBean.getOasip());
                ((CsGetDesktopListBean)resultBean).setOasport(pRequestBean.getOasport());
                subservice = 4;
                targetModule = 304;
            } else if ("uactoken".equals(resultBean.getType())) {
                subservice = 18;
                // Only the "uactoken" step sets the start-module flag to 1 and targets the
                // login-client module. The other steps target 304 with flag 0.
                targetModule = QoeServiceUtil.getModuleLoginclient();
                module = 1;
            }
            
            if (subservice!=0) {
				int logType = (resultBean.getResult() == 0) ? 0:1;
				InsightBean insightBean = new InsightBean();
				insightBean.setInsightProcID(pRequestBean.getLoginInsightId());
				insightBean.setIsStartModule(module);
				insightBean.setMsRunTimeConsuming(pRequestBean.getMsRunTimeConsuming());
				insightBean.setTargetModule(targetModule);
				insightBean.setMsProcessingTime(pRequestBean.getMsProcessingTime());
				insightBean.setErrorID(resultBean.getResult());	

				// Records the run time for steps 1–4 so InsightTimeRecord can sum them, even when
				// isTest suppresses reporting.
				if (subservice >= 1 && subservice <= 4) {
                    InsightTimeRecord.getInstance().addTimeofLoginProc(subservice, pRequestBean.getMsRunTimeConsuming());
                }

                if(!isTest){
					Logcat.e(TAG, "tzlqoe resultBean=" + resultBean.toString());
					
					// The first report goes to the login-client module, with the insight context
					// appended to the message.
					reportLogToQoe(pRequestBean.getOasip(),pRequestBean.getOasport(),logType, 1, subservice,resultBean.getMesg()
							+ QoeServiceUtil.addInsightContext(insightBean));
					
					if (isReportLogToQoe(subservice)) {
					    // The same insightBean is reused after its context was already added to
					    // the first report. Its run and processing times are replaced by the
					    // stored pair, which is {0, 0} when none was recorded. The result is sent
					    // to module 210.
					    long[] cagTimes = InsightTimeRecord.getInstance().getCAGTimeOfLoginProc(subservice);
					    if(cagTimes!=null && cagTimes.length>=2){
					        insightBean.setMsRunTimeConsuming(cagTimes[0]);
					        insightBean.setMsProcessingTime(cagTimes[1]);
					    }
					    reportLogToQoe(pRequestBean.getOasip(), pRequestBean.getOasport(),logType,210,1, subservice,resultBean.getMesg()
	                            + QoeServiceUtil.addInsightContext(insightBean));
					}
                }
                
    		}			
        }

    }
    
    public static void setIsQoeServiceRuning(boolean isQoeServiceRuning){
        QoeLog.isQoeServiceRuning =  isQoeServiceRuning;
    }
    
    public static void setIsTest(boolean isTest){
        QoeLog.isTest=isTest;
    }
    
    /**
     * Broadcasts the OAS and CAG addresses and the user number only while the service flag is set.
     * Otherwise it just logs.
     */
    public static void setQoeConfig(String oasip, int oasport,String cagip, int cagport, String userNo){
     
        Logcat.i(TAG, "tzl WriteConfig oasip: "+oasip +","+oasport+",isQoeServiceRuning="+isQoeServiceRuning);
        if (isQoeServiceRuning) {
			Intent it=new Intent();
			it.putExtra("oasip", oasip);
			it.putExtra("oasport", oasport);			
			it.putExtra("cagip", cagip);
			it.putExtra("cagport", cagport);			
			it.putExtra("userno", userNo);
			it.setAction("com.talletia.usmartview.qoe.writeconfig");
			it.setPackage(SingletonContext.getInstance().getPackageName());
			SingletonContext.getInstance().sendBroadcast(it);
        }
    }

}
