/*
 * Lets a user ask for a password reset by email. The send button posts the entered address to the
 * forgot-password endpoint. When the server answers with status success, it opens MessageActivity
 * and closes this screen. A failure response is shown as a toast carrying the server's message.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPwdActivity extends BaseActivity {

    private Button btnSendOTP;
    private EditText edtFgtEmail;
    private LinearLayout lnvBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pwd);

        // initComponent must run before initClickListeners, because the listeners are attached to
        // the views it looks up; otherwise those fields would still be null.
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        //Set Id to Button
        btnSendOTP = (Button) findViewById(R.id.btnSendOTP);
        lnvBack = (LinearLayout) findViewById(R.id.lnvBack);
        //Set Id to EditText
        edtFgtEmail = (EditText) findViewById(R.id.edtFgtEmail);

    }

    @Override
    public void initData() {

    }

    @Override
    public void initClickListeners() {

        btnSendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forgotPassword();
            }
        });


        lnvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });
    }

    //Api Implementation
    private void forgotPassword() {
        // Only an empty field is rejected here, and the error appears on the field itself. Any
        // other text, including spaces or a malformed address, is sent exactly as typed.
        if (edtFgtEmail.getText().toString().isEmpty()) {
            edtFgtEmail.setError("please enter email");
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("security", "1");
                jsonObject.put("email", edtFgtEmail.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // mContext is cast to Activity, so it has to hold an Activity when this runs.
            callAPiActivity.doPostWithoutProgress((Activity) mContext, jsonObject.toString(), "forgot-password.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject result) throws JSONException, IOException {

                    // Any other status reaching the success callback leaves the user on this
                    // screen with no message.
                    if (result.getString("status").equals("success")) {
                        Intent forgotIntent = new Intent(ForgotPwdActivity.this, MessageActivity.class);
                        startActivity(forgotIntent);
                        finish();
                    }
                }

                @Override
                public void onFailureResult(JSONObject object) throws JSONException {
                    Toast.makeText(ForgotPwdActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetworkRetry() throws JSONException {

                    // The retry rebuilds the request from the field's current text, so an edit
                    // made before retrying is what gets sent.
                    forgotPassword();
                }
            });
        }
    }
}
