/*
 * Row holder shared by HealthTipsAdapter, caching the health tip row's name, description, image
 * and native ad views, looked up by id.
 */
package com.melvevo.city.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvevo.city.R;
import com.google.android.gms.ads.NativeExpressAdView;

class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvExName, txt_desc;
        NativeExpressAdView adView;
        ImageView img_exercise;

        public ViewHolder(View itemView) {
            super(itemView);
            tvExName = (TextView) itemView.findViewById(R.id.tvExName);
            txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
            img_exercise = (ImageView) itemView.findViewById(R.id.img_exercise);
            // The cast needs the row layout's adView to be a NativeExpressAdView, or construction
            // throws ClassCastException.
            adView = (NativeExpressAdView) itemView.findViewById(R.id.adView);

        }
    }
