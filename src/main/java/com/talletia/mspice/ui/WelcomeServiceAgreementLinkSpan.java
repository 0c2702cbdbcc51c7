/*
 * Clickable span for a service agreement link in welcome-screen text. A tap opens
 * ServiceAgreementActivity, and the link draws in cursor_ripple_color without an underline.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talletia.mobile.R;

class WelcomeServiceAgreementLinkSpan extends ClickableSpan {
    final WelcomeActivity welcomeActivity;

    WelcomeServiceAgreementLinkSpan(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        //服务条款
        Intent intent = new Intent(welcomeActivity.getApplicationContext(), ServiceAgreementActivity.class);
        // The intent uses the application context but is launched from the activity, so no
        // new-task flag is required.
        welcomeActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(welcomeActivity.getApplicationContext(), R.color.cursor_ripple_color));
        // Replaces ClickableSpan's default styling, which would use the link color and underline
        // the text.
        ds.setUnderlineText(false);
    }
}
