/*
 * Loads a hosted payment page in a WebView and reports the payment to the server once the page
 * reaches thankyou.php. initData reads the intent extras into fields and builds the page URL from
 * the "type" extra. The WebViewClient watches each loaded resource. On a thankyou.php URL it
 * stores that full URL in the shared preference under a key for the type. It then calls adSuccess,
 * planSuccess or memberSuccess, and each of these reads the stored URL back as "responseurl".
 * After a success response, type 1 clears stored preferences and restarts at HomeActivity, and
 * type 2 opens RegisterSuccessActivity. Type 3 opens MainActivity straight away, without waiting
 * for the server.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private Intent i;
    /**
     * Used only for type 2. newPay equal to "lessAmt" selects disPay ("successPay" extra) as the
     * amount; anything else selects normalPay.
     */
    private  String  disPay, normalPay, newPay;
    private ProgressBar webProgress;
    /**
     * package_id comes from the "id" extra and is sent as both the package_id query parameter and
     * the "plan" field in memberSuccess.
     */
    private String type, amount, userId, planId, package_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        webView = findViewById(R.id.webView);
        webProgress = findViewById(R.id.webProgress);
    }

    @Override
    public void initData() {
        // JavaScript is switched on before any page is loaded, so the payment page's scripts can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        i = getIntent();

        type = i.getStringExtra("type");
        amount = i.getStringExtra("amount");
        userId = i.getStringExtra("userId");
        planId = i.getStringExtra("planId");
        package_id = i.getStringExtra("id");
        disPay = i.getStringExtra("successPay");
        normalPay = i.getStringExtra("normalPay");
        newPay = i.getStringExtra("new");

        // matches treats its argument as a regex over the whole string, so it acts as equality
        // here: "1" matches and "10" does not. A null type, or any value other than 1, 2 or 3,
        // loads no page.
        if (type != null && type.matches("1")) {
            webView.loadUrl("https://pay-portal.example/web-admin/instapay/index.php?type=" + type + "&userid=" + userId + "&amount=" + amount);
        } else if (type != null && type.matches("3")) {
            // Type 3 is the same as type 1 plus the plan id.
            webView.loadUrl("https://pay-portal.example/web-admin/instapay/index.php?type=" + type + "&userid=" + userId + "&amount=" + amount + "&plan=" + planId);
        } else if (type != null && type.matches("2")) {
            // Example: new = "lessAmt" and successPay = "500" give amount=500; without "lessAmt"
            // the normalPay value is sent instead.
            if (newPay != null && newPay.matches("lessAmt")) {
                webView.loadUrl("https://pay-portal.example/web-admin/instapay/index.php?type=" + type + "&userid=" + userId + "&amount=" + disPay + "&package_id=" + package_id);
            } else {
                webView.loadUrl("https://pay-portal.example/web-admin/instapay/index.php?type=" + type + "&userid=" + userId + "&amount=" + normalPay + "&package_id=" + package_id);
            }
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // Hides the spinner once a page finishes. shouldOverrideUrlLoading shows it again
                // on the next navigation.
                webProgress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Runs for every resource the WebView loads, and the test matches any URL
                // containing thankyou.php, query string included. Each match stores the URL and
                // posts again. The URL is stored before the success call because that method reads
                // it back from the preference.
                if (url.contains("thankyou.php") && type.matches("1")) {
                    sharePreference.setAdPayID(url);
                    adSuccess();
                } else if (url.contains("thankyou.php") && type.matches("3")) {
                    sharePreference.setPlanPayID(url);
                    planSuccess();
                    // Started right after planSuccess is queued. The plan-success.php response
                    // does not gate this navigation.
                    Intent it = new Intent(WebViewActivity.this, MainActivity.class);
                    it.putExtra("plan", "plan");
                    startActivity(it);
                } else if (url.contains("thankyou.php") && type.matches("2")) {
                    sharePreference.setMemberPayId(url);
                    memberSuccess();
                }
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webProgress.setVisibility(View.VISIBLE);
                // The parent returns false, so the WebView still loads the link itself. The only
                // added effect is showing the spinner.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    @Override
    public void initClickListeners() {

    }

    /**
     * Reports an ad payment by sending the stored URL as responseurl. On a case-sensitive
     * "success", it commits loggedin=false to "myPref". A separate editor then clears every key in
     * that file, including loggedin. sharePreference is cleared as well, and HomeActivity starts
     * in a new task with the old back stack cleared.
     */
    private void adSuccess() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "0");
            obj.put("userid", sharePreference.getUserId());
            obj.put("token", sharePreference.getToken());
            obj.put("responseurl", sharePreference.getAdPayId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "ad-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                if (jsonObject.getString("status").equals("success")) {
                    SharedPreferences settings = getSharedPreferences("myPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    settings.edit().putBoolean("loggedin", false).commit();
                    editor.clear();
                    editor.commit();
                    sharePreference.clearPreferences();
                    Intent i = new Intent(WebViewActivity.this, HomeActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                }
            }

            // A failed ad report shows nothing to the user.
            @Override
            public void onFailureResult(JSONObject result) throws JSONException {

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                adSuccess();
            }
        });


    }

    /**
     * Sends planId under "plan" with the stored plan payment URL. The success response is not
     * used; only a failure shows its message.
     */
    private void planSuccess() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "0");
            obj.put("userid", sharePreference.getUserId());
            obj.put("token", sharePreference.getToken());
            obj.put("responseurl", sharePreference.getPlanPayId());
            obj.put("plan", planId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "plan-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {

            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(WebViewActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                planSuccess();
            }
        });

    }

    /**
     * Sends package_id under the "plan" key, together with the stored member payment URL. A
     * case-sensitive "success" opens RegisterSuccessActivity, and this activity stays on the back
     * stack.
     */
    private void memberSuccess() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "0");
            obj.put("userid", sharePreference.getUserId());
            obj.put("token", sharePreference.getToken());
            obj.put("responseurl", sharePreference.getMemberPayId());
            obj.put("plan", package_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "member-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                if (jsonObject.getString("status").equals("success")) {
                    startActivity(new Intent(WebViewActivity.this, RegisterSuccessActivity.class));
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(WebViewActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                memberSuccess();
            }
        });

    }
}
