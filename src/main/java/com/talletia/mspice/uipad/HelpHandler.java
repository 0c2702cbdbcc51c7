/*
 * Handles the help page's load time-out. Message 18, posted by HelpWebView five seconds after
 * loading starts, stops the WebView and reloads the bundled help page for the current locale if
 * loaded is still false. Other codes are ignored.
 */
package com.talletia.mspice.uipad;

import android.os.Handler;
import android.os.Message;

import com.talletia.mspice.util.ClientUtil;

class HelpHandler extends Handler
{
    final HelpWebView helpView;

    HelpHandler(HelpWebView helpWebView)
    {
        helpView = helpWebView;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);

        switch (message.what)
        {
            case 18:
                if (!helpView.loaded)
                {
                    helpView.webView.stopLoading();

                    if (ClientUtil.getLocale().equals("zh"))
                    {
                        helpView.webView.loadUrl("file:///android_asset/help/help_pad.html");
                    }
                    else
                    {
                        helpView.webView.loadUrl("file:///android_asset/help/help_pad_en.html");
                    }
                }
                break;
            default:
                break;
        }
    }
}
