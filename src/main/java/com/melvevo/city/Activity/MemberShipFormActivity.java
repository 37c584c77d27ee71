/*
 * Collects age, height, weight and goal, checks that each is filled in, and posts them with the
 * stored user id and token to member-form.php through the inherited callAPiActivity. onCreate runs
 * the BaseActivity hooks in order, so the views are bound before initClickListeners attaches the
 * button handler. On success the server's message is toasted, MainActivity starts and the form
 * finishes. On failure only the message is toasted. The no-network retry runs the whole
 * check-and-post again.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's details for the trainer, sent with the user's id and token.
 */
public class MemberShipFormActivity extends BaseActivity {
    /**
     * Bound in initComponent and null until then, so memberForm depends on onCreate having run the
     * hooks first.
     */
    private EditText edtAge, edtHeight, edtWeight, edtGoal;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ship_form);
        initActionBar("Membership Form");
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        edtAge = findViewById(R.id.edtAge);
        edtHeight = findViewById(R.id.edtHeight);
        edtWeight = findViewById(R.id.edtWeight);
        edtGoal = findViewById(R.id.edtGoal);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                memberForm();
            }
        });
    }

    /**
     * Checks the fields from top to bottom and stops at the first empty one, so only that field
     * gets an error. For example, with age and goal both blank, only age is marked. isEmpty does
     * not trim, so input made only of spaces passes. Values go out as raw text, so "162" travels
     * as a string, not a number.
     */
    private void memberForm() {
        if (edtAge.getText().toString().isEmpty()) {
            edtAge.setError("Age Required");
        } else if (edtHeight.getText().toString().isEmpty()) {
            edtHeight.setError("Height Required");
        } else if (edtWeight.getText().toString().isEmpty()) {
            edtWeight.setError("Weight Required");
        } else if (edtGoal.getText().toString().isEmpty()) {
            edtGoal.setError("Goal Required");
        } else {
            JSONObject jsonObject = new JSONObject();
            // A failed put is only logged, and the post still goes ahead with whatever keys were
            // added before it.
            try {
                jsonObject.put("security", "0");
                // SharePreference returns "" for unset keys, so with no stored session the body
                // carries an empty user id and token.
                jsonObject.put("userid", sharePreference.getUserId());
                jsonObject.put("token", sharePreference.getToken());
                jsonObject.put("age", edtAge.getText().toString());
                jsonObject.put("height", edtHeight.getText().toString());
                jsonObject.put("weight", edtWeight.getText().toString());
                jsonObject.put("goal", edtGoal.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // mContext is this activity, set in BaseActivity.onCreate, so the cast holds.
            callAPiActivity.doPost((Activity) mContext, jsonObject.toString(), "member-form.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject object) throws JSONException, IOException {
                    Toast.makeText(MemberShipFormActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(MemberShipFormActivity.this, MainActivity.class));
                    finish();
                }

                @Override
                public void onFailureResult(JSONObject object) throws JSONException {
                    Toast.makeText(MemberShipFormActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetworkRetry() throws JSONException {
                    // Calls memberForm again, which re-reads and re-checks the fields and builds a
                    // new body.
                    memberForm();
                }
            });
        }
    }
}
