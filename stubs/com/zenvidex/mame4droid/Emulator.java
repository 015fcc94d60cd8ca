/* Stand-in for the emulator core's entry points, which are not rebuilt here: it keeps what the screen hands it. */
package com.zenvidex.mame4droid;

import android.view.SurfaceHolder;

public class Emulator {

    static int windowWidth;
    static int windowHeight;
    static SurfaceHolder holder;

    public static void setWindowSize(int width, int height) {
        windowWidth = width;
        windowHeight = height;
    }

    public static void setHolder(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
    }
}
