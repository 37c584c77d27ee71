/*
 * Builds the log-out confirmation dialog. The context field is used only to open the
 * SharePreference store that gets cleared. The dialog, the "myPref" write and the restart all use
 * the activity passed in.
 */
package com.melvevo.city.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melvevo.city.Activity.MainActivity;
import com.melvevo.city.Interface.LeaveListener;

public class AppDialogs {

    private Context context;

    public AppDialogs(Context context) {
        this.context = context;
    }

    /**
     * Asks before logging out. Yes ends the stored session, starts MainActivity again and hands
     * the dialog to the listener.
     */
    public void showLogoutDialog(final Activity activity, final LeaveListener leaveListener) {
        new AlertDialog.Builder(activity)
                .setMessage("Do you want to log out?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes to the "myPref" file, separate from the "SharePreference" file
                        // cleared on the next line. commit writes synchronously before the
                        // restart.
                        activity.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putBoolean("loggedin", false).commit();
                        new SharePreference(context).clearPreferences();
                        Intent intent = new Intent(activity, MainActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so
                        // back cannot return to a screen opened while signed in.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        leaveListener.onSubmit((Dialog) dialog, "Yes", "");
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
