/*
 * Lists image folder names for the picture-home page, showing each folder's name with its first
 * image as a thumbnail. The Object-typed overrides cast to PicHomeViewHolder and pass on to the
 * typed versions. Thumbnails come from the activity's imagesByFolder map, which PicHomeHandler
 * fills, so before that load arrives rows show names only.
 */
package com.talletia.ispace.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletia.framework.image.core.DisplayImageOptions;
import com.talletia.framework.image.core.ImageLoader;
import com.talletia.mobile.R;
import com.talletia.mspice.adapter.HolderBaseAdapter;

import java.util.List;

class PicHomeAdapter extends HolderBaseAdapter{
	final PicHomePageActivity activity;
	public PicHomeAdapter(PicHomePageActivity activity,Context context) {
		super(context);
		this.activity=activity;
	}

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.adapter_home_page, null);
	}

	public PicHomeViewHolder createHolder() {
		return new PicHomeViewHolder(activity);
	}

	public Object newHolder() {
		return createHolder();
	}

	public void bindView(int position, PicHomeViewHolder holder) {
		String name = (String) this.getItem(position);
        holder.nameView.setText(name);
		
		 DisplayImageOptions options=null;
		
	        // These options cache the decoded bitmap in memory and on disk and decode to RGB_565.
	        // They show the black drawable when loading fails or the URI is empty.
	        options = new DisplayImageOptions.Builder()
	                .cacheInMemory(true)
	                .cacheOnDisc(true)
	                .bitmapConfig(Bitmap.Config.RGB_565)
	                .showImageOnFail(R.drawable.black)
	                .showImageForEmptyUri(R.drawable.black)
	                .build();
		if(activity.imagesByFolder!=null){
	        List<String> list =  activity.imagesByFolder.get(name);
	        if(list!=null&&list.size()>0&&list.get(0)!=null){
	        	 ImageLoader.getInstance().displayImage("file://" + list.get(0), holder.iconView, options);
	        }
			
		}
	       

	}

	@Override
	public void bindView(int position, Object holder) {
		// The base adapter deals in Object holders; this cast relies on newHolder always producing
		// a PicHomeViewHolder.
		bindView(position, (PicHomeViewHolder) holder);
	}

	public void initHolderViews(View convertView, PicHomeViewHolder holder) {
		holder.iconView = (ImageView) convertView.findViewById(R.id.pic_home_page_icon);
		holder.nameView = (TextView) convertView.findViewById(R.id.pic_home_page_tv);

	}

	@Override
	public void initHolderViews(View convertView, Object holder) {
		initHolderViews(convertView, (PicHomeViewHolder) holder);
	}

}
