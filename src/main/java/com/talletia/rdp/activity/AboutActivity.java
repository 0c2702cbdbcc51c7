/*
 * Shows a static about screen, with no title bar, from a layout resource.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talletia.mobile.R;

public class AboutActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The title-bar request has to come before setContentView, or Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_about);
	}
}
