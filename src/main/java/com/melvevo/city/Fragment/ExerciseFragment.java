/*
 * Shows a two-column grid of exercises loaded from the server, plus a banner ad whose visibility
 * depends on a stored ad flag and on a server-side payment check. onCreateView inflates the
 * layout, then calls initComponent, initData, initClickListeners and adSuccess in that order. Both
 * network calls go through the inherited callAPiActivity helper and return through
 * GetApiResultJson callbacks. Those callbacks either fill the list and install an adapter, or hide
 * the banner. The exercise list is rebuilt from scratch on every successful response.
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

import com.melvevo.city.Adapter.ExerciseAdapter;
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

public class ExerciseFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Declared as a LinearLayoutManager but assigned a GridLayoutManager, which works because
     * GridLayoutManager extends LinearLayoutManager.
     */
    private LinearLayoutManager manager;
    private ExerciseAdapter exerciseAdapter;
    private AdView mAdView;
    private AdRequest adRequest;
    private String ads;

    /**
     * Each successful response replaces this list rather than adding to it, so the adapter built
     * from it only ever sees the latest data.
     */
    private ArrayList<ExerciseModel> excModelArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise, container, false);

        // initComponent must run first: initData calls methods on mAdView, which stays null until
        // initComponent assigns it.
        initComponent(view);
        initData();
        initClickListeners();
        // Runs after initData has already set the banner's visibility, so a later "success" answer
        // from the server can still hide a banner that the stored flag left visible.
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
        Exercise();

        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ads = sharePreference.getAdStatus();
        // matches treats "1" as a whole-string pattern, so only the exact value "1" hides the
        // banner. Values such as "10" or " 1", or a null status, all take the visible branch.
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

    private void Exercise() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("security", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The cast requires mContext to be an Activity; any other Context type throws
        // ClassCastException before the request is sent.
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "exercise.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // getJSONArray and getString throw JSONException if a key is missing or has the
                // wrong type, so one incomplete item ends parsing before any adapter is set.
                JSONArray data = jsonObject.getJSONArray("data");
                excModelArrayList = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject object = data.getJSONObject(i);
                    ExerciseModel exerciseModel = new ExerciseModel();
                    exerciseModel.setCount(object.getString("count"));
                    exerciseModel.setName(object.getString("name"));
                    exerciseModel.setImage(object.getString("image"));
                    exerciseModel.setId(object.getString("id"));
                    excModelArrayList.add(exerciseModel);
                }
                // An empty data array leaves the recycler untouched, with whatever adapter it
                // already had (none on first load). With two spans, 5 items fill rows of 2, 2 and
                // 1.
                if (excModelArrayList.size() > 0) {
                    manager = new GridLayoutManager(getContext(), 2);
                    recyclerView.setLayoutManager(manager);
                    exerciseAdapter = new ExerciseAdapter(getActivity(), excModelArrayList);
                    recyclerView.setAdapter(exerciseAdapter);
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // Shows the server's "message" text; getString throws if the failure body lacks
                // that key.
                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetworkRetry() throws JSONException {
                // Sends the same request again from scratch; nothing in this method limits how
                // many times retries can repeat.
                Exercise();
            }
        });
    }

    // Hides the banner once the server confirms the user's ad-removal payment.
    private void adSuccess() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("security", "0");
            // The values are read from shared preferences at call time. If a getter returns null,
            // JSONObject.put removes that key, so the request body omits it.
            jsonObject.put("userid", sharePreference.getUserId());
            jsonObject.put("token", sharePreference.getToken());
            jsonObject.put("payment_id", sharePreference.getAdPayId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "ad-success.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // Only the exact status "success" hides the banner, and getString throws if status
                // is absent. Any other status, and any failure response, leaves the banner as
                // initData set it.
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
                // The retry rebuilds the body, so it uses freshly read preference values.
                adSuccess();
            }

        });


    }
}
