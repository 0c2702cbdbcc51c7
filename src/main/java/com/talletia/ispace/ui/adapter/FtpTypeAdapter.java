/*
 * Lists type labels, showing each as a title and an icon that SpaceFileUtils derives from the
 * label. Labels are swapped in as a whole array through setLabels, which refreshes the list; rows
 * are recycled with a holder stored in the view's tag.
 */
package com.talletia.ispace.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.ispace.SpaceFileUtils;
import com.talletia.mobile.R;
import com.talletia.mspice.util.AndrManagerFactory;

public class FtpTypeAdapter extends BaseAdapter {

    private String[] labels;

    private Context context;

    /**
     * 构造方法.
     * 
     * @param context
     */
    public FtpTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null while no labels are set; an index outside the array throws.
     */
    public String getLabel(int i) {
        return labels == null ? null : labels[i];
    }

    public void setLabels(String[] type) {
        labels = type;
        notifyDataSetChanged();
    }

    public int getCount() {
        // No labels means a count of zero, so the list asks getView for no rows.
        return labels == null ? 0 : labels.length;
    }

    public Object getItem(int position) {
        return getLabel(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FtpTypeHolder holder;
        if (view == null) {
            // The inflater comes from AndrManagerFactory; the adapter's context is used only for
            // the title and icon lookups.
            LayoutInflater inflater = new AndrManagerFactory().getLayoutInflater();
            view = inflater.inflate(R.layout.adapter_ftp_type_fragemt_layout, null);
            holder = new FtpTypeHolder(this);
            holder.label = (TextView) view.findViewById(R.id.adapter_content_tv);
            holder.icon = (ImageView) view.findViewById(R.id.type_icon);
            view.setTag(holder);
        } else {
            holder = (FtpTypeHolder) view.getTag();
        }
        String type = labels[position];
        holder.label.setText(SpaceFileUtils.getTitle(context, type));
        holder.icon.setBackgroundResource(SpaceFileUtils.getBackGroud(context, type));
        return view;
    }

}
