/*
 * AlertDialog.Builder that adds setTitleAndView to set a dialog's title and custom content view in
 * one call; all other building is inherited.
 */
package com.talletia.mspice.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class TitledAlertBuilder extends AlertDialog.Builder
{
    public TitledAlertBuilder(Context context)
    {

        super(context);
    }

    public void setTitleAndView(CharSequence title, View view)
    {
        this.setTitle(title);
        this.setView(view);
    }

}
