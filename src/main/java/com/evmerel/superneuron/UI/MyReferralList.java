/*
 * onCreate binds the views, attaches the adapter to an empty list and starts one POST for the
 * user's referral data. The reply stores referralCode and fills the list. Copy and share stay
 * inert while that code is still empty, so they work only after a successful load. Sharing first
 * builds a short Firebase dynamic link asynchronously and only then opens the chooser. The token
 * header and the inviter id both come from default SharedPreferences through getPrefString.
 */
package com.evmerel.superneuron.UI;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.MyReferralAdapter;
import com.evmerel.superneuron.UI.Model.response.myReferrals.ReferListItem;
import com.evmerel.superneuron.UI.Model.response.myReferrals.ResponseMyReferralsList;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * The user's own referral code (copy, share as an invite link carrying referralCode) and the
 * users who signed up with it. The link is read back by HomeMainActivity, which prefills the
 * referral dialog of the new user.
 */
public class MyReferralList extends AppCompatActivity {

    TextView referral_code_tv;
    LinearLayout back_lo;
    ImageView copy_iv;
    TextView my_referrals_txt;
    RecyclerView my_referrals_rv;
    ProgressBar progress_bar;

    MyReferralAdapter myReferralAdapter;
    /**
     * Starts empty and is the list the adapter is built with; loaded referrals reach the adapter
     * through updateList, not by being added here.
     */
    List<ReferListItem> referList = new ArrayList<>();
    /**
     * Stays empty until the server sends a code; copy and share check for empty and do nothing
     * until then.
     */
    String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referral_list);
        // Sets the view fields used below, so it has to run before the adapter and visibility
        // calls.
        ButterKnife.bind(this);

        myReferralAdapter = new MyReferralAdapter(this, referList);
        my_referrals_rv.setLayoutManager(new LinearLayoutManager(this));
        my_referrals_rv.setAdapter(myReferralAdapter);
        // The referrals heading stays hidden until a reply carries at least one referral.
        my_referrals_txt.setVisibility(View.GONE);
        getMyReferrals();
    }

    public void onViewClicked(View view) {
        // Any exception from a click is printed and swallowed, so a failed copy or share leaves
        // the screen open.
        try {
            switch (view.getId()) {
                case R.id.back_lo:
                    finish();
                    break;
                case R.id.copy_iv:
                    if (!referralCode.equals("")) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("referralCode", referralCode));
                        Toast.makeText(this, R.string.referral_code_copied, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.share_rlo:
                    if (!referralCode.equals("")) {
                        createReferralLink();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMyReferrals() {
        try {
            // Offline, no request is sent, so referralCode stays empty and copy and share remain
            // inactive for this visit.
            if (!CheckNetwork.isInternetAvailable(this)) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                return;
            }
            progress_bar.setVisibility(View.VISIBLE);
            // A fresh queue is made for each load, and both callbacks stop it once the single
            // request finishes.
            RequestQueue rq = Volley.newRequestQueue(this);
            // POST without a body; only the token header travels with it.
            StringRequest request = new StringRequest(Request.Method.POST, ApiClient.url("api/getMyReferralsList"), response -> {
                rq.stop();
                try {
                    progress_bar.setVisibility(View.GONE);
                    // A reply that is not a JSON object makes this throw or yield null, and the
                    // catch prints it; the spinner is already hidden either way.
                    ResponseMyReferralsList data = new Gson().fromJson(response, ResponseMyReferralsList.class);
                    // A null code keeps the last value, so a first load without one leaves copy
                    // and share inactive.
                    if (data.getUserReferralCode() != null) {
                        referralCode = data.getUserReferralCode();
                        referral_code_tv.setText(referralCode);
                    }
                    // A null or empty list hides the heading and leaves the adapter's rows as they
                    // were.
                    if (data.getReferList() != null && data.getReferList().size() > 0) {
                        my_referrals_txt.setVisibility(View.VISIBLE);
                        myReferralAdapter.updateList(data.getReferList());
                    } else {
                        my_referrals_txt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                // On a network or HTTP failure the spinner goes off and a toast shows;
                // referralCode keeps its prior value.
                rq.stop();
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(MyReferralList.this, R.string.my_referrals_load_failed, Toast.LENGTH_SHORT).show();
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> hm = new HashMap<>();
                    // The token is read by the key stored in R.string.token and is null if nothing
                    // has been saved under it.
                    hm.put("X-Custom-Token", getPrefString(getResources().getString(R.string.token), null));
                    return hm;
                }
            };
            rq.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the app invite text with a dynamic link whose deep link carries the referral code.
     */
    private void createReferralLink() {
        // The deep link carries the saved user id as invitedby, or -5 when none is stored,
        // followed by the referral code as it stands.
        String link = "https://invite.example/?invitedby=" + getPrefString(getResources().getString(R.string.used_id), "-5")
                + "&referralCode=" + referralCode;
        // The package name tells the link which Android app should open it.
        DynamicLink.AndroidParameters androidParameters = new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build();
        // Link creation is asynchronous: the share sheet opens only on success, and a failure is
        // just printed, so the tap shows nothing.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(link))
                .setDomainUriPrefix("https://invite.example")
                .setAndroidParameters(androidParameters)
                .buildShortDynamicLink()
                .addOnSuccessListener(shortDynamicLink -> {
                    try {
                        // The message reads invite part 1, app name, invite part 2 and the short
                        // link, then on a new line the referral label and the code.
                        String msg = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " "
                                + getResources().getString(R.string.invite_msg_part_2) + " " + shortDynamicLink.getShortLink().toString()
                                + "\n" + getResources().getString(R.string.referral_code_share_msg) + " " + referralCode;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, msg);
                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.referral_share_via)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .addOnFailureListener(Throwable::printStackTrace);
    }

    /**
     * Reads the app's default SharedPreferences and returns defValue when the key is absent.
     */
    private String getPrefString(String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences.getString(key, defValue);
    }
}
