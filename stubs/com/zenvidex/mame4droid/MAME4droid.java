/*
 * Stand-in for the emulator activity, whose native core is not rebuilt here: it shows an EVScreen
 * that it hands itself, and offers the screen's helper and input handler.
 */
package com.zenvidex.mame4droid;

import android.app.Activity;
import android.os.Bundle;

import com.zenvidex.mame4droid.ultimate_view.EVScreen;

public class MAME4droid extends Activity {

    private final MainHelper mainHelper = new MainHelper();
    private final InputHandler inputHandler = new InputHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EVScreen screen = new EVScreen(this);
        screen.setMAME4droid(this);
        setContentView(screen);
    }

    public MainHelper getMainHelper() {
        return mainHelper;
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }
}
