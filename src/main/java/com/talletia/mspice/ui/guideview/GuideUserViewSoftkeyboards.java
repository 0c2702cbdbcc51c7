/*
 * Draws a dimmed overlay over the whole view and cuts a transparent circle whose centre sits on
 * the bottom edge, 60dp in from the right. Each onDraw calls drawOverlay, which paints the
 * guide_view colour into a new offscreen bitmap and erases the circle with a CLEAR transfer mode.
 * It then copies the bitmap onto the view canvas and recycles it.
 */
package com.talletia.mspice.ui.guideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.talletia.gesture.util.DensityUtil;
import com.talletia.mobile.R;
import com.talletia.mspice.util.ClientUtil;

public class GuideUserViewSoftkeyboards extends View {
	private Context context = null;
	
	private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
	    
    public GuideUserViewSoftkeyboards(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
	   
    // Dims the whole view and clears a circle near the bottom-right corner.
    private void drawOverlay(Canvas canvas) {
        overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        Paint overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.guide_view)); 
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), overlayPaint);
        
        Paint eraser = new Paint();
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setAntiAlias(true);
        // The centre x is the width minus 40dp and 20dp; if these convert to 120px and 60px on a
        // 1080px-wide view, x is 900. The centre y is the bottom edge, so only the upper half of
        // the circle is visible.
        int[] location = {this.getWidth() - DensityUtil.dip2px(context, 40.0F) - DensityUtil.dip2px(context, 20.0F), this.getHeight()};
        // The radius is 80dp on tablets and 40dp otherwise.
        int radius = ClientUtil.isTablet(context) ? DensityUtil.dip2px(context, 80.0F) : DensityUtil.dip2px(context, 40.0F);
        overlayCanvas.drawCircle(location[0], location[1], radius, eraser);
        canvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
        // The bitmap is recycled once drawn, and every draw allocates a new one.
        overlayBitmap.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	drawOverlay(canvas);
    }
}
