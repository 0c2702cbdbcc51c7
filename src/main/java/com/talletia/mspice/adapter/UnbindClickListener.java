/*
 * Handles a tap on a row's unbind link: only for a bound row, status 0, with no request sent, it
 * records that row's views and position in the adapter and then asks the adapter to request the
 * unbind.
 */
package com.talletia.mspice.adapter;

import android.view.View;

import com.talletia.mspice.entity.BindBean;
import com.talletia.mspice.util.Logcat;

class UnbindClickListener implements View.OnClickListener {
	final BindListAdapter adapter;
	final int position;
	final BindBean bean;
	final ViewHolder2 holder;

	UnbindClickListener(BindListAdapter adapter, int position, BindBean bean, ViewHolder2 holder) {
		this.adapter = adapter;
		this.position = position;
		this.bean = bean;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		Logcat.i(adapter.logTag, "requestUnbind_onClick!!_ -- pos:" + this.position);
		if (bean.getStatus() == 0 && !bean.isSendRequest()) {
			adapter.pendingUnbindText = holder.unbindText;
			adapter.pendingStatusText = holder.statusText;
			adapter.selectedPos = position;
			// The bind id is read from the adapter's current list at the recorded position, not
			// from the captured bean.
			adapter.onUnbindRequested(holder, ((BindBean) adapter.bindList.get(position)).getBindId());
		}
	}
}
