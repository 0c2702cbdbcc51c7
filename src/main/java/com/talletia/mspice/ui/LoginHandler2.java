/*
 * Applies login and network-check results to LoginActivity on the thread of the handler's Looper,
 * chosen by msg.what. Login failure, success and the second-factor step unlock the form locked by
 * LoginButtonClickListener. A saved-name dropdown is shown, filled or applied, and a server list
 * ends in a login or a domain picker. The network label is rebuilt from the shared envLabel and
 * speedLabel fields, which RetryClickListener also reads. After a message is handled, other queued
 * messages with the same what are dropped, except when case 0 returns early.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.talletia.mobile.R;
import com.talletia.mspice.NetSpeedChecker;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.RequestBean;
import com.talletia.mspice.entity.json.CsServerListBean;
import com.talletia.mspice.entity.json.IraiSpeedBean;
import com.talletia.mspice.http.HttpSpeedData;
import com.talletia.mspice.ui.VerificationCodeView.VerificationActivity;
import com.talletia.mspice.ui.callback.IIraiEnvCheckCallBack;
import com.talletia.mspice.ui.http.IraiRequestParamsUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.MyRInfo;
import com.talletia.mspice.util.ToastAction;
import com.talletia.webos.util.EncryptConstants;
import com.zx.network.connectionclass.ConnectionQuality;

import java.util.List;

/**
 * Keeps no state of its own; everything it reads and writes lives on activity.
 */
class LoginHandler2 extends Handler {

    final LoginActivity activity;

    LoginHandler2( LoginActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        super.handleMessage( msg );
        switch ( msg.what ) {
            case 6:
                // Login failed: the pending flag is cleared and the fields and button are unlocked
                // before the reason is reported.
                activity.setPending( false );
                activity.loginButton.setClickable( true );
                activity.nameEdit.setEnabled( true );
                activity.passwordEdit.setEnabled( true );
                if ( activity.timePassEdit != null ) {
                    activity.timePassEdit.setEnabled( true );
                }
                activity.dismissProgressDialog();
                Logcat.i( activity.SIMPLE_NAME, "WSSTEST======MSG_LOGIN_FAIL" );
                // msg.obj, when present, is the failure text and must be a String; a null obj
                // unlocks the form without a toast.
                if ( msg.obj != null ) {
                    String temp = (String) msg.obj;
                    // an unknown VPN service error is not shown while the VPN is in use
                    if ( temp.contains(MyRInfo.getStringByID(R.string.need_to_modify_password))||!activity.iraiServiceBinderProxy.isVpnMode()
                            || !temp.endsWith(MyRInfo.getStringByID(R.string.VPN_SERVICE_UNKWON_ERROR)) ) {
                        // Either of the activity's two validation-failure texts is replaced by the
                        // localized username/password error before it is toasted.
                        if ( activity.VALIDATE_FAILED_MSG
                                .equals( temp ) || activity.VALIDATE_FAILED_MSG_ALT.equals( temp ) ) {
                            temp = activity.getResources().getString( R.string.username_pw_command_error );
                        }
                        new ToastAction().makeToast( temp );
                    }
                }
                break;
            case 10:
                // Cases 10 to 12 drive the saved-name dropdown: 10 shows it, 11 loads
                // activity.addressList into it, and 12 applies a chosen name.
                activity.showLoginNameList();
                break;

            case 11:
                activity.loginNameDropdown.setItems( activity.addressList );
                break;
            case 12:
                if ( msg.obj != null ) {
                    String name = (String) msg.obj;
                    // The chosen name replaces the name field, and the password and time pass are
                    // emptied with it, so they must be entered again.
                    activity.nameEdit.setText( name );
                    //clear password
                    activity.passwordEdit.setText( "" );
                    if ( activity.timePassEdit != null ) {
                        activity.timePassEdit.setText( "" );
                    }
                }
                // The list is hidden even when msg.obj is null.
                activity.hideLoginNameList();
                break;
            case 13:
                // smsModeFlag is set on every path. msg.obj must be a List<CsServerListBean>; the
                // cast is unchecked, so a wrong element type fails only when the loop reads a
                // bean.
                activity.smsModeFlag = true;
                activity.serverList = ( List<CsServerListBean> ) msg.obj;
                String citynameSelectedStr = SpUtils.getCitynameSelectedStr();
                String inneripSelectedStr = SpUtils.getInneripSelectedStr();

                String cityname;
                String innerIP;
                Logcat.d( activity.SIMPLE_NAME,
                        "loginActivity:logedCityName=" + citynameSelectedStr + ", logedInnerIp = " +
                                inneripSelectedStr );

                boolean isSelected = false;
                // serverNames has one slot per server but is filled only up to a match; after a
                // match the case ends without using the array.
                activity.serverNames = new String[activity.serverList.size()];
                int j = 0;
                for ( CsServerListBean bean : activity.serverList ) {
                    cityname = bean.getCityName();
                    int id = bean.getId();
                    innerIP = bean.getInnerIp();
                    Logcat.d( activity.SIMPLE_NAME,
                            "cityname:" + cityname + " id:" + id + " innerIP:" + innerIP );
                    // Both fields must match the saved pair: with saved city A and IP X, only a
                    // bean with A and X is reused, and a bean with A but another IP is listed
                    // instead.
                    if ( citynameSelectedStr.equals( cityname ) && inneripSelectedStr
                            .equals( innerIP ) ) {
                        activity.iraiServiceBinderProxy.loginByAscription( bean.getInnerIp() );
                        isSelected = true;
                        break;
                    } else {
                        activity.serverNames[j] = cityname;
                    }
                    j++;
                }

                if ( isSelected ) {
                    Logcat.d( activity.SIMPLE_NAME,
                            "domain server is not changed, so login...." );
                    break;
                }
                // With no saved match, a list of exactly one server logs in directly; any other
                // size, including an empty list, opens the domain picker.
                if ( activity.serverList.size() == 1 ) {
                    Logcat.d( activity.SIMPLE_NAME,
                            "domain server is one domain, login without popwindow show...." );
                    activity.iraiServiceBinderProxy.loginByAscription( activity.serverList.get( 0 ).getInnerIp() );
                    break;
                }
                Logcat.d( activity.SIMPLE_NAME, "domainWindow is show......" );
                // The progress dialog is closed only on the picker path; the other two paths carry
                // on into loginByAscription.
                activity.dismissProgressDialog();

                ArrayAdapter<String> domainAdapter = new ArrayAdapter<String>( activity,
                        android.R.layout.simple_spinner_item, activity.serverNames );
                domainAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
                activity.unionDomainSpinner.setAdapter( domainAdapter );

                // An outside touch does not close the popup and it takes no focus; the empty
                // BitmapDrawable gives it a non-null background.
                activity.domainPopup.setOutsideTouchable( false );
                activity.domainPopup.setFocusable( false );
                activity.domainPopup.setBackgroundDrawable( new BitmapDrawable() );

                // contentImage1 only anchors the popup to its window; Gravity.CENTER with zero
                // offsets centres it.
                activity.domainPopup.showAtLocation( activity.contentImage1, Gravity.CENTER, 0, 0 );

                break;
            // Shows the network environment label. envLabel holds that label, and cases
            // 17 and 19 join it with a speed label.
            case 0:

                // Cases 0, 17 and 19 each refresh the time-pass and password-change views first.
                activity.resetTimePassView();
                activity.updateModifyPswView();

                // Only LAN, INTERNET or TIMEOUT, IDLE, NONE and UNKNOWN set envLabel, and any
                // other type keeps the previous label. IDLE gives an empty label in the ok colour,
                // while NONE and UNKNOWN switch the icon and colour to the off style and register
                // both for skin changes.
                if ( activity.getEnvType() != null ) {
                    if ( activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.LAN ) ) {
                        activity.envLabel = activity.getResources().getString( R.string.inNet );
                    } else if ( activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.INTERNET )
                            || activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.TIMEOUT ) ) {
                        activity.envLabel = activity.getResources().getString( R.string.outNet );
                    } else if ( activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.IDLE )) {
                        activity.envLabel = "";
                        activity.netText.setTextColor( activity.getResources().getColor( R.color.webok ) );
                    } else if ( activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.NONE )) {
                        activity.envLabel = activity.getResources().getString( R.string.noNet );
                        activity.netText.setTextColor( activity.getResources().getColor( R.color.weboff ) );
                        activity.netImage.setBackgroundResource( R.drawable.iconlogin_weboff );
                        activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_weboff);
                        activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.weboff);
                    } else if ( activity.getEnvType()
                            .equals( IIraiEnvCheckCallBack.IraiType.UNKNOWN )) {
                        activity.envLabel = activity.getResources().getString( R.string.error_Net );
                        activity.netText.setTextColor( activity.getResources().getColor( R.color.weboff ) );
                        activity.netImage.setBackgroundResource( R.drawable.iconlogin_weboff );
                        activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_weboff);
                        activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.weboff);
                    }
                    activity.netText.setText( activity.envLabel );
                    // With the speed checker enabled, the icon is swapped for a spinner until case
                    // 17 or 19 restores it; otherwise case 19 is scheduled one second later to
                    // read the HTTP speed sample.
                    if ( NetSpeedChecker.getInstance().isEnabled() ) {
                        activity.netImage.setVisibility( View.GONE );
                        activity.loadingProgressBar.setVisibility( View.VISIBLE );
                        System.out.println("网络质量: first哈哈");
                    } else {
                        sendEmptyMessageDelayed( 19, 1000 );
                        System.out.println("网络质量: 哈哈");
                    }
                } else {
                    // no environment type yet: pending messages of this kind stay queued
                    return;
                }

                break;

            case 1: {
                // Cases 1 and 2 show a supplied status text, with the ok or the off icon. msg.obj
                // must be a String, and it is passed through EncryptConstants.validate before
                // display.
                String text = (String) msg.obj;
                activity.netImage.setBackgroundDrawable( activity.getResources().getDrawable( R.drawable.iconlogin_webok ) );
                activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_webok);
                activity.netText.setText( EncryptConstants.validate( text ) );
                break;
            }

            case 2: {
                String text = (String) msg.obj;
                activity.netImage.setBackgroundDrawable( activity.getResources().getDrawable( R.drawable.iconlogin_weboff ) );
                activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_weboff);
                activity.netText.setText( EncryptConstants.validate( text ) );
                break;
            }

            // Speed-check result. The checker is disabled first, and msg.obj must be an
            // IraiSpeedBean.
            case 17:
                activity.resetTimePassView();
                activity.updateModifyPswView();
                NetSpeedChecker.getInstance().setEnabled( false );
                // A null result leaves the spinner from case 0 showing, because the icon is
                // restored only inside this block.
                if ( msg.obj != null ) {
                    IraiSpeedBean speedBean = (IraiSpeedBean) msg.obj;
                    // BAD replaces the whole text with the bad label. GOOD and MEDIUM set
                    // speedLabel with a matching icon and colour, and any other speed keeps the
                    // previous speedLabel.
                    if ( speedBean.getIraiSpeed().equals( IIraiEnvCheckCallBack.IraiSpeed.BAD ) ) {
                        showBadNetwork();
                    } else {
                        if ( speedBean.getIraiSpeed().equals( IIraiEnvCheckCallBack.IraiSpeed.GOOD ) ) {
                            activity.speedLabel = activity.getResources().getString( R.string.net_well );
                            activity.netImage.setBackgroundResource( R.drawable.iconlogin_webok );
                            activity.netText.setTextColor( activity.getResources().getColor( R.color.webok ) );
                            activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_webok);
                            activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.webok);
                        } else if ( speedBean.getIraiSpeed().equals( IIraiEnvCheckCallBack.IraiSpeed.MEDIUM ) ) {
                            activity.speedLabel = activity.getResources().getString( R.string.net_not_well );
                            activity.netText.setTextColor( activity.getResources().getColor( R.color.webpoor ) );
                            activity.netImage.setBackgroundResource( R.drawable.iconlogin_webpoor );
                            activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_webpoor);
                            activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.webpoor);
                        }
                        // With no network or an unknown one, the speed part is dropped and only
                        // envLabel is shown.
                        if (activity.getEnvType() != null && ((activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                                ||activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN))) ) {
                            activity.speedLabel = "";
                        }
                        // The comma is added only when both parts are non-empty. For example,
                        // envLabel inNet with net_well shows the inNet text, a comma, then the
                        // net_well text, while the empty IDLE label shows net_well alone.
                        // speedLabel keeps the leading comma afterwards.
                        if (!TextUtils.isEmpty(activity.envLabel) && !TextUtils.isEmpty(activity.speedLabel)) {
                            activity.speedLabel = "," + activity.speedLabel;
                        }
                        activity.netText.setText(activity.envLabel + activity.speedLabel);
                    }
                    activity.netImage.setVisibility( View.VISIBLE );
                    activity.loadingProgressBar.setVisibility( View.GONE );
                }
                break;

            case 19:
                activity.resetTimePassView();
                activity.updateModifyPswView();

                // The sample is read only for a known, connected environment; a null type, NONE
                // and UNKNOWN go straight to the bad label.
                if ( activity.getEnvType() != null&&(!activity.getEnvType().equals( IIraiEnvCheckCallBack.IraiType.NONE ))&&!activity.getEnvType().equals( IIraiEnvCheckCallBack.IraiType.UNKNOWN )  ) {
                    // download is the bits-per-second value last stored in the static
                    // HttpSpeedData, and the bands below test this raw value. connectionQuality
                    // only feeds the printed diagnostics.
                    double download = HttpSpeedData.bitsPerSecond;
                    ConnectionQuality connectionQuality = HttpSpeedData.connectionQuality;
                   // Bands: 30 or more is good, above 10 and below 30 is medium, and above 0 up to
                   // 10, like everything else, is bad. For example, 30 counts as good and 10
                   // falls in the bad band.
                   if (download>=30){
                        System.out.println("网络质量："+(connectionQuality==null?"没数据":connectionQuality.name()));
                       activity.speedLabel = activity.getResources().getString( R.string.net_well );
                       activity.netImage.setBackgroundResource( R.drawable.iconlogin_webok );
                       activity.netText.setTextColor( activity.getResources().getColor( R.color.webok ) );
                       activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_webok);
                       activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.webok);
                       if (activity.getEnvType() != null && ((activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                               ||activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN))) ) {
                           activity.speedLabel = "";
                       }

                       // Unlike case 17, only envLabel is tested before the comma is added. For
                       // example, envLabel inNet with net_well shows them comma-joined, while an
                       // empty IDLE label shows net_well alone.
                       if (!TextUtils.isEmpty(activity.envLabel)) {
                           activity.speedLabel = "," + activity.speedLabel;
                       }

                       activity.netText.setText(activity.envLabel + activity.speedLabel);
                    }else if(download>10&&download<30){
                        System.out.println("网络质量："+(connectionQuality==null?"没数据":connectionQuality.name()));
                       activity.speedLabel = activity.getResources().getString( R.string.net_not_well );
                       activity.netText.setTextColor( activity.getResources().getColor( R.color.webpoor ) );
                       activity.netImage.setBackgroundResource( R.drawable.iconlogin_webpoor );
                       activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_webpoor);
                       activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.webpoor);
                       if (activity.getEnvType() != null && ((activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.NONE)
                               ||activity.getEnvType().equals(IIraiEnvCheckCallBack.IraiType.UNKNOWN)))  ) {
                           activity.speedLabel = "";
                       }
                       if (!TextUtils.isEmpty(activity.envLabel) ) {
                           activity.speedLabel = "," + activity.speedLabel;
                       }
                       activity.netText.setText(activity.envLabel + activity.speedLabel);
                    }else if(download>0&&download<=10){
                        System.out.println("网络质量：差"+(connectionQuality==null?"没数据":connectionQuality.name()));
                        showBadNetwork();
                    }else {
                       System.out.println("网络质量：配置的IP不通，下载不了");
                        showBadNetwork();
                    }
                } else {
                    System.out.println("网络质量：无网络");
                    showBadNetwork();
                }
                // Every path of this case restores the icon and hides the spinner.
                activity.netImage.setVisibility( View.VISIBLE );
                activity.loadingProgressBar.setVisibility( View.GONE );
                break;

            case 26:
                // Undoes what RetryClickListener sets up for a code request: the countdown stops
                // and the send button is re-enabled with its original caption. msg.obj must be
                // non-null because toString is called on it.
                activity.smsCountDownTimer.cancel();
                activity.sendCodeButton.setEnabled( true );
                activity.sendCodeButton.setText( R.string.gesture_sendsmscode );
                new ToastAction().makeToast( msg.obj.toString() );
                break;
            case 27:
                // Second-factor step: the login form is unlocked and the progress dialog closed,
                // then VerificationActivity is started with the login details.
                activity.loginButton.setClickable( true );
                activity.nameEdit.setEnabled( true );
                activity.passwordEdit.setEnabled( true );
                if ( activity.timePassEdit != null ) {
                    activity.timePassEdit.setEnabled( true );
                }
                activity.dismissProgressDialog();
                Intent intent = new Intent();
                intent.setClass( activity, VerificationActivity.class );
                // msg.obj must be non-null; its string form becomes the auth4Atoken extra.
                intent.putExtra( "auth4Atoken", msg.obj.toString() );
                // The address, ports, user name and token come from the current request bean,
                // which is dereferenced here and so must not be null.
                RequestBean requestBean = activity.getCurrentRequestBean();
                intent.putExtra( "ipaddress", requestBean.getAddress() );
                intent.putExtra( "port", requestBean.getPort() );
                intent.putExtra( "CagAddress", requestBean.getCagAddress() );
                intent.putExtra( "CagPort", requestBean.getCagPort() );
                intent.putExtra( "username", requestBean.getEuserName() );
                intent.putExtra( "Userpwd", requestBean.getToken() );

                intent.putExtra( "mac", IraiRequestParamsUtil.getMacAddress() );

                intent.putExtra( "lastVPNIp", activity.getVpnIp() );
                intent.putExtra( "lastIRAIIp", activity.getIraiIp() );
                intent.putExtra( "lastIdAddress", activity.getIraiId() );
                intent.putExtra( "lastIpPort", activity.getIpPort() );
                intent.putExtra( "currentUserName", activity.getUserName() );
                activity.startActivity( intent );
                break;
            case 7:
                // Login succeeded: a String notice is toasted first, and a null or non-String obj
                // is ignored.
                if ( msg.obj != null && msg.obj instanceof String ) {
                    String notice = (String) msg.obj;
                    new ToastAction().makeToast( notice );
                }

                activity.loginButton.setClickable( true );
                activity.nameEdit.setEnabled( true );
                activity.passwordEdit.setEnabled( true );
                if ( activity.timePassEdit != null ) {
                    activity.timePassEdit.setEnabled( true );
                }
                Logcat.i( activity.SIMPLE_NAME, "WSSTEST======enterCanves" );
                // navigateAfterLogin runs before the progress dialog is dismissed.
                activity.navigateAfterLogin();
                activity.dismissProgressDialog();
                break;
            default:
                break;
        }

        // Queued messages with this what are dropped, so several results of one kind posted
        // together produce one update. The early return in case 0 skips this, so queued case 0
        // messages stay until an environment type is known.
        removeMessages( msg.what );

    }

    /** The bad-network label alone, with the off icon and colour (registered for skin changes). */
    private void showBadNetwork() {
        // speedLabel keeps the net_bad text, which RetryClickListener compares against to refuse
        // SMS-code requests. The shown text leaves envLabel out.
        activity.speedLabel = activity.getResources().getString( R.string.net_bad );
        activity.netImage.setBackgroundResource( R.drawable.iconlogin_weboff );
        activity.netText.setTextColor( activity.getResources().getColor( R.color.weboff ) );
        activity.netText.setText( activity.speedLabel );
        activity.dynamicAddSkinEnableView(activity.netImage, "background", R.drawable.iconlogin_weboff);
        activity.dynamicAddSkinEnableView(activity.netText, "textColor", R.color.weboff);
    }
}
