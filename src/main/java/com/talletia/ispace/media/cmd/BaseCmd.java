/*
 * Abstract Runnable command that keeps the Context and Handler given at construction for
 * subclasses to use in their run methods.
 */
package com.talletia.ispace.media.cmd;

import android.content.Context;
import android.os.Handler;

public abstract class BaseCmd implements Runnable {

	protected Context context;
	protected Handler handler;
	
	public BaseCmd(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	
}
