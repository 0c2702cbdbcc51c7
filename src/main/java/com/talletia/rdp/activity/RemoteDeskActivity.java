/*
 * Runs the client's login screen: it reads a user name and password, remembers past names and
 * server addresses in one shared-preferences file, and either opens a remote session screen
 * directly or starts a login toward the iRAI address, handing off to VpnAddressThread or
 * IraiAddressThread according to the irai_vpn setting. Requests are built here and given to
 * SendRequestData together with mHandler, which scrolls the form on a resize and passes every
 * other reply, including the VPN manager's events registered in onCreate, to
 * RemoteDeskLoginHandler. The network, display and about dialogs are inflated views added to and
 * removed from TopGroup, and isshowpopupwindow and popwindowView track the one that is open. The
 * name drop-down is a TopPopupView backed by OptionsAdapter, whose selection and deletion messages
 * come back through handleMessage. While the screen is resumed, a speed check repeats through
 * chkSpeedHandler and showNetSpeed shows each result.
 */
package com.talletia.rdp.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sslvpn_android_client.LogTool;
import com.example.sslvpn_android_client.VPNServiceManager;
import com.freerdp.freerdpcore.application.GlobalApp;
import com.freerdp.freerdpcore.presentation.ResizeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sangfor.ssl.IVpnDelegate;
import com.sangfor.ssl.SangforAuth;
import com.sangfor.ssl.common.VpnCommon;
import com.talletia.mobile.R;
import com.talletia.rdp.log.AppLog;
import com.talletia.rdp.adapter.OptionsAdapter;
import com.talletia.rdp.entity.AssignRelationBean;
import com.talletia.rdp.entity.CheckUpdateBean;
import com.talletia.rdp.entity.CheckVersionBean;
import com.talletia.rdp.entity.GetAllAppBean;
import com.talletia.rdp.entity.LoginInfo;
import com.talletia.rdp.entity.LoginResponseBean;
import com.talletia.rdp.entity.LoginResultInfo;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.entity.VdmcBean;
import com.talletia.rdp.ui.activity.V2SessionActivity;
import com.talletia.rdp.util.AppInfoConverter;
import com.talletia.rdp.util.BootService;
import com.talletia.rdp.util.ConnectPaths;
import com.talletia.rdp.util.HttpTaskAction;
import com.talletia.rdp.util.NetworkUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class RemoteDeskActivity extends BaseActivity implements Callback,
        OnClickListener, IVpnDelegate,
        MyEditText.OnFinishComposingListener, MyEditText.OnStartComposingListener {

	/**
	 * Tag for the screen's lifecycle and request logs; the VPN, domain-check and storage paths log
	 * under fixed tags such as "ERROR" instead.
	 */
	private static final String TAG="RemoteDeskActivity";
    /**
     * Host part of the check-version, check-update and list-login URLs; the session-app request
     * takes its host from LoginInfo instead, so the two can differ.
     */
    public String IPAddress_IRAI;// iRAI server address
    /**
     * Host passed to the VPN service in vpnLogin, where it is paired with the fixed port 443.
     */
    public String IPAddress_VPN;// VPN server address
    /**
     * Fallback for the remote_adPort preference when the remote entry is chosen; the resulting
     * port is handed to V2SessionActivity under the bundle key "domain".
     */
    private static final String REMOTE_AD_PORT = "3389";
    /**
     * Milliseconds waited after the second back press before onKeyDown's posted task kills the
     * process.
     */
    private static final long CLOSE_ACTIVITY_AFTER_DELAY = 50L;
    /**
     * Two back presses less than this many milliseconds apart quit the app; presses at t=10000 and
     * t=12500 differ by 2500 and quit, while t=10000 and t=13000 differ by exactly 3000 and only
     * show the hint again.
     */
    private static final int QUIT_CLIENT_BACK_PRESS_INTERVAL = 3000;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * is compared against the epoch and can only show the hint.
     */
    private long m_lLastPressBackTimestamp = 0;
    /**
     * Message code that mHandler handles itself; all other codes fall through to loginHandler.
     */
    private static final int MSG_RESIZE = 1;
    private static final short MISSION_REMOTE_LOGIN = 10011;
    private boolean flag = false;
    /**
     * Whether a login tap stores the user name; loaded from the flagremember preference in
     * onCreate, then flipped and saved by rememberOnClickListener.
     */
    boolean flagremember = true;
    /**
     * True selects the VPN login path; reloaded from the irai_vpn preference (default true) when
     * the network dialog opens and again on each login tap.
     */
    boolean flagremember_vpn = false;

    private static final int SMALLER = 2;
    /**
     * Display scale picked in the display dialog: 100, 75, or 51 from the low button;
     * setResolution treats anything other than 100 and 75 as low. Saved as a string under
     * resolution.
     */
    int resolutionValue;
    /**
     * 0 or 1 from the display dialog, saved as a string under orientation.
     */
    int orientation;
    /**
     * Timer created by vpnLogin's helper thread; onLoginFail(3) cancels it, which requires
     * vpnLogin to have created it first.
     */
    Timer timer;
    private Timer timer1;

    MyApplication myApp;

    /**
     * Trimmed text of the name field, taken on each login tap and read afterwards by the URL
     * builders, vpnLogin and the session launch bundle.
     */
    public String name;// user name
    /**
     * Trimmed password text from the same tap; onResume clears the field but leaves this value in
     * place.
     */
    public String password;// user password
    /**
     * Overwritten on each login tap from the resolution preference, whose fallback there is "75",
     * and passed on through LoginInfo and the session bundle.
     */
    public String resolution = "100";
    public String urlStr;

    private static final int BIGGER = 1;

    public Button login; // Login button
    public Button config; // configuration button
    public Button about; // about button
    Button showButton;
    Button ipButton;
    Button aboutButton;
    ImageView inputcloseButton;
    /**
     * Custom text fields that report the start and end of input composing back to this activity;
     * see StartComposing.
     */
    public MyEditText nameText; // edit the username
    public MyEditText passwordText; // edit the password textfield

    public ImageView smallperson2;
    public TextView netspeed;
    public TextView netspeed2;
    public ImageView smallperson;
    public LinearLayout netcheckLayout1;
    public LinearLayout netcheckLayout2;
    public FrameLayout bgLayout;
    public TextView logresult;

    /**
     * Toggle whose background mirrors flagremember: the _on drawable while it is set.
     */
    public Button remember; // remembering the user account and password
                            // checkbox

    public ScrollView localsv;
    /**
     * Root layout whose size-change callback is turned into MSG_RESIZE messages in onCreate.
     */
    public ResizeLayout remote_bg;

    LinearLayout loginLayout;
    ImageView logo1;
    ImageView logo2;

    AnimationDrawable small_personDrawable;
    AnimationDrawable small_personDrawable2;
    /**
     * Shared editor on the screen's preferences file; several methods put values on it and commit
     * right away, so any pending put is written by whichever commit comes next.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    ValueAnimator animationFadeIn;
    ValueAnimator animationShrink;
    /**
     * Spinner shown while the iRAI or VPN login runs; it is not cancellable, so it must be
     * dismissed in code, as onLoginFail does on failure.
     */
    ProgressDialog progressDialog;
    DynamicWeatherCloudyView view1;
    DynamicWeatherCloudyView view2;
    DynamicWeatherCloudyView view3;

    /**
     * Display density read in onCreate, used to turn dp amounts into pixels for the animations and
     * the name list size.
     */
    float density;
    /**
     * Screen size in pixels; height feeds the vertical offset in showPopupwindow2.
     */
    float height;
    float width;
    /**
     * Outputs of getXYposition: the view's x and its bottom edge, both measured up to the
     * outermost container directly under TopGroup.
     */
    float xx;
    float yy;

    FrameLayout.LayoutParams layoutParams;
    /**
     * Parent of the main layout; onCreate casts it to FrameLayout, and the overlays and the name
     * list are added to it.
     */
    ViewGroup TopGroup;

    /**
     * True while the name drop-down is open; checked to close it on scrolling and composing and to
     * block the dialog buttons.
     */
    boolean isNamelistshow = false;

    /**
     * Records whether the logo was last shrunk, so onResume knows to run it back and the animation
     * end knows which logo to leave visible.
     */
    boolean isShrink = false;

    ImageView listImage;
    /**
     * Line view under the name field; nameListShow places the list just below it.
     */
    private ImageView parent;
    /**
     * Inflated options layout holding the name ListView; it is the target given to topPopupView.
     */
    View loginwindow;

    /**
     * Timestamps in milliseconds: beginTime is set when a speed request is sent and endTime when
     * its reply is timed; diffTime is their difference.
     */
    private long endTime;// net speed check end time
    private long beginTime;// net speed check start time
    private long diffTime;
    /**
     * URL of the last login request built, with the credentials in the query for the list login
     * and without them for the form login.
     */
    String loginUrl = "";// login request URL

    HttpTaskAction httpTaskAction;

    private boolean FIRST_START_FLAG = true;

    /**
     * Server address and port picked on each login tap from the remote_ or irai_ preferences,
     * depending on the entry preference.
     */
    public String adsIp; // ads IP address
    public String adsPort; // ads port

    /**
     * Handler on the main looper with this activity as its Callback; OptionsAdapter receives it
     * and sends selection (what 1) and deletion (what 2) messages through it.
     */
    private Handler handler;
    TopPopupView topPopupView;
    private OptionsAdapter optionsAdapter = null;
    /**
     * Remembered user names in display order, persisted as User_Num plus User_0, User_1 and so on;
     * OptionsAdapter shows this same list, so changes need notifyDataSetChanged.
     */
    private ArrayList<String> users = new ArrayList<String>();
    private Context context;
    private ListView listView = null;

    private ImageView btn_select_irai;
    private ImageView btn_select_vpn;
    public static final int LIST_MAIN_PAGE_SETTING = 1001;
    public static final int LIST_MAIN_PAGE_INVITE = 1002;
    public static final int LIST_MAIN_PAGE_QUIT = 1003;
    /**
     * IDs stored under the ID key of each second-level menu row; gridSecondOnItemClickListener
     * switches on them.
     */
    public static final int LIST_Second_Share_PAGE_SETTING = 2001;
    public static final int LIST_Second_Recomend_PAGE_INVITE = 2002;
    public static final int LIST_Second_Forum_PAGE_QUIT = 2003;
    public static final int LIST_Second_Update_PAGE_QUIT = 2004;
    public static final int LIST_Second_About_PAGE_QUIT = 2005;

    /**
     * Previously used server addresses offered by the pick buttons in the network dialog, loaded
     * from the iRAI_ and VPN_ keys.
     */
    ArrayList<String> irai_Set = new ArrayList<String>();
    ArrayList<String> vpn_Set = new ArrayList<String>();

    private TextView tvVpnIp;
    EditText config_iraiip_et;
    EditText config_vpnip_et;
    RadioGroup radioGroup;
    private RadioButton radioInternet;
    private RadioButton radioLocal;
    LinearLayout VpnIpLayout;

    private ImageView ivDispHigh;
    private ImageView ivDispMiddle;
    private ImageView ivDispLow;
    private TextView tvDispHigh;
    private TextView tvDispMiddle;
    private TextView tvDispLow;
    private ImageView ivShowVertical;
    private ImageView ivShowHorizontal;
    private TextView tvShowVertical;
    private TextView tvShowHorizontal;

    /**
     * The overlay currently added to TopGroup, or null; onKeyDown removes it on back.
     */
    View popwindowView = null;
    /**
     * Inner R.id.popwindow view of that overlay; the pop-in scale animation acts on it.
     */
    View insidePopwindow = null;

    private int VPN_Flag = 0;
    private int IRAI_IP_OR_Domain = 0;
    private int VPN_IP_OR_Domain = 0;
    boolean isvpnpass = false;
    boolean FinishFlag = false;
    boolean ErrorFlag = false;
    /**
     * Process-wide VPN manager fetched in onCreate; it reports to mHandler and is stopped on every
     * onResume.
     */
    VPNServiceManager vpnServiceManager = null;

    /**
     * Resolves a host name or dotted address with InetAddress, which may block on a DNS lookup; an
     * unknown host gives an empty string rather than null.
     */
    public static String GetInetAddress(String host) {
        String address = "";
        try {
            address = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return address;
    }

    public boolean IsIpAddressValidOrEmpty(String paramString) {
        int dotCount = 0;
        int temp = 0;

        if ((paramString == null) || (paramString.equals("")))
            return false;
        paramString = paramString.trim();
        char arrayOfChar[] = paramString.toCharArray();
        for (int index = 0; index < arrayOfChar.length; index++) {
            char c = arrayOfChar[index];
            // Any character other than a digit, dot or space rejects the string, so host names
            // fail here.
            if ((!Character.isDigit(c)) && (c != '.') && (c != ' ')) {
                return false;
            }
            if (c == '.')
                dotCount++;

        }
        // Exactly three dots and none at either end; "1..2.3" still passes this test, so the token
        // count below is what rejects it.
        if ((dotCount != 3) || (paramString.startsWith(".")) || (paramString.endsWith(".")))
            return false;
        // StringTokenizer skips empty fields, so "1..2.3" yields three tokens and fails the count
        // of four.
        StringTokenizer localStringTokenizer = new StringTokenizer(paramString, ".");
        if (localStringTokenizer.countTokens() != 4)
            return false;
        try {
            // Each part is parsed in turn; a part made only of spaces becomes "" and makes
            // parseInt throw, which the catch turns into false.
            temp = Integer.parseInt(localStringTokenizer.nextToken()
                    .replace(" ", "").trim());
            if ((temp <= 0) || (temp == 127) || (temp >= 224))
                return false;
            temp = Integer.parseInt(localStringTokenizer.nextToken()
                    .replace(" ", "").trim());
            if ((temp < 0) || (temp > 255))
                return false;
            temp = Integer.parseInt(localStringTokenizer.nextToken()
                    .replace(" ", "").trim());
            if ((temp < 0) || (temp > 255))
                return false;
            temp = Integer.parseInt(localStringTokenizer.nextToken()
                    .replace(" ", "").trim());
            if ((temp <= 0) || (temp > 255))
                return false;
        } catch (Exception localException) {
            return false;
        }
        return true;
    }

    final boolean checkIPStr(String adIp) {
        if (adIp.length() > 6 && adIp.contains(".")
                && IsIpAddressValidOrEmpty(adIp)) {
            return true;
        }
        return false;
    }

    /**
     * Logs out of any current VPN session, sets name, password and certificate parameters on the
     * shared SangforAuth instance, and calls vpnLogin with type 1. The outcome is logged and
     * appended to log.txt through writeFileToSD; the return value is false exactly when vpnLogin
     * returned false.
     */
    private boolean doVpnLogin(String username, String password) {
        boolean result = true;
        SangforAuth.getInstance().vpnLogout();
        SangforAuth authInst = SangforAuth.getInstance();
        authInst.setLoginParam("NamePasswordAuth.name", username);
        authInst.setLoginParam("NamePasswordAuth.password", password);

        authInst.setLoginParam("CertAuth.Certs.PassWord", "CERT_PASSWORD_PLACEHOLDER");
        authInst.setLoginParam("CertAuth.Certs.P12File", "/sdcard/csh/csh.p12");

        // On failure, vpnGeterr supplies the library's error text for the log.
        if (!authInst.vpnLogin(1))
        {
            Log.d("ERROR", "do login vpn fail, error is " + authInst.vpnGeterr());
            writeFileToSD("do login vpn fail !!!");
            result = false;
        }
        else
        {
            Log.d("ERROR", "do login vpn success.");
            writeFileToSD("do login vpn success !!!");
        }

        return result;
    }

    /**
     * Turns the inner speed reply into a level: an empty reply means the request failed and is
     * shown as -1, while anything else, including null, is timed against beginTime. A request sent
     * at 1000 ms and answered at 2500 ms gives 1500, shown as net_speed_level2.
     */
    final void checkInnerNetSpeed(String log) {
        if (("").equals(log))
        {
            showNetSpeed(-1);
        }
        else {
            endTime = Calendar.getInstance().getTime().getTime();
            diffTime = endTime - beginTime;

            showNetSpeed(diffTime);
        }
    }

    /**
     * Same timing as checkInnerNetSpeed; both speed requests share beginTime, so overlapping
     * checks measure from whichever request was sent last.
     */
    final void checkNetSpeed(String log) {
        if (("").equals(log))
        {
            showNetSpeed(-1);
        }
        else {
            endTime = Calendar.getInstance().getTime().getTime();
            diffTime = endTime - beginTime;
            showNetSpeed(diffTime);
        }
    }

    private void checkSrvVersion(String protocol, String port, int msgID) {
        String url = protocol + "://" + IPAddress_IRAI + ":" + port
                + ConnectPaths.CHECK_VERSION_PATH + "?version=1.0&language=" + NetworkUtil.getLanguage();

        Log.e(TAG, "[Check Version Request] " + url);

        new SendRequestData(mHandler, url, msgID);
    }

    /**
     * Same host and port scheme as checkSrvVersion but with no query string; the reply is
     * delivered to mHandler as msgID.
     */
    final void checkUpdate(String protocol, String port, int msgID) {
        String url = protocol + "://" + IPAddress_IRAI + ":" + port
                + ConnectPaths.CHECK_UPDATE_PATH;
        Log.e(TAG, "[Check Update Request] " + url);
        new SendRequestData(mHandler, url, msgID);
    }

    /**
     * Rejects null or empty text with a toast; the login branch trims the fields first, so blank
     * input fails too.
     */
    private boolean checkUserInfoStr(String userInfo) {
        boolean result = true;
        if ((userInfo == null) || (userInfo.length() <= 0)) {
            result = false;
        }
        if (result == false) {
            Toast.makeText(this, getString(R.string.name_pwd_cannot_empty),
                    100).show();
        }
        return result;
    }

    // Check WiFi network
    private void checkWifiOr3GEnvironment() {
        // Create a dialog box : "WiFi Connection Detected"
        String networkType = NetworkUtil.getNetworkType(RemoteDeskActivity.this);
        // Reacts to the connection type NetworkUtil reports: an empty type gets the no-network
        // dialog that opens wireless settings, "3g" gets the mobile-data dialog that opens roaming
        // settings, and any other type shows nothing. Declining either dialog closes the activity.
        if ("".equals(networkType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(
                    this.getResources().getString(R.string.wifi_dialog_title))
                    .setMessage(R.string.net_environment_tips)
                    .setPositiveButton(
                            this.getResources().getString(
                                    R.string.wifi_dialog_Pbutton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    startActivity(new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS));
                                }
                            })
                    .setNegativeButton(
                            this.getResources().getString(
                                    R.string.wifi_dialog_Nbutton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();


                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if ("3g".equals(networkType)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(
                    this.getResources().getString(R.string.wifi_dialog_title))
                    .setMessage(R.string.mobile_environment_tips)
                    .setPositiveButton(
                            this.getResources().getString(
                                    R.string.wifi_dialog_Pbutton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    startActivity(new Intent(
                                            Settings.ACTION_DATA_ROAMING_SETTINGS));
                                }
                            })
                    .setNegativeButton(
                            this.getResources().getString(
                                    R.string.wifi_dialog_Nbutton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    finish();

                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Removes a leftover update package; checkVersion calls it when the installed build is not
     * older than the server's.
     */
    private void cheanUpdateFile() {
        File file = new File("", "ZTE_RDP.apk");
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds the logo animation once: values 0 to 100 over 500 ms. Each frame moves loginLayout up
     * by value*density pixels and cross-fades logo2 out and logo1 in; at value 50 with density 2
     * the form sits 100 px higher and both logos are half transparent. logoShrink plays it forward
     * and logoExtend backward.
     */
    private void createAnimation() {
        if (animationShrink == null) {
            animationShrink = ValueAnimator.ofFloat(0.0f, 100.0f);
            animationShrink.setDuration(500);
            animationShrink
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float returnTime = (Float) animation
                                    .getAnimatedValue();
                            loginLayout.setTranslationY(returnTime
                                    * density
                                    * (-1));
                            logo2.setAlpha(1 - (returnTime / 100));
                            logo1.setAlpha(returnTime / 100);
                        }

                    });
            animationShrink.addListener(new ValueAnimator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @SuppressLint("NewApi")
                @Override
                public void onAnimationEnd(Animator animation) {
                    // isShrink is set right after start or reverse, so when the animation ends it
                    // already tells which direction just finished; logo1 stays visible only after
                    // a shrink.
                    if (isShrink) {
                        logo1.setVisibility(View.VISIBLE);
                    } else {
                        logo1.setVisibility(View.INVISIBLE);
                    }

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        }

    }

    /**
     * Builds the speed-label slide once: values 0 to 24 over one second. netspeed and smallperson
     * both get an offset of (1 - v/24)*24*density pixels, the second term being zero: v = 0 puts
     * them 24 dp down, as onCreate leaves them, and v = 24 puts them at 0. netcheckhide plays it
     * forward and netcheckshow backward.
     */
    private void createAnimation2() {
        if (animationFadeIn == null) {
            animationFadeIn = ValueAnimator.ofFloat(0.0f, 24.0f);
            animationFadeIn.setDuration(1000);
            animationFadeIn
                    .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @SuppressLint("NewApi")
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float returnTime = (Float) animation
                                    .getAnimatedValue();
                            netspeed.setTranslationY((1 - (returnTime / 24))
                                    * density
                                    * (24)
                                    + (returnTime / 24)
                                    * density
                                    * (0));
                            smallperson.setTranslationY((1 - (returnTime / 24))
                                    * density
                                    * (24)
                                    + (returnTime / 24)
                                    * density
                                    * (0));
                        }
                    });
        }

    }

    /**
     * Installs the second-level menu handler: it looks up the clicked row's ID in msecondGridData
     * by position, so that list must be filled in the same order as the adapter's rows. The forum,
     * update and about IDs close the activity; share and recommend do nothing.
     */
    private void gridListenerInit() {

        gridSecondOnItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int clickPosition, long arg3) {

                int menuId = (Integer) msecondGridData.get(clickPosition).get("ID");
                switch (menuId) {
                    case LIST_Second_Share_PAGE_SETTING:
                        break;
                    case LIST_Second_Recomend_PAGE_INVITE:
                        break;
                    case LIST_Second_Forum_PAGE_QUIT:
                        finish();
                        break;
                    case LIST_Second_Update_PAGE_QUIT:
                        finish();
                        break;
                    case LIST_Second_About_PAGE_QUIT:
                        finish();
                        break;
                }
            }
        };

        new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                msg.what = 1;
                bundle.putInt("selIndex", position);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };
}

    /**
     * Fills msecondGridData with five rows taken by index from three parallel arrays, so the
     * arrays must keep the same length and order. Each row holds ID, PICTURE and NAMETAG; rows are
     * appended, so a second call would list every item twice.
     */
    private void gridSecondListInit() {

        int[] grid_item_id = new int[]{R.drawable.btn_menu01,
                R.drawable.btn_menu02, R.drawable.btn_menu03, R.drawable.btn_menu04, R.drawable.btn_menu05};
        int[] grid_item_string_id = new int[]{R.string.share, R.string.feedback, R.string.forum, R.string.upgrade, R.string.about};
        int[] grid_id = new int[]{LIST_Second_Share_PAGE_SETTING,
                LIST_Second_Recomend_PAGE_INVITE,
                LIST_Second_Forum_PAGE_QUIT,
                LIST_Second_Update_PAGE_QUIT,
                LIST_Second_About_PAGE_QUIT };
        int index = 0;
        for (index = 0; index < grid_item_string_id.length; index++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ID", grid_id[index]);
            item.put("PICTURE", grid_item_id[index]);
            item.put("NAMETAG",
                    getResources().getString(grid_item_string_id[index]));
            msecondGridData.add(item);
        }
    }

    /**
     * Resolves the vpn_adIp preference, falling back to the resource address, converts it with
     * VpnCommon.ipToLong and initialises SangforAuth for port 443. Returns true only after vpnInit
     * succeeds.
     */
    private boolean initSslVpn() {
        boolean result = false;
        SangforAuth authInst = SangforAuth.getInstance();
        InetAddress iAddr = null;
        try {
            iAddr = InetAddress.getByName(sharedPreferences.getString("vpn_adIp", getString(R.string.config_rdp_vpn_addr)));
            Log.d("ERROR", "iAddr is " + iAddr);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // A failed lookup leaves iAddr null, which returns false here before any init call.
        if(iAddr == null || iAddr.getHostAddress() == null)
        {
            Log.d("ERROR", "vpn host error");
            return result;
        }
        long ip = VpnCommon.ipToLong(iAddr.getHostAddress());
        Log.d("ERROR", "port is " + 443);
        if (!authInst.vpnInit(ip, 443))
        {
            Log.d("ERROR", "vpn init fail, errno is " + authInst.vpnGeterr());
        }
        else
        {
            result = true;

        }

        return result;
    }

    /**
     * The && stops at the first empty field, so at most one toast appears: an empty name skips the
     * password check.
     */
    private boolean inputCheck(String user, String pwd) {
        return checkUserInfoStr(user) && checkUserInfoStr(pwd);
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem with one toast: name,
     * password, address, port, then address and port format through NetworkUtil. A valid name and
     * password with an empty port shows only portnotnull.
     */
    final boolean loginValidate(String name, String password, String adIp,
                                String port) {
        boolean result = true;
        if ((name == null) || (name.length() <= 0)) {
            result = false;
            NetworkUtil.showToast(this, R.string.namenotnull,
                    100);
        } else if ((password == null) || (password.length() <= 0)) {
            result = false;
            NetworkUtil.showToast(this, R.string.passwordnotnull,
                    100);
        } else if ((adIp == null) || (adIp.length() <= 0)) {
            result = false;
            NetworkUtil.showToast(this, R.string.ipnotnull, 100);
        } else if ((port == null) || (port.length() <= 0)) {
            result = false;
            NetworkUtil.showToast(this, R.string.portnotnull, 100);
        } else if (!(NetworkUtil.isValidIp(adIp))) {
            result = false;
            NetworkUtil.showToast(this, R.string.iperror, 100);
        } else if (!(NetworkUtil.isValidPort(port))) {
            result = false;
            NetworkUtil.showToast(this, R.string.porterror, 100);
        }
        return result;
    }

    /**
     * 登录失败的处理函数，并且根据登录失败的错误码，做不同的处理.
     *
     * @param loginError
     * 取值范围是1 - 3
     */
    final void onLoginFail(int loginError) {
        // Every code re-enables the login button that onLoginStart disabled and closes the
        // progress dialog if it is showing; code 3, used after a VPN error, also cancels the VPN
        // timer. Code 1 comes from failed input or a refused VPN permission, code 2 from an
        // unreadable version reply.
        if (1 == loginError) {
            login.setClickable(true);
        } else if (2 == loginError) {
            login.setClickable(true);

        } else if (3 == loginError) {
            timer.cancel();
            login.setClickable(true);
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Blocks further taps while a login runs; onLoginFail turns the button back on.
     */
    private void onLoginStart() {
        login.setClickable(false);
    }

    final void onLoginSucc() {
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {

            }
        }, 1000);

    }

    /**
     * Reads the VPN manager's last error code and shows the matching message. Codes 0-17, 19-21,
     * 23 and 2012-2015 set the failure flag and end in onLoginFail(3), which re-enables login and
     * cancels the timer. -1 and 18 only log, 22 calls kickUser without failing the login, and
     * unknown codes are logged as such.
     */
    final void onVpnServiceConnectClosed() {
        Log.d("ERROR", "---receive VPN_SERVICE_CONNECT_CLOSED---");
        boolean onLoginFailFlag = false;//判断登录失败的标志，true表示登录失败
        //获取VPN登录失败的错误码
        int errCode = vpnServiceManager.getErrorCode();
        Log.e("ERROR", "---ErrorCode is:" + errCode);
        switch (errCode) {
            case -1:
                Log.d("ERROR", "---getErrorCode is -1, Nothing need to do---");
                break;

            case 0:
                Log.d("ERROR", "---receive VPN_SERVICE_LOGIN_AGAIN---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_LOGIN_AGAIN, 100);
                onLoginFailFlag = true;
                break;

            case 1:
                Log.d("ERROR", "---receive VPN_SERVICE_DATA_ERROR, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_DATA_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 2:
                Log.d("ERROR", "---login failed, VPN_SERVICE_USER_PASSWD_ERROR, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_USER_PASSWD_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 3:
                Log.d("ERROR", "---login failed, VPN_SERVICE_LOCAL_AUTH_FAIL, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_LOCAL_AUTH_FAIL, 100);
                onLoginFailFlag = true;
                break;

            case 4:
                Log.d("ERROR", "---receive VPN_SERVICE_DATA_ERROR, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_FILE_REQ_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 5:
                Log.d("ERROR", "---login failed, VPN_SERVICE_MAX_ONLINE, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_MAX_ONLINE, 100);
                onLoginFailFlag = true;
                break;

            case 6:
                Log.d("ERROR", "---receive VPN_SERVICE_NOT_MATHCH---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_NOT_MATHCH, 100);
                onLoginFailFlag = true;
                break;

            case 7:
                Log.d("ERROR", "---receive VPN_SERVICE_VALID_CODE_ERROR---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_VALID_CODE_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 8:
                Log.d("ERROR", "---login failed, VPN_SERVICE_USER_LOCKED, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_USER_LOCKED, 100);
                onLoginFailFlag = true;
                break;

            case 9:
                Log.d("ERROR", "---receive VPN_SERVICE_PUBLIC_ERROR---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_PUBLIC_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 10:
                Log.d("ERROR", "---login failed, VPN_SERVICE_USER_DISABLE, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_USER_DISABLE, 100);
                onLoginFailFlag = true;
                break;

            case 11:
                Log.d("ERROR", "---login failed, VPN_SERVICE_TIME_LIMIT, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_TIME_LIMIT, 100);
                onLoginFailFlag = true;
                break;

            case 12:
                Log.d("ERROR", "---login failed, VPN_SERVICE_PERIOD_ERROR, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_PERIOD_ERROR, 100);
                onLoginFailFlag = true;
                break;

            case 13:
                Log.d("ERROR", "---login failed, VPN_SERVICE_IP_LOCKED, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_IP_LOCKED, 100);
                onLoginFailFlag = true;
                break;

            case 14:
                Log.d("ERROR", "---login failed, VPN_SERVICE_PERIOD_ERROR, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_IP_LOCKED_CODE, 100);
                onLoginFailFlag = true;
                break;

            case 15:
                Log.d("ERROR", "---login failed, VPN_SERVICE_BROWSER_DENIED, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_BROWSER_DENIED, 100);
                onLoginFailFlag = true;
                break;

            case 16:
                Log.d("ERROR", "---login failed, VPN_SERVICE_HELPER_DENIED, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_HELPER_DENIED, 100);
                onLoginFailFlag = true;
                break;

            case 17:
                Log.d("ERROR", "---login failed, VPN_SERVICE_USER_INVALID, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_USER_INVALID, 100);
                onLoginFailFlag = true;
                break;

            case 18:
                Log.d("ERROR", "---login failed, VPN_SERVICE_TIME_OUT_ERROR, timer.cancel---");
                break;

            case 19:
                Log.d("ERROR", "---login failed, VPN_SERVICE_ONLINT_TIME_OVER, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_ONLINT_TIME_OVER, 100);
                onLoginFailFlag = true;
                break;

            case 20:
                Log.d("ERROR", "---login failed, VPN_SERVICE_TACACS_CON_FAIL, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_TACACS_CON_FAIL, 100);
                onLoginFailFlag = true;
                break;

            case 21:
                Log.d("ERROR", "---login failed, VPN_SERVICE_TACACS_AUTH_FAIL, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_TACACS_AUTH_FAIL, 100);
                onLoginFailFlag = true;
                break;

            case 22:
                Log.d("ERROR", "---login failed, VPN_SERVICE_KICK_USER, Now start kickUser!!!---");
                vpnServiceManager.kickUser(this);
                break;

            case 23:
                Log.d("ERROR", "---login failed, VPN_SERVICE_NO_RESOURCE, timer.cancel---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_NO_RESOURCE, 100);
                onLoginFailFlag = true;
                break;

            case 2012:
                Log.d("ERROR", "---receive VPN_SERVICE_GET_TAP_INFO_FAILED---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_GET_TAP_INFO_FAILED, 100);
                onLoginFailFlag = true;
                break;

            case 2013:
                Log.d("ERROR", "---receive VPN_SERVICE_GET_IP_RES_FAILED---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_GET_IP_RES_FAILED, 100);
                onLoginFailFlag = true;
                break;

            case 2014:
                Log.d("ERROR", "---receive VPN_SERVICE_GET_SA_FAILED---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_GET_SA_FAILED, 100);
                onLoginFailFlag = true;
                break;

            case 2015:
                Log.d("ERROR", "---receive VPN_SERVICE_HANDSHAKE_FAILED---");
                NetworkUtil.showToast(this, R.string.VPN_SERVICE_GET_SA_FAILED, 100);
                onLoginFailFlag = true;
                break;

            default:
                Log.e("ERROR", "------getErrorCode is unkwon------");
                break;
        }
        if (onLoginFailFlag) {
            onLoginFail(3);
        }
    }

    /**
     * Builds a GET-style login URL carrying the URI-encoded name and password in its query and
     * sends it with MsgId. MyApplication.loginParamList is cleared to null here, while the form
     * variant below fills it. The logged line leaves the password out. processCheckUpdateData
     * calls this with "https" and "8443" as its fallback.
     */
    final void sendHttpOrHttpsReq4list(String requestType, String ads_port,
                                       int MsgId) {
        String url = requestType + "://" + IPAddress_IRAI + ":" + ads_port
                + ConnectPaths.LOGIN_PATH + "?userinfoBean.username=" + Uri.encode(name)
                + "&userinfoBean.password=" + Uri.encode(password);
        loginUrl = url;
        MyApplication.loginParamList = null;
        Log.e(TAG, "[Login Request]" + requestType + "://" + IPAddress_IRAI + ":" + ads_port
                + ConnectPaths.LOGIN_PATH + "?userinfoBean.username=" + name);
        new SendRequestData(mHandler, url, MsgId);

    }

    /**
     * Builds the form-style login: five name/value pairs (user name, password, request origin,
     * device MAC and language) are sent to the V2 login path, and the same list is stored in
     * MyApplication.loginParamList.
     */
    final void sendHttpOrHttpsReq4list2(String requestType, String ads_port,
                                        int MsgId) {
        String url = requestType + "://" + IPAddress_IRAI + ":" + ads_port
                + ConnectPaths.LOGIN_PATH_V2;
        loginUrl = url;
            BasicNameValuePair username = new BasicNameValuePair("user.username", name);
            BasicNameValuePair password_s = new BasicNameValuePair("user.password", password);
            BasicNameValuePair requestFrom = new BasicNameValuePair("user.requestFrom", NetworkUtil.getRequestFrom());
            BasicNameValuePair requestMac = new BasicNameValuePair("user.requestMac", NetworkUtil.getMacAddress(this));
        BasicNameValuePair language = new BasicNameValuePair("language", NetworkUtil.getLanguage());

        List data = new ArrayList();
            data.add(username);
            data.add(password_s);
            data.add(requestFrom);
            data.add(requestMac);
        data.add(language);

            MyApplication.loginParamList = data;
            Log.e(TAG, "[Login Request] " + url);
            new SendRequestData(mHandler, url, data, MsgId);


    }

    /**
     * Asks for the user's session apps; unlike the login URLs it takes the host from LoginInfo,
     * which the login tap set to adsIp, and it uses the fixed message code 200.
     */
    final void sendHttpOrHttpsReq4sesslist(String requestType, String ads_port) {
        String url = requestType + "://"
                + LoginInfo.getLoginInfo().getIp() + ":" + ads_port
                + ConnectPaths.SESSION_APP_PATH + "?username=" + Uri.encode(name);
        Log.e(TAG, "[Session App Request]:" + url);
        new SendRequestData(mHandler, url, 200);

    }

    /**
     * Sets beginTime before sending so the measured time covers the whole round trip; the random
     * number 0-65534 in the query gives each request a different URL. The reply comes back on
     * mHandler with code 104.
     */
    final void sendInnerSpeedRequest() {

        beginTime = Calendar.getInstance().getTime().getTime();
        int num = new Random().nextInt(65535);
        String url = ConnectPaths.INNER_SPEED_PATH + "?" + num;
        new SendRequestData(mHandler, url, 104, "");
    }

    /**
     * Same as sendInnerSpeedRequest but against SPEED_PATH, with reply code 103.
     */
    final void sendSpeedRequest() {
        beginTime = Calendar.getInstance().getTime().getTime();
        int num = new Random().nextInt(65535);
        String url = ConnectPaths.SPEED_PATH + "?" + num;
        new SendRequestData(mHandler, url, 103, "");
    }

    /**
     * 登录到更新服务器，检查更新
     */
    private void sendUpdateRequest() {
        // Fixed update URL, no parameters, reply code 102.
        String url = ConnectPaths.UPDATE_PATH;
        new SendRequestData(mHandler, url,
                102);
    }

    /**
     * Stores the orientation and highlights one of the two choices: 0 highlights ivShowVertical
     * and its label, any other value ivShowHorizontal. The views exist only after createShowView
     * has bound them, so this must not run before that.
     */
    final void setOrientation(int value) {
        orientation = value;
        if (value == 0) {
            ivShowVertical.setBackgroundResource(R.drawable.show_hor_at);
            ivShowHorizontal.setBackgroundResource(R.drawable.show_ver);
            tvShowVertical.setTextColor(colorChecked);
            tvShowHorizontal.setTextColor(colorUnChecked);
        } else {
            ivShowVertical.setBackgroundResource(R.drawable.show_hor);
            ivShowHorizontal.setBackgroundResource(R.drawable.show_ver_at);
            tvShowVertical.setTextColor(colorUnChecked);
            tvShowHorizontal.setTextColor(colorChecked);
        }
    }

    /**
     * Stores the scale and highlights one of three choices: 100 is high, 75 middle, and any other
     * value, such as the 51 from the low button, low. Like setOrientation it needs the views bound
     * by createShowView.
     */
    final void setResolution(int value) {
        resolutionValue = value;
        if (value == 100) {
            ivDispHigh.setBackgroundResource(R.drawable.show_high_at);
            ivDispMiddle.setBackgroundResource(R.drawable.show_middle);
            ivDispLow.setBackgroundResource(R.drawable.show_low);
            tvDispHigh.setTextColor(colorChecked);
            tvDispMiddle.setTextColor(colorUnChecked);
            tvDispLow.setTextColor(colorUnChecked);
        } else if (value == 75) {
            ivDispHigh.setBackgroundResource(R.drawable.show_high);
            ivDispMiddle.setBackgroundResource(R.drawable.show_middle_at);
            ivDispLow.setBackgroundResource(R.drawable.show_low);
            tvDispHigh.setTextColor(colorUnChecked);
            tvDispMiddle.setTextColor(colorChecked);
            tvDispLow.setTextColor(colorUnChecked);
        } else {
            ivDispHigh.setBackgroundResource(R.drawable.show_high);
            ivDispMiddle.setBackgroundResource(R.drawable.show_middle);
            ivDispLow.setBackgroundResource(R.drawable.show_low_at);
            tvDispHigh.setTextColor(colorUnChecked);
            tvDispMiddle.setTextColor(colorUnChecked);
            tvDispLow.setTextColor(colorChecked);
        }
    }

    /**
     * Replaces the global desktop list with one string map per entry and empties the app list.
     * Most fields go through + "", so a null value is stored as the text "null" and 7 as "7";
     * assignSeqNo and vdname are stored exactly as returned.
     */
    private void showData2(List<VdmcBean> list) {
        MyApplication.getMyApp().clear();
        MyApplication.getMyApp_app().clear();
        for (VdmcBean vdmcBean : list) {
            Map map = new HashMap();
            map.put("assignSeqNo", vdmcBean.getAssignSeqNo());
            map.put("assignId", vdmcBean.getAssignId() + "");
            map.put("idtype", vdmcBean.getIdtype() + "");
            map.put("restartflag", vdmcBean.getRestartflag() + "");
            map.put("userid", vdmcBean.getUserid() + "");
            map.put("groupid", vdmcBean.getGroupid() + "");
            map.put("poolid", vdmcBean.getPoolid() + "");
            map.put("pooltype", vdmcBean.getPooltype() + "");
            map.put("groupdsp", vdmcBean.getGroupdsp() + "");
            map.put("pooldsp", vdmcBean.getPooldsp() + "");
            map.put("vdname", vdmcBean.getVdname());
            map.put("poolstate", vdmcBean.getPoolstate() + "");
            map.put("vmcid", vdmcBean.getVmcid() + "");
            MyApplication.getMyApp().add(map);
        }
    }

    /**
     * Turns a failed reply into a toast. A non-empty result field takes precedence: result 0 with
     * android_flag 5, and results 1-6 with android_flag 0, each have their own message, anything
     * else gives login_error. Only when result is empty is appresult checked, with 1-4 mapped and
     * the rest giving login_error. A reply Gson cannot read shows the conversion toast and then,
     * with the entity still null, login_error too.
     */
    final void showError(String mesg) {
        LoginResultInfo josnEntity = null;
        try {
            Gson gson = new Gson();
            josnEntity = gson.fromJson(mesg, LoginResultInfo.class);
        } catch (Exception e) {
            NetworkUtil.showToast(this, R.string.login_data_conversion_error,
                    100);
        }
        if ((josnEntity != null) && (josnEntity.getResult() != null)
                && (!josnEntity.getResult().equals(""))) {
            // 登录失败，Desktop的登录Error处理
            if ((josnEntity.getResult().equals("0"))
                    && (josnEntity.getAndroid_flag().equals("5"))) {
                // 当android_flag等于5时，表示没有可登录的桌面
                NetworkUtil.showToast(this, R.string.login_not_desktop,
                        100);
            } else if ((josnEntity.getResult().equals("4"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于4，表示桌面用户不在线
                NetworkUtil.showToast(this, R.string.login_user_off_line,
                        100);
            } else if ((josnEntity.getResult().equals("1"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于1，表示AD验证失败
                NetworkUtil.showToast(this, R.string.login_ad_failed,
                        100);
            } else if ((josnEntity.getResult().equals("2"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于2，表示AD验证错误
                NetworkUtil.showToast(this, R.string.login_ad_error,
                        100);
            } else if ((josnEntity.getResult().equals("3"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于3，表示桌面用户被锁定
                NetworkUtil.showToast(this, R.string.login_user_lock,
                        100);
            } else if ((josnEntity.getResult().equals("5"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于5，表示用户不存在
                NetworkUtil.showToast(this,R.string.login_user_not_exist,
                        100);
            } else if ((josnEntity.getResult().equals("6"))
                    && (josnEntity.getAndroid_flag().equals("0"))) {
                // 当Result等于6，表示登录超时
                NetworkUtil.showToast(this, R.string.login_time_out,
                        100);
            }

            else {
                NetworkUtil.showToast(this, R.string.login_error, 100);
            }
        } else if ((josnEntity != null) && (josnEntity.getAppresult() != null)
                && (!josnEntity.getAppresult().equals(""))) {
            // 应用的Error处理

            if (josnEntity.getAppresult().equals("1")) {
                NetworkUtil.showToast(this,
                        R.string.login_session_app_error1, 100);
            } else if (josnEntity.getAppresult().equals("2")) {
                NetworkUtil.showToast(this,
                        R.string.login_session_app_error2, 100);
            } else if (josnEntity.getAppresult().equals("3")) {
                NetworkUtil.showToast(this,
                        R.string.login_session_app_error3, 100);
            } else if (josnEntity.getAppresult().equals("4")) {
                NetworkUtil.showToast(this,
                        R.string.login_session_app_error4, 100);
            } else {
                NetworkUtil.showToast(this, R.string.login_error, 100);
            }
        } else {
            NetworkUtil.showToast(this, R.string.login_error, 100);
        }
    }

    /**
     * Maps a round-trip time in milliseconds to a text and colour on both speed labels: below 0,
     * the failure marker, is red level1; 0-1999 green level2; 2000 and above yellow level3. So
     * 1500 is green and 2000 yellow. netcheckshow is then scheduled two seconds later.
     */
    private void showNetSpeed(long speed) {
        int c = Color.rgb(192, 0, 0);
        String str = getString(R.string.net_speed_level1);
        if (speed < 0) {
            c = Color.rgb(192, 0, 0);
            str = getString(R.string.net_speed_level1);
        } else {
            if (speed < 2000) {
                c = 0xff00ff00;
                str = getString(R.string.net_speed_level2);
            } else {
                c = 0xffffff00;
                str = getString(R.string.net_speed_level3);
            }
        }

        netspeed.setText(str);
        netspeed.setTextColor(c);
        netspeed2.setText(str);
        netspeed2.setTextColor(c);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 netcheckshow();
            }
        }, 2000);
        // While the screen is resumed, the next check is queued ten seconds after each result, so
        // checks keep repeating until onPause clears speedChecking and removes the callback.
        if(speedChecking) {
            chkSpeedHandler.postDelayed(runChkSpeed, 10000);
        }
    }


    /**
     * Sets the network dialog's radio state from vpnFlag: true checks the internet option and
     * plays the VPN field slide backward, false checks local and plays it forward. The field is
     * made visible either way.
     */
    final void showVpnConf(boolean vpnFlag) {
        createipAnimator();
        if (vpnFlag) {
            radioGroup.check(radioInternet.getId());
            radioInternet.setTextColor(colorChecked);
            radioLocal.setTextColor(colorUnChecked);
            animator.reverse();
            VpnIpLayout.setVisibility(View.VISIBLE);

        } else {
            radioGroup.check(radioLocal.getId());
            radioInternet.setTextColor(colorUnChecked);
            radioLocal.setTextColor(colorChecked);
            animator.start();
            VpnIpLayout.setVisibility(View.VISIBLE);
        }
    }

    final boolean validateDomain(String domain) {
        Pattern pattern = Pattern.compile("^([0-9a-zA-Z][0-9a-zA-Z-]{0,62}\\.)+([0-9a-zA-Z][0-9a-zA-Z-]{0,62})\\.?$");
        Matcher matcher = pattern.matcher(domain);
        if (matcher.matches()) {
            System.out.println("这是合法的domain");
            Log.d("ERROR", "这是合法的domain");
            return true;
        } else {
            Log.d("ERROR", "这是非法的domain");
            return false;
        }

    }

    /**
     * VpnService.prepare returns an Intent when the user has not yet allowed this app to run a
     * VPN; that consent screen is opened with request code 0, and on approval onActivityResult
     * calls this method again, when prepare returns null. With consent in place, the VPN service
     * is started against IPAddress_VPN:443 with the current name and password, and the password is
     * logged only as asterisks.
     */
    final void vpnLogin() {
        Intent i = VpnService.prepare(this);
        if (i != null) {
            startActivityForResult(i, 0);
            Log.d("ERROR", "----- have VpnService.prepared!!! ");
        } else {
            Log.d("ERROR", "----- no VpnService.prepare!!! ");
            Log.d("ERROR", "------Vpn adsIp is  ------");
            Log.d("ERROR", "----- IP       is :-----" + IPAddress_VPN);
            Log.d("ERROR", "----- port     is :-----" + 443);
            Log.d("ERROR", "----- name     is :-----" + name);
            Log.d("ERROR", "----- password is :-----******");
            vpnServiceManager.startServiceByLocal(this, IPAddress_VPN, 443, name, password);
            Log.d("ERROR", "---Vpn Timer is set 16s---");
            // A helper thread creates the 16-second timer; its task only cancels the timer itself,
            // and onLoginFail(3) can cancel it earlier.
            new Thread() {
                public void run() {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            timer.cancel();
                        }
                    }, 16000);
                }
            }.start();
        }
    }

    /**
     * When the user starts composing in either field, an open name list is closed without its
     * animation.
     */
    @Override
    public void StartComposing() {
        if (isNamelistshow) {
            nameListDismiss2();
        }
    }

    /**
     * Reads the installed versionCode into ConnectPaths.localVersion and compares it with
     * ConnectPaths.serverVersion. An older installed build gets a dialog offering the update
     * through UpdateConfirmListener; otherwise the leftover update file is removed. If the package
     * lookup fails, localVersion keeps its previous value.
     */
    public void checkVersion() {
        try {
            ConnectPaths.localVersion = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(TAG , " check  localvresion:" + ConnectPaths.localVersion + "  serverversion" + ConnectPaths.serverVersion);
        if (ConnectPaths.localVersion < ConnectPaths.serverVersion) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(
                    R.string.update_dialog_title))
                    .setMessage(
                            this.getResources().getString(
                                    R.string.update_dialog_message))
                    .setPositiveButton(
                            this.getResources().getString(
                                    R.string.update_dialog_Pbutton),
                            new UpdateConfirmListener(this))
                    .setNegativeButton(
                            this.getResources().getString(
                                    R.string.update_dialog_Nbutton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }else{
            cheanUpdateFile();
        }
    }

    /**
     * Starts the three cloud views; onResume calls this and onPause calls cloudStop.
     */
    public void cloudMove() {
        view1.move();
        view2.move();
        view3.move();

    }

    public void cloudStop() {
        view1.stop();
        view2.stop();
        view3.stop();
    }

    /**
     * Inflates the about overlay and shows versionName_versionCode after the version label, so
     * name 2.1 with code 21 gives "2.1_21"; if the package lookup fails only the label is shown. A
     * touch reaching the overlay's root, or a tap on close, removes it from TopGroup and clears
     * the popup state so another overlay may open.
     */
    public View createAboutView() {
        final View view = LayoutInflater.from(RemoteDeskActivity.this).inflate(
                R.layout.popupwindow_about, null);

        ImageView closeImg = (ImageView) view.findViewById(R.id.ivClose);
        TextView tvVersion =(TextView) view.findViewById(R.id.tvVersion);
        RelativeLayout popwindow = (RelativeLayout) view
                .findViewById(R.id.popwindow);
        popwindow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;
                return false;
            }
        });
        closeImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;

            }
        });
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			String str = versionName + "_" + versionCode;
			tvVersion.setText(getString(R.string.version) + str);
		} catch (PackageManager.NameNotFoundException e) {
			tvVersion.setText(getString(R.string.version));
			e.printStackTrace();
		}
        return view;
    }
    public View createIpView() {
    	
    	// Both remembered address lists are reloaded first, so the pick buttons below offer
    	// current entries.
    	loadiRAIIpArray();
        loadVPNIpArray();// 读取已记忆的VPN地址
        final View view = LayoutInflater.from(RemoteDeskActivity.this).inflate(
                R.layout.popupwindow_network, null);
        ImageView closeImg = (ImageView) view.findViewById(R.id.ivClose); // cancel
        Button confirmBtn = (Button) view.findViewById(R.id.btnConfirm); // confirm
        RelativeLayout popwindow = (RelativeLayout) view
                .findViewById(R.id.popwindow);// 弹出窗

        config_iraiip_et = (EditText) view.findViewById(R.id.config_iraiip_et);
        config_vpnip_et = (EditText) view.findViewById(R.id.config_vpnip_et);// VPN地址

        tvVpnIp = (TextView) view.findViewById(R.id.tvVpnIp);
        btn_select_vpn = (ImageView) view
                .findViewById(R.id.btn_select_vpn);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        radioLocal = (RadioButton) view.findViewById(R.id.radioLocal);
        radioInternet = (RadioButton) view.findViewById(R.id.radioInternet);
        btn_select_irai = (ImageView) view
                .findViewById(R.id.btn_select_irai);
        VpnIpLayout = (LinearLayout) view.findViewById(R.id.VpnIpLayout);
        boolean debug = sharedPreferences.getBoolean("debug", false);
        String entry = sharedPreferences.getString("entry", "");
        String iraiAddr = sharedPreferences.getString("irai_adIp",
                getString(R.string.config_rdp_irai_addr));
        // "D"前缀表示调试模式，"R"前缀表示远程入口
        config_iraiip_et.setText((debug ? "D" : "")
                + (entry.equals("remote") ? "R" : "") + iraiAddr);
        config_iraiip_et.requestFocus();
        config_vpnip_et.setText(sharedPreferences.getString("vpn_adIp",
                getString(R.string.config_rdp_vpn_addr)));
        // irai_vpn defaults to true here too, so a fresh install opens the dialog with the VPN
        // field shown and the internet option checked.
        flagremember_vpn = sharedPreferences.getBoolean("irai_vpn", true);
        // 判断VPN地址是否为开启状态
        if (flagremember_vpn) {
            VpnIpLayout.setVisibility(View.VISIBLE);
            radioGroup.check(radioInternet.getId());
            radioInternet.setTextColor(colorChecked);
            radioLocal.setTextColor(colorUnChecked);

        } else {
            VpnIpLayout.setVisibility(View.GONE);
            radioGroup.check(radioLocal.getId());
            radioInternet.setTextColor(colorUnChecked);
            radioLocal.setTextColor(colorChecked);
        }

        popwindow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;
                return false;
            }
        });
        closeImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;

            }
        });
        // VPN 单选按钮的点击事件
        radioInternet.setOnClickListener(new OnClickListener() {
            // Choosing internet plays the slide backward, moving the VPN field from 0 to 100 px
            // down; choosing local plays it forward back to 0. Both radio handlers change
            // flagremember_vpn only in memory; the saved value is what the login tap reads.
            public void onClick(View v) {
                createipAnimator();
                VpnIpLayout.setVisibility(View.VISIBLE);
                radioInternet.setTextColor(colorChecked);
                radioLocal.setTextColor(colorUnChecked);
                animator.reverse();
                flagremember_vpn = true;

            }
        });
        radioLocal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                createipAnimator();
                VpnIpLayout.setVisibility(View.VISIBLE);
                radioInternet.setTextColor(colorUnChecked);
                radioLocal.setTextColor(colorChecked);
                animator.start();
                flagremember_vpn = false;

            }
        });

        // 选择已记忆的地址
        btn_select_irai.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // With no remembered addresses the button does nothing; otherwise a list dialog
                // copies the chosen address into the field.
                if (irai_Set.isEmpty()) {
                    return;
                }
                final String[] items = irai_Set.toArray(new String[0]);
                new AlertDialog.Builder(RemoteDeskActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                config_iraiip_et.setText(items[which]);
                            }
                        }).show();
            }
        });
        btn_select_vpn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (vpn_Set.isEmpty()) {
                    return;
                }
                final String[] items = vpn_Set.toArray(new String[0]);
                new AlertDialog.Builder(RemoteDeskActivity.this)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                config_vpnip_et.setText(items[which]);
                            }
                        }).show();
            }
        });
        // The confirm button is handled by AddressConfirmListener with this activity and this
        // overlay view.
        confirmBtn.setOnClickListener(new AddressConfirmListener(this, view));
        return view;
    }

    /**
     * Inflates the display overlay and loads the saved scale and orientation, with defaults "75"
     * and "0", into the fields and highlights. Both are stored as strings, so a non-numeric stored
     * value makes parseInt throw here. Choices only change the fields until confirm writes both
     * back and closes; closing any other way keeps the saved values.
     */
    public View createShowView() {
        final View view = LayoutInflater.from(RemoteDeskActivity.this).inflate(
                R.layout.popupwindow_display, null);

        ImageView closeImg = (ImageView) view.findViewById(R.id.ivClose);
        Button confirmBtn = (Button) view.findViewById(R.id.btnConfirm);
        RelativeLayout popwindow = (RelativeLayout) view
                .findViewById(R.id.popwindow);
        ivDispHigh = (ImageView) view.findViewById(R.id.ivDispHigh);
        ivDispMiddle = (ImageView) view.findViewById(R.id.ivDispMiddle);
        ivDispLow = (ImageView) view.findViewById(R.id.ivDispLow);
        tvDispHigh = (TextView) view.findViewById(R.id.tvDispHigh);
        tvDispMiddle = (TextView) view.findViewById(R.id.tvDispMiddle);
        tvDispLow = (TextView) view.findViewById(R.id.tvDispLow);
        ivShowVertical = (ImageView) view.findViewById(R.id.ivShowVertical);
        ivShowHorizontal = (ImageView) view
                .findViewById(R.id.ivShowHorizontal);
        tvShowVertical = (TextView) view.findViewById(R.id.tvShowVertical);
        tvShowHorizontal = (TextView) view.findViewById(R.id.tvShowHorizontal);

        resolutionValue = Integer.parseInt(sharedPreferences.getString(
                "resolution", "75"));
        setResolution(resolutionValue);
        orientation = Integer.parseInt(sharedPreferences.getString(
                "orientation", "0"));
        setOrientation(orientation);

        popwindow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        view.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;
                return false;
            }
        });
        closeImg.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;

            }
        });

        ivDispHigh.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setResolution(100);
            }
        });
        ivDispMiddle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setResolution(75);
            }
        });
        ivDispLow.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setResolution(51);
            }
        });

        ivShowVertical.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setOrientation(1);
            }
        });
        ivShowHorizontal.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setOrientation(0);
            }
        });

        confirmBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both values are saved as strings, the form that parseInt reads back when the
                // dialog opens again.
                editor.putString("resolution", resolutionValue + "");
                editor.putString("orientation", orientation + "");
                editor.commit();
                TopGroup.removeView(view);
                isshowpopupwindow = false;
                popwindowView = null;

            }
        });
        return view;
    }

    /**
     * Shared VPN-field slide built by createipAnimator; null until first needed.
     */
    private ValueAnimator animator = null;
    /**
     * Highlight and normal text colours for the selectable options on the network and display
     * dialogs.
     */
    private int colorChecked = Color.parseColor("#ffa600");
    private int colorUnChecked = Color.parseColor("#333333");

    /**
     * Builds the VPN-field slide once: integers from 100 down to 0 over 400 ms, applied directly
     * as translationY pixels, not dp. start moves the field up into place at 0; reverse moves it
     * down to 100 px.
     */
    public void createipAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(100, 0);
            animator.setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("NewApi")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer returnTime = (Integer) animation.getAnimatedValue();
                    VpnIpLayout.setTranslationY(returnTime);

                }
            });
        }
    }
    ValueAnimator popwindowAnimator = null;

    /**
     * Builds the pop-in once: scale 0 to 1 on both axes over 300 ms. Each frame reads
     * insidePopwindow, so it must be set before the animation starts, as showPopupwindow does.
     */
    public void createpopwindowAnimator() {
        if (popwindowAnimator == null) {
            popwindowAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            popwindowAnimator.setDuration(300);
            popwindowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @SuppressLint("NewApi")
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float returnTime = (Float) animation.getAnimatedValue();
                    insidePopwindow.setScaleX(returnTime);
                    insidePopwindow.setScaleY(returnTime);
                }
            });
        }

    }

    @Override
    public void finish() {
    	super.finish();
    }

    /**
     * Nothing happens when composing ends; only the start of composing is handled.
     */
    @Override
    public void finishComposing() {
    }

    /**
     * Walks from v up the parent chain, adding each view's x and y, and stops once the current
     * view's parent is TopGroup, whose direct child's own offset is not added. y starts at v's
     * height, so yy is v's bottom edge. v at (10, 20) with height 40 inside a layout directly
     * under TopGroup gives xx 10 and yy 60. v must sit inside TopGroup, or the walk climbs past
     * the window root and the cast to ViewGroup fails.
     */
    public void getXYposition(View v) {
        float x = 0;
        float y = v.getHeight();
        while (true) {
            if (v.getParent() == TopGroup)
                break;

            x = x + v.getX();
            y = y + v.getY();
            ViewGroup vg = (ViewGroup) v.getParent();
            v = vg;// 逐层向外遍历父容器，直到最外层容器，累加得到x,y
        }

        xx = x;
        yy = y;
    }

    private OnItemClickListener gridSecondOnItemClickListener;

    private SimpleAdapter optionGridViewAdapter;

    boolean ipFlag = true;
    boolean hostFlag = true;
    ArrayList<HashMap<String, Object>> mGridData = new ArrayList<HashMap<String, Object>>();

    ArrayList<HashMap<String, Object>> msecondGridData = new ArrayList<HashMap<String, Object>>();

    private String[] grid_item_string = new String[]{"PICTURE", "NAMETAG"};

    private int[] grid_item_id = new int[]{R.id.listMainPageGridItemImage,
            R.id.nametag};

    /**
     * Callback for handler, fed by OptionsAdapter. what 1 copies the picked name into the name
     * field, moves focus to the password field and closes the list; what 2 removes that name,
     * saves the list and refreshes the adapter, turning the arrow back down once the list is
     * empty. Returning false lets Handler run its own handleMessage afterwards.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 1:
                int selIndex = data.getInt("selIndex");
                nameText.setFocus(false);
                nameText.setText(users.get(selIndex));
                // The focus change is posted back to the UI thread from a helper thread, so it
                // runs only after this message, including the list dismissal below, has finished.
                new Thread() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                passwordText.setFocus(true);
                                passwordText.setFocusable(true);
                                passwordText.requestFocus();
                                passwordText.requestFocusFromTouch();
                            }
                        });
                    }
                }.start();
                nameListDismiss2();
                break;
            case 2:
                int delIndex = data.getInt("delIndex");
                // delIndex must be a valid position in users; remove(int) shifts every later name
                // down by one.
                users.remove(delIndex);
                saveUsersArray();
                optionsAdapter.notifyDataSetChanged();
                if (optionsAdapter.getCount() <= 0) {
                    listImage.setImageResource(R.drawable.list_down);
                }
                break;
        }
        return false;
    }

    /**
     * Rebuilds users from User_Num and User_0 through User_(n-1); an entry missing from the file
     * is added as null. The list is cleared first, so calling this twice does not duplicate names.
     */
    @SuppressWarnings("unchecked")
    public void loadUsersArray() {
        SharedPreferences users = this.getSharedPreferences("zte_remote",
                MODE_PRIVATE);
        this.users.clear();
        int size = users.getInt("User_Num", 0);
        for (int i = 0; i < size; i++) {
            this.users.add(users.getString("User_" + i, null));
        }
    }

    /**
     * Same scheme as loadUsersArray for VPN addresses under VPN_Num and VPN_i.
     */
    public void loadVPNIpArray() {
        SharedPreferences srp = this.getSharedPreferences("zte_remote", MODE_PRIVATE);
        this.vpn_Set.clear();
        int size = srp.getInt("VPN_Num", 0);
        for (int i = 0; i < size; i++) {
            this.vpn_Set.add(srp.getString("VPN_" + i, null));
        }
    }
    /**
     * Same scheme as loadUsersArray for iRAI addresses under iRAI_Num and iRAI_i.
     */
    public void loadiRAIIpArray() {
        SharedPreferences srp = this.getSharedPreferences("zte_remote", MODE_PRIVATE);
        this.irai_Set.clear();
        int size = srp.getInt("iRAI_Num", 0);
        for (int i = 0; i < size; i++) {
            this.irai_Set.add(srp.getString("iRAI_" + i, null));
        }
    }
    /**
     * Plays the logo animation backward and clears isShrink; createAnimation makes sure the
     * animator exists first.
     */
    public void logoExtend() {
        createAnimation();
        animationShrink.reverse();
        isShrink = false;
    }

    public void logoShrink() {
        createAnimation();
        animationShrink.start();
        isShrink = true;
    }

    /**
     * Closes the name list with TopPopupView's animation; nameListDismiss2 does the same without
     * it, and nameListDismiss3 acts only while the list is open.
     */
    public void nameListDismiss() {
        isNamelistshow = false;
        topPopupView.dismiss();
        listImage.setImageResource(R.drawable.list_down);
    }

    public void nameListDismiss2() {
        isNamelistshow = false;

        topPopupView.dismissWithoutAnimation();
        listImage.setImageResource(R.drawable.list_down);
    }

    public void nameListDismiss3() {
        if (isNamelistshow) {
            nameListDismiss2();
            listImage.setImageResource(R.drawable.list_down);
        }
    }

    /**
     * Opens only when there are saved names. The list is 250 dp wide and, from five names up,
     * fixed at five 42 dp rows, so with density 2 it is 500 x 420 px; fewer names wrap their
     * content. Its top-left corner goes to the bottom-left of the line view found by
     * getXYposition, and the pivot at top centre makes the rotationX entrance built in onCreate
     * turn about the top edge.
     */
    public void nameListShow() {
        if (optionsAdapter.getCount() > 0) {
            isNamelistshow = true;
            getXYposition(parent);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            if (optionsAdapter.getCount() >= 5)
                layoutParams = new FrameLayout.LayoutParams((int) (250 * density),
                        (int) (42 * 5 * density));
            else
                layoutParams = new FrameLayout.LayoutParams((int) (250 * density),
                        FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) xx, (int) (yy) , 0, 0);
            loginwindow.setLayoutParams(layoutParams);
            loginwindow.setPivotX(250 * density / 2);
            loginwindow.setPivotY(0);
            topPopupView.show();
            listImage.setImageResource(R.drawable.list_up);
        }
    }

    /**
     * Plays the speed-label slide forward, to offset 0; netcheckshow plays it backward to the 24
     * dp offset.
     */
    public void netcheckhide() {
        createAnimation2();
        animationFadeIn.start();
    }

    public void netcheckshow() {
        createAnimation2();
        animationFadeIn.reverse();
    }

    /**
     * Request code 0 is the VPN consent screen opened by vpnLogin: approval retries vpnLogin,
     * refusal ends the attempt through onLoginFail(1).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                vpnLogin();
            }
            else {
                onLoginFail(1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True while an overlay is on screen; the three dialog buttons do nothing while it is set.
     */
    boolean isshowpopupwindow = false;

    /**
     * Dispatches the quit, login, config and about buttons. The login branch is the main flow: it
     * disables the button, validates the fields, remembers a new valid name, picks address, port
     * and scheme from the entry preference, copies them into LoginInfo, and then either opens the
     * remote session screen or shows the spinner and starts the VPN or iRAI address thread.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quit: {
                // Quitting asks first, and confirming only finishes this activity, unlike the
                // double back press in onKeyDown, which kills the process.
                new AlertDialog.Builder(this).setTitle(R.string.prompt)
                        .setMessage(R.string.prompt_message)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            }
            case R.id.login: { // login button click event
                onLoginStart();
                nameListDismiss3();
                name = nameText.getText().toString().trim(); // user name
                password = passwordText.getText().toString().trim(); // user
                // password
                boolean checkResult = inputCheck(name, password);
                Log.d(TAG, "toLoginFreeRDP input check , result="
                        + checkResult);
                // Only names that passed the check are remembered, each at most once; the adapter
                // is refreshed before the list is saved.
                if (checkResult && (!users.contains(name))) { // 记住新用户名
                    users.add(name);
                    optionsAdapter.notifyDataSetChanged();
                    saveUsersArray();
                }

                // entry defaults to "irai". The remote entry keeps the "http" scheme set just
                // below and falls back to port 3389; the iRAI entry reads its scheme from
                // irai_http and falls back to port 8080.
                String entry = sharedPreferences.getString("entry", "irai");
                adsIp = "";
                adsPort = "8080";
                LoginInfo.getLoginInfo().setRequestType("http");
                if (entry.equals("remote")) {
                    adsIp = sharedPreferences.getString("remote_adIp",
                            getString(R.string.config_rdp_irai_addr));
                    adsPort = sharedPreferences.getString("remote_adPort",
                            REMOTE_AD_PORT);

                } else {
                    adsIp = sharedPreferences.getString("irai_adIp",
                            getString(R.string.config_rdp_irai_addr));
                    adsPort = sharedPreferences.getString("irai_adPort",
                            "8080");
                    LoginInfo.getLoginInfo().setRequestType(sharedPreferences.getString("irai_http", "http"));
                }

                // The fallback here is "75", so the field's initial "100" is replaced on every
                // tap.
                resolution = sharedPreferences.getString("resolution", "75");

                LoginInfo.getLoginInfo().setUserName(name);
                LoginInfo.getLoginInfo().setUserPassword(password);
                LoginInfo.getLoginInfo().setIp(adsIp);
                LoginInfo.getLoginInfo().setPort(adsPort);
                LoginInfo.getLoginInfo().setResolution(resolution);

                // Remembering stores only the name for the current entry and removes any stored
                // password for it, so the next launch prefills the name and leaves the password
                // field empty.
                if (flagremember) {
                    if (entry.equals("remote")) {
                        editor.putString("remote_name", name);
                        editor.remove("remote_password");
                    } else {
                        editor.putString("irai_name", name);
                        editor.remove("irai_password");
                    }
                    editor.putBoolean("flagremember", flagremember);
                    editor.commit();
                }

                if (checkResult) { // 输入验证
                    // first, if it is remote desktop, goto sessionApp
                    // checking...
                    if (entry.equals("remote")) {
                        // For the remote entry a GlobalApp is constructed with this context and
                        // V2SessionActivity receives name, password, address, resolution and the
                        // port under "domain", in a new task. The break skips the spinner and the
                        // address threads.
                        new GlobalApp(this);
                        Intent intent = new Intent(this,
                                V2SessionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("zteRemoteDef", "zteRemoteDef");
                        bundle.putString("username", name);
                        bundle.putString("password", password);
                        bundle.putString("domain", adsPort);
                        bundle.putString("ip", adsIp);
                        bundle.putString("resolution", resolution);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        onLoginSucc();
                        break;
                    }
                    // The spinner stays up until something dismisses it, such as onLoginFail; the
                    // user cannot cancel it.
                    if (progressDialog != null) {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }

                    // irai_vpn is re-read on every tap, so the stored value, not the network
                    // dialog's in-memory flag, decides which thread runs.
                    flagremember_vpn = sharedPreferences.getBoolean("irai_vpn", true);
                    if (flagremember_vpn) {
                        new VpnAddressThread(this).start();
                    } else {
                        new IraiAddressThread(this).start();
                    }

                } else {
                    // Invalid input re-enables the button through onLoginFail(1); checkUserInfoStr
                    // has already shown the toast.
                    onLoginFail(1);
                }
                break;
            }
            case R.id.config: {
                Intent i = new Intent(this, ConfigActivity.class);
                Bundle bundle = new Bundle();
                i.putExtras(bundle);
                startActivity(i);
                break;
            }
            case R.id.about: {
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
        }
    }

    /**
     * Builds the screen. Order matters in places: handler must exist before OptionsAdapter, which
     * receives it; the preferences and editor must be open before anything below reads them; and
     * chkSpeedHandler and runChkSpeed are created last, before onResume first posts to them. The
     * VPN manager receives mHandler, so its events go through the same dispatch as the HTTP
     * replies.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.remotedeskmain); // 设定页面main布局
        LogTool.flag=true;

        httpTaskAction = new HttpTaskAction();
        // Gives MainIndexFrameActivity a fresh, empty static data list each time this screen is
        // created.
        MainIndexFrameActivity.dataList = new ArrayList<>();
        myApp = (MyApplication) getApplication();
        MyApplication.getMyApp();
        // 控件初始化
        localsv = (ScrollView) findViewById(R.id.localscrollview);
        remote_bg = (ResizeLayout) findViewById(R.id.listMainPageMainRelativeLayout);
        // The lambda packs the new height h and old height oh into a MSG_RESIZE message; mHandler
        // scrolls the form down when the height shrinks.
        remote_bg.a((w, h, ow, oh) -> {
				Message msg = new Message();
				msg.what = MSG_RESIZE;
				Bundle bundle = new Bundle();
				bundle.putInt("h", h);
				bundle.putInt("oh", oh);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
        });
        // Runs before the preferences are opened, since it only needs the network type.
        checkWifiOr3GEnvironment();
        sharedPreferences = getSharedPreferences("zte_remote", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // 控件初始化
        login = (Button) findViewById(R.id.login);
        config = (Button) findViewById(R.id.config);
        about = (Button) findViewById(R.id.about);

        nameText = (MyEditText) findViewById(R.id.name);
        passwordText = (MyEditText) findViewById(R.id.password);
        inputcloseButton = (ImageView) findViewById(R.id.btn_inputclose);
        ipButton = (Button) findViewById(R.id.button_ip);
        showButton = (Button) findViewById(R.id.button_show);
        aboutButton = (Button) findViewById(R.id.button_about);
        // Callback-style Handler whose messages reach this activity's handleMessage; it must exist
        // before the adapter that is given it below.
        handler = new Handler(this);
        density = getResources().getDisplayMetrics().density;
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;

        // 加载用户缓存
        loadUsersArray();
        // 界面初始化
        LayoutInflater inflater = getLayoutInflater();
        // The options layout is inflated without a parent and handed to topPopupView as its target
        // below.
        loginwindow = inflater.inflate(R.layout.options, null);
        parent = (ImageView) findViewById(R.id.line);
        listImage = (ImageView) findViewById(R.id.btn_select);
        listView = (ListView) loginwindow.findViewById(R.id.list);
        optionsAdapter = new OptionsAdapter(RemoteDeskActivity.this, handler,
                users);
        listView.setAdapter(optionsAdapter);

        // TopGroup is the parent of the main layout and is cast to FrameLayout for the popup view,
        // so the layout must sit directly inside a FrameLayout.
        TopGroup = (ViewGroup) findViewById(R.id.listMainPageMainRelativeLayout)
                .getParent();

        // Entrance animation for the name list: rotationX from -90 to 0 degrees over 650 ms,
        // handed to TopPopupView as its fade-in.
        ObjectAnimator animator = new ObjectAnimator();
        animator.setDuration(650);
        animator.setPropertyName("rotationX");
        animator.setFloatValues(-90, 0);

        topPopupView = new TopPopupView();
        topPopupView.setParentViewGroup((FrameLayout) TopGroup);
        topPopupView.setTarget(loginwindow);
        topPopupView.setFade_in(animator);

        netspeed = (TextView) findViewById(R.id.netSpeed);
        netspeed2 = (TextView) findViewById(R.id.netSpeed2);
        smallperson = (ImageView) findViewById(R.id.small_person);
        smallperson2 = (ImageView) findViewById(R.id.small_person2);

        // Start 24 dp down, matching value 0 of the slide built by createAnimation2.
        netspeed.setTranslationY(24 * density);
        smallperson.setTranslationY(24 * density);

        // The two figure backgrounds must be AnimationDrawables, as these casts require; both
        // frame animations are started here once.
        small_personDrawable = (AnimationDrawable) smallperson.getBackground();
        small_personDrawable2 = (AnimationDrawable) smallperson2
                .getBackground();
        small_personDrawable.start();
        small_personDrawable2.start();

        netcheckLayout1 = (LinearLayout) findViewById(R.id.net_check1);
        netcheckLayout2 = (LinearLayout) findViewById(R.id.net_check2);
        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        logo1 = (ImageView) findViewById(R.id.logo1);
        logo2 = (ImageView) findViewById(R.id.logo2);
        bgLayout = (FrameLayout) findViewById(R.id.login_bg);

        // Three cloud views are layered onto the background; cloudMove and cloudStop drive them.
        view1 = new DynamicWeatherCloudyView(this, R.drawable.cloud01, 550, 40,
                100);
        view2 = new DynamicWeatherCloudyView(this, R.drawable.cloud02, 280, 80,
                80);
        view3 = new DynamicWeatherCloudyView(this, R.drawable.cloud03, 140, 50,
                60);
        bgLayout.addView(view1);
        bgLayout.addView(view2);
        bgLayout.addView(view3);

        // Local function
        nameText.setOnFinishComposingListener(this,this);
        // This activity serves as both listener arguments for both fields, so composing in either
        // one calls StartComposing or finishComposing here.
        nameText.setOnStartComposingListener(this,this);
        passwordText.setOnFinishComposingListener(this,this);
        passwordText.setOnStartComposingListener(this,this);

        // The arrow button toggles the name list with its animation.
        listImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNamelistshow) {
                    nameListDismiss();
                } else {
                    nameListShow();
                }
            }
        });
        // Any touch on the scroll view closes an open list; returning false leaves the scroll
        // handling untouched.
        localsv.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isNamelistshow) {
                    nameListDismiss();
                    listImage.setImageResource(R.drawable.list_down);
                }
                return false;
            }
        });

        // Each dialog button is ignored while an overlay or the name list is open, so these
        // buttons do not stack a second overlay on the first.
        aboutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isshowpopupwindow) {
                    return;
                }
                if (isNamelistshow) {
                    return;
                }
                View view = createAboutView();
                showPopupwindow(view);
            }
        });
        ipButton.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (isshowpopupwindow) {
                return;
            }

            if (isNamelistshow) {
                return;
            }
                View view = createIpView();
                showPopupwindow(view);


        }});

        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isshowpopupwindow) {
                    return;
                }
                if (isNamelistshow) {
                    return;
                }
                View view = createShowView();
                showPopupwindow(view);
            }
        });

         // Clears only the name field; the remembered list is untouched.
         inputcloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nameText.setText("");
            }
        });
		ImageView baseactivity_user_text = (ImageView) findViewById(R.id.baseactivity_user_text);
		ImageView baseactivity_password_text = (ImageView) findViewById(R.id.baseactivity_password_text);

		nameText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当账号编辑框获取到焦点时，显示删除账号按钮
                //未获取到焦点时隐藏
                if (hasFocus) {
                    // While the name field has focus, the clear button shows only if there is text
                    // and the three dialog buttons are hidden; they come back when the password
                    // field loses focus, not when the name field does.
                    if (!"".equals(nameText.getText().toString())) {
						inputcloseButton.setVisibility(View.VISIBLE);
					}

                    showButton.setVisibility(View.GONE);
                    ipButton.setVisibility(View.GONE);
                    aboutButton.setVisibility(View.GONE);
                } else {
                    inputcloseButton.setVisibility(View.GONE);
                }
            }
        });
        passwordText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //当密码编辑框获取到焦点时，隐藏删除账号按钮
                //未获取到焦点时显示底部按钮
                if (hasFocus) {
                    inputcloseButton.setVisibility(View.GONE);
                } else {
                    showButton.setVisibility(View.VISIBLE);
                    ipButton.setVisibility(View.VISIBLE);
                    aboutButton.setVisibility(View.VISIBLE);
				}
			}
		});
		remember = (Button) findViewById(R.id.remember);

		login.setOnClickListener(this);
		config.setOnClickListener(this);
		about.setOnClickListener(this);
		// The login spinner is indeterminate and not cancellable.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getResources().getString(R.string.logining));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		remember.setOnClickListener(new rememberOnClickListener());
		// An empty stored iRAI address sends the user to ConfigActivity first; the resource
		// fallback applies only while the key has never been written.
		String entry = sharedPreferences.getString("entry", "irai");
		if ("".equals(sharedPreferences.getString("irai_adIp",
                getString(R.string.config_rdp_irai_addr)))) {
            Intent i = new Intent(this, ConfigActivity.class);
            startActivity(i);
        }
		String tempname = "";
		String tempPassword = "";
		if (entry.equals("remote")) {
			tempname = sharedPreferences.getString("remote_name", "");
			tempPassword = sharedPreferences.getString("remote_password", "");
		} else {
			tempname = sharedPreferences.getString("irai_name", "");
			tempPassword = sharedPreferences.getString("irai_password", "");
		}

		// The remember flag defaults to true; when set, the saved name is prefilled and, if it is
		// non-empty, focus moves to the password field.
		flagremember = sharedPreferences.getBoolean("flagremember", true);
		if (flagremember) {
			nameText.setText(tempname);
            if (tempname.length() > 0) {
                passwordText.requestFocus();
            }
            remember.setBackgroundResource(R.drawable.zte_remote_rember_on);
        } else {
            remember.setBackgroundResource(R.drawable.zte_remote_rember);
        }
        gridListenerInit();
        // first_start defaults to 1, so the first launch writes 0 and seeds both address
        // preferences from the resource defaults; later launches keep whatever was saved.
        int first_start = sharedPreferences.getInt("first_start", 1);
        if (1 == first_start) {
            editor.putInt("first_start", 0);
            editor.putString("irai_adIp", getString(R.string.config_rdp_irai_addr));
            editor.putString("vpn_adIp", getString(R.string.config_rdp_vpn_addr));
            editor.commit();
        }
        sharedPreferences.getString("vpn_adIp", getString(R.string.config_rdp_vpn_addr));
        // The manager is a shared instance; registering mHandler routes its VPN messages into
        // mHandler, and its online state is only logged.
        vpnServiceManager = VPNServiceManager.getVpnServiceManager();
		vpnServiceManager.addHandler(mHandler);
			if (vpnServiceManager.isOnline()) {
			Log.e("ERROR", "---vpnServiceManager.isOnline ：ONline---");
		} else {
			Log.e("ERROR", "---vpnServiceManager.isOnline ：OFFline---");
		}
		// isMessagePush defaults to true; the first pass sets it false and schedules the alarm, so
		// later launches skip this block while the flag stays false.
		ConnectPaths.isMessagePush = sharedPreferences.getBoolean("isMessagePush", true);
		if (ConnectPaths.isMessagePush) {
			AppLog.log(">>>>>>>>>>>remote GlobalConst.isMessagePush"
					+ ConnectPaths.isMessagePush);
			editor = sharedPreferences.edit();
			editor.putBoolean("isMessagePush", false);
			editor.commit();
			Intent intent = new Intent(this, BootService.class);
			PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);

			// The calendar is moved to 10:00:00 on the next day; Calendar is lenient by default,
			// so adding one to the 31st rolls over to the 1st of the next month. The alarm then
			// repeats every ConnectPaths.ALARM_INTERVAL ms and starts BootService, after any alarm
			// with the same PendingIntent is cancelled.
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.HOUR_OF_DAY, 10);
			calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pi);
            alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    ConnectPaths.ALARM_INTERVAL, pi);
        }
        // Created here so onResume, which follows onCreate, can post to them; both are static
        // fields shared by every instance of the activity.
        chkSpeedHandler = new Handler();
        runChkSpeed = new SpeedCheckRunnable(this);
	}
	/**
	 * Stops log capture, then ends the process with System.exit(0).
	 */
	@Override
	protected void onDestroy() {
		MyApplication.stopLogcat();
		System.exit(0);
		super.onDestroy();
	}
	/**
	 * Back first closes an open overlay. Otherwise a second back press within
	 * QUIT_CLIENT_BACK_PRESS_INTERVAL clears all notifications and kills the process after
	 * CLOSE_ACTIVITY_AFTER_DELAY ms, while a first or late press only records its time and shows
	 * the exit hint. Other keys fall through, and the method returns false on every path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && popwindowView != null) {
            TopGroup.removeView(popwindowView);
                        popwindowView = null;
            isshowpopupwindow = false;
		} else {
		switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                long lNowTime = System.currentTimeMillis();
                if (lNowTime - m_lLastPressBackTimestamp < QUIT_CLIENT_BACK_PRESS_INTERVAL) {
                    // 退出时清除通知
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                            .cancelAll();
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        public void run() {
                            Process.killProcess(Process.myPid());
                        }
                    }, CLOSE_ACTIVITY_AFTER_DELAY);
                } else {
                    m_lLastPressBackTimestamp = lNowTime;
                    Toast.makeText(this, getString(R.string.exit_hint),
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                break;
        }
		}
		return false;
	}

	/**
	 * True between onResume and onPause; showNetSpeed queues the next check only while it is set.
	 */
	boolean speedChecking = false;
	/**
	 * Static handler and SpeedCheckRunnable created in onCreate; onResume posts the runnable after
	 * 4 s and onPause removes it.
	 */
	static Handler chkSpeedHandler;
	static Runnable runChkSpeed;

	/**
	 * Clears speedChecking before removing the callback, so a result that arrives later does not
	 * queue another run, then pauses the clouds.
	 */
	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		speedChecking = false;
		chkSpeedHandler.removeCallbacks(runChkSpeed);
		cloudStop();

		super.onPause();
	}

    InputHandler inputHandler = new InputHandler(this);
    // the login, VPN and speed-check replies
    Handler loginHandler = new RemoteDeskLoginHandler(this);
    /**
     * Main-thread handler given to every request and to the VPN manager. MSG_RESIZE is handled
     * here; every other code is passed unchanged to loginHandler.
     */
    Handler mHandler = new Handler() {
        @Override
		public void handleMessage(Message msg) {
            Log.e(TAG, "==================");
            switch (msg.what) {
                case MSG_RESIZE:
                    Bundle bundle = msg.getData();
                    int h = bundle.getInt("h");
                    int oh = bundle.getInt("oh");
                    // 输入法弹出时，滚动到底部以显示输入框
                    if (h < oh) {
                        // A change from oh 1600 to h 900 shrinks the layout, so the form scrolls
                        // to the bottom; growing back leaves the scroll where it is.
                        localsv.fullScroll(View.FOCUS_DOWN);
                    }
			      break;
                default:
                    loginHandler.handleMessage(msg);
			   }
		}
	};

    /**
     * Handler that holds the activity only through a WeakReference, so pending messages do not
     * keep it strongly reachable; its handleMessage adds nothing to Handler's own.
     */
    static class InputHandler extends Handler {
        private WeakReference<RemoteDeskActivity> mActivity;

        public InputHandler(RemoteDeskActivity obj) {
            this.mActivity = new WeakReference<RemoteDeskActivity>(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    }

    /**
     * Flips flagremember, swaps the toggle's background and saves the new value at once, so the
     * choice is kept even if no login follows.
     */
    class rememberOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            flagremember = !flagremember;
            if (flagremember) {
                remember.setBackgroundResource(R.drawable.zte_remote_rember_on);
            } else {
                remember.setBackgroundResource(R.drawable.zte_remote_rember);
            }
            editor.putBoolean("flagremember", flagremember);
            editor.commit();
        }
    }

    /**
     * Each resume restarts the speed check after 4 s, clears the password field, stops the VPN
     * service, restarts the clouds and, if the logo was left shrunk, runs it back out.
     */
    @Override
	protected void onResume() {
		Log.d(TAG, "OnResume");
        speedChecking = true;
        chkSpeedHandler.postDelayed(runChkSpeed, 4000);
		passwordText.setText("");
		Log.d("ERROR", "------Vpn stopService ------");
		// stopService runs on every resume, including the first one right after onCreate.
		vpnServiceManager.stopService(this);
		cloudMove();
		if (isShrink) {
			logoExtend();
		}
		super.onResume();
	}

	/**
	 * Validates a check-update reply. A result other than "0" shows the server's message and
	 * returns false. With result "0" and both version fields non-empty, the installed version code
	 * is compared with both, and only when it is below current and below required does it open a
	 * fixed web page and return false: local 5, current 7, required 6 opens it; local 6, current
	 * 7, required 6 does not. Any exception, such as non-numeric versions, falls back to the https
	 * list login on 8443 with code 303.
	 */
	public boolean processCheckUpdateData(String result) {
		boolean flag = true;
		try {
			Gson gson = new Gson();
			CheckUpdateBean josnEntity = gson.fromJson(result, CheckUpdateBean.class);
			if (josnEntity != null) {
				if (!josnEntity.getResult().equals("0")) {
					Toast.makeText(RemoteDeskActivity.this,
							josnEntity.getMesg(), Toast.LENGTH_SHORT).show();
					flag = false;
				} else {
					int localVersion = NetworkUtil.getLocalVersion(RemoteDeskActivity.this);
                    String currentVersion = josnEntity.getAndroidCurrentVersion();
                    String requiredVersion = josnEntity.getAndroidRequiredVersion();
					Log.d(TAG, "[Local Version] " + localVersion);
					Log.d(TAG, "[Current Version] " + currentVersion);
					Log.d(TAG, "[Require Version] " + requiredVersion);
                    if (!AppInfoConverter.isEmptyVersion(currentVersion) && !AppInfoConverter.isEmptyVersion(requiredVersion)) {
                        int currentVer = Integer.parseInt(currentVersion);
                        int minVer = Integer.parseInt(requiredVersion);
                        if (localVersion < currentVer && localVersion < minVer) {
                            Uri uri = Uri.parse("http://m.app.so.com/detail/index?pname=com.talletia.mobile&id=889360");
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
							flag = false;
						}
					}
				}
			}
		} catch (Exception e) {
            sendHttpOrHttpsReq4list("https", "8443", 303);
			flag = false;
		}
		return flag;
	}

	/**
	 * Validates a check-version reply: result "0" logs the server version and returns true,
	 * anything else shows the server's message and returns false, and a null entity also returns
	 * true. An exception, such as unreadable JSON or a null result field, shows the conversion
	 * toast and ends the attempt through onLoginFail(2).
	 */
	public boolean processCheckVersionData(String result) {
		boolean flag = true;
		try {
			Gson gson = new Gson();
			CheckVersionBean josnEntity = gson.fromJson(result, CheckVersionBean.class);
			if (josnEntity != null) {
				if (josnEntity.getResult().equals("0")) {
					Log.d(TAG, "[Server Version] " + josnEntity.getClientVersion());
				} else {
					Toast.makeText(RemoteDeskActivity.this,
							josnEntity.getMesg(), Toast.LENGTH_SHORT).show();
					flag = false;
				}
			}
		} catch (Exception e) {
			NetworkUtil.showToast(this, R.string.login_data_conversion_error, Toast.LENGTH_SHORT);
			onLoginFail(2);
			flag = false;
		}
		return flag;
	}

	/**
	 * Processes a login reply. Empty input returns false at once; otherwise the raw text is saved
	 * under data_1 before parsing, and a reply Gson cannot parse throws out of here. The password
	 * check runs only when the server allows changes and gives a positive validity period: 1-15
	 * days left warns and continues, 0 or less opens ChangePwdActivity and returns false, more
	 * than 15 continues silently. Continuing, result "0" stores the desktop list and returns true;
	 * other results toast the server message, if any.
	 */
	public boolean processLoginData(String result) {
		boolean retValue = false;
		if (result == null || result.equals("")) {
			return retValue;
		}
		editor.putString("data_1", result);
		editor.commit();

		Gson gson = new Gson();
		LoginResponseBean josnEntity = gson.fromJson(result, LoginResponseBean.class);

		String resultCode = josnEntity.getResult();
		int strongPassword = josnEntity.getStrongPassword();
		/** 判断当前是否需要修改密码 */
		boolean needToModifyFlag = false;
		boolean canModifyPassword = josnEntity.isCanModifyPassword();
		int passwordValidDays = josnEntity.getPasswordValidDays();
		int passwordLeftValidDays = josnEntity.getPasswordLeftValidDays();
		// With passwordValidDays 90 and 10 days left, the warning shows 10 and login continues;
		// with 0 left, the change screen opens carrying the reply's strongPassword value.
		if (canModifyPassword && passwordValidDays > 0) {
			/**判断密码剩余有效期是否大于0并且不超过15天*/
			if (passwordLeftValidDays > 0 && passwordLeftValidDays <= 15) {
				String msg = getString(R.string.password_validate_before) + passwordLeftValidDays +
						getString(R.string.password_validate_after);
				Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				/**密码有效期不超过15天，提示后继续正常登录*/
				needToModifyFlag = false;
			} else if (passwordLeftValidDays <= 0) {
				/**密码已过期，需要强制修改密码*/
				Toast.makeText(this, getString(R.string.need_to_change_password), Toast.LENGTH_LONG).show();
				/**跳转到修改密码界面*/
				Intent intent = new Intent(this, ChangePwdActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("strongPassword", strongPassword);
				intent.putExtras(bundle);
				startActivity(intent);
				needToModifyFlag = true;
			}
		}
		/** 不需要修改密码时，继续正常登录流程 */
		if (needToModifyFlag == false) {
			if (resultCode.equals("0")) {
				showData2(josnEntity.getDesktopList());
				retValue = true;
			} else {
				String mesg = josnEntity.getMesg();
				if (mesg != null && !(mesg.equals(""))) {
					Toast.makeText(this, mesg, Toast.LENGTH_SHORT).show();
				}
				retValue = false;
			}
		}

		return retValue;
	}

	@Override
	public void reloginCallback(int returnCode, int detail) {

	}

	/**
	 * Writes the count and then every entry; higher User_ keys left over from a longer list stay
	 * in the file but are ignored, because loading stops at User_Num. Three names followed by one
	 * deletion leave User_2 behind with User_Num 2.
	 */
	public void saveUsersArray() {
		SharedPreferences.Editor editor = RemoteDeskActivity.this
				.getSharedPreferences("zte_remote", MODE_PRIVATE).edit();
		editor.putInt("User_Num", users.size());
		for (int i = 0; i < users.size(); i++) {
			editor.remove("User_" + i);
			editor.putString("User_" + i, users.get(i));
		}
		editor.commit();
	}
	/**
	 * Same scheme as saveUsersArray, using VPN_Num and VPN_i for the VPN address list.
	 */
	public void saveVPNIpArray() {
		SharedPreferences.Editor editor = RemoteDeskActivity.this
				.getSharedPreferences("zte_remote", MODE_PRIVATE).edit();
		editor.putInt("VPN_Num", vpn_Set.size());
		for (int i = 0; i < vpn_Set.size(); i++) {
			editor.remove("VPN_" + i);
			editor.putString("VPN_" + i, vpn_Set.get(i));
		}
		editor.commit();

	}
	/**
	 * Same scheme as saveUsersArray, using iRAI_Num and iRAI_i for the iRAI address list.
	 */
	public void saveiRAIIpArray() {
		SharedPreferences.Editor editor = RemoteDeskActivity.this
				.getSharedPreferences("zte_remote", MODE_PRIVATE).edit();
		editor.putInt("iRAI_Num", irai_Set.size());
		for (int i = 0; i < irai_Set.size(); i++) {
			editor.remove("iRAI_" + i);
			editor.putString("iRAI_" + i, irai_Set.get(i));
		}
		editor.commit();
	}

	/**
	 * Unwraps a desktop-list reply: text longer than 25 characters loses its first 25 and last two
	 * characters and every backslash, so a 30-character string keeps only characters 25-27. Text
	 * without "{" is ignored. The result is cached under data_1, parsed as a list of
	 * AssignRelationBean and copied into the global desktop list as string maps, after both global
	 * lists are cleared.
	 */
	@SuppressWarnings("unchecked")
	public void showData(String data) {
		int len = data.length();
		if (len > 25) {
			String d = data.substring(25, len - 2);
			char ch[] = { '\\' };
			System.out.println(ch[0]);
			String str = new String(ch);
			data = d.replace(str, "");
		}
		if (data.equals("") || !data.contains("{")) {
			return;
		}
		editor.putString("data_1", data);
		editor.commit();
		Gson gson = new Gson();
		List<AssignRelationBean> josnEntity = gson.fromJson(data,
				new TypeToken<List<AssignRelationBean>>() {
				}.getType());

		MyApplication.getMyApp().clear();
		MyApplication.getMyApp_app().clear();
		Map itemtemp = null;
		for (AssignRelationBean assignRelationBean : josnEntity) {
			itemtemp = new HashMap();
			itemtemp.put("vdtype", assignRelationBean.getVdtype() + "");
			itemtemp.put("assignSeqNo", assignRelationBean.getAssignSeqNo());
			itemtemp.put("assignId", assignRelationBean.getAssignId() + "");
			itemtemp.put("idtype", assignRelationBean.getIdtype() + "");
			itemtemp.put("restartflag", assignRelationBean.getRestartflag() + "");
			itemtemp.put("userid", assignRelationBean.getUserid() + "");
			itemtemp.put("groupid", assignRelationBean.getGroupid() + "");
			itemtemp.put("poolid", assignRelationBean.getPoolid() + "");
			itemtemp.put("pooltype", assignRelationBean.getPooltype() + "");
			itemtemp.put("groupdsp", assignRelationBean.getGroupdsp() + "");
			itemtemp.put("pooldsp", assignRelationBean.getPooldsp() + "");
			itemtemp.put("vdname", assignRelationBean.getVdname());
			itemtemp.put("poolstate", assignRelationBean.getPoolstate() + "");
			itemtemp.put("vmcid", assignRelationBean.getVmcid() + "");
			itemtemp.put("adname", assignRelationBean.getAdname() + "");
			itemtemp.put("softpath", assignRelationBean.getSoftpath() + "");
			MyApplication.getMyApp().add(itemtemp);
		}
	}

	/**
	 * Same unwrapping with a 19-character prefix for the all-apps reply; the text is cached under
	 * data_2, and only the app list is cleared and refilled, leaving the desktop list as it was.
	 */
	@SuppressWarnings("unchecked")
	public void showData_all_app(String data) {
		int len = data.length();
		if (len > 19) {
			String d = data.substring(19, len - 2);
			char ch[] = { '\\' };
			System.out.println(ch[0]);
			String str = new String(ch);
			data = d.replace(str, "");
		}
		if (data.equals("") || !data.contains("{")) {
			return;
		}

		Log.e("ERROR", "data_2:" + data);
		editor.putString("data_2", data);
		editor.commit();
		Gson gson = new Gson();
		List<GetAllAppBean> josnEntity = gson.fromJson(data,
				new TypeToken<List<GetAllAppBean>>() {
				}.getType());

		MyApplication.getMyApp_app().clear();
		Map itemtemp = null;
		for (GetAllAppBean sessionClipboard : josnEntity) {
			itemtemp = new HashMap();
			itemtemp.put("assignId", sessionClipboard.getAssignId() + "");
			itemtemp.put("assignSeqNo", sessionClipboard.getAssignSeqNo() + "");
			itemtemp.put("assigntype", sessionClipboard.getAssigntype() + "");
			itemtemp.put("groupdsp", sessionClipboard.getGroupdsp() + "");
			itemtemp.put("groupid", sessionClipboard.getGroupid() + "");
			itemtemp.put("icopath", sessionClipboard.getIcopath() + "");
			itemtemp.put("imageId", sessionClipboard.getImageId() + "");
			itemtemp.put("session_clipboard", sessionClipboard.getSession_clipboard() + "");
			itemtemp.put("session_disk2vm", sessionClipboard.getSession_disk2vm() + "");
			itemtemp.put("session_disk2vmwrite", sessionClipboard.getSession_disk2vmwrite() + "");
			itemtemp.put("session_rdpcompress", sessionClipboard.getSession_rdpcompress() + "");
			itemtemp.put("session_u2vm", sessionClipboard.getSession_u2vm() + "");
			itemtemp.put("session_usemediadevice", sessionClipboard.getSession_usemediadevice() + "");
			itemtemp.put("softidx", sessionClipboard.getSoftidx() + "");
			itemtemp.put("softpath", sessionClipboard.getSoftpath() + "");
			itemtemp.put("softname", sessionClipboard.getSoftname() + "");
			itemtemp.put("userid", sessionClipboard.getUserid() + "");
			MyApplication.getMyApp_app().add(itemtemp);
		}
	}

	/**
	 * Adds view to TopGroup as a full-screen, centred overlay and scales its R.id.popwindow child
	 * from 0 to 1. Every layout passed here must contain that id, or insidePopwindow is null and
	 * the first animation frame throws.
	 */
	public void showPopupwindow(View view) {
		isshowpopupwindow = true;
		this.popwindowView = view;
		insidePopwindow = popwindowView.findViewById(R.id.popwindow);
		popwindowView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		TopGroup.addView(popwindowView);
		createpopwindowAnimator();
		popwindowAnimator.start();
	}

	PopupWindow mPopupWindow;

	/**
	 * Shows view in a PopupWindow placed relative to showButton: y_offect is the button's bottom
	 * edge minus half the screen height, minus 175 dp and 5 dp. With yy 1500, height 1920 and
	 * density 2 that is 1500 - 960 - 350 - 10 = 180 px below centre. A touch outside dismisses it,
	 * and the dismiss listener clears isshowpopupwindow.
	 */
	public void showPopupwindow2(View view) {
		getXYposition(showButton);
		float y_offect = yy
                - height / 2
                - 350 * density / 2
				- 5
				* density;
		isshowpopupwindow = true;
		mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		mPopupWindow
                .showAtLocation(view, Gravity.CENTER, 0, (int) (y_offect));
		mPopupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						isshowpopupwindow = false;
					}
				});

	}

	/**
	 * Only logs SangforAuth results: -2 and -1 log the library's error text, 1 the current status,
	 * 2 a success line when detail is 17 and the next authentication type otherwise, 3 a logout,
	 * and any other code is logged as it is.
	 */
	@Override
	public void vpnCallback(int returnCode, int detail) {
		SangforAuth authInst = SangforAuth.getInstance();
		switch (returnCode)
		{
			case -2:
				Log.i("ERROR", "RESULT_VPN_INIT_FAIL, error is " +
						authInst.vpnGeterr());
				break;
			case -1:
				Log.i("ERROR", "RESULT_VPN_AUTH_FAIL, error is " +
						authInst.vpnGeterr());
				break;
			case 1:
				Log.i("ERROR", "RESULT_VPN_INIT_SUCCESS, current vpn status is "
						+ authInst.vpnQueryStatus());
				break;
			case 2:
				if (detail == 17)
				{
					Log.i("ERROR", "welcom to sangfor sslvpn!");
				}
				else
				{
					Log.i("ERROR", "auth success, and need next auth, " +
							"next auth type is " + detail);
				}

				break;
			case 3:
				Log.i("ERROR", "RESULT_VPN_AUTH_LOGOUT");
				break;
			default:
				Log.i("ERROR", "default result, vpn result is " + returnCode);
				break;
		}
	}

	@Override
	public void vpnRndCodeCallback(byte[] arg0) {
		
	}
	
	/**
	 * Appends str to log.txt on external storage when it is mounted, creating the folder and file
	 * if needed. No newline is added, so calls run together: "a" then "b" leave "ab". Failures are
	 * only logged.
	 */
	public void writeFileToSD(String str)
    {
        //判断SD卡是否可用
        String storageState = Environment.getExternalStorageState();
        if(storageState.equals(Environment.MEDIA_MOUNTED)){
            try{
                File path = new File("/sdcard/");
                File file = new File("/sdcard/" + "log.txt");
                if(!path.exists()) // 文件夹不存在，则创建
                {
                    Log.d("TestFile", "Create the path:" + "/sdcard/");
                    path.mkdir();
                }
                if(!file.exists()){ // log.txt不存在，创建该文件
                    Log.d("TestFile", "Create the file:" + "log.txt");
                    file.createNewFile();
                }
                //在文件末尾添加数据
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                // Seeking to the current length turns the write into an append.
                raf.seek(file.length());
                raf.write(str.getBytes());
                raf.close();
            } catch (Exception e) {
                Log.e("TestFile", "Error on writeFilToSD.");
            }
        }
        else
        {
            Log.d("TestFile", "SD card is not avaiable/writeable right now.");
        }
        
    }

}
