/*
 * Shows membership text from the stored session, read once in initData when the screen is created.
 * Its button opens MainActivity with the "Premium" extra set to "fromStatus", then finishes this
 * screen.
 */
package com.melvevo.city.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.R;

/**
 * Shows the stored membership state, with a way to the Membership tab.
 */
public class StatusActivity extends BaseActivity {
    private TextView txtMember, txtExpire;
    private Button btnMembership;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        initActionBar("Status");
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        txtMember = findViewById(R.id.txtMember);
        txtExpire = findViewById(R.id.txtExpire);
        btnMembership = findViewById(R.id.btnMembership);
    }

    @Override
    public void initData() {
        // Only the exact string "1" counts as a member. matches treats it as a regex, but "1" has
        // no special characters, so this acts as an equality test. An unset value reads as "", so
        // a signed-out user sees the not-a-member text.
        if (sharePreference.getMemberStatus().matches("1")) {
            txtMember.setText("You are a member");
            // Only "1" means expired. Any other value, including "", shows the active text.
            if (sharePreference.getExpire().matches("1")) {
                txtExpire.setText("Your membership has expired");
            } else {
                txtExpire.setText("Your membership is active");
            }
        } else {
            // txtExpire is left as the layout gives it when the user is not a member.
            txtMember.setText("You are not a member");
        }
    }

    @Override
    public void initClickListeners() {
        btnMembership.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StatusActivity.this, MainActivity.class);
                intent.putExtra("Premium", "fromStatus");
                startActivity(intent);
                finish();
            }
        });
    }
}
