/*
 * Checks the email and password fields, then posts them with the device's Firebase token to the
 * login endpoint. On success it copies the returned account fields into sharePreference, sets the
 * "loggedin" flag in the "myPref" preferences, and opens one of three screens. onCreate runs
 * initData, then initComponent, then initClickListeners. Every login attempt and every network
 * retry enters through doLogin.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private EditText edtLoginEmail,edtLoginPwd;
    private Button btnLogin;
    private TextView txtRegister,txtForgot;
    private LinearLayout lnvBack;
    /**
     * Filled from the login response before being saved. expire starts as "" and is overwritten on
     * each successful login.
     */
    private String emailPattern,refreshedToken,userid,expire="",member,adStstus,userName,regSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initData();
        // Must run before initClickListeners, which attaches listeners to the views found here and
        // would hit null fields otherwise.
        initComponent();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        lnvBack = findViewById(R.id.lnvBack);
        txtRegister = findViewById(R.id.txtRegister);
        txtForgot = findViewById(R.id.txtForgot);
        btnLogin = findViewById(R.id.btnLogin);
        edtLoginEmail = findViewById(R.id.edtLoginEmail);
        edtLoginPwd = findViewById(R.id.edtLoginPwd);

    }

    @Override
    public void initData() {
        emailPattern = Patterns.EMAIL_ADDRESS.pattern();
        // Null when the screen is opened without the "reg" extra. The success callback compares it
        // with "RegSuccess" to pick the next screen.
        regSuccess= getIntent().getStringExtra("reg");
    }

    @Override
    public void initClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doLogin();
            }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this,ForgotPwdActivity.class));
            }
        });
        lnvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens HomeActivity and finishes this screen, so it leaves the back stack.
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                finish();
            }
        });
    }
    public void doLogin(){
        // Checks run in order and only the first failure is flagged. For example, an empty email
        // shows "Email Required" and the password is not checked or sent.
        if (edtLoginEmail.getText().toString().isEmpty()){
            edtLoginEmail.setError("Email Required");
        }else if (!edtLoginEmail.getText().toString().matches(emailPattern)){
            edtLoginEmail.setError("Invalid Email");
        }else if (edtLoginPwd.getText().toString().isEmpty()){
            edtLoginPwd.setError("Password Required");
        }else  {
            refreshedToken = FirebaseInstanceId.getInstance().getToken();
            sharePreference.setToken(refreshedToken);
            // Final so the anonymous callback can capture them. The password saved on success is
            // this click-time value, while the email saved later is read from the field again when
            // the response arrives.
            final String email=edtLoginEmail.getText().toString();
            final String password=edtLoginPwd.getText().toString();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("email",email );
                jsonObject.put("password", edtLoginPwd.getText().toString());
                jsonObject.put("token", refreshedToken);
                jsonObject.put("security","1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The callback has three outcomes: success JSON, failure JSON carrying a "message", or
            // a network retry.
            callAPiActivity.doPost((Activity) mContext, jsonObject.toString(), "login.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject object) throws JSONException, IOException {
                    // equalsIgnoreCase accepts "SUCCESS" as well. Any other status leaves this
                    // screen unchanged. A missing key makes getString throw JSONException, which
                    // the method declares.
                    if (object.getString("status").equalsIgnoreCase("success")) {
                        SharedPreferences preferences=getSharedPreferences("myPref",0);
                        SharedPreferences.Editor editor = preferences.edit();
                        userid=object.getString("id");
                        member=object.getString("member");
                        adStstus=object.getString("ad");
                        userName=object.getString("username");
                        expire =object.getString("expire");
                        sharePreference.setUserId(userid);
                        sharePreference.setPassword(password);
                        sharePreference.setEmail(edtLoginEmail.getText().toString());
                        sharePreference.setMemberStatus(member);
                        sharePreference.setUserName(sharePreference.getUserName());
                        sharePreference.setAdStatus(adStstus);
                        sharePreference.setUserName(userName);
                        sharePreference.setExpire(expire);
                        Toast.makeText(LoginActivity.this, "LoginSuccessful...!", Toast.LENGTH_SHORT).show();
                        // The registration flag is checked first. For example, reg="RegSuccess"
                        // with ad="1" opens MemberShipFormActivity, not StatusActivity.
                        if (regSuccess!=null && regSuccess.matches("RegSuccess")){
                            // apply writes the flag asynchronously, while the two branches below
                            // use commit, which writes before returning.
                            preferences.edit().putBoolean("loggedin", true).apply();
                            Intent intent=new Intent(LoginActivity.this, MemberShipFormActivity.class);
                            startActivity(intent);
                            finish();
                        }else if (sharePreference.getAdStatus()!=null && sharePreference.getAdStatus().matches("1")){
                            preferences.edit().putBoolean("loggedin", true).commit();
                            Intent intent=new Intent(LoginActivity.this, StatusActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            preferences.edit().putBoolean("loggedin", true).commit();
                            Intent intent=new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
                @Override
                public void onFailureResult(JSONObject object) throws JSONException {
                    Toast.makeText(LoginActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetworkRetry() throws JSONException {
                    // Reruns the whole method, so the fields are validated again and a fresh token
                    // is read.
                    doLogin();
                }
            });

        }

    }
}
