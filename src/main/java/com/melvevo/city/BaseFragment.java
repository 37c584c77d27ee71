package com.melvevo.city;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melvevo.city.API.CallAPiActivity;
import com.melvevo.city.Utility.SharePreference;

/**
 * Base of the tabs: the API caller and the stored session, ready once the tab is attached to its
 * activity.
 */
public abstract class BaseFragment extends Fragment {

    public SharePreference sharePreference;
    public CallAPiActivity callAPiActivity;
    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
        callAPiActivity = new CallAPiActivity(mContext);
        sharePreference = new SharePreference(mContext);
    }

    public abstract void initComponent(View view);

    public abstract void initData();

    public abstract void initClickListeners();
}
