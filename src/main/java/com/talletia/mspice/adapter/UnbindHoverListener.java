/*
 * Recolors the unbind link on hover only while the row can still be unbound, and returns false so
 * the hover event is not consumed.
 */
package com.talletia.mspice.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.talletia.mspice.entity.BindBean;

class UnbindHoverListener implements View.OnHoverListener {
	final BindListAdapter adapter;
	final BindBean bean;
	final ViewHolder2 holder;

	UnbindHoverListener(BindListAdapter adapter, BindBean bean, ViewHolder2 holder) {
		this.adapter = adapter;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public boolean onHover(View view, MotionEvent event) {
		if (bean.getStatus() == 0 && !bean.isSendRequest()) {
			adapter.updateHoverColor(event, this.holder);
		}
		return false;
	}
}
