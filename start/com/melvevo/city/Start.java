/*
 * Starts the app the way a launcher would and prints what its first screen shows, as a smoke run
 * rather than a check, since it asserts nothing itself. The backend and proxy come from the base
 * class's @Before, so the launcher activity's requests reach the local server. The run resolves
 * the launcher activity, opens it, and waits on the main looper until the exercise list has an
 * adapter. Only then does it print the header text, the tab titles, the visible drawer items and
 * one line per exercise row.
 */
package com.melvevo.city;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): brings up the backend replacement, launches the manifest's launcher activity
 * under Robolectric, the app's host here, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        // Setting the package narrows resolution to this app's launcher activity; the same intent,
        // with the resolved class name added, then opens it, so the activity receives the intent a
        // launcher would send.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.melvevo.city");
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        Activity main = open(Class.forName(name).asSubclass(Activity.class), launcher.setClassName("com.melvevo.city", name));
        RecyclerView exercises = main.findViewById(R.id.recyclerView);
        // Runs the main looper until an adapter is attached, failing after ten seconds; the row
        // count printed below is read from that adapter.
        waitFor(() -> exercises.getAdapter() != null);

        System.out.println("\nStarted " + name + " against the backend replacement on 127.0.0.1:" + backend.port());
        System.out.println("Toolbar title: " + text(main, R.id.txtHeader));
        TabLayout tabs = main.findViewById(R.id.tabs);
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + String.join(" | ", titles));
        Menu drawer = drawer(main);
        List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++) {
            // Items hidden at this point are skipped, so only what the drawer shows is printed.
            if (drawer.getItem(i).isVisible()) {
                items.add(drawer.getItem(i).getTitle());
            }
        }
        System.out.println("Drawer: " + String.join(", ", items));
        System.out.println("Exercise tab, rows loaded: " + exercises.getAdapter().getItemCount());
        for (int i = 0; i < exercises.getAdapter().getItemCount(); i++) {
            // row() waits until this position exists, then lays the whole window out at 1080x1920
            // so the holder for the position is bound and can be read.
            View row = row(exercises, i);
            System.out.println("  " + text(row, R.id.txt_exType) + " (" + text(row, R.id.txt_count) + ")");
        }
    }
}
