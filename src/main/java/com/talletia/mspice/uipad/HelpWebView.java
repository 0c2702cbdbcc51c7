/*
 * Builds the help screen. createView inflates the layout and sets the title. It wires a
 * JavaScript-enabled WebView with its client and download listener, loads the Chinese or English
 * bundled page by locale, and posts a five-second time-out to HelpHandler. webView and loaded are
 * package-visible because HelpHandler reads them.
 */
package com.talletia.mspice.uipad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

/**
 * @ClassName:HelpWebView
 * @Description: 帮助页面
 */
public class HelpWebView extends BaseView
{

    private ProgressDialog progressDialog;
    private TextView titleView;
    WebView webView;
    ProgressBar progressBar;
    private Handler handler;
    /**
     * Starts false; while it stays false, the time-out message reloads the page.
     */
    boolean loaded = false;

    public HelpWebView(Context context)
    {
        super(context);
    }

    private void initViews(View view)
    {
        titleView = (TextView) view.findViewById(R.id.title_tv);
        webView = (WebView) view.findViewById(R.id.webview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        titleView.setText(R.string.help_setting);
        // Created here, so the handler only exists after initViews has run.
        handler = new HelpHandler(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.setDownloadListener(new HelpDownloadListener(this));

        if (ClientUtil.getLocale().equals("zh"))
        {
            webView.loadUrl("file:///android_asset/help/help_pad.html");
        }
        else
        {
            webView.loadUrl("file:///android_asset/help/help_pad_en.html");
        }

        // 5秒后若仍未加载完成，由HelpHandler重新加载帮助页
        handler.sendEmptyMessageDelayed(18, 5000L);
    }

    @Override
    public View createView()
    {
        View contentView = getInflater().inflate(R.layout.fragment_help_web_view, null);

        // initViews must run before the detach listener is built, since that listener takes the
        // handler created inside it.
        initViews(contentView);
        // the pending load time-out goes when the page leaves the window
        contentView.addOnAttachStateChangeListener(new RemoveMessageOnDetach(handler, 18));

        return contentView;
    }
}
