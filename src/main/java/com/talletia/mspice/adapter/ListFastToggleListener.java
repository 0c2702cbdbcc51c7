/*
 * Click handler for a list row's fast-mode button that forwards the row position to onToggleFast.
 */
package com.talletia.mspice.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * <p>Title: ListFastToggleListener</p>
 * <p>Description: 点击列表类型视图上的加速按钮的事件监听处理类</p>
 */
class ListFastToggleListener implements View.OnClickListener
{
	final DesktopListAdapter adapter;
	
	ListFastToggleListener(DesktopListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
    @Override
    public void onClick(View view)
    {
    	// The view is cast to ImageView before its tag, the row index set by getView, is read; a
    	// null listener drops the click.
    	int position = Integer.valueOf((Integer) ((ImageView)view).getTag()).intValue();
        if (adapter.listener != null)
        {
            adapter.listener.onToggleFast(position);
        }
    }
}
