/*
 * Turns welcome-screen text into a service agreement link. A tap launches
 * ServiceAgreementActivity, and the span is painted cursor_ripple_color with its underline
 * removed.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talletia.mobile.R;

class WelcomeServiceAgreementSpan extends ClickableSpan {
    final WelcomeActivity welcomeActivity;

    WelcomeServiceAgreementSpan(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        //服务条款
        Intent intent = new Intent(welcomeActivity.getApplicationContext(), ServiceAgreementActivity.class);
        // The activity launches the intent, so the application context in its constructor needs no
        // new-task flag.
        welcomeActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(welcomeActivity.getApplicationContext(), R.color.cursor_ripple_color));
        // Skipping super drops the default link color and underline in favour of this color and
        // plain text.
        ds.setUnderlineText(false);
    }
}
