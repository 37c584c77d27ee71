/*
 * Inflates the Utility tab, binds its two buttons, and opens BMICalcActivity or
 * CalorieCalcActivity on tap. onCreateView runs the BaseFragment hooks in order, so the buttons
 * are bound before their listeners are set. Neither launch calls finish, so back returns to this
 * tab. The tab uses neither the API caller nor the session store.
 */
package com.melvevo.city.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvevo.city.Activity.BMICalcActivity;
import com.melvevo.city.Activity.CalorieCalcActivity;
import com.melvevo.city.BaseFragment;
import com.melvevo.city.R;

/**
 * The Utility tab: the BMI and the calorie calculators.
 */
public class UtilityFragment extends BaseFragment {
    private Button btnBmiCalc, btnCalorieCalc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_utility, container, false);
        initComponent(view);
        initData();
        initClickListeners();
        return view;
    }

    @Override
    public void initComponent(View view) {
        btnBmiCalc = view.findViewById(R.id.btnBmiCalc);
        btnCalorieCalc = view.findViewById(R.id.btnCalorieCalc);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {
        btnBmiCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), BMICalcActivity.class));
            }
        });
        btnCalorieCalc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CalorieCalcActivity.class));
            }
        });
    }
}
