/*
 * Performs one HTTP exchange per instance on a new background thread and hands the outcome to a
 * Handler. Each constructor stores its arguments in fields and then starts the worker, which reads
 * those fields, so the fields must be assigned before the request call. The chosen constructor
 * picks a GET, a GET with extra account data, a POST, or a file download. In each case the result
 * string becomes message.obj and the call code becomes message.what, letting one Handler tell
 * several requests apart.
 */
package com.talletia.rdp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.rdp.util.NetworkUtil;

import java.util.List;

import org.apache.http.NameValuePair;

public class SendRequestData{
	String savePath;
	private static final String TAG = "SendRequestData";
    Handler mHandler;
    String urlStr;
    List<NameValuePair> params;
    int call;
    int position;
    String name;
    String password;
    String adname;
    String resolution;
    String softpath;
    /**
     * Plain GET whose reply arrives with what set to 0.
     */
    public SendRequestData(Handler mHandler, String urlStr){
        this.mHandler=mHandler;
        this.urlStr =urlStr;      
        request(0);
    }
    public SendRequestData(Handler mHandler, String urlStr,int call){
        this.mHandler=mHandler;
        this.urlStr =urlStr;
        this.call = call;      
        request(call);
    }
    /**
     * call is stored in the field here because request3 takes no argument and reads this.call from
     * the worker thread.
     */
    public SendRequestData(Handler mHandler, String urlStr,int call,String savePath){
        this.mHandler=mHandler;
        this.urlStr =urlStr;
        this.call = call;   
        this.savePath = savePath;   
        request3();
    }
    /**
     * Leaves softpath null and uses code 0, so the reply Bundle carries a null softpath.
     */
    public SendRequestData(Handler mHandler, String urlStr,int position,String name,String password,String adname,String resolution){
        this.mHandler=mHandler;
        this.urlStr =urlStr;
        this.position = position;
        this.name = name;
        this.password = password;
        this.adname = adname;
        this.resolution = resolution;      
        request2(0);
    }
    public SendRequestData(Handler mHandler, String urlStr,int position,String name,String password,
    		String adname,String softpath,String resolution,int call){
        this.mHandler=mHandler;
        this.urlStr =urlStr;
        this.position = position;
        this.name = name;
        this.password = password;
        this.adname = adname;
        this.softpath = softpath;
        this.resolution = resolution;
        request2(call);
    }
    public SendRequestData(Handler mHandler, String urlStr,List<NameValuePair> params,int call){
        this.mHandler=mHandler;
        this.urlStr =urlStr;
        this.params =params;      
        post(call);
    }
    /**
     * Sends params as a POST body. The Message is built on the worker thread, and the Handler runs
     * handleMessage on its own Looper thread, not this one.
     */
    private void post(final int call){
        new Thread() {
            public void run() {
                String result = NetworkUtil.postRequest(urlStr, params);
                Message message = new Message();
                message.what = call;
                message.obj = result;
                mHandler.sendMessage(message);
                Log.d(TAG,"URL = "+urlStr);
                Log.d(TAG,"Data = "+params.toString());
            }
        }.start();
    }
    private void request(final int call){
        new Thread() {
            public void run() {
            	Log.d(TAG,"request sendmessage:"+urlStr);
                String result = NetworkUtil.getRequest(urlStr);
                Message message = new Message();
                message.what = call;
                message.obj = result;
                mHandler.sendMessage(message);
          
            }
        }.start();
    }
    /**
     * Same GET as request, but also copies the stored account fields into the Message's Bundle so
     * the receiver gets them together with the reply, for example through
     * getData().getInt("position").
     */
    private void request2(final int call){
        new Thread() {
            public void run() {
                String result = NetworkUtil.getRequest(urlStr);
                Message message = new Message();
                Bundle bundle=new Bundle();
                bundle.putInt("position", position);
                bundle.putString("name", name);
                bundle.putString("password", password);
                bundle.putString("adname", adname);
                bundle.putString("softpath", softpath);
                bundle.putString("resolution", resolution);
                message.what = call;
                message.obj = result;
                message.setData(bundle);
                mHandler.sendMessage(message);
                Log.d(TAG,"request sendmessage2:"+urlStr);
            }
        }.start();
    }
    /**
     * Saves the response to savePath and sends whatever string NetworkUtil.downloadFile returns as
     * obj.
     */
    private void request3(){
        new Thread() {
            public void run() {
               String result = NetworkUtil.downloadFile(urlStr, savePath);
               Message message = new Message();
               
               message.what = call;
               message.obj = result;
               mHandler.sendMessage(message);
                Log.d(TAG,"request3 sendmessage:"+urlStr);
            }
        }.start();
    }
}
