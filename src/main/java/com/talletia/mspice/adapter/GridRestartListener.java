/*
 * Click handler for a grid row's restart button that passes the row position to onRestart on the
 * adapter's listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;

/**
 * <p>Title: GridRestartListener</p>
 * <p>Description: 点击表格类型视图上的重启按钮的事件监听处理类</p>
 */
class GridRestartListener implements View.OnClickListener
{
    /**
     * 服务适配器的引用
     */
    final DesktopGridAdapter adapter;
    
    GridRestartListener(DesktopGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // The position comes from the tag getView set; clicks are dropped while the listener is
        // null.
        int position = Integer.valueOf((Integer) v.getTag()).intValue();
        // 通知外围
        if (adapter.listener != null)
        {
            adapter.listener.onRestart(position);
        }
    }
}
