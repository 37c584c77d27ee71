/*
 * Loads and lists the exercises for one day of a workout week, choosing one of two server requests
 * by the "parent" intent extra. initData reads the workout and week ids from shared preferences,
 * which DaysActivity writes, and reads the day id and name from the intent. It then posts either
 * the public request, when parent is "free", or the member request, which carries the stored user
 * id and token. Both success callbacks show the day's note and turn the "data" array into
 * ExerciseData items for a DayExerciseAdapter. The callbacks write to views, so onCreate runs
 * initComponent before initData.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.DayExerciseAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayExerciseActivity extends BaseActivity {
    private RecyclerView dayExRecycleView;
    private TextView txtNotes;
    /**
     * Notes holds the note text from the latest successful response; dayName comes from the intent
     * and forms the second half of the action bar title.
     */
    private String Notes, dayName;
    private ArrayList<ExerciseData> dayExDataArrayList;
    /**
     * Chooses the request branch and is also handed to the adapter; only the exact value "free"
     * selects the public request, and a missing extra leaves it null, which selects the member
     * request.
     */
    private String parent = "";
    private DayExerciseAdapter dayExerciseAdapter;
    String weekId, dayId, workId;
    /**
     * Default title prefix; initData replaces it with the week name stored in shared preferences
     * before the action bar is set.
     */
    String weekName = "Fitter City";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_exercise);
        initComponent();
        initData();
        initClickListeners();
        // Runs after initData so the title uses the stored week name and the day name, e.g. week
        // "Week 1" and day "Monday" give "Week 1-Monday"; a missing value appears as the text null
        // through string concatenation.
        initActionBar(weekName + "-" + dayName);
    }


    @Override
    public void initComponent() {
        dayExRecycleView = (RecyclerView) findViewById(R.id.dayExRecycleView);
        txtNotes = (TextView) findViewById(R.id.txtNotes);
        dayExRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        // The workout and week ids come from shared preferences, not the intent; DaysActivity
        // stores the week id and name there when it loads its data.
        workId = sharePreference.getWorkoutId();
        weekId = sharePreference.getWeekId();

        dayId = intent.getStringExtra("dayId");
        dayName = intent.getStringExtra("dayName");
        parent = intent.getStringExtra("parent");

        weekName = sharePreference.getWeekName();


        // matches tests the whole string against a regular expression, and "free" has no special
        // characters, so this acts as an exact comparison; the null check must come first because
        // matches on null throws.
        if (parent != null && parent.matches("free")) {
            DayExercise();

        } else {
            myWorkoutDayExercise();
        }
    }

    private void DayExercise() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Public request: security flag "1" with workout, week and day ids and no user
            // credentials. A JSONException here is only printed, and the request is still sent
            // with whatever keys were added.
            jsonObject.put("security", "1");
            jsonObject.put("workout", workId);
            jsonObject.put("week", weekId);
            jsonObject.put("day", dayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPost((Activity) mContext, jsonObject.toString(),
                "day-exercise.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                        // The note is shown only when status is "success", but the "data" array
                        // below is parsed either way; a missing key makes getString or
                        // getJSONArray throw JSONException out of the callback.
                        if (jsonObject.getString("status").equals("success")) {
                            Notes = jsonObject.getString("note");
                            txtNotes.setText(Notes);
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A fresh list for each response, so a retry replaces the earlier items
                        // instead of appending to them.
                        dayExDataArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Reuses the callback parameter for the current array element; the
                            // top-level response is not read again after the loop starts.
                            jsonObject = jsonArray.getJSONObject(i);

                            ExerciseData exerciseData = new ExerciseData();
                            exerciseData.setName(jsonObject.getString("name"));
                            exerciseData.setImage(jsonObject.getString("image"));

                            exerciseData.setId(jsonObject.getString("id"));
                            exerciseData.setSets(jsonObject.getString("sets"));
                            exerciseData.setReps(jsonObject.getString("reps"));
                            exerciseData.setRest(jsonObject.getString("rest"));
                            dayExDataArrayList.add(exerciseData);


                        }
                        // An empty array sets no adapter, so the list keeps whatever it showed
                        // before, or nothing on the first load.
                        if (dayExDataArrayList.size() > 0) {
                            // The adapter also receives parent and the week and day ids along with
                            // the list.
                            dayExerciseAdapter = new DayExerciseAdapter(DayExerciseActivity.this, dayExDataArrayList, parent, weekId, dayId);
                            dayExRecycleView.setAdapter(dayExerciseAdapter);
                        }
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(DayExerciseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry rebuilds the request from the current fields and posts it again.
                        DayExercise();
                    }
                });
    }

    private void myWorkoutDayExercise() {

        //member-day-exercise.php

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
            // Member request: security flag "0" with the stored user id and token, plus week and
            // day; unlike the public request, it sends no workout id.
            jsonObject.put("security", "0");
            jsonObject.put("week", weekId);
            jsonObject.put("day", dayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPost((Activity) mContext, jsonObject.toString(),
                "member-day-exercise.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                        if (jsonObject.getString("status").equals("success")) {
                            Notes = jsonObject.getString("note");
                            txtNotes.setText(Notes);
                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        dayExDataArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            ExerciseData exerciseData = new ExerciseData();
                            // Member responses name each exercise under "etitle" instead of
                            // "name"; the other fields are read the same way as in the public
                            // response.
                            exerciseData.setName(jsonObject.getString("etitle"));
                            exerciseData.setImage(jsonObject.getString("image"));

                            exerciseData.setId(jsonObject.getString("id"));
                            exerciseData.setSets(jsonObject.getString("sets"));
                            exerciseData.setReps(jsonObject.getString("reps"));
                            exerciseData.setRest(jsonObject.getString("rest"));
                            dayExDataArrayList.add(exerciseData);


                        }
                        if (dayExDataArrayList.size() > 0) {
                            dayExerciseAdapter = new DayExerciseAdapter(DayExerciseActivity.this, dayExDataArrayList, parent, weekId, dayId);
                            dayExRecycleView.setAdapter(dayExerciseAdapter);
                        }
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(DayExerciseActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        myWorkoutDayExercise();
                    }
                });
    }

    @Override
    public void initClickListeners() {


    }
}
