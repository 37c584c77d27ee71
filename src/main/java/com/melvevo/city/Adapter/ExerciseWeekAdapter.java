/*
 * Lists the weeks of a workout plan in a RecyclerView. Each row shows the week's name, its day
 * count and its total exercises. Tapping a week opens DaysActivity with the week's id and name and
 * the constructor's parent value, which is passed down through the days and exercises screens to
 * WorkoutDetailActivity.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Activity.DaysActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class ExerciseWeekAdapter extends RecyclerView.Adapter<ExerciseWeekAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ExerciseData> weekDataArrayList;
    /**
     * The "" initializer is replaced by the constructor argument, even when that argument is null.
     */
    private String parent = "";
    
    
    public ExerciseWeekAdapter(Context context, ArrayList<ExerciseData> weekDataArrayList,String parent) {
        this.context = context;
        this.weekDataArrayList = weekDataArrayList;
        this.parent = parent;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_weeks, parent, false);
        return new MyViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtWeeks.setText(weekDataArrayList.get(position).getName());
        // The day count gets a suffix, so a dtotal of "5" shows "5 Days"; the exercise total is
        // shown without one.
        holder.txtDays.setText(weekDataArrayList.get(position).getDtotal()+" Days");
        holder.txtTotalExr.setText(weekDataArrayList.get(position).getEtotal());
        
        // Captured in locals so each row's listener opens the week it was bound to.
        String id = weekDataArrayList.get(position).getId();
        String weekName = weekDataArrayList.get(position).getName();

        Log.e("parent week Adapter",parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DaysActivity.class);
                // The key is "weekid" in lower case, so DaysActivity must read this exact
                // spelling, not "weekId".
                intent.putExtra("weekid",id);
                intent.putExtra("weekName",weekName);
                intent.putExtra("parent",parent);
                context.startActivity(intent); 
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return weekDataArrayList.size();
    }
    
    /**
     * The holder looks up the three text views once when it is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTotalExr,txtWeeks,txtDays;
        ImageView ivEx;
    
    
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTotalExr = (TextView) itemView.findViewById(R.id.txtTotalExr);
            txtWeeks = (TextView) itemView.findViewById(R.id.txtWeeks);
            txtDays = (TextView) itemView.findViewById(R.id.txtDays);
        }
    }
}
