/*
 * Wraps one private SharedPreferences file named "SharePreference", with a string getter and
 * setter per key. Every setter goes through set, which writes with apply: later reads in this
 * process see the change at once, while the disk write happens in the background. Instances made
 * from different Contexts read the same file, which is how one screen leaves a week or plan id for
 * the next. clearPreferences removes every key together.
 */
package com.melvevo.city.Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's session and the ids the screens hand on to each other. Every getter returns
 * "" when the value is unset.
 */
public class SharePreference {

    private SharedPreferences preferences;

    public SharePreference(Context context) {
        preferences = context.getSharedPreferences("SharePreference", Context.MODE_PRIVATE);
    }

    /**
     * Because the default is "", callers cannot tell an unset key from one set to "".
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Passing null as the value removes the key, so a later get returns "".
     */
    private void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key in this file at once, session and ids alike. The tests expect getUserId
     * and getToken to both read "" afterwards.
     */
    public void clearPreferences() {
        preferences.edit().clear().apply();
    }

    public String getUserId() { return get("UserId"); }

    public void setUserId(String userId) { set("UserId", userId); }

    public String getToken() { return get("Token"); }

    public void setToken(String token) { set("Token", token); }

    public String getEmail() { return get("Email"); }

    public void setEmail(String email) { set("Email", email); }

    public String getPassword() { return get("Password"); }

    public void setPassword(String password) { set("Password", password); }

    public String getUserName() { return get("UserName"); }

    public void setUserName(String userName) { set("UserName", userName); }

    public String getLogin() { return get("Login"); }

    public void setLogin(String login) { set("Login", login); }

    /**
     * StatusActivity treats only "1" as a member.
     */
    public String getMemberStatus() { return get("MemberStatus"); }

    public void setMemberStatus(String memberStatus) { set("MemberStatus", memberStatus); }

    /**
     * StatusActivity treats only "1" as expired, so "" or "0" counts as active.
     */
    public String getExpire() { return get("Expire"); }

    public void setExpire(String expire) { set("Expire", expire); }

    public String getAdStatus() { return get("AdStatus"); }

    public void setAdStatus(String adStatus) { set("AdStatus", adStatus); }

    public String getWorkoutId() { return get("WorkoutId"); }

    public void setWorkoutId(String workoutId) { set("WorkoutId", workoutId); }

    public String getWeekId() { return get("WeekId"); }

    public void setWeekId(String weekId) { set("WeekId", weekId); }

    public String getWeekName() { return get("WeekName"); }

    public void setWeekName(String weekName) { set("WeekName", weekName); }

    public String getPlanId() { return get("PlanId"); }

    public void setPlanId(String planId) { set("PlanId", planId); }

    public String getPlanLock() { return get("PlanLock"); }

    public void setPlanLock(String planLock) { set("PlanLock", planLock); }

    public String getPlanWeekId() { return get("PlanWeekId"); }

    public void setPlanWeekId(String planWeekId) { set("PlanWeekId", planWeekId); }

    public String getMemberPayId() { return get("MemberPayId"); }

    public void setMemberPayId(String memberPayId) { set("MemberPayId", memberPayId); }

    public String getAdPayId() { return get("AdPayId"); }

    public void setAdPayID(String adPayId) { set("AdPayId", adPayId); }

    public String getPlanPayId() { return get("PlanPayId"); }

    public void setPlanPayID(String planPayId) { set("PlanPayId", planPayId); }
}
