package com.facebook.appevents;

import android.app.Application;

/**
 * Stand-in for Facebook's app events (stubs/): nothing is logged.
 */
public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
