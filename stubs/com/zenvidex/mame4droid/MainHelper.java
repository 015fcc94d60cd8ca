/* Stand-in for the emulator's helper (the emulator core is not rebuilt here). */
package com.zenvidex.mame4droid;

import android.view.View;

import java.util.ArrayList;

public class MainHelper {

    /** Width at index 0 and height at index 1: here the whole space the specs offer, whatever the scale type. */
    public ArrayList<Integer> measureWindow(int widthMeasureSpec, int heightMeasureSpec, int scaleType) {
        ArrayList<Integer> size = new ArrayList<>();
        size.add(View.MeasureSpec.getSize(widthMeasureSpec));
        size.add(View.MeasureSpec.getSize(heightMeasureSpec));
        return size;
    }
}
