/*
 * Lists the days of a plan week, one row per ExerciseData, with the day name and either "Rest" or
 * its exercise count. Non-rest rows open PlanDayExerciseActivity with the day's id and name as
 * extras; rest rows do nothing when tapped.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Activity.PlanDayExerciseActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class PlanDayAdapter extends RecyclerView.Adapter<PlanDayAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ExerciseData> planDayDataArrayList;

    public PlanDayAdapter(Context context, ArrayList<ExerciseData> planDayDataArrayList) {
        this.context = context;
        this.planDayDataArrayList = planDayDataArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_days, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtRowDays.setText(planDayDataArrayList.get(position).getName());
        // Rest days show their label and are not clickable
        if (planDayDataArrayList.get(position).getEtotal().matches("Rest")) {
            holder.txtEx.setText(planDayDataArrayList.get(position).getEtotal());
            // Clearing the listener is needed because a reused holder may still carry the click of
            // a non-rest day.
            holder.itemView.setOnClickListener(null);
        } else {
            // For example, an etotal of "5" is shown as "5 exercise".
            holder.txtEx.setText(planDayDataArrayList.get(position).getEtotal() + " exercise");

            final String id = planDayDataArrayList.get(position).getId();
            final String dayName = planDayDataArrayList.get(position).getName();

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, PlanDayExerciseActivity.class);
                    intent.putExtra("planDayId", id);
                    intent.putExtra("planDayName", dayName);
                    context.startActivity(intent);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return planDayDataArrayList.size();
    }

    /**
     * Non-static inner holder caching the two text views looked up by id.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtRowDays, txtEx;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtEx = (TextView) itemView.findViewById(R.id.txtEx);
            txtRowDays = (TextView) itemView.findViewById(R.id.txtRowDays);
        }
    }

}
