/*
 * Shows the About Us page text. On creation it posts {"page":"1","security":"1"} to page.php
 * through the inherited callAPiActivity, with no progress dialog. It renders the response's "data"
 * field as HTML in txtAbout. A failure shows the server's "message" in a toast, and a network
 * retry sends the same request again.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {

    private TextView txtAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initActionBar("About Us");

        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        txtAbout = findViewById(R.id.txtAbout);
    }

    @Override
    public void initData() {
        // Starts the request when the activity is created; the text stays empty until the response
        // arrives.
        aboutUs();
    }

    @Override
    public void initClickListeners() {

    }

    private void aboutUs() {
        JSONObject postMap = new JSONObject();

        try {
            postMap.put("page", "1");
            postMap.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback methods run on the UI thread, so setting view text inside them is allowed.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, postMap.toString(), "page.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {

                String status = result.getString("status");
                String data = result.getString("data");

                // CallAPiActivity also routes "true" here, but only "success" fills the text, so a
                // "true" response leaves the view empty.
                if (status.equalsIgnoreCase("success"))
                    txtAbout.setText(Html.fromHtml(data));

            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                // If "message" is missing, getString throws. CallAPiActivity then calls this
                // method a second time, and the second exception is only logged.
                Toast.makeText(AboutUsActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Rebuilds the request body and posts it again with the same callback shape.
                aboutUs();
            }
        });
    }
}
