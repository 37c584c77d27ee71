/*
 * Shows one remote GIF full screen, with a progress spinner until Glide finishes or fails. Intent
 * extras choose the URL: "type" picks between "gif" and "planGif", and "typesWork" picks
 * "workGif". Glide skips the disk cache for these loads. Tapping the surrounding layout closes the
 * screen, while taps on the image itself are ignored.
 */
package com.melvevo.city.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melvevo.city.R;

import pl.droidsonroids.gif.GifImageView;

public class OpenGifActivity extends AppCompatActivity {
    private LinearLayout llParent;
    private GifImageView openGifExc;
    /**
     * Each field holds an intent extra and may be null. types starts as "" but is overwritten at
     * creation, so it can also end up null.
     */
    private String Gif,GifPlan,type,GifWork,types="";
    private ProgressBar gifProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend past the screen decorations so the viewer covers the whole
        // display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_open_gif);
        llParent = findViewById(R.id.llParent);
        openGifExc = findViewById(R.id.openGifExc);
        gifProgressBar = findViewById(R.id.gifProgressBar);

        Intent intent = getIntent();
        Gif = intent.getStringExtra("gif");
        GifPlan = intent.getStringExtra("planGif");
        type = intent.getStringExtra("type");
        GifWork = intent.getStringExtra("workGif");
        types = intent.getStringExtra("typesWork");
        // Branches are tried in order. If type is "Execs" or "planExcs", typesWork is never
        // checked. If neither type value matches and typesWork is not "workExcs", no load starts.
        // These patterns have no regex symbols, so matches acts as an exact comparison.
        if (type!=null && type.matches("Execs")){
            gifProgressBar.setVisibility(View.VISIBLE);
            // With DiskCacheStrategy.NONE the GIF is not stored in the disk cache, so reopening
            // the screen downloads it again.
            Glide.with(this).load(Gif)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(openGifExc);

        }else if (type!=null && type.matches("planExcs")){
            gifProgressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(GifPlan)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(openGifExc);
        }else if (types!=null && types.matches("workExcs")){
            gifProgressBar.setVisibility(View.VISIBLE);
            Glide.with(this).load(GifWork)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            gifProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(openGifExc);
        }



        // Closes the viewer on taps outside the image, since the image's own listener consumes its
        // taps.
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Swallows taps on the image so they don't reach the parent and close the screen
        openGifExc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
