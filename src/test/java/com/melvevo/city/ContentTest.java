/*
 * Walks each content path of the main screen, from a tab's list through every screen it opens, and
 * checks the text each screen shows against the data the test backend serves. A screen is reached
 * by clicking a row and then taking the started activity with next. Text that loads after the
 * screen starts is awaited with waitFor before it is read. The fullImage check ends each exercise
 * path by opening the image full screen and closing it. Two tests stop the backend or ask for an
 * unknown id to see how screens act without a usable answer.
 */
package com.melvevo.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.melvevo.city.Activity.AboutUsActivity;
import com.melvevo.city.Activity.DayExerciseActivity;
import com.melvevo.city.Activity.DaysActivity;
import com.melvevo.city.Activity.ExerciseDetailActivity;
import com.melvevo.city.Activity.ExerciseListActivity;
import com.melvevo.city.Activity.HealthTipsDetailActivity;
import com.melvevo.city.Activity.HomeActivity;
import com.melvevo.city.Activity.MainActivity;
import com.melvevo.city.Activity.OpenGifActivity;
import com.melvevo.city.Activity.PlanDayActivity;
import com.melvevo.city.Activity.PlanDayExerciseActivity;
import com.melvevo.city.Activity.PlanDetailActivity;
import com.melvevo.city.Activity.PlanExerciseDetailActivity;
import com.melvevo.city.Activity.PrivacyPolicyActivity;
import com.melvevo.city.Activity.WeeksActivity;
import com.melvevo.city.Activity.WorkoutDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The content jobs, from their tab to their last screen, on the replacement's data. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest extends ScreenTestBase {

    @Test
    public void exerciseLibrary() {
        // Tab 0 lists exercise types; row 1 is Legs, whose count of 3 matches the three rows its
        // list screen shows.
        View tab = tab(open(MainActivity.class), 0);
        View legs = row(tab.findViewById(R.id.recyclerView), 1);
        assertEquals("Legs 3", text(legs, R.id.txt_exType) + " " + text(legs, R.id.txt_count));
        legs.performClick();
        ExerciseListActivity list = (ExerciseListActivity) next();
        assertEquals("Legs", text(list, R.id.txtHeader));
        View squat = row(list.findViewById(R.id.recycler_view), 0);
        assertEquals("Squat", text(squat, R.id.tvExName));
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        squat.performClick();
        ExerciseDetailActivity detail = (ExerciseDetailActivity) next();
        // The detail text arrives after the screen starts, so the test waits for it before reading
        // the name.
        waitFor(() -> text(detail, R.id.txtDetails).startsWith("Feet shoulder-width apart"));
        assertEquals("Squat", text(detail, R.id.exerciseName));
        fullImage(detail, R.id.gifExc, "gif");
    }

    @Test
    public void freeWorkouts() {
        // Tab 1 lists free workouts; the beginner row's count reads 2 Weeks, and its first week
        // row opens the day list.
        View tab = tab(open(MainActivity.class), 1);
        View beginner = row(tab.findViewById(R.id.recyclerView), 0);
        assertEquals("Beginner Full Body 2 Weeks", text(beginner, R.id.tvExName) + " " + text(beginner, R.id.txt_count));
        beginner.performClick();
        WeeksActivity weeks = (WeeksActivity) next();
        View week = row(weeks.findViewById(R.id.weekRecyclerView), 0);
        assertEquals("Week 1 3 Days 3", text(week, R.id.txtWeeks) + " " + text(week, R.id.txtDays) + " " + text(week, R.id.txtTotalExr));
        week.performClick();
        DaysActivity days = (DaysActivity) next();
        View rest = row(days.findViewById(R.id.dayRecycleView), 1);
        assertEquals("Day 2 Rest", text(rest, R.id.txtRowDays) + " " + text(rest, R.id.txtEx));
        // A rest day opens nothing: the application's queue of started activities stays empty
        // after the click.
        rest.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View day = row(days.findViewById(R.id.dayRecycleView), 0);
        assertEquals("2 exercise", text(day, R.id.txtEx));
        day.performClick();
        DayExerciseActivity exercises = (DayExerciseActivity) next();
        assertEquals("Week 1-Day 1", text(exercises, R.id.txtHeader));
        View pushUp = row(exercises.findViewById(R.id.dayExRecycleView), 0);
        // The day's notes are shown on the list screen itself, while each exercise row gives its
        // sets, reps and rest.
        assertEquals("Rest a minute between sets.", text(exercises, R.id.txtNotes));
        assertEquals("Push-up Sets: 3 Reps: 10 Rest: 60 sec", text(pushUp, R.id.txtDayEx) + " " + text(pushUp, R.id.txtSets)
                + " " + text(pushUp, R.id.txtReps) + " " + text(pushUp, R.id.txtRest));
        pushUp.performClick();
        WorkoutDetailActivity detail = (WorkoutDetailActivity) next();
        waitFor(() -> text(detail, R.id.txtWorkDetails).startsWith("Hands under the shoulders"));
        fullImage(detail, R.id.gifExcWork, "workGif");
    }

    @Test
    public void plans() {
        MainActivity main = open(MainActivity.class);
        // Tab 2 is a grid in which rows 0 and 3 are section labels and the plan cards sit between
        // them. Row 1 is an unlocked plan and row 2 a locked one.
        RecyclerView grid = tab(main, 2).findViewById(R.id.recycler);
        assertEquals("Weight Loss", text(row(grid, 0), R.id.label));
        View open = row(grid, 1), locked = row(grid, 2);
        assertEquals("Start Moving 2 Week", text(open, R.id.txtPlanName) + " " + text(open, R.id.txtPlanWeeks));
        assertEquals(View.VISIBLE, open.findViewById(R.id.imgUnock).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.imgLock).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.imgLock).getVisibility());
        assertEquals("Muscle Gain", text(row(grid, 3), R.id.label));

        // Opening the locked plan shows its price and the buy area (rllBtn), and its weeks cannot
        // be entered: clicking one sends the guest to HomeActivity.
        locked.findViewById(R.id.card_view1).performClick();
        PlanDetailActivity fatBurn = (PlanDetailActivity) next();
        waitFor(() -> text(fatBurn, R.id.txtAbPlanAmount).equals("₹499"));
        assertEquals("Burn fat", text(fatBurn, R.id.txtPlanGoal));
        assertEquals("Four weeks of fast circuits.", text(fatBurn, R.id.txtAboutPlan));
        assertEquals(View.VISIBLE, fatBurn.findViewById(R.id.rllBtn).getVisibility());
        View lockedWeek = row(fatBurn.findViewById(R.id.recyclePlanWeek), 0);
        assertEquals("1 Week 2 day", text(lockedWeek, R.id.txtWeeks) + " " + text(lockedWeek, R.id.txtDays));
        lockedWeek.performClick();
        assertTrue(next() instanceof HomeActivity);

        // The unlocked plan hides the buy area, and its first week opens the day list, in which
        // row 1 is a rest day.
        open.findViewById(R.id.card_view1).performClick();
        PlanDetailActivity startMoving = (PlanDetailActivity) next();
        assertEquals(View.GONE, startMoving.findViewById(R.id.rllBtn).getVisibility());
        row(startMoving.findViewById(R.id.recyclePlanWeek), 0).performClick();
        PlanDayActivity days = (PlanDayActivity) next();
        assertEquals("Rest", text(row(days.findViewById(R.id.planDayRecycleView), 1), R.id.txtEx));
        row(days.findViewById(R.id.planDayRecycleView), 0).performClick();
        PlanDayExerciseActivity exercises = (PlanDayExerciseActivity) next();
        View squat = row(exercises.findViewById(R.id.planDayExRecycleView), 0);
        assertEquals("Walk ten minutes before you start.", text(exercises, R.id.txtPlanNotes));
        assertEquals("Squat Sets: 2", text(squat, R.id.txtDayEx) + " " + text(squat, R.id.txtSets));
        squat.performClick();
        PlanExerciseDetailActivity detail = (PlanExerciseDetailActivity) next();
        waitFor(() -> text(detail, R.id.txtPlnExDetails).startsWith("Feet shoulder-width apart"));
        fullImage(detail, R.id.gifPlanExc, "planGif");
    }

    @Test
    public void healthTipsAndTheirNotification() {
        MainActivity main = open(MainActivity.class);
        RecyclerView tips = tab(main, 5).findViewById(R.id.recyclerView1);
        View sleep = row(tips, 1);
        assertEquals("Sleep well Seven to eight hours.", text(sleep, R.id.tvExName) + " " + text(sleep, R.id.txt_desc));
        sleep.performClick();
        HealthTipsDetailActivity detail = (HealthTipsDetailActivity) next();
        waitFor(() -> text(detail, R.id.txtTips).startsWith("Muscles recover"));
        assertEquals("Sleep well", text(detail, R.id.tvTitle));

        // Builds the intent a health-tip notification would start: the notify extra marks it as
        // such, and body carries HTML that the screen must render as plain text.
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), HealthTipsDetailActivity.class)
                .putExtra("notify", "Health").putExtra("title", "Stretch").putExtra("body", "<p>Stretch after training.</p>")
                .putExtra("picture", "http://backend.example/web-admin/uploads/tip.png");
        HealthTipsDetailActivity pushed = open(HealthTipsDetailActivity.class, notification);
        // trim drops the line breaks that rendering the p element can leave around the text.
        assertEquals("Stretch after training.", text(pushed, R.id.txtTips).trim());
        // Going back from a screen opened this way starts MainActivity with its pager on tab 5,
        // the health tips tab.
        pushed.onBackPressed();
        MainActivity back = (MainActivity) next();
        assertEquals(5, ((ViewPager) back.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void aboutUsAndPrivacyPolicyPages() {
        AboutUsActivity about = open(AboutUsActivity.class);
        // Both pages fill their text after loading, so each is awaited rather than read at once.
        waitFor(() -> text(about, R.id.txtAbout).contains("workouts, plans and trainers"));
        PrivacyPolicyActivity privacy = open(PrivacyPolicyActivity.class);
        waitFor(() -> text(privacy, R.id.txtPrivacy).contains("We keep your email"));
    }

    @Test
    public void drawerHeaderImageAndSocialLinks() {
        MainActivity main = open(MainActivity.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        ImageView header = drawer.getHeaderView(0).findViewById(R.id.headerImg);
        // The header image loads after start; the wait passes once the ImageView holds a drawable.
        waitFor(() -> header.getDrawable() != null);
        drawer.getMenu().performIdentifierAction(R.id.navInstagram, 0);
        assertEquals("https://www.instagram.com/example", shadowOf(main).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.navFacebook, 0);
        assertEquals("https://www.facebook.com/example", shadowOf(main).getNextStartedActivity().getDataString());

        // With the backend stopped, a fresh MainActivity starts nothing for either social item, so
        // those links depend on the backend's answer.
        backend.stop();
        MainActivity offline = open(MainActivity.class);
        drawer(offline).performIdentifierAction(R.id.navInstagram, 0);
        drawer(offline).performIdentifierAction(R.id.navFacebook, 0);
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void aFailedAnswerShowsItsMessage() {
        // Id 99 matches no exercise type, so the list screen is expected to show the backend's
        // failure message as a toast.
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ExerciseListActivity.class).putExtra("id", "99").putExtra("name", "None");
        open(ExerciseListActivity.class, unknown);
        toast("Exercise not found");
    }

    /** Tapping the exercise's image opens it full screen; a tap outside it closes that screen. */
    private static void fullImage(Activity detail, int image, String extra) {
        detail.findViewById(image).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still build the
        // full-screen activity from it after the extra is checked.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("http://backend.example/web-admin/uploads/exercise.png", intent.getStringExtra(extra));
        OpenGifActivity full = (OpenGifActivity) next();
        full.findViewById(R.id.llParent).performClick();
        // Clicking the parent layout, outside the image, finishes the full-screen activity.
        assertTrue(full.isFinishing());
    }
}
