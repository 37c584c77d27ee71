/*
 * Shows the details of one exercise. It reads the exercise id, name and context ids from the
 * launching intent. If "parent" is "free" it posts to "exercise-detail.php"; otherwise it posts to
 * "member-exercise-detail.php" with the user's credentials and the week and day ids. A success
 * response fills in the title, renders the HTML content and loads the animated image through
 * Glide, with a progress bar shown during the load. The response's "pimage" URL is kept in a field
 * so that tapping the image opens OpenGifActivity with it.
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

import androidx.annotation.Nullable;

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

public class WorkoutDetailActivity extends BaseActivity {
    private TextView workExcName,txtWorkDetails;
    /**
     * The "" initializer on parent does not last, because initData overwrites it with
     * getStringExtra, which returns null when the extra is absent.
     */
    private String dayExId,dayExName,parent = "",weekId,dayId;
    private GifImageView gifExcWork;
    private ProgressBar gifProgress;
    /**
     * Full-screen image URL taken from the last successful response; it stays null until one
     * arrives, so a tap before then passes a null "workGif" extra.
     */
    private String popimag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_detail);
        
        // Views are looked up before initData starts a request, because its callbacks write to
        // them; the action bar comes last because it needs dayExName, which initData sets.
        initComponent();
        initData();
        initClickListeners();
        initActionBar(dayExName);
    }
    
    
    @Override
    public void initComponent() {
        workExcName = (TextView) findViewById(R.id.workExcName);
        txtWorkDetails = (TextView) findViewById(R.id.txtWorkDetails);
        gifExcWork = (GifImageView) findViewById(R.id.gifExcWork);
        gifProgress = (ProgressBar) findViewById(R.id.gifProgress);
    }
    @Override
    public void initData() {
        Intent intent = getIntent();
        dayExId = intent.getStringExtra("dayExId");
        dayExName = intent.getStringExtra("dayExName");
        parent = intent.getStringExtra("parent");
        weekId = intent.getStringExtra("weekId");
        dayId = intent.getStringExtra("dayId");
    
        // matches is a whole-string regex match, and "free" has no metacharacters, so this is true
        // only for exactly "free". Any other value, including a missing extra, takes the member
        // request.
        if (parent!=null && parent.matches("free")){
            workoutExcView();
        }else {
            myWorkoutExcView();
        }
    }
    
    @Override
    public void initClickListeners() {
        // Tapping the animated image opens OpenGifActivity with the stored "pimage" URL and the
        // fixed type tag "workExcs".
        gifExcWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkoutDetailActivity.this,OpenGifActivity.class);
                intent.putExtra("workGif",popimag);
                intent.putExtra("typesWork","workExcs");
                startActivity(intent);
            }
        });
    }
    
    /**
     * Builds the free-workout request, which needs only the exercise id and security "1", and
     * sends it without a progress dialog.
     */
    private void workoutExcView() {
        JSONObject object = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so a missing dayExId
        // sends no "exercise" field; a JSONException is only logged, and the request is still
        // sent.
        try {
            object.put("security","1");
            object.put("exercise",dayExId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        callAPiActivity.doPostWithoutProgress((Activity) mContext, object.toString(), "exercise-detail.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // Only a "success" status updates the screen, and any other status is ignored
                // here; getString throws JSONException if "status" or a data key is missing.
                if (result.getString("status").equals("success")) {
                    JSONObject objs = result.getJSONObject("data");
                    String content = objs.getString("content");
                    String allgif = objs.getString("image");
                    popimag = objs.getString("pimage");
                    // The progress bar is shown just before the load starts and hidden in both
                    // listener callbacks, so it clears whether the image loads or fails.
                    gifProgress.setVisibility(View.VISIBLE);
                    Glide.with(WorkoutDetailActivity.this).load(allgif)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gifProgress.setVisibility(View.GONE);
                            return false;
                        }
                        
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifProgress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(gifExcWork);
                    // The title comes from the intent extra, not from the response.
                    workExcName.setText(dayExName);
                    // Html.fromHtml turns the server's HTML markup into styled text.
                    txtWorkDetails.setText(Html.fromHtml(content));
                    
                }
            }
            
            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                // Assumes a failure response carries a "message" key; getString throws
                // JSONException without one.
                Toast.makeText(WorkoutDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onNetworkRetry() throws JSONException {
                // Retrying calls this method again, which rebuilds the body from the current field
                // values.
                workoutExcView();
            }
        });
    }
    
    /**
     * Member version of the request: besides the exercise id it sends the stored user id and
     * token, security "0", and the week and day ids from the intent.
     */
    private void myWorkoutExcView(){
        JSONObject object = new JSONObject();
        try {
            object.put("exercise",dayExId);
            object.put("userid",sharePreference.getUserId());
            object.put("token",sharePreference.getToken());
            object.put("security","0");
            object.put("week",weekId);
            object.put("day",dayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        callAPiActivity.doPostWithoutProgress((Activity) mContext, object.toString(), "member-exercise-detail.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject result) throws JSONException, IOException {
                // The success handling matches workoutExcView line for line, so a change to one
                // usually has to be made in the other as well.
                if (result.getString("status").equals("success")) {
                    JSONObject objs = result.getJSONObject("data");
                    String content = objs.getString("content");
                    String allgif = objs.getString("image");
                    popimag = objs.getString("pimage");
                    gifProgress.setVisibility(View.VISIBLE);
                    Glide.with(WorkoutDetailActivity.this).load(allgif)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gifProgress.setVisibility(View.GONE);
                            return false;
                        }
                        
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifProgress.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(gifExcWork);
                    workExcName.setText(dayExName);
                    txtWorkDetails.setText(Html.fromHtml(content));
                }
            }
            
            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(WorkoutDetailActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onNetworkRetry() throws JSONException {
                // Retrying re-sends the member request with the same credentials and ids.
                myWorkoutExcView();
            }
        });
    }
}
