/*
 * Lists the exercises of one plan day, one row per ExerciseData with its image, name, and sets,
 * reps and rest values. Tapping a row opens PlanExerciseDetailActivity, passing the exercise id
 * and name under planDayExId and planDayExName.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevo.city.Activity.PlanExerciseDetailActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;

import java.util.ArrayList;

public class PlanDayExerciseAdapter extends RecyclerView.Adapter<PlanDayExerciseAdapter.MyViewHolder> {

    private ArrayList<ExerciseData> dayExDataArrayList;
    private Context context;

    public PlanDayExerciseAdapter(Context context, ArrayList<ExerciseData> dayExDataArrayList) {
        this.context = context;
        this.dayExDataArrayList = dayExDataArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_day_exercise, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(context).load(dayExDataArrayList.get(position).getImage()).into(holder.dayExImage);
        holder.txtDayEx.setText(dayExDataArrayList.get(position).getName());
        // Each value is appended to a fixed label by string concatenation, so sets of 3 give
        // "Sets: 3", and a null value would show as "Sets: null".
        holder.txtSets.setText("Sets: "+dayExDataArrayList.get(position).getSets());
        holder.txtReps.setText("Reps: "+dayExDataArrayList.get(position).getReps());
        holder.txtRest.setText("Rest: "+dayExDataArrayList.get(position).getRest());


        // Id and name are captured at bind time for the click listener below; the list is not read
        // again on click.
        final String id=dayExDataArrayList.get(position).getId();
        final String exName=dayExDataArrayList.get(position).getName();


        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, PlanExerciseDetailActivity.class);
                intent.putExtra("planDayExId", id);
                intent.putExtra("planDayExName", exName);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count follows the list size. The list is kept by reference, so changes to it only
        // appear after the adapter is notified.
        return dayExDataArrayList.size();
    }

    /**
     * Non-static inner holder; it looks up the four text views and the image once per inflated
     * row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView txtDayEx, txtSets, txtReps, txtRest;
        ImageView dayExImage;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtDayEx=(TextView)itemView.findViewById(R.id.txtDayEx);
            txtSets=(TextView)itemView.findViewById(R.id.txtSets);
            txtReps=(TextView)itemView.findViewById(R.id.txtReps);
            txtRest=(TextView)itemView.findViewById(R.id.txtRest);
            dayExImage=(ImageView) itemView.findViewById(R.id.dayExImage);

        }
    }
}
