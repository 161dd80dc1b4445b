/*
 * Shows the result of one finished live challenge against an opponent and lets the player share a
 * screenshot of it. onCreate reads the room id and result from the launching intent and fills in
 * the player's own avatar and flag from default shared preferences. It then requests the match
 * detail through Retrofit. A successful reply flows into setData, which works out which side of
 * the reply is the player, fills the per-round and total scores, and sets the win, loss or draw
 * banner. Each share option captures the scroll content to a PNG, exposes it through a
 * FileProvider URI and sends it with ACTION_SEND.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail.Data;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail.ResponseGetLiveChallengeOpponentHistoryDetail;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MagicTextView;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every BindView field below is null until ButterKnife.bind runs in onCreate, so no view may be
 * touched before that call.
 */
public class MyChallengesHistoryOpponentDetailActivity extends AppCompatActivity {
    /**
     * Headline score under the player's avatar. setData writes the same total here and into
     * total_my_score_tv.
     */
    @BindView(R.id.my_score_tv)
    TextView my_score_tv;

    @BindView(R.id.opponent_score_tv)
    TextView opponent_score_tv;

    @BindView(R.id.round_1_my_score_tv)
    TextView round_1_my_score_tv;

    @BindView(R.id.round_1_opponent_score_tv)
    TextView round_1_opponent_score_tv;

    /**
     * Game label for round 1. setData sets it to " (name)" using getGameName, or to an empty
     * string when the round has no game.
     */
    @BindView(R.id.round_1_game_name_tv)
    TextView round_1_game_name_tv;

    /**
     * Round-1 split bar. Its max is the sum of both players' scores and its progress is the
     * player's own score, so the filled part is the player's share of that round.
     */
    @BindView(R.id.round_1_pb)
    ProgressBar round_1_pb;

    @BindView(R.id.re_match_tv)
    TextView re_match_tv;

    @BindView(R.id.re_match_lo)
    LinearLayout re_match_lo;

    @BindView(R.id.close_iv)
    ImageView close_iv;

    /**
     * Loading spinner, made visible just before the detail request is sent.
     */
    @BindView(R.id.progressBar2)
    ProgressBar progressBar2;

    @BindView(R.id.my_country_flag_iv)
    ImageView my_country_flag_iv;

    @BindView(R.id.opponent_country_flag_iv)
    ImageView opponent_country_flag_iv;

    /**
     * Banner whose text setData picks from result_str.
     */
    @BindView(R.id.won_tv)
    MagicTextView won_tv;

    @BindView(R.id.round_2_my_score_tv)
    TextView round_2_my_score_tv;

    @BindView(R.id.round_2_opponent_score_tv)
    TextView round_2_opponent_score_tv;

    @BindView(R.id.round_2_game_name_tv)
    TextView round_2_game_name_tv;

    @BindView(R.id.round_2_pb)
    ProgressBar round_2_pb;

    @BindView(R.id.round_3_my_score_tv)
    TextView round_3_my_score_tv;

    @BindView(R.id.round_3_opponent_score_tv)
    TextView round_3_opponent_score_tv;

    @BindView(R.id.round_3_game_name_tv)
    TextView round_3_game_name_tv;

    @BindView(R.id.round_3_pb)
    ProgressBar round_3_pb;

    @BindView(R.id.total_my_score_tv)
    TextView total_my_score_tv;

    @BindView(R.id.total_opponent_score_tv)
    TextView total_opponent_score_tv;

    @BindView(R.id.total_pb)
    ProgressBar total_pb;

    /**
     * Scroll container whose first child is drawn as the share image. The child is drawn rather
     * than the ScrollView, so content scrolled out of view is included.
     */
    @BindView(R.id.screenshot_lo)
    ScrollView screenshot_lo;

    /**
     * Share button. It is hidden together with close_iv while the screenshot is taken, so neither
     * control appears in the shared image.
     */
    @BindView(R.id.share_rlo)
    RelativeLayout share_rlo;

    @BindView(R.id.my_profile_civ)
    CircleImageView my_profile_civ;

    @BindView(R.id.opponent_profile_civ)
    CircleImageView opponent_profile_civ;

    @BindView(R.id.opponent_name_tv)
    TextView opponent_name_tv;

    /**
     * Lottie view made visible only on a win. Its listener hides it again when the animation ends.
     */
    @BindView(R.id.celebrate_iv)
    LottieAnimationView celebrate_iv;

    /**
     * Crown beside the winner. On a draw both crowns are INVISIBLE, which keeps their space in the
     * layout, unlike GONE.
     */
    @BindView(R.id.my_crown_iv)
    ImageView my_crown_iv;

    @BindView(R.id.opponent_crown_iv)
    ImageView opponent_crown_iv;

    /**
     * Share text built once in onCreate from two string resources and the app's store page
     * address. All three share paths send it as EXTRA_TEXT.
     */
    String msg = "";
    /**
     * Match identifier from the "roomId" intent extra, passed to the detail request.
     */
    String room_id = "";
    /**
     * Result from the "result" intent extra. setData compares it, ignoring case, with "won" and
     * "lost"; any other value shows the draw banner.
     */
    String result_str = "";

    /**
     * Holds a single entry, the storage-write permission, which checkSelfPermission requests only
     * below Android 10.
     */
    private static final String[] REQUESTED_PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * request with a code
     */
    private static final int PERMISSION_REQ_ID = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView so that the layout is inflated at font scale 1, whatever
            // the system font size setting is.
            getAdjustFontScale();
            setContentView(R.layout.my_challenges_history_opponent_detail_activity_new);
            // Binds every BindView field. All later view access in this class depends on this call
            // having run.
            ButterKnife.bind(this);

            showFullScreen();
            room_id = getIntent().getStringExtra("roomId");
            result_str = getIntent().getStringExtra("result");
            // A stored, non-empty avatar URL gets border width 4 and falls back to the default
            // avatar if loading fails. With no URL, the default avatar is shown with no border.
            if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                my_profile_civ.setBorderWidth(4);
                Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                        .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                        .error(R.mipmap.leaderboard_avatar_4)
                        .into(my_profile_civ);
            } else {
                Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                        .load(R.mipmap.leaderboard_avatar_4)
                        .into(my_profile_civ);
                my_profile_civ.setBorderWidth(0);
            }

            // The stored "country_code" defaults to an empty string. It is lowercased for the flag
            // lookup, the same way setData resolves the opponent's flag.
            int flag = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
            my_country_flag_iv.setImageResource(flag);

            msg = getResources().getString(R.string.share_message_part_1) + " SUPER NEURON! " + getResources().getString(R.string.share_message_part_2) +
                    "\n" + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // Started last, after the views are bound and the extras are read, because its
            // callback writes into those views and reads result_str.
            getMyChallengesOpponentHistoryDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getMyChallengesOpponentHistoryDetail() {
        try {
            // The spinner is shown before the request. setData and onFailure are the two places
            // that hide it again.
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            // The session token stored under the R.string.token key is sent as the X-Custom-Token
            // header. If no token is stored, the header value is null.
            headers.put("X-Custom-Token", getPrefString(MyChallengesHistoryOpponentDetailActivity.this, getString(R.string.token), null));

            // enqueue runs the call asynchronously. On Android, Retrofit delivers onResponse and
            // onFailure on the main thread, so both callbacks can update views directly.
            Call<ResponseGetLiveChallengeOpponentHistoryDetail> call = apiService.getLiveChallengeOpponentHistoryDetail(headers, room_id);
            call.enqueue(new Callback<ResponseGetLiveChallengeOpponentHistoryDetail>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeOpponentHistoryDetail> call, Response<ResponseGetLiveChallengeOpponentHistoryDetail> response) {
                    try {
                        // progressBar2 is hidden only inside setData. It therefore goes away only
                        // after a 200 response whose status is "success", and stays visible on any
                        // other response.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            setData(response.body().getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetLiveChallengeOpponentHistoryDetail> call, Throwable t) {
                    // Retrofit calls this only for network or conversion failures. HTTP error
                    // codes arrive in onResponse instead.
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(MyChallengesHistoryOpponentDetailActivity.this, "Could not load details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It first decides whether the player is user1 by comparing user1's id with the stored user
     * id, then runs the same round-filling steps with the two score fields swapped. Example: user1
     * id 57 and stored id "57" make the player user1. A round with user1Score 30 and user2Score 10
     * then shows 30 for the player and 10 for the opponent, with bar max 40 and progress 30.
     */
    private void setData(Data data) {
        try {
            progressBar2.setVisibility(View.GONE);
            // Only the rounds the result names get a row; a match a player left early has fewer.
            int rounds_played = data.getRounds() == null ? 0 : data.getRounds().size();
            // Each row is shown only if the round list reaches it. Example: two rounds make rows 1
            // and 2 VISIBLE and row 3 GONE.
            findViewById(R.id.round_1_lo).setVisibility(rounds_played > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.round_2_lo).setVisibility(rounds_played > 1 ? View.VISIBLE : View.GONE);
            findViewById(R.id.round_3_lo).setVisibility(rounds_played > 2 ? View.VISIBLE : View.GONE);
            // The totals start at 0. A round list that is null, empty or longer than three matches
            // none of the branches below, so both headline scores then show 0.
            int total_my_round_score = 0;
            int total_opponent_round_score = 0;

            // The banner and crowns depend only on result_str from the intent, not on the scores
            // in the reply.
            if (result_str.equalsIgnoreCase("won")) {
                won_tv.setText(getResources().getString(R.string.you_won));
                my_crown_iv.setVisibility(View.VISIBLE);
                opponent_crown_iv.setVisibility(View.INVISIBLE);
                // Only a win starts the celebration view.
                myWonCelebration();
            } else if (result_str.equalsIgnoreCase("lost")) {
                won_tv.setText(getResources().getString(R.string.you_lost));
                my_crown_iv.setVisibility(View.INVISIBLE);
                opponent_crown_iv.setVisibility(View.VISIBLE);
            } else {
                won_tv.setText(getResources().getString(R.string.draw));
                my_crown_iv.setVisibility(View.INVISIBLE);
                opponent_crown_iv.setVisibility(View.INVISIBLE);
            }

            // user1's numeric id is converted to a string because the stored user id is read as a
            // string. On a match the player is user1 and user2 is the opponent; otherwise the else
            // branch swaps the roles.
            if (String.valueOf(data.getUser1().getUserId()).equalsIgnoreCase(getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.used_id), null))) {

                opponent_name_tv.setText(Utils.capitalize(data.getUser2().getName()));

                // An image value that is null, empty or the literal text "string" is treated as no
                // picture.
                if (data.getUser2().getImage() != null && !data.getUser2().getImage().equalsIgnoreCase("") && !data.getUser2().getImage().equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    // Carriage returns are stripped from the URL before loading. A failed load
                    // shows a different fallback avatar from the one used when there is no
                    // picture.
                    Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                            .load(data.getUser2().getImage().replaceAll("\\r", ""))
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                } else {
                    Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                            .load(R.mipmap.leaderboard_avatar_4)
                            .into(opponent_profile_civ);
                    opponent_profile_civ.setBorderWidth(0);
                }

                // The opponent's country code is lowercased for the flag lookup, as the player's
                // own code is in onCreate.
                opponent_country_flag_iv.setImageResource(World.getFlagOf(data.getUser2().getCountry().toLowerCase()));


                // Both scores of every round are read from that round's getScoreRound1 object. The
                // three branches differ only in how many rounds they copy.
                if (data.getRounds() != null && data.getRounds().size() == 1) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    // Bar max is the round's combined score and progress is the player's score.
                    // Scores of 30 and 10 give max 40 and progress 30, so the bar is three
                    // quarters full.
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser1Score());
                    // With one round, the totals are just that round's scores.
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        // The game key is lowercased and has its spaces removed before lookup, so
                        // "Match It Pro" becomes "matchitpro". The name that comes back is wrapped
                        // as " (name)".
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                } else if (data.getRounds() != null && data.getRounds().size() == 2) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser1Score());
                    round_2_my_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser1Score()));
                    round_2_opponent_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser2Score()));
                    round_2_pb.setMax(data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser2Score());
                    round_2_pb.setProgress(data.getRounds().get(1).getScoreRound1().getUser1Score());
                    // Totals add each column over the rounds. Rounds of 30/10 and 25/40 give the
                    // player 55 and the opponent 50.
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(1).getGame() != null && !data.getRounds().get(1).getGame().equalsIgnoreCase("")) {
                        round_2_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(1).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_2_game_name_tv.setText("");
                    }

                } else if (data.getRounds() != null && data.getRounds().size() == 3) {

                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser1Score());
                    round_2_my_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser1Score()));
                    round_2_opponent_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser2Score()));
                    round_2_pb.setMax(data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser2Score());
                    round_2_pb.setProgress(data.getRounds().get(1).getScoreRound1().getUser1Score());
                    round_3_my_score_tv.setText(String.valueOf(data.getRounds().get(2).getScoreRound1().getUser1Score()));
                    round_3_opponent_score_tv.setText(String.valueOf(data.getRounds().get(2).getScoreRound1().getUser2Score()));
                    round_3_pb.setMax(data.getRounds().get(2).getScoreRound1().getUser1Score() + data.getRounds().get(2).getScoreRound1().getUser2Score());
                    round_3_pb.setProgress(data.getRounds().get(2).getScoreRound1().getUser1Score());


                    // Same column sums over three rounds. Rounds of 30/10, 25/40 and 20/20 give 75
                    // and 70.
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score()
                            + data.getRounds().get(2).getScoreRound1().getUser1Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score()
                            + data.getRounds().get(2).getScoreRound1().getUser2Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(1).getGame() != null && !data.getRounds().get(1).getGame().equalsIgnoreCase("")) {
                        round_2_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(1).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_2_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(2).getGame() != null && !data.getRounds().get(2).getGame().equalsIgnoreCase("")) {
                        round_3_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(2).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_3_game_name_tv.setText("");
                    }
                }

                // The headline and total-row views get the same two numbers. The total bar uses
                // the same max and progress rule as the round bars.
                my_score_tv.setText(String.valueOf(total_my_round_score));
                opponent_score_tv.setText(String.valueOf(total_opponent_round_score));
                total_my_score_tv.setText(String.valueOf(total_my_round_score));
                total_opponent_score_tv.setText(String.valueOf(total_opponent_round_score));
                // With totals 75 and 70, the max is 145 and the progress is 75, so the bar is a
                // little over half full.
                total_pb.setMax(total_my_round_score + total_opponent_round_score);
                total_pb.setProgress(total_my_round_score);
            } else {

                // Here the player is user2, so the opponent's name, picture and country come from
                // user1.
                opponent_name_tv.setText(Utils.capitalize(data.getUser1().getName()));

                if (data.getUser1().getImage() != null && !data.getUser1().getImage().equalsIgnoreCase("") && !data.getUser1().getImage().equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                            .load(data.getUser1().getImage().replaceAll("\\r", ""))
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                } else {
                    Glide.with(MyChallengesHistoryOpponentDetailActivity.this)
                            .load(R.mipmap.leaderboard_avatar_4)
                            .into(opponent_profile_civ);
                    opponent_profile_civ.setBorderWidth(0);
                }

                opponent_country_flag_iv.setImageResource(World.getFlagOf(data.getUser1().getCountry().toLowerCase()));

                if (data.getRounds() != null && data.getRounds().size() == 1) {
                    // The score columns are swapped relative to the first branch: the player's
                    // text reads user2Score and the opponent's reads user1Score.
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    // The max is the same sum in either order. Progress uses user2Score, so the
                    // bar still fills by the player's share.
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser2Score());
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                } else if (data.getRounds() != null && data.getRounds().size() == 2) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_2_my_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser2Score()));
                    round_2_opponent_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser1Score()));
                    round_2_pb.setMax(data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser2Score());
                    round_2_pb.setProgress(data.getRounds().get(1).getScoreRound1().getUser2Score());
                    // The player's total sums the user2 column and the opponent's total sums the
                    // user1 column.
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(1).getGame() != null && !data.getRounds().get(1).getGame().equalsIgnoreCase("")) {
                        round_2_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(1).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_2_game_name_tv.setText("");
                    }

                } else if (data.getRounds() != null && data.getRounds().size() == 3) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_2_my_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser2Score()));
                    round_2_opponent_score_tv.setText(String.valueOf(data.getRounds().get(1).getScoreRound1().getUser1Score()));
                    round_2_pb.setMax(data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser2Score());
                    round_2_pb.setProgress(data.getRounds().get(1).getScoreRound1().getUser2Score());
                    round_3_my_score_tv.setText(String.valueOf(data.getRounds().get(2).getScoreRound1().getUser2Score()));
                    round_3_opponent_score_tv.setText(String.valueOf(data.getRounds().get(2).getScoreRound1().getUser1Score()));
                    round_3_pb.setMax(data.getRounds().get(2).getScoreRound1().getUser1Score() + data.getRounds().get(2).getScoreRound1().getUser2Score());
                    round_3_pb.setProgress(data.getRounds().get(2).getScoreRound1().getUser2Score());
                    total_my_round_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score() +
                            data.getRounds().get(2).getScoreRound1().getUser2Score();
                    total_opponent_round_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score() +
                            data.getRounds().get(2).getScoreRound1().getUser1Score();

                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
                        round_1_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(0).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_1_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(1).getGame() != null && !data.getRounds().get(1).getGame().equalsIgnoreCase("")) {
                        round_2_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(1).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_2_game_name_tv.setText("");
                    }

                    if (data.getRounds().get(2).getGame() != null && !data.getRounds().get(2).getGame().equalsIgnoreCase("")) {
                        round_3_game_name_tv.setText(String.format(" (%s)", getGameName(data.getRounds().get(2).getGame().toLowerCase().replaceAll(" ", ""))));
                    } else {
                        round_3_game_name_tv.setText("");
                    }
                }

                my_score_tv.setText(String.valueOf(total_my_round_score));
                opponent_score_tv.setText(String.valueOf(total_opponent_round_score));
                total_my_score_tv.setText(String.valueOf(total_my_round_score));
                total_opponent_score_tv.setText(String.valueOf(total_opponent_round_score));
                total_pb.setMax(total_my_round_score + total_opponent_round_score);
                total_pb.setProgress(total_my_round_score);

            }
        } catch (Exception e) {
            // An exception, such as a null field in the reply, stops filling at that point and is
            // only logged. Views set before it keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Makes the Lottie view visible and attaches a listener that hides it at the end. This method
     * calls no play method itself.
     */
    private void myWonCelebration() {
        try {
            celebrate_iv.setVisibility(View.VISIBLE);
            // setData calls this once per successful load, so each load adds one listener.
            celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE when the animation ends removes the view from the layout, so it
                    // no longer covers the result.
                    celebrate_iv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a normalized game key (lowercase, no spaces) to its localized display name from string
     * resources. Some keys share one name; for example, "matrix" and "memorymatrix" both give the
     * memory matrix string. A key that matches no case returns an empty string, so the caller's
     * label becomes " ()".
     */
    private String getGameName(String game_name) {
        String game_name_str = "";
        try {
            // Callers reach this only after checking the game for null and empty.
            switch (game_name) {
                case "aftermatch":
                    game_name_str = getResources().getString(R.string.after_math);
                    break;

                case "aftermath":
                    game_name_str = getResources().getString(R.string.after_math);
                    break;

                case "blink":
                    game_name_str = getResources().getString(R.string.blink);
                    break;

                case "blinkpro":
                    game_name_str = getResources().getString(R.string.blink_pro);
                    break;

                case "brainflash":
                    game_name_str = getResources().getString(R.string.brain_flash);
                    break;

                case "dancingball":
                    game_name_str = getResources().getString(R.string.dancing_balls);
                    break;

                case "dualfocus":
                    game_name_str = getResources().getString(R.string.dual_focus);
                    break;

                case "dualfocuspro":
                    game_name_str = getResources().getString(R.string.dual_focus_pro);
                    break;

                case "matchit":
                    game_name_str = getResources().getString(R.string.match_it);
                    break;

                case "matchitpro":
                    game_name_str = getResources().getString(R.string.match_it_pro);
                    break;

                case "matrix":
                    game_name_str = getResources().getString(R.string.memory_matrix);
                    break;

                case "memorymatrix":
                    game_name_str = getResources().getString(R.string.memory_matrix);
                    break;

                case "matrixpro":
                    game_name_str = getResources().getString(R.string.memory_matrix_pro);
                    break;

                case "memorymatrixpro":
                    game_name_str = getResources().getString(R.string.memory_matrix_pro);
                    break;

                case "moneygame":
                    game_name_str = getResources().getString(R.string.money_game);
                    break;

                case "reversal":
                    game_name_str = getResources().getString(R.string.reversal);
                    break;

                case "reversalpro":
                    game_name_str = getResources().getString(R.string.reversal_pro);
                    break;

                case "solveit":
                    game_name_str = getResources().getString(R.string.solve_it);
                    break;

                case "speedshop":
                    game_name_str = getResources().getString(R.string.speed_shop);
                    break;

                case "shapes":
                    game_name_str = getResources().getString(R.string.shapes);
                    break;

                case "spotit":
                    game_name_str = getResources().getString(R.string.spot_it);
                    break;

                case "spotitpro":
                    game_name_str = getResources().getString(R.string.spot_it_pro);
                    break;

                case "tracktheroute":
                    game_name_str = getResources().getString(R.string.track_the_route);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game_name_str;
    }

    /**
     * ButterKnife sends clicks from the four listed ids here. Close finishes the activity and
     * share opens the share dialog.
     */
    @OnClick({R.id.close_iv, R.id.more_games_tv, R.id.re_match_tv, R.id.share_rlo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                finish();
                break;

            case R.id.share_rlo:
                try {
                    showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Builds a title-less dialog pinned to the bottom of the screen, full width and as tall as its
     * content. A transparent window background lets only the inflated layout's own background
     * show.
     */
    private void showShareDialog() {
        try {
            Dialog dialog = new Dialog(MyChallengesHistoryOpponentDetailActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(MyChallengesHistoryOpponentDetailActivity.this);
            View layout = inflater.inflate(R.layout.dialog_lcg_share, null, false);
            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back press or a touch outside the dialog closes it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout whatsapp_layout = (LinearLayout) dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_layout = (LinearLayout) dialog.findViewById(R.id.insta_ll);
            LinearLayout other_layout = (LinearLayout) dialog.findViewById(R.id.other_ll);

            // Each option runs its share path inside its own try, so an exception there is logged
            // and the dialog stays open.
            whatsapp_layout.setOnClickListener(view -> {
                try {
                    whatsAppShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            insta_layout.setOnClickListener(view -> {
                try {
                    instagramShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_layout.setOnClickListener(view -> {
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
     * Sends the screenshot plus msg to the single app whose package is set on the intent. If
     * checkSelfPermission returns false, nothing is captured on this tap.
     */
    private void whatsAppShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                // The controls are hidden before drawing so they do not appear in the image. They
                // are shown again right after startActivity returns, which does not wait for the
                // target app.
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);
                // The content child is drawn at its laid-out height and width, so the image covers
                // the whole scroll content and not just the visible part.
                final Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri imageLinkURI = getImageToShare(bitmap);
                Intent waIntent = new Intent(Intent.ACTION_SEND);
                waIntent.setType("text/plain");
                waIntent.setPackage("com.whatsapp");
                waIntent.putExtra(Intent.EXTRA_TEXT, msg);
                waIntent.putExtra(Intent.EXTRA_STREAM, imageLinkURI);
                waIntent.setType("image/*");
                // Lets the receiving app read the FileProvider URI, since the file sits in this
                // app's cache.
                waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // setPackage limits the intent to one app. If that app is absent,
                    // startActivity throws ActivityNotFoundException, which shows a toast here.
                    startActivity(waIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MyChallengesHistoryOpponentDetailActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same capture and hide/restore steps as whatsAppShare, sending the image and msg to a
     * different single package.
     */
    private void instagramShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);
                final Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri imageLinkURI = getImageToShare(bitmap);
                Intent igIntent = new Intent(Intent.ACTION_SEND);
                igIntent.setType("image/*");
                igIntent.putExtra(Intent.EXTRA_STREAM, imageLinkURI);
                igIntent.putExtra(Intent.EXTRA_TEXT, msg);
                igIntent.setPackage("com.instagram.android");
                try {
                    startActivity(igIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(MyChallengesHistoryOpponentDetailActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }
                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image and msg through a system chooser to any app that accepts an image send.
     */
    private void otherShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);
                final Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri imageFileUri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageFileUri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // resolveActivity returns null when no installed app can handle the intent. In
                // that case nothing is launched, but the controls are still restored below.
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only when the permission is already granted.
     * Otherwise it starts the system request and returns false, so nothing is shared on that tap
     * and the caller shows a toast.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }


    /**
     * Draws the view into a new ARGB_8888 bitmap. The parameters come in height, width order,
     * while createBitmap takes width first. Each pixel takes 4 bytes, so 1080 by 3000 needs about
     * 13 MB.
     */
    private Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first so that transparent parts of the layout come out white in the
        // PNG rather than clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap to the external cache directory as a PNG named after the current
     * millisecond count, so each share creates a new file. It returns a content URI from
     * FileProvider under the given authority. On any failure it logs and returns null, and the
     * intent then carries a null stream.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri imageUri = null;
        try {
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream before the URI is built. PNG is lossless, so
            // the quality value 90 is ignored.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            // The authority string must match a provider declared for this app, or getUriForFile
            // throws and null is returned.
            imageUri = FileProvider.getUriForFile(MyChallengesHistoryOpponentDetailActivity.this, "com.evmerel.superneuron.provider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUri;
    }

    /**
     * Hides the navigation and status bars. The IMMERSIVE flag keeps them hidden until the user
     * swipes in from a screen edge.
     */
    private void showFullScreen() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);

            getSupportActionBar();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns defaultValue when the
     * key is absent. It is used for the avatar URL, country code, token and user id.
     */
    private static String getPrefString(Context context, String key,
                                        final String defaultValue) {
        final SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    /**
     * Forces fontScale to 1 and sets scaledDensity equal to density, so sp units render like dp.
     * Example: density 2.75 gives scaledDensity 2.75, so 16sp draws as 44 pixels whatever the
     * system font size is.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 big etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applies the changed configuration and metrics to the base context's resources. Views
            // inflated afterwards use them.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
