/*
 * Entry screen offering email login, registration, and Google or Facebook sign-in; both social
 * paths end in the same server login call. initData builds a Google client and registers a
 * Facebook callback. onActivityResult routes the Google request code to handleSignInResult and
 * every other result to the Facebook callback manager. Each social path stores the name, token and
 * login type in sharePreference, then doLogin posts them to the login endpoint. On success, the
 * returned account values are saved and the task is replaced by either the membership form or
 * MainActivity, depending on the regSuccess extra.
 */
package com.melvevo.city.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.melvevo.city.BaseActivity;
import com.melvevo.city.Interface.GetApiResultJson;
import com.melvevo.city.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    private Button btnLogin, btnRegister;
    private LinearLayout llGoogle, llFb;
    /**
     * Holds the regSuccess extra from the launching intent. The value "RegSuccess" passes reg on
     * to LoginActivity, and after a social login it sends the user to the membership form.
     */
    private String regSuccess;
    private String fbAppId;

    private GoogleApiClient googleApiClient;
    private AlertDialog.Builder builder;
    private CallbackManager callbackManager;

    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to tell
     * Google results apart from all others.
     */
    private static final int SIGN_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initComponent();
        initData();
        initClickListeners();
    }

    public void initComponent() {
        //Set Id to Button
        btnRegister = findViewById(R.id.btnRegister);
        btnLogin = findViewById(R.id.btnLogin);
        //Set Id to Linear Layout

        llGoogle = findViewById(R.id.llGoogle);
        llFb = findViewById(R.id.llFb);
    }

    @Override
    public void initData() {
        Intent t = getIntent();
        regSuccess = t.getStringExtra("regSuccess");
        builder = new AlertDialog.Builder(HomeActivity.this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client to this activity's lifecycle and reports connection
        // problems to onConnectionFailed, which is why this class implements that listener.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // onCreate calls initData before initClickListeners, so the Facebook callback is
        // registered before either sign-in button gets its listener.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this.getApplication());
        LoginToFacebook();
    }

    @Override
    public void initClickListeners() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the RegSuccess extra, the extra is passed on and this screen finishes, so
                // it is not left behind LoginActivity; otherwise it stays on the back stack.
                if (regSuccess != null && regSuccess.matches("RegSuccess")) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    intent.putExtra("reg", regSuccess);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));

                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, RegisterActivity.class));
            }
        });

        llGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                // The sign-in result comes back through onActivityResult with the SIGN_IN code.
                startActivityForResult(intent, SIGN_IN);
            }
        });

        llFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for profile and email so the Graph request can read the name and email; the
                // outcome arrives through callbackManager, which onActivityResult feeds.
                LoginManager.getInstance().logInWithReadPermissions(HomeActivity.this, Arrays.asList("public_profile", "email"));
            }
        });
    }

    private void LoginToFacebook() {
        // callbackManager must exist before onActivityResult runs, because every result other than
        // SIGN_IN is forwarded to it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // A successful login yields only an access token. The user's name and email are
                // fetched by a Graph me request, whose fields are set below before it runs
                // asynchronously.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject me, GraphResponse response) {
                                // A Graph error shows a dialog that cannot be dismissed by tapping
                                // outside it; its OK button recreates the activity so sign-in can
                                // start over.
                                if (response.getError() != null) {
                                    AlertDialog.Builder finishActivity = new AlertDialog.Builder(HomeActivity.this);
                                    finishActivity.setMessage("Seems like there was some problem while connecting to facebook's servers. Please try again.").
                                            setCancelable(false).
                                            setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    recreate();

                                                }
                                            });
                                    final AlertDialog alertDialog = finishActivity.create();
                                    alertDialog.show();


                                } else if (loginResult.getAccessToken() != null) {
                                    // check whether the user denied the email permission
                                    Set<String> deniedPermissions = loginResult.getRecentlyDeniedPermissions();
                                    for (String s : deniedPermissions) {
                                    }
                                    // If the email permission was just refused, a dialog explains
                                    // why and re-requests login. The isFinishing check keeps a
                                    // dialog from being shown on an activity that is closing.
                                    if (deniedPermissions.contains("email")) {
                                        if (!isFinishing()) {

                                            new AlertDialog.Builder(HomeActivity.this).setMessage("You must give Email and Profile permission to continue").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoginManager.getInstance().logInWithReadPermissions(HomeActivity.this, Arrays.asList("user_friends", "email"));
                                                }
                                            }).show();
                                        }
                                    } else {
                                        // user granted the email permission

                                        try {
                                            // getString throws JSONException when a field such as
                                            // email is absent from the me object, which leads to
                                            // the dialog in the catch block instead of a login.
                                            String firstname = me.getString("first_name");
                                            String lastname = me.getString("last_name");
                                            String uuu = loginResult.getAccessToken().getUserId();
                                            String imagurl = "https://graph.facebook.com/" + uuu + "/picture?width=400&height=400";
                                            String email = me.getString("email");
                                            // The name is stored before doLogin because doLogin
                                            // reads it back from sharePreference to send it to the
                                            // server.
                                            sharePreference.setUserName(firstname + " " + lastname);

                                            // The token is stored exactly as Firebase returns it,
                                            // with no check on its value.
                                            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                            sharePreference.setToken(refreshedToken);
                                            sharePreference.setEmail(email);
                                            doLogin(email, refreshedToken, "Facebook");
                                            sharePreference.setLogin("Facebook");
                                        } catch (JSONException ex) {
                                            AlertDialog.Builder finishActivity = new AlertDialog.Builder(HomeActivity.this);

                                            finishActivity.setMessage("you have not permitted FitterCity to access your Email or Profile. Please go to your facebook app and add email").
                                                    setCancelable(false).
                                                    setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                                                            // This restarts the home screen in a cleared task
                                                            // and finishes the current instance.
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(intent);
                                                            finish();
                                                        }
                                                    });
                                            AlertDialog alert = finishActivity.create();
                                            alert.show();
                                        } catch (NullPointerException ne) {
                                        }

                                    }
                                }
                            }
                        });

                Bundle parameters = new Bundle();
                // These fields decide what the me object holds; onCompleted reads first_name,
                // last_name and email from it.
                parameters.putString("fields", "id,first_name, last_name, email,picture");
                request.setParameters(parameters);
                request.executeAsync();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                String title = "Facebook";
                String message = e.getMessage();
                Toast.makeText(HomeActivity.this, title + " - " + message, Toast.LENGTH_LONG).show();
                // On an authorization error, any current Facebook session is logged out so the
                // next attempt starts without the old token.
                if (e instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Connection Failed", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google code is handled here; every other code, including Facebook's, goes to
        // callbackManager.
        if (requestCode == SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {
        // On failure the user sees only a toast, and nothing is stored.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();

            // Get account information
            String gName = acct.getDisplayName();
            String gEmail = acct.getEmail();
            // The name is saved before doLogin, which reads it back from sharePreference. The
            // login type is recorded before the server call, so it stays set even if that call
            // fails.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            sharePreference.setToken(refreshedToken);
            sharePreference.setUserName(gName);
            sharePreference.setLogin("Google");
            doLogin(gEmail, refreshedToken, "Google");
        } else {
            Toast.makeText(getApplicationContext(), "Sign in Error", Toast.LENGTH_LONG).show();
        }
    }

    private void doLogin(final String edtLoginEmail, String refreshedToken, final String sc_type) {
        if (edtLoginEmail.isEmpty()) {
            Toast.makeText(this, "Email Required", Toast.LENGTH_SHORT).show();
        } else if (edtLoginEmail.matches(Patterns.EMAIL_ADDRESS.pattern())) {
            JSONObject jsonObject = new JSONObject();
            // The token is fetched again here. This value, not the refreshedToken argument, is
            // stored and sent, and the retry passes it along.
            final String finalRefreshedToken = FirebaseInstanceId.getInstance().getToken();
            sharePreference.setToken(finalRefreshedToken);

            try {
                jsonObject.put("email", edtLoginEmail);
                jsonObject.put("token", finalRefreshedToken);
                jsonObject.put("security", "1");
                jsonObject.put("sc_type", sc_type);
                // Reads the name that the caller saved just before this call.
                jsonObject.put("username", sharePreference.getUserName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callAPiActivity.doPost((Activity) mContext, jsonObject.toString(), "login.php", new GetApiResultJson() {
                @Override
                public void onSuccessResult(JSONObject result) throws JSONException, IOException {

                    // The status is compared ignoring case; any other status leaves the screen
                    // unchanged.
                    if (result.getString("status").equalsIgnoreCase("success")) {

                        SharedPreferences pref = getSharedPreferences("myPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();

                        // getString throws JSONException if any of id, member, ad or expire is
                        // missing. All four are read before any of them is saved.
                        String uId = result.getString("id");
                        String mStatus = result.getString("member");
                        String ad = result.getString("ad");
                        String ex = result.getString("expire");

                        // The stored email is the one that was sent, not a value taken from the
                        // response.
                        sharePreference.setUserId(uId);
                        sharePreference.setMemberStatus(mStatus);
                        sharePreference.setAdStatus(ad);
                        sharePreference.setEmail(edtLoginEmail);
                        sharePreference.setExpire(ex);

                        Toast.makeText(HomeActivity.this, "Login Successful....!", Toast.LENGTH_SHORT).show();

                        if (regSuccess != null && regSuccess.matches("RegSuccess")) {


                            // The loggedin flag is written to the myPref preferences file,
                            // separately from the values kept in sharePreference.
                            pref.edit().putBoolean("loggedin", true).apply();
                            //No member then go to membership form
                            Intent memberShipIntent = new Intent(HomeActivity.this, MemberShipFormActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the back stack, so Back
                            // from the next screen cannot return to this one.
                            memberShipIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            memberShipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            startActivity(memberShipIntent);
                            finish();

                        } else {

                            pref.edit().putBoolean("loggedin", true).apply();
                            //MainActivity intent
                            Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onFailureResult(JSONObject object) throws JSONException {
                    Toast.makeText(HomeActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNetworkRetry() throws JSONException {

                    // The retry repeats the call with the same email, token and type, so the email
                    // check runs again and passes.
                    doLogin(edtLoginEmail, finalRefreshedToken, sc_type);
                }
            });

        } else {
            Toast.makeText(this, "Invalid Email", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity in a fresh task that clears the current one, instead of returning to
        // whatever screen came before.
        Intent exit = new Intent(getApplicationContext(), MainActivity.class);
        exit.addCategory(Intent.CATEGORY_HOME);
        exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        exit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(exit);

    }
}
