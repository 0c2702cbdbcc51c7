/*
 * Lists up to five desktop and application entries held in MyApplication's lists, and starts a
 * remote session for the one tapped. onCreate reads the login extras, binds five fixed row slots
 * and fills them, desktops first and applications after. A tap builds a start URL from LoginInfo
 * and the entry's fields and hands it to a new SendRequestData together with mHandler. Replies
 * arrive in mHandler, which closes the spinner and routes what 0 to startDesktop, 1 to startApp
 * and 2 to the disconnection toast. V2SessionActivity is started with request code 0, and its
 * return passes testUrl to another SendRequestData. MyApplication.activityMachineListShowed is
 * true from onCreate until onDestroy.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talletia.mobile.R;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.entity.VdmcInfo;
import com.talletia.rdp.entity.VdmcInfo_App;
import com.talletia.rdp.ui.activity.V2SessionActivity;
import com.talletia.rdp.util.AppInfoConverter;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.NetworkUtil;

/**
 *
 * 机器列表
 */
public class MachineList extends Activity {
    private static final String TAG = "MachineList";

    /**
     * Filled from the launching intent's extras in getDataFromBundle; name is only used for the
     * welcome text built in init.
     */
    private String                                    name       = ""; // 用户名
    private String                                    password   = ""; // 密码
    /**
     * Read in onActivityResult; a null or empty value means no request is made when a session
     * closes.
     */
    private String                                    testUrl    = ""; // 保活的URL

    /**
     * Number of row slots in the layout; every view array below and the four id arrays in
     * findViewById must have this many entries.
     */
    private static int                                ITEM_COUNT = 5;

    private Context                                   context;

    private TextView                                  tvWelcom;      // 欢迎
    private Button                                    btnQuit;       // 退出

    Dialog                                            dialogConfirmExit;
    ProgressDialog                                    progressDialog;

    /**
     * Number of desktop entries, set in init; click listeners compare a slot index with it to tell
     * desktop slots from application slots.
     */
    int                                               lenHost    = 0;

    /**
     * Number of application entries, set in init; application rows start at slot lenHost.
     */
    private int                                       lenApp     = 0;

    /**
     * Slot i of each array belongs to the same row, so one index addresses its button, both labels
     * and its container.
     */
    private Button[]                                  btnList    = new Button[ITEM_COUNT];                     // 机器信息列表的按钮
    private TextView[]                                tvItemTypeList = new TextView[ITEM_COUNT];               // 类型
    private TextView[]                                tvItemNameList = new TextView[ITEM_COUNT];               // 机器名
    private RelativeLayout[]                          rlItemList = new RelativeLayout[ITEM_COUNT];             // 机器信息区域

    // 消息处理
    private Handler                                   mHandler   = new Handler() {
                                                                     // Runs for every message; the spinner shown by
                                                                     // loginAllApp or loginNomalDesktop is closed first,
                                                                     // whatever the outcome, so a failed reply never
                                                                     // leaves the screen blocked.
                                                                     public void handleMessage(Message msg) {
                                                                         if (progressDialog.isShowing()) {
                                                                             progressDialog.dismiss();
                                                                         }

                                                                         // The reply text defaults to empty when msg.obj is
                                                                         // null, so the case 2 check below also covers a
                                                                         // missing reply.
                                                                         String s = "";
                                                                         if (msg.obj != null) {
                                                                             s = msg.obj.toString();
                                                                         }

                                                                         switch (msg.what) {
                                                                             case 0:
                                                                                 startDesktop(msg);
                                                                                 break;
                                                                             case 1:
                                                                                 startApp(msg);
                                                                                 break;
                                                                             case 2:
                                                                                 // For the request passed in onActivityResult, only
                                                                                 // an empty reply produces a toast; any other text is
                                                                                 // ignored.
                                                                                 if (s.length() == 0) {
                                                                                     Log.d(TAG, "网络已断开");
                                                                                     Toast.makeText(getApplicationContext(), getString(R.string.net_disconnected), Toast.LENGTH_LONG).show();
                                                                                 }
                                                                         }
                                                                     }

                                                                 };

    /***
     * 显示提示
     */
    private void displayToast(int resId, int duration) {
        // Uses the context saved in onCreate, so it must not be called before onCreate has run.
        Toast.makeText(context, resId, duration).show();
    }

    /***
     * 错误码处理
     */
    private void exceptionHandling(String styleStr) {
        // Maps the server's style code string to a toast; the first matching branch wins and a
        // code with no branch shows nothing. The argument must be non-null, which startDesktop
        // guarantees by checking getStyle first.
        if (styleStr.equals("888")) {
            displayToast(R.string.result_fail, 1000);
        } else if (styleStr.equals("888")) {
            displayToast(R.string.ip_limit, 1000);
        } else if (styleStr.equals("777")) {
            displayToast(R.string.mac_limit, 1000);
        } else if (styleStr.equals("88")) {
            displayToast(R.string.mac_limit, 1000);
        } else if (styleStr.equals("99")) {
            displayToast(R.string.ip_limit, 1000);
        } else if (styleStr.equals("1")) {
            displayToast(R.string.user_session_error, 1000);
        } else if (styleStr.equals("2")) {
            displayToast(R.string.start_parameter, 1000);
        } else if (styleStr.equals("3")) {
            displayToast(R.string.regain_vdmc_fail, 1000);
        } else if (styleStr.equals("4")) {
            displayToast(R.string.desktop_pool_cannot_assign, 1000);
        } else if (styleStr.equals("5")) {
            displayToast(R.string.exceeded_maximum_not_start_new_desktop, 1000);
        } else if (styleStr.equals("6")) {
            displayToast(R.string.vdmc_state_invalid, 1000);
        } else if (styleStr.equals("7")) {
            displayToast(R.string.find_vdmc_state_fail, 1000);
        } else if (styleStr.equals("8")) {
            displayToast(R.string.start_vdmc_fail, 1000);
        } else if (styleStr.equals("9")) {
            displayToast(R.string.vdmc_not_exist, 1000);
        } else if (styleStr.equals("10")) {
            displayToast(R.string.get_host_ip_fail, 1000);
        } else if (styleStr.equals("11")) {
            displayToast(R.string.connect_vdmc_error, 1000);
        } else if (styleStr.equals("12")) {
            displayToast(R.string.get_vdmc_networkcard_fail, 1000);
        } else if (styleStr.equals("13")) {
            displayToast(R.string.get_vdmc_ip_fail, 1000);
        } else if (styleStr.equals("14")) {
            displayToast(R.string.not_windows_os_not_support, 1000);
        } else if (styleStr.equals("15")) {
            displayToast(R.string.user_exist, 1000);
        } else if (styleStr.equals("16")) {
            displayToast(R.string.user_lock, 1000);
        } else if (styleStr.equals("17")) {
            displayToast(R.string.user_off_line, 1000);
        } else if (styleStr.equals("18")) {
            displayToast(R.string.submit_sessionid_fail, 1000);
        } else if (styleStr.equals("22")) {
            displayToast(R.string.notget_host_ip, 1000);
        } else if (styleStr.equals("default")) {
            displayToast(R.string.unknown_error, 1000);
        }
    }

    /***
     * 获取控件
     */
    private void findViewById() {
        tvWelcom = (TextView) findViewById(R.id.tvWelcom);

        btnQuit = (Button) findViewById(R.id.btnQuit);

        // Each id array lists the five rows in display order; element i of all four arrays must
        // name parts of the same row.
        int[] btnIdList = new int[] { R.id.btnItem1, R.id.btnItem2, R.id.btnItem3, R.id.btnItem4, R.id.btnItem5 };
        int[] tvTypeIdList = new int[] { R.id.tvItemType1, R.id.tvItemType2, R.id.tvItemType3, R.id.tvItemType4, R.id.tvItemType5 };
        int[] tvNameIdList = new int[] { R.id.tvItemName1, R.id.tvItemName2, R.id.tvItemName3, R.id.tvItemName4, R.id.tvItemName5 };
        int[] rlIdList = new int[] { R.id.rlItem1, R.id.rlItem2, R.id.rlItem3, R.id.rlItem4, R.id.rlItem5 };

        for (int i = 0; i < ITEM_COUNT; i++) {
            btnList[i] = (Button) findViewById(btnIdList[i]);
            tvItemTypeList[i] = (TextView) findViewById(tvTypeIdList[i]);
            tvItemNameList[i] = (TextView) findViewById(tvNameIdList[i]);
            rlItemList[i] = (RelativeLayout) findViewById(rlIdList[i]);
        }

    }

    /**
     * Joins the application entry's fields in the order softidx, userid, groupid; for example
     * softidx "7", userid "3", groupid "1" give "7,3,1", sent unencoded as assignrelationtoString.
     */
    private String fitparam_app(int pos) {
        String userid = MyApplication.getMyApp_app().get(pos).get("userid");
        String groupid = MyApplication.getMyApp_app().get(pos).get("groupid");
        String softidx = MyApplication.getMyApp_app().get(pos).get("softidx");
        String param = softidx + "," + userid + "," + groupid;
        return param;
    }

    /**
     * Joins six desktop fields in a fixed order, userid, groupid, poolid, poolstate, vmcid,
     * vdtype, separated by commas; the server side reads them by position, so the order must be
     * kept.
     */
    private String fitparam_nomal(int pos) {
        String userid = MyApplication.getMyApp().get(pos).get("userid");
        String groupid = MyApplication.getMyApp().get(pos).get("groupid");
        String poolid = MyApplication.getMyApp().get(pos).get("poolid");
        String poolstate = MyApplication.getMyApp().get(pos).get("poolstate");
        String vmcid = MyApplication.getMyApp().get(pos).get("vmcid");
        String vdtype = MyApplication.getMyApp().get(pos).get("vdtype");
        String param = userid + "," + groupid + "," + poolid + "," + poolstate + "," + vmcid + "," + vdtype;
        return param;
    }

    /***
     * 取传递信息
     */
    private void getDataFromBundle() {
        // Bundle.getString returns null for an absent key, so these fields keep "" only when the
        // intent carries no extras at all.
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            password = bundle.getString("password");
            testUrl = bundle.getString("testUrl");
        }
    }

    /***
     * 获取池类型
     */
    private String getPoolTypeInfo(int poolType) {
        // Prefixes the pool type label with the text for codes 0 to 3; any other code yields the
        // prefix alone.
        String r = getResources().getString(R.string.pooltype);
        if (poolType == 0) {
            r += getResources().getString(R.string.sharedesktop);
        } else if (poolType == 1) {
            r += getResources().getString(R.string.dedicationdesktop);
        } else if (poolType == 2) {
            r += getResources().getString(R.string.sessiondesktop);
        } else if (poolType == 3) {
            r += getResources().getString(R.string.sessionappdesktop);
        }
        return r;
    }

    /***
     * 初始化控件和变量
     */
    private void init() {
        // Confirming finishes the activity, which leads to onDestroy clearing the shown flag;
        // cancelling just closes the dialog.
        dialogConfirmExit = new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(R.string.prompt_message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(context.getResources().getString(R.string.logining));
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the spinner stays up until mHandler receives a message and dismisses
        // it.
        progressDialog.setCancelable(false);

        // Depends on getDataFromBundle having set name and on findViewById having bound tvWelcom,
        // which is why onCreate calls them first.
        tvWelcom.setText(getResources().getString(R.string.welcome) + name + "!");

        // Desktop rows fill slots from 0; the i < ITEM_COUNT bound drops entries beyond the fifth
        // slot.
        lenHost = MyApplication.getMyApp().size();
        for (int i = 0; i < lenHost && i < ITEM_COUNT; i++) {
            String poolType = MyApplication.getMyApp().get(i).get("pooltype");
            int poolTypeInt = 0;
            // A missing or non-numeric pooltype leaves the code at 0, so the row is labelled as a
            // shared desktop.
            try {
                poolTypeInt = Integer.parseInt(poolType);
            } catch (Exception e) {
            }
            tvItemTypeList[i].setText(getPoolTypeInfo(poolTypeInt));
            tvItemNameList[i].setText(MyApplication.getMyApp().get(i).get("vdname"));
        }
        lenApp = MyApplication.getMyApp_app().size();
        // Application rows follow the desktops: with 2 desktops and 2 applications, applications
        // take slots 2 and 3. If desktops already fill all five slots, no application is shown.
        for (int i = 0; i < lenApp && (lenHost + i < ITEM_COUNT); i++) {
            tvItemTypeList[lenHost + i].setText(getPoolTypeInfo(3));
            tvItemNameList[lenHost + i].setText(MyApplication.getMyApp_app().get(i).get("softname"));
        }

        // Hides the slots left unused; with 2 desktops and 2 applications only slot 4 is hidden,
        // and with 5 or more entries none are.
        for (int i = lenHost + lenApp; i < ITEM_COUNT; i++) {
            rlItemList[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < lenHost + lenApp && i < ITEM_COUNT; i++) {
            // The tag stores the slot index so one listener shape can serve every button.
            btnList[i].setTag(i);
            btnList[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Example with lenHost 2: tapping slot 3 gives position 3, which is not below
                    // 2, so application entry 3 - 2 = 1 is started.
                    int position = (Integer) (v.getTag());
                    if (position < lenHost) {
                        loginNomalDesktop(position);
                    } else {
                        // 应用项排在桌面项之后
                        int appPoolId = position - lenHost;
                        loginAllApp(appPoolId);
                    }
                }
            });
        }

        btnQuit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogConfirmExit.show();
            }
        });
    }

    final void loginAllApp(int position) {
        String username = LoginInfo.getLoginInfo().getUserName();// 用户名
        String userpassword = LoginInfo.getLoginInfo().getUserPassword();// 密码
        String domain = "";// 域

        String ip = LoginInfo.getLoginInfo().getIp();// 虚机服务IP
        String port = LoginInfo.getLoginInfo().getPort();// 虚机服务端口

        // position is the index into the application list, already shifted by lenHost in the click
        // listener.
        String softpath = MyApplication.getMyApp_app().get(position).get("softpath");

        String resolution = LoginInfo.getLoginInfo().getResolution();// 分辨率

        String mac = NetworkUtil.getMacAddress(context);// MAC地址
        final String localIp = NetworkUtil.getLocalIpAddress(context);// 客户端IP

        String fitparam = fitparam_app(position);
        StringBuffer urlBuffer = new StringBuffer(LoginInfo.getLoginInfo().getRequestType());
        urlBuffer.append("://").append(ip).append(":").append(port).append(ConnectPaths.START_APP_PATH);
        urlBuffer.append("?localipandmac=" + localIp + "," + mac).append("&assignrelationtoString=").append(fitparam).append("&username=").append(Uri.encode(username))
                .append("&password=").append(Uri.encode(userpassword));

        String urlStr = urlBuffer.toString();
        // The logged copy swaps the encoded password for "***"; the match is on the encoded form
        // because that is what the URL contains.
        Log.e("ERROR", "startapp urlStr:" + urlStr.replace("&password=" + Uri.encode(userpassword), "&password=***"));
        // The trailing 1 is the value mHandler routes to startApp; softpath and resolution are
        // handed along for use once the reply arrives.
        new SendRequestData(mHandler, urlStr, position, username, userpassword, domain, softpath, resolution, 1);
        // Shown after the request object is built; mHandler dismisses it on the next message.
        progressDialog.show();
    }

    /**
     * Builds the desktop start URL like loginAllApp but with START_DESKTOP_PATH, the
     * fitparam_nomal string, an empty "," for localipandmac and connectiontype=2. The entry's
     * adname is passed to SendRequestData along with the credentials and resolution.
     */
    final void loginNomalDesktop(int position) {
        String username = LoginInfo.getLoginInfo().getUserName();// 用户名
        String userpassword = LoginInfo.getLoginInfo().getUserPassword();// 密码
        String adname = MyApplication.getMyApp().get(position).get("adname");

        String ip = LoginInfo.getLoginInfo().getIp();// 虚机服务IP
        String port = LoginInfo.getLoginInfo().getPort();// 虚机服务端口

        String resolution = LoginInfo.getLoginInfo().getResolution();// 分辨率
        String fitparam = fitparam_nomal(position);

        StringBuffer urlBuffer = new StringBuffer(LoginInfo.getLoginInfo().getRequestType());
        urlBuffer.append("://").append(ip).append(":").append(port).append(ConnectPaths.START_DESKTOP_PATH);
        urlBuffer.append("?localipandmac=,&assignrelationtoString=").append(fitparam);
        urlBuffer.append("&username=").append(Uri.encode(username)).append("&password=").append(Uri.encode(userpassword));
        urlBuffer.append("&connectiontype=2");
        String urlStr = urlBuffer.toString();
        Log.e("ERROR", "start urlStr:" + urlStr.replace("&password=" + Uri.encode(userpassword), "&password=***"));
        new SendRequestData(mHandler, urlStr, position, username, userpassword, adname, resolution);
        progressDialog.show();
    }

    /**
     * Handles a reply to loginAllApp: the reply text is JSON parsed into VdmcInfo_App, whose
     * android start field is parsed again by AppInfoConverter to get the session address and
     * credentials. The position, softpath and resolution come back in the message data.
     */
    final void startApp(Message msg) {
        Bundle data22 = msg.getData();
        String bakstr = msg.obj.toString();
        Bundle data2 = msg.getData();
        int position = data2.getInt("position");
        String username = data2.getString("name");
        String userpassword = data2.getString("password");
        String adname = data2.getString("adname");
        String softpath = data2.getString("softpath");
        String resolution = data2.getString("resolution");
        // the reply carries the session's user name and password, so only its length is logged
        Log.e("ERROR", "startapp bakstr data length:" + bakstr.length());
        // An empty reply is reported as a login timeout.
        if (bakstr == null || bakstr.length() == 0) {
            displayToast(R.string.login_time_out, 1000);
            Log.v("rdp", "data is null");
        } else {
            // 当vdmc登录返回执行成功并返回地址
            try {
                Gson gson = new Gson();
                VdmcInfo_App info1 = gson.fromJson(bakstr, VdmcInfo_App.class);

                // No start info but a result present means the server refused the start; if both
                // are absent nothing is shown.
                if (info1.getAndrod_startapp() == null && info1.getStartappresult() != null) {
                    displayToast(R.string.vdmc_start_error, 1000);
                } else if (info1.getAndrod_startapp() != null) {
                    VdmcInfo_App info = AppInfoConverter.parseStartAppInfo(info1.getAndrod_startapp());
                    Log.v("rdp", "adapter ip = " + info.getIp());
                    // The session starts only when the parsed address passes
                    // NetworkUtil.isValidIp; otherwise an IP error toast is shown.
                    if (NetworkUtil.isValidIp(info.getIp())) {
                        Intent intent = new Intent(context, V2SessionActivity.class);
                        Bundle bundle = new Bundle();
                        // Application sessions are always sent as desktop type 3, matching the
                        // label given to application rows in init.
                        bundle.putInt("desktop_type", 3);
                        // The id is one-based, so the first application entry is sent as 1.
                        bundle.putInt("id", (position +1));
                        bundle.putString("ip", info.getIp());
                        // The session user name and password come from the server reply, not from
                        // the login data in the message.
                        bundle.putString("username", info.getUsername());
                        bundle.putString("password", info.getPassword());
                        bundle.putString("domain", info.getDomain());
                        bundle.putString("resolution", resolution);
                        bundle.putString("app_path", info.getApppath());
                        // The command line is the softpath the request carried, while app_path
                        // comes from the reply.
                        bundle.putString("cmd_line", softpath);
                        bundle.putString("client_build", info.getClientbuild());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 0);
                    } else {
                        displayToast(R.string.iperror, 1000);
                        Log.v("rdp", "invalid ip");
                    }
                }
            } catch (Exception e) {
                displayToast(R.string.login_data_conversion_error, 1000);
                Log.v("rdp", "exception", e);
            }
        }
    }

    /**
     * Handles a reply to loginNomalDesktop: the JSON is parsed into VdmcInfo, where a style code
     * without connection parameters means an error, and connection parameters with a style mean
     * success. The user name and password from the message data go to the session unchanged.
     */
    final void startDesktop(Message msg) {
        String username = "";// userName;
        String userpassword = "";// userPassword;
        String domain = "";// domain;

        Bundle data;
        String urlStr;

        urlStr = msg.obj.toString();
        data = msg.getData();
        int position = data.getInt("position");
        username = data.getString("name");
        userpassword = data.getString("password");
        Log.e("ERROR", "urlStr data:" + urlStr);

        if (urlStr == null || urlStr.length() == 0) {
            displayToast(R.string.login_time_out, 1000);
            Log.v("rdp", "data is null");
        } else {
            try {
                Gson gson = new Gson();
                VdmcInfo info1 = gson.fromJson(urlStr, VdmcInfo.class);
                // Connection parameters present while style is null fall through both branches and
                // show nothing.
                if (info1.getStrConnPara() == null && info1.getStyle() != null) {
                    exceptionHandling(info1.getStyle());
                } else if (info1.getStrConnPara() != null && info1.getStyle() != null) {
                    // 返回结果为ip,domain
                    String strConnPara = info1.getStrConnPara();

                    // strConnPara holds "ip" or "ip,domain". Exactly two parts set both values;
                    // otherwise only the first part is kept and domain stays "". For example
                    // "a,b,c" keeps "a" with an empty domain, and "host," splits to one part,
                    // since split drops trailing empty strings.
                    if (!"".equals(strConnPara) && strConnPara.indexOf(",") != -1) {
                        String[] strings = strConnPara.split(",");
                        if (strings != null && strings.length == 2) {
                            strConnPara = strings[0];
                            domain = strings[1];

                        } else {
                            strConnPara = strings[0];
                        }
                    }

                    Log.v("rdp", "adapter ip = " + strConnPara);
                    if (NetworkUtil.isValidIp(strConnPara)) {
                        Intent intent = new Intent(context, V2SessionActivity.class);
                        Bundle bundle = new Bundle();

                        int desktopType = 0;
                        // The desktop type is read again from the entry at position; a missing or
                        // non-numeric pooltype leaves it at 0.
                        try {
                            String poolType = MyApplication.getMyApp().get(position).get("pooltype");
                            desktopType = Integer.parseInt(poolType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putInt("desktop_type", desktopType);

                        // Type 3 entries also carry the entry's softpath as the application path.
                        if (desktopType == 3) {
                            bundle.putString("app_path", MyApplication.getMyApp().get(position).get("softpath"));
                        }

                        bundle.putString("ip", strConnPara);
                        bundle.putString("username", username);
                        bundle.putString("password", userpassword);
                        bundle.putString("domain", domain);

                        intent.putExtras(bundle);
                        // Request code 0 is the code onActivityResult reacts to when the session
                        // returns.
                        startActivityForResult(intent, 0);
                    } else {
                        displayToast(R.string.iperror, 1000);
                        Log.v("rdp", "invalid ip");
                    }
                }
            } catch (Exception e) {
                displayToast(R.string.login_data_conversion_error, 1000);
                Log.v("rdp", "exception", e);
            }
        }
    }

    /**
     * 保活
     *
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both session launches use request code 0, so any return from V2SessionActivity lands
        // here.
        switch (requestCode) {
            case 0:
                Log.d(TAG, "SessionActivity closed");
                if (testUrl != null && testUrl.length() > 0) {
                    // loginParamList selects which SendRequestData constructor is used; either way
                    // the trailing 2 is the value mHandler routes to the disconnection check.
                    if (MyApplication.loginParamList == null) {
                        new SendRequestData(mHandler, testUrl, 2);
                    } else {
                        new SendRequestData(mHandler, testUrl, MyApplication.loginParamList, 2);
                    }

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: context must be set before init builds the progress dialog,
        // getDataFromBundle must supply name, and findViewById must bind the views init writes to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_list);
        context = MachineList.this;

        getDataFromBundle();

        findViewById();

        init();

        // Set only after init succeeds, and cleared in onDestroy, so it is true only while this
        // screen exists.
        MyApplication.activityMachineListShowed = true;
    }

    protected void onDestroy() {
        MyApplication.activityMachineListShowed = false;
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back opens the exit confirmation instead of closing the screen directly.
            case KeyEvent.KEYCODE_BACK:
                dialogConfirmExit.show();
                break;
            default:
                break;
        }
        // Returns true for every key code, so no key event is passed on to the default Activity
        // handling.
        return true;
    }
}
