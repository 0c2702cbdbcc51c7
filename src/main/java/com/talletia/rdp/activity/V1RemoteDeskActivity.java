/*
 * A login screen for remote desktop access that keeps a saved list of user names, checks the
 * network type, and animates its logo area. The user names live in the users list, which is loaded
 * from SharedPreferences during init and shared by reference with OptionsAdapter. The adapter
 * reports a pick or a delete back through the handler as message 1 or 2. Focus changes in the name
 * and password fields shrink or restore the logo and swap the two network-check layouts. The name
 * list appears in TopPopupView above the other views, and several handlers close it before acting.
 */
package com.talletia.rdp.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.sslvpn_android_client.LogTool;
import com.freerdp.freerdpcore.presentation.ResizeLayout;
import com.talletia.framework.base.ComBaseActivity;
import com.talletia.mobile.R;
import com.talletia.rdp.adapter.OptionsAdapter;
import com.talletia.mspice.MyApplication;
import com.talletia.rdp.util.NetworkUtil;
import com.talletia.rdp.view.DynamicFrameLayout;
import com.talletia.rdp.view.ViewAnimationUtil;

import java.util.ArrayList;

/**
 * Activity whose views are wired by the base class's hooks findViewById, init and setListener.
 * optionsAdapter is created in findViewById through initNameListView, and loadUsersArray in init
 * calls it, so the views must be set up before init runs.
 */
public class V1RemoteDeskActivity extends ComBaseActivity {

    private LinearLayout loginLayout;
    private ValueAnimator animationShrink;

    private ImageView logo1;
    private ImageView logo2;
    ViewGroup TopGroup;
    private DynamicFrameLayout logoBgLayout;
    /**
     * Set in onPause so onResume restarts the cloud animation only after a real stop.
     */
    private boolean cloudsStopped = false;

    View popwindowView = null;
    View insidePopwindow = null;
    /**
     * isNamelistshow tracks whether the name popup is open, and isShrink whether the logo animator
     * was last run forward; the toggles and dismiss helpers depend on these staying in step with
     * the views.
     */
    boolean isNamelistshow = false;
    boolean isShrink = false;
    boolean isshowpopupwindow = false;
    private Button aboutButton;
    /**
     * Bottom-left corner of the anchor line, written by getXYposition and used as the popup's top
     * and left margins.
     */
    float xx, yy;
    private TopPopupView topPopupView;
    private ObjectAnimator visToInvis;
    private TextView netspeed;
    private TextView netspeed2;
    private ImageView smallperson;
    private ImageView smallperson2;
    private AnimationDrawable small_personDrawable;
    private AnimationDrawable small_personDrawable2;
    private ValueAnimator animationFadeIn;

    private ScrollView localsv;

    private View loginwindow;
    private ListView namelistView;
    OptionsAdapter optionsAdapter;

    private Button loginButton;
    MyEditText nameMyEditText;
    private MyEditText.OnFinishComposingListener editEndListener;
    private MyEditText.OnStartComposingListener editStartListener;
    private MyEditText passwordMyEditText;
    ImageView nameListButton;
    private ImageView inputcloseButton;
    private ImageView parent;

    private Button ipButton;
    private Button showButton;
    LinearLayout netcheckLayout1;
    LinearLayout netcheckLayout2;

    private float density;
    private float height;
    private float width;

    private ResizeLayout remote_bg;
    private MyApplication myApp;
    /**
     * Receives messages from OptionsAdapter: what 1 carries "selIndex" for a chosen name, and what
     * 2 carries "delIndex" for a name to remove. Both indexes point into users.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            Bundle b;
            switch (message.what) {
                // Focus is turned off before the text is set, so filling the field does not fire
                // the composing listeners and re-shrink the logo.
                case 1:
                    b = message.getData();
                    final int index = b.getInt("selIndex");

                    nameMyEditText.setFocus(false);
                    String firstname = users.get(index);

                    nameMyEditText.setText(firstname);

                    // Give the focus back to the name field after a short delay
                    new Thread() {

                        @Override
                        public void run() {
                            try {
                                // The 150 ms wait runs on a plain thread, so the UI thread is
                                // never blocked, and the focus change is sent back with
                                // runOnUiThread because views may only be touched there.
                                sleep(150);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    nameMyEditText.setFocus(true);
                                }

                            });

                        }

                    }.start();

                    // Closed without animation so the list disappears at once after a pick.
                    nameListDismiss2();
                    break;
                case 2:
                    b = message.getData();
                    final int delIndex = b.getInt("delIndex");

                    // users is the same list the adapter holds, so removing here and calling
                    // notifyDataSetChanged keeps both in step; saving first makes the delete
                    // persistent.
                    users.remove(delIndex);

                    saveUsersArray();

                    optionsAdapter.notifyDataSetChanged();

                    // When the last name is gone, the arrow is reset to point down, because
                    // nameListShow will no longer open an empty list.
                    if (optionsAdapter.getCount() <= 0) {

                        nameListButton.setImageResource(R.drawable.list_down);

                    }

                default:
                    break;
            }
        }

    };
    ArrayList<String> users = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title is removed and the layout set before super.onCreate, so the views exist by the
        // time the base class starts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.v_login_layout);

        LogTool.flag = true;

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // Screen density converts dp sizes in this class to pixels; for example, on a density of
        // 2.0 the popup width of 250 dp becomes 500 px.
        density = dm.density;
        height = (int) dm.heightPixels;
        width = (int) dm.widthPixels;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        localsv = (ScrollView) findViewById(R.id.localscrollview);
        loginButton = (Button) findViewById(R.id.login);
        nameMyEditText = (MyEditText) findViewById(R.id.name);

        passwordMyEditText = (MyEditText) findViewById(R.id.password);
        inputcloseButton = (ImageView) findViewById(R.id.btn_inputclose);

        nameListButton = (ImageView) findViewById(R.id.btn_select);
        parent = (ImageView) findViewById(R.id.line);

        ipButton = (Button) findViewById(R.id.button_ip);
        showButton = (Button) findViewById(R.id.button_show);
        aboutButton = (Button) findViewById(R.id.button_about);

        netspeed = (TextView) findViewById(R.id.netSpeed);
        netspeed2 = (TextView) findViewById(R.id.netSpeed2);
        smallperson = (ImageView) findViewById(R.id.small_person);
        smallperson2 = (ImageView) findViewById(R.id.small_person2);

        netcheckLayout1 = (LinearLayout) findViewById(R.id.net_check1);
        netcheckLayout2 = (LinearLayout) findViewById(R.id.net_check2);

        loginLayout = (LinearLayout) findViewById(R.id.loginLayout);
        logo1 = (ImageView) findViewById(R.id.logo1);
        logo2 = (ImageView) findViewById(R.id.logo2);
        logoBgLayout = (DynamicFrameLayout) findViewById(R.id.login_layout_cloud);
        // The clouds start here; onPause stops them and onResume restarts them.
        logoBgLayout.startClouds();

        initView();
    }

    @Override
    protected void init() {
        myApp = (MyApplication) this.getApplication();
        MyApplication.getMyApp();

        // This may show a dialog before the saved names are loaded; loading does not wait for the
        // dialog.
        checkWifiOr3GEnvironment();

        // 获取保存的用户名
        loadUsersArray();
    }

    @Override
    protected void setListener() {

        initListener();
        // Both text fields share one pair of listeners, so focusing either one shrinks the logo
        // and leaving it extends the logo.
        nameMyEditText.setOnFinishComposingListener(V1RemoteDeskActivity.this, editEndListener);
        nameMyEditText.setOnStartComposingListener(V1RemoteDeskActivity.this, editStartListener);
        passwordMyEditText.setOnFinishComposingListener(V1RemoteDeskActivity.this, editEndListener);
        passwordMyEditText.setOnStartComposingListener(V1RemoteDeskActivity.this, editStartListener);
        nameListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (!isNamelistshow) {
                    nameListShow();
                } else {
                    nameListDismiss();
                }
            }
        });

        localsv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent event) {

                Log.i("touchtest", "localscrollview");
                // Only ACTION_DOWN closes the list; returning false lets the ScrollView still
                // handle the touch and scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    nameListDismiss3();
                }
                return false;
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                nameListDismiss3();
            }
        });

        ipButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                nameListDismiss3();
            }
        });

        showButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                nameListDismiss3();
            }
        });
    }

    private void checkWifiOr3GEnvironment() {
        String networkType = NetworkUtil.getNetworkType(this);
        // NetworkUtil returns an empty string when there is no connection, which brings up the
        // no-network tips; in both dialogs the positive button opens the system Wi-Fi settings.
        if ("".equals(networkType)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setTitle(getResources().getString(R.string.wifi_dialog_title))
                    .setMessage(R.string.net_environment_tips)
                    .setPositiveButton(getResources().getString(R.string.wifi_dialog_Pbutton),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(settingsIntent);

                                }
                            }).setNegativeButton(getResources().getString(R.string.wifi_dialog_Nbutton),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = b.create();
            alert.show();
        } else if ("3g".equals(networkType)) {
            AlertDialog.Builder b = new AlertDialog.Builder(this);

            b.setTitle(getResources().getString(R.string.wifi_dialog_title))
                    .setMessage(R.string.mobile_environment_tips)
                    .setPositiveButton(getResources().getString(R.string.wifi_dialog_Pbutton),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(settingsIntent);

                                }
                            }).setNegativeButton(getResources().getString(R.string.wifi_dialog_Nbutton),
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = b.create();
            alert.show();
        }
    }

    private void initListener() {
        editStartListener = new MyEditText.OnStartComposingListener() {

            @Override
            public void StartComposing() {

                // Starting to type in either field first closes the name list, then shrinks the
                // logo and shows the second network-check layout, but only if the logo is not
                // already shrunk.
                if (isNamelistshow) {

                    nameListDismiss2();
                }
                if (!isShrink) {

                    netcheckLayout1.setVisibility(View.INVISIBLE);
                    netcheckLayout2.setVisibility(View.VISIBLE);

                    logoShrink();
                }
            }
        };

        editEndListener = new MyEditText.OnFinishComposingListener() {

            @Override
            public void finishComposing() {

                // While isshowpopupwindow is true, leaving a field keeps the shrunk layout;
                // otherwise the list closes, the first network-check layout comes back and the
                // logo animator runs in reverse.
                if (!isshowpopupwindow) {

                    if (isNamelistshow) {
                        nameListDismiss2();
                    }
                    netcheckLayout2.setVisibility(View.INVISIBLE);
                    netcheckLayout1.setVisibility(View.VISIBLE);

                    logoExtend();
                }
            }
        };
    }

    private void initView() {
        initNetView();
        initNameListView();
        initLogoAnimation();

    }

    private void initNetView() {
        // Shifts the speed text and person icon 24 dp down, scaled by density, from their layout
        // position.
        netspeed.setTranslationY(density * 24);
        smallperson.setTranslationY(density * 24);

        // Each image's background must be an AnimationDrawable, or this cast fails during setup.
        small_personDrawable = (AnimationDrawable) smallperson.getBackground();
        small_personDrawable2 = (AnimationDrawable) smallperson2.getBackground();
        small_personDrawable.start();
        small_personDrawable2.start();

        animationFadeIn = ViewAnimationUtil.createCrossFadeAnimator(netcheckLayout1, netcheckLayout2);
    }

    private void initLogoAnimation() {
        // Built once; logoShrink and logoExtend reuse this single animator, playing it forward and
        // in reverse.
        if (animationShrink == null) {

            animationShrink = ViewAnimationUtil.createLogoShrinkAnimator(logo1, logo2, loginLayout, null);
        }
    }

    private void initNameListView() {
        // The popup content is inflated once with no parent and reused each time the list opens;
        // the adapter gets the handler so its rows can post picks and deletes.
        loginwindow = getLayoutInflater().inflate(R.layout.options, null);

        namelistView = (ListView) loginwindow.findViewById(R.id.list);

        optionsAdapter = new OptionsAdapter(V1RemoteDeskActivity.this, handler, users);
        namelistView.setAdapter(optionsAdapter);
        // The parent of login_layout_relative must be a FrameLayout, because it is cast to
        // FrameLayout as the popup's host and FrameLayout.LayoutParams are used for placement.
        TopGroup = (ViewGroup) findViewById(R.id.login_layout_relative).getParent();
        visToInvis = ViewAnimationUtil.createPopupFadeAnimator();
        topPopupView = new TopPopupView();
        topPopupView.setParentViewGroup((FrameLayout) TopGroup);
        topPopupView.setTarget(loginwindow);
        topPopupView.setFade_in(visToInvis);

    }

    public void nameListShow() {
        // An empty list never opens, and isNamelistshow stays false.
        if (optionsAdapter.getCount() > 0) {

            isNamelistshow = true;

            getXYposition(parent);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);

            FrameLayout.LayoutParams p;
            // With five or more names the popup is capped at 210 dp tall so the ListView scrolls;
            // fewer names use WRAP_CONTENT. For example, 3 names wrap and 7 names get 210 dp.
            if (optionsAdapter.getCount() >= 5) {

                p = new FrameLayout.LayoutParams((int) (250 * density), (int) (210 * density));
            } else {

                p = new FrameLayout.LayoutParams((int) (250 * density), ViewGroup.LayoutParams.WRAP_CONTENT);

            }

            p.setMargins((int) xx, (int) yy, 0, 0);

            loginwindow.setLayoutParams(p);

            // The pivot is the top centre of the 250 dp width, so any scale animation grows the
            // list downward from the anchor line.
            loginwindow.setPivotX(density * 250 / 2);
            loginwindow.setPivotY(0);
            topPopupView.show();
            nameListButton.setImageResource(R.drawable.list_up);
        }
    }

    // Position of the view's bottom-left corner relative to TopGroup
    public void getXYposition(View v) {
        float x = 0;
        float y = v.getHeight();
        View view = v;
        while (view.getParent() != TopGroup) {
            x = x + view.getX();
            y += view.getY();
            view = (ViewGroup) view.getParent();
        }

        xx = x;
        yy = y;
    }

    public View createAboutView() {
        final View contentView = LayoutInflater.from(V1RemoteDeskActivity.this).inflate(R.layout.popupwindow_about, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.ivClose);
        TextView tvVersion = (TextView) contentView.findViewById(R.id.tvVersion);

        RelativeLayout popwindow = (RelativeLayout) contentView.findViewById(R.id.popwindow);
        // Add Touch event
        popwindow.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The inner panel takes all touches, so only touches outside it reach the outer
                // view and close the about box.
                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Any touch on the outer area removes the view from TopGroup and clears
                // popwindowView, the same as the close icon does.
                TopGroup.removeView(contentView);
                popwindowView = null;

                return true;
            }

        });

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TopGroup.removeView(contentView);
                popwindowView = null;

            }
        });
        String version = "";
        try {
            // The version text is versionName and versionCode joined by an underscore; if the
            // package lookup fails, only the label with an empty version is shown.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "_"
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvVersion.setText(getString(R.string.version) + version);

        return contentView;
    }

    protected void logoShrink() {
        // isShrink is set as soon as the animation starts, not when it ends, so a quick focus
        // change still sees the new state.
        animationShrink.start();
        isShrink = true;
    }

    protected void logoExtend() {

        // reverse plays the same animator backward from its current point, which returns the logos
        // and login layout to their start.
        animationShrink.reverse();
        isShrink = false;

    }

    public void nameListDismiss() {
        isNamelistshow = false;
        topPopupView.dismiss();
        nameListButton.setImageResource(R.drawable.list_down);
    }

    protected void nameListDismiss2() {
        isNamelistshow = false;
        // Unlike nameListDismiss, this skips the fade, for cases where the list must close at
        // once, such as when typing starts or a name is picked.
        topPopupView.dismissWithoutAnimation();
        nameListButton.setImageResource(R.drawable.list_down);
    }

    public void nameListDismiss3() {
        // Safe to call at any time; it does nothing unless the list is open.
        if (isNamelistshow) {
            nameListDismiss2();
            nameListButton.setImageResource(R.drawable.list_down);
        }
    }

    @Override
    protected void handleMessageForUi(Message msg) {

    }

    private void loadUsersArray() {

        SharedPreferences settings = getSharedPreferences("zte_remote", MODE_PRIVATE);

        users.clear();
        // Only User_Num entries are read, so keys left from a longer earlier list are ignored.
        int len = settings.getInt("User_Num", 0);
        for (int i = 0; i < len; i++) {
            users.add(settings.getString("User_" + i, null));
        }

        // Passes the same list object to the adapter, whose rows later send indexes into this
        // list.
        optionsAdapter.setUsers(users);

    }

    final void saveUsersArray() {
        SharedPreferences settings = getSharedPreferences("zte_remote", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Writes the count, then User_0 up to User_(n-1); after a delete from 3 names to 2, User_2
        // is left in storage but is never read, because User_Num is 2.
        editor.putInt("User_Num", users.size());

        for (int i = 0; i < users.size(); i++) {
            editor.remove("User_" + i);
            editor.putString("User_" + i, (String) users.get(i));
        }

        // commit writes synchronously, so the saved list is on disk before the handler refreshes
        // the adapter.
        editor.commit();

    }

    @Override protected void onPause() {

        super.onPause();
        // The cloud animation is started during view setup, is stopped here when the screen is
        // paused, and is started again in onResume.
        logoBgLayout.stopClouds();
        cloudsStopped = true;

    }

    @Override protected void onResume() {

        super.onResume();
        if (cloudsStopped) {
            logoBgLayout.startClouds();
            cloudsStopped = false;
        }

    }
}
