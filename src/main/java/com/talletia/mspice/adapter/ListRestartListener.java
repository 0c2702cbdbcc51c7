/*
 * Click handler for a list row's restart button that passes the row position to onRestart on the
 * adapter's listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * <p>Title: ListRestartListener</p>
 * <p>Description: 点击列表类型视图上的重启按钮的事件监听处理类</p>
 */
class ListRestartListener implements View.OnClickListener
{
    /**
     * 服务适配器的引用
     */
    final DesktopListAdapter adapter;
    
    ListRestartListener(DesktopListAdapter adapter)
    {
        this.adapter = adapter;
    }

	@Override
    public void onClick(View view)
	{
		// The position comes from the tag getView set on this image; clicks are dropped while the
		// listener is null.
		int position = Integer.valueOf((Integer) ((ImageView) view).getTag())
				.intValue();
		if (adapter.listener != null) {
			adapter.listener.onRestart(position);
		}
	}
}
