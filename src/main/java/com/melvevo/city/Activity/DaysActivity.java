/*
 * Lists the days of one workout week, choosing the public or member request by the "parent" intent
 * extra. initData takes the week id and name from the intent and stores them in shared
 * preferences, where DayExerciseActivity later reads them. It then posts either day.php with the
 * stored workout id or member-day.php with the user id and token. Either success callback maps the
 * "data" array to ExerciseData items holding name, exercise total and id, and hands them to a
 * DaysAdapter together with parent.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.DaysAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaysActivity extends BaseActivity {
    private RecyclerView dayRecycleView;
    private String weekId, workId;
    private ArrayList<ExerciseData> dayDataArrayList;
    /**
     * Chooses between day.php and member-day.php and is passed on to the adapter; a null or any
     * value other than "free" means the member request.
     */
    private String parent = "";
    private DaysAdapter daysAdapter;
    /**
     * Default title; initData overwrites it with the "weekName" extra before onCreate sets the
     * action bar.
     */
    private String weekName = "Fitter City";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days);
        initComponent();
        initData();
        initClickListeners();
        // This must follow initData, or the title would be the default rather than the week name
        // from the intent.
        initActionBar(weekName);
    }


    @Override
    public void initComponent() {
        dayRecycleView = (RecyclerView) findViewById(R.id.dayRecycleView);
        dayRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        workId = sharePreference.getWorkoutId();
        // The week id arrives under the lowercase key "weekid", while the name uses "weekName".
        weekId = intent.getStringExtra("weekid");
        weekName = intent.getStringExtra("weekName");
        parent = intent.getStringExtra("parent");

        // Persisting the week id and name is what passes them to DayExerciseActivity, which reads
        // both from shared preferences rather than from its own intent.
        sharePreference.setWeekId(weekId);
        sharePreference.setWeekName(weekName);

        // The null check has to come before matches; with a literal that has no regex
        // metacharacters, matches is an exact whole-string comparison.
        if (parent != null && parent.matches("free")) {
            Days();
        } else {
            myWorkoutDays();
        }
    }


    private void Days() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Public request: security "1", the workout id from preferences and the week id, with
            // no credentials.
            jsonObject.put("security", "1");
            jsonObject.put("workout", workId);
            jsonObject.put("week", weekId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(),
                "day.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The list is rebuilt on every response, so a retried request does not
                        // duplicate days.
                        dayDataArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            ExerciseData dayData = new ExerciseData();
                            dayData.setName(jsonObject.getString("name"));
                            // etotal is kept as the raw string from the response and is never
                            // parsed here.
                            dayData.setEtotal(jsonObject.getString("etotal"));
                            dayData.setId(jsonObject.getString("id"));
                            dayDataArrayList.add(dayData);


                        }
                        // When the array is empty, no adapter is attached and the screen stays
                        // blank.
                        if (dayDataArrayList.size() > 0) {
                            daysAdapter = new DaysAdapter(DaysActivity.this, dayDataArrayList, parent);
                            dayRecycleView.setAdapter(daysAdapter);
                        }
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(DaysActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry sends the same public request again, built from the current field
                        // values.
                        Days();
                    }
                });
    }

    private void myWorkoutDays() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("week", weekId);
            // Member request: week id with security "0", the stored user id and token; no workout
            // id is sent.
            jsonObject.put("security", "0");
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(),
                "member-day.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        dayDataArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            ExerciseData dayData = new ExerciseData();
                            dayData.setName(jsonObject.getString("name"));
                            dayData.setEtotal(jsonObject.getString("etotal"));
                            dayData.setId(jsonObject.getString("id"));
                            dayDataArrayList.add(dayData);


                        }
                        if (dayDataArrayList.size() > 0) {
                            daysAdapter = new DaysAdapter(DaysActivity.this, dayDataArrayList, parent);
                            dayRecycleView.setAdapter(daysAdapter);
                        }
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(DaysActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry sends the member request again with the current token from
                        // preferences.
                        myWorkoutDays();
                    }
                });
    }

    @Override
    public void initClickListeners() {


    }
}
