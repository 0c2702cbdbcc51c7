/*
 * Holds one picture-home row's thumbnail and folder-name views, set by
 * PicHomeAdapter.initHolderViews and filled in bindView.
 */
package com.talletia.ispace.ui;

import android.widget.ImageView;
import android.widget.TextView;

class PicHomeViewHolder {
	final PicHomePageActivity activity;
	PicHomeViewHolder(PicHomePageActivity activity){
		this.activity=activity;
	}
	 public ImageView iconView;
	    public TextView nameView;

}
