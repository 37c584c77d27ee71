package com.melvevo.city.Interface;

import android.app.Dialog;

/**
 * Told when a leave dialog (AppDialogs.showLogoutDialog) is confirmed.
 */
public interface LeaveListener {

    void onSubmit(Dialog customDialog, String leaveString, String reasonString);
}
