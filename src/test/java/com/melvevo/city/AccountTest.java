/*
 * Runs the account screens under Robolectric, driving each flow by clicks and typed text. Each
 * test checks which screen follows, the toasts shown, and the values left in the SharePreference
 * store. The stored field reads the same preferences file the app writes. A test can therefore
 * check what a sign-in saved, and can also plant values such as a stale token or an expired
 * membership before opening a screen. The expected toasts, ids and membership values are the
 * answers the tests' server side gives for the accounts used.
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
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.melvevo.city.Activity.DayExerciseActivity;
import com.melvevo.city.Activity.DaysActivity;
import com.melvevo.city.Activity.DietPlanActivity;
import com.melvevo.city.Activity.ForgotPwdActivity;
import com.melvevo.city.Activity.HomeActivity;
import com.melvevo.city.Activity.LoginActivity;
import com.melvevo.city.Activity.MainActivity;
import com.melvevo.city.Activity.MemberShipFormActivity;
import com.melvevo.city.Activity.MessageActivity;
import com.melvevo.city.Activity.RegisterActivity;
import com.melvevo.city.Activity.StatusActivity;
import com.melvevo.city.Activity.TrainerSupportActivity;
import com.melvevo.city.Activity.WebViewActivity;
import com.melvevo.city.Activity.WeeksActivity;
import com.melvevo.city.Activity.WorkoutDetailActivity;
import com.melvevo.city.Utility.SharePreference;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, sign-in, sign-out and the member area, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ScreenTestBase {

    /**
     * Built on the test application, this reads and writes the same "SharePreference" file the
     * screens use, so a value set here is what the next opened screen sees.
     */
    private final SharePreference stored = new SharePreference(RuntimeEnvironment.getApplication());

    /**
     * Walks the whole sign-up path. The drawer's Register entry and HomeActivity's register button
     * both lead to RegisterActivity. An address already taken is refused, and a fresh one reaches
     * HomeActivity with the regSuccess extra. Signing in with the new account is expected to land
     * on the membership form rather than the main screen. Submitting the form returns to
     * MainActivity with the server's thank-you toast.
     */
    @Test
    public void registerThenSignInLeadsToTheMembershipForm() {
        MainActivity main = open(MainActivity.class);
        drawer(main).performIdentifierAction(R.id.navRegister, 0);
        assertTrue(next() instanceof RegisterActivity);
        // Opens a separate HomeActivity to check its register button too. The RegisterActivity
        // reached from the drawer is not used further.
        open(HomeActivity.class).findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = (RegisterActivity) next();
        type(register, R.id.edtRegName, "Chitra");
        type(register, R.id.edtRegEmail, "asha@example.com");
        type(register, R.id.edtRegPwd, "chitra1234");
        register.findViewById(R.id.btnRegister).performClick();
        // The first address is already registered, so the failure branch toasts the server message
        // and the form stays open. Only the email is retyped before the second try; name and
        // password keep their text.
        toast("This email is already registered");
        type(register, R.id.edtRegEmail, "chitra@example.com");
        register.findViewById(R.id.btnRegister).performClick();

        HomeActivity home = (HomeActivity) next();
        assertEquals("RegSuccess", home.getIntent().getStringExtra("regSuccess"));
        home.findViewById(R.id.btnLogin).performClick();
        LoginActivity login = (LoginActivity) next();
        type(login, R.id.edtLoginEmail, "chitra@example.com");
        type(login, R.id.edtLoginPwd, "chitra1234");
        login.findViewById(R.id.btnLogin).performClick();

        // After sign-in the new account is expected to go to the form, not to MainActivity.
        MemberShipFormActivity form = (MemberShipFormActivity) next();
        type(form, R.id.edtAge, "29");
        type(form, R.id.edtHeight, "162");
        type(form, R.id.edtWeight, "58");
        type(form, R.id.edtGoal, "Run a marathon");
        form.findViewById(R.id.btnSubmit).performClick();
        assertTrue(next() instanceof MainActivity);
        // The toast is the one onSuccessResult shows just before starting MainActivity, so it is
        // still the latest toast here.
        assertEquals("Thank you, your trainer has your details", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A wrong password keeps the user on LoginActivity with an error toast. The right one must
     * store the session and switch the drawer to its signed-in items.
     */
    @Test
    public void emailSignInStoresTheSession() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edtLoginEmail, "asha@example.com");
        type(login, R.id.edtLoginPwd, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        toast("Invalid email or password");

        MainActivity main = (MainActivity) signIn("asha@example.com", "asha1234");
        // Joins five stored values with spaces so a single assertion compares them all. Because
        // getters return "" when unset, a missing value shows up as an empty slot between two
        // spaces in the failure message.
        assertEquals("1 0 0 Asha 0", stored.getUserId() + " " + stored.getMemberStatus() + " " + stored.getAdStatus()
                + " " + stored.getUserName() + " " + stored.getExpire());
        Menu drawer = drawer(main);
        assertTrue(drawer.findItem(R.id.navLogOut).isVisible());
        // Login and Register must both be hidden, so the check fails if either one is visible.
        assertFalse(drawer.findItem(R.id.navLogin).isVisible() || drawer.findItem(R.id.navRegister).isVisible());
    }

    @Test
    public void aSessionReplacedByANewerSignInIsRefused() {
        // After a good sign-in the stored token is overwritten, as if a newer sign-in elsewhere
        // had replaced it. The next screen that calls the API must then be refused with the
        // session-ended toast.
        signIn("ben@example.com", "ben1234");
        stored.setToken("token-of-an-older-sign-in");
        open(TrainerSupportActivity.class);
        toast("Your session has ended, please sign in again");
    }

    @Test
    public void forgotPassword() {
        // An unknown address is refused with a toast. A known one moves on to MessageActivity,
        // whose button must lead to LoginActivity.
        ForgotPwdActivity forgot = open(ForgotPwdActivity.class);
        type(forgot, R.id.edtFgtEmail, "nobody@example.com");
        forgot.findViewById(R.id.btnSendOTP).performClick();
        toast("Email not registered");
        type(forgot, R.id.edtFgtEmail, "ben@example.com");
        forgot.findViewById(R.id.btnSendOTP).performClick();
        MessageActivity message = (MessageActivity) next();
        message.findViewById(R.id.btnLogin).performClick();
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void googleSignIn() {
        // A cancelled result from the Google sign-in screen must toast "Sign in Error". A
        // successful result with an email and a display name must reach MainActivity and store
        // user id 2 with login type Google.
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.llGoogle).performClick();
        // The started sign-in intent is captured once, so the same request can be answered twice:
        // first cancelled, then successful.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(home).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Sign in Error", ShadowToast.getTextOfLatestToast());

        shadowOf(home).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("email", "ben@example.com").putExtra("displayName", "Ben"));
        assertTrue(next() instanceof MainActivity);
        assertEquals("2 Google ben@example.com", stored.getUserId() + " " + stored.getLogin() + " " + stored.getEmail());
    }

    @Test
    public void facebookSignInSignsANewPersonUp() {
        // The Facebook result carries the profile as a JSON string. A person not yet known is
        // expected to be signed up and stored as user id 3, with login type Facebook and a user
        // name built from the first and last names.
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.llFb).performClick();
        Intent logIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(home).receiveResult(logIn, Activity.RESULT_CANCELED, new Intent().putExtra("error", "refused"));
        // The error extra's text follows "Facebook - " in the toast, so "refused" shows as
        // "Facebook - refused".
        assertEquals("Facebook - refused", ShadowToast.getTextOfLatestToast());

        String profile = "{\"id\":\"77\",\"first_name\":\"Dev\",\"last_name\":\"Rao\",\"email\":\"Dev.Rao@mail.fit-2.example.com\"}";
        shadowOf(home).receiveResult(logIn, Activity.RESULT_OK, new Intent().putExtra("profile", profile));
        assertTrue(next() instanceof MainActivity);
        assertEquals("3 Facebook Dev Rao", stored.getUserId() + " " + stored.getLogin() + " " + stored.getUserName());
    }

    @Test
    public void logOutEndsTheSession() {
        // Confirming the log-out dialog must empty the stored id and token. MainActivity must then
        // restart with Login and Register back in the drawer and Log out hidden.
        MainActivity main = (MainActivity) signIn("ben@example.com", "ben1234");
        drawer(main).performIdentifierAction(R.id.navLogOut, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work, including the dialog's click handling, finish before the
        // stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Concatenating the two getters gives "" only when each one is "", so one assertion covers
        // both keys.
        assertEquals("", stored.getUserId() + stored.getToken());
        Menu drawer = drawer((MainActivity) next());
        assertTrue(drawer.findItem(R.id.navLogin).isVisible() && drawer.findItem(R.id.navRegister).isVisible());
        assertFalse(drawer.findItem(R.id.navLogOut).isVisible());
    }

    @Test
    public void statusShowsTheStoredMembershipAndLeadsToTheMembershipTab() {
        // The signed-in account is not a member, so the first status screen shows the not-a-member
        // text. Planting member and expire as "1" and reopening gives the expired text. The button
        // must open MainActivity on page index 3 of its view pager.
        MainActivity main = (MainActivity) signIn("ben@example.com", "ben1234");
        drawer(main).performIdentifierAction(R.id.navStatus, 0);
        StatusActivity status = (StatusActivity) next();
        assertEquals("You are not a member", text(status, R.id.txtMember));
        stored.setMemberStatus("1");
        stored.setExpire("1");
        // A fresh StatusActivity is opened because the earlier one already read the store in
        // initData and will not read it again.
        status = open(StatusActivity.class);
        assertEquals("Your membership has expired", text(status, R.id.txtExpire));
        status.findViewById(R.id.btnMembership).performClick();
        assertEquals(3, ((ViewPager) next().findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void memberAreaOpensOnlyAfterAPaidMembership() {
        // Walks the member area end to end. Before paying, the drawer hides My Workout and the
        // diet screen refuses with a members-only toast. A paid membership through WebViewActivity
        // leads to the success screen, and its Continue returns to MainActivity. After signing in
        // again, member must read "1" and expire "0". The drawer must then show workout, diet and
        // trainer entries and hide the membership form. Each screen is then followed in turn:
        // weeks, days, one day's exercises, an exercise's detail, the diet text, and trainer
        // support.
        MainActivity main = (MainActivity) signIn("asha@example.com", "asha1234");
        moveDrawer(main);
        assertFalse(drawer(main).findItem(R.id.navMyWorkOut).isVisible());
        open(DietPlanActivity.class);
        toast("This is for members only");

        paid(open(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("type", "2").putExtra("userId", "1").putExtra("id", "1").putExtra("normalPay", "999")), "pay_member_1");
        next().findViewById(R.id.btnContinue).performClick();
        assertTrue(next() instanceof MainActivity);
        // The stored membership values are checked only after this second sign-in, not straight
        // after the payment.
        main = (MainActivity) signIn("asha@example.com", "asha1234");
        assertEquals("1 0", stored.getMemberStatus() + " " + stored.getExpire());
        moveDrawer(main);
        Menu drawer = drawer(main);
        assertTrue(drawer.findItem(R.id.navMyWorkOut).isVisible() && drawer.findItem(R.id.navDietPlans).isVisible()
                && drawer.findItem(R.id.navTrainerSupport).isVisible());
        assertFalse(drawer.findItem(R.id.navMembershipForm).isVisible());

        drawer.performIdentifierAction(R.id.navMyWorkOut, 0);
        WeeksActivity weeks = (WeeksActivity) next();
        View week = row(weeks.findViewById(R.id.weekRecyclerView), 1);
        assertEquals("Your trainer's plan for you: warm up ten minutes before every session.", text(weeks, R.id.txtNotes));
        assertEquals("Week 2 1 Days 1", text(week, R.id.txtWeeks) + " " + text(week, R.id.txtDays) + " " + text(week, R.id.txtTotalExr));
        row(weeks.findViewById(R.id.weekRecyclerView), 0).performClick();
        DaysActivity days = (DaysActivity) next();
        // The second day row is a rest day and must show "Rest" in place of an exercise.
        assertEquals("Rest", text(row(days.findViewById(R.id.dayRecycleView), 1), R.id.txtEx));
        row(days.findViewById(R.id.dayRecycleView), 0).performClick();
        DayExerciseActivity exercises = (DayExerciseActivity) next();
        View lunge = row(exercises.findViewById(R.id.dayExRecycleView), 1);
        assertEquals("Go easy on the first day.", text(exercises, R.id.txtNotes));
        assertEquals("Lunge Reps: 10", text(lunge, R.id.txtDayEx) + " " + text(lunge, R.id.txtReps));
        lunge.performClick();
        WorkoutDetailActivity detail = (WorkoutDetailActivity) next();
        // The detail text arrives from a later API answer, so the test waits for it instead of
        // asserting at once; the diet and phone checks below wait for the same reason.
        waitFor(() -> text(detail, R.id.txtWorkDetails).startsWith("Step forward"));

        drawer.performIdentifierAction(R.id.navDietPlans, 0);
        DietPlanActivity diet = (DietPlanActivity) next();
        waitFor(() -> text(diet, R.id.txtDiet).contains("Breakfast: oats and fruit."));

        drawer.performIdentifierAction(R.id.navTrainerSupport, 0);
        TrainerSupportActivity support = (TrainerSupportActivity) next();
        waitFor(() -> text(support, R.id.txtPhone).equals("+919800000000"));
        support.findViewById(R.id.txtPhone).performClick();
        // Tapping the phone number must start a WhatsApp send link built from the number with its
        // leading plus removed.
        assertEquals("https://api.whatsapp.com/send?phone=919800000000", shadowOf(support).getNextStartedActivity().getDataString());
        support.findViewById(R.id.txtEmail).performClick();
        // The email tap starts a chooser, so the mail intent is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = shadowOf(support).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("trainer@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        support.findViewById(R.id.btnSubmit).performClick();
        // Submitting an empty query only marks the field with an error. The second submit, with
        // text, posts the query and toasts success.
        assertEquals("Please enter query", error(support, R.id.edtQuery));
        type(support, R.id.edtQuery, "Can I train twice a day?");
        support.findViewById(R.id.btnSubmit).performClick();
        toast("Support Data send Successful");
    }

    @Test
    public void drawerFollowsTheStoredMembershipAndSignsOutWhomTheServerNoLongerCounts() {
        // Member and expire planted as "1" must make the drawer show both My Workout and the
        // membership form. Once the drawer moves, the server no longer counts this account, so the
        // app must return to MainActivity with the user id and member status cleared.
        MainActivity main = (MainActivity) signIn("ben@example.com", "ben1234");
        stored.setMemberStatus("1");
        stored.setExpire("1");
        moveDrawer(main);
        Menu drawer = drawer(main);
        assertTrue(drawer.findItem(R.id.navMyWorkOut).isVisible() && drawer.findItem(R.id.navMembershipForm).isVisible());
        assertTrue(next() instanceof MainActivity);
        assertEquals("", stored.getUserId() + stored.getMemberStatus());
    }

    /** Opens the drawer the way a finger does, so that its state changes. */
    static void moveDrawer(MainActivity main) {
        waitFor(() -> true);
        main.findViewById(R.id.menu).performClick();
        // Advances the main looper clock by one second so that time-based work started by the tap,
        // such as the drawer opening, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
