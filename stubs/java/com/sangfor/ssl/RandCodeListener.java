// Stand-in for the Sangfor VPN SDK (com.sangfor.ssl, proprietary AAR with native libraries, not available):
// receives the graphic code image of the graphic-code authentication step.
package com.sangfor.ssl;

import android.graphics.drawable.Drawable;

public interface RandCodeListener {

    void onShowRandCode(Drawable drawable);
}
