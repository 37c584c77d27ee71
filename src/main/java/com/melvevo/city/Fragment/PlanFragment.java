/*
 * Lists plans grouped under named headers in a two-column grid whose headers stick while
 * scrolling. onCreateView sets up the RecyclerView and its layout manager, then initData sends a
 * request to plan.php, including the stored user id and token when both exist. Each entry of the
 * reply's data array becomes a PlanChild group holding its child entries, and the groups are
 * handed to a PlanAdapter.
 */
package com.melvevo.city.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.codewaves.stickyheadergrid.StickyHeaderGridLayoutManager;
import com.melvevo.city.Adapter.PlanAdapter;
import com.melvevo.city.BaseFragment;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.Model.PlanChild;
import com.melvevo.city.R;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanFragment extends BaseFragment {
    private RecyclerView mRecycler;
    /**
     * Number of grid columns for the sticky-header layout manager.
     */
    private static final int SPAN_SIZE = 2;
    private ArrayList<PlanChild> planDataArrayList = new ArrayList<>();
    /**
     * Reassigned for each group while parsing, so after a reply it holds only the last group's
     * children.
     */
    private ArrayList<PlanChild.Child> list;
    private StickyHeaderGridLayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        initComponent(view);
        initData();
        initClickListeners();
        return view;
    }

    @Override
    public void initComponent(View view) {
        mRecycler = (RecyclerView) view.findViewById(R.id.recycler);
        mLayoutManager = new StickyHeaderGridLayoutManager(SPAN_SIZE);
        // Removals skip animation: each removal is reported finished at once, and returning false
        // means no animation is pending, so removed items disappear immediately.
        mRecycler.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateRemove(RecyclerView.ViewHolder holder) {
                dispatchRemoveFinished(holder);
                return false;
            }
        });
        mRecycler.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        plan();
    }

    @Override
    public void initClickListeners() {

    }

    private void plan()
    {
        JSONObject jsonObject = new JSONObject();
        // With a stored user id and token the request sends "security":"0" plus both values;
        // otherwise it sends only "security":"1".
        if (!sharePreference.getUserId().isEmpty() && !sharePreference.getToken().isEmpty()) {
            try {
                jsonObject.put("security", "0");
                jsonObject.put("userid", sharePreference.getUserId());
                jsonObject.put("token",  sharePreference.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                jsonObject.put("security", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "plan.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // Each entry of "data" becomes a header group with a name and an "innerdata" array
                // of children; a missing field throws JSONException out of the callback.
                JSONArray contact = jsonObject.getJSONArray("data");
                planDataArrayList = new ArrayList<>();
                for (int i=0; i<contact.length(); i++)
                {
                    JSONObject jsonData = contact.getJSONObject(i);
                    PlanChild planChild = new PlanChild();
                    planChild.setName(jsonData.getString("name"));
                    planDataArrayList.add(planChild);

                    JSONArray innerData = jsonData.getJSONArray("innerdata");
                    list = new ArrayList<>();
                    for (int j=0; j<innerData.length(); j++)
                    {
                        JSONObject jsonInnerData = innerData.getJSONObject(j);
                        PlanChild.Child child = new PlanChild.Child();
                        child.setId(jsonInnerData.getString("id"));
                        child.setPtitle(jsonInnerData.getString("ptitle"));
                        child.setWeek(jsonInnerData.getString("week"));
                        child.setImage(jsonInnerData.getString("image"));
                        child.setLock(jsonInnerData.getString("lock"));
                        list.add(child);
                    }
                    planChild.setList(list);

                }
                // An empty data array leaves the recycler without an adapter.
                if (planDataArrayList.size()>0)
                {
                    // The adapter gets the group count and list, plus the child count and list
                    // from the last group parsed; e.g. two groups with 3 and 5 children pass 2 and
                    // 5.
                    mRecycler.setAdapter(new PlanAdapter(getActivity(), planDataArrayList.size(), list.size(), planDataArrayList, list));
                }
            }

            @Override
            public void onFailureResult(JSONObject jsonObject) throws JSONException {
                // Failure shows only the server's message.
                Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onNetworkRetry() throws JSONException {
                // Retry re-sends the request, rereading the stored user id and token.
                plan();
            }
        });
    }
}
