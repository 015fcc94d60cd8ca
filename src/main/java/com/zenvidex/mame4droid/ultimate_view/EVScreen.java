/*
 * Surface view that shows emulator output. It passes its SurfaceHolder to Emulator while the
 * surface exists, reports each size change to Emulator, and lets the main helper size it by scale
 * type. Until setMAME4droid is called, measuring uses the default behaviour.
 */
package com.zenvidex.mame4droid.ultimate_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenvidex.mame4droid.Emulator;
import com.zenvidex.mame4droid.MAME4droid;

import java.util.ArrayList;

public class EVScreen extends SurfaceView implements SurfaceHolder.Callback, EVO {

	public EVScreen(Context context) {
		super(context);
		init();
	}

	public EVScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EVScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Passed unchanged to measureWindow on each measure; setting it does not itself start a new
	 * layout.
	 */
	protected int scaleType = 3;
	protected MAME4droid mm = null;

	public int getScaleType() {
		return scaleType;
	}

	public void setScaleType(int scaleType) {
		this.scaleType = scaleType;
	}

	public void setMAME4droid(MAME4droid mm) {
		this.mm = mm;
	}

	/**
	 * Registers this view for surface callbacks and takes focus so key and trackball input reach
	 * it.
	 */
	protected void init() {
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mm == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// The helper returns the width at index 0 and the height at index 1.
		ArrayList<Integer> out = mm.getMainHelper().measureWindow(
				widthMeasureSpec, heightMeasureSpec, scaleType);
		setMeasuredDimension(out.get(0), out.get(1));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		Emulator.setWindowSize(w, h);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Emulator.setHolder(holder);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clears the holder so Emulator is not left with a destroyed surface.
		Emulator.setHolder(null);
	}


	public boolean onTrackballEvent(MotionEvent ev) {
		return mm.getInputHandler().onTrackballEvent(ev);
	}
}
