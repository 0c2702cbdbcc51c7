/*
 * Sends a message with what=0 to the OptionListAdapter handler, carrying the adapter item at the
 * position captured when this listener was created.
 */
package com.talletia.mspice.adapter;

import android.os.Message;
import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final int position;
    final OptionListAdapter owner;

    FirstActionClickListener(final OptionListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = owner.items.get(position);
        this.owner.handler.sendMessage(msg);
    }
}
