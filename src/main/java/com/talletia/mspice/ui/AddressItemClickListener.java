/*
 * Opens the address editing screen for a tapped list row. The row's AddressIpBean is copied field
 * by field into string-keyed Intent extras. The soft keyboard is then hidden and
 * AddressIpSelectActivity is started. When that address is confirmed, the same keys are read back
 * from the activity's extras.
 */
package com.talletia.mspice.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.util.Logcat;

public class AddressItemClickListener implements AdapterView.OnItemClickListener{
	final AddressIpListActivity listActivity;
	AbsListView listView;
	ImageView anchorView;
	AddressIpListActivity context;
	
	public AddressItemClickListener(AddressIpListActivity listActivity, AbsListView listView, ImageView anchorView, AddressIpListActivity context) {
		this.listActivity = listActivity;
		this.listView = listView;
		this.anchorView = anchorView;
		this.context = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// The row is looked up through the list's own adapter by position, so the cast holds only
		// while that adapter's items are AddressIpBean objects.
		AddressIpBean item = ((AddressIpBean) listView.getAdapter().getItem(
				position));
		// The extra keys must match the ones read from activity.extras on confirm, for example
		// "id", "irai" and "spiceportison".
		Intent intent = new Intent(context, AddressIpSelectActivity.class);
		intent.putExtra("vpntype", item.getVpnType());
		intent.putExtra("vpn", item.getVpnIp());
		intent.putExtra("securitylevel", item.getSecurityLevel());
		intent.putExtra("irai", item.getIraiIp());
		intent.putExtra("iraiport", item.getIraiPort());
		intent.putExtra("simplename", item.getDisPlayName());
		intent.putExtra("id", item.getId());
		intent.putExtra("spiceport", item.getSpicePort());
		intent.putExtra("spiceportison", item.getSpicePortIsOn());
		intent.putExtra("nettype", item.getNetType());
		intent.putExtra("iraiipison", item.getIraiIsOn());
		
		Logcat.i("AddressIpListActivity",item.getId() + "-----"+ item.getDisPlayName() + "--spiceportison="+ item.getSpicePortIsOn());

		// 强制隐藏Android 输入法窗口
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is closed through the anchor image's window before the next screen starts.
		imm.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
		context.startActivity(intent);
	}
}
