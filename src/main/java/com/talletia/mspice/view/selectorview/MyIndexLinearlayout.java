package com.talletia.mspice.view.selectorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tab strip: each child is one tab. selectIndex marks one tab as selected; tapping a tab selects
 * it and tells the OnItemSelectListener.
 */
public class MyIndexLinearlayout extends LinearLayout {

    private OnItemSelectListener onItemSelectListener;

    public MyIndexLinearlayout(Context context) {
        super(context);
    }

    public MyIndexLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    /**
     * Hooks the tabs present now; set it after the strip has its children.
     */
    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(position);
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelected(v, position);
                    }
                }
            });
        }
    }
}
