/*
 * Shows a single plan exercise: the exercise id and name come from the launching intent, and
 * plan-ex-detail returns its HTML description and two image URLs. The main image loads into a GIF
 * view with a progress bar that stays up until Glide either finishes or fails. The second image
 * URL is stored in popImg, and tapping the image hands it to OpenGifActivity; before the response
 * arrives popImg still holds its initial value.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PlanExerciseDetailActivity extends BaseActivity {
    private ProgressBar planGifProgress;
    private GifImageView gifPlanExc;
    private TextView planExcName, txtPlnExDetails;
    /**
     * Filled from the response's pimage field and passed to OpenGifActivity when the image is
     * tapped.
     */
    private String popImg = "";
    private String planDayExId, planDayExName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_exercise_detail);
        initComponent();
        initData();
        initClickListeners();
        // Comes after initData because the title is the exercise name read from the intent there.
        initActionBar(planDayExName);
    }

    @Override
    public void initComponent() {
        planGifProgress = (ProgressBar) findViewById(R.id.planGifProgress);
        gifPlanExc = (GifImageView) findViewById(R.id.gifPlanExc);
        planExcName = (TextView) findViewById(R.id.planExcName);
        txtPlnExDetails = (TextView) findViewById(R.id.txtPlnExDetails);
    }

    @Override
    public void initData() {

        Intent intent = getIntent();
        planDayExId = intent.getStringExtra("planDayExId");
        planDayExName = intent.getStringExtra("planDayExName");

        planExcView();

    }

    @Override
    public void initClickListeners() {

        gifPlanExc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PlanExerciseDetailActivity.this, OpenGifActivity.class);
                // The "planExcs" type is sent along with the image URL to OpenGifActivity.
                intent.putExtra("planGif", popImg);
                intent.putExtra("type", "planExcs");
                startActivity(intent);
            }
        });
    }

    private void planExcView() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "1");
            jsonObject.put("exercise", planDayExId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan-ex-detail.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // Any other status leaves every view untouched, and the progress bar is never
                // shown.
                if (result.getString("status").equals("success")) {

                    JSONObject data = result.getJSONObject("data");

                    String d = data.getString("content");
                    String gif = data.getString("image");
                    popImg = data.getString("pimage");
                    // The progress bar is shown just before the load starts, and both listener
                    // callbacks hide it again.
                    planGifProgress.setVisibility(View.VISIBLE);

                    // DiskCacheStrategy.NONE skips Glide's disk cache, so the image is fetched
                    // from the network again on each load.
                    Glide.with(PlanExerciseDetailActivity.this).load(gif).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            planGifProgress.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            planGifProgress.setVisibility(View.GONE);
                            // Returning false lets Glide place the loaded drawable into gifPlanExc
                            // as usual.
                            return false;
                        }
                    }).into(gifPlanExc);


                    txtPlnExDetails.setText(Html.fromHtml(d));
                    // The name comes from the intent extra, not from the response.
                    planExcName.setText(planDayExName);
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(PlanExerciseDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // A network retry repeats the whole request with the same exercise id.
                planExcView();
            }
        });
    }

}
