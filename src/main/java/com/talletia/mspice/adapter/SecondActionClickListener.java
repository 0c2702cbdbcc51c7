/*
 * Sends a message with what=1 to the OptionListAdapter handler, carrying the item at the captured
 * position; this separates it from the what=0 message of FirstActionClickListener.
 */
package com.talletia.mspice.adapter;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final int position;
    final OptionListAdapter owner;

    SecondActionClickListener(final OptionListAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Message msg = new Message();
        Bundle datas = new Bundle();
        msg.what = 1;
        msg.obj = owner.items.get(position);
        this.owner.handler.sendMessage(msg);
    }
}
