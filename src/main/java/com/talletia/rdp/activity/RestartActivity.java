/*
 * Shows a title-less dialog layout with two image buttons, and either button simply closes the
 * activity without setting any result.
 */
package com.talletia.rdp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.talletia.mobile.R;

public class RestartActivity extends Activity{

	private ImageView cancelView, enterView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, because Android rejects the
	    // request once content has been added.
	    requestWindowFeature( Window.FEATURE_NO_TITLE );  
	    setContentView(R.layout.item_dialog);
	    cancelView = (ImageView) findViewById(R.id.main_cancel_image);
	    enterView = (ImageView) findViewById(R.id.main_enter_image);
	    
	    cancelView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				finish();
			}
	    	
	    });
	    
	    // Both buttons behave identically, so the caller cannot tell cancel from confirm.
	    enterView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				finish();
			}
	    	
	    });
		}
}
