/*
 * Shows a single-column list of workouts loaded from the server, plus a banner ad controlled by a
 * stored flag and a server-side payment check. onCreateView inflates the layout, binds the
 * recycler and ad views, requests the workouts, and sets the banner from the stored flag. It then
 * asks the server whether the ad-removal payment succeeded. Responses arrive through
 * GetApiResultJson callbacks, which either install a WorkoutAdapter over freshly parsed
 * ExerciseModel items or hide the banner.
 */
package com.melvevo.city.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Adapter.WorkoutAdapter;
import com.melvevo.city.BaseFragment;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.ExerciseModel;
import com.melvevo.city.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeWorkoutFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Typed as LinearLayoutManager but holds a GridLayoutManager, which is a subclass of it.
     */
    private LinearLayoutManager manager;
    private AdView mAdView;
    private AdRequest adRequest;
    private String ads;

    private WorkoutAdapter workoutAdapter;

    /**
     * Each successful workout response swaps in a new list instead of appending, so repeated loads
     * never duplicate items.
     */
    private ArrayList<ExerciseModel> workoutArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_workout, container, false);

        // Views are bound before initData because initData immediately calls loadAd and
        // setVisibility on mAdView.
        initComponent(view);
        initData();
        initClickListeners();
        // The payment check starts after the banner is already set from the stored flag. A
        // "success" reply can hide the banner even when the flag was not "1".
        adSuccess();

        return view;
       }

    @Override
    public void initComponent(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        mAdView = view.findViewById(R.id.adView);
    }

    @Override
    public void initData() {
        workout();

        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ads = sharePreference.getAdStatus();
        // String.matches needs the whole string to equal "1", so a null status or any other text
        // keeps the banner shown and loading.
        if (ads != null && ads.matches("1")) {
            mAdView.destroy();
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void initClickListeners() {

    }
    
    private void workout() {

        JSONObject jsonObject = new JSONObject();
        try {
            // The value is put as an int, so the body serializes as {"security":1} with a number,
            // whereas the exercise and health-tips requests send the string "1".
            jsonObject.put("security", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // mContext must be an Activity for this cast to succeed; otherwise ClassCastException is
        // thrown.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "workout.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // A missing "data" array, or any item lacking name, image, id or count, throws
                // JSONException and stops the loop before the adapter is set.
                JSONArray data = jsonObject.getJSONArray("data");
                workoutArrayList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    ExerciseModel exerciseModel = new ExerciseModel();
                    exerciseModel.setName(object.getString("name"));
                    exerciseModel.setImage(object.getString("image"));
                    exerciseModel.setId(object.getString("id"));
                    exerciseModel.setCount(object.getString("count"));
                    workoutArrayList.add(exerciseModel);
                }
                // With no items the recycler keeps its previous state. One span makes the grid a
                // single column, one workout per row.
                if (workoutArrayList.size() > 0) {
                    manager = new GridLayoutManager(getContext(), 1);
                    recyclerView.setLayoutManager(manager);
                    workoutAdapter = new WorkoutAdapter(getActivity(), workoutArrayList);
                    recyclerView.setAdapter(workoutAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // Shows the server-supplied "message"; getString throws if the failure body lacks
                // it.
                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Retries by issuing the whole request again; this code sets no upper bound on
                // repeated retries.
                workout();
            }
        });
    }


    // Hides the banner once the server confirms the user's ad-removal payment.
    private void adSuccess() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "0");
            // Identity and payment values are read fresh from shared preferences on each call. A
            // null value makes JSONObject.put drop that key from the body.
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
            jsonObject.put("payment_id", sharePreference.getAdPayId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "ad-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // Only the exact string "success" triggers hiding, and getString throws if status
                // is missing. Failure responses are ignored, so the banner stays as initData set
                // it.
                if (jsonObject.getString("status").equals("success")) {

                    mAdView.destroy();
                    mAdView.setVisibility(View.GONE);


                }

            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Calls adSuccess again, which rebuilds the body from current preference values
                // before resending.
                adSuccess();
            }

        });


    }
}
