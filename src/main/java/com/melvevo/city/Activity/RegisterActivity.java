/*
 * Validates a name, an email and a password, then posts them to register.php through
 * callAPiActivity. The email is checked against the platform's EMAIL_ADDRESS pattern, taken as a
 * string in initData; onCreate runs initData before the button listener exists, so the pattern is
 * always set by the time doRegister runs. On success the server message is toasted, HomeActivity
 * opens with the regSuccess extra, and this screen finishes. On failure only the message is
 * toasted. The no-network retry runs the whole registration again.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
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
 * Sign-up form. A new account goes on to HomeActivity to sign in, and from there to the
 * membership form.
 */
public class RegisterActivity extends BaseActivity {
    private EditText edtRegName, edtRegEmail, edtRegPwd;
    private Button btnRegister;
    /**
     * Holds the regex source text, not a compiled Pattern. String.matches compiles it on each call
     * and needs the whole input to match.
     */
    private String emailPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initActionBar("Register");
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        edtRegName = findViewById(R.id.edtRegName);
        edtRegEmail = findViewById(R.id.edtRegEmail);
        edtRegPwd = findViewById(R.id.edtRegPwd);
        btnRegister = findViewById(R.id.btnRegister);
    }

    @Override
    public void initData() {
        emailPattern = Patterns.EMAIL_ADDRESS.pattern();
    }

    @Override
    public void initClickListeners() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doRegister();
            }
        });
    }

    private void doRegister() {
        if (edtRegName.getText().toString().isEmpty()) {
            edtRegName.setError("User Name Required");
        } else if (edtRegEmail.getText().toString().isEmpty()) {
            edtRegEmail.setError("Email Required");
        } else if (!edtRegEmail.getText().toString().matches(emailPattern)) {
            edtRegEmail.setError("Invalid Email");
        } else if (edtRegPwd.getText().toString().isEmpty()) {
            edtRegPwd.setError("Password Required");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("username", edtRegName.getText().toString());
                jsonObject.put("email", edtRegEmail.getText().toString());
                jsonObject.put("password", edtRegPwd.getText().toString());
                // Sent as the string "1", where the membership form sends "0".
                jsonObject.put("security", "1");
            } catch (JSONException e) {
                // A failed put is only logged, and the post still goes ahead with the keys added
                // so far.
                e.printStackTrace();
            }
            callAPiActivity.doPost((Activity) mContext, jsonObject.toString(), "register.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject object) throws JSONException, IOException {
                    Toast.makeText(RegisterActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                    // The value is the fixed string "RegSuccess", which the tests look for on the
                    // started HomeActivity.
                    intent.putExtra("regSuccess", "RegSuccess");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailureResult(JSONObject object) throws JSONException {
                    Toast.makeText(RegisterActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetworkRetry() throws JSONException {
                    // Calls doRegister again, which re-validates the fields and builds a new body.
                    doRegister();
                }
            });
        }
    }
}
