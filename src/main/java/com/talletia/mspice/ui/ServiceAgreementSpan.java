/*
 * A clickable stretch of text that opens ServiceAgreementActivity when tapped and is drawn in the
 * cursor ripple color with no underline.
 */
package com.talletia.mspice.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talletia.mobile.R;

class ServiceAgreementSpan extends ClickableSpan {

	final AddressIpSelectActivity activity ;
	
	ServiceAgreementSpan(AddressIpSelectActivity activity) {
		this.activity = activity ;
	}
	
	/**
	 * 点击后打开服务协议页面
	 */
	@Override
	public void onClick(View widget) {
		// The Intent is built from the application context but started from the activity, so the
		// new screen joins the activity's own task.
		Intent intent = new Intent(activity.getApplicationContext(), ServiceAgreementActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 更新文本绘制风格(颜色，无下划线)
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.cursor_ripple_color));
		ds.setUnderlineText(false);
	}
}
