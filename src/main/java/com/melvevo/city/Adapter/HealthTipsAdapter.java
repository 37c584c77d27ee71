/*
 * Shows health tips in a RecyclerView, one row per ExerciseData, using the shared ViewHolder from
 * this package. Each bind fills in the image, name and description, and sets a click that opens
 * HealthTipsDetailActivity with the tip's id, name and image. It then shows or hides a banner ad
 * in that row, based on the ad status read once from SharePreference in the constructor.
 */
package com.melvevo.city.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvevo.city.Activity.HealthTipsDetailActivity;
import com.melvevo.city.Model.ExerciseData;
import com.melvevo.city.R;
import com.melvevo.city.Utility.SharePreference;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class HealthTipsAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * Ad status read at construction. It stays null if reading it throws, and onBindViewHolder
     * then treats ads as enabled.
     */
    String ads;
    Context context;
    int[] viewTypes;
    private ArrayList<ExerciseData> healthDataArrayList;
    private int ITEM = 0;
    private int NATIVE_AD= 1;
    private SharePreference sharePreference;
    private AdRequest adRequest;

    public HealthTipsAdapter(Context context, ArrayList<ExerciseData> healthDataArray) {
        this.healthDataArrayList = healthDataArray;
        this.context = context;
        this.viewTypes = viewTypes;

        // Failures here are only printed, so the adapter still works and falls back to showing
        // ads.
        try {
            sharePreference = new SharePreference(context);
            ads = sharePreference.getAdStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever viewType is, since getItemViewType is not
        // overridden.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_health_tips_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(context).load(healthDataArrayList.get(position).getImage()).into(holder.img_exercise);
        holder.tvExName.setText(healthDataArrayList.get(position).getName());
        holder.txt_desc.setText(healthDataArrayList.get(position).getDesc());
        // Copied into finals so the click listener sends the values of the item bound at this
        // time.
        final String id = healthDataArrayList.get(position).getId();
        final String exc = healthDataArrayList.get(position).getName();
        final String img = healthDataArrayList.get(position).getImage();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, HealthTipsDetailActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("exc", exc);
                intent.putExtra("img", img);
                Log.e("stringsssssssssssssss", id);
                context.startActivity(intent);
            }
        });

        // Ads are disabled when the stored ad status is "1"; otherwise only odd rows show one
        if(ads!= null && ads.matches("1")) {
            holder.adView.destroy();
            holder.adView.setVisibility(View.GONE);
        }else{
            // A fresh request is loaded on every bind with ads enabled, then visibility is decided
            // by position: 1, 3, 5 show the ad and 0, 2, 4 hide it. For example, position 3 gives
            // 3 % 2 == 1, so the ad is visible.
            adRequest = new AdRequest.Builder().build();
            holder.adView.loadAd(adRequest);
            holder.adView.setVisibility(View.VISIBLE);
            if (position >= 1 && position % 2 == 1) {
                holder.adView.setVisibility(View.VISIBLE);
            } else {
                holder.adView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return healthDataArrayList.size();
    }
}
