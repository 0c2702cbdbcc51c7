/*
 * Shows the desktops as menu rows with their names, and puts a check on the row whose position
 * equals the saved default position. A tap goes through DesktopItemClickListener, which saves that
 * position, redraws the list so the check moves, and has the controller switch to that desktop.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletia.ispace.ui.filelist.FileListController;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsGetDesktopListBean;

import java.util.ArrayList;

/**
 * The desktops whose disk can be shown, by name, with a check at the one chosen. The choice is
 * saved per user ("dfchoose_" + user), the same key the desktop page uses.
 */
public class DesktopListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Package-private so that DesktopItemClickListener can call switchDesktop on it.
     */
    final FileListController controller;
    private ArrayList<CsGetDesktopListBean.Desktop> desktops;

    public DesktopListAdapter(Context context, FileListController controller) {
        this.context = context;
        this.controller = controller;
    }

    public void setDesktops(ArrayList<CsGetDesktopListBean.Desktop> desktops) {
        this.desktops = desktops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setDesktops, or after it is given null, the list has no rows.
        return desktops == null ? 0 : desktops.size();
    }

    @Override
    public CsGetDesktopListBean.Desktop getItem(int position) {
        // There is no null check here, because the list only asks for positions below getCount,
        // and getCount is 0 while desktops is unset.
        return desktops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_more_menu_item, null);
        }
        ((TextView) view.findViewById(R.id.item_text)).setText(getItem(position).getVdName());
        // The check follows the index, not the desktop itself: if the saved position is 2, the
        // third row is marked whatever desktop it holds.
        view.findViewById(R.id.check).setVisibility(
                position == SpUtils.getDefaultPos() ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind, so a recycled row acts on the position it shows now.
        view.findViewById(R.id.item_ll).setOnClickListener(new DesktopItemClickListener(this, position));
        return view;
    }
}
