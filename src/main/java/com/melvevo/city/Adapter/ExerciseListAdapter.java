/*
 * Lists exercises with an image and a name in a RecyclerView. Tapping a row opens
 * ExerciseDetailActivity with the exercise's id and name. It uses the extra keys "excId" and
 * "exName", which differ from the keys DayExerciseAdapter sends to WorkoutDetailActivity.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevo.city.Activity.ExerciseDetailActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class ExerciseListAdapter extends RecyclerView.Adapter<ExerciseListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ExerciseData> exerciseDataArrayList;
    
    public ExerciseListAdapter(Context context,ArrayList<ExerciseData> exerciseDataArrayList) {
        this.context = context;
        this.exerciseDataArrayList = exerciseDataArrayList;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ex_list, parent, false);
        return new MyViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads the exercise image for the bound position into the row's ImageView.
        Glide.with(context).load(exerciseDataArrayList.get(position).getImage())
                .into(holder.ivEx);
        holder.tvExName.setText(exerciseDataArrayList.get(position).getName());
        // The values are captured per bind; a new listener is set each time, so recycled rows open
        // the correct exercise.
        String id = exerciseDataArrayList.get(position).getId();
        String exName = exerciseDataArrayList.get(position).getName();
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExerciseDetailActivity.class);
                // ExerciseDetailActivity must read "excId" and "exName"; changing a key here
                // without changing the receiver loses the value.
                intent.putExtra("excId",id);
                intent.putExtra("exName",exName);
                context.startActivity(intent);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return exerciseDataArrayList.size();
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvExName;
        ImageView ivEx;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvExName = (TextView) itemView.findViewById(R.id.tvExName);
            ivEx = (ImageView) itemView.findViewById(R.id.ivEx);
    
        }
    }
}
