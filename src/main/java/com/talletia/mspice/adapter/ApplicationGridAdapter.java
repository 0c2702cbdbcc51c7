/*
 * Lays out app actions two to a row, so row r shows items 2r and 2r+1. getCount returns the number
 * of rows, getRowPair splits the item list into those pairs, and bindRow fills the left and right
 * cells. bindRow loads logos through the shared ImageLoader and attaches an
 * ApplicationClickListener to each cell. When the item count is odd, the last row hides its right
 * cell.
 */
package com.talletia.mspice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.feng.skin.manager.base.BaseFragment;

import com.talletia.framework.image.core.DisplayImageOptions;
import com.talletia.framework.image.core.ImageLoader;
import com.talletia.mobile.R;
import com.talletia.mspice.apk.action.ApkAction;

public class ApplicationGridAdapter extends HolderBaseAdapter<ApkAction, ApplicationGridViewHolder> {
    /**
     * Built once in the public constructor: logos are cached in memory and on disk, and the black
     * drawable is shown for empty or failing URLs.
     */
    private DisplayImageOptions displayOptions;
    private BaseFragment fragment;

    /**
     * Private, so every instance is built through the two-argument constructor, which also sets
     * the fragment and the image options.
     */
    private ApplicationGridAdapter(Context context) {
        super(context);
    }

    public ApplicationGridAdapter(Context context, BaseFragment fragment) {
        this(context);
        this.fragment = fragment;
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnFail(R.drawable.black)
                .showImageForEmptyUri(R.drawable.black)
                .build();
    }

    @Override
    public View createView(Context cx) {
        return LayoutInflater.from(cx).inflate(R.layout.adapter_appliaction_item, null);
    }

    @Override
    public ApplicationGridViewHolder createHolder() {
        return  newRowHolder();
    }

    public ApplicationGridViewHolder newRowHolder() {
        return new ApplicationGridViewHolder(this);
    }

    @Override
    public void bindView(int index, ApplicationGridViewHolder holder) {
        bindRow(index, holder);
    }

    /**
     * Rows are recycled, so each bind resets the right cell's visibility and the cells' click
     * listeners.
     */
    public void bindRow(int index, ApplicationGridViewHolder holder) {
        // 最后一行只有一个应用时隐藏右侧
        if(index == getCount() -1 && getCount()*2 > items.size()){
            // With 5 items getCount is 3, and for row 2 the test 3*2 > 5 holds, so this branch
            // shows item 4 alone. With 6 items, 3*2 > 6 fails and the last row takes the two-cell
            // branch.
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true)
                    .showImageOnFail(R.drawable.black)
                    .showImageForEmptyUri(R.drawable.black)
                    .build();
            holder.rowRight.setVisibility(View.INVISIBLE);
            ApkAction[] row = getRowPair(index);
            if (row != null) {
                ApkAction apk1 = row[0];
                if(row[0].getApk() != null) {
                    ImageLoader.getInstance().displayImage(
                            row[0].getApk().getLogoUrl(),
                            holder.iconLeft, displayOptions);
                    holder.nameLeft.setText(row[0].getApk().getDisplayName());
                 }
                // Drops the listener that a recycled right cell may still hold from an earlier
                // full row.
                holder.rowRight.setOnClickListener(null);
                holder.rowLeft.setOnClickListener(new ApplicationClickListener(this, apk1));
            }
        } else {
            // Every row that reaches here has two items, because only the last row of an odd count
            // lacks a second one, so row[1] is set.
            holder.rowRight.setVisibility(View.VISIBLE);
            ApkAction[] row = getRowPair(index);
            if (row != null) {
                ApkAction apk1 = row[0];
                ApkAction apk2 = row[1];
                if (row[0].getApk() != null) {
                    ImageLoader.getInstance()
                            .displayImage(
                                    row[0].getApk()
                                            .getLogoUrl(), holder.iconLeft,
                                    displayOptions);
                    holder.nameLeft.setText(row[0].getApk().getDisplayName());
                }
                if (row[1].getApk() != null) {
                    ImageLoader.getInstance()
                            .displayImage(
                                    row[1].getApk()
                                            .getLogoUrl(), holder.iconRight,
                                    displayOptions);
                    holder.nameRight.setText(row[1].getApk().getDisplayName());
                }
                holder.rowLeft.setOnClickListener(new ApplicationClickListener(
                        this, apk1));
                holder.rowRight.setOnClickListener(new ApplicationClickListener(
                        this, apk2));
            }
        }
    }

    @Override
    public void initHolderViews(View view, ApplicationGridViewHolder holder) {
        initRowViews(view, holder);
    }

    public void initRowViews(View v, ApplicationGridViewHolder holder){
        holder.iconLeft = (ImageView) v.findViewById(R.id.appliaciton_icon_1);
        holder.nameLeft = (TextView) v.findViewById(R.id.appliaction_name_1);
        holder.iconRight = (ImageView) v.findViewById(R.id.appliaciton_icon_2);
        holder.nameRight = (TextView) v.findViewById(R.id.appliaction_name_2);
        holder.rowLeft = (RelativeLayout) v.findViewById(R.id.app_01);
        holder.rowRight = (RelativeLayout) v.findViewById(R.id.app_02);
        holder.dividerView = (ImageView) v.findViewById(R.id.line);
    }

    /**
     * Returns the two actions for a row, with null in the second slot when item 2*row+1 does not
     * exist. For example, row 1 of 3 items gives 2*2 > 3, so the result is {items[2], null}.
     * Returns null only when no item list is set.
     */
    public ApkAction[] getRowPair(int row) {
        if(items == null){
            return null;
        }
        if((row+1)*2 > items.size()){
            return new ApkAction[] { items.get(row * 2), null };
        } else {
            return new ApkAction[] { items.get(row * 2), items.get(row * 2 + 1) };
        }
    }

    @Override
    public int getCount() {
        // Counts rows, not items, rounding up: 5 items give (5+1)/2 = 3 rows, and 6 items give 3
        // as well.
        return items == null ? 0: (items.size()+1)/2;
    }

    @Override
    public ApkAction getItem(int index){
        return getItemData(index);
    }

    public ApkAction getItemData(int index){
        return null;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
