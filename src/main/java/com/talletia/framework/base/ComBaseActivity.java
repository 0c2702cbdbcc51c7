package com.talletia.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

/**
 * Base of the framework screens. After the activity is created it looks up its views, sets itself
 * up and attaches its listeners, in that order; subclasses set their content view before calling
 * super.onCreate.
 */
public abstract class ComBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById();
        init();
        setListener();
    }

    /** Looks up the views of the content view. */
    protected abstract void findViewById();

    /** Sets up the screen's state. */
    protected abstract void init();

    /** Attaches the view listeners. */
    protected abstract void setListener();

    /** Handles a message meant for the screen. */
    protected abstract void handleMessageForUi(Message msg);
}
