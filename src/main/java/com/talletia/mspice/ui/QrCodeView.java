/*
 * Compound view that inflates a QR-code layout into itself, shows a QR image, and switches its
 * overlays among normal, logging-in and timeout states. Construction caches the child views, loads
 * a rotation animation for the refresh icon, and reads one styled integer attribute that may set
 * the tip text and fixed sizes. Callers drive the view through setQrCodeState and setLoading, and
 * supply a URL to one of the QR image methods, while drawing is left to QrCodeUtil. Taps on the
 * refresh icon or the gray overlay reach the registered ActionCallback only while the timeout
 * panel is visible.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.service.QrcodeHttpCsService;
import com.talletia.mspice.ui.util.QrCodeUtil;
import com.talletia.mspice.util.Logcat;
import com.talletia.resources.AttrIds2;

import java.util.Locale;

public class QrCodeView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "QrCodeView ";

    public static final int SCANNING_TYPE_ICENTER = 0;

    private boolean isSmallQrCode = true;
    private int scanningCodeType = SCANNING_TYPE_ICENTER;

    private RelativeLayout rlQrBg, rlQrContent, rlQrGray;
    private LinearLayout llQrTimeout, llLoginTips;
    private TextView tvQrTips, tvRefresh;
    private ImageView ivLoginLoading, ivQrCode, ivRefresh;
    private Animation animation;

    /**
     * Holds the last state passed to setQrCodeState; it starts as NORMAL even though no view
     * visibility is changed until the first call.
     */
    private LoginState mQrCodeState = LoginState.NORMAL;
    
    private ActionCallback mCallback;

    public QrCodeView(Context context) {
        super(context);
        initView(context, null);
    }

    public QrCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public QrCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }
    
    
    /**
     * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds to the
     * nearest pixel; at density 1.5, 126dp gives 189 + 0.5 = 189.5, truncated to 189.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because this view is passed as the root, the layout's children are attached to it and
        // the returned view is this view itself, so the lookups below search those children.
        View rootView = layoutInflater.inflate(R.layout.layout_qr_code_view, this);
        rlQrBg = rootView.findViewById(R.id.rl_qr_bg);
        rlQrContent = rootView.findViewById(R.id.rl_qr_content);
        rlQrGray = rootView.findViewById(R.id.rl_gray_bg);
        llQrTimeout = rootView.findViewById(R.id.ll_qr_timeout);
        tvQrTips = rootView.findViewById(R.id.tv_qr_tips);
        ivLoginLoading = rootView.findViewById(R.id.iv_login_loading);
        llLoginTips = rootView.findViewById(R.id.ll_login_tips);
        ivQrCode = rootView.findViewById(R.id.iv_qr_code);
        ivRefresh = rootView.findViewById(R.id.iv_qr_refresh);
        tvRefresh = rootView.findViewById(R.id.tv_refresh_tips);
        // The animation is used by setLoading; the linear interpolator makes the spin run at
        // constant speed, and the null check leaves the default interpolation alone if nothing was
        // loaded.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh);
        if (animation != null) {
            animation.setInterpolator(new LinearInterpolator());
        }
        // Attributes exist only when the view is inflated from XML; index 0 of the styled array is
        // read with a default of 0 and handed to setViewType.
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, AttrIds2.QR_CODE_VIEW);
                int viewType = typedArray.getInteger(0, 0);
                setViewType(context, viewType);
            } catch (UnsupportedOperationException | IllegalArgumentException ex) {
                Logcat.w(TAG, "typedArray error= " + ex.toString());
            } finally {
                // Recycling in finally returns the array even when reading it threw.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // Both click targets are routed to onClick, which treats them the same way.
        ivRefresh.setOnClickListener(this);
        rlQrGray.setOnClickListener(this);
    }

    /**
     * 设置二维码尺寸相关
     *
     * @param context
     *            ctx
     * @param isSmall
     *            是否是小二维码
     */
    private void setQrSize(Context context, boolean isSmall) {
        // The sizes below are fixed whatever isSmall is: a 126dp square background, a 110dp square
        // content area and a 20dp refresh icon.
        isSmallQrCode = isSmall;
        ViewGroup.LayoutParams bgParams = rlQrBg.getLayoutParams();
        ViewGroup.LayoutParams contentParams = rlQrContent.getLayoutParams();
        ViewGroup.LayoutParams refreshParams = ivRefresh.getLayoutParams();
        Drawable qrRefreshImage = getResources().getDrawable(R.drawable.icon_qr_refresh2);
        ivRefresh.setBackground(qrRefreshImage);
        tvRefresh.setTextSize(10);
        // Any language other than Chinese is mapped to the literal "en", so every non-Chinese
        // locale gets 8sp refresh text instead of 10sp.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language = "zh";
        } else {
            language = "en";
        }
        if (language == "en") {
            tvRefresh.setTextSize(8);
        }
        bgParams.width = dip2px(context, 126);
        bgParams.height = dip2px(context, 126);
        contentParams.width = dip2px(context, 110);
        contentParams.height = dip2px(context, 110);
       
        refreshParams.width = dip2px(context, 20);
        refreshParams.height = dip2px(context, 20);

        // Reassigning the modified params makes each view lay out again at the new size.
        rlQrBg.setLayoutParams(bgParams);
        rlQrContent.setLayoutParams(contentParams);
        ivRefresh.setLayoutParams(refreshParams);
    }

    /**
     * Only ICENTER_SMALL changes anything; any other style code leaves the default tip text and
     * layout sizes untouched.
     */
    private void setViewType(Context context, int type) {
        switch (IcenterStyle.fromCode(type)) {
        case ICENTER_SMALL:
            scanningCodeType = SCANNING_TYPE_ICENTER;
            tvQrTips.setText(getResources().getString(R.string.icenter_scanning_login));
            setQrSize(context, true);
            break;
        default:
            break;
        }
    }
    public void createQRImage(String url) {
        QrCodeUtil.showQrCode(url,ivQrCode);
    }
    /**
     * 创建二维码图片
     */
    public void createQRImage(String url, boolean shouldSave) {
        // Passes shouldSave through to QrCodeUtil's margin variant; the one-argument overload
        // above uses the plain variant.
        QrCodeUtil.showQrCodeWithMargin(url,ivQrCode,shouldSave);
    }

    public LoginState getQrCodeState() {
        return mQrCodeState;
    }

    /**
     * 加载二维码
     */
    public void loadQrCode() {
        // Uses whatever URL the service singleton holds at the moment of the call.
        String url = QrcodeHttpCsService.getInstance().getQrcodeUrl();
        QrCodeUtil.showQrCode(url, ivQrCode);
    }

    @Override
    public void onClick(View view) {
        Logcat.i(TAG, "zte_onClick");
        // Both targets share one branch: the callback fires only if one is set and the timeout
        // panel is visible, so taps in NORMAL or LOGIN are ignored. While setLoading(true) is in
        // effect, both views are disabled and no clicks arrive.
        switch (view.getId()) {
        case R.id.rl_gray_bg:
        case R.id.iv_qr_refresh:
            if (llQrTimeout.getVisibility() == VISIBLE) {
                if (mCallback != null) {
                    mCallback.onComplete();
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * 设置二维码显示的状态
     */
    public void setQrCodeState(LoginState state) {
        Logcat.i(TAG, " scanningCodeType=" + scanningCodeType + " setQrCodeState = " + state);
        mQrCodeState = state;
        // NORMAL does not touch llQrTimeout, so after a TIMEOUT it keeps whatever visibility it
        // had; LOGIN hides it and TIMEOUT shows it, which is what onClick checks.
        switch (state) {
        case NORMAL:
            rlQrGray.setVisibility(GONE);
            tvQrTips.setVisibility(VISIBLE);
            llLoginTips.setVisibility(GONE);
            break;
        case LOGIN:
            rlQrGray.setVisibility(VISIBLE);
            llQrTimeout.setVisibility(GONE);
            tvQrTips.setVisibility(GONE);
            llLoginTips.setVisibility(VISIBLE);
            break;
        case TIMEOUT:
            rlQrGray.setVisibility(VISIBLE);
            llQrTimeout.setVisibility(VISIBLE);
            tvQrTips.setVisibility(VISIBLE);
            llLoginTips.setVisibility(GONE);
            break;
        default:
            break;
       
        }
    }

    /**
     * A null callback is accepted; onClick checks for it before use.
     */
    public void setCallback(ActionCallback callback) {
        mCallback = callback;
    }
    
    /**
     * While loading, both click targets are disabled so the callback cannot be fired repeatedly,
     * and the refresh icon spins; passing false stops the spin and enables them again.
     */
    public void setLoading(boolean isLoading) {
        Logcat.i(TAG, " setLoading=" + isLoading);
        if (isLoading) {
            ivRefresh.setEnabled(false);
            rlQrGray.setEnabled(false);
            ivRefresh.startAnimation(animation);
        } else {
            ivRefresh.clearAnimation();
            ivRefresh.setEnabled(true);
            rlQrGray.setEnabled(true);
        }
    }
}
