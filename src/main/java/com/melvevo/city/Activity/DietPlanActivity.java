/*
 * Shows the signed-in member's diet plan. onCreate sets up the text view, then memberDiet posts
 * the stored user id and token to member-diet.php and renders the HTML "content" string from the
 * response's "data" object. On failure, the server's message is shown in a toast.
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

public class DietPlanActivity extends BaseActivity {
    private TextView txtDiet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_plan);
        initComponent();
        initData();
        initClickListeners();
        initActionBar("My Diet Plan");
        // Called last in onCreate so txtDiet has already been found when the response arrives.
        memberDiet();
    }


    @Override
    public void initComponent() {
        txtDiet = (TextView) findViewById(R.id.txtDiet);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {

    }

    private void memberDiet() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "0");
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(),
                "member-diet.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                        // The plan is nested as data.content; if either key is missing,
                        // JSONException is thrown out of the callback.
                        jsonObject = jsonObject.getJSONObject("data");
                        String content = jsonObject.getString("content");
                        // Html.fromHtml turns the markup into styled text instead of showing the
                        // raw tags.
                        txtDiet.setText(Html.fromHtml(content));
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(DietPlanActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry resends the request, reading the user id and token from
                        // preferences again.
                        memberDiet();
                    }
                });
    }
}
