/*
 * Pad variant of the control launcher: it opens ApplicationInfoPadAcitivty with the
 * application_control text in the "target" extra, through PadAppsFragment's startActivity.
 */
package com.talletia.mspice.uipad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.mobile.R;
import com.talletia.mspice.uipad.ApplicationInfoPadAcitivty;
import com.talletia.mspice.util.SingletonContext;

class PadAppControlClickListener implements android.view.View.OnClickListener {
    final PadAppsFragment fragment;

    PadAppControlClickListener(PadAppsFragment appsfragment) {
        fragment = appsfragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("target", SingletonContext.getInstance().getResources().getString(R.string.application_control));
        intent.putExtras(bundle);
        intent.setClass(SingletonContext.getInstance(), ApplicationInfoPadAcitivty.class);
        // setFlags replaces all flags on the intent with this single value rather than adding to
        // them.
        intent.setFlags(0x10000000);
        fragment.startActivity(intent);
    }
}
