/*
 * Covers buying ad removal, a plan and a membership. In each case a guest is sent to HomeActivity.
 * A signed-in user instead goes through the promo-code dialog to a pay page whose URL carries the
 * type, user, amount and item. Each purchase runs twice: first with a code that leaves the total
 * unchanged, then with one that lowers it. After that the paid helper is called and the test
 * checks what the app stores and shows. stored reads the same preferences the app writes, and
 * fatBurn opens plan 2 as locked.
 */
package com.melvevo.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melvevo.city.Activity.HomeActivity;
import com.melvevo.city.Activity.MainActivity;
import com.melvevo.city.Activity.PlanDetailActivity;
import com.melvevo.city.Activity.RegisterSuccessActivity;
import com.melvevo.city.Activity.StatusActivity;
import com.melvevo.city.Activity.WebViewActivity;
import com.melvevo.city.Utility.SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The three purchases, from their start to the pay page, and their paid paths. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends ScreenTestBase {

    /**
     * Every pay page starts with this base; the three tests show type 1 for ad removal, 2 for a
     * membership and 3 for a plan.
     */
    private static final String PORTAL = "https://pay-portal.example/web-admin/instapay/index.php?";
    private final SharePreference stored = new SharePreference(RuntimeEnvironment.getApplication());
    private final Intent fatBurn = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class)
            .putExtra("planId", "2").putExtra("planTitle", "Fat Burn").putExtra("planLock", "0");

    @Test
    public void removeAds() {
        MainActivity guest = open(MainActivity.class);
        // As a guest the exercise tab shows its ad, and of the first three health tips only row 1
        // has one.
        assertEquals(View.VISIBLE, tab(guest, 0).findViewById(R.id.adView).getVisibility());
        RecyclerView tips = tab(guest, 5).findViewById(R.id.recyclerView1);
        assertEquals("GONE VISIBLE GONE", ads(tips));
        removeAdsDialog(guest, "₹99").findViewById(R.id.btnContinue).performClick();
        assertTrue(next() instanceof HomeActivity);

        MainActivity main = (MainActivity) signIn("asha@example.com", "asha1234");
        removeAdsDialog(main, "₹99").findViewById(R.id.btnContinue).performClick();
        // FIT gives no discount here: the total stays ₹ 99 and the pay page's amount is 99.
        Dialog promo = promoDialog("", "FIT", "₹ 99");
        promo.findViewById(R.id.btnPromo).performClick();
        assertEquals(PORTAL + "type=1&userid=1&amount=99", payPage());
        removeAdsDialog(main, "₹99").findViewById(R.id.btnContinue).performClick();
        // ADS50 halves this purchase: 99 × 0.5 = 49.5.
        promoDialog(null, "ADS50", "₹ 49.5").findViewById(R.id.btnPromo).performClick();
        WebViewActivity pay = (WebViewActivity) next();
        assertEquals(PORTAL + "type=1&userid=1&amount=49.5", loadedUrl(pay));

        paid(pay, "pay_ads_1");
        assertTrue(next() instanceof HomeActivity);
        // After the ad payment the app returns home and the stored user id is empty. Signing in
        // again is needed, and it now lands on StatusActivity.
        assertEquals("", stored.getUserId());
        assertTrue(signIn("asha@example.com", "asha1234") instanceof StatusActivity);
        MainActivity adFree = open(MainActivity.class);
        // For the ad-free user, the ad views on tabs 0 and 1 and on every checked tip row are
        // gone.
        assertEquals(View.GONE, tab(adFree, 0).findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, tab(adFree, 1).findViewById(R.id.adView).getVisibility());
        assertEquals("GONE GONE GONE", ads(tab(adFree, 5).findViewById(R.id.recyclerView1)));
    }

    @Test
    public void buyAPlan() {
        PlanDetailActivity asGuest = open(PlanDetailActivity.class, fatBurn);
        asGuest.findViewById(R.id.btnPlanBuy).performClick();
        assertTrue(next() instanceof HomeActivity);

        MainActivity main = (MainActivity) signIn("ben@example.com", "ben1234");
        PlanDetailActivity plan = open(PlanDetailActivity.class, fatBurn);
        waitFor(() -> text(plan, R.id.txtAbPlanAmount).equals("₹499"));
        row(plan.findViewById(R.id.recyclePlanWeek), 0).performClick();
        toast("Please purchase plan");
        plan.findViewById(R.id.btnPlanBuy).performClick();
        // ADS50 does not lower a plan, so the total stays ₹ 499; PLAN10 then gives 499 × 0.9 =
        // 449.1.
        promoDialog("", "ADS50", "₹ 499").findViewById(R.id.btnPromo).performClick();
        assertEquals(PORTAL + "type=3&userid=2&amount=499&plan=2", payPage());
        plan.findViewById(R.id.btnPlanBuy).performClick();
        promoDialog(null, "PLAN10", "₹ 449.1").findViewById(R.id.btnPromo).performClick();
        WebViewActivity pay = (WebViewActivity) next();
        assertEquals(PORTAL + "type=3&userid=2&amount=449.1&plan=2", loadedUrl(pay));

        // The unlock-by-membership button switches the main screen's pager to tab 3.
        plan.findViewById(R.id.btnUnlockMember).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        paid(pay, "pay_plan_1");
        // After the pause, the next started activity is MainActivity on the plan tab, where plan
        // row 2 is now Fat Burn and unlocked.
        pause(300);
        MainActivity back = (MainActivity) next();
        assertEquals(2, ((ViewPager) back.findViewById(R.id.viewpager)).getCurrentItem());
        View bought = row(tab(back, 2).findViewById(R.id.recycler), 2);
        assertEquals("Fat Burn", text(bought, R.id.txtPlanName));
        assertEquals(View.VISIBLE, bought.findViewById(R.id.imgUnock).getVisibility());
    }

    @Test
    public void buyAMembership() {
        MainActivity guest = open(MainActivity.class);
        View tab = tab(guest, 3);
        ViewGroup cards = cards(tab);
        // The quotes text is awaited so the tab's data has arrived before the cards are read.
        waitFor(() -> text(tab, R.id.txtQuotes).length() > 0);
        View card = cards.getChildAt(1);
        assertEquals("3 Months 2499 Diet plan Workout plan and trainer support", text(card, R.id.txtMonth) + " "
                + text(card, R.id.txtRupees) + " " + text(card, R.id.txtDiet) + " " + text(card, R.id.txtWorkout));
        // The plan link on the membership tab moves the pager to tab 2.
        tab.findViewById(R.id.txtPlan).performClick();
        assertEquals(2, ((ViewPager) guest.findViewById(R.id.viewpager)).getCurrentItem());
        cards.getChildAt(0).findViewById(R.id.btnBuy).performClick();
        assertTrue(next() instanceof HomeActivity);

        MainActivity main = (MainActivity) signIn("asha@example.com", "asha1234");
        ViewGroup memberCards = cards(tab(main, 3));
        memberCards.getChildAt(0).findViewById(R.id.btnBuy).performClick();
        promoDialog("", "PLAN10", "₹ 999").findViewById(R.id.btnPromo).performClick();
        assertEquals(PORTAL + "type=2&userid=1&amount=999&package_id=1", payPage());
        memberCards.getChildAt(0).findViewById(R.id.btnBuy).performClick();
        // PLAN10 leaves a membership at ₹ 999, while MEMBER20 gives 999 × 0.8 = 799.2.
        promoDialog(null, "MEMBER20", "₹ 799.2").findViewById(R.id.btnPromo).performClick();
        WebViewActivity pay = (WebViewActivity) next();
        assertEquals(PORTAL + "type=2&userid=1&amount=799.2&package_id=1", loadedUrl(pay));

        // An unpaid result only brings a toast; the same pay activity is then given the paid
        // result, which leads to RegisterSuccessActivity.
        thankyou(pay, "unpaid");
        toast("No payment was made");
        paid(pay, "pay_member_1");
        assertTrue(next() instanceof RegisterSuccessActivity);
        signIn("asha@example.com", "asha1234");
        // After signing in again, the stored member status is 1 and the expiry 0.
        assertEquals("1 0", stored.getMemberStatus() + " " + stored.getExpire());
    }

    @Test
    public void nothingIsSoldWhileItsPriceIsMissing() {
        // A stored user id and token make the app treat the user as signed in, so the purchase
        // paths are reached with the backend stopped.
        stored.setUserId("1");
        stored.setToken("token");
        backend.stop();
        MainActivity main = open(MainActivity.class);
        drawer(main).performIdentifierAction(R.id.navRemoveAds, 0);
        // With no price loaded, the remove-ads item shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());

        PlanDetailActivity plan = open(PlanDetailActivity.class, fatBurn);
        plan.findViewById(R.id.btnPlanBuy).performClick();
        // The plan's promo dialog still opens, but continuing from it starts no pay page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPromo).performClick();
        assertNull(shadowOf(plan).getNextStartedActivity());
    }

    /** The membership tab's cards, once the premium plans have come. */
    private static ViewGroup cards(View tab) {
        ViewGroup pager = tab.findViewById(R.id.ec_pager_element);
        // The membership pager's first child is the page of cards; it is ready once it holds two
        // cards.
        waitFor(() -> pager.getChildCount() > 0 && ((ViewGroup) pager.getChildAt(0)).getChildCount() == 2);
        return (ViewGroup) pager.getChildAt(0);
    }

    private static Dialog removeAdsDialog(MainActivity main, String price) {
        waitFor(() -> {
            // The menu action is repeated on each check because it shows nothing until the price
            // has loaded. The wait ends once a showing dialog holds the amount view.
            drawer(main).performIdentifierAction(R.id.navRemoveAds, 0);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && shown.findViewById(R.id.txtAmount) != null;
        });
        // The amount is read from the dialog's root view so that text can look it up by id.
        assertEquals(price, text(ShadowDialog.getLatestDialog().findViewById(R.id.txtAmount).getRootView(), R.id.txtAmount));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * In the open promo-code dialog: applying an empty code names the field (when emptyError is
     * given), then the code is applied and the total is shown.
     */
    private static Dialog promoDialog(String emptyError, String code, String total) {
        Dialog promo = ShadowDialog.getLatestDialog();
        // Passing null skips the empty-code check, as the second round of each purchase does.
        if (emptyError != null) {
            promo.findViewById(R.id.btnApplyCod).performClick();
            assertEquals("PromoCode Require", ((EditText) promo.findViewById(R.id.edtPromo)).getError().toString());
        }
        ((EditText) promo.findViewById(R.id.edtPromo)).setText(code);
        promo.findViewById(R.id.btnApplyCod).performClick();
        // The discounted total row becomes visible after the code's answer arrives, so the test
        // waits for it before reading the total.
        waitFor(() -> promo.findViewById(R.id.llTotal).getVisibility() == View.VISIBLE);
        assertEquals(total, ((TextView) promo.findViewById(R.id.txtLessAmt)).getText().toString());
        return promo;
    }

    private static String payPage() {
        // Takes the next started activity, which is expected to be the pay page, and returns the
        // URL its WebView last loaded.
        return loadedUrl(next());
    }

    private static String loadedUrl(Activity pay) {
        return shadowOf((WebView) pay.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String ads(RecyclerView tips) {
        StringBuilder ads = new StringBuilder();
        // Only the first three tip rows are checked, and their ad visibility is joined with single
        // spaces, for example "GONE VISIBLE GONE".
        for (int i = 0; i < 3; i++) {
            ads.append(i == 0 ? "" : " ").append(row(tips, i).findViewById(R.id.adView).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
        }
        return ads.toString();
    }
}
