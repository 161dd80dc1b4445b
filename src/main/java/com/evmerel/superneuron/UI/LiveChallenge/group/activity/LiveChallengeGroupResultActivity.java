/*
 * Shows the final standings of a group live challenge and lets the player share a screenshot of
 * them. In onCreate, when online, it subscribes to a room-specific result topic on the STOMP
 * client held statically by LiveChallengeGroupActivity, then shows a blocking loading dialog that
 * fires a REST result request four seconds later. The first parsed topic payload fills the top
 * three, the player's own row and a list of the remaining ranks, then dismisses the dialog and
 * plays a Lottie animation. The share buttons capture the window into a cached PNG and send it
 * through a FileProvider URI. Back navigation disconnects the shared client and returns to the
 * home screen.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.activity;

import android.animation.Animator;
import android.app.Dialog;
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.google.gson.Gson;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.adapter.LiveChallengeGroupResultAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult.Data;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult.ResponseGetLiveChallengeGroupResult;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult.ScoreListItem;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Owns no socket of its own: the STOMP client and the composite disposable both belong to
 * LiveChallengeGroupActivity, so this screen depends on that activity having set them up first.
 */
public class LiveChallengeGroupResultActivity extends AppCompatActivity {

    /**
     * Request code sent with the storage permission request; the share methods do not wait for the
     * answer, so the user taps share again after granting.
     */
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * Only index 0 is passed to the permission check, but the request asks for every entry in this
     * array.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    @BindView(R.id.my_profile_civ)
    CircleImageView my_profile_civ;
    @BindView(R.id.winner_profile_civ)
    CircleImageView winner_profile_civ;
    @BindView(R.id.winner_2_profile_civ)
    CircleImageView winner_2_profile_civ;
    @BindView(R.id.winner_3_profile_civ)
    CircleImageView winner_3_profile_civ;
    @BindView(R.id.winner_name_tv)
    TextView winner_name_tv;
    @BindView(R.id.winner_name_2_tv)
    TextView winner_name_2_tv;
    @BindView(R.id.winner_name_3_tv)
    TextView winner_name_3_tv;
    @BindView(R.id.my_name_tv)
    TextView my_name_tv;
    @BindView(R.id.my_score_tv)
    TextView my_score_tv;
    @BindView(R.id.winner_score_tv)
    TextView winner_score_tv;
    @BindView(R.id.winner_score_2_tv)
    TextView winner_score_2_tv;
    @BindView(R.id.winner_score_3_tv)
    TextView winner_score_3_tv;
    @BindView(R.id.my_rank_tv)
    TextView my_rank_tv;
    @BindView(R.id.winner_country_flag_iv)
    ImageView winner_country_flag_iv;
    @BindView(R.id.winner_2_country_flag_iv)
    ImageView winner_2_country_flag_iv;
    @BindView(R.id.winner_3_country_flag_iv)
    ImageView winner_3_country_flag_iv;
    @BindView(R.id.my_country_flag_iv)
    ImageView my_country_flag_iv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.leader_board_rv)
    RecyclerView leader_board_rv;
    @BindView(R.id.share_lo)
    RelativeLayout share_lo;
    @BindView(R.id.screenshot_lo)
    RelativeLayout screenshot_lo;
    @BindView(R.id.gif_iv)
    LottieAnimationView gif_iv;
    @BindView(R.id.leaderboard_txt)
    TextView leaderboard_txt;
    @BindView(R.id.app_name_lo)
    LinearLayout app_name_lo;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Room key read from the intent; it forms both the topic path and the REST path argument. A
     * missing extra leaves it null, and string concatenation then writes the text null into the
     * topic path.
     */
    String roomId = "";
    /**
     * Compared case-insensitively with each entry's live id to find the player's own row, and
     * handed to the adapter for the same purpose.
     */
    String mySocketId = "";
    /**
     * Share text built once in onCreate and attached as EXTRA_TEXT by all three share methods.
     */
    String msg = "";
    /**
     * Created by showResultLoadingDialog and dismissed by a failed or non-200 REST call, by the
     * end of setData, or by setData's catch.
     */
    Dialog dialogLoading;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView so the layout is inflated with the forced font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_group_result_activity);
            updateStatusBarColorMainWhite();
            // Must follow setContentView; until then every @BindView field is null.
            ButterKnife.bind(this);

            roomId = getIntent().getStringExtra("roomId");
            mySocketId = getIntent().getStringExtra("mySocketId");

            if (CheckNetwork.isInternetAvailable(LiveChallengeGroupResultActivity.this)) {
                // The subscription is made before the dialog exists, but messages are observed on
                // the main thread, so none is handled until onCreate returns and dialogLoading has
                // been assigned.
                getResultSubscribe();
                showResultLoadingDialog();
            } else {
                Toast.makeText(LiveChallengeGroupResultActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                // Offline, the screen does not wait: it disconnects and goes straight back home.
                getDisConnectSocket();
            }

            msg = getResources().getString(R.string.share_message_part_1) + " SUPER NEURON! " + getResources().getString(R.string.share_message_part_2_lcg) + "\nhttps://play.google.com/store/apps/details?id=com.evmerel.superneuron";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen and not cancelable, so back presses go to the dialog and are ignored while it
     * shows; only the paths listed on dialogLoading remove it.
     */
    public void showResultLoadingDialog() {
        try {
            dialogLoading = new Dialog(LiveChallengeGroupResultActivity.this);
            dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(LiveChallengeGroupResultActivity.this).inflate(R.layout.dialog_lco_result_loading, null, false);
            dialogLoading.setContentView(dialogView);
            dialogLoading.getWindow().setGravity(Gravity.CENTER);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.show();
            // Set after show() so the match-parent size applies to the window that is actually
            // shown.
            dialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The REST request is sent 4000 ms after the dialog shows. Its response body is not
            // read here; the screen is filled only from the topic subscription. A failed request
            // takes the dialog away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLiveChallengeGroupResult();
                }
            }, 4000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the room's result request with the stored token as a header. The response is typed as
     * Object and its body is never read, so only the status code and failures matter here.
     */
    private void getLiveChallengeGroupResult() {
        try {
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> mHashMap = new HashMap<>();
            // The token comes from default shared preferences under the key held in the string
            // resource; if it is absent, the header value is null.
            mHashMap.put("X-Custom-Token", getPrefString(LiveChallengeGroupResultActivity.this, getString(R.string.token), null));
            Call<Object> call = apiService.getLiveChallengeGroupResult(mHashMap, roomId);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // A 200 leaves the dialog up until the topic data arrives; any other status
                    // removes it and shows an error toast.
                    if (response.code() != 200) {
                        dialogLoading.dismiss();
                        Toast.makeText(LiveChallengeGroupResultActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    t.printStackTrace();
                    dialogLoading.dismiss();
                    Toast.makeText(LiveChallengeGroupResultActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the topic path from roomId; for example, roomId abc gives
     * /subscribe/abc/queue/result. Work runs on the io scheduler and results are delivered on the
     * main thread, which setData needs to touch views.
     */
    private void getResultSubscribe() {
        try {
            Disposable disposable = LiveChallengeGroupActivity.mStompClient.topic("/subscribe/" + roomId + "/queue/" + "result").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e("TAG", "Received " + topicMessage.getPayload());
                            // Malformed JSON or a null data field throws here, and the inner catch
                            // logs it, so the subscription stays alive for later messages.
                            ResponseGetLiveChallengeGroupResult mResponseGetLiveChallengeGroupResult = mGson.fromJson(topicMessage.getPayload(), ResponseGetLiveChallengeGroupResult.class);
                            setData(mResponseGetLiveChallengeGroupResult.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        Log.e("TAG", "Error on subscribe topic", throwable);
                    });
            // Kept in the other activity's composite rather than in a field here, so this screen
            // never disposes it itself.
            LiveChallengeGroupActivity.compositeDisposable.add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the podium from entries 0, 1 and 2, then the user's own row, then the remaining
     * leaderboard. With fewer than three entries, `get(2)` throws and the outer catch swallows it.
     * Nothing after that runs; the catch still dismisses the loading dialog.
     */
    private void setData(Data data) {
        try {
            // A null, empty, or literal "string" image value falls back to the bundled avatar;
            // otherwise carriage returns are stripped from the URL before loading. The same rule
            // applies to the second, third and own-row images.
            if (data.getScoreList().get(0).getUserImage() != null && !data.getScoreList().get(0).getUserImage().equalsIgnoreCase("") && !data.getScoreList().get(0).getUserImage().equalsIgnoreCase("string")) {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(data.getScoreList().get(0).getUserImage().replaceAll("\\r", ""))
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_profile_civ);
            } else {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(R.mipmap.leaderboard_avatar_3)
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_profile_civ);
            }
            winner_name_tv.setText(Utils.capitalize(data.getScoreList().get(0).getUsersName()));
            // Flags are looked up by the lowercased country code; a null code throws, and the
            // outer catch ends setData at that point.
            winner_country_flag_iv.setImageResource(World.getFlagOf(data.getScoreList().get(0).getCountryCode().toLowerCase()));
            winner_score_tv.setText(String.valueOf(data.getScoreList().get(0).getScore()));

            if (data.getScoreList().get(1).getUserImage() != null && !data.getScoreList().get(1).getUserImage().equalsIgnoreCase("") && !data.getScoreList().get(1).getUserImage().equalsIgnoreCase("string")) {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(data.getScoreList().get(1).getUserImage().replaceAll("\\r", ""))
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_2_profile_civ);
            } else {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(R.mipmap.leaderboard_avatar_3)
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_2_profile_civ);
            }
            winner_name_2_tv.setText(Utils.capitalize(data.getScoreList().get(1).getUsersName()));
            winner_2_country_flag_iv.setImageResource(World.getFlagOf(data.getScoreList().get(1).getCountryCode().toLowerCase()));
            winner_score_2_tv.setText(String.valueOf(data.getScoreList().get(1).getScore()));

            if (data.getScoreList().get(2).getUserImage() != null && !data.getScoreList().get(2).getUserImage().equalsIgnoreCase("") && !data.getScoreList().get(2).getUserImage().equalsIgnoreCase("string")) {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(data.getScoreList().get(2).getUserImage().replaceAll("\\r", ""))
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_3_profile_civ);
            } else {
                Glide.with(LiveChallengeGroupResultActivity.this)
                        .load(R.mipmap.leaderboard_avatar_3)
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(winner_3_profile_civ);
            }
            winner_name_3_tv.setText(Utils.capitalize(data.getScoreList().get(2).getUsersName()));
            winner_3_country_flag_iv.setImageResource(World.getFlagOf(data.getScoreList().get(2).getCountryCode().toLowerCase()));
            winner_score_3_tv.setText(String.valueOf(data.getScoreList().get(2).getScore()));

            // List order is treated as rank, so the player's rank is the matching index plus one;
            // a match at index 4 shows rank 5. With no match, the own row keeps its layout
            // defaults.
            for (int i = 0; i < data.getScoreList().size(); i++) {
                if (data.getScoreList().get(i).getUserLiveId().equalsIgnoreCase(mySocketId)) {
                    if (data.getScoreList().get(i).getUserImage() != null && !data.getScoreList().get(i).getUserImage().equalsIgnoreCase("") && !data.getScoreList().get(i).getUserImage().equalsIgnoreCase("string")) {
                        Glide.with(LiveChallengeGroupResultActivity.this)
                                .load(data.getScoreList().get(i).getUserImage().replaceAll("\\r", ""))
                                .error(R.mipmap.leaderboard_avatar_4)
                                .into(my_profile_civ);
                    } else {
                        Glide.with(LiveChallengeGroupResultActivity.this)
                                .load(R.mipmap.leaderboard_avatar_4)
                                .error(R.mipmap.leaderboard_avatar_4)
                                .into(my_profile_civ);
                    }
                    my_name_tv.setText(Utils.capitalize(data.getScoreList().get(i).getUsersName()));
                    my_country_flag_iv.setImageResource(World.getFlagOf(data.getScoreList().get(i).getCountryCode().toLowerCase()));
                    my_score_tv.setText(String.valueOf(data.getScoreList().get(i).getScore()));
                    my_rank_tv.setText(String.valueOf(i + 1));
                    // Stops at the first match, so a duplicate id later in the list is ignored.
                    break;
                }
            }
            // This loop must run before the cut below, because the rank index relies on the full
            // list.
            List<ScoreListItem> sliderImagesNotConverted = data.getScoreList();
            // Clears the first three entries from the same list object that data holds, in place.
            // With 10 entries the adapter receives 7, and its first item is rank 4.
            sliderImagesNotConverted.subList(0, 3).clear();
            LiveChallengeGroupResultAdapter mLiveChallengeGroupResultAdapter = new LiveChallengeGroupResultAdapter(LiveChallengeGroupResultActivity.this, sliderImagesNotConverted, mySocketId);
            // A span count of 1 makes the grid a single-column list.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(LiveChallengeGroupResultActivity.this, 1);
            leader_board_rv.setLayoutManager(mGridLayoutManager);
            leader_board_rv.setAdapter(mLiveChallengeGroupResultAdapter);

            dialogLoading.dismiss();
            gif_iv.setVisibility(View.VISIBLE);
            // The first pass plays 0 to 0.85 of the animation; the repeat listener below narrows
            // later passes to 0.63 to 0.85, so only the tail loops.
            gif_iv.setMinAndMaxProgress(0f, 0.85f);

            gif_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    gif_iv.setMinAndMaxProgress(0.63f, 0.85f);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (dialogLoading != null) {
                dialogLoading.dismiss();
            }
        }
    }

    /**
     * ButterKnife routes both ids here: back leaves the screen and share opens the target picker.
     */
    @OnClick({R.id.back_iv, R.id.share_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                getDisConnectSocket();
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
     * Bottom-anchored, cancelable dialog with three rows, each running one share method. The
     * dialog stays open after a row is tapped.
     */
    private void showShareDialog() {
        try {
            final Dialog dialogShare;
            dialogShare = new Dialog(LiveChallengeGroupResultActivity.this);
            dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Attaches the slide style to this dialog window only.
            dialogShare.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            View dialogView = LayoutInflater.from(LiveChallengeGroupResultActivity.this).inflate(R.layout.dialog_lcg_share, null, false);
            dialogShare.setContentView(dialogView);
            dialogShare.getWindow().setGravity(Gravity.BOTTOM);
            dialogShare.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogShare.setCancelable(true);
            dialogShare.setCanceledOnTouchOutside(true);
            dialogShare.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsapp_ll = (LinearLayout) dialogShare.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = (LinearLayout) dialogShare.findViewById(R.id.insta_ll);
            LinearLayout other_ll = (LinearLayout) dialogShare.findViewById(R.id.other_ll);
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
            dialogShare.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the header chrome, shows the app name, captures the window, writes it to a PNG, and
     * sends it to one fixed package. It then restores the chrome right after startActivity
     * returns, since the bitmap is already captured.
     */
    private void whatsAppShare() {
        try {
            // Before Android 10, on first denial, `checkSelfPermission` fires the permission
            // request and returns false, so this share stops and the toast shows.
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                // These visibility changes exist only for the screenshot; the four lines after the
                // send undo them in reverse.
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);

                // The height and width passed here are not read by getBitmapFromView, which
                // captures the whole root view.
                Bitmap bitmap = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());   //Screenshot
                // Null if writing or URI creation failed; the intent is still sent, with no
                // stream.
                Uri imageUri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                // Lets the receiving app open the content URI, which it could not read without
                // this grant.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(LiveChallengeGroupResultActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(LiveChallengeGroupResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same capture-and-restore flow as whatsAppShare, aimed at a different fixed package, with the
     * same not-installed toast.
     */
    private void instagramShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);

                Bitmap bitmap = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());   //Screenshot
                Uri imageUri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.setPackage("com.instagram.android");
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(LiveChallengeGroupResultActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(LiveChallengeGroupResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same screenshot with no package set, through a system chooser.
     */
    private void otherShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                leaderboard_txt.setVisibility(View.INVISIBLE);
                back_iv.setVisibility(View.INVISIBLE);
                app_name_lo.setVisibility(View.VISIBLE);
                share_lo.setVisibility(View.GONE);

                Bitmap bitmap = getBitmapFromView(screenshot_lo, screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());   //Screenshot
                Uri imageUri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser opens only when some app can handle the intent; otherwise nothing is
                // shown and the chrome is still restored.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
                leaderboard_txt.setVisibility(View.VISIBLE);
                back_iv.setVisibility(View.VISIBLE);
                app_name_lo.setVisibility(View.INVISIBLE);
                share_lo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(LiveChallengeGroupResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the drawing cache on the root view, copies the cached bitmap, then disables the
     * cache. The copy is needed because turning the cache off releases the cached bitmap.
     */
    private Bitmap getBitmapFromView(View view, int defaultHeight, int defaultWidth) {
        Bitmap returnedBitmap = null;
        View view1 = findViewById(R.id.screenshot_lo).getRootView();
        view1.setDrawingCacheEnabled(true);
        returnedBitmap = Bitmap.createBitmap(view1.getDrawingCache());
        view1.setDrawingCacheEnabled(false);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap to the external cache as a PNG named by the current milliseconds; for
     * example, a call at millis 123456 writes 123456.png. It returns a FileProvider content URI,
     * or null if any step throws.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri outPutUri = null;
        try {
            File imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream before the URI is built, so the file is
            // complete when shared. PNG is lossless, so the quality value 90 is ignored.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            // getUriForFile throws unless this authority is configured to cover the external cache
            // path; the catch then returns null.
            outPutUri = FileProvider.getUriForFile(LiveChallengeGroupResultActivity.this, "com.evmerel.superneuron.provider", imageFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outPutUri;
    }


    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only if the permission is already granted. Otherwise
     * it asks for every permission in `REQUESTED_PERMISSIONS` and returns false.
     */
    private boolean checkSelfPermission(String permission, int requestCode) { //Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(LiveChallengeGroupResultActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LiveChallengeGroupResultActivity.this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * super is not called, so back never just finishes this screen: it always disconnects and goes
     * home.
     */
    @Override
    public void onBackPressed() {
        getDisConnectSocket();
    }

    /**
     * Disconnects the shared client however the activity ends, including after getDisConnectSocket
     * has already done so.
     */
    @Override
    protected void onDestroy() {
        try {
            LiveChallengeGroupActivity.mStompClient.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Disconnects the shared client, starts the home screen, then finishAffinity closes this
     * activity and those below it in the task. Starting before finishing keeps a screen in front.
     */
    private void getDisConnectSocket() {
        try {
            LiveChallengeGroupActivity.mStompClient.disconnect();
            startActivity(new Intent(LiveChallengeGroupResultActivity.this, HomeMainActivity.class));
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateStatusBarColorMainWhite(){ // Change the status bar color and text color
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // This flag is required for setStatusBarColor to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#CBBDFE"));
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                int changeStatusBarColor = decor.getSystemUiVisibility();
                // Clearing the light-status-bar bit makes the system draw light status icons over
                // the fixed color.
                changeStatusBarColor &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(changeStatusBarColor);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads from the app's default shared preferences and returns defValue when the key is
     * missing.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    /**
     * Forces font scale 1.0 whatever the system setting is, and sets scaledDensity to density, so
     * sp sizes equal dp; for example, density 2.75 gives scaledDensity 2.75. It only affects
     * layouts inflated after it runs.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
