/*
 * Shows premium membership plans as swipeable cards and starts a payment screen for the chosen
 * plan, with an optional promo code. onCreateView builds the view, then initData loads the plans
 * from premium-plan.php, and Quotes and Key fetch a quote text and a payment key. Each card's Buy
 * button opens a promo dialog whose views are stored in fields. promoCodes later reads those
 * fields and swaps the pay button's listener depending on whether the server accepts the code. The
 * chosen plan id, price, payment key and user id go to WebViewActivity as intent extras.
 */
package com.melvevo.city.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.melvevo.city.Activity.HomeActivity;
import com.melvevo.city.Activity.WebViewActivity;
import com.melvevo.city.Adapter.CardListItemAdapter;
import com.melvevo.city.BaseFragment;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.CardData;
import com.melvevo.city.R;
import com.google.android.gms.ads.AdView;
import com.ramotion.expandingcollection.ECCardData;
import com.ramotion.expandingcollection.ECPagerView;
import com.ramotion.expandingcollection.ECPagerViewAdapter;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberShipFragment extends BaseFragment {
    /**
     * Root layout inflated in onCreateView; initData and the plan callback look up child views on
     * it, so it must be set before they run.
     */
    private View view;
    private ECPagerView ecPagerView;
    private AdView mAdView;
    private ViewPager viewPager;
    private LinearLayout llBeforeMbr;
    private RelativeLayout beforeMbr;
    /**
     * Shared by every card as the contents of its list view; each card gets a new
     * CardListItemAdapter over this same list.
     */
    private ArrayList<String> premiumArrayList = new ArrayList<>();
    /**
     * Rebuilt on each plan response with a copy of every plan; the cards themselves are drawn from
     * dataset, not from this list.
     */
    private ArrayList<CardData> cd = new ArrayList<>();
    /**
     * Used as the loop index while parsing plans, so after a response it equals the number of
     * plans received.
     */
    private int i = 0;
    /**
     * planId and ruppes are set from the tapped card on each Buy tap, code from the promo field,
     * promoAmt from the promo reply and razorpayKey from key.php; the dialog handlers read them
     * when paying.
     */
    private String planId, ruppes, code, promoAmt, razorpayKey;
    /**
     * Chosen price times 100, recomputed from the price string each time a payment is launched.
     */
    private float payment;
    /**
     * Raw list of CardData given to the card pager adapter; created fresh in onCreateView and
     * appended to by each plan response.
     */
    private ArrayList dataset;
    /**
     * Promo dialog for the last tapped card, along with the view fields on the next lines;
     * promoCodes updates these, so they always belong to the most recently opened dialog.
     */
    private Dialog dialog3;
    private TextView txtPlan, txtIns, txtGo, txtQuotes, txtSuccess, txtFalse, txtLessAmt;
    private float amont;
    private Button btnPromo;
    private LinearLayout llPromoCode, llTotal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_membership, container, false);
        dataset = new ArrayList();
        // initComponent must run before initData, which looks up views on the root and starts the
        // plan request; Quotes and Key then send their own separate requests.
        initComponent(view);
        initData();
        initClickListeners();
        Quotes();
        Key();
        return view;
    }

    @Override
    public void initComponent(View view) {
        ecPagerView = (ECPagerView) view.findViewById(R.id.ec_pager_element);
        mAdView = (AdView) view.findViewById(R.id.adView);
        llBeforeMbr = (LinearLayout) view.findViewById(R.id.llBeforeMbr);
        beforeMbr = (RelativeLayout) view.findViewById(R.id.beforeMbr);
    }

    @Override
    public void initData() {
        // The ViewPager belongs to the host activity rather than this fragment's layout, so it is
        // found through getActivity().
        viewPager = (ViewPager) getActivity().findViewById(R.id.viewpager);
        txtPlan = (TextView) view.findViewById(R.id.txtPlan);
        txtIns = (TextView) view.findViewById(R.id.txtIns);
        txtGo = (TextView) view.findViewById(R.id.txtGo);
        txtQuotes = (TextView) view.findViewById(R.id.txtQuotes);

        //set the underline text
        txtPlan.setPaintFlags(txtPlan.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        txtPlan.setTypeface(txtPlan.getTypeface(), Typeface.BOLD);

        //set the font style
        AssetManager mgr = getActivity().getAssets();
        // Fonts are loaded from the app's assets folder, here fonts/tnr.ttf.
        Typeface tf = Typeface.createFromAsset(mgr, String.format("fonts/%s", "tnr.ttf"));
        txtIns.setTypeface(tf);
        // Re-applying the typeface with BOLD derives a bold style from the custom font just set,
        // so the order of these two calls matters.
        txtIns.setTypeface(txtIns.getTypeface(), Typeface.BOLD);

        //set the font style
        Typeface tf1 = Typeface.createFromAsset(mgr, String.format("fonts/%s", "pt.ttf"));
        txtGo.setTypeface(tf1);
        premiumPlan();
    }

    @Override
    public void initClickListeners() {
        txtPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the activity's pager to the page at index 2, the third page.
                viewPager.setCurrentItem(2);
            }
        });
    }

    private void premiumPlan() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the body to premium-plan.php; onSuccessResult gets the parsed reply,
        // onFailureResult an error object, and onNetworkRetry simply calls premiumPlan again.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "premium-plan.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // A reply without a "data" array, or an entry missing one of the read fields,
                // throws JSONException out of this callback and no cards are built.
                JSONArray contact = jsonObject.getJSONArray("data");
                cd = new ArrayList<>();
                for (i = 0; i < contact.length(); i++) {
                    JSONObject jsonData = contact.getJSONObject(i);
                    CardData cardData = new CardData();
                    cardData.setId(jsonData.getString("id"));
                    cardData.setMonth(jsonData.getString("month"));
                    cardData.setAmount(jsonData.getString("amount"));
                    cardData.setDiet(jsonData.getString("diet"));
                    cardData.setWplan(jsonData.getString("wplan"));

                    // A second CardData with the same fields is built for the pager dataset, so
                    // the cards and cd hold separate objects.
                    CardData cardData1 = new CardData();
                    cardData1.setAmount(jsonData.getString("amount"));
                    cardData1.setMonth(jsonData.getString("month"));
                    cardData1.setDiet(jsonData.getString("diet"));
                    cardData1.setWplan(jsonData.getString("wplan"));
                    cardData1.setId(jsonData.getString("id"));
                    dataset.add(cardData1);
                    cd.add(cardData);
                }
                try {
                    // With no plans the adapter is never set and the pager stays empty.
                    if (dataset.size() > 0) {
                        // instantiateCard is called by the pager library for each card; ecCardData
                        // is one of the CardData objects from dataset.
                        final ECPagerViewAdapter adapter = new ECPagerViewAdapter(getActivity(), dataset) {
                            @Override
                            public void instantiateCard(LayoutInflater inflater, ViewGroup viewGroup, ListView listView, final ECCardData ecCardData) {
                                final CardData cardData = (CardData) ecCardData;
                                CardListItemAdapter listViewAdapter = new CardListItemAdapter(getActivity(), premiumArrayList);
                                listView.setAdapter(listViewAdapter);
                                // A full-size gray view is added before the card layout is
                                // inflated into the same group, so it sits underneath as the
                                // card's background.
                                View view = new View(getActivity());
                                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                view.setBackgroundColor(getResources().getColor(R.color.back_gray_color));
                                viewGroup.addView(view);
                                inflater.inflate(R.layout.custom_membership, viewGroup);
                                // Lookups are scoped to this card's viewGroup, so each card binds
                                // its own button and text views.
                                Button btnBuy = (Button) viewGroup.findViewById(R.id.btnBuy);
                                btnBuy.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A stored token and user id are required to buy;
                                        // otherwise the user is sent to HomeActivity instead of
                                        // the promo dialog.
                                        if (!sharePreference.getToken().isEmpty() && !sharePreference.getUserId().isEmpty() && sharePreference.getUserId() != null) {
                                            // Capture the tapped card's id and price for the
                                            // dialog handlers and promoCodes.
                                            planId = cardData.getId();
                                            ruppes = cardData.getAmount();
                                            // A new dialog is built on each Buy tap and its views
                                            // overwrite the fields, so promoCodes always updates
                                            // the latest dialog.
                                            dialog3 = new Dialog(getContext());
                                            dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog3.setContentView(R.layout.custom_promocode);
                                            dialog3.setCanceledOnTouchOutside(true);
                                            Button btnApplyCod = (Button) dialog3.findViewById(R.id.btnApplyCod);
                                            final EditText edtPromo = (EditText) dialog3.findViewById(R.id.edtPromo);
                                            txtSuccess = (TextView) dialog3.findViewById(R.id.txtSuccess);
                                            llPromoCode = (LinearLayout) dialog3.findViewById(R.id.llPromoCode);
                                            llTotal = (LinearLayout) dialog3.findViewById(R.id.llTotal);
                                            btnPromo = (Button) dialog3.findViewById(R.id.btnPromo);
                                            txtFalse = (TextView) dialog3.findViewById(R.id.txtFalse);
                                            txtLessAmt = (TextView) dialog3.findViewById(R.id.txtLessAmt);
                                            // Default pay action before any promo reply: pays the
                                            // card's full price under the "normalPay" extra.
                                            // promoCodes replaces this listener once a reply
                                            // arrives.
                                            btnPromo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog3.dismiss();
                                                    // Float.parseFloat throws NumberFormatException if
                                                    // the price is not numeric; a price of "499" gives
                                                    // payment 49900.0, written as "49900.0".
                                                    amont = Float.parseFloat(ruppes);
                                                    payment = amont * 100;
                                                    String Payments = Float.toString(payment);
                                                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                                    intent.putExtra("normalPay", ruppes);
                                                    intent.putExtra("id", planId);
                                                    // razorpayKey is filled in by the key.php reply;
                                                    // until that arrives the field is null.
                                                    intent.putExtra("razorPay", razorpayKey);
                                                    // type is "2" for every payment started from this
                                                    // screen.
                                                    intent.putExtra("type", "2");
                                                    intent.putExtra("userId", sharePreference.getUserId());
                                                    startActivity(intent);
                                                }
                                            });
                                            btnApplyCod.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // An empty code shows a field error and sends no
                                                    // request; any other text goes to promoCodes.
                                                    code = edtPromo.getText().toString();
                                                    if (code.isEmpty()) {
                                                        edtPromo.setError("PromoCode Require");
                                                    } else {
                                                        promoCodes();
                                                    }
                                                }
                                            });
                                            dialog3.show();
                                            // This runs after the earlier
                                            // setCanceledOnTouchOutside(true) and wins, so once
                                            // shown the dialog ignores taps outside it.
                                            dialog3.setCanceledOnTouchOutside(false);
                                        } else {
                                            Intent intent = new Intent(getContext(), HomeActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                // Fill the card's labels from its plan: month, amount, diet and
                                // workout text.
                                TextView txtMonth = (TextView) viewGroup.findViewById(R.id.txtMonth);
                                txtMonth.setText(cardData.getMonth());
                                TextView txtRupees = (TextView) viewGroup.findViewById(R.id.txtRupees);
                                txtRupees.setText(cardData.getAmount());
                                TextView txtDiet = (TextView) viewGroup.findViewById(R.id.txtDiet);
                                txtDiet.setText(cardData.getDiet());
                                TextView txtWorkout = (TextView) viewGroup.findViewById(R.id.txtWorkout);
                                txtWorkout.setText(cardData.getWplan());
                            }
                        };
                        // Re-fetched from the fragment's root view and given the adapter, which
                        // makes the pager build the cards.
                        ecPagerView = view.findViewById(R.id.ec_pager_element);
                        ecPagerView.setPagerViewAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // Shows status and message joined with no separator.
                Toast.makeText(getContext(), (jsonObject.getString("status").toString()+jsonObject.getString("message").toString()),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Retry re-sends the same plan request from scratch.
                premiumPlan();
            }
        });
    }

    private void Quotes() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "quote.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // Only a "success" status updates the quote; other statuses leave the text
                // unchanged.
                if (jsonObject.getString("status").equals("success")) {
                    String quote = jsonObject.getString("quote");
                    txtQuotes.setText(quote);
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                Toast.makeText(getActivity(), (jsonObject.getString("status").toString()+jsonObject.getString("message").toString()),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Retry re-sends the quote request.
                Quotes();
            }
        });

    }

    /**
     * Checks the entered promo code against the chosen plan's price and rewires the dialog's pay
     * button with the outcome. Relies on a Buy tap having set code, ruppes, planId and the dialog
     * view fields.
     */
    private void promoCodes() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
            // category "2" and the undiscounted price ruppes are sent with the code.
            jsonObject.put("category", "2");
            jsonObject.put("promocode", code);
            jsonObject.put("amount", ruppes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "apply-promocode.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // A reply with a non-success status leaves the dialog and the pay button as they
                // were.
                if (jsonObject.getString("status").equals("success")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    // final_amount is the discounted price; it is shown with a rupee sign, e.g. "₹
                    // 399".
                    promoAmt = data.getString("final_amount");
                    txtSuccess.setVisibility(View.VISIBLE);
                    llTotal.setVisibility(View.VISIBLE);
                    txtFalse.setVisibility(View.GONE);
                    txtLessAmt.setText("₹ " + promoAmt);
                    // Replaces the default listener so paying now uses the discounted price, sent
                    // as "successPay" with "new":"lessAmt" instead of "normalPay".
                    btnPromo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With an empty or missing final amount the tap does nothing and the
                            // dialog stays open.
                            if (promoAmt != null && !promoAmt.isEmpty()) {
                                dialog3.dismiss();
                                amont = Float.parseFloat(promoAmt);
                                payment = amont * 100;
                                String Payments = Float.toString(payment);
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("successPay", promoAmt);
                                intent.putExtra("id", planId);
                                intent.putExtra("new", "lessAmt");
                                intent.putExtra("razorPay", razorpayKey);
                                intent.putExtra("type", "2");
                                intent.putExtra("userId", sharePreference.getUserId());
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // On a rejected code the full price is shown and the pay button is reset to pay it
                // under "normalPay", matching the default listener set on the Buy tap.
                txtFalse.setVisibility(View.VISIBLE);
                llTotal.setVisibility(View.VISIBLE);
                txtSuccess.setVisibility(View.GONE);
                txtLessAmt.setText("₹ " + ruppes);
                btnPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog3.dismiss();
                        amont = Float.parseFloat(ruppes);
                        payment = amont * 100;
                        String Payments = Float.toString(payment);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("normalPay", ruppes);
                        intent.putExtra("id", planId);
                        intent.putExtra("razorPay", razorpayKey);
                        intent.putExtra("type", "2");
                        intent.putExtra("userId", sharePreference.getUserId());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Retry re-sends the promo request with the current code and price fields.
                promoCodes();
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
        // The payment key from key.php is stored for every later payment intent; a failure only
        // shows the server message.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "key.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                razorpayKey = jsonObject.getString("razorpay_key");
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                Key();
            }
        });
    }
}
