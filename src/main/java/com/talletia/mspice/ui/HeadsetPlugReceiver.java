/*
 * Reacts to headset plug broadcasts by recording the state in ConnectionStateHolder and, when a
 * SpiceCommunicator instance exists, toasting the change and calling setExternalAudioDevicesState
 * with true on unplug and false on plug.
 */
package com.talletia.mspice.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.drasano.bVNC.SpiceCommunicator;
import com.talletia.mspice.receiver.ConnectionStateHolder;

class HeadsetPlugReceiver extends BroadcastReceiver {
    private  int state;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without a state extra are ignored; state 0 means unplugged and 1 plugged, and
        // any other value is only recorded.
        if(intent.hasExtra("state")){
            state = intent.getIntExtra("state",0);
            ConnectionStateHolder.setHeadsetState(state);
            if( intent.getIntExtra("state",0) == 0){
                SpiceCommunicator instance = SpiceCommunicator.getSpiceInstance();
                if (instance != null){
                    Toast.makeText(context, "耳机已拔出", Toast.LENGTH_LONG).show();
                    instance.setExternalAudioDevicesState(true);
                }
            }else if(intent.getIntExtra("state",0) == 1){
                SpiceCommunicator instance = SpiceCommunicator.getSpiceInstance();
                if(instance != null){
                    Toast.makeText(context, "耳机已连接", Toast.LENGTH_LONG).show();
                    instance.setExternalAudioDevicesState(false);
                }
            }
        }
    }
}
