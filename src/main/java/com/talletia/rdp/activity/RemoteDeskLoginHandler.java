/*
 * Drives login on the activity's behalf: each message code picks the next step, with the response
 * text taken from message.obj. Codes 2001 to 2005 come from the VPN side; 2001 starts the address
 * lookup that leads to 109. From 109 the chain goes to an update check over HTTPS (300) with HTTP
 * fallback (301), then login requests (302, or 303 then 304), then sendHttpOrHttpsReq4sesslist;
 * code 200 handles a session-app answer and opens MachineList. Failures call onLoginFail, and
 * LoginInfo carries the protocol and port that worked.
 */
package com.talletia.rdp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talletia.mobile.R;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.NetworkUtil;

import org.json.JSONObject;

class RemoteDeskLoginHandler extends Handler
{
  /**
   * The activity whose fields this handler reads and writes; handleMessage runs on the looper of
   * the thread that built the handler.
   */
  final RemoteDeskActivity this$0;

  RemoteDeskLoginHandler(RemoteDeskActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 2001:
      // Once MachineList has been shown, a further 2001 does nothing, so the lookup is not started
      // twice.
      if (MyApplication.activityMachineListShowed)
      {
        Log.w("RemoteDeskActivity", "MachineList activity already started");
        break;
      }
      // Any exception from cancelling is printed and ignored, so the flags below are still set.
      try
      {
        Log.d("ERROR", "---login success,timer.cancel---");
        this.this$0.timer.cancel();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.this$0.FinishFlag = true;
      this.this$0.isvpnpass = true;
      Log.d("ERROR", "---Timer is cancel---");
      Log.d("ERROR", "---FinishFlag is ture, start IRAI---");
      Log.d("ERROR", "---Request message---");
      new IraiAddressAfterVpnThread(this).start();
      break;
    case 2002:
      Log.d("ERROR", "---receive VPN_SERVICE_CONNECT_EXIT---");
      break;
    case 2003:
      // 2003 hands the closed VPN connection to the activity; 2002 and 2005 are only logged.
      this.this$0.onVpnServiceConnectClosed();
      break;
    case 2004:
      Log.d("ERROR", "---login failed, VPN_SERVICE_CONNECT_IOERROR, timer.cancel---");
      // Failure kind 3 here; the other failures in this handler pass 2.
      this.this$0.onLoginFail(3);
      NetworkUtil.showMessage(this.this$0, R.string.VPN_SERVICE_CONNECT_IOERROR, 100);
      break;
    case 2005:
      Log.d("ERROR", "---getErrorCode is VPN_SERVICE_RECONNECT, Nothing need to do---");
      break;
    default:
      // Any other code is a request result: obj, when present, is read as text, and a null obj
      // gives an empty response.
      Log.e("ERROR", "------Not Vpn Message ,Now chang to obj ex------");
      String response = "";
      if (message.obj != null)
        response = message.obj.toString();
      switch (message.what)
      {
      case 102:
        try
        {
          JSONObject object = new JSONObject(response);
          // Only code "0000" updates the stored server version and download link; a missing field
          // or a non-numeric versionCode throws and is only printed.
          if (object.getString("code").equals("0000"))
          {
            ConnectPaths.serverVersion = Integer.parseInt(object.getString("versionCode"));
            ConnectPaths.clientDownloadUrl = object.getString("clientdownloadurl");
            this.this$0.checkVersion();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 103:
        Log.i("RemoteDeskActivity", "web speed data length:" + response);
        try
        {
          this.this$0.checkNetSpeed(response);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 104:
        Log.i("ERROR", "inner speed data length:" + response);
        try
        {
          this.this$0.checkInnerNetSpeed(response);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        break;
      case 105:
        Log.d("RemoteDeskActivity", "case5 ,vpn login Timer Out:");
        NetworkUtil.showMessage(this.this$0, R.string.vpnnetwork_err, 100);
        // After a VPN timeout or failure the speed check is restarted 10 ms later.
        this.this$0.speedChecking = true;
        RemoteDeskActivity.chkSpeedHandler.postDelayed(RemoteDeskActivity.runChkSpeed, 10L);
        break;
      case 106:
        Log.d("RemoteDeskActivity", "case6, vpn login fial:");
        NetworkUtil.showMessage(this.this$0, R.string.vpnlogfail, 100);
        this.this$0.speedChecking = true;
        RemoteDeskActivity.chkSpeedHandler.postDelayed(RemoteDeskActivity.runChkSpeed, 10L);
        break;
      case 108:
        Log.i("ERROR", "---GetInetAddress(IP) data is:---" + response);
        // An empty IPAddress_VPN ends the attempt with a message and failure kind 2.
        if ((!this.this$0.IPAddress_VPN.equals("")) && (this.this$0.IPAddress_VPN != null))
        {
          this.this$0.vpnLogin();
        }
        else
        {
          NetworkUtil.showMessage(this.this$0, R.string.VPN_IP_DOMAIN_NULL, 100);
          this.this$0.onLoginFail(2);
        }
        break;
      case 109:
        if ((!this.this$0.IPAddress_IRAI.equals("")) && (this.this$0.IPAddress_IRAI != null))
        {
          // The update check starts over HTTPS on 8443 with code 300; loginValidate returning
          // false stops the chain here.
          if (this.this$0.loginValidate(this.this$0.name, this.this$0.password, this.this$0.IPAddress_IRAI, this.this$0.adsPort))
            this.this$0.checkUpdate("https", "8443", 300);
        }
        else
        {
          NetworkUtil.showMessage(this.this$0, R.string.IRAI_IP_DOMAIN_NULL, 100);
          this.this$0.onLoginFail(2);
        }
        break;
      case 200:
        Log.e("RemoteDeskActivity", "[Session App Response] " + response);
        // Only text starting with the android_allApp key is parsed; other text skips parsing yet
        // still opens MachineList, while a parse exception breaks out before it.
        if ((response != null) && (!response.equals("")) && (response.startsWith("{\"android_allApp\":")))
        {
          try
          {
            this.this$0.showData_all_app(response);
          }
          catch (Exception e)
          {
            NetworkUtil.showMessage(this.this$0, R.string.login_data_conversion_error, 100);
            this.this$0.onLoginFail(2);
            break;
          }
        }
        // the protocol and port that answered are what the next login reads as irai_http / irai_adPort
        this.this$0.editor.putString("irai_http", LoginInfo.getLoginInfo().getRequestType()).putString("irai_adPort", LoginInfo.getLoginInfo().getPort()).commit();
        Intent intent = new Intent(this.this$0, MachineList.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", this.this$0.name);
        bundle.putString("password", this.this$0.password);
        bundle.putString("testUrl", this.this$0.loginUrl);
        intent.putExtras(bundle);
        this.this$0.startActivity(intent);
        if ((this.this$0.progressDialog != null) && (this.this$0.progressDialog.isShowing()))
          this.this$0.progressDialog.dismiss();
        this.this$0.onLoginSucc();
        break;
      case 300:
        Log.e("RemoteDeskActivity", "[Check Update Response] " + response);
        // HTTPS gave no answer: retry the update check over HTTP
        if ((response == null) || (response.equals("")))
        {
          this.this$0.checkUpdate("http", "8080", 301);
        }
        else if (this.this$0.processCheckUpdateData(response))
        {
          // A good HTTPS update answer fixes https/8443 in LoginInfo, and the login request goes
          // out with code 302.
          LoginInfo.getLoginInfo().setRequestType("https");
          LoginInfo.getLoginInfo().setPort("8443");
          this.this$0.sendHttpOrHttpsReq4list2(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort(), 302);
        }
        else
        {
          // processCheckUpdateData rejecting the answer ends the login.
          this.this$0.onLoginFail(2);
        }
        break;
      case 301:
        Log.e("RemoteDeskActivity", "[Check Update Response] " + response);
        if ((response == null) || (response.equals("")))
        {
          // No answer over HTTP either: skip the update check and try the login list over HTTPS
          // with code 303.
          this.this$0.sendHttpOrHttpsReq4list("https", "8443", 303);
        }
        else if (this.this$0.processCheckUpdateData(response))
        {
          // The HTTP answer fixes http/8080 in LoginInfo before 302, so later requests and the
          // saved irai_http use it.
          LoginInfo.getLoginInfo().setRequestType("http");
          LoginInfo.getLoginInfo().setPort("8080");
          this.this$0.sendHttpOrHttpsReq4list2(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort(), 302);
        }
        else
        {
          this.this$0.onLoginFail(2);
        }
        break;
      case 302:
        Log.e("RemoteDeskActivity", "[Login Response] " + response);
        if ((response == null) || (response.equals("")))
        {
          NetworkUtil.showMessage(this.this$0, R.string.network_error, 100);
          this.this$0.onLoginFail(2);
        }
        else
        {
          try
          {
            // A good login answer requests the session list with the protocol and port LoginInfo
            // already holds.
            if (this.this$0.processLoginData(response))
              this.this$0.sendHttpOrHttpsReq4sesslist(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort());
            else
              this.this$0.onLoginFail(2);
          }
          catch (Exception e)
          {
            // Any exception from processLoginData counts as a conversion error.
            NetworkUtil.showMessage(this.this$0, R.string.login_data_conversion_error, 100);
            this.this$0.onLoginFail(2);
          }
        }
        break;
      case 303:
        Log.e("RemoteDeskActivity", "[Login Response] " + response);
        // 303 accepts only text starting with the android_resultString key; anything else, empty
        // included, retries over HTTP with code 304.
        if ((response != null) && (!response.equals("")) && (response.startsWith("{\"android_resultString\":")))
        {
          try
          {
            this.this$0.showData(response);
            // Set after showData succeeds, so a parse exception leaves LoginInfo as it was.
            LoginInfo.getLoginInfo().setRequestType("https");
            LoginInfo.getLoginInfo().setPort("8443");
            this.this$0.sendHttpOrHttpsReq4sesslist(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort());
          }
          catch (Exception e)
          {
            NetworkUtil.showMessage(this.this$0, R.string.login_data_conversion_error, 100);
            this.this$0.onLoginFail(2);
          }
        }
        else
        {
          this.this$0.sendHttpOrHttpsReq4list("http", "8080", 304);
        }
        break;
      case 304:
        Log.e("RemoteDeskActivity", "[Login Response] " + response);
        // An empty answer here means both protocols failed: show the error, restart the speed
        // check, and stop the VPN service when the stored irai_vpn is true or missing.
        if ((response == null) || (response.equals("")))
        {
          NetworkUtil.showMessage(this.this$0, R.string.login_connent_error, 100);
          this.this$0.onLoginFail(2);
          this.this$0.speedChecking = true;
          RemoteDeskActivity.chkSpeedHandler.postDelayed(RemoteDeskActivity.runChkSpeed, 10L);
          this.this$0.flagremember_vpn = this.this$0.sharedPreferences.getBoolean("irai_vpn", true);
          if (this.this$0.flagremember_vpn)
          {
            Log.d("ERROR", "------Vpn stopService ------");
            this.this$0.vpnServiceManager.stopService(this.this$0);
          }
        }
        else if (response.startsWith("{\"android_resultString\":"))
        {
          try
          {
            this.this$0.showData(response);
            LoginInfo.getLoginInfo().setRequestType("http");
            LoginInfo.getLoginInfo().setPort("8080");
            this.this$0.sendHttpOrHttpsReq4sesslist(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort());
          }
          catch (Exception e)
          {
            NetworkUtil.showMessage(this.this$0, R.string.login_data_conversion_error, 100);
            this.this$0.onLoginFail(2);
          }
        }
        else if (response.equals("{\"android_flag\":5,\"result\":0}"))
        {
          // This exact answer clears the app data and still requests the session list, using
          // whatever protocol and port LoginInfo held before.
          try
          {
            MyApplication.getMyApp().clear();
            this.this$0.sendHttpOrHttpsReq4sesslist(LoginInfo.getLoginInfo().getRequestType(), LoginInfo.getLoginInfo().getPort());
          }
          catch (Exception e)
          {
            NetworkUtil.showMessage(this.this$0, R.string.login_data_conversion_error, 100);
            this.this$0.onLoginFail(2);
          }
        }
        else
        {
          // Any other answer is passed to showError and the speed check is restarted.
          Log.d("ERROR", "--- !!! login error !!!---:");
          this.this$0.onLoginFail(2);
          this.this$0.showError(response);
          this.this$0.speedChecking = true;
          RemoteDeskActivity.chkSpeedHandler.postDelayed(RemoteDeskActivity.runChkSpeed, 10L);
        }
        break;
      case 305:
        Log.e("RemoteDeskActivity", "[Check Version Response] " + response);
        // An empty version answer is ignored; only a rejected one fails the login.
        if ((response != null) && (!response.equals("")) && (!this.this$0.processCheckVersionData(response)))
          this.this$0.onLoginFail(2);
        break;
      // Unknown codes are ignored.
      default:
        break;
      }
      break;
    }
  }
}
