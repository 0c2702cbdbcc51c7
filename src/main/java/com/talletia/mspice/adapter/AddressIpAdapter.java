/*
 * Shows a list of AddressIpBean entries as one-line text rows and colors each row's text by the
 * kind of entry. Callers pass the list to setAddresses, which redraws the list. getView reuses
 * recycled rows through an AddressIpViewHolder stored as the row's tag.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.mobile.R;
import com.talletia.mspice.entity.json.AddressIpBean;
import com.talletia.mspice.ui.AddressIpListActivity;

import java.util.List;

public class AddressIpAdapter extends BaseAdapter {
    private static final String TAG = AddressIpAdapter.class.getSimpleName();
    private List<AddressIpBean> addresses;
    private Context context;

    public AddressIpAdapter(final Context context) {
        super();
        this.context = context;
    }

    /**
     * Keeps a reference to the given list rather than a copy; a null list makes getCount report
     * zero rows.
     */
    public void setAddresses(final List<AddressIpBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(final int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the row id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        AddressIpViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.address_ip_item, null);
            holder = new AddressIpViewHolder();
            holder.text = (TextView) v.findViewById(R.id.address_ip_item);
            v.setTag(holder);
        } else {
            holder = (AddressIpViewHolder) v.getTag();
        }
        // Color is set on every bind, not only on inflate, because a recycled row keeps the color
        // of the entry it showed before. The entry whose name equals
        // AddressIpListActivity.newAddressName is tested first and gets its own color.
        if (addresses.get(position).getDisPlayName().equals(AddressIpListActivity.newAddressName)) {
            holder.text.setTextColor(context.getResources().getColor(R.color.add_address_text1));
        } else if (Integer.parseInt(addresses.get(position).getId()) >= 69000001
                && !"cag_uac".equals(addresses.get(position).getVpnType())) {
            // Reached only when the name test fails, the id parses as a decimal number at or above
            // 69000001, and the VPN type is not "cag_uac". A non-numeric id makes parseInt throw,
            // and putting the literal first lets a null VPN type pass.
            holder.text.setTextColor(context.getResources().getColor(R.color.addaddress_bg));
        } else {
            holder.text.setTextColor(context.getResources().getColor(R.color.add_address_text2));
        }
        holder.text.setText(addresses.get(position).getDisPlayName());
        return v;
    }
}
