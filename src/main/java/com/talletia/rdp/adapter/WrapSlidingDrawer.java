/*
 * Makes a SlidingDrawer size itself to wrap its handle and content instead of the full space its
 * parent offers. The constructors read orientation and topOffset once into fields. onMeasure
 * measures the handle first and gives the content what remains along the sliding axis. It then
 * sums the parts along that axis and takes the larger of the two on the other axis.
 */
package com.talletia.rdp.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrapSlidingDrawer extends SlidingDrawer
{
    private boolean vertical;
    
    /**
     * Pixel gap along the sliding axis, taken from the content's room and added back to the
     * reported size.
     */
    private int topOffset;
    
    public WrapSlidingDrawer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        // A missing orientation falls back to 1, which is treated as vertical.
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
        // topOffset is a dimension, which getAttributeIntValue does not read
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset });
        topOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        this.vertical = (orientation == 1);
    }
    
    public WrapSlidingDrawer(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        int orientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", 1);
        // Passes defStyle so a style can supply topOffset.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.topOffset }, defStyle, 0);
        topOffset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        this.vertical = (orientation == 1);
    }
    
    /**
     * Sizes the drawer to wrap its handle and content instead of filling the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
        
        View handle = getHandle();
        View content = getContent();
        
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);
        
        int height = heightSpecSize;
        int width = widthSpecSize;
        
        if (vertical)
        {
            // For example, AT_MOST 800, a 60 px handle and topOffset 20 give the content AT_MOST
            // 720, in the parent's mode.
            int contentHeightSpec = View.MeasureSpec.makeMeasureSpec(height - handle.getMeasuredHeight() - topOffset, heightSpecMode);
            content.measure(widthMeasureSpec, contentHeightSpec);
            
            // With 300 px of content the height is 60 + 20 + 300 = 380, and the width is the wider
            // of content and handle.
            height = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            width = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > width)
                width = handle.getMeasuredWidth();
            
        }
        else
        {
            int handleWidth = handle.getMeasuredWidth();
            // Mirrors the vertical branch, taking handle width and topOffset off the offered
            // width.
            int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(width - handleWidth - topOffset, widthSpecMode);
            getContent().measure(contentWidthSpec, heightMeasureSpec);
            
            width = handleWidth + topOffset + content.getMeasuredWidth();
            height = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > height)
                height = handle.getMeasuredHeight();
        }
        
        setMeasuredDimension(width, height);
    }
}
