/*
 * Checks the options menus of three screens. Privacy opens Privacyultimate, whose text begins with
 * its policy. Share wraps the https store link in a chooser, and rate shows a dialog. The second
 * guide's home item returns to Homeultimate.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvidex.mame4droid.ultimate_guide.Guide2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends AppTestSupport {

    /**
     * Fails at once unless a menu item with that id handled the click. It then returns, and
     * removes from the queue, the intent that click started, or null if none.
     */
    private static Intent pick(Activity activity, int item) {
        assertTrue(shadowOf(activity).clickMenuItem(item));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menusOpenHomeShareTheStoreLinkPrivacyAndRate() {
        Homeultimate home = Robolectric.buildActivity(Homeultimate.class).setup().get();
        Intent privacy = pick(home, R.id.menu_privacy);
        assertEquals(Privacyultimate.class.getName(), privacy.getComponent().getClassName());
        // Builds the privacy screen from the very intent the menu sent, then searches its content
        // view for a TextView.
        Privacyultimate policy = Robolectric.buildActivity(Privacyultimate.class, privacy).setup().get();
        TextView text = find(policy.findViewById(android.R.id.content), TextView.class);
        assertTrue(text.getText().toString().startsWith("Privacy policy"));

        Categoriesultimate categories = Robolectric.buildActivity(Categoriesultimate.class).setup().get();
        Intent chooser = pick(categories, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.games.fighter_studio_games.arcade2002",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate opens a dialog rather than an activity, so the returned intent is ignored.
        pick(categories, R.id.menu_rate_app);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Guide2 guide = Robolectric.buildActivity(Guide2.class).setup().get();
        assertEquals(Homeultimate.class.getName(), pick(guide, R.id.home).getComponent().getClassName());
    }
}
