/*
 * Clickable text span for a privacy policy link on the welcome screen. A tap opens
 * PrivacyPolicyActivity, and the span draws in cursor_ripple_color with no underline.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talletia.mobile.R;

class WelcomePrivacyPolicyLinkSpan extends ClickableSpan {
    final WelcomeActivity welcomeActivity;

    WelcomePrivacyPolicyLinkSpan(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void onClick(View v) {
        //隐私政策
        Intent intent = new Intent(welcomeActivity.getApplicationContext(), PrivacyPolicyActivity.class);
        // The intent is built on the application context but started from the activity, so no
        // new-task flag is needed.
        welcomeActivity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(welcomeActivity.getApplicationContext(), R.color.cursor_ripple_color));
        // This override skips ClickableSpan's default drawing, so the default link color and
        // underline are both replaced.
        ds.setUnderlineText(false);
    }
}
