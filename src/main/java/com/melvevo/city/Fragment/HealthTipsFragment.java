/*
 * Shows a vertical list of health tips loaded from the server, and also runs the same ad-removal
 * payment check as the other list screens. onCreateView looks up only the recycler view, leaves
 * initData and initClickListeners empty, then starts the payment check and the tips request. Both
 * requests answer through GetApiResultJson callbacks. Each successful tips response builds a fresh
 * list of ExerciseData items, each including a description, and installs a new HealthTipsAdapter
 * over it.
 */
package com.melvevo.city.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.HealthTipsAdapter;
import com.melvevo.city.BaseFragment;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthTipsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private HealthTipsAdapter healthTipsAdapter;
    private AdView mAdView;
    private AdRequest adRequest;
    private String ads;

    /**
     * Replaced by each successful response rather than extended, so the adapter shows only the
     * most recent data.
     */
    private ArrayList<ExerciseData> healthArrayList = new ArrayList<>();

    int ITEM = 0, NATIVE_AD = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_tips, container, false);

        initComponent(view);
        initData();
        initClickListeners();
        adSuccess();
        // Unlike the other two fragments, the list request is made directly here rather than from
        // initData, which does nothing in this class.
        healthTips();
        return view;
    }

    @Override
    public void initComponent(View view) {
        // Only the list is looked up, under the id recyclerView1; no line in this class assigns
        // mAdView.
        recyclerView = view.findViewById(R.id.recyclerView1);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {

    }

    private void healthTips() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast to Activity throws ClassCastException unless mContext is an Activity.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "health-tips.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // A missing "data" key throws JSONException before the list is touched, so the
                // previous list and adapter stay in place.
                JSONArray data = jsonObject.getJSONArray("data");
                healthArrayList = new ArrayList<>();
                int [] array = new int [data.length()];
                Log.e("arrlgth",""+data.length());

                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    ExerciseData exerciseModel = new ExerciseData();
                    exerciseModel.setName(object.getString("name"));
                    exerciseModel.setImage(object.getString("image"));
                    exerciseModel.setId(object.getString("id"));
                    // desc is required alongside name, image and id; an item without it throws and
                    // ends parsing before any adapter is set.
                    exerciseModel.setDesc(object.getString("desc"));
                    healthArrayList.add(exerciseModel);
                }
                // An empty array leaves the recycler as it was. Otherwise a default
                // LinearLayoutManager stacks the tips in one vertical column.
                if (healthArrayList.size() > 0) {

                    manager = new LinearLayoutManager(getContext());
                    recyclerView.setLayoutManager(manager);
                    healthTipsAdapter = new HealthTipsAdapter(getActivity(), healthArrayList);
                    recyclerView.setAdapter(healthTipsAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // Displays the server's "message" text and throws if the failure body has no such
                // key.
                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Re-sends the tips request from the start; this code puts no cap on the number of
                // retries.
                healthTips();
            }
        });
    }

    // Hides the banner once the server confirms the user's ad-removal payment.
    private void adSuccess() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "0");
            // User id, token and payment id are read from shared preferences each time this runs.
            // A null value makes JSONObject.put omit that key.
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
            jsonObject.put("payment_id", sharePreference.getAdPayId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "ad-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // This fragment never binds an ad view, so mAdView may be null.
                if (jsonObject.getString("status").equals("success") && mAdView != null) {

                    mAdView.destroy();
                    mAdView.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Retries the full payment check with preference values read again.
                adSuccess();
            }

        });


    }
}
