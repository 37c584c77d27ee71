/*
 * Shows one workout plan fetched from the server and lets a signed-in user apply a promo code and
 * start payment in a web view. onCreate binds the views, then initData reads the plan id, title
 * and lock flag from the launching intent and requests plan-detail, whose response fills the
 * views, stores the price in amt and builds the week grid. The buy button opens a promo dialog
 * whose views are kept in fields, so the later apply-promocode callback can rebind the dialog's
 * pay button to the discounted or the original price. The plan-detail, key and promo responses
 * arrive asynchronously, so code reading amt or the dialog fields must allow for a response that
 * has not come yet.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevo.city.Adapter.PlanWeekAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDetailActivity extends BaseActivity {
    private TextView txtPlanGoal, txtPlanDur, txtPlanReq;
    private ImageView planImg;
    private String planTitle = "";
    private TextView txtAbPlanAmount;
    private Button btnPlanBuy,btnUnlockMember;
    private TextView txtAboutPlan;
    private String planId;
    private String planPayid;
    /**
     * Holds the chosen price times 100 as a float, for example amt "499" gives amont 499.0 and
     * payment 49900.0.
     */
    private float payment;
    /**
     * Price string exactly as plan-detail returned it; null until that response arrives, and it is
     * both sent to apply-promocode and passed on to payment.
     */
    private String amt;
    private float amont;
    /**
     * planLock is the intent's lock flag, code is the promo text last submitted, and promoAmt is
     * the server's final_amount after a successful promo.
     */
    private String planLock, code, promoAmt;
    private RecyclerView recyclePlanWeek;
    private PlanWeekAdapter planWeekAdapter;
    private ArrayList<ExerciseData> planWeekArrayList;
    private LinearLayoutManager manager;
    private LinearLayout rllBtn, llPromoCode, llTotal;
    /**
     * These dialog views are reassigned on every buy tap, and promoCodes callbacks read the fields
     * when the response lands, so they always write into the most recently opened dialog.
     */
    private Dialog dialog4;
    private Button btnPromo;
    private TextView txtSuccess, txtFalse, txtLessAmt;
    /**
     * Filled by the key.php response; starts as an empty string and keeps it if that request
     * fails.
     */
    private String razorpayKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        // initComponent must run first because initData hides rllBtn and the plan-detail callback
        // writes into the bound views.
        initComponent();
        initData();
        initClickListeners();
        // Runs after initData because planTitle is only read from the intent there.
        initActionBar(planTitle);
        Key();
    }

    @Override
    public void initComponent() {
        btnPlanBuy = (Button) findViewById(R.id.btnPlanBuy);
        btnUnlockMember = (Button) findViewById(R.id.btnUnlockMember);
        txtAboutPlan = (TextView) findViewById(R.id.txtAboutPlan);
        txtPlanDur = (TextView) findViewById(R.id.txtPlanDur);
        txtPlanGoal = (TextView) findViewById(R.id.txtPlanGoal);
        txtPlanReq = (TextView) findViewById(R.id.txtPlanReq);
        txtAbPlanAmount = (TextView) findViewById(R.id.txtAbPlanAmount);
        planImg = (ImageView) findViewById(R.id.planImg);
        recyclePlanWeek = (RecyclerView) findViewById(R.id.recyclePlanWeek);
        rllBtn = (LinearLayout) findViewById(R.id.rllBtn);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        planId = intent.getStringExtra("planId");
        planTitle = intent.getStringExtra("planTitle");
        planLock = intent.getStringExtra("planLock");
        // Persists the id and lock flag to shared preferences before the detail request is sent.
        sharePreference.setPlanId(planId);
        sharePreference.setPlanLock(planLock);
        // matches needs the whole string to equal "1", so values like " 1" or "10" leave the
        // buttons visible; a missing extra is skipped by the null check.
        if (planLock != null && planLock.matches("1")) {
            rllBtn.setVisibility(View.GONE);
        }
        planDetails();
    }

    @Override
    public void initClickListeners() {

        btnUnlockMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and switches MainActivity's static pager to page index 3.
                finish();
                MainActivity.viewPager.setCurrentItem(3);
            }
        });

        btnPlanBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the token and the user id must be non-empty; otherwise the user is sent to
                // HomeActivity in a new task and this screen finishes without opening the dialog.
                if (!sharePreference.getToken().isEmpty() && !sharePreference.getUserId().isEmpty()) {
                    dialog4 = new Dialog(PlanDetailActivity.this);
                    dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog4.setContentView(R.layout.custom_promocode);
                    dialog4.setCanceledOnTouchOutside(false);
                    Button btnApply = (Button) dialog4.findViewById(R.id.btnApplyCod);
                    EditText edtPromo = (EditText) dialog4.findViewById(R.id.edtPromo);
                    txtSuccess = (TextView) dialog4.findViewById(R.id.txtSuccess);
                    llPromoCode = (LinearLayout) dialog4.findViewById(R.id.llPromoCode);
                    llTotal = (LinearLayout) dialog4.findViewById(R.id.llTotal);
                    btnPromo = (Button) dialog4.findViewById(R.id.btnPromo);
                    txtFalse = (TextView) dialog4.findViewById(R.id.txtFalse);
                    txtLessAmt = (TextView) dialog4.findViewById(R.id.txtLessAmt);

                    // Default pay action charges the full plan price; a promo response later
                    // replaces this listener.
                    btnPromo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog4.dismiss();
                            // amt is only set by the plan-detail response. Until it has come, or
                            // when it failed, the tap only closes the dialog.
                            if (amt == null) {
                                return;
                            }
                            // For amt "499" this gives amont 499.0 and payment 49900.0; a
                            // non-numeric amt throws NumberFormatException here.
                            amont = Float.parseFloat(amt);
                            payment = (amont * 100F);

                            planBuyPayment(amt);

                        }
                    });

                    btnApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored in a field because promoCodes reads code rather than taking
                            // it as a parameter.
                            code = edtPromo.getText().toString();
                            if (code.isEmpty()) {
                                // Only a zero-length entry is rejected; whitespace-only text is
                                // still sent to the server.
                                edtPromo.setError("PromoCode Require");
                            } else {
                                promoCodes();
                            }
                        }
                    });

                    dialog4.show();
                    dialog4.setCanceledOnTouchOutside(false);


                } else {
                    Intent intent = new Intent(PlanDetailActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    /**
     * Opens WebViewActivity with the amount string, user id, plan id and type "3"; this screen
     * stays on the back stack underneath.
     */
    private void planBuyPayment(String amount) {

        Intent intent = new Intent(PlanDetailActivity.this, WebViewActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("userId", sharePreference.getUserId());
        intent.putExtra("planId", planId);
        intent.putExtra("type", "3");

        startActivity(intent);
    }

    private void planDetails() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "1");
            jsonObject.put("plan", planId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without a progress indicator; the three callbacks below handle the server outcome
        // and a network retry.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan-detail.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // Each getString throws JSONException on a missing key, which stops binding before
                // later views are filled.
                JSONObject data = result.getJSONObject("data");
                String description = data.getString("content");
                String image = data.getString("image");
                String goal = data.getString("goal");
                String gender = data.getString("gender");
                String req = data.getString("req");
                // From here on the dialog's pay buttons and the promo request can use a real
                // price.
                amt = data.getString("amount");

                Glide.with(PlanDetailActivity.this).load(image).into(planImg);
                txtPlanGoal.setText(goal);
                txtPlanDur.setText(gender);
                txtPlanReq.setText(req);
                // Prefixes the rupee sign with no space, so "499" shows as ₹499.
                txtAbPlanAmount.setText("₹" + amt);
                // Converting the parsed HTML to a plain String drops its styling, and trim removes
                // the surrounding blank lines that paragraph tags produce.
                txtAboutPlan.setText(Html.fromHtml(description).toString().trim());

                // Each innerdata entry becomes one ExerciseData carrying only its id, dtotal and
                // etotal strings.
                JSONArray jsonArray = data.getJSONArray("innerdata");
                planWeekArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ExerciseData exerciseData = new ExerciseData();

                    exerciseData.setId(jsonObject.getString("id"));
                    exerciseData.setDtotal(jsonObject.getString("dtotal"));
                    exerciseData.setEtotal(jsonObject.getString("etotal"));

                    planWeekArrayList.add(exerciseData);
                }

                // With an empty innerdata array the recycler gets no layout manager or adapter and
                // stays blank; otherwise weeks are laid out two per row.
                if (planWeekArrayList.size() > 0) {
                    manager = new GridLayoutManager(getApplicationContext(), 2);
                    recyclePlanWeek.setLayoutManager(manager);
                    planWeekAdapter = new PlanWeekAdapter(getApplicationContext(), planWeekArrayList);
                    recyclePlanWeek.setAdapter(planWeekAdapter);

                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(PlanDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // A network retry re-sends the whole detail request.
                planDetails();
            }
        });
    }

    /**
     * Reports the payment id stored in preferences together with the user id, token and plan id; a
     * success status hides the buy and unlock buttons.
     */
    private void planSuccess() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "0");
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
            jsonObject.put("payment_id", sharePreference.getPlanPayId());
            jsonObject.put("plan", planId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                if (result.getString("status").equals("success")) {
                    rllBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(PlanDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                planSuccess();
            }
        });
    }

    /**
     * Checks the entered code against the current plan price; Android's JSONObject.put drops the
     * amount key when amt is still null.
     */
    private void promoCodes() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "1");
            jsonObject.put("category", "3");
            jsonObject.put("promocode", code);
            jsonObject.put("amount", amt);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "apply-promocode.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // A reply without status "success" leaves the dialog unchanged and the pay button
                // on its previous action.
                if (result.getString("status").equals("success")) {
                    JSONObject data = result.getJSONObject("data");
                    promoAmt = data.getString("final_amount");

                    // Hides the code entry row and shows the success text with the discounted
                    // total.
                    llPromoCode.setVisibility(View.GONE);
                    txtSuccess.setVisibility(View.VISIBLE);
                    llTotal.setVisibility(View.VISIBLE);
                    txtFalse.setVisibility(View.GONE);
                    txtLessAmt.setText("₹ " + promoAmt);
                    // Replaces the default pay listener so the button now charges the discounted
                    // amount instead of amt.
                    btnPromo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a missing or empty final amount the tap does nothing and the
                            // dialog stays open.
                            if (promoAmt != null && !promoAmt.isEmpty()) {
                                dialog4.dismiss();
                                // For final_amount "399.5" this gives amont 399.5 and payment
                                // 39950.0.
                                amont = Float.parseFloat(promoAmt);
                                payment = (amont * 100F);

                                planBuyPayment(promoAmt);

                            }
                        }
                    });
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                // On a rejected code the total shown falls back to the full price, and the pay
                // button below charges amt.
                txtFalse.setVisibility(View.VISIBLE);
                llTotal.setVisibility(View.VISIBLE);
                txtSuccess.setVisibility(View.GONE);
                txtLessAmt.setText("₹ " + amt);

                btnPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog4.dismiss();
                        if (amt == null) {
                            return;
                        }
                        amont = Float.parseFloat(amt);
                        payment = (amont * 100F);

                        planBuyPayment(amt);

                    }
                });
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // A network retry re-sends the same code using the current values of code and amt.
                promoCodes();
            }
        });

    }

    /**
     * Fetches the payment key once per screen creation, independently of the plan-detail request.
     */
    private void Key() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "key.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                razorpayKey = result.getString("razorpay_key");
            }

            // Failure is ignored, so razorpayKey keeps whatever value it held before.
            @Override
            public void onFailureResult(JSONObject result) throws JSONException {

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                Key();
            }
        });

    }
}
