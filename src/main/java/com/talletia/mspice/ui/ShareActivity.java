/*
 * Lets the user share the app as an image, as a link, or by copying a fixed download link to the
 * clipboard. onCreate sets a title-less layout, looks up the four buttons and registers the
 * activity as their single click listener, so onClick dispatches on the view id. The image and
 * link options each open a bottom sheet inflated from the same dialog layout. The two sheets
 * differ only in the listeners attached to their two share buttons and their cancel button. The
 * title bar's back button finishes the activity through selfFinish.
 */
package com.talletia.mspice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.talletia.mobile.R;

public class ShareActivity extends ABinderActivity implements View.OnClickListener {
    public static final String TAG = ShareActivity.class.getSimpleName();
    private ImageButton leftButton;
    private TextView titleText;
    private Button imageShareButton;
    private Button urlShareButton;
    private Button urlCopyButton;

    private String qqAppId = "YOUR_QQ_APP_ID"; // 替换为自己的 QQ AppId

    /**
     * Fixed link that the copy button places on the clipboard.
     */
    private final String shareUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.talletia.mobile";
    private TextView tipView;

    public void onShareStart() {
    }

    /**
     * Sets the url as the primary clip in plain text under the label "text", then shows a short
     * toast; the assert is only checked when Java assertions are enabled at run time.
     */
    public void copyToClipboard(String url) {
        ClipboardManager clipboardManager = (ClipboardManager) ShareActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text",url);
        assert clipboardManager != null;
        clipboardManager.setPrimaryClip(mClipData);
        Toast.makeText(ShareActivity.this,"已经复制到粘贴板，请到浏览器进行访问下载",Toast.LENGTH_SHORT).show();
    }

    /**
     * Decodes the bundled share background drawable on each call, so the result depends only on
     * the app's resources and not on the argument.
     */
    public Bitmap loadShareImage(String imageUrl) {
        return BitmapFactory.decodeResource(getResources(), R.drawable.shareit_bg_image);
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(getResources().getString(R.string.share));
        leftButton = (ImageButton) findViewById(R.id.title_left_btn);
        imageShareButton = (Button) findViewById(R.id.share_button_image);
        urlShareButton = (Button) findViewById(R.id.share_button_url);
        urlCopyButton = (Button) findViewById(R.id.share_button_url_copy);
    }

    public void bindListeners() {
        leftButton.setOnClickListener(this);
        imageShareButton.setOnClickListener(this);
        urlShareButton.setOnClickListener(this);
        urlCopyButton.setOnClickListener(this);
    }

    public void showImageShareDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_share_1, null);

        final Dialog shareDialog = builder
                .setView(view)
                .create();

        Button btWeChat = view.findViewById(R.id.share_weChat_bt);
        Button btCircle = view.findViewById(R.id.share_weChat_circle_bt);
        Button btCancel = view.findViewById(R.id.share_cancel);
        btWeChat.setOnClickListener(new ShareWeixinClickListener(this));
        btCircle.setOnClickListener(new ShareMomentsClickListener(this));
        // The cancel listener receives this dialog so that it can dismiss this same instance.
        btCancel.setOnClickListener(new ShareDialogCancelListener(this, shareDialog));
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(true);

        // Window settings are applied after show(), to the dialog now on screen: no background
        // drawable, pinned to the bottom, -1 (MATCH_PARENT) wide and -2 (WRAP_CONTENT) tall.
        Window window = shareDialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM); //底部
        window.setLayout(-1, -2);
    }

    public void showUrlShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 5);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_share_1, null);

        // Here the view is set on the created dialog instead of through the builder; the cast
        // holds because AlertDialog.Builder.create returns an AlertDialog.
        final Dialog shareDialog = builder.create();
        ((AlertDialog) shareDialog).setView(view);

        Button btWeChat = view.findViewById(R.id.share_weChat_bt);
        Button btCircle = view.findViewById(R.id.share_weChat_circle_bt);
        Button btCancel = view.findViewById(R.id.share_cancel);
        // Same layout and ids as the image sheet, but both share buttons get the tip listeners
        // instead of the share listeners.
        btWeChat.setOnClickListener(new ShareWeixinTipListener(this));
        btCircle.setOnClickListener(new ShareMomentsTipListener(this));
        btCancel.setOnClickListener(new ShareSheetCancelListener(this, shareDialog));

        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(true);

        Window window = shareDialog.getWindow();
        window.setBackgroundDrawable(null);
        window.setGravity(Gravity.BOTTOM); //底部
        window.setLayout(-1,-2);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed falls through to default and does nothing.
        switch (v.getId()) {
            case R.id.share_button_image:
                showImageShareDialog();
                break;
            case R.id.share_button_url:
                showUrlShareDialog();
                break;
            case R.id.share_button_url_copy:
                copyToClipboard(shareUrl);
                break;
            case R.id.title_left_btn:
                selfFinish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_share_0);
        initViews();
        bindListeners();
        // Called last, once views and listeners exist; its body is empty here.
        onShareStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onServiceBinderConnected(ComponentName name) {

    }

    @Override
    public void onServiceBinderDisconnected(ComponentName name) {

    }

}
