/*
 * Measures network quality with one HTTP request. sendRequest(address, callBack) makes a fresh
 * receiver and command, stores the start time, starts DeviceBandwidthSampler and executes.
 * getResult stops sampling and copies the bandwidth quality and download rate from
 * ConnectionClassManager into HttpSpeedData's static fields. It then grades the request into an
 * IraiSpeedBean by whether a response arrived and how long it took. getResult must follow
 * sendRequest, because beginTime and cmdReceiver are set only there.
 */
package com.talletia.mspice.http.invoker;

import android.os.Message;

import com.talletia.StringChecker;
import com.talletia.mobile.R;
import com.talletia.mspice.command.CommandReceiver;
import com.talletia.mspice.command.HandlerRequest;
import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.http.HttpSpeedData;
import com.talletia.mspice.http.cmd.HttpSpeedCmd;
import com.talletia.mspice.http.receiver.HttpSpeedReceiver;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack.IraiSpeed;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.StringAction;
import com.zx.network.connectionclass.ConnectionClassManager;
import com.zx.network.connectionclass.ConnectionQuality;
import com.zx.network.connectionclass.DeviceBandwidthSampler;

import java.util.Calendar;

public class HttpSpeedInvoker extends HandlerRequest
{
    
    public static final String TAG = HttpSpeedInvoker.class.getSimpleName();
    
    /**
     * Replaced on every sendRequest(address, callBack), so getResult reads only the latest
     * request's response.
     */
    private CommandReceiver cmdReceiver;
    
    /**
     * Boxed Long that stays null until sendRequest runs; the subtraction below unboxes it.
     */
    private Long beginTime;

    @Override
    public Object getResult()
    {
        IraiSpeedBean iraiSpeedBean = new IraiSpeedBean();
        // The result code is set to 0 here whatever the outcome; only the speed level and message
        // vary.
        iraiSpeedBean.setResult(0);
        // Stopping first limits the sampled data to the window opened in sendRequest.
        DeviceBandwidthSampler.getInstance().stopSampling();
        
        String httpRes = (String)cmdReceiver.getResult();
        // An empty body or the text "null" counts as no response, and the manager's accumulated
        // samples are reset before quality is read.
        if(StringChecker.isEmpty(httpRes) || "null".equalsIgnoreCase(httpRes))
        {
            ConnectionClassManager.getInstance().reset();
        }
        
        ConnectionQuality connectionQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        double bitsPerSecond = ConnectionClassManager.getInstance().getDownloadKBitsPerSecond();
        // Static fields, so each call overwrites the last measurement for any reader.
        HttpSpeedData.connectionQuality = connectionQuality;
        HttpSpeedData.bitsPerSecond = bitsPerSecond;
        
        Logcat.d(TAG, "网络质量 speed：" + connectionQuality.name());
        Logcat.d(TAG, "网络质量 bitsPerSecond：" + bitsPerSecond);
        
        
        
        // 计算请求耗时
        long last = Calendar.getInstance().getTime().getTime();
        // Milliseconds, since both times come from Date.getTime.
        long diffTime = last - beginTime;
        Logcat.d(TAG, "网络质量 speed：getResult = " + (String)cmdReceiver.getResult() + ", diffTime = " + diffTime);
        // Without a usable response the level is BAD no matter how short the request took.
        if(!(StringAction.isAvailable(((String)cmdReceiver.getResult()))))
        {
            iraiSpeedBean.setIraiSpeed(IraiSpeed.BAD);
            iraiSpeedBean.setMesg(MyRInfo.getStringByID(R.string.net_speed_level1));
        }
        else
        {
            // Example: diffTime 2500 gives GOOD; 3000 or more gives MEDIUM, and so does a negative
            // value if the clock moved back.
            if(diffTime >= 0 && diffTime < 3000)
            {
                iraiSpeedBean.setIraiSpeed(IraiSpeed.GOOD);
                iraiSpeedBean.setMesg(MyRInfo.getStringByID(R.string.net_speed_level2));
            }
            else
            {
                iraiSpeedBean.setIraiSpeed(IraiSpeed.MEDIUM);
                iraiSpeedBean.setMesg(MyRInfo.getStringByID(R.string.net_speed_level3));
            }
        }
        
        return iraiSpeedBean;
    }
    
    @Override
    @Deprecated
    public void sendRequest(Message callBack)
    {        
        // Taken just before sampling and execution so the elapsed time covers the request.
        beginTime = Calendar.getInstance().getTime().getTime();
        
        DeviceBandwidthSampler.getInstance().startSampling();
        cmd.execute();
    }
    
    public void sendRequest(String address, Message callBack)
    {
        // A new receiver per call keeps an earlier response from affecting this measurement.
        cmdReceiver = new HttpSpeedReceiver();
        
        ((HttpSpeedReceiver)cmdReceiver).setCallBack(callBack);
        
        // An unusable address falls back to the command's no-address constructor.
        if(StringAction.isAvailable(address))
        {
            cmd = new HttpSpeedCmd(address, cmdReceiver);
        }
        else
        {
            cmd = new HttpSpeedCmd(cmdReceiver);
        }
        
        setCMD(cmd);
        
        sendRequest(callBack);
    }
    
    
    
}
