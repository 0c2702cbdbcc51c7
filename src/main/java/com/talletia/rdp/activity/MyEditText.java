/*
 * An EditText that wraps its input connection so a registered listener hears when the input method
 * finishes composing, but only while the flag set through setFocus is true. A second listener is
 * told on every touch release. Both setters also keep the given Activity.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class MyEditText extends EditText{

	/**
	 * Defaults to false, so no finishComposing callbacks happen until setFocus(true) is called.
	 */
	boolean Focus;
	MyEditText.OnFinishComposingListener mFinishComposingListener;
	private OnStartComposingListener mStartComposingListener;
	private Activity mContext;
	
	public MyEditText(Context context) {
		super(context);
	}
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyEditText(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	@Override 
	public InputConnection onCreateInputConnection(EditorInfo outAttrs){
		// Each connection the input method asks for is wrapped, so the composing hook applies to
		// every connection.
		return new MyInputConnection(super.onCreateInputConnection(outAttrs), false);
	}
	
	public class MyInputConnection extends InputConnectionWrapper{

		public MyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}
		
		@Override
		public boolean finishComposingText(){
			// The base call runs first so the composed text is committed before the listener hears
			// of it, and its result is passed on unchanged.
			boolean result = super.finishComposingText();
			if(mFinishComposingListener != null && Focus){
				mFinishComposingListener.finishComposing();
			}
			return result;
		}
	}
	
	public interface OnFinishComposingListener{
		public void finishComposing();
	}
	
	public void setOnFinishComposingListener(Activity context, OnFinishComposingListener li){
		mContext = context;
		mFinishComposingListener = li;
	}
	
	public interface OnStartComposingListener{
		public void StartComposing();
	}
	
	public void setOnStartComposingListener(Activity context, OnStartComposingListener li){
		mContext = context;
		mStartComposingListener = li;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		int aciton = event.getAction();
		// Only ACTION_UP fires the listener, once per tap, before the base class handles the
		// event.
		if(aciton == MotionEvent.ACTION_UP){
			if(mStartComposingListener != null){
				mStartComposingListener.StartComposing();
			}
		}
		return super.onTouchEvent(event);
	}
	
	public void setFocus(boolean focus){
		Focus = focus;
	}
}
