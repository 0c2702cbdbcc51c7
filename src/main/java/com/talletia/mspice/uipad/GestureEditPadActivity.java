/*
 * Screen for drawing and confirming a gesture password. onCreate reads the isResetGestureCode
 * extra, creates the preference and helper objects and loads the stored user name and address. It
 * then builds the views, including a GestureContentView whose callbacks go to a
 * GestureEditListener that is given this activity. isFirstGesture, pendingGesture, tipText,
 * resetText and gestureContentView have package access, so other classes in this package can read
 * and update them. Two logo images float in endless animations that onDestroy cancels.
 */
package com.talletia.mspice.uipad;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.gesture.util.DisplayUtil;
import com.talletia.gesture.widget.GestureContentView;
import com.talletia.gesture.widget.LockIndicator;
import com.talletia.mobile.R;
import com.talletia.mspice.IraiUserHelper;
import com.talletia.mspice.ZteSpAction;
import com.talletia.mspice.ui.ABinderActivity;
import com.talletia.mspice.util.AppVersionAction;
import com.talletia.mspice.util.ConnectionBeanAction;
import com.talletia.mspice.util.ToastAction;
import com.talletia.mspice.util.AnimatorUtils;

public class GestureEditPadActivity extends ABinderActivity implements View.OnClickListener {
    private final static String TAG = "GestureEditPadActivity";

    /**
     * Starts this screen without extras, so isResetMode stays false.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GestureEditPadActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Initialised by initServices with the app's default preference file; loadPreferences and
     * onClick read and write through it.
     */
    ZteSpAction spAction;
    private ToastAction toastAction;
    private ConnectionBeanAction connectionBeanAction;
    private AppVersionAction appVersionAction;
    IraiUserHelper appHelper;

    private void initServices() {
        toastAction = new ToastAction();
        appVersionAction = new AppVersionAction();
        connectionBeanAction = new ConnectionBeanAction();
        spAction = new ZteSpAction();
        spAction.initSp(spAction.getDefaultAppSimpleName());
        appHelper = new IraiUserHelper();
    }

    /**
     * 手势密码至少需要连接4个点
     */
    final boolean isValidGesture(String gesture) {
        // A null pattern, "" or "123" fails; "1234" passes.
        return !TextUtils.isEmpty(gesture) && gesture.length() >= 4;
    }

    boolean isFirstGesture = true;// 是否处于第一次设置阶段

    private FrameLayout gestureContainer;// 手势密码容器
    GestureContentView gestureContentView;// 手势业务视图

    TextView resetText;// 重设手势按钮

    TextView tipText;// 提示文本
    String iraiName;// 用户名
    String ipAddress;

    String pendingGesture = null;// 等待设置的第一个手势密码

    private TextView cancelText;// 取消按钮

    private LockIndicator lockIndicator;// 手势解锁点视图

    private TextView userIdText;// 用户名显示控件

    /**
     * 用于在重设手势 里面起作用，为了保证可以取消重设手势 ，所以在此Activity多出一个启动模式
     */
    boolean isResetMode = false;

    private TextView cancelButton;

    private ImageView logBot1Image;

    private ImageView logBot2Image;

    private float density;

    private ObjectAnimator logbot1Animator;

    private ObjectAnimator logbot2Animator;

    /**
     * 更新手势解锁点指示
     */
    void setIndicatorText(String txt) {
        lockIndicator.setPath(txt);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        userIdText = (TextView) findViewById(R.id.userid_text);
        userIdText.setText(iraiName);

        cancelButton = (TextView) findViewById(R.id.cancel);
        // Both cancel controls and resetText share this activity as click listener; onClick tells
        // them apart by view id.
        cancelButton.setOnClickListener(this);

        cancelText = (TextView) findViewById(R.id.text_cancel);

        // 重设手势模式的取消键 与首次设置手势时取消键是不相同的
        if (isResetMode) {
            // In reset mode only cancelButton is shown, and it just finishes, leaving the gesture
            // setting untouched; cancelText instead switches the gesture off.
            cancelText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
        }

        resetText = (TextView) findViewById(R.id.text_reset);
        resetText.setClickable(false);

        lockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);

        tipText = (TextView) findViewById(R.id.text_tip);

        gestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        // The pad's size is given as 318 dp through DisplayUtil.dipToPx, and its events go to
        // GestureEditListener with this activity.
        gestureContentView = new GestureContentView(GestureEditPadActivity.this, false, "",
                new GestureEditListener(GestureEditPadActivity.this), DisplayUtil.dipToPx(this, 318.0F));
        gestureContentView.setParentView(gestureContainer);

        // The indicator starts from an empty path.
        setIndicatorText("");

        startLogoAnimations();
    }

    /**
     * 为控件设置监听器
     */
    private void bindListeners() {
        cancelText.setOnClickListener(this);
        resetText.setOnClickListener(this);
    }

    /**
     * 初始化用户名和IP地址
     */
    public void loadPreferences() {
        // Missing keys give empty strings, so the user name label shows blank rather than failing.
        iraiName = spAction.getSpAction().getStringValue("irai_name", "");
        ipAddress = spAction.getSpAction().getStringValue("idAddress", "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_edit);

        // 获取启动此Activity的启动模式数据
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isResetMode = bundle.getBoolean("isResetGestureCode", false);
        }

        // Order matters: spAction must exist before loadPreferences reads it, and iraiName must be
        // loaded before initViews copies it into userIdText.
        initServices();
        loadPreferences();
        initViews();
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                // 关闭手势密码
                spAction.getSpAction().setKeyByBoolean("appIsOpenGesture", false);
                spAction.getSpAction().commitPreference();
                startActivity(new Intent(GestureEditPadActivity.this, MainPadActivity.class));
                this.selfFinish();
                break;
            case R.id.text_reset:
                // Reset returns to the first drawing stage with a cleared indicator and the
                // initial prompt.
                isFirstGesture = true;
                setIndicatorText("");
                tipText.setText(getString(R.string.setup_gesture_pattern));
                resetText.setClickable(false);
                break;
            case R.id.cancel:
                // Reset-mode cancel only closes this screen, with no preference change.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns false without calling super.onKeyDown, so the activity's default
                // back handling is not started; the user leaves through the cancel controls.
                return false;

        }
        return super.onKeyDown(keyCode, event);
    }

    private void startLogoAnimations(){
        density = this.getResources().getDisplayMetrics().density;

        logBot2Image = (ImageView) findViewById(R.id.logbot2);
        logBot1Image = (ImageView) findViewById(R.id.logbot1);

        // logBot1 drifts down by 28 dp worth of pixels over 8 s and back, forever; at density 2.0
        // that is 56 px.
        logbot1Animator = ObjectAnimator.ofFloat(logBot1Image, "translationY", new float[]{0,28*density});
        logbot1Animator.setRepeatCount(ValueAnimator.INFINITE);
        logbot1Animator.setRepeatMode(ValueAnimator.REVERSE);
        logbot1Animator.setDuration(8000);
        logbot1Animator.start();

        // logBot2 drifts up 25*density pixels over 10 s, so the two images move out of step.
        logbot2Animator = ObjectAnimator.ofFloat(logBot2Image, "translationY", new float[]{0,-25*density});
        logbot2Animator.setDuration(10000);
        logbot2Animator.setRepeatCount(ValueAnimator.INFINITE);
        logbot2Animator.setRepeatMode(ValueAnimator.REVERSE);
        logbot2Animator.start();
    }

    @Override
    protected void onDestroy() {
        // The animators repeat without end, so they are cancelled here; left running they would
        // keep animating views of a destroyed activity.
        AnimatorUtils.cancel(logbot1Animator, logbot2Animator);
        super.onDestroy();
    }

    /**
     * No work is needed when the service connects or disconnects.
     */
    @Override
    public void onServiceBinderConnected(ComponentName componentName) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName componentName) {

    }
}
