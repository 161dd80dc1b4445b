/*
 * Shows the final leaderboard of one finished group live challenge and lets the user share a
 * screenshot of it. onCreate fixes the font scale, inflates and binds the layout, then requests
 * the room's results with the stored token. On a successful reply setData fills the three podium
 * slots from the first entries, finds the signed-in user's row by the stored user id to show their
 * own rank, and hands the remaining entries to the list adapter. The share button opens a bottom
 * dialog, and each of its three choices, once the storage check passes, captures the window to a
 * PNG in the cache directory, exposes it through a FileProvider URI and sends it with the share
 * message. State shared across these steps is the bound views, roomId read once from the intent,
 * and msg built in onCreate.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.adapter.MyChallengesHistoryGroupDetailAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail.DataItem;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail.ResponseGetLiveChallengeGroupHistoryDetail;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started with a "roomId" string extra; everything it shows comes from the single request made in
 * onCreate.
 */
public class MyChallengesHistoryGroupDetailActivity extends AppCompatActivity {
    /**
     * Only storage write access is listed, and checkSelfPermission tests just the first entry
     * before asking for the whole array.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request code that tags the storage permission request.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Celebration animation, made visible only at the end of a successful setData.
     */
    @BindView(R.id.gif_iv)
    LottieAnimationView gif_iv;

    /**
     * back_iv, leaderboard_txt, share_lo and app_name_lo are toggled around every screenshot so
     * the captured image shows the app name in place of the navigation and share controls.
     */
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.leaderboard_txt)
    TextView leaderboard_txt;
    @BindView(R.id.share_lo)
    RelativeLayout share_lo;
    /**
     * Shown when the request starts; hidden on network failure or once setData has filled the
     * screen.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.app_name_lo)
    LinearLayout app_name_lo;


    /**
     * Its first child supplies the height and width the share methods pass to getBitmapFromView,
     * so that child must exist when a share runs.
     */
    @BindView(R.id.screenshot_lo)
    RelativeLayout screenshot_lo;
    /**
     * First-place slot, filled from index 0 of the response data.
     */
    @BindView(R.id.winner_profile_civ)
    CircleImageView winner_profile_civ;
    @BindView(R.id.winner_country_flag_iv)
    ImageView winner_country_flag_iv;
    @BindView(R.id.winner_name_tv)
    TextView winner_name_tv;
    @BindView(R.id.winner_score_tv)
    TextView winner_score_tv;


    /**
     * Second-place slot, filled from index 1 when the data has at least two entries.
     */
    @BindView(R.id.winner_2_profile_civ)
    CircleImageView winner_2_profile_civ;
    @BindView(R.id.winner_2_country_flag_iv)
    ImageView winner_2_country_flag_iv;
    @BindView(R.id.winner_name_2_tv)
    TextView winner_name_2_tv;
    @BindView(R.id.winner_score_2_tv)
    TextView winner_score_2_tv;


    /**
     * Third-place slot, filled from index 2 when the data has at least three entries.
     */
    @BindView(R.id.winner_3_profile_civ)
    CircleImageView winner_3_profile_civ;
    @BindView(R.id.winner_3_country_flag_iv)
    ImageView winner_3_country_flag_iv;
    @BindView(R.id.winner_name_3_tv)
    TextView winner_name_3_tv;
    @BindView(R.id.winner_score_3_tv)
    TextView winner_score_3_tv;


    /**
     * The signed-in user's own row, filled from the first entry whose user id matches the stored
     * id.
     */
    @BindView(R.id.my_profile_civ)
    CircleImageView my_profile_civ;
    @BindView(R.id.my_country_flag_iv)
    ImageView my_country_flag_iv;
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;
    @BindView(R.id.my_score_tv)
    TextView my_score_tv;
    @BindView(R.id.my_rank_tv)
    TextView my_rank_tv;
    /**
     * Single-column list of everyone ranked below the podium.
     */
    @BindView(R.id.leader_board_rv)
    RecyclerView leader_board_rv;

    /**
     * Passed to the detail request; getStringExtra replaces the empty default with null if the
     * extra is missing.
     */
    String roomId = "";
    /**
     * Share caption built from two string resources around the app name, followed by the app's
     * store address; all three share paths send it as EXTRA_TEXT.
     */
    String msg = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_group_result_activity);
            updateStatusBarColorMainWhite();
            // Binding must come before the request, which shows progress_bar straight away; an
            // exception anywhere here is printed and the screen stays as far as it got.
            ButterKnife.bind(this);
            roomId = getIntent().getStringExtra("roomId");
            getMyChallengesGroupHistoryDetail();
            // Built after the request is queued; it is read only when a share option is tapped.
            msg = getResources().getString(R.string.share_message_part_1) + " SUPER NEURON! " + getResources().getString(R.string.share_message_part_2_lcg) + "\nhttps://play.google.com/store/apps/details?id=com.evmerel.superneuron";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one asynchronous request for the room's results; Retrofit on Android delivers the
     * callbacks on the main thread, so they can update views directly.
     */
    private void getMyChallengesGroupHistoryDetail() {
        try {
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            // The token comes from default shared preferences under the key named by
            // R.string.token, and is null when nothing is stored.
            headers.put("X-Custom-Token", getPrefString(MyChallengesHistoryGroupDetailActivity.this, getString(R.string.token), null));

            api.getLiveChallengeGroupHistoryDetail(headers, roomId).enqueue(new Callback<ResponseGetLiveChallengeGroupHistoryDetail>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeGroupHistoryDetail> call, Response<ResponseGetLiveChallengeGroupHistoryDetail> response) {
                    try {
                        // Only an HTTP 200 whose status equals "success" (any case) fills the
                        // screen. Other responses leave the progress bar showing and nothing else
                        // changes.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            setData(response.body());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<ResponseGetLiveChallengeGroupHistoryDetail> call, Throwable t) {
                    // Reached on transport errors such as no connection, a timeout or a body that
                    // cannot be parsed; the spinner is hidden and the user is asked to retry, with
                    // no automatic retry.
                    t.printStackTrace();
                    progress_bar.setVisibility(View.GONE);
                    Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Could not load details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects getData() ordered best first. Indexes 0 to 2 fill the podium as far as entries
     * exist, and any exception ends the method in the catch below.
     */
    private void setData(ResponseGetLiveChallengeGroupHistoryDetail body) {
        try {


            // Each podium block runs only when the list is long enough, so with a single entry
            // only first place is filled and the other two slots keep their layout defaults.
            if (body.getData().size() > 0) {
                // An image value that is null, empty or the literal "string" in any case counts as
                // no picture and loads the default avatar; otherwise carriage returns are stripped
                // from the URL before Glide loads it, and a failed load falls back to the same
                // avatar.
                if (body.getData().get(0).getImage() != null && !body.getData().get(0).getImage().equalsIgnoreCase("") && !body.getData().get(0).getImage().equalsIgnoreCase("string")) {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(body.getData().get(0).getImage().replaceAll("\\r", ""))
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_profile_civ);
                } else {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(R.mipmap.leaderboard_avatar_3)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_profile_civ);
                }
                winner_name_tv.setText(Utils.capitalize(body.getData().get(0).getName()));

                // World.getFlagOf is given the lower-cased country code; the second and third
                // slots repeat this pattern.
                winner_country_flag_iv.setImageResource(World.getFlagOf(body.getData().get(0).getCountryCode().toLowerCase()));
                winner_score_tv.setText(String.valueOf(body.getData().get(0).getScore()));
            }

            if (body.getData().size() > 1) {
                if (body.getData().get(1).getImage() != null && !body.getData().get(1).getImage().equalsIgnoreCase("") && !body.getData().get(1).getImage().equalsIgnoreCase("string")) {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(body.getData().get(1).getImage().replaceAll("\\r", ""))
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_2_profile_civ);
                } else {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(R.mipmap.leaderboard_avatar_3)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_2_profile_civ);
                }
                winner_name_2_tv.setText(Utils.capitalize(body.getData().get(1).getName()));

                winner_2_country_flag_iv.setImageResource(World.getFlagOf(body.getData().get(1).getCountryCode().toLowerCase()));
                winner_score_2_tv.setText(String.valueOf(body.getData().get(1).getScore()));
            }

            if (body.getData().size() > 2) {
                if (body.getData().get(2).getImage() != null && !body.getData().get(2).getImage().equalsIgnoreCase("") && !body.getData().get(2).getImage().equalsIgnoreCase("string")) {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(body.getData().get(2).getImage().replaceAll("\\r", ""))
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_3_profile_civ);
                } else {
                    Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                            .load(R.mipmap.leaderboard_avatar_3)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(winner_3_profile_civ);
                }
                winner_name_3_tv.setText(Utils.capitalize(body.getData().get(2).getName()));

                winner_3_country_flag_iv.setImageResource(World.getFlagOf(body.getData().get(2).getCountryCode().toLowerCase()));
                winner_score_3_tv.setText(String.valueOf(body.getData().get(2).getScore()));
            }


            // Scans the full list, podium included, comparing the id stored under R.string.used_id
            // with each entry's user id as a string, ignoring case; the first match fills the
            // user's row and stops the loop, and with no match the row keeps its layout defaults.
            for (int i = 0; i < body.getData().size(); i++) {
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null).equalsIgnoreCase(String.valueOf(body.getData().get(i).getUserId()))) {
                    if (body.getData().get(i).getImage() != null && !body.getData().get(i).getImage().equalsIgnoreCase("") && !body.getData().get(i).getImage().equalsIgnoreCase("string")) {
                        Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                                .load(body.getData().get(i).getImage().replaceAll("\\r", ""))
                                .error(R.mipmap.leaderboard_avatar_4)
                                .into(my_profile_civ);
                    } else {
                        Glide.with(MyChallengesHistoryGroupDetailActivity.this)
                                .load(R.mipmap.leaderboard_avatar_4)
                                .error(R.mipmap.leaderboard_avatar_4)
                                .into(my_profile_civ);
                    }
                    my_name_tv.setText(Utils.capitalize(body.getData().get(i).getName()));
                    my_country_flag_iv.setImageResource(World.getFlagOf(body.getData().get(i).getCountryCode().toLowerCase()));
                    my_score_tv.setText(String.valueOf(body.getData().get(i).getScore()));
                    // Rank is the position in the best-first list plus one, so a match at index 4
                    // shows rank 5.
                    my_rank_tv.setText(String.valueOf(i + 1));
                    break;

                }
            }

            List<DataItem> list = body.getData();
            // Removes the podium entries in place: subList is a view of the same list, so
            // body.getData() shrinks too. This must run after the rank scan, which needs the
            // original indexes. Math.min guards short lists, so 2 entries leave an empty list and
            // 5 entries leave only the original indexes 3 and 4.
            list.subList(0, Math.min(3, list.size())).clear();
            // The adapter also receives the stored user id alongside the trimmed list.
            MyChallengesHistoryGroupDetailAdapter adapter = new MyChallengesHistoryGroupDetailAdapter(MyChallengesHistoryGroupDetailActivity.this, list, getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            // A span count of 1 makes the grid behave as a plain vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyChallengesHistoryGroupDetailActivity.this, 1);
            leader_board_rv.setLayoutManager(gridLayoutManager);
            leader_board_rv.setAdapter(adapter);
            // Reached only when every step above succeeded, so the spinner stays up after a
            // failure inside setData.
            progress_bar.setVisibility(View.GONE);
            gif_iv.setVisibility(View.VISIBLE);
            // The first pass plays progress 0 to 0.85.
            gif_iv.setMinAndMaxProgress(0f, 0.85f);
            gif_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                // On each repeat the window narrows to 0.63 to 0.85, so later passes replay only
                // the tail of the animation.
                @Override
                public void onAnimationRepeat(Animator animation) {
                    gif_iv.setMinAndMaxProgress(0.63f, 0.85f);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife routes taps on back_iv and share_lo here once bound in onCreate; back closes the
     * activity and share opens the share dialog.
     */
    @OnClick({R.id.back_iv, R.id.share_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.share_lo:
                try {
                    showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds a new dialog on every share tap: bottom-aligned, full width, transparent background,
     * closed by back or an outside touch. Each of the three rows wraps its share call in its own
     * try, so a failure in one only prints a trace.
     */
    private void showShareDialog() {
        try {
            final Dialog dialog = new Dialog(MyChallengesHistoryGroupDetailActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With no parent, the XML layout_width and layout_height of the dialog root are not
            // applied; setLayout below sets the window size instead.
            ViewGroup view = null;

            LayoutInflater inflater = LayoutInflater.from(MyChallengesHistoryGroupDetailActivity.this);
            dialog.setContentView(inflater.inflate(R.layout.dialog_lcg_share, view, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);
            whatsapp_ll.setOnClickListener(v -> {
                try {
                    whatsAppShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_ll.setOnClickListener(v -> {
                try {
                    instagramShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            other_ll.setOnClickListener(v -> {
                try {
                    otherShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the captured screen and msg to the package named in setPackage; if that app is absent,
     * the ActivityNotFoundException branch shows a toast and the view changes are still reversed.
     */
    private void whatsAppShare() {
        try {
            // Before Android 10, without the permission this call starts the system request and
            // returns false, so the share does not run on this tap; the user has to tap again
            // after granting.
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                // Hides the title, back arrow and share button and shows the app name for the
                // capture; the four settings are reversed once startActivity returns or throws.
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);
                // Height and width are read from the first child of screenshot_lo.
                Bitmap b = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri uri = getImageToShare(b);

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/*");
                // Gives the receiving app read access to the FileProvider URI.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(sendIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }
                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same capture, send and restore steps as whatsAppShare, sending the image and msg
     * to the package named in setPackage.
     */
    private void instagramShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);
                Bitmap b = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri uri = getImageToShare(b);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                share.setPackage("com.instagram.android");
                try {
                    startActivity(share);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick any app that accepts an image send. resolveActivity checks that at least
     * one exists; when none does, nothing starts and no message appears, though the views are
     * still restored.
     */
    private void otherShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);
                Bitmap b = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri uri = getImageToShare(b);

                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    // The chooser wraps the intent, so the picker appears even when the user has
                    // set a default handler.
                    startActivity(Intent.createChooser(intent, "choose one"));
                }
                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else
                Toast.makeText(MyChallengesHistoryGroupDetailActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Captures the whole window, not only the given view
    private Bitmap getBitmapFromView(View view, int height, int width) {
        // The drawing cache is enabled only around createBitmap, which builds the returned bitmap
        // from the root view's cache.
        View rootView = findViewById(R.id.screenshot_lo).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    //Method for converting bitmap to uri
    private Uri getImageToShare(Bitmap bitmap) {
        // Each share writes a new file named by the current time in milliseconds in the external
        // cache directory, so repeated shares write separate files unless two happen in the same
        // millisecond.
        File imagefolder = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
        Uri uri = null;
        try {
            // try-with-resources closes the stream before the URI is built; PNG is lossless, so
            // the quality value 90 is ignored.
            try (FileOutputStream outputStream = new FileOutputStream(imagefolder)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            }
            // getUriForFile throws if this authority or the cache path is not set up for the
            // provider; the catch then leaves uri null, and null is what the caller receives.
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron" + ".provider", imagefolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only when the permission is already granted.
     * Otherwise it asks for every entry in REQUESTED_PERMISSIONS and returns false.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // On older versions a denied permission triggers the request dialog here, and the caller
        // shows its permission toast on the same tap.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * From Lollipop on, the bar-background flag lets setStatusBarColor apply the fixed color; from
     * Marshmallow on, clearing the light-status-bar flag makes the system draw the status bar
     * icons light.
     */
    public void updateStatusBarColorMainWhite() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#CBBDFE"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the default shared preferences, returning defValue when the key is
     * missing; every caller here passes null.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * Pins the font scale to 1 so the system font-size setting does not resize this screen's text,
     * and sets scaledDensity equal to density, since sp units follow scaledDensity.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
