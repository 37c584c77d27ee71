/*
 * Checks the launcher entry and the shell of the main screen. It covers the six titled tabs, the
 * drawer items a guest sees, and back presses that first close the drawer and then ask before
 * leaving. Drawer state is read through settled, which runs the looper and the drawer's scroll
 * step so an animated open or close has finished.
 */
package com.melvevo.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Menu;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.melvevo.city.Activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {

    @Test
    public void launcherOpensMainWithSixTabsAndGuestDrawer() {
        // Resolving the launcher intent through the package manager confirms that the manifest
        // points the launcher at MainActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.melvevo.city");
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo;
        assertEquals(MainActivity.class.getName(), info.name);

        MainActivity main = open(MainActivity.class);
        assertEquals("Fitter City", text(main, R.id.txtHeader));
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] titles = {"Exercise", "Free Workout", "Plan", "Membership", "Utility", "Health Tips"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        Menu drawer = drawer(main);
        // With no one signed in, login and register are shown while logout and my workouts are
        // hidden.
        assertTrue(drawer.findItem(R.id.navLogin).isVisible());
        assertTrue(drawer.findItem(R.id.navRegister).isVisible());
        assertFalse(drawer.findItem(R.id.navLogOut).isVisible());
        assertFalse(drawer.findItem(R.id.navMyWorkOut).isVisible());

        main.findViewById(R.id.menu).performClick();
        assertTrue(settled((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so the first back press finds it already open.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        assertFalse(settled(drawer).isDrawerOpen(GravityCompat.START));
        // The first press only closes the drawer; no dialog is shown yet.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to close this application ?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the positive click's handling runs before the started intent is
        // read; that intent must target the home screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf((Activity) main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    private static DrawerLayout settled(DrawerLayout drawer) {
        // Runs a second of looper time for the drawer's timed callbacks. computeScroll then
        // advances its settling scroll, and a last idle runs anything that step posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        return drawer;
    }
}
