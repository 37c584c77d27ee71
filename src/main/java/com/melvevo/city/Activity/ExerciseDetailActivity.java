/*
 * Shows one sub-exercise: its name, an animated image and HTML detail text fetched from
 * sub-exercise-detail.php by the id in the intent. initData records the name as the title and
 * starts the request, so initActionBar in onCreate uses that name. The success callback loads the
 * "image" URL into the GIF view through Glide and keeps the "pimage" URL for the click handler,
 * which opens OpenGifActivity with it. A progress bar is shown while Glide loads and hidden again
 * on success or failure.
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

public class ExerciseDetailActivity extends BaseActivity {

    private TextView exerciseName, txtDetails;
    private GifImageView gifExc;
    /**
     * img is the inline image URL from the response; subExId is the sub-exercise id sent to the
     * server.
     */
    private String img, subExId;
    private ProgressBar giProgress;
    /**
     * URL of the popup image passed to OpenGifActivity; it holds the server value only after the
     * response has arrived, so a tap before that sends the initial value.
     */
    private String popimg = "";


    /**
     * Default title, replaced by the "exName" extra in initData.
     */
    private String title = "Fitter City";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        initComponent();
        initData();
        initClickListeners();
        initActionBar(title);
    }

    @Override
    public void initComponent() {
        exerciseName = (TextView) findViewById(R.id.exerciseName);
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        gifExc = (GifImageView) findViewById(R.id.gifExc);
        giProgress = (ProgressBar) findViewById(R.id.giProgress);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        subExId = intent.getStringExtra("excId");
        String exName = intent.getStringExtra("exName");
        // Set before subExcView and before initActionBar, so both the action bar and the name
        // label show the exercise name.
        title = exName;

        subExcView();
    }

    @Override
    public void initClickListeners() {
        // popimg is read when the tap happens, not when the listener is set, so the tap uses the
        // URL from the latest response.
        gifExc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ExerciseDetailActivity.this, OpenGifActivity.class);
                intent.putExtra("gif", popimg);
                // This screen always sends "Execs" as the type extra alongside the image URL.
                intent.putExtra("type", "Execs");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void subExcView() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Public request: security "1" and the sub-exercise id only.
            jsonObject.put("security", "1");

            jsonObject.put("subexercise", subExId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(),
                "sub-exercise-detail.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {

                        jsonObject = jsonObject.getJSONObject("data");
                        String details = jsonObject.getString("content");
                        img = jsonObject.getString("image");
                        popimg = jsonObject.getString("pimage");

                        // Shown just before the load starts; both listener methods hide it again,
                        // so it stays visible only while Glide is working.
                        giProgress.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE); // no disk caching for the exercise image

                        Glide
                                .with(ExerciseDetailActivity.this)
                                .load(img)
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        giProgress.setVisibility(View.GONE);
                                        // Returning false lets Glide carry on with its own failure
                                        // handling for the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        giProgress.setVisibility(View.GONE);
                                        // Returning false lets Glide place the drawable into
                                        // gifExc itself.
                                        return false;
                                    }
                                })
                                .into(gifExc);
                        // The name and details are set straight away and do not wait for the image
                        // to finish loading.
                        exerciseName.setText(title);
                        txtDetails.setText(Html.fromHtml(details));

                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(ExerciseDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry rebuilds the request from subExId and posts it again.
                        subExcView();

                    }
                });
    }

}
