/*
 * Contract for views that hold a scale type and an emulator reference.
 */
package com.zenvidex.mame4droid.ultimate_view;

import com.zenvidex.mame4droid.MAME4droid;

public interface EVO {

	int getScaleType();
	void setScaleType(int scaleType);
	void setMAME4droid(MAME4droid mm);
}
