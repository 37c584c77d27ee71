/*
 * Lists the exercises for one day of a plan week, together with the day's note. It combines the
 * "planDayId" intent extra with the plan and week ids that sharePreference holds from the earlier
 * screens. These are posted to "plan-day-exercise.php", and each returned item (name, image, id,
 * sets, reps, rest) goes to PlanDayExerciseAdapter. The title reads, for example, "Week 2-Day 3"
 * when the stored week is 2 and the day extra is 3.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.PlanDayExerciseAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDayExerciseActivity extends BaseActivity {
    private RecyclerView planDayExRecycleView;
    private TextView txtPlanNotes;
    /**
     * Notes holds the last note text shown in txtPlanNotes.
     */
    private String planId,planDayId="",planWeekId,Notes;
    private ArrayList<ExerciseData> planDayExDataArrayList;
    private PlanDayExerciseAdapter planDayExerciseAdapter;
    private LinearLayoutManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_day_exercise);

        initComponent();
        initData();
        initClickListeners();
        // Runs after initData so both ids are set. Parentheses keep the concatenation as a single
        // string argument.
        initActionBar(("Week "+planWeekId+"-Day "+planDayId));
    }

    @Override
    public void initComponent() {
        planDayExRecycleView=findViewById(R.id.planDayExRecycleView);
        txtPlanNotes=findViewById(R.id.txtPlanNotes);
    }

    @Override
    public void initData() {
        planDayId=getIntent().getStringExtra("planDayId");
        planId=sharePreference.getPlanId();
        // Relies on PlanDayActivity having stored the week. Without that, the request and title
        // use whatever value sharePreference returns.
        planWeekId=sharePreference.getPlanWeekId();
        planDayExercise();
    }


    @Override
    public void initClickListeners() {

    }
    private void planDayExercise(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("security","1");
            jsonObject.put("plan",planId);
            jsonObject.put("week",planWeekId);
            jsonObject.put("day",planDayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan-day-exercise.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject object) throws JSONException, IOException {
                // equals is case-sensitive here, unlike the login check, so only exactly "success"
                // updates the note. Otherwise the note text stays as it was.
                if (object.getString("status").equals("success")){
                    Notes=object.getString("note");
                    txtPlanNotes.setText(Notes);
                }
                // The data array is read whatever the status. A response without "data" makes
                // getJSONArray throw JSONException.
                JSONArray jsonArray=object.getJSONArray("data");
                planDayExDataArrayList=new ArrayList<>();
                // Every listed key must be present on each item. One missing field throws
                // JSONException and stops the list from being shown.
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    ExerciseData exerciseData=new ExerciseData();
                    exerciseData.setName(jsonObject1.getString("name"));
                    exerciseData.setImage(jsonObject1.getString("image"));
                    exerciseData.setId(jsonObject1.getString("id"));
                    exerciseData.setSets(jsonObject1.getString("sets"));
                    exerciseData.setReps(jsonObject1.getString("reps"));
                    exerciseData.setRest(jsonObject1.getString("rest"));
                    planDayExDataArrayList.add(exerciseData);
                }
                // With no exercises the adapter is not set, so only the note, if any, is visible.
                if (planDayExDataArrayList.size()>0){
                    manager=new LinearLayoutManager(getApplicationContext());
                    planDayExRecycleView.setLayoutManager(manager);
                    planDayExerciseAdapter=new PlanDayExerciseAdapter(PlanDayExerciseActivity.this,planDayExDataArrayList);
                    planDayExRecycleView.setAdapter(planDayExerciseAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject object) throws JSONException {
                Toast.makeText(PlanDayExerciseActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Reposts using the same plan, week and day ids held in the fields.
                planDayExercise();
            }
        });
    }
}
