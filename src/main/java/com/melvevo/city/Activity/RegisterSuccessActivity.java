/*
 * Shows a confirmation screen whose only button starts MainActivity and finishes this one, so back
 * from the main screen does not come back here. The screen does not call initActionBar, so
 * BaseActivity adds no toolbar header or back arrow.
 */
package com.melvevo.city.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.R;

/**
 * Says that the membership is active; on to the app.
 */
public class RegisterSuccessActivity extends BaseActivity {
    private Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        btnContinue = findViewById(R.id.btnContinue);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterSuccessActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
