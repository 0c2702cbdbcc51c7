/*
 * Click handler for a grid row's enter button that passes the row position to onEnter on the
 * adapter's listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;

/**
 * <p>Title: GridItemClickListener</p>
 * <p>Description: 点击表格类型视图的事件监听处理类</p>
 */
class GridItemClickListener implements View.OnClickListener
{
    /**
     * 服务适配器的引用
     */
    final DesktopGridAdapter adapter;
    
    GridItemClickListener(DesktopGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // Reads the row index that getView stored in the button's tag at click time, not when the
        // listener was created.
        int position = Integer.valueOf((Integer) v.getTag()).intValue();
        
        // 通知外围操作事件
        if (adapter.listener != null)
        {
            adapter.listener.onEnter(position);
        }

    }
}
