/*
 * Lists the days of one week of the stored plan. It posts the plan id and week number to
 * "plan-day.php" and shows each returned entry (name, etotal, id) through PlanDayAdapter. The week
 * id from the intent is written to sharePreference, where PlanDayExerciseActivity reads it.
 * initComponent runs before initData so the list view exists before the response callback fills
 * it.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.PlanDayAdapter;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanDayActivity extends BaseActivity {
    private RecyclerView planDayRecycleView;
    /**
     * planId comes from sharePreference, and planWeekId from the "planWeekId" intent extra.
     */
    private String planId="",planWeekId;
    private PlanDayAdapter planDayAdapter;
    private ArrayList<ExerciseData> planDayDataArrayList;
    private LinearLayoutManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_day);
        initComponent();
        initData();
        initClickListeners();
        // Runs after initData so planWeekId is set. A missing extra gives the title "Week null"
        // through string concatenation.
        initActionBar("Week "+planWeekId);

    }

    @Override
    public void initComponent() {
        planDayRecycleView=findViewById(R.id.planDayRecycleView);
    }

    @Override
    public void initData() {
            planWeekId=getIntent().getStringExtra("planWeekId");
            planId=sharePreference.getPlanId();
            // Stores the week so the next screen can rebuild its request without receiving the
            // week in its own intent.
            sharePreference.setPlanWeekId(planWeekId);
            planDay();
    }


    @Override
    public void initClickListeners() {

    }
    private void planDay(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("security","1");
            jsonObject.put("plan",planId);
            jsonObject.put("week",planWeekId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan-day.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject object) throws JSONException, IOException {
                // No status check is made here. A response without a "data" array makes
                // getJSONArray throw JSONException from this callback.
                JSONArray jsonArray=object.getJSONArray("data");
                // A new list is built on each response, so a retry does not append to earlier
                // rows.
                planDayDataArrayList=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject1=jsonArray.getJSONObject(i);
                    ExerciseData exerciseData=new ExerciseData();
                    exerciseData.setName(jsonObject1.getString("name"));
                    exerciseData.setEtotal(jsonObject1.getString("etotal"));
                    exerciseData.setId(jsonObject1.getString("id"));
                    planDayDataArrayList.add(exerciseData);
                }
                // An empty array leaves the RecyclerView with no layout manager or adapter, so
                // nothing is shown.
                if (planDayDataArrayList.size()>0){
                    manager=new LinearLayoutManager(getApplicationContext());
                    planDayRecycleView.setLayoutManager(manager);
                    planDayAdapter=new PlanDayAdapter(PlanDayActivity.this,planDayDataArrayList);
                    planDayRecycleView.setAdapter(planDayAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject object) throws JSONException {
                Toast.makeText(PlanDayActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
            // Reposts with the same planId and planWeekId fields.
            planDay();
            }
        });
    }
}
