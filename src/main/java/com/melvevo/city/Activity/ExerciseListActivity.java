/*
 * Lists the sub-exercises of one exercise. initData reads the exercise id and display name from
 * the intent and posts the id to sub-exercise.php. The success callback turns the "data" array
 * into ExerciseData items with name, image and id for an ExerciseListAdapter. onCreate calls
 * initData before initComponent, so the request is sent before recyclerView is found, and the
 * callback relies on recyclerView being assigned by the time it runs.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.ExerciseListAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ExerciseListAdapter exerciseListAdapter;
    private ArrayList<ExerciseData> exerciseDataArrayList;
    /**
     * Default title, replaced by the "name" extra, which initData reads before initActionBar runs.
     */
    private String title = "Fitter City";
    /**
     * Id of the parent exercise, sent as the "exercise" field of the request.
     */
    private String excId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_list);

        // Unlike the other screens, this runs before initComponent: the title is ready for
        // initActionBar, but the list view is set up only after the request has gone out.
        initData();
        initComponent();
        initClickListeners();
        initActionBar(title);

    }

    @Override
    public void initComponent() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        excId = intent.getStringExtra("id");
        title = intent.getStringExtra("name");

        // The list stays empty until the response arrives; the callback then replaces it with a
        // new list.
        exerciseDataArrayList = new ArrayList<>();

        excDetails();
    }

    @Override
    public void initClickListeners() {
    }


    /**
     * Each call sends a new request and, when items come back, replaces both the list and the
     * adapter.
     */
    public void excDetails() {

        JSONObject jsonObject = new JSONObject();

        try {
            // Public request: security "1" with only the exercise id, and no user credentials.
            jsonObject.put("security", "1");
            jsonObject.put("exercise", excId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(),
                "sub-exercise.php", new GetApiResultJson() {
                    @Override
                    public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        exerciseDataArrayList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);

                            ExerciseData exerciseData = new ExerciseData();
                            exerciseData.setName(jsonObject.getString("name"));
                            exerciseData.setImage(jsonObject.getString("image"));
                            exerciseData.setId(jsonObject.getString("id"));
                            exerciseDataArrayList.add(exerciseData);
                        }

                        // With an empty array no adapter is set, so the list stays blank.
                        if (exerciseDataArrayList.size() > 0) {
                            exerciseListAdapter = new ExerciseListAdapter(ExerciseListActivity.this, exerciseDataArrayList);
                            recyclerView.setAdapter(exerciseListAdapter);
                        }
                    }

                    @Override
                    public void onFailureResult(JSONObject jsonObject) throws JSONException {
                        Toast.makeText(ExerciseListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNetworkRetry() throws JSONException {
                        // Retry calls excDetails again, which rebuilds the request from excId.
                        excDetails();
                    }
                });
    }
}
