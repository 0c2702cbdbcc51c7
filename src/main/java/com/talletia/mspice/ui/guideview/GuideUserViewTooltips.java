/*
 * Draws a dimmed overlay over the whole view with one transparent circle. On tablets the circle
 * sits near the right edge at mid-height, and on other devices at the top centre. onDraw logs and
 * then calls drawOverlay. drawOverlay fills a new offscreen bitmap with the guide_view colour,
 * erases the circle with a CLEAR transfer mode, copies the bitmap onto the canvas and recycles it.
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
import com.talletia.mspice.util.Logcat;

public class GuideUserViewTooltips extends View {
	private static final String TAG = "GuideUserView";
	private Context context = null;

	private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    
	public GuideUserViewTooltips(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
	   
    // Dims the whole view and clears a circle at the right edge (tablet) or top centre (phone).
    private void drawOverlay(Canvas canvas) {
        overlayBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        Paint overlayPaint = new Paint();
        overlayPaint.setColor(getResources().getColor(R.color.guide_view)); 
        overlayCanvas.drawRect(0, 0, overlayCanvas.getWidth(), overlayCanvas.getHeight(), overlayPaint);
        
        Paint eraser = new Paint();
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setAntiAlias(true);
        int[] location = new int[2];
        // The x default of width/2 is used only in the non-tablet branch; the tablet branch
        // overwrites it.
        location[0] = getWidth()/2;
        int radius = 0;
        if (ClientUtil.isTablet(context)) {
            // On tablets the centre is 37dp from the right edge with a 25dp radius, so the
            // circle's right edge stops 12dp short of the view's edge.
            location[0] = this.getWidth() - DensityUtil.dip2px(context, 37.0F);
            location[1] = this.getHeight()/2;
            radius = DensityUtil.dip2px(context, 25.0F);
        } else {
            // On phones the centre y equals the radius, so the circle just touches the top edge.
            location[1] = DensityUtil.dip2px(context, 25.0F);
            radius = DensityUtil.dip2px(context, 25.0F);
        }
        
        overlayCanvas.drawCircle(location[0], location[1], radius, eraser);
        canvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
        overlayBitmap.recycle();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// This logs on every redraw.
    	Logcat.v(TAG, "onDraw");
    	drawOverlay(canvas);
    }
}
