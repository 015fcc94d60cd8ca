/* Stand-in for the SmartRate library, which no registry here serves: a rating dialog that reports the stars chosen. */
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RatingBar;

public class SmartRate {

    public interface CallBack_UserRating {
        void userRating(int rating);
    }

    /** The third argument is not used by this stand-in. */
    public static void Rate(Activity activity, int mainColor, int unused, CallBack_UserRating callBack) {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setView(stars)
                .setPositiveButton("Rate", (d, which) -> callBack.userRating((int) stars.getRating()))
                .setNegativeButton("Not now", null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mainColor);
    }
}
