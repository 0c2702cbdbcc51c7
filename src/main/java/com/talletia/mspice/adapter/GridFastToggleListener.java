/*
 * Click handler for a grid row's fast-mode button that forwards the row position to the adapter's
 * listener.
 */
package com.talletia.mspice.adapter;

import android.view.View;

/**
 * <p>Title: GridFastToggleListener</p>
 * <p>Description: 点击表格类型视图上的加速按钮的事件监听处理类</p>
 */
class GridFastToggleListener implements View.OnClickListener
{
    /**
     * 服务适配器的引用
     */
    final DesktopGridAdapter adapter;
    
    GridFastToggleListener(DesktopGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the row index set by getView; while no listener is set, the click is dropped.
        int position = Integer.valueOf((Integer) v.getTag()).intValue();
        if (adapter.listener != null)
        {
            adapter.listener.onToggleFast(position);
        }
    }
}
