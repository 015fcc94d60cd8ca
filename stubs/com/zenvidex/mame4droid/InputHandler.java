/* Stand-in for the emulator's input handler (the emulator core is not rebuilt here). */
package com.zenvidex.mame4droid;

import android.view.MotionEvent;

public class InputHandler {

    /** Takes every trackball event; no core is there to act on it. */
    public boolean onTrackballEvent(MotionEvent event) {
        return true;
    }
}
