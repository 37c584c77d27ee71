/**
 * Stand-in for Facebook's app events (stubs/): nothing is logged.
 */
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
