/*
 * Lists the weeks of a workout in a two-column grid. A "free" workout is loaded from week.php by
 * workout id. Otherwise the member's own workout and its note are loaded from member-week.php with
 * the user's credentials. onCreate binds views, reads the extras and starts the right request,
 * then sets the title and requests an interstitial ad. The ad is shown as soon as it loads. onStop
 * and onDestroy remove the ad listener, so an ad that finishes loading afterwards is not shown.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.ExerciseWeekAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeksActivity extends BaseActivity {

    InterstitialAd mInterstitialAd;
    /**
     * workId's default is replaced in initData by the "workid" extra, which may be null. title is
     * set there too.
     */
    String workId = "Acme Gym", title, parent = "";
    private ExerciseWeekAdapter exerciseWeekAdapter;
    private ArrayList<ExerciseData> weekDataArrayList;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView weekRecyclerView;
    private LinearLayout lnvNotes;
    private TextView txtNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weeks);
        initComponent();
        initData();
        initClickListeners();
        // Called after initData because the title comes from the "plan" extra, or is "My Workout"
        // on the member path.
        initActionBar(title);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad the moment it loads, with no user action.
                showInterstitial();
            }
        });
    }

    @Override
    protected void onStop() {
        Log.e("Stop", "True");
        try {
            if (null != mInterstitialAd) {
                // With no listener, a late onAdLoaded no longer shows the ad. Any exception here
                // is swallowed so super.onStop still runs.
                mInterstitialAd.setAdListener(null);
            }
        } catch (Exception e) {
        }

        super.onStop();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.e("Pause", "True");
        try {
            if (null != mInterstitialAd) {
                mInterstitialAd.setAdListener(null);
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    private void showInterstitial() {

        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void initComponent() {
        weekRecyclerView = findViewById(R.id.weekRecyclerView);
        lnvNotes = findViewById(R.id.lnvNotes);
        txtNotes = findViewById(R.id.txtNotes);
        // A single-column list until a non-empty response swaps in a two-span grid.
        weekRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        title = intent.getStringExtra("plan");
        workId = intent.getStringExtra("workid");
        // Stored before either request runs, even when the extra is null.
        sharePreference.setWorkoutId(workId);
        parent = intent.getStringExtra("parent");
        // Only the exact value "free" takes this path. A null or any other parent shows the notes,
        // overrides the title and loads the member's weeks.
        if (parent != null && parent.matches("free")) {
            Weeks();
            lnvNotes.setVisibility(View.GONE);
        } else {
            title = "My Workout";
            lnvNotes.setVisibility(View.VISIBLE);
            myWorkoutWeeks();
        }
    }


    @Override
    public void initClickListeners() {

    }

    /**
     * Posts the security flag "0" with userid and token to member-week.php.
     */
    private void myWorkoutWeeks() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "0");
            obj.put("userid", sharePreference.getUserId());
            obj.put("token", sharePreference.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "member-week.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // The member response nests the weeks under "d" in the first element of "data",
                // beside its "note". An empty data array makes getJSONObject(0) throw
                // JSONException.
                JSONArray jArray = jsonArray.getJSONObject(0).getJSONArray("d");

                weekDataArrayList = new ArrayList<>();
                txtNotes.setText(jsonArray.getJSONObject(0).getString("note"));
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject1 = jArray.getJSONObject(i);
                    ExerciseData exerciseData = new ExerciseData();
                    exerciseData.setName(jsonObject1.getString("name"));
                    exerciseData.setDtotal(jsonObject1.getString("dtotal"));
                    exerciseData.setEtotal(jsonObject1.getString("etotal"));
                    exerciseData.setId(jsonObject1.getString("id"));
                    weekDataArrayList.add(exerciseData);
                }
                // With no weeks the layout stays linear and no adapter is set, so the list is
                // blank while the note is still shown.
                if (weekDataArrayList.size() > 0) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    weekRecyclerView.setLayoutManager(gridLayoutManager);
                    // parent is passed through to the adapter, so it receives whichever path was
                    // taken.
                    exerciseWeekAdapter = new ExerciseWeekAdapter(WeeksActivity.this, weekDataArrayList, parent);
                    weekRecyclerView.setAdapter(exerciseWeekAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(WeeksActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                myWorkoutWeeks();
            }
        });

    }

    /**
     * Fetches a free workout's weeks by workout id. Unlike the member path, it sends security "1"
     * and no user credentials.
     */
    private void Weeks() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "1");
            obj.put("workout", workId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "week.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // Here "data" itself is the array of weeks, with no note.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                weekDataArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    ExerciseData exerciseData = new ExerciseData();
                    exerciseData.setName(jsonObject1.getString("name"));
                    exerciseData.setDtotal(jsonObject1.getString("dtotal"));
                    exerciseData.setEtotal(jsonObject1.getString("etotal"));
                    exerciseData.setId(jsonObject1.getString("id"));
                    weekDataArrayList.add(exerciseData);
                }
                if (weekDataArrayList.size() > 0) {
                    // The field is typed LinearLayoutManager but holds a GridLayoutManager, its
                    // subclass.
                    linearLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    weekRecyclerView.setLayoutManager(linearLayoutManager);
                    exerciseWeekAdapter = new ExerciseWeekAdapter(WeeksActivity.this, weekDataArrayList, parent);
                    weekRecyclerView.setAdapter(exerciseWeekAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                Toast.makeText(WeeksActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Each retry rebuilds the body from the current workId.
                Weeks();
            }
        });

    }


}
