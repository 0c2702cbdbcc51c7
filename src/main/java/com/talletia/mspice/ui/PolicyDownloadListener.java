/*
 * Download listener holding a privacy-policy activity. Its onDownloadStart body is empty, so a
 * download event passed to it causes no action.
 */
package com.talletia.mspice.ui;

import android.webkit.DownloadListener;

/**
 * 隐私声明页面下载监听器
 */
class PolicyDownloadListener implements DownloadListener {
    final PrivacyPolicyActivity activity;

    /**
     * 下载监听器
     */
    PolicyDownloadListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载开始，不做处理
     **/
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
    }
}
