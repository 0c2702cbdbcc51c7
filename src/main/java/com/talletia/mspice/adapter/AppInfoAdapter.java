/*
 * Lists app actions as rows that show an icon, a name and, depending on the action type, either a
 * version label or a progress bar with a download button. HolderBaseAdapter drives inflation and
 * holder reuse, while this class supplies the layout, fills the holder in initItemViews and binds
 * each ApkAction in bindItem. Open actions get a long-press listener that cancels them. Update
 * actions show a downloading state when ApkManager reports the package as downloading, and
 * otherwise an update button that runs the action.
 */
package com.talletia.mspice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletia.framework.image.core.DisplayImageOptions;
import com.talletia.framework.image.core.ImageLoader;
import com.talletia.mobile.R;
import com.talletia.mspice.ApkManager;
import com.talletia.mspice.apk.action.ApkAction;
import com.talletia.mspice.apk.action.ApkOpenAction;
import com.talletia.mspice.apk.action.ApkUpdateAction;
import com.talletia.mspice.entity.DownloadUpdataView;
import com.talletia.mspice.util.SingletonContext;

/**
 * setBackground, used in bindItem, needs API level 16, so the lint check for newer APIs is turned
 * off for this class.
 */
@SuppressLint("NewApi")
public class AppInfoAdapter extends HolderBaseAdapter<ApkAction, AppInfoViewHolder> {
    public AppInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(Context cx) {
        return LayoutInflater.from(cx).inflate(
                R.layout.adapter_application_app_info_item, null);
    }

    @Override
    public AppInfoViewHolder createHolder(){
        return newItemHolder();
    }

    public AppInfoViewHolder newItemHolder(){
        return new AppInfoViewHolder(this);
    }

    @Override
	public void bindView(int position, AppInfoViewHolder holder) {
    	bindItem(position, holder);
    }

	/**
	 * Rows are recycled, so each branch resets the visibility, text, colors and listeners it
	 * relies on. An action that is neither an open nor an update action only gets its icon and
	 * name set, and keeps whatever state the row had from its last binding.
	 */
	public void bindItem(int index, AppInfoViewHolder holder) {
        ApkAction action = getItem(index);
        if(action != null && action.getApk() != null){
            // Logos are cached in memory and on disk, and the black drawable is shown when the URL
            // is empty or loading fails.
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisc(true)
                    .showImageOnFail(R.drawable.black)
                    .showImageForEmptyUri(R.drawable.black)
                    .build();
            ImageLoader.getInstance().displayImage(action.getApk().getLogoUrl()
                    , holder.icon, displayOptions);
            holder.nameView.setText(action.getApk().getDisplayName());
        }
        if (action instanceof ApkOpenAction) {
            holder.progress.setVisibility(View.GONE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.versionView.setVisibility(View.VISIBLE);
            holder.contentLayout.setOnLongClickListener(new AppInfoLongClickListener(this, action));

        } else if (action instanceof ApkUpdateAction) {
            holder.progress.setTag(action.getApk().getPackageName());
            // Clears a long-press listener that a recycled row may still hold from an earlier open
            // action.
            holder.contentLayout.setOnLongClickListener(null);
            // Wraps this row's progress bar and button in one object, which goes either to
            // ApkManager.download or to the action through setView.
            DownloadUpdataView downloadUpdataView = new DownloadUpdataView();
            downloadUpdataView.setProgress(holder.progress);
            downloadUpdataView.setTv(holder.downloadButton);
            holder.progress.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.VISIBLE);
            holder.versionView.setVisibility(View.GONE);
            if (ApkManager.getInstance().isDownloading(
                    action.getApk().getPackageName())) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setText(SingletonContext.getInstance()
                        .getResources().getString(R.string.scan_downloading_button));
                holder.downloadButton.setTextColor(SingletonContext.getInstance()
                        .getResources().getColor(R.drawable.black));
                holder.downloadButton.setBackground(SingletonContext.getInstance()
                        .getResources().getDrawable(R.color.transparent_new));
                // The package is already downloading. The button is labeled as downloading on a
                // transparent background, the download receives this row's views, and the click
                // listener is removed, so a tap does nothing.
                ApkManager.getInstance().download(
                        action.getApk(), downloadUpdataView);
                holder.downloadButton.setOnClickListener(null);
            } else {
                // Not downloading: the button shows the update label with its own background, the
                // action gets this row's views through setView, and a tap runs the action.
                holder.progress.setVisibility(View.GONE);
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.setText(SingletonContext.getInstance()
                        .getResources().getString(R.string.update_dialog_Pbutton));
                holder.downloadButton.setTextColor(SingletonContext.getInstance()
                        .getResources().getColor(R.color.appliaction_refush_color));
                holder.downloadButton.setBackground(SingletonContext.getInstance()
                        .getResources().getDrawable(R.drawable.refush_bg));
                ((ApkUpdateAction) action).setView(downloadUpdataView);
                holder.downloadButton.setOnClickListener(new AppInfoDownloadClickListener(this, action));
            }
        }
	}

	@Override
	public void initHolderViews(View view, AppInfoViewHolder holder) {
		initItemViews(view, holder);
	}

    /**
     * Looks up each widget once, right after the row is inflated; bindItem expects all six to
     * exist in the layout.
     */
    public void initItemViews(View v, AppInfoViewHolder holder){
        holder.icon = (ImageView) v.findViewById(R.id.info_icon);
        holder.nameView = (TextView) v.findViewById(R.id.info_text);
        holder.progress = (ProgressBar) v.findViewById(R.id.progress_bar);
        holder.downloadButton = (TextView) v.findViewById(R.id.download_btn);
        holder.versionView = (TextView) v.findViewById(R.id.info_lastest_version);
        holder.contentLayout = (RelativeLayout) v.findViewById(R.id.content_layout);
    }

}
