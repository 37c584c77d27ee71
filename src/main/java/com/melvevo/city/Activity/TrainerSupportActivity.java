/*
 * Shows a trainer's email and phone number and lets the user send a written support query.
 * initData reads the token and user id from the shared preference and calls trainerData, which
 * fetches the contact details from contact.php. The phone and email it returns fill ph and em,
 * which the email and phone click listeners later read. The submit button runs support, which
 * posts the typed query to support.php. Both requests call themselves again when the network
 * callback asks for a retry.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainerSupportActivity extends BaseActivity {

    private TextView txtEmail, txtPhone;
    private Button btnSubmit;

    private EditText edtQuery;
    private String token, userid;
    /**
     * Stays null until the contact.php response arrives. Only trainerData's success callback sets
     * it.
     */
    private String ph;
    /**
     * Starts empty, so tapping the email text before contact.php answers opens an email whose
     * recipient array holds one empty string.
     */
    private String em = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainer_support);
        initActionBar("Trainer Support");
        // initComponent must run before initData, because trainerData's callback writes into
        // txtEmail and txtPhone.
        initComponent();
        initData();
        initClickListeners();
    }

    @Override
    public void initComponent() {
        txtEmail = findViewById(R.id.txtEmail);
        txtPhone = findViewById(R.id.txtPhone);
        edtQuery = findViewById(R.id.edtQuery);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initData() {
        // Read once here and reused in the bodies of both trainerData and support.
        token = sharePreference.getToken();
        userid = sharePreference.getUserId();
        trainerData();
    }

    @Override
    public void initClickListeners() {
        txtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                // The email-message MIME type narrows the chooser to apps that handle mail.
                emailIntent.setType("message/rfc822");
// put recipient email in intent
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{em});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AcmeGym Support Email");

                try {
                    //start email intent
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    //if you reach this place, it means there are no email clients installed.
                    Toast.makeText(TrainerSupportActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ph is used without the plus sign that the label shows. For example, a phone
                // value of 911234 shows as "+911234" but builds phone=911234 in the link.
                String url = "https://api.whatsapp.com/send?phone=" + ph;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                support();
            }
        });
    }

    /**
     * Posts the security flag "0", userid and token to contact.php without a progress dialog.
     */
    private void trainerData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("security", "0");
            obj.put("userid", userid);
            obj.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "contact.php", new GetApiResultJson() {
            @Override
            public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                // The status is compared ignoring case. Any status other than success leaves em,
                // ph and both labels unchanged, with no message.
                if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    ph = jsonData.getString("phone");
                    em = jsonData.getString("email");
                    txtEmail.setText(em);
                    txtPhone.setText("+" + ph);
                }
            }

            @Override
            public void onFailureResult(JSONObject result) throws JSONException {
                // Prefixing "" makes the argument a String.
                Toast.makeText(TrainerSupportActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onNetworkRetry() throws JSONException {
                trainerData();
            }
        });

    }

    /**
     * Validates the query and then posts it with the same credentials as trainerData.
     */
    private void support() {
        // Only an exactly empty field is rejected. A query made of spaces passes and is sent.
        if (edtQuery.getText().toString().isEmpty()) {
            edtQuery.setError("Please enter query");
        } else {

            JSONObject obj = new JSONObject();
            try {
                obj.put("security", "0");
                obj.put("userid", userid);
                obj.put("token", token);
                // The text is read when the body is built. A retry rebuilds the body, so it sends
                // whatever the field holds at that moment.
                obj.put("query", edtQuery.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callAPiActivity.doPostWithoutProgress((Activity) mContext, obj.toString(), "support.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject jsonObject) throws JSONException, IOException {
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        // The query field is not cleared after a successful send.
                        Toast.makeText(TrainerSupportActivity.this, "Support Data send Successful", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailureResult(JSONObject result) throws JSONException {
                    // Status and message are joined with no separator. For example, "failed" and
                    // "Invalid token" show as "failedInvalid token".
                    Toast.makeText(TrainerSupportActivity.this, "" + result.getString("status") + result.getString("message"), Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onNetworkRetry() throws JSONException {
                    support();
                }
            });

        }
    }
}
