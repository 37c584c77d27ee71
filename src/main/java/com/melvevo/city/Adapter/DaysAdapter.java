/*
 * Lists the days of a week in a RecyclerView. Each row shows the day's name and either "Rest" or
 * an exercise count. Tapping a day that is not a rest day opens DayExerciseActivity with the day's
 * id and name and the parent value from the constructor.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Activity.DayExerciseActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ExerciseData> dayDataArrayList;
    /**
     * The "" initializer is overwritten by the constructor, so a null passed in stays null.
     */
    private String parent = "";
    
    public DaysAdapter(Context context, ArrayList<ExerciseData> dayDataArrayList,String parent) {
        this.context = context;
        this.dayDataArrayList = dayDataArrayList;
        this.parent = parent;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_days, parent, false);
        return new MyViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtRowDays.setText(dayDataArrayList.get(position).getName());
        // matches("Rest") is a whole-string match, so only the exact text "Rest" marks a rest day.
        // For example, "Rest" is shown as is, while "4" becomes "4 exercise".
        if (dayDataArrayList.get(position).getEtotal().matches("Rest")) {
            holder.txtEx.setText(dayDataArrayList.get(position).getEtotal());
            // The listener is cleared explicitly because a recycled holder may still have the
            // listener from an earlier exercise day; without this, tapping a rest day could open
            // another day's exercises.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.txtEx.setText(dayDataArrayList.get(position).getEtotal() + " exercise");
    
    
            // The row's values are captured in locals so each listener opens the day it was bound
            // to.
            String id = dayDataArrayList.get(position).getId();
            String dayName = dayDataArrayList.get(position).getName();
    
            Log.e("alllnewwww",parent+"hghjmhjhj");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DayExerciseActivity.class);
                    // DayExerciseActivity reads the extras "dayId", "dayName" and "parent".
                    intent.putExtra("dayId", id);
                    intent.putExtra("dayName", dayName);
                    intent.putExtra("parent",parent);
                    context.startActivity(intent);
                }
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return dayDataArrayList.size();
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtEx, txtRowDays;
        
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtEx = (TextView) itemView.findViewById(R.id.txtEx);
            txtRowDays = (TextView) itemView.findViewById(R.id.txtRowDays);
        }
    }
}
