/*
 * Lists the exercises of one day in a RecyclerView, showing each one's image, name, sets, reps and
 * rest. Tapping a row opens WorkoutDetailActivity. The constructor's parent, weekId and dayId
 * values are passed along unchanged, and that screen uses them to choose between the free request
 * and the member request.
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
import com.melvevo.city.Activity.WorkoutDetailActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class DayExerciseAdapter extends RecyclerView.Adapter<DayExerciseAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ExerciseData> dayExDataArrayList;
    /**
     * Only dayId has an initializer, and the constructor overwrites all three fields anyway.
     */
    String parent,weekId,dayId = "";
    
    public DayExerciseAdapter(Context context, ArrayList<ExerciseData> dayExDataArrayList,String parent,String weekId,String dayId){
        this.context = context;
        this.dayExDataArrayList = dayExDataArrayList;
        this.parent = parent;
        this.weekId = weekId;
        this.dayId = dayId;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_day_exercise, parent, false);
        return new MyViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads each row's image from the model's image value into the row's ImageView.
        Glide.with(context).load(dayExDataArrayList.get(position).getImage())
                                    .into(holder.dayExImage);
        holder.txtDayEx.setText(dayExDataArrayList.get(position).getName());
        // Labels are built by concatenation, so a sets value of "3" shows "Sets: 3", and a null
        // value shows "Sets: null".
        holder.txtSets.setText("Sets: "+dayExDataArrayList.get(position).getSets());
        holder.txtReps.setText("Reps: "+dayExDataArrayList.get(position).getReps());
        holder.txtRest.setText("Rest: "+dayExDataArrayList.get(position).getRest());
        
        // These values are read into locals at bind time so the click listener captures this row's
        // data. Because a new listener replaces the old one on every bind, a recycled holder never
        // opens an earlier row's exercise.
        String id = dayExDataArrayList.get(position).getId();
        String exName = dayExDataArrayList.get(position).getName();
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WorkoutDetailActivity.class);
                intent.putExtra("dayExId",id);
                intent.putExtra("dayExName",exName);
                // WorkoutDetailActivity checks this value: exactly "free" selects the free
                // request, and any other value selects the member request, which also sends weekId
                // and dayId.
                intent.putExtra("parent",parent);
                intent.putExtra("weekId",weekId);
                intent.putExtra("dayId",dayId);
                context.startActivity(intent);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return dayExDataArrayList.size();
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtDayEx,txtSets,txtReps,txtRest;
        ImageView dayExImage;
        
        /**
         * The child views are looked up once per holder and reused on every bind.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDayEx = (TextView) itemView.findViewById(R.id.txtDayEx);
            txtSets = (TextView) itemView.findViewById(R.id.txtSets);
            txtReps = (TextView) itemView.findViewById(R.id.txtReps);
            txtRest = (TextView) itemView.findViewById(R.id.txtRest);
            dayExImage = (ImageView) itemView.findViewById(R.id.dayExImage);
        }
    }
}
