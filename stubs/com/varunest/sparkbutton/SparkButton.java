/* Stand-in for the SparkButton library, which no registry here serves: a button with a short pulse. */
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SparkButton extends Button {

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        animate().scaleX(1.15f).scaleY(1.15f).setDuration(120)
                .withEndAction(() -> animate().scaleX(1f).scaleY(1f).setDuration(120));
    }
}
