/*
 * Runs the app's main screen: a navigation drawer, a toolbar and a six-tab view pager of
 * fragments. onCreate wires the views, then starts background POST requests (ad price, drawer
 * header image, ad payment check, social links, key). Their callbacks fill fields that the drawer
 * handlers read later, so items that depend on those fields do nothing until the responses arrive.
 * Drawer item visibility comes from the membership, expiry, ad and login values in
 * SharePreference, and is refreshed on each drawer state change once the Firebase instance id call
 * succeeds. The remove-ads item leads through an optional promo-code dialog to WebViewActivity
 * with either the full or the discounted amount.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.melvevo.city.API.CallAPiActivity;
import com.melvevo.city.Fragment.ExerciseFragment;
import com.melvevo.city.Fragment.FreeWorkoutFragment;
import com.melvevo.city.Fragment.HealthTipsFragment;
import com.melvevo.city.Fragment.MemberShipFragment;
import com.melvevo.city.Fragment.PlanFragment;
import com.melvevo.city.Fragment.UtilityFragment;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Interface.LeaveListener;
import com.melvevo.city.R;
import com.melvevo.city.Utility.AppDialogs;
import com.melvevo.city.Utility.SharePreference;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Containers inside the promo-code dialog. They are reassigned each time that dialog is built,
     * so promoCodes() always updates the most recently shown dialog.
     */
    private LinearLayout llPromoCode,llTotal;
    /**
     * Static, so it refers to the pager of the most recently created MainActivity. Tab indexes
     * follow the order in setupViewPager: 1 is Free Workout, 2 Plan, 3 Membership, 5 Health Tips.
     */
    public static ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * dialog shows the remove-ads price and dialog2 the promo-code entry. dialog2 is a field so
     * the promoCodes() callbacks can dismiss it.
     */
    private Dialog dialog,dialog2;

    /**
     * The drawer's menu, taken from navigationView in initData(). Every visibility toggle in this
     * class goes through it.
     */
    private Menu menus;
    /**
     * Launch extras read in initData() to choose the starting tab. The first one that matches its
     * expected value wins.
     */
    private String status, notify,close = "",plans;
    private String payError;
    public ImageView ivBack;
    /**
     * facebook and insta stay null until Social() succeeds, and the matching drawer items only
     * open a link once they are non-null. code holds the text typed into the promo field, which
     * promoCodes() sends.
     */
    private String facebook,insta,code;
    private DrawerLayout drawer;
    LoginActivity loginActivity;
    CallAPiActivity callAPiActivity;
    public ImageView menu;
    public TextView txtHeader;
    public Toolbar toolbar;
    FragmentManager manager;
    AppDialogs appDialogs;

    public TextView txtSuccess,txtFalse;
    /**
     * Filled from the login.php response in the no-argument doLogin(). member "0" makes that
     * method clear the stored session.
     */
    private String userid, member,adStstus,AdPayid,promoAmt;
    /**
     * Ad removal price as text from ad-price.php. While it is null the remove-ads drawer item
     * opens nothing.
     */
    private String amounts;
    public ImageView ivLogo,imgPrem;
    private Button btnPromo;
    /**
     * Static context set in initData(). Each API call casts it to Activity, so initData() must run
     * before any of the request methods.
     */
    public static Context mContext;
    /**
     * amont is the parsed price and payment is 100 times it. For example, "49.5" gives 49.5f and
     * 4950.0f.
     */
    private float payment,amont;
    AlertDialog.Builder builder;
    SharePreference preference;
    AlertDialog.Builder trainerAlert;
    public TextView txtLessAmt;
    ImageView headerImg;
    /**
     * userName comes from the login response; razorpayKey holds the key field returned by Key().
     */
    private String userName, razorpayKey;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        manager = getSupportFragmentManager();
        callAPiActivity = new CallAPiActivity(this);
        appDialogs = new AppDialogs(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // navigationView is needed before initData(), which reads its menu, so it is looked up
        // here rather than in initComponent().
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        initComponent();
        initData();
        initClick();
        initActionBar("Fitter City");
        adSuccess();
        ImageLoad();
        Social();
        Key();
        // The drawer listener is installed only after the instance id request succeeds. Until
        // then, opening the drawer does not refresh item visibility or re-check the login.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        // The token is read here but not kept; the three-argument doLogin()
                        // fetches its own copy.
                        instanceIdResult.getToken();
                        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
                            @Override
                            public void onDrawerSlide(View view, float v) {

                            }

                            @Override
                            public void onDrawerOpened(View view) {

                            }

                            @Override
                            public void onDrawerClosed(View view) {

                            }

                            // Runs on every drawer state change (dragging, settling, idle), so
                            // each open or close re-applies the visibility rules and may send the
                            // login requests again.
                            @Override
                            public void onDrawerStateChanged(int newState) {

                                // Member status "1" shows the member-only items. With a stored
                                // email, both login variants are posted; either one resets the
                                // session if the server answers member "0".
                                if (preference.getMemberStatus()!= null && preference.getMemberStatus().matches("1")){
                                    if (!preference.getEmail().isEmpty()) {
                                        doLogin(preference.getEmail(), preference.getToken(), preference.getLogin());
                                        doLogin();
                                    }
                                    menus.findItem(R.id.navMyWorkOut).setVisible(true);
                                    menus.findItem(R.id.navDietPlans).setVisible(true);
                                    menus.findItem(R.id.navTrainerSupport).setVisible(true);
                                }else {
                                    menus.findItem(R.id.navMyWorkOut).setVisible(false);
                                    menus.findItem(R.id.navDietPlans).setVisible(false);
                                    menus.findItem(R.id.navTrainerSupport).setVisible(false); }

                                // The membership form item needs both member status "1" and expire
                                // "1". It is hidden if either value is null or differs.
                                if (preference.getMemberStatus()!= null && preference.getExpire() != null && preference.getMemberStatus().matches("1") && preference.getExpire().matches("1")) {
                                    menus.findItem(R.id.navMembershipForm).setVisible(true);
                                }else {
                                    menus.findItem(R.id.navMembershipForm).setVisible(false);
                                }

                                // Ad status "1" means ads were already removed, so the purchase
                                // item is hidden. A null status keeps it visible.
                                if (preference.getAdStatus()!= null && preference.getAdStatus() .matches("1")){
                                    menus.findItem(R.id.navRemoveAds).setVisible(false);
                                }else {
                                    menus.findItem(R.id.navRemoveAds).setVisible(true);
                                }
                            }
                        });
                    }
                });

    }

   /**
    * Fragments are added in tab order, and each title becomes that tab's label once
    * TabLayout.setupWithViewPager reads getPageTitle.
    */
   private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ExerciseFragment(), "Exercise");
        adapter.addFragment(new FreeWorkoutFragment(), "Free Workout");
        adapter.addFragment(new PlanFragment(), "Plan");
        adapter.addFragment(new MemberShipFragment(), "Membership");
        adapter.addFragment(new UtilityFragment(), "Utility");
        adapter.addFragment(new HealthTipsFragment(), "Health Tips");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

         if (id == R.id.navStatus) {
            Intent intentPh = new Intent(MainActivity.this, StatusActivity.class);
            startActivity(intentPh);
        }
        else if (id == R.id.navFreeWorkoutPlans) {
            viewPager.setCurrentItem(1);
        }
        else if (id == R.id.navMyWorkOut) {
            // Only member status "1" opens the weekly workout screen. Otherwise the item is hidden
            // at once rather than waiting for the next drawer refresh.
            if (!preference.getMemberStatus().isEmpty() && preference.getMemberStatus()!= null && preference.getMemberStatus().matches("1")){
                Intent intentPh7 = new Intent(MainActivity.this, WeeksActivity.class);
                intentPh7.putExtra("parent","workout");
                startActivity(intentPh7); }else {
                menus.findItem(R.id.navMyWorkOut).setVisible(false);
            }
        }
        else if (id == R.id.navDietPlans) {
            // Unlike the workout item, this only needs a non-empty member status, so any value
            // other than an empty string opens the diet plans.
            if (!preference.getMemberStatus().isEmpty() && preference.getMemberStatus()!= null){
                Intent intentPh8 = new Intent(MainActivity.this, DietPlanActivity.class);
                startActivity(intentPh8); }else {
                menus.findItem(R.id.navDietPlans).setVisible(false); }
        }
        else if (id == R.id.navMembership) {
            viewPager.setCurrentItem(3);
        }
        else if (id == R.id.navTrainerSupport) {

            if (!preference.getMemberStatus().isEmpty() && preference.getMemberStatus()!= null) {
                Intent intentPh9 = new Intent(MainActivity.this, TrainerSupportActivity.class);
                startActivity(intentPh9);
            } else {
                menus.findItem(R.id.navTrainerSupport).setVisible(false);
            }
        }
        else if (id == R.id.navLogin) {
            Intent intentPh3 = new Intent(MainActivity.this, HomeActivity.class);
            startActivity(intentPh3);
        }
        else if (id == R.id.navPrivacyPolicy) {
            Intent intentPh5 = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
            startActivity(intentPh5);
        }
        else if (id == R.id.navRegister) {
            Intent intentPh4 = new Intent(MainActivity.this, RegisterActivity.class);
            startActivity(intentPh4);
        }
        else if (id == R.id.navShare) {
            // A plain text share intent started directly, without a chooser, so the system decides
            // how to pick the receiving app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Fitter city app");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Checkout the " + "FitterCity" + " app on Google play store " + "https://play.google.com/store/apps/details?id=com.melvevo.city&hl=en");
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if (id == R.id.navAbout) {
            Intent intentPh6 = new Intent(MainActivity.this, AboutUsActivity.class);
            startActivity(intentPh6);
        }
        else if (id == R.id.navInstagram && insta != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(insta)));
        }
        else if (id == R.id.navFacebook && facebook != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebook)));
        }
        else if (id == R.id.navLogOut) {
            // The listener's onSubmit is empty here, so whatever the logout dialog does happens
            // inside AppDialogs.
            appDialogs.showLogoutDialog(MainActivity.this, new LeaveListener() {
                @Override
                public void onSubmit(Dialog customDialog, String leaveString, String reasonString) {
                }
            });
        }
        else if (id == R.id.navRemoveAds && amounts != null) {
            dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_remove_ads);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            Button btnContinue = dialog.findViewById(R.id.btnContinue);
            TextView txtAmount = dialog.findViewById(R.id.txtAmount);
            txtAmount.setText("₹"+amounts);
            btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // With no stored user id or token, the user is sent to HomeActivity in a new
                    // task that clears the back stack, so Back does not return here.
                    if (preference.getUserId().isEmpty() || preference.getToken().isEmpty() || preference.getUserId() == null)
                    {
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else {
                        dialog2 = new Dialog(MainActivity.this);
                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog2.setContentView(R.layout.custom_promocode);
                        dialog2.setCanceledOnTouchOutside(true);
                        Button btnApplyCode = dialog2.findViewById(R.id.btnApplyCod);
                        EditText edtPromo = dialog2.findViewById(R.id.edtPromo);
                        txtSuccess = dialog2.findViewById(R.id.txtSuccess);
                        llPromoCode = dialog2.findViewById(R.id.llPromoCode);
                        llTotal = dialog2.findViewById(R.id.llTotal);
                        btnPromo = dialog2.findViewById(R.id.btnPromo);

                        txtFalse = dialog2.findViewById(R.id.txtFalse);
                        txtLessAmt = dialog2.findViewById(R.id.txtLessAmt);

                        // The default pay action charges the full price. promoCodes() replaces
                        // this listener after a promo check, so the amount sent depends on the
                        // latest check.
                        btnPromo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog2.dismiss();
                                // Float.parseFloat turns the price text into a number, e.g. "99"
                                // gives 99.0 and payment 9900.0. Only the original string is
                                // passed to WebViewActivity.
                                amont = Float.parseFloat(amounts);
                                payment = amont * 100;
                                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                intent.putExtra("amount",amounts);
                                intent.putExtra("userId",preference.getUserId());
                                // type "1" goes with both the full-price and the discounted
                                // payment launches in this class.
                                intent.putExtra("type","1");
                                startActivity(intent);
                            }
                        });

                        btnApplyCode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty code only sets an inline error and sends no request.
                                // Any other text is checked by promoCodes() through the shared
                                // code field.
                                code = edtPromo.getText().toString();
                                if (code.isEmpty()) {
                                    edtPromo.setError("PromoCode Require");
                                } else {
                                    promoCodes();
                                }
                            }
                        });
                        dialog2.show();
                    }
                }
            });
            dialog.show();
        }
        else if (id == R.id.navMembershipForm) {
            // The membership form opens only for a non-empty member status together with expire
            // "1". Otherwise the item is hidden.
            if (!preference.getMemberStatus().isEmpty() && preference.getMemberStatus()!= null && preference.getExpire().matches("1")) {
                Intent intentPh11 = new Intent(MainActivity.this, MemberShipFormActivity.class);
                startActivity(intentPh11);
            } else { menus.findItem(R.id.navMembershipForm).setVisible(false); }
        }

        // The drawer is looked up again here instead of using the drawer field; both come from
        // R.id.drawer_layout.
        DrawerLayout drawer1 = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer1.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Keeps fragments and titles in two parallel lists. Index i in one list always matches index i
     * in the other, because addFragment is the only place either list grows.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance created in setupViewPager. FragmentStatePagerAdapter may
            // destroy and recreate pages, but this list keeps the same objects.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Takes over the toolbar as the action bar and turns off the default title and up arrow, so
     * txtHeader alone shows the title. It uses imgPrem, so initComponent() must run first.
     */
    public void initActionBar(String headerTitle) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtHeader = (TextView) toolbar.findViewById(R.id.txtHeader);
        ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        txtHeader.setText(headerTitle);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        // The back arrow is hidden on this screen. Its listener only takes effect if the view is
        // made visible, and then it behaves like the system Back key.
        ivBack.setVisibility(View.GONE);
        imgPrem.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private NavigationView navigationView;

    /**
     * Looks up views and creates the two dialog builders. onBackPressed() reuses builder, so it
     * must exist before the first Back press.
     */
    private void initComponent() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        headerImg = findViewById(R .id.headerImg);
        ivLogo = findViewById(R.id.ivLogo);
        imgPrem = findViewById(R.id.imgPrem);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        builder = new AlertDialog.Builder(this);
        trainerAlert = new AlertDialog.Builder(this);

    }

    /**
     * menu is assigned in initData(), so this method must run after it or the listener would be
     * set on a null view.
     */
    private void initClick(){
        imgPrem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The premium icon jumps straight to the Membership tab, index 3.
                viewPager.setCurrentItem(3);
            }
        });
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the drawer: it closes it when open and opens it otherwise.
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Besides wiring state, this method reads the launch intent to pick a starting tab, starts the
     * ad price request and sets the login-related drawer items from stored credentials.
     */
    private void initData() {
        callAPiActivity = new CallAPiActivity(this);
        mContext = this;
        preference = new SharePreference(this);
        menus = navigationView.getMenu();
        initActionBar("Fitter City");
        menu = (ImageView) findViewById(R.id.menu);
        menu.setVisibility(View.VISIBLE);
        ivLogo.setVisibility(View.VISIBLE);

        manager = getSupportFragmentManager();
        callAPiActivity = new CallAPiActivity(this);
        appDialogs = new AppDialogs(this);
        loginActivity = new LoginActivity();
        setupViewPager(viewPager);

        Intent intent = getIntent();
        status = intent.getStringExtra("Premium");
        payError = intent.getStringExtra("payError");
        notify = intent.getStringExtra("notify");
        close = intent.getStringExtra("close");
        plans = intent.getStringExtra("plan");
        // matches() compares the whole string as a regular expression. These values contain no
        // special characters, so each one only matches that exact text. Three different extras all
        // open the Membership tab.
        if (status != null && status.matches("fromStatus")) {
            viewPager.setCurrentItem(3);
        } else if (payError != null && payError.matches("memPayError")) {
            viewPager.setCurrentItem(3);
        } else if (notify != null && notify.matches("memberShip")) {
            viewPager.setCurrentItem(3);
        } else if (close != null && close.matches("cls")){
            viewPager.setCurrentItem(5);
        } else if (plans != null && plans.matches("plan")){
            viewPager.setCurrentItem(2);
        }
        // Called after setCurrentItem so the tab strip reflects the adapter set just above and the
        // selected page.
        tabLayout.setupWithViewPager(viewPager);

        adPrice();
        // An empty user id or token counts as logged out: Login and Register are shown and Log Out
        // is hidden. Otherwise it is the reverse.
        if (preference.getUserId().isEmpty() || preference.getToken().isEmpty()){
            menus.findItem(R.id.navLogOut).setVisible(false);
            menus.findItem(R.id.navLogin).setVisible(true);
            menus.findItem(R.id.navRegister).setVisible(true);
        }else {
            menus.findItem(R.id.navLogOut).setVisible(true);
            menus.findItem(R.id.navLogin).setVisible(false);
            menus.findItem(R.id.navRegister).setVisible(false);
        }

    }

    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The shared builder is set up again on each press. Each call replaces the earlier
            // message and button listeners, so repeated presses do not stack handlers.
            builder.setMessage("Do you want to close this application ?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent main_intent = new Intent(Intent.ACTION_MAIN);
                                    main_intent.addCategory(Intent.CATEGORY_HOME);
                                    main_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(main_intent);
                                }
                            })
                    .setNegativeButton("No", null);
            AlertDialog dialog = builder.create();
            dialog.setTitle("Alert");
            dialog.show();
        }
    }

    /**
     * Fetches the ad removal price. A success status, compared without regard to case, stores
     * price in amounts. A failure leaves it unchanged, which keeps the remove-ads item from
     * opening.
     */
    private void adPrice() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "ad-price.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                if (response.getString("status").equalsIgnoreCase("success")) {
                    amounts = response.getString("price");
                }
            }
            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Each network retry sends the same request again. This method keeps no retry
                // count of its own.
                adPrice();
            }
        });
    }

    private void ImageLoad() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The image is loaded into the header view of navigationView, since the drawer header
        // lives in that view's layout. The lookup on the activity's own views is replaced on
        // success.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "drawer-img.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                headerImg = (ImageView) findViewById(R.id.headerImg);
                if (response.getString("status").equals("success")) {

                    headerImg = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.headerImg);
                    String image = response.getString("image");
                    // Glide loads the returned image address asynchronously and binds it to the
                    // activity, so the request stops with the activity's lifecycle.
                    Glide.with(MainActivity.this).load(image).into(headerImg);
                }
            }

            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
                // The only request in this class that tells the user about a failure, using the
                // server's message field.
                Toast.makeText(MainActivity.this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                ImageLoad();
            }
        });
    }

    /**
     * Confirms an earlier ad-removal payment with the stored user id, token and payment id. On
     * success it hides the remove-ads item, which needs menus from initData().
     */
    private void adSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            // security is "0" here, while every other request in this class sends "1".
            jsonObject.put("security", "0");
            jsonObject.put("userid", preference.getUserId());
            jsonObject.put("token", preference.getToken());
            jsonObject.put("payment_id", preference.getAdPayId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "ad-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                if (response.getString("status").equals("success")) {
                    menus.findItem(R.id.navRemoveAds).setVisible(false);
                }
            }

            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                adSuccess();
            }
        });
    }

    /**
     * Sends the entered code with the current full price. The reply updates the promo dialog and
     * decides which amount the pay button sends.
     */
    private void promoCodes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security","1");
            jsonObject.put("category","1");
            jsonObject.put("promocode", code);
            jsonObject.put("amount",amounts);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "apply-promocode.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                // On success the code entry row is hidden and the discounted total from
                // data.final_amount is shown. The pay button then switches to that amount.
                if (response.getString("status").equals("success")) {
                    JSONObject data = response.getJSONObject("data");
                    promoAmt = data.getString("final_amount");
                    llPromoCode.setVisibility(View.GONE);
                    txtSuccess.setVisibility(View.VISIBLE);
                    llTotal.setVisibility(View.VISIBLE);
                    txtFalse.setVisibility(View.GONE);
                    txtLessAmt.setText("₹ "+promoAmt);
                    btnPromo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The discounted launch only happens when final_amount is non-empty.
                            // Otherwise tapping the button does nothing, not even dismiss the
                            // dialog.
                            if (promoAmt != null && !promoAmt.isEmpty()) {
                                dialog2.dismiss();
                                amont = Float.parseFloat(promoAmt);
                                payment = amont * 100;
                                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                                intent.putExtra("amount", promoAmt);
                                intent.putExtra("userId", preference.getUserId());
                                intent.putExtra("type", "1");
                                startActivity(intent);
                            }

                        }
                    });
                }
            }
            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
                // A rejected code shows the failure text and the full price, and resets the pay
                // button to charge amounts. A later successful retry can switch it back to the
                // discount.
                txtFalse.setVisibility(View.VISIBLE);
                llTotal.setVisibility(View.VISIBLE);
                txtSuccess.setVisibility(View.GONE);
                txtLessAmt.setText("₹ "+amounts);
                btnPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog2.dismiss();
                        amont = Float.parseFloat(amounts);
                        payment = amont * 100;
                        Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                        intent.putExtra("amount",amounts);
                        intent.putExtra("userId",preference.getUserId());
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }
                });
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                promoCodes();
            }
        });
    }

    /**
     * Loads the links used by the Instagram and Facebook drawer items. A failure leaves them null,
     * which disables those items.
     */
    private void Social() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "social.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                if (response.getString("status").equals("success")) {
                    JSONObject data = response.getJSONObject("data");
                    facebook = data.getString("fb");
                    insta = data.getString("insta");
                }
            }

            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                Social();
            }
        });
    }

    private void Key() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other requests, the success handler reads razorpay_key without checking
        // status.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "key.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                razorpayKey = response.getString("razorpay_key");

            }
            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                Key();
            }
        });
    }

    /**
     * Re-checks a login by email through login.php, sending the current Firebase token, sc_type
     * and the stored user name. The token is saved to preferences before the request is built.
     */
    private void doLogin(String edtLoginEmail, String s1, final String type) {
        // The deprecated synchronous getToken() may return null before a token is ready; that
        // value is both stored and sent.
        String finalRefreshedToken =  FirebaseInstanceId.getInstance().getToken();//fcm token refresh
        preference.setToken(finalRefreshedToken);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", edtLoginEmail);
            jsonObject.put("token", finalRefreshedToken);
            jsonObject.put("security","1");
            jsonObject.put("sc_type",type);
            jsonObject.put("username",preference.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "login.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                if (response.getString("status").equalsIgnoreCase("success")) {
                    SharedPreferences pref = getSharedPreferences("myPref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    response.getString("id");
                    String member = response.getString("member");
                    response.getString("ad");
                    pref.edit().putBoolean("loggedin", true).apply();
                    // member "0" ends the session. The "myPref" file is emptied through the
                    // editor, SharePreference is cleared, and a new MainActivity replaces this one
                    // so menus are rebuilt from the cleared state.
                    if (member.matches("0")) {
                        pref.edit().putBoolean("loggedin", false).commit();
                        editor.clear();
                        editor.commit();
                        preference.clearPreferences();
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }
            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                // A retry passes the token fetched for the first attempt, but the method fetches a
                // fresh token again on entry anyway.
                doLogin(edtLoginEmail,finalRefreshedToken,type);
            }
        });
    }

    /**
     * Logs in again with the stored email, password and token, and keeps the returned id, member
     * flag, ad flag and user name in fields. member "0" triggers the same reset and restart as the
     * email variant.
     */
    public void doLogin() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", preference.getEmail());
            jsonObject.put("password", preference.getPassword());
            jsonObject.put("token", preference.getToken());
            jsonObject.put("security","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "login.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject response) throws JSONException, IOException {
                if (response.getString("status").equalsIgnoreCase("success")) {
                    SharedPreferences pref = getSharedPreferences("myPref", 0);
                    SharedPreferences.Editor editor = pref.edit();
                    userid = response.getString("id");
                    member = response.getString("member");
                    adStstus = response.getString("ad");
                    userName = response.getString("username");
                    // commit() writes synchronously, so the flag is saved before the member check
                    // that follows.
                    pref.edit().putBoolean("loggedin", true).commit();
                    if (member.matches("0")) {
                        pref.edit().putBoolean("loggedin", false).commit();
                        editor.clear();
                        editor.commit();
                        preference.clearPreferences();
                        startActivity(new Intent(MainActivity.this, MainActivity.class));
                        finish();
                    }

                }
            }
            @Override
            public void onFailureResult(JSONObject response) throws JSONException {
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                doLogin();
            }
        });
    }

}
