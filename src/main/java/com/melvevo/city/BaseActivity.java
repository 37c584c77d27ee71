/*
 * Gives each screen a CallAPiActivity, a SharePreference session store and mContext pointing at
 * itself. All three are created in onCreate, so a subclass must call super.onCreate before using
 * them. initActionBar fills the shared toolbar. It has to run after setContentView, because it
 * looks the toolbar up in the current layout.
 */
package com.melvevo.city;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvevo.city.API.CallAPiActivity;
import com.melvevo.city.Utility.SharePreference;

/**
 * Base of the app's screens: the API caller, the stored session and the shared toolbar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public CallAPiActivity callAPiActivity;
    public Context mContext;
    public SharePreference sharePreference;
    /**
     * Set only by initActionBar, so it stays null on screens that never call it.
     */
    public TextView txtClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        callAPiActivity = new CallAPiActivity(this);
        sharePreference = new SharePreference(this);
    }

    /**
     * The current layout must contain R.id.toolbar holding txtHeader, ivBack and txtClear, or the
     * lookups return null and the calls below throw a NullPointerException. The built-in title is
     * hidden so that only txtHeader shows text. The back arrow is made visible and acts like the
     * system back.
     */
    public void initActionBar(String headerTitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txtHeader = (TextView) toolbar.findViewById(R.id.txtHeader);
        ImageView ivBack = (ImageView) toolbar.findViewById(R.id.ivBack);
        txtClear = (TextView) toolbar.findViewById(R.id.txtClear);
        txtHeader.setText(headerTitle);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public abstract void initComponent();

    public abstract void initData();

    public abstract void initClickListeners();
}
