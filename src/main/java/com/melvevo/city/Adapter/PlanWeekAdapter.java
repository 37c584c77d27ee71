/*
 * Lists the weeks of a plan, one row per ExerciseData, showing its id as the week number plus the
 * day count and exercise total. What a tap does depends on two values from SharePreference, the
 * stored plan lock and the user id, read on every bind, so all rows behave the same. With lock "0"
 * and no user, the tap opens HomeActivity; with lock "0" and a user, it shows a purchase toast;
 * otherwise it opens PlanDayActivity with the week id.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.Activity.HomeActivity;
import com.melvevo.city.Activity.PlanDayActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;
import com.melvevo.city.Utility.SharePreference;

import java.util.ArrayList;

public class PlanWeekAdapter extends RecyclerView.Adapter<PlanWeekAdapter.MyViewHolder> {


    Context context;
    private SharePreference sharePreference;
    private ArrayList<ExerciseData> planWeekArrayList;

    public PlanWeekAdapter(Context context, ArrayList<ExerciseData> planWeekArrayList) {
        this.planWeekArrayList = planWeekArrayList;
        this.context = context;

        // Created once per adapter and queried on every bind, so changes to the stored lock or
        // user take effect on the next bind.
        sharePreference = new SharePreference(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_weeks, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The id doubles as the week number, e.g. id "2" shows "2 Week", and a dtotal of "5" shows
        // "5 day".
        holder.txtWeeks.setText(planWeekArrayList.get(position).getId()+" Week");
        holder.txtDays.setText(planWeekArrayList.get(position).getDtotal()+" day");
        holder.txtTotalExr.setText(planWeekArrayList.get(position).getEtotal());
        final String id=planWeekArrayList.get(position).getId();


        // Locked plan: guests go home, signed-in users are asked to purchase
        if(sharePreference.getPlanLock().matches("0")&& sharePreference.getUserId().isEmpty()){
            // Reached when the stored lock is "0" and the user id is empty. Both getters must
            // return non-null for the check above, since matches and isEmpty are called on them
            // directly.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(context, HomeActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }
            });
        }else if(sharePreference.getPlanLock().matches("0") && !sharePreference.getUserId().isEmpty()){
            // Signed-in user with a locked plan: the tap only shows a long toast and opens
            // nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Toast.makeText(context,"Please purchase plan",Toast.LENGTH_LONG).show();
                }
            });
        }else{
            // Any lock other than "0" opens PlanDayActivity with the week id as planWeekId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PlanDayActivity.class);
                    intent.putExtra("planWeekId",id);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Log.e("str",id);
                    context.startActivity(intent);

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return planWeekArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtTotalExr, txtWeeks, txtDays;
        ImageView img_exercise;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtTotalExr = (TextView) itemView.findViewById(R.id.txtTotalExr);
            txtWeeks = (TextView) itemView.findViewById(R.id.txtWeeks);
            txtDays = (TextView) itemView.findViewById(R.id.txtDays);
            img_exercise = (ImageView) itemView.findViewById(R.id.img_exercise);
        }
    }
}
