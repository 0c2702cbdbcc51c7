/*
 * Click handler for a list row's enter button that passes the row position to onEnter on the
 * adapter's listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * <p>Title: ListItemClickListener</p>
 * <p>Description: 点击列表类型视图的事件监听处理类</p>
 */
class ListItemClickListener implements View.OnClickListener
{
    /**
     * 服务适配器的引用
     */
    final DesktopListAdapter adapter;
    
    ListItemClickListener(DesktopListAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View clickedView)
    {
    	View view = clickedView;
    	// The tag holds the row index written by getView on each bind, so it reflects the row
    	// shown when clicked.
    	int position = Integer.valueOf((Integer) ((ImageView)view).getTag()).intValue();
		if (adapter.listener != null)
		{
			adapter.listener.onEnter(position);
		}

    }
}
