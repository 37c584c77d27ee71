/*
 * Shows exercise categories in a RecyclerView using the free-workout row layout, with an image, a
 * name and a count for each. Tapping a row opens ExerciseListActivity with the category's "id" and
 * "name" extras.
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

import com.bumptech.glide.Glide;
import com.melvevo.city.Activity.ExerciseListActivity;
import com.melvevo.city.Model.ExerciseModel;
import com.melvevo.city.R;

import java.util.ArrayList;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.MyViewHolder> {
    private ArrayList<ExerciseModel> excModelArrayList;
    Context context;
    
    public ExerciseAdapter(Context context, ArrayList<ExerciseModel> excModelArrayList) {
        this.excModelArrayList = excModelArrayList;
        this.context = context;
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_free_workout_list, parent, false);
        return new MyViewHolder(view);
        
    }
    
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide loads the category image into the row; the bind order has no effect, because each
        // setter writes to a different view.
        Glide.with(context).load(excModelArrayList.get(position).getImage())
                .into(holder.img_exercise);
        holder.txt_exType.setText(excModelArrayList.get(position).getName());
        holder.txt_count.setText(excModelArrayList.get(position).getCount());
        
        // The id and name are read at bind time so the listener opens the category this holder was
        // last bound to.
        String id = excModelArrayList.get(position).getId();
        String name = excModelArrayList.get(position).getName();
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExerciseListActivity.class);
                // ExerciseListActivity must read these exact keys, "id" and "name".
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                Log.e("str",id);
                context.startActivity(intent);
    
    
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return excModelArrayList.size();
    }
    
    /**
     * The holder caches the three child views, so binding does no findViewById lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_exType, txt_count;
        ImageView img_exercise;
        
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_exType = (TextView) itemView.findViewById(R.id.txt_exType);
            txt_count = (TextView) itemView.findViewById(R.id.txt_count);
            img_exercise = (ImageView) itemView.findViewById(R.id.img_exercise);
        }
    }
}
