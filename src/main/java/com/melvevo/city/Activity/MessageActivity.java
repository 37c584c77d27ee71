/*
 * Shows a fixed message screen whose only button opens LoginActivity and finishes this one, so
 * back from the sign-in screen does not return here.
 */
package com.melvevo.city.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.R;

/**
 * Says that the password reset mail was sent; on to sign in.
 */
public class MessageActivity extends BaseActivity {
    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initActionBar is never called here, so BaseActivity adds no toolbar header or back arrow
        // to this screen.
        setContentView(R.layout.activity_message);
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        btnLogin = findViewById(R.id.btnLogin);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MessageActivity.this, LoginActivity.class));
                finish();
            }
        });
    }
}
