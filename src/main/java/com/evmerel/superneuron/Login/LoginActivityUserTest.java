/*
 * Drives a sign-in screen with three routes: an email-only test login, Google sign-in and guest
 * login. Each route ends in a JSON POST sent through one Volley queue that is created on first
 * use. On success the route stores the user id and token in default shared preferences, and for
 * the email route also in static Globals and a second named preferences file. It then starts
 * HomeMainActivity and closes this task's activities. The Google route starts the sign-in intent,
 * receives the account in onActivityResult, copies its email into the shared email field and then
 * calls login(), so login() always reads whatever email was set last.
 */
package com.evmerel.superneuron.Login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Globals;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.WebViewActivity;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener so the activity can pass itself to enableAutoManage as the
 * failure callback.
 */
public class LoginActivityUserTest extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String EMAIL = "email";
    TextView textView;
    ImageView icon;
    RelativeLayout facebook_layout, google_layout;
    TextView or_text, tnc_txt, privacy_policy_txt;
    RefrenceWrapper refrenceWrapper;
    /**
     * Request code for the Google sign-in intent; onActivityResult sends results with any other
     * code to the Facebook callback manager.
     */
    private static final int request_code = 9001;
    ProgressBar progress_bar;
    private GoogleApiClient googleApiClient;
    private GoogleSignInClient googleSignInClient;
    LinearLayout Guest_login;
    CallbackManager callbackManager;
    AccessToken currenssTokentAcce;
    TextView guest_user_txt;
    ViewPager slideViewPager;
    LinearLayout mDotLayout;
    SharedPreferences sharedPreferences;
    /**
     * Filled by the submit handler or handleGoogleResults, then read by login(); only email goes
     * into the request body, and image_url is overwritten from the server response.
     */
    String userName, email, image_url, name, first_name, last_name, id_fb;
    /**
     * These start as empty strings so the preference writes in login() store "" rather than null;
     * only country_code is reassigned in this class, in onCreate.
     */
    String country_code = "", gender = "", dob = "";
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Created lazily by getRequestQueue and stopped in onDestroy, so both login routes share one
     * queue.
     */
    private RequestQueue volleyQueue;
    LinearLayout background, gif_lo, signup_lo, back_lo;
    TextView submit_tv;
    TextInputEditText email_address_et;

    public LoginActivityUserTest() {
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runs before setContentView so the layout is inflated with the font scale already pinned.
        getAdjustFontScale();
        setContentView(R.layout.activity_signup_new_user_test);
        // All view setup sits in one try block, so an exception at any step skips every later step
        // and is only printed.
        try {
            updateStatusBarColorMain();
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
            progress_bar = findViewById(R.id.progress_bar);
            google_layout = findViewById(R.id.google_layout);
            facebook_layout = findViewById(R.id.facebook_layout);
            or_text = findViewById(R.id.or_text);
            Guest_login = findViewById(R.id.guest_login);
            back_lo = findViewById(R.id.back_lo);
            guest_user_txt = findViewById(R.id.guest_user_txt);

            tnc_txt = findViewById(R.id.tnc_txt);
            privacy_policy_txt = findViewById(R.id.privacy_policy_txt);
            slideViewPager = findViewById(R.id.slideViewPager);
            mDotLayout = findViewById(R.id.dotsLayout);
            gif_lo = findViewById(R.id.gif_lo);
            signup_lo = findViewById(R.id.signup_lo);
            submit_tv = findViewById(R.id.submit_tv);
            email_address_et = findViewById(R.id.email_address_et);
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint flags the view already has and adds
            // underlining.
            guest_user_txt.setPaintFlags(guest_user_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tnc_txt.setPaintFlags(tnc_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            privacy_policy_txt.setPaintFlags(privacy_policy_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            //Google login

            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connection to this activity's lifecycle and sends
            // unresolved connection errors to onConnectionFailed.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, googleSignInOptions)
                    .build();
            // Built from the same options as googleApiClient; in this class it is used only by
            // revokeAccess.
            googleSignInClient = GoogleSignIn.getClient(getApplicationContext(), googleSignInOptions);
            // Receives every activity result whose request code is not request_code.
            callbackManager = CallbackManager.Factory.create();

            tnc_txt.setOnClickListener(view -> goToPrivacyPolicy());
            privacy_policy_txt.setOnClickListener(view -> goToPrivacyPolicy());

            back_lo.setOnClickListener(view -> {
                finish();
            });

            Guest_login.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Before the guest request, the stored user id, or "-5" when none is stored,
                    // is loaded into refrenceWrapper; a successful guest response overwrites it.
                    refrenceWrapper.setId(getPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.used_id),
                            "-5"));
                    // Offline, only a toast is shown and no request is sent.
                    if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                        GuestLogin();
                    } else {
                        Toast.makeText(LoginActivityUserTest.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            google_layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (CheckNetwork.isInternetAvailable(getApplicationContext())) {
                        // Connects the client before building the sign-in intent from it; the
                        // result arrives in onActivityResult with request_code.
                        googleApiClient.connect();
                        Intent intent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                        startActivityForResult(intent, request_code);
                    } else {
                        Toast.makeText(LoginActivityUserTest.this, "No Internet Available", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Logs the stored id, using the same "-5" default as the guest handler.
            Log.d("###user_id", getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.used_id),
                    "-5"));




            // The two layouts animate at the same time: the upper block uses center_to_top_2 and
            // the form block uses bottom_to_original_2.
            Animation animSlideUp = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.center_to_top_2);
            gif_lo.startAnimation(animSlideUp);

            Animation animSlideUp2 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.bottom_to_original_2);
            signup_lo.startAnimation(animSlideUp2);

            submit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        // The empty check runs before the format check. An empty field shows the
                        // first toast, and text that Utils.isEmailAddressValid rejects shows the
                        // second. Only text that passes both checks is copied into the email field
                        // before login() runs.
                        if (email_address_et.getText().toString().length() == 0) {
                            Toast.makeText(
                                    LoginActivityUserTest.this,
                                    getResources().getString(R.string.please_enter_your_email_address),
                                    Toast.LENGTH_SHORT).show();
                        } else if (!Utils.isEmailAddressValid(email_address_et.getText().toString())) {
                            Toast.makeText(
                                    LoginActivityUserTest.this,
                                    getResources().getString(R.string.please_enter_your_valid_email_address),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            email = email_address_et.getText().toString();
                            login();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // The network's country ISO code is kept in country_code and written to preferences by
            // login() on success; it can be empty when the device has no network.
            TelephonyManager tm = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);
            country_code = tm.getNetworkCountryIso();
            Log.e(">>>>country_code ", country_code);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Revokes the app's Google grant once the account details have been copied into fields, so the
     * next Google sign-in starts over; the completion result is ignored.
     */
    private void revokeAccess() {
        googleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                    }
                });
    }

    /**
     * Stops auto-management and disconnects. After the first pause, the client is connected only
     * by the manual connect calls in onResume and the Google click handler.
     */
    @Override
    public void onPause() {
        super.onPause();
        googleApiClient.stopAutoManage(LoginActivityUserTest.this);
        googleApiClient.disconnect();
    }

    @Override
    public void onResume() {
        // Reconnects the client on every resume, because onPause disconnected it.
        super.onResume();
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        // Disconnects again on stop, which covers a stop without a matching pause-time disconnect.
        super.onStop();

        googleApiClient.disconnect();
    }

    /**
     * Connection failures are ignored here; a failed sign-in is reported through the result status
     * logged in handleGoogleResults.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only results for request_code are parsed as Google sign-in; a null parsed result is
        // dropped without feedback.
        if (requestCode == request_code) {
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleSignInResult != null) {
                handleGoogleResults(googleSignInResult);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * On failure, only the result and its status are logged, and the user stays on this screen.
     */
    private void handleGoogleResults(GoogleSignInResult googleSignInResult) {

        if (googleSignInResult.isSuccess()) {
            GoogleSignInAccount googleSignInAccount = googleSignInResult.getSignInAccount();
            Log.e(">>>google_id ", googleSignInAccount.getId());
            setPrefString(this, "google_id", googleSignInAccount.getId());


            // Splits the display name at the last space. For "Ana Maria Silva", first_name is "Ana
            // Maria" and last_name is "Silva". For a single word such as "Ana", first_name is
            // "Ana" and last_name comes from getFamilyName.
            if (googleSignInAccount.getDisplayName().lastIndexOf(" ") != -1) {
                first_name = (googleSignInAccount.getDisplayName().substring(0, googleSignInAccount.getDisplayName().lastIndexOf(" ")));
                last_name = googleSignInAccount.getDisplayName().substring(googleSignInAccount.getDisplayName().lastIndexOf(" ") + 1);
            } else {
                first_name = googleSignInAccount.getDisplayName();
                last_name = googleSignInAccount.getFamilyName();
            }
            email = googleSignInAccount.getEmail();
            // userName holds the Google account id, the same value saved under "google_id".
            userName = googleSignInAccount.getId();
            // A missing photo leaves image_url null rather than the string "null".
            image_url = googleSignInAccount.getPhotoUrl() != null ? googleSignInAccount.getPhotoUrl().toString() : null;


            // revokeAccess runs asynchronously; login() only reads values already copied into
            // fields, so it does not wait for the revoke.
            revokeAccess();


            Log.d("GMAIL ====>>>>", first_name + last_name + email + userName + image_url);
            login();

        } else {
            Log.d("FAILED ====>>>>", googleSignInResult.toString());
            Log.d("FAILED ====>>>>", googleSignInResult.getStatus() + "");
        }
    }


    /**
     * Shows the progress bar, then POSTs {"email": email} to user/testingLogin. Both the success
     * and error listeners hide the bar. The login counts as successful only when the response
     * "message" contains "Successfully", for example "Login Successfully"; any other message is
     * shown as a toast and the user stays here.
     */
    public void login() {

        progress_bar.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("email", email);

        RequestQueue requestQueue = getRequestQueue();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, ApiClient.url("user/testingLogin"), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            progress_bar.setVisibility(View.GONE);
                            JSONObject jsonObject;
                            // The response is copied into a new JSONObject, and all reads below
                            // come from that copy.
                            jsonObject = new JSONObject(response.toString());

                            if (jsonObject.getString("message").contains("Successfully")) {

                                // Each getString or getBoolean throws JSONException when the key
                                // is missing, which jumps to the catch block and its "Something
                                // went wrong" toast. These locals shadow the fields of the same
                                // names, but image_url is written to the field.
                                String user_name = jsonObject.getString("userName");
                                String id_s = jsonObject.getString("id");
                                String token = jsonObject.getString("token");
                                String first_name = jsonObject.getString("firstName");
                                String last_name = jsonObject.getString("lastName");
                                jsonObject.getString("role");
                                String email = jsonObject.getString("email");
                                boolean is_new_user = jsonObject.getBoolean("newUser");
                                boolean is_subscribe = jsonObject.getBoolean("subscribed");
                                image_url = jsonObject.getString("imageUrl");
                                // Display name saved to both preference files, for example "Ana" +
                                // " " + "Silva" gives "Ana Silva".
                                String name = first_name + " " + last_name;

                                refrenceWrapper.setId(id_s);


                                Globals.firstname = first_name;
                                Globals.lastname = last_name;
                                // Globals.id is read back from refrenceWrapper, so it equals id_s
                                // just set.
                                Globals.id = refrenceWrapper.getId();
                                Globals.token = token;
                                Globals.UserName = user_name;
                                Globals.email = email;

                                Log.d("id", "id");
                                refrenceWrapper.setId(id_s);

                                Log.d("Dark", "login response received");

                                // These keys come from string resources and go to the default
                                // shared preferences, the same store getPrefString reads.
                                setPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), id_s);
                                setPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), token);
                                setPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), name);
                                setPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.email), email);
                                // USER_PROFILE is always written, with "" standing in for a null
                                // image_url, so an older profile URL never stays behind.
                                if (image_url != null) {
                                    setPrefString(getApplicationContext(), ConstantData.USER_PROFILE, image_url);
                                } else {
                                    setPrefString(getApplicationContext(), ConstantData.USER_PROFILE, "");
                                }


                                // The same id is also stored under the literal key "id", next to
                                // the resource-named key written above.
                                setPrefString(getApplicationContext(), "id", refrenceWrapper.getId());
                                setPrefString(getApplicationContext(), "country_code", country_code);
                                setPrefString(getApplicationContext(), "gender", gender);
                                setPrefString(getApplicationContext(), "date_of_birth", dob);

                                // Writes a second copy of id, token, email and name to the
                                // separate "MySharedPref" file.
                                SharedPreferences.Editor editor = getSharedPreferences(
                                        "MySharedPref", MODE_PRIVATE).edit();

                                editor.putString("id", refrenceWrapper.getId());
                                editor.putString("token", token);
                                editor.putString("email", email);

                                editor.putString("name", name);
                                editor.apply();
                                // Subscription and new-user flags are saved to default preferences
                                // for every successful login.
                                setPrefBoolean(LoginActivityUserTest.this, "is_subscribed", is_subscribe);
                                setPrefBoolean(LoginActivityUserTest.this, ConstantData.IS_NEW_USER, is_new_user);

                                // The sign_up analytics event is logged only when the server
                                // reports a new user.
                                if (is_new_user) {
                                    //for Firebase Analytics
                                    Bundle bundle = new Bundle();
                                    bundle.putString("page_location", "successful");
                                    mFirebaseAnalytics.logEvent("sign_up", bundle);

                                }


                                Intent intent = new Intent(LoginActivityUserTest.this, HomeMainActivity.class);
                                startActivity(intent);
                                // finishAffinity closes this activity and those below it in the
                                // task, so Back from the home screen does not return to login.
                                finishAffinity();
                            }

                            else {
                                Toast.makeText(LoginActivityUserTest.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivityUserTest.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors hide the progress bar and show a generic toast; no state
                // is changed.
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(LoginActivityUserTest.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Back closes only this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after the first request, hence the null check; stopping it ends
        // its dispatch threads along with the activity.
        if (volleyQueue != null) {
            volleyQueue.stop();
        }
    }

    /**
     * Lazily creates the queue from the application context, so it holds no reference to this
     * activity.
     */
    private RequestQueue getRequestQueue() {
        if (volleyQueue == null) {
            volleyQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return volleyQueue;
    }

    /**
     * POSTs placeholder user fields with id "0" to user/login. It stores the returned id and token
     * under the guest_token key and clears USER_PROFILE. Unlike login(), it shows no progress bar,
     * does not check a "message" field, sets only Globals.token and logs sign_up for every guest
     * login.
     */
    public void GuestLogin() {

        Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Map<String, String> params = new HashMap();
        params.put("userName", null);
        params.put("id", "0");
        params.put("firstName", "");
        params.put("lastName", "");
        params.put("email", "");

        RequestQueue rq = getRequestQueue();

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiClient.url("user/login"), new JSONObject(params), new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    // Any missing "id" or "token" key throws JSONException and shows the "Error in
                    // Login" toast.
                    Log.d("##guest_response", "guest login response received");

                    JSONObject jsonObject = new JSONObject(response.toString());

                    String id_s = jsonObject.getString("id");
                    String token = jsonObject.getString("token");

                    setPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.used_id),
                            id_s);
                    setPrefString(getApplicationContext(),
                            getApplication().getResources().getString(R.string.guest_token),
                            token);
                    setPrefString(getApplicationContext(),
                            ConstantData.USER_PROFILE, "");

                    // Overwrites the id loaded into refrenceWrapper by the guest click handler
                    // with the server-assigned one.
                    refrenceWrapper.setId(id_s);
                    Globals.token = token;


                    //for Firebase Analytics
                    Bundle bundle = new Bundle();
                    bundle.putString("page_location", "successfully_GuestLogin");
                    mFirebaseAnalytics.logEvent("sign_up", bundle);


                    Intent intent = new Intent(LoginActivityUserTest.this, HomeMainActivity.class);
                    startActivity(intent);
                    // Same as the email route: the task's activities close so Back cannot return
                    // here.
                    finishAffinity();


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LoginActivityUserTest.this, "Error in Login", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged and shown as a toast; no preferences are changed.
                Log.d("Response: ", error.toString());
                Toast.makeText(LoginActivityUserTest.this, "Error in Login", Toast.LENGTH_SHORT).show();

            }
        });
        rq.add(request);


    }


    /**
     * Opens WebViewActivity with "link" and "header" extras; the terms and the privacy links both
     * go through this method and open the same page.
     */
    private void goToPrivacyPolicy() {
        try {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("link", "https://web.example/privacy");
            intent.putExtra("header", getString(R.string.PrivacyPolicy));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Lollipop or up
            // White status bar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Drawing the system bar background is required for setStatusBarColor to take effect.
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = this.getWindow().getDecorView();
            // OR-ing in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps the existing UI flags and switches
            // the status bar icons to dark so they show on the white bar.
            int uiOptions = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        }
    }

    /**
     * apply() writes to disk asynchronously, but the new value is visible right away to later
     * reads of the same default preferences.
     */
    private static void setPrefString(Context context, String key, String value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    /**
     * Same pattern as setPrefString, for booleans, using the same default preferences file.
     */
    private static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void getAdjustFontScale() {
        // Pins the font scale to 1 regardless of the system setting
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Recomputes scaledDensity from the pinned scale: with density 2.75, scaledDensity
            // becomes 1 × 2.75 = 2.75, so 14sp renders the same size as 14dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
