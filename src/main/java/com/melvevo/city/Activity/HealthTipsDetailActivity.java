/*
 * Shows one health tip, taking its data either from a notification or from the server. initData
 * reads the launching intent. When the notify extra is "Health", the title, picture and HTML body
 * come straight from the extras. Otherwise the id, title and image extras drive a request to the
 * tip-details endpoint, and the response's content field fills the text. The same notify check
 * decides what Back does: it reopens MainActivity for a notification launch and simply finishes in
 * every other case.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthTipsDetailActivity extends BaseActivity {

    private ImageView imgHealth;
    private TextView tvTitle,txtTips;
    private String healthId,healthImg,title,notifyTitle,notify,body;

    private String picture="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_tips);

        initComponent();
        initData();
        initClickListeners();
    }

    public void initComponent() {

        // This default is overwritten in initData by the exc extra, which getStringExtra returns
        // as null when it is absent.
        title = "Fitter City";
        //Set Id to TextView
        tvTitle = findViewById(R.id.tvTitle);
        //Set Id to ImageView
        imgHealth = findViewById(R.id.imgHealth);
        //Set Id to TextView
        txtTips = findViewById(R.id.txtTips);
    }

    @Override
    public void initData() {

        Intent h = getIntent();
        healthId = h.getStringExtra("id");
        title = h.getStringExtra("exc");
        healthImg = h.getStringExtra("img");

        notify = h.getStringExtra("notify");
        notifyTitle = h.getStringExtra("title");
        body = h.getStringExtra("body");
        picture = h.getStringExtra("picture");

        // matches compares against a regular expression, but "Health" has no special characters,
        // so this acts as an exact whole-string comparison. A null notify takes the server path.
        if (notify!=null &&notify.matches("Health")){

            initActionBar(notifyTitle);
            Glide.with(HealthTipsDetailActivity.this).load(picture).into(imgHealth);
            tvTitle.setText(notifyTitle);
            // Html.fromHtml turns the body's markup into styled text for the TextView.
            txtTips.setText(Html.fromHtml(body));


        }
        else {
            initActionBar(title);
            healthDetails();
        }

    }

    @Override
    public void initClickListeners() {

    }

    //Api Implementation
    private void healthDetails() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "1");
            // The id sent here comes from the id extra; if that extra is absent, getStringExtra
            // gives null.
            jsonObject.put("tip", healthId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "health-tip-details.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {

                // Only the content field is read from the response's data object. The image and
                // title shown come from the launching intent, not from the server.
                JSONObject jsonObject = result.getJSONObject("data");

                String cnt = jsonObject.getString("content");

                Glide.with(HealthTipsDetailActivity.this).load(healthImg).into(imgHealth);
                tvTitle.setText(title);

                txtTips.setText(Html.fromHtml(cnt));



            }

            @Override
            public void onFailureResult(JSONObject object) throws JSONException {
                Toast.makeText(HealthTipsDetailActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {

                // The retry sends the same stored healthId again, so it repeats the identical
                // request.
                healthDetails();
            }
        });
    }

    @Override
    public void onBackPressed() {

        if (notify!=null &&notify.matches("Health")){
            Intent b = new Intent(HealthTipsDetailActivity.this, MainActivity.class);
            // The close extra with value cls goes to MainActivity. Unlike the else branch, this
            // path does not call finish on the current screen.
            b.putExtra("close", "cls");
            startActivity(b);
        }
        else {
            finish();
        }
    }
}
