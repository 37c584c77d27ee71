/*
 * Loads the privacy text by requesting page "4" from page.php and renders the returned HTML in one
 * text view, repeating the request on a network retry.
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

public class PrivacyPolicyActivity extends BaseActivity {
    private TextView txtPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // The title is fixed here, so it is set before any view is bound.
        initActionBar("Privacy Policy");
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        txtPrivacy = (TextView)findViewById(R.id.txtPrivacy);
    }

    @Override
    public void initData() {
        privacyPolicy();

    }

    @Override
    public void initClickListeners() {

    }


    private void privacyPolicy() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("page", "4");
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "page.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // Both keys are read before the status is checked, so a reply missing data throws
                // even when the status is not success.
                String status = result.getString("status");
                String data = result.getString("data");

                // The status check ignores case, so "Success" or "SUCCESS" also shows the text.
                if (status.equalsIgnoreCase("success")) {
                    txtPrivacy.setText(Html.fromHtml(data));

                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(PrivacyPolicyActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // A network retry sends the same page request again.
                privacyPolicy();
            }
        });

    }
}
