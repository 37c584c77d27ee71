/*
 * Lists workouts from a list of ExerciseModel, one row per workout with its image, name and week
 * count. Tapping a row opens WeeksActivity, passing the workout id as workid, its name as plan and
 * the fixed value "free" as parent.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevo.city.Activity.WeeksActivity;
import com.melvevo.city.Model.ExerciseModel;
import com.melvevo.city.R;

import java.util.ArrayList;

public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.MyViewHolder> {


    private ArrayList<ExerciseModel> workoutArrayList;
    Context context;

    public WorkoutAdapter(Context context, ArrayList<ExerciseModel> workoutArray) {
        this.workoutArrayList = workoutArray;
        this.context= context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout; viewType is not used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_workout_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context).load(workoutArrayList.get(position).getImage()).into(holder.img_exercise);
        holder.tvExName.setText(workoutArrayList.get(position).getName());
        // The count gets " Weeks" appended, e.g. 4 shows "4 Weeks".
        holder.txt_count.setText(workoutArrayList.get(position).getCount()+" Weeks");
        // Id and name are captured at bind, so a tap sends the values of the item this holder
        // showed when it was last bound.
        final String id = workoutArrayList.get(position).getId();
        final String plan = workoutArrayList.get(position).getName();


        // Each bind replaces the listener, so reused holders never keep a previous row's click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, WeeksActivity.class);
                intent.putExtra("workid", id);
                intent.putExtra("plan", plan);
                // parent is always "free" when the screen is opened from this adapter.
                intent.putExtra("parent","free");
                Log.e("str",id);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return workoutArrayList.size();
    }

    /**
     * Non-static inner holder; the generic findViewById needs no casts, since the types are
     * inferred from the fields.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvExName, txt_count;
        ImageView img_exercise;

        public MyViewHolder(View itemView) {
            super(itemView);

            tvExName = itemView.findViewById(R.id.tvExName);
            txt_count = itemView.findViewById(R.id.txt_count);
            img_exercise = itemView.findViewById(R.id.img_exercise);

        }
    }
}
