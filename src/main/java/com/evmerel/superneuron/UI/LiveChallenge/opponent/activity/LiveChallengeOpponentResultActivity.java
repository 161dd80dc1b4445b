/*
 * Shows the outcome of a finished two-player live challenge and lets the player share it, leave,
 * or start a rematch. onCreate reads the match details from the launching intent and opens a
 * loading dialog that cannot be cancelled. After three seconds it fetches the result for room_id
 * over Retrofit, and setData fills per-round and total scores from the local user's side. Rematch
 * traffic uses the STOMP client and disposable set held statically by one of two earlier
 * activities, chosen by the from extra. A rematch ends in playAgain, which returns a new room id
 * as the activity result; leaving closes the room, disconnects that client and opens another
 * screen.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Dialog;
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult.Data;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult.ResponseGetLiveChallengeOpponnetResult;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getRematch.ResponseGetRematch;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.MagicTextView;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChallengeOpponentResultActivity extends AppCompatActivity {

    @BindView(R.id.close_iv)
    ImageView close_iv;
    @BindView(R.id.share_rlo)
    RelativeLayout share_rlo;
    /**
     * Shown only on a win; myWonCelebration hides it again once its animation ends.
     */
    @BindView(R.id.celebrate_iv)
    LottieAnimationView celebrate_iv;

    @BindView(R.id.my_profile_civ)
    CircleImageView my_profile_civ;
    @BindView(R.id.opponent_profile_civ)
    CircleImageView opponent_profile_civ;

    @BindView(R.id.my_country_flag_iv)
    ImageView my_country_flag_iv;
    @BindView(R.id.opponent_country_flag_iv)
    ImageView opponent_country_flag_iv;

    @BindView(R.id.my_crown_iv)
    ImageView my_crown_iv;
    @BindView(R.id.opponent_crown_iv)
    ImageView opponent_crown_iv;

    @BindView(R.id.opponent_name_tv)
    TextView opponent_name_tv;
    /**
     * Holds the draw, win or loss text chosen in setData.
     */
    @BindView(R.id.won_tv)
    MagicTextView won_tv;
    /**
     * Each of the four bars takes the two players' combined score as its max and the local user's
     * score as its progress, so the filled part is the local user's share.
     */
    @BindView(R.id.round_1_pb)
    ProgressBar round_1_pb;
    @BindView(R.id.round_2_pb)
    ProgressBar round_2_pb;
    @BindView(R.id.round_3_pb)
    ProgressBar round_3_pb;
    @BindView(R.id.total_pb)
    ProgressBar total_pb;
    @BindView(R.id.round_1_my_score_tv)
    TextView round_1_my_score_tv;
    @BindView(R.id.round_2_my_score_tv)
    TextView round_2_my_score_tv;
    @BindView(R.id.round_3_my_score_tv)
    TextView round_3_my_score_tv;
    @BindView(R.id.total_my_score_tv)
    TextView total_my_score_tv;
    @BindView(R.id.round_1_opponent_score_tv)
    TextView round_1_opponent_score_tv;
    @BindView(R.id.round_2_opponent_score_tv)
    TextView round_2_opponent_score_tv;
    @BindView(R.id.round_3_opponent_score_tv)
    TextView round_3_opponent_score_tv;

    @BindView(R.id.total_opponent_score_tv)
    TextView total_opponent_score_tv;
    @BindView(R.id.my_score_tv)
    TextView my_score_tv;
    @BindView(R.id.opponent_score_tv)
    TextView opponent_score_tv;
    /**
     * Hidden after a tap. It comes back on a rejection, either from the rematch-approval topic or
     * from the five-second bot timer.
     */
    @BindView(R.id.re_match_tv)
    TextView re_match_tv;
    /**
     * Made invisible, together with close_iv and share_rlo, while a share screenshot is drawn, so
     * these controls are left out of the image.
     */
    @BindView(R.id.re_match_lo)
    LinearLayout re_match_lo;
    @BindView(R.id.round_1_game_name_tv)
    TextView round_1_game_name_tv;
    @BindView(R.id.round_2_game_name_tv)
    TextView round_2_game_name_tv;
    @BindView(R.id.round_3_game_name_tv)
    TextView round_3_game_name_tv;

    /**
     * Its single child, not the ScrollView itself, is drawn into the shared bitmap.
     */
    @BindView(R.id.screenshot_lo)
    ScrollView screenshot_lo;

    /**
     * All but msg and new_room_id are read from intent extras in onCreate and become null if an
     * extra is absent. from must be "opponent_random" or "opponent_friend" for any STOMP call here
     * to run. new_room_id is filled from an incoming rematch message before playAgain returns it.
     */
    String msg = "", opponent_name = "", opponent_profile_url = "", room_id = "", from = "", mySocketId = "",
            opponentSocketId = "", opponentFoundCountryCode = "", new_room_id = "", opponentFoundUserType = "";

    /**
     * Created in showResultLoadingDialog and dismissed by setData or by the failure paths of the
     * result request.
     */
    Dialog dialogLoading;
    /**
     * Used by the topic listeners to parse rematch payloads; the send methods build their own
     * Gson.
     */
    Gson mGson = new Gson();

    /**
     * isAcceptClick records that this side accepted an incoming request and is returned by
     * playAgain. isPlayAgain stops a repeated acceptance message from calling playAgain twice.
     * isRematchDialogVisible keeps a second request dialog from opening over the first.
     * toastVisible limits rejection toasts to one per 1.5 seconds.
     */
    boolean isAcceptClick = false, isPlayAgain = false, isRematchDialogVisible = false, toastVisible = false;

    /**
     * Everything runs inside one try. An exception on any step, for example a missing
     * opponentFoundCountryCode extra making toLowerCase throw, skips all later steps, including
     * the rematch subscriptions. The three-second result fetch already scheduled by
     * showResultLoadingDialog still runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Runs before setContentView so the views inflated next are sized with a fixed font
            // scale of 1 rather than the user's system setting.
            getAdjustFontScale();

            setContentView(R.layout.live_challeneg_opponent_result_activity_new);
            // Binding must come before any use of the annotated view fields; until then they are
            // null.
            ButterKnife.bind(this);

            showFullScreen();

            showResultLoadingDialog();

            // A null or empty stored picture leaves border width 0 and skips Glide, so the
            // layout's image stays. A URL that fails to load falls back to the error avatar.
            if ((getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null) && (!getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) ) {
                my_profile_civ.setBorderWidth(4);
                Glide.with(LiveChallengeOpponentResultActivity.this)
                        .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
            } else {
                my_profile_civ.setBorderWidth(0);
            }

            // The stored country code defaults to an empty string, so a missing preference does
            // not throw here; the lower-cased code is passed to World.getFlagOf.
            int my_flagResId = World.getFlagOf(getPrefString(getApplicationContext(),"country_code", "").toLowerCase());
            my_country_flag_iv.setImageResource(my_flagResId);

            // Extras the launching activity did not set come back null. from and
            // opponentFoundUserType are later the receivers of equalsIgnoreCase, so a null there
            // throws inside the surrounding catch blocks.
            opponent_name = getIntent().getStringExtra("opponentFoundName");
            opponent_profile_url = getIntent().getStringExtra("opponentFoundProfileUrl");
            room_id = getIntent().getStringExtra("roomId");
            from = getIntent().getStringExtra("from");
            mySocketId = getIntent().getStringExtra("mySocketId");
            opponentSocketId = getIntent().getStringExtra("opponentSocketId");
            opponentFoundCountryCode = getIntent().getStringExtra("opponentFoundCountryCode");
            opponentFoundUserType = getIntent().getStringExtra("opponentFoundUserType");

            opponent_name_tv.setText(Utils.capitalize(opponent_name));

            // Besides null and empty, the literal value "string" is treated as no picture; all
            // three keep border width 0 and load nothing.
            if ((opponent_profile_url != null) && (!opponent_profile_url.equalsIgnoreCase("")) && (!opponent_profile_url.equalsIgnoreCase("string")) ) {
                opponent_profile_civ.setBorderWidth(4);
                Glide.with(LiveChallengeOpponentResultActivity.this)
                        .load(opponent_profile_url).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
            } else {
                opponent_profile_civ.setBorderWidth(0);
            }

            int opponent_flagResId = World.getFlagOf(opponentFoundCountryCode.toLowerCase());
            opponent_country_flag_iv.setImageResource(opponent_flagResId);

            // Built once here and attached as EXTRA_TEXT to each of the three share intents.
            msg = getResources().getString(R.string.share_message_part_1) + " SUPER NEURON! " +
                    getResources().getString(R.string.share_message_part_2) +
                    "\nhttps://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // Both subscriptions listen on the earlier activity's client for this player's socket
            // id. When offline, the toast shows and onBackPressed runs exitFromCurrent, which
            // leaves for the home screen.
            if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentResultActivity.this)) {
                getRematchRequest();
                getRematchAcceptance();
            } else {
                Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back presses and outside touches cannot close the dialog, so the user waits for the result.
     * The fixed 3000 ms delay passes before the request is even sent. The Handler is bound to the
     * main thread's looper because onCreate calls this method.
     */
    public void showResultLoadingDialog() {
        try {

            dialogLoading = new Dialog(LiveChallengeOpponentResultActivity.this);
            dialogLoading.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View view = LayoutInflater.from(LiveChallengeOpponentResultActivity.this).inflate(R.layout.dialog_lco_result_loading, null, false);
            dialogLoading.setContentView(view);

            dialogLoading.getWindow().setGravity(Gravity.CENTER);
            dialogLoading.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogLoading.setCancelable(false);
            dialogLoading.setCanceledOnTouchOutside(false);

            dialogLoading.show();
            // Setting MATCH_PARENT on both sides after show makes the loading layout cover the
            // whole screen.
            dialogLoading.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLiveChallengeOpponentResult();
                }
            }, 3000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The token header value is read from preferences under a key taken from a string resource; a
     * missing token leaves the map value null. Retrofit delivers both callbacks on the main
     * thread, so they can touch views and the dialog directly.
     */
    private void getLiveChallengeOpponentResult() {
        try {
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(LiveChallengeOpponentResultActivity.this, getString(R.string.token), null));

            Call<ResponseGetLiveChallengeOpponnetResult> call = ai.getLiveChallengeOpponentResult(map, room_id);
            call.enqueue(new Callback<ResponseGetLiveChallengeOpponnetResult>() {
                @Override
                public void onResponse(Call<ResponseGetLiveChallengeOpponnetResult> call, Response<ResponseGetLiveChallengeOpponnetResult> response) {
                    try {
                        // The code check runs first, so body() is dereferenced only for a 200. A
                        // null status would throw into the catch below and leave the loading
                        // dialog showing. A non-success status dismisses the dialog and shows a
                        // toast, leaving the score views unset.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            setData(response.body().getData());
                        } else {
                            dialogLoading.dismiss();
                            Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetLiveChallengeOpponnetResult> call, Throwable e) {
                    // A network or parsing failure also dismisses the dialog, so close, share and
                    // rematch stay usable on the empty result screen.
                    e.printStackTrace();
                    dialogLoading.dismiss();
                    Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(Data data) {
        try {

            // The loading dialog from onCreate cannot be cancelled. It goes away here, or when the
            // result request fails or returns a non-success status.
            dialogLoading.dismiss();

            // Only the rounds the result names get a row; a match a player left early has fewer.
            int rounds_played = data.getRounds() == null ? 0 : data.getRounds().size();
            findViewById(R.id.round_1_lo).setVisibility(rounds_played > 0 ? View.VISIBLE : View.GONE);
            findViewById(R.id.round_2_lo).setVisibility(rounds_played > 1 ? View.VISIBLE : View.GONE);
            findViewById(R.id.round_3_lo).setVisibility(rounds_played > 2 ? View.VISIBLE : View.GONE);

            // A draw is read from getOverAllWinnerUser. Otherwise the winner comes from comparing
            // getOverAllWinner with the id stored under the used_id resource key. A missing stored
            // id is null, which equalsIgnoreCase treats as unequal, so the screen then shows a
            // loss.
            if (data.getOverAllWinnerUser().equalsIgnoreCase("draw")) {
                won_tv.setText(getResources().getString(R.string.draw));
                my_crown_iv.setVisibility(View.INVISIBLE);
                opponent_crown_iv.setVisibility(View.INVISIBLE);
            } else {
                if (data.getOverAllWinner().equalsIgnoreCase(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null))) {
                    won_tv.setText(getResources().getString(R.string.you_won));
                    my_crown_iv.setVisibility(View.VISIBLE);
                    opponent_crown_iv.setVisibility(View.INVISIBLE);
                    // The celebration runs only on the win branch; a draw or loss leaves
                    // celebrate_iv as the layout set it.
                    myWonCelebration();
                } else {
                    won_tv.setText(getResources().getString(R.string.you_lost));
                    my_crown_iv.setVisibility(View.INVISIBLE);
                    opponent_crown_iv.setVisibility(View.VISIBLE);
                }
            }

            // These totals stay 0 when rounds is null or holds a count other than 1, 2 or 3,
            // because no branch below matches; total_pb then gets max 0.
            int my_score = 0;
            int opponent_score = 0;

            // Decides which side of the result is the local player. If user1's id as a string
            // equals the stored id, user1Score is the local score throughout; otherwise every
            // user2Score is. A missing stored id falls to the else branch, so the local user is
            // then taken as user2.
            if (String.valueOf(data.getUser1().getUserId()).equalsIgnoreCase(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null))) {

                // Each size branch fills the rows for the first n rounds, reading getScoreRound1
                // from every round entry. For a round scored 40 to 60, the bar gets max 100 and
                // progress 40, so 40 percent is filled for the local player. A 0 to 0 round gives
                // max 0.
                if (data.getRounds() != null && data.getRounds().size() == 1) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser1Score());

                    my_score = data.getRounds().get(0).getScoreRound1().getUser1Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser2Score();

                    // The raw game name is lower-cased and stripped of spaces before lookup.
                    // "Memory Matrix" becomes "memorymatrix" and shows as " (" plus the
                    // memory_matrix string plus ")". An unknown game yields an empty name, so the
                    // label reads " ()". A null or empty game clears the label.
                    if (data.getRounds().get(0).getGame() != null && !data.getRounds().get(0).getGame().equalsIgnoreCase("")) {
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


                    // Totals add each side's scores across the played rounds; rounds of 40 to 60
                    // and 30 to 10 give 70 for each player.
                    my_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score();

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

                    my_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(2).getScoreRound1().getUser1Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score() + data.getRounds().get(2).getScoreRound1().getUser2Score();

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

                // The header scores and the total row show the same sums; with 70 and 70, total_pb
                // gets max 140 and progress 70, half filled.
                my_score_tv.setText(String.valueOf(my_score));
                opponent_score_tv.setText(String.valueOf(opponent_score));
                total_my_score_tv.setText(String.valueOf(my_score));
                total_opponent_score_tv.setText(String.valueOf(opponent_score));
                total_pb.setMax(my_score + opponent_score);
                total_pb.setProgress(my_score);

            } else {

                // Mirror of the branch above, with the local player as user2. Text and progress
                // use user2Score, while each bar's max is still the sum of both scores, so 40 for
                // user1 and 60 for user2 fill 60 percent.
                if (data.getRounds() != null && data.getRounds().size() == 1) {
                    round_1_my_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser2Score()));
                    round_1_opponent_score_tv.setText(String.valueOf(data.getRounds().get(0).getScoreRound1().getUser1Score()));
                    round_1_pb.setMax(data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(0).getScoreRound1().getUser2Score());
                    round_1_pb.setProgress(data.getRounds().get(0).getScoreRound1().getUser2Score());

                    my_score = data.getRounds().get(0).getScoreRound1().getUser2Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser1Score();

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


                    my_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score();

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

                    my_score = data.getRounds().get(0).getScoreRound1().getUser2Score() + data.getRounds().get(1).getScoreRound1().getUser2Score() + data.getRounds().get(2).getScoreRound1().getUser2Score();
                    opponent_score = data.getRounds().get(0).getScoreRound1().getUser1Score() + data.getRounds().get(1).getScoreRound1().getUser1Score() + data.getRounds().get(2).getScoreRound1().getUser1Score();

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

                my_score_tv.setText(String.valueOf(my_score));
                opponent_score_tv.setText(String.valueOf(opponent_score));
                total_my_score_tv.setText(String.valueOf(my_score));
                total_opponent_score_tv.setText(String.valueOf(opponent_score));
                total_pb.setMax(my_score + opponent_score);
                total_pb.setProgress(my_score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the animation view visible and adds a listener that hides it when an animation ends;
     * nothing here starts playback. setData calls this at most once per result, so one listener is
     * added.
     */
    private void myWonCelebration() {
        try {
            celebrate_iv.setVisibility(View.VISIBLE);
            celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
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
     * Works in two steps: the normalised game key picks an int code, and the code picks a string
     * resource. Several keys share one name: "aftermatch" and "aftermath", "memorymatrix" and
     * "matrix", "memorymatrixpro" and "matrixpro". An unlisted key leaves the code at -1, which no
     * case matches, so the empty string is returned. A null key makes the switch throw, and the
     * catch below returns the same empty result.
     */
    private String getGameName(String game) {
        String game_name = "";
        int resInt = -1;

        try {
            switch (game) {
                case "aftermatch":
                    resInt = 0;
                    break;
                case "aftermath":
                    resInt = 1;
                    break;
                case "blink":
                    resInt = 2;
                    break;
                case "blinkpro":
                    resInt = 3;
                    break;
                case "brainflash":
                    resInt = 4;
                    break;
                case "dancingball":
                    resInt = 5;
                    break;
                case "dualfocus":
                    resInt = 6;
                    break;
                case "dualfocuspro":
                    resInt = 7;
                    break;
                case "matchit":
                    resInt = 8;
                    break;
                case "matchitpro":
                    resInt = 9;
                    break;
                case "memorymatrix":
                    resInt = 10;
                    break;
                case "memorymatrixpro":
                    resInt = 12;
                    break;
                case "matrix":
                    resInt = 11;
                    break;
                case "matrixpro":
                    resInt = 13;
                    break;
                case "moneygame":
                    resInt = 14;
                    break;
                case "reversal":
                    resInt = 15;
                    break;
                case "reversalpro":
                    resInt = 16;
                    break;
                case "solveit":
                    resInt = 17;
                    break;
                case "speedshop":
                    resInt = 18;
                    break;
                case "shapes":
                    resInt = 19;
                    break;
                case "spotit":
                    resInt = 20;
                    break;
                case "spotitpro":
                    resInt = 21;
                    break;
                case "tracktheroute":
                    resInt = 22;
                    break;
            }

            // Codes that share a case fall through to one resource, so adding a game needs both a
            // key case above and a matching code case here.
            switch (resInt) {
                case 0:
                case 1:
                    game_name = getResources().getString(R.string.after_math);
                    break;

                case 2:
                    game_name = getResources().getString(R.string.blink);
                    break;

                case 3:
                    game_name = getResources().getString(R.string.blink_pro);
                    break;

                case 4:
                    game_name = getResources().getString(R.string.brain_flash);
                    break;

                case 5:
                    game_name = getResources().getString(R.string.dancing_balls);
                    break;

                case 6:
                    game_name = getResources().getString(R.string.dual_focus);
                    break;

                case 7:
                    game_name = getResources().getString(R.string.dual_focus_pro);
                    break;

                case 8:
                    game_name = getResources().getString(R.string.match_it);
                    break;

                case 9:
                    game_name = getResources().getString(R.string.match_it_pro);
                    break;

                case 10:
                case 11:
                    game_name = getResources().getString(R.string.memory_matrix);
                    break;

                case 12:
                case 13:
                    game_name = getResources().getString(R.string.memory_matrix_pro);
                    break;

                case 14:
                    game_name = getResources().getString(R.string.money_game);
                    break;

                case 15:
                    game_name = getResources().getString(R.string.reversal);
                    break;

                case 16:
                    game_name = getResources().getString(R.string.reversal_pro);
                    break;

                case 17:
                    game_name = getResources().getString(R.string.solve_it);
                    break;

                case 18:
                    game_name = getResources().getString(R.string.speed_shop);
                    break;

                case 19:
                    game_name = getResources().getString(R.string.shapes);
                    break;

                case 20:
                    game_name = getResources().getString(R.string.spot_it);
                    break;

                case 21:
                    game_name = getResources().getString(R.string.spot_it_pro);
                    break;

                case 22:
                    game_name = getResources().getString(R.string.track_the_route);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return game_name;
    }

    /**
     * Close and more games both leave through exitFromCurrent, which closes the room and
     * disconnects first; only the destination screen differs.
     */
    @OnClick({R.id.close_iv, R.id.re_match_tv, R.id.more_games_tv, R.id.share_rlo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                exitFromCurrent("close");
                break;
            case R.id.more_games_tv:
                exitFromCurrent("more_games");
                break;
            case R.id.re_match_tv:
                try {
                    // Hiding the button first stops repeated requests until a rejection shows it
                    // again; an acceptance finishes the screen instead.
                    re_match_tv.setVisibility(View.INVISIBLE);
                    sendRematchRequest();

                    // Any opponent type other than "USER", ignoring case, is treated as a bot. The
                    // request is still sent, and five seconds later the button returns with a
                    // rejection toast. A null type throws after the send, caught below, so no
                    // timer starts.
                    if (!opponentFoundUserType.equalsIgnoreCase("USER")) {
                        botRematchRequestAutoRejection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.share_rlo:
                try{
                    showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * The dialog slides in from the bottom with the FilterDialogAnimation style and closes on back
     * or an outside touch. Tapping an option starts its share without dismissing the dialog, so
     * the dialog is still open when the user returns.
     */
    private void showShareDialog() {
        try {

            Dialog dialogShareOption = new Dialog(LiveChallengeOpponentResultActivity.this);
            dialogShareOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogShareOption.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialogShareOption.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View view = LayoutInflater.from(LiveChallengeOpponentResultActivity.this).inflate(R.layout.dialog_lcg_share, null, false);
            dialogShareOption.setContentView(view);

            dialogShareOption.getWindow().setGravity(Gravity.BOTTOM);
            dialogShareOption.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogShareOption.setCancelable(true);
            dialogShareOption.setCanceledOnTouchOutside(true);
            dialogShareOption.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // These ids must exist in dialog_lcg_share. If one is missing, findViewById returns
            // null, setOnClickListener throws into the catch below, and the dialog is never shown.
            final LinearLayout whatsapp_ll = (LinearLayout) dialogShareOption.findViewById(R.id.whatsapp_ll);
            final LinearLayout insta_ll = (LinearLayout) dialogShareOption.findViewById(R.id.insta_ll);
            final LinearLayout other_ll = (LinearLayout) dialogShareOption.findViewById(R.id.other_ll);

            whatsapp_ll.setOnClickListener((View v) -> {
                try {
                    whatsAppShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            insta_ll.setOnClickListener((View v) -> {
                try {
                    instagramShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener((View v) -> {
                try {
                    otherShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialogShareOption.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the storage permission below Android 10. It captures the screenshot, writes it to a
     * file, and sends the text and image to the single app package named below.
     */
    private void whatsAppShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                // Hidden so they are absent from the screenshot. They are shown again right after
                // startActivity returns, which happens at once because starting an activity does
                // not block.
                re_match_lo.setVisibility(View.INVISIBLE);
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);

                // The ScrollView's child is drawn at its full height, not the ScrollView, so the
                // capture covers the whole scrolled content, including parts off screen. Width or
                // height 0 makes createBitmap throw, and the surrounding catch swallows it.
                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri image_uri = getImageToShare(bitmap);

                Intent mIntent = new Intent(android.content.Intent.ACTION_SEND);
                mIntent.setType("text/plain");
                // Restricting the package makes startActivity throw ActivityNotFoundException when
                // that app is absent. The inner catch turns this into a toast, so the restore
                // steps below still run.
                mIntent.setPackage("com.whatsapp");
                mIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
                mIntent.putExtra(Intent.EXTRA_STREAM, image_uri);
                mIntent.setType("image/*");
                // Grants the receiving app read access to the FileProvider uri from
                // getImageToShare, so that app can open the file.
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(LiveChallengeOpponentResultActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

                re_match_lo.setVisibility(View.VISIBLE);
                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(LiveChallengeOpponentResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same capture, send and restore steps as whatsAppShare, aimed at a different
     * fixed package. A missing app again ends in a toast from the inner catch.
     */
    private void instagramShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                re_match_lo.setVisibility(View.INVISIBLE);
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);

                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri image_uri = getImageToShare(bitmap);

                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("image/*");
                mIntent.putExtra(Intent.EXTRA_STREAM, image_uri);
                mIntent.putExtra(Intent.EXTRA_TEXT, msg);
                mIntent.setPackage("com.instagram.android");
                try {
                    startActivity(mIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(LiveChallengeOpponentResultActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }

                re_match_lo.setVisibility(View.VISIBLE);
                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(LiveChallengeOpponentResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through the system chooser instead of a fixed package, so any installed app that
     * accepts an image share can receive it.
     */
    private void otherShare() {
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                re_match_lo.setVisibility(View.INVISIBLE);
                close_iv.setVisibility(View.INVISIBLE);
                share_rlo.setVisibility(View.INVISIBLE);

                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), screenshot_lo.getChildAt(0).getHeight(), screenshot_lo.getChildAt(0).getWidth());
                Uri image_uri = getImageToShare(bitmap);

                Intent mIntent = new Intent(Intent.ACTION_SEND);
                mIntent.setType("image/*");
                mIntent.putExtra(Intent.EXTRA_TEXT, msg);
                mIntent.putExtra(Intent.EXTRA_STREAM, image_uri);
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // resolveActivity returns null when no installed app handles the intent. Then
                // nothing starts and no message is shown, but the controls are still restored
                // below.
                if (mIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(mIntent, "choose one"));
                }

                re_match_lo.setVisibility(View.VISIBLE);
                close_iv.setVisibility(View.VISIBLE);
                share_rlo.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(LiveChallengeOpponentResultActivity.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code passed to requestPermissions. The only permission requested is write access to
     * external storage, and only below Android 10.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only if the permission is already granted. Otherwise
     * it starts the system request and returns false. The user then has to tap the share option
     * again after granting, because nothing here retries the share.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Publishes a rematch request to "/app/rematch-request" on the STOMP client of whichever
     * earlier activity from names; any other from value sends nothing. The payload carries both
     * socket ids, the old room and the room proposed for the rematch.
     */
    public void sendRematchRequest() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", mySocketId);
            jsonObject.addProperty("receiverId", opponentSocketId);
            jsonObject.addProperty("oldRoomId", room_id);
            // The new room id is the old one with the rematch count as its last character
            if (ConstantData.REMATCH_CLICK == 0) {
                // With REMATCH_CLICK 0 and room "abc", the new room is "abc1". With REMATCH_CLICK
                // 1 and room "abc1", the last character is cut and 2 appended, giving "abc2".
                jsonObject.addProperty("newRoomId", room_id + "1");
            } else {
                jsonObject.addProperty("newRoomId", room_id.substring(0, room_id.length() - 1) + (ConstantData.REMATCH_CLICK + 1));
            }
            jsonObject.addProperty("rematch", true);

            LoggerUtil.logItem(jsonObject);

            final Gson gson = new Gson();

            if (from.equalsIgnoreCase("opponent_random")) {
                // An instance of the finding activity is created only to call its applySchedulers
                // on the send. The client and disposable set are that class's static fields; if
                // mStompClient is null the call throws, and the outer catch logs it without a
                // toast.
                LiveChallengeOpponentFindingActivity lcof = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/rematch-request", gson.toJson(jsonObject))
                        .compose(lcof.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                            // The success toast is the only feedback that a request went out; a
                            // send error is only logged.
                            Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.re_match_request_sent_successfully), Toast.LENGTH_SHORT).show();
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity lcofw = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/rematch-request", gson.toJson(jsonObject))
                        .compose(lcofw.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                            Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.re_match_request_sent_successfully), Toast.LENGTH_SHORT).show();
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on "/subscribe/<mySocketId>/rematch" for the opponent's requests. Each message
     * overwrites new_room_id with the proposed room. A dialog opens only when none is showing, so
     * a request arriving while one is open updates the field without a new dialog. The
     * subscription is stored in the earlier activity's composite, so its lifetime follows that set
     * rather than this activity.
     */
    public void getRematchRequest() {
        try {
            if (from.equalsIgnoreCase("opponent_random")) {
                Disposable d = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + mySocketId + "/rematch")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP-rematch ", "Received " + topicMessage.getPayload());
                                // A payload without data makes getData return null and the next
                                // line throw. The catch keeps the subscription alive for later
                                // messages.
                                ResponseGetRematch rematch = mGson.fromJson(topicMessage.getPayload(), ResponseGetRematch.class);
                                new_room_id = rematch.getData().getRoomId();
                                if (!isRematchDialogVisible) {
                                    rematchRequestDialog(new_room_id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            // An error on the topic stream ends this subscription; nothing here
                            // subscribes again.
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(d);
            } else if (from.equalsIgnoreCase("opponent_friend")) {
                Disposable d = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + mySocketId + "/rematch")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP-rematch ", "Received " + topicMessage.getPayload());
                                ResponseGetRematch rematch = mGson.fromJson(topicMessage.getPayload(), ResponseGetRematch.class);
                                new_room_id = rematch.getData().getRoomId();
                                if (!isRematchDialogVisible) {
                                    rematchRequestDialog(new_room_id);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * roomId is captured when the dialog opens and passed unchanged to sendRematchAcceptance, even
     * if a later request has changed new_room_id.
     */
    private void rematchRequestDialog(String roomId) {
        try {
            // Set before the dialog is built, so a request arriving meanwhile does not open a
            // second one. Reject clears it so a later request can show a dialog; accept leaves it
            // set, so no further request dialog appears after accepting.
            isRematchDialogVisible = true;
            Dialog dialog = new Dialog(LiveChallengeOpponentResultActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            View view = LayoutInflater.from(LiveChallengeOpponentResultActivity.this).inflate(R.layout.dialog_lco_rematch_accept_reject, null, false);
            dialog.setContentView(view);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final TextView desc_tv = (TextView) dialog.findViewById(R.id.desc_tv);
            final TextView reject_tv = (TextView) dialog.findViewById(R.id.reject_tv);
            final TextView accept_tv = (TextView) dialog.findViewById(R.id.accept_tv);

            reject_tv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    sendRematchAcceptance(false, roomId);
                    isRematchDialogVisible = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            accept_tv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    // playAgain puts this flag in its result. It stays false when the rematch
                    // comes from the opponent accepting this player's own request.
                    isAcceptClick = true;
                    sendRematchAcceptance(true, roomId);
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
     * Answers an incoming request on "/app/rematch-acceptance", echoing the proposed room and
     * sending the choice as acceptance. Only after the send completes, and only on accept, does it
     * wait 500 ms and call playAgain; a reject just sends.
     */
    public void sendRematchAcceptance(boolean bool, String roomId) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", mySocketId);
            jsonObject.addProperty("receiverId", opponentSocketId);
            jsonObject.addProperty("oldRoomId", room_id);
            jsonObject.addProperty("newRoomId", roomId);
            jsonObject.addProperty("rematch", true);
            jsonObject.addProperty("acceptance", bool);

            LoggerUtil.logItem(jsonObject);

            final Gson gson = new Gson();

            // As in sendRematchRequest, from picks the client. Any other value sends no answer,
            // while the request dialog has already closed.
            if (from.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity lcof = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/rematch-acceptance", gson.toJson(jsonObject))
                        .compose(lcof.applySchedulers())
                        .subscribe(() -> {
                            try {
                                Log.d("TAG-STOMP", "STOMP echo send successfully");
                                if (bool) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playAgain();
                                        }
                                    }, 500);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));

            } else if (from.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity lcofw = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/rematch-acceptance", gson.toJson(jsonObject))
                        .compose(lcofw.applySchedulers())
                        .subscribe(() -> {

                            try {
                                Log.d("TAG-STOMP", "STOMP echo send successfully");
                                if (bool) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playAgain();
                                        }
                                    }, 500);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on "/subscribe/<mySocketId>/rematch-approval" for the opponent's answer to a request
     * this player sent. An acceptance stores the room from the reply and calls playAgain;
     * isPlayAgain makes a repeated acceptance message do nothing. A rejection shows the rematch
     * button again so the player can retry.
     */
    public void getRematchAcceptance() {
        try {
            if (from.equalsIgnoreCase("opponent_random")) {
                Disposable d = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + mySocketId + "/rematch-approval")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {

                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());

                                ResponseGetRematch rematch = mGson.fromJson(topicMessage.getPayload(), ResponseGetRematch.class);
                                if (rematch.isAcceptance()) {

                                    if (!isPlayAgain) {
                                        isPlayAgain = true;
                                        Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.rematch_request_accepted), Toast.LENGTH_SHORT).show();

                                        new_room_id = rematch.getData().getRoomId();

                                        playAgain();
                                    }

                                } else {
                                    re_match_tv.setVisibility(View.VISIBLE);
                                    // toastVisible stays set for 1500 ms after a rejection toast,
                                    // so rejections in quick succession produce one toast, while
                                    // each still makes the button visible.
                                    if (!toastVisible) {
                                        toastVisible = true;
                                        Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.rematch_request_rejected), Toast.LENGTH_SHORT).show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toastVisible = false;
                                            }
                                        }, 1500);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(d);
            } else if (from.equalsIgnoreCase("opponent_friend")) {
                Disposable d = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + mySocketId + "/rematch-approval")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {

                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());

                                ResponseGetRematch rematch = mGson.fromJson(topicMessage.getPayload(), ResponseGetRematch.class);
                                if (rematch.isAcceptance()) {

                                    if (!isPlayAgain) {
                                        isPlayAgain = true;
                                        // This branch shows LENGTH_LONG toasts where the
                                        // random-opponent branch shows LENGTH_SHORT; the handling
                                        // is otherwise the same.
                                        Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.rematch_request_accepted), Toast.LENGTH_LONG).show();

                                        new_room_id = rematch.getData().getRoomId();

                                        playAgain();
                                    }

                                } else {
                                    re_match_tv.setVisibility(View.VISIBLE);
                                    if (!toastVisible) {
                                        toastVisible = true;
                                        Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.rematch_request_rejected), Toast.LENGTH_LONG).show();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                toastVisible = false;
                                            }
                                        }, 1500);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(d);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen with RESULT_OK, returning new_room_id to an activity that started this one
     * for a result. REMATCH_CLICK is a shared static counter, so this increment changes the room
     * id sendRematchRequest builds on the next rematch.
     */
    final void playAgain() {
        try {
            isPlayAgain = true;
            ConstantData.REMATCH_CLICK++;

            Intent mIntent = new Intent();
            // round_no is always 101. isAcceptClick is true when this player accepted the
            // opponent's request and false when the opponent accepted this player's request.
            mIntent.putExtra("round_no", 101);
            mIntent.putExtra("new_room_id", new_room_id);
            mIntent.putExtra("isAcceptClick", isAcceptClick);

            setResult(RESULT_OK, mIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No reply is awaited for a non-user opponent. After 5 * 1000 ms the button and a rejection
     * toast come back without any condition. The Handler runs on the main thread because the click
     * handler creates it there.
     */
    private void botRematchRequestAutoRejection() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    re_match_tv.setVisibility(View.VISIBLE);
                    Toast.makeText(LiveChallengeOpponentResultActivity.this, getString(R.string.rematch_request_rejected), Toast.LENGTH_LONG).show();
                }
            }, 5 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller passes height before width, matching this parameter order. Painting white first
     * makes any areas the view leaves transparent come out white in the PNG. At 4 bytes per pixel,
     * a 1080 by 3000 capture takes about 13 MB.
     */
    private Bitmap getBitmapFromView(View view, int currentheight, int currentWidth) {
        int height = 0, width = 0;
        try {
            height = currentheight;
            width = currentWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE);
        // Draws the view and its children at their laid-out positions into the bitmap, not onto
        // the screen.
        view.draw(canvas);

        return returnedBitmap;
    }

    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds in the external cache
     * directory, then wraps it in a content uri through FileProvider. The authority string must
     * match a provider declared for the app. The quality value 90 has no effect, since PNG is
     * lossless. Any failure returns null, and the share intent then carries no usable image.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri uri = null;
        try {
            File outputFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream before the uri is built, so the file is
            // complete when shared.
            try (FileOutputStream outPutStream = new FileOutputStream(outputFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outPutStream);
            }
            uri = FileProvider.getUriForFile(LiveChallengeOpponentResultActivity.this, "com.evmerel.superneuron.provider", outputFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Back does not return to the previous screen; like the close button, it closes the room and
     * opens the home screen.
     */
    @Override
    public void onBackPressed() {
        exitFromCurrent("close");
    }

    /**
     * The room-close request is only enqueued, so it may still be running after the screen
     * finishes, while the STOMP client is disconnected right away. "close" opens HomeMainActivity;
     * any other value opens CognitiveGamesActivity with came_from set to "lco_result".
     * finishAffinity then finishes this activity and those below it in the task that share its
     * affinity.
     */
    private void exitFromCurrent(String come) {
        try {
            getCloseRoom();

            if (from.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
            } else if (from.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
            }

            Intent mIntent = null;

            if (come.equalsIgnoreCase("close")) {
                mIntent = new Intent(LiveChallengeOpponentResultActivity.this, HomeMainActivity.class);
            } else {
                mIntent = new Intent(LiveChallengeOpponentResultActivity.this, CognitiveGamesActivity.class);
                mIntent.putExtra("came_from", "lco_result");
            }
            startActivity(mIntent);
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends roomId in a JSON body with the same token header as the result request. The reply is
     * ignored and a failure is only logged.
     */
    private void getCloseRoom() {
        try {
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(LiveChallengeOpponentResultActivity.this, getString(R.string.token), null));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);

            Call<ResponseGetCloseRoom> call = ai.getCloseRoom(map, jsonObject);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the status and navigation bars; with SYSTEM_UI_FLAG_IMMERSIVE they stay hidden until
     * the user swipes from an edge.
     */
    private void showFullScreen() {
        try {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the app's default shared preferences and returns defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Forces font scale 1 and sets scaledDensity equal to density, so sp units render like dp
     * whatever the system font size. With density 2.75, 16sp is always 44 px instead of growing
     * with a larger font setting.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;

            DisplayMetrics dimetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dimetrics);
            dimetrics.scaledDensity = configuration.fontScale * dimetrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, dimetrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
