/*
 * Runs the screen where a player waits for a friend and then plays a three-round live match
 * against them over a STOMP websocket. A creator opens a room through the REST API and shares an
 * invite link. A joiner enters a room id taken from the launching intent. Messages on the room
 * topic drive the flow: opponent details show both profiles; then each round gives five seconds to
 * pick a game, shows the chosen game for two seconds and launches its activity for a result.
 * Instance flags, set by socket handlers and timers, decide which branch runs. Every exit closes
 * the room.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.AfterMatchGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BrainFlashGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DancingBallGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MoneyGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ShapesGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SolveItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpeedShopGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.adapter.LiveChallengeOpponentGameSelectAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getGameSelectDetail.ResponseGetGameSelectDetail;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail.GamesItem;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail.ResponseGetOpponentDetail;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail.RoundsItem;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentScore.ResponseGetOpponentScore;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getUserLiveId.ResponseGetUserLiveId;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.HomeWatcher;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.MvpView;
import com.evmerel.superneuron.Utilities.OnHomePressedListener;
import com.evmerel.superneuron.Utilities.bounce_anim.Bounce;
import com.evmerel.superneuron.Utilities.bounce_anim.Render;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

/**
 * Implements MvpView so the game grid adapter can report taps through getClickPosition. Timers,
 * dialogs and socket callbacks all run on the main thread and coordinate only through the instance
 * fields below.
 */
public class LiveChallengeOpponentFriendWaitingActivity extends AppCompatActivity implements MvpView {

    public static final String TAG = "StompClient-LCO";
    @BindView(R.id.opponent_finding_my_country_flag_iv)
    ImageView opponent_finding_my_country_flag_iv;
    @BindView(R.id.opponent_finding_my_profile_civ)
    CircleImageView opponent_finding_my_profile_civ;
    @BindView(R.id.circularProgressbar)
    ProgressBar circularProgressbar;
    @BindView(R.id.opponent_finding_lo)
    LinearLayout opponent_finding_lo;
    @BindView(R.id.opponent_found_lo)
    LinearLayout opponent_found_lo;
    @BindView(R.id.opponent_found_my_country_flag_iv)
    ImageView opponent_found_my_country_flag_iv;
    @BindView(R.id.opponent_found_my_profile_civ)
    CircleImageView opponent_found_my_profile_civ;
    @BindView(R.id.opponent_found_opponent_country_flag_iv)
    ImageView opponent_found_opponent_country_flag_iv;
    @BindView(R.id.opponent_found_opponent_profile_civ)
    CircleImageView opponent_found_opponent_profile_civ;
    @BindView(R.id.opponent_found_opponent_name_tv)
    TextView opponent_found_opponent_name_tv;
    @BindView(R.id.opponent_found_gif)
    LottieAnimationView opponent_found_gif;
    @BindView(R.id.countdown_pb)
    ProgressBar countdown_pb;
    @BindView(R.id.opponent_found_profile_lo)
    LinearLayout opponent_found_profile_lo;
    @BindView(R.id.opponent_found_my_profile_lo)
    LinearLayout opponent_found_my_profile_lo;
    @BindView(R.id.my_lo)
    RelativeLayout my_lo;
    @BindView(R.id.opponent_lo)
    RelativeLayout opponent_lo;
    LiveChallengeOpponentGameSelectAdapter liveChallengeOpponentGameSelectAdapter;
    /**
     * Games of the current round, taken from responseGetOpponentDetail; handed back to the adapter
     * on every tap to redraw the selection.
     */
    List<GamesItem> game_list;
    /**
     * Kept as a field because the socket handler and the selection timer both dismiss it when a
     * chosen game arrives.
     */
    Dialog dialogShowGameOptions;
    /**
     * Null or not showing means no chosen-game dialog is active; the socket handler and selection
     * timer check this before opening one, and it is set back to null after the game activity
     * starts.
     */
    Dialog dialogShowGameSelected;
    /**
     * Live id assigned by the server; sent with room-creation messages, used as the personal quit
     * topic name, and compared with opponent1's live id to tell which side is the other player.
     */
    String mySocketId = "";
    /**
     * Names the room topic and is sent in every message; set from the server on the creator path,
     * from the intent on the joiner path, replaced on rematch, and emptied once the room is
     * closed.
     */
    String roomId = "";
    String opponentSocketId = "";
    String opponentFoundName = "";
    String opponentFoundProfileUrl = "";
    String opponentFoundCountryCode = "";
    /**
     * Only the value "CAPTURED" (any case) makes subscribeRoom send the captured-user message.
     */
    String roomStatus = "";
    Gson mGson = new Gson();
    /**
     * Holds the rounds of the match; the current round is read at index round_no - 1.
     */
    ResponseGetOpponentDetail responseGetOpponentDetail;
    /**
     * 1-based round counter; values 1 to 3 select round images, and the value returned by a game
     * activity decides the next step in onActivityResult.
     */
    int round_no = 1;
    int roundId = 0;
    /**
     * -1 means no game is selected in the grid.
     */
    int currentGameSelectedPosition = -1;
    /**
     * Null means no game selection has been received for the current round; while non-null, later
     * room messages are not parsed as a selection, so it is reset before each new round.
     */
    ResponseGetGameSelectDetail responseGetGameSelectDetail;
    /**
     * Used for both the game activities and the result activity, so onActivityResult handles the
     * result of either one the same way.
     */
    int REQUEST_CODE = 200;
    /**
     * Set once the opponent details arrive; it stops the waiting timeout, changes how room
     * messages are routed, and gates the home-press teardown in onStop and onRestart.
     */
    boolean isOpponentFound = false;
    /**
     * Built by setGameName and launched when the chosen-game dialog ends.
     */
    Intent startGameActivityIntent;
    /**
     * True once any selection message has been sent for the round, so the selection timer does not
     * send an empty one as well.
     */
    boolean sendGameSelection = false;
    /**
     * Set when the five-second selection window ends; a selection received before this is only
     * stored, and one received after is shown at once.
     */
    boolean isGameSelectionTimeComplete = false;
    /**
     * During a rematch, false means the next room message is read as the new opponent details; it
     * becomes true after the first one.
     */
    boolean showGameOptionsRematch = false;
    /**
     * "button_click" selects the creator path when the socket opens; any other value selects the
     * joiner path.
     */
    String from = "";
    /**
     * Static, so one client is shared by every instance of this screen; connectSocket replaces it
     * each time.
     */
    public static StompClient mStompClient;
    /**
     * Static container for all socket subscriptions and sends; resetSubscriptions and the teardown
     * paths dispose it as a whole.
     */
    public static CompositeDisposable compositeDisposable;
    public Disposable mRestPingDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView, so the layout is inflated with the font scale fixed at
            // 1.0.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_frnd_waiting_activity);
            // Binding must follow setContentView; until then every @BindView field is null.
            ButterKnife.bind(this);
            showFullScreen();

            // init views
            opponent_finding_lo.setVisibility(View.VISIBLE);
            opponent_found_lo.setVisibility(View.GONE);
            opponent_found_gif.setVisibility(View.GONE);

            //set profile if available
            String prof_url = getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null);
            // The border is shown only when a profile URL is stored; Glide shows avatar 4 if
            // loading fails.
            if (prof_url != null && !prof_url.equalsIgnoreCase("")) {
                opponent_finding_my_profile_civ.setBorderWidth(4);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(opponent_finding_my_profile_civ);
            } else {
                opponent_finding_my_profile_civ.setBorderWidth(0);
            }
            //set my country
            int res_id = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
            opponent_finding_my_country_flag_iv.setImageResource(res_id);

            //get from details
            from = getIntent().getStringExtra("from");

            //init socket
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFriendWaitingActivity.this)) {
                        connectSocket();
                    } else {
                        Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }, 1000);

            //check rematch click count
            ConstantData.REMATCH_CLICK = 0;

            //check home was pressed or not
            getWatchHomePress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //region ................................ Connect Socket ................................

    /**
     * Method to connect socket
     **/

    private void connectSocket() {
        // A fresh OkHttp-backed STOMP client replaces any earlier static one. Subscriptions are
        // reset at once, and connectStomp runs 500 ms later on the main thread.
        try {
            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());

            resetSubscriptions();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectStomp();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to connect to webSocket api
     *
     */
    public void connectStomp() {
        try {
            // Heartbeats are set to 1000 ms in both directions; a missed server beat only logs
            // FAILED_SERVER_HEARTBEAT here.
            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);

            // Resets a second time, so anything added to the container since connectSocket is
            // disposed before the lifecycle subscription is added.
            resetSubscriptions();

            // Events are observed on the main thread because the OPENED branch starts calls whose
            // callbacks update views and state.
            Disposable dispLifecycle = mStompClient.lifecycle()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                Log.e(TAG, "Stomp connection opened");
                                // The creator asks the server for a new room; the joiner takes
                                // roomId from the intent extra and joins that room.
                                if (from.equalsIgnoreCase("button_click")) {
                                    getUserLiveId();
                                } else {
                                    roomId = getIntent().getStringExtra("roomId");
                                    getJoinRoom();
                                }
                                break;
                            case ERROR:
                                Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                                Log.e(TAG, "Stomp connection error");
                                break;
                            case FAILED_SERVER_HEARTBEAT:
                                Log.e(TAG, "Stomp failed server heartbeat");
                                break;
                            case CLOSED:
                                Log.e(TAG, "Stomp connection closed");
                                // Disposing here also drops this lifecycle subscription, so later
                                // events on this client are not observed until connectStomp runs
                                // again.
                                resetSubscriptions();
                                break;

                        }
                    });
            compositeDisposable.add(dispLifecycle);
            mStompClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creator path. It asks the server for this user's live id, the room id and the room status. A
     * non-success answer or a network failure is only printed, and the screen keeps showing the
     * finding state.
     */
    private void getUserLiveId() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            apiService.getUserLiveIdForLiveChallengeOpponentAllGames(map, true).enqueue(new Callback<ResponseGetUserLiveId>() {
                @Override
                public void onResponse(Call<ResponseGetUserLiveId> call, Response<ResponseGetUserLiveId> response) {
                    try {
                        // The code is checked first, so body() is read only for 200 responses.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            mySocketId = response.body().getData().getUserLiveId();
                            roomId = response.body().getData().getRoomId();
                            roomStatus = response.body().getData().getStatus();
                            // roomId must be set before subscribeRoom and createDeepLink, because
                            // the topic path and the invite link are both built from it.
                            subscribeRoom();
                            createDeepLink();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetUserLiveId> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share text built once the short link exists; it stays empty until then, and all three share
     * actions send it as it is.
     */
    String msg = "";

    /**
     * Builds a long invite link carrying the inviter's user id (default "-5" when the pref is
     * missing), the challenge type, the URL-encoded user name and roomId. It then asks Firebase
     * Dynamic Links for a short link with Android parameters for this package. On success it
     * composes msg as part 1, a space, the app name, part 2, a space and the short URL, and opens
     * the invite dialog. A failure only logs, so no dialog and no waiting timer appear.
     */
    private void createDeepLink() {
        try {
            String name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            String invited_by = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5");
            String shortLink2 = "https://invite.example/?invitedby=" + invited_by + "&type=live_challenge_opponent_friend&userName=" + Uri.encode(name) + "&roomId=" + roomId;
            Log.e("link==>", shortLink2);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(shortLink2))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                            .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            Uri mInvitationUrl = shortDynamicLink.getShortLink();
                            Log.e("roomId==>", roomId);
                            String invite_url = mInvitationUrl.toString();
                            msg = getResources().getString(R.string.challenge_invite_msg_part_1) + " "
                                    + getResources().getString(R.string.app_name)
                                    + getResources().getString(R.string.challenge_invite_msg_part_2) + " "
                                    + invite_url;
                            showInviteDialog(invite_url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        Log.e("onFailure==>", "=================================");
                    });
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog can be closed with back but not by touching outside. Width fills the screen
     * and height wraps content.
     */
    private void showInviteDialog(String link) {
        try {
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_lco_friend_share, null, false));
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            // The layout is set after setContentView so the window is full width and as tall as
            // its content.
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView copy_link_iv = mDialog.findViewById(R.id.copy_link_iv);
            LinearLayout whatsapp_ll = mDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout telegram_ll = mDialog.findViewById(R.id.telegram_ll);
            LinearLayout other_ll = mDialog.findViewById(R.id.other_ll);

            // Copies only the bare short link, not the full invite message used by the share
            // options.
            copy_link_iv.setOnClickListener(v -> {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label_lco_game_link", link);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getResources().getString(R.string.game_link_copied), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The three share handlers get the dialog so they can close it once a share app has
            // been launched.
            whatsapp_ll.setOnClickListener(v -> {
                try {
                    whatsAppShare(mDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            telegram_ll.setOnClickListener(v -> {
                try {
                    telegramShare(mDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(v -> {
                try {
                    shareOther(mDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // 2 minutes timer to wait for opponent
            friendWaitingTimer(2 * 60 * 1000);

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joiner path. A non-success answer is treated as an expired link, so the screen closes. A
     * network failure shows the no-internet message and closes it too.
     */
    private void getJoinRoom() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            // roomId was set from the intent in the OPENED handler and is sent as the room to
            // join; the response does not replace it.
            apiService.getJoinRoomLiveChallengeOpponent(map, roomId).enqueue(new Callback<ResponseGetUserLiveId>() {
                @Override
                public void onResponse(Call<ResponseGetUserLiveId> call, Response<ResponseGetUserLiveId> response) {
                    try {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            mySocketId = response.body().getData().getUserLiveId();
                            // Only the live id and status are taken from the response;
                            // subscribeRoom then uses the intent's roomId for the topic.
                            roomStatus = response.body().getData().getStatus();
                            subscribeRoom();
                        } else {
                            Toast.makeText(
                                    LiveChallengeOpponentFriendWaitingActivity.this,
                                    getString(R.string.link_has_been_expired),
                                    Toast.LENGTH_SHORT
                            ).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetUserLiveId> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    //region ................................ Subscribe User Topic for One to One ................................

    /**
     * Method to subscribe to webSocket topic for One to One Opponent
     *
     */
    private void subscribeRoom() {
        try {
            Disposable dispTopic = mStompClient.topic("/subscribe/" + roomId + "/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e(TAG, "Received " + topicMessage.getPayload());
                            // Matching is a plain substring test on the raw payload, so any
                            // message text containing "opponent" counts as opponent details while
                            // isOpponentFound is false.
                            if (!isOpponentFound && topicMessage.getPayload().contains("opponent")) {
                                responseGetOpponentDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentDetail.class);
                                getOpponentFound(responseGetOpponentDetail);
                            } else {
                                if (!topicMessage.getPayload().contains("opponent")) {
                                    // The first selection of a round is kept; further selection
                                    // messages are not parsed again until
                                    // responseGetGameSelectDetail is reset after the game starts.
                                    if (responseGetGameSelectDetail == null && !isOpponentQuitGame) {
                                        responseGetGameSelectDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetGameSelectDetail.class);
                                        // If the selection window has already closed and no
                                        // chosen-game dialog is showing, the selection is acted on
                                        // now rather than left for the timer.
                                        if (isGameSelectionTimeComplete && (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing())) {
                                            if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                                dialogShowGameOptions.dismiss();
                                                // The game name is lowercased and stripped of spaces
                                                // before lookup: "Memory Matrix" becomes
                                                // "memorymatrix", a key that setGameName handles.
                                                showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                            } else {
                                                // A selection without a game name is discarded, and
                                                // an empty selection (no gameSelectId) is sent so
                                                // that a new selection message can be parsed.
                                                responseGetGameSelectDetail = null;
                                                sendGameSelectDetail(0);
                                            }
                                        }
                                    } else if (topicMessage.getPayload().contains("\"quit\":\"true\"") || isOpponentQuitGame) {
                                        opponentQuitInfoDialog();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    });
            compositeDisposable.add(dispTopic);
            // The topic subscription is registered before this message is sent, so a reply
            // published to the room topic can reach the handler above.
            if (roomStatus.equalsIgnoreCase("CAPTURED")) {
                sendCapturedUserDetail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    //region ................................ Send Captured User Detail  ................................

    /**
     * Method to send captured user detail to webSocket server
     *
     */
    public void sendCapturedUserDetail() {
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("roomId", roomId);
            mJsonObject.addProperty("userLiveId", mySocketId);
            mJsonObject.addProperty("status", "private");
            LoggerUtil.logItem(mJsonObject);
            Gson gson = new Gson();
            compositeDisposable.add(mStompClient.send("/app/room-creation", gson.toJson(mJsonObject))
                    .compose(applySchedulers())
                    .subscribe(() -> {
                        Log.d(TAG, "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e(TAG, "Error send STOMP echo", throwable);
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    /**
     * Method to apply schedulers to a completable
     **/
    public CompletableTransformer applySchedulers() {
        return completable -> completable
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    // region ....................... Reset Subscriptions ........................

    /**
     * Method invoke to reset all subscription to websocket
     **/
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    // endregion

    //region ................................ Opponent Found ................................

    /**
     * Method invoke to set Opponent Found
     *
     * @param responseGetOpponentDetail
     */
    private void getOpponentFound(ResponseGetOpponentDetail responseGetOpponentDetail) {
        try {
            // The personal quit topic is subscribed before anything else, so quit notices are
            // tracked from this point on.
            getOpponentQuitStatus();
            // Set early so the waiting timer's onFinish skips the timeout dialog and the room
            // handler stops treating messages as opponent details.
            isOpponentFound = true;
            // If this user's live id matches opponent1 (ignoring case), opponent2 is the other
            // player; otherwise opponent1 is.
            if (mySocketId.equalsIgnoreCase(responseGetOpponentDetail.getOpponent1().getLiveId())) {
                opponentSocketId = responseGetOpponentDetail.getOpponent2().getLiveId();
                opponentFoundName = responseGetOpponentDetail.getOpponent2().getName();
                opponentFoundProfileUrl = responseGetOpponentDetail.getOpponent2().getImage();
                opponentFoundCountryCode = responseGetOpponentDetail.getOpponent2().getCountry();
            } else {
                opponentSocketId = responseGetOpponentDetail.getOpponent1().getLiveId();
                opponentFoundName = responseGetOpponentDetail.getOpponent1().getName();
                opponentFoundProfileUrl = responseGetOpponentDetail.getOpponent1().getImage();
                opponentFoundCountryCode = responseGetOpponentDetail.getOpponent1().getCountry();
            }

            opponent_finding_lo.setVisibility(View.GONE);
            opponent_found_lo.setVisibility(View.VISIBLE);
            //set gif
            opponent_found_gif.setVisibility(View.VISIBLE);

            //set animation
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOpponentBounceAnim();
                    startMyBounceAnim();
                }
            }, 500);

            //set my profile
            String my_prf_url = getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null);
            if (my_prf_url != null && !my_prf_url.equalsIgnoreCase("")) {
                opponent_found_my_profile_civ.setBorderWidth(4);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(opponent_found_my_profile_civ);
            } else {
                opponent_found_my_profile_civ.setBorderWidth(0);
            }

            //set my country
            int mRes_id = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
            opponent_found_my_country_flag_iv.setImageResource(mRes_id);

            //set opponent profile
            if (opponentFoundProfileUrl != null && !opponentFoundProfileUrl.equalsIgnoreCase("")) {
                opponent_found_opponent_profile_civ.setBorderWidth(4);
                Glide.with(this).load(opponentFoundProfileUrl).error(R.mipmap.leaderboard_avatar_3).into(opponent_found_opponent_profile_civ);
            } else {
                opponent_found_opponent_profile_civ.setBorderWidth(0);

                // With no opponent image URL, avatar 3 is loaded directly and no border is drawn.
                Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_found_opponent_profile_civ);
            }

            opponent_found_opponent_name_tv.setText(opponentFoundName);

            //set country
            int res_id = World.getFlagOf(opponentFoundCountryCode.toLowerCase());
            opponent_found_opponent_country_flag_iv.setImageResource(res_id);

            //set count down timer
            countdown_pb.setMax(5000);


            new CountDownTimer(5000, 5) {

                public void onTick(long millisUntilFinished) {
                    countdown_pb.setProgress((int) millisUntilFinished);
                }

                // After the countdown the first game choice opens only if the network is up;
                // otherwise the socket is torn down and the screen closes.
                public void onFinish() {
                    countdown_pb.setVisibility(View.INVISIBLE);
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFriendWaitingActivity.this)) {
                        showGameOptionDialog();
                    } else {
                        Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        disConnectSocket();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //endregion

    /**
     * Method invoke to show Game Option
     **/
    public void showGameOptionDialog() {
        try {
            dialogShowGameOptions = new Dialog(this);
            dialogShowGameOptions.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogShowGameOptions.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_a_game_option_round_lco, null, false);
            dialogShowGameOptions.setContentView(v);
            dialogShowGameOptions.getWindow().setGravity(Gravity.CENTER);
            dialogShowGameOptions.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be dismissed by back or outside taps; only the selection flow or
            // the close icon removes it.
            dialogShowGameOptions.setCancelable(false);
            dialogShowGameOptions.setCanceledOnTouchOutside(false);
            dialogShowGameOptions.show();
            // The layout is set after show(), so the width applies to the created window.
            dialogShowGameOptions.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialogShowGameOptions.findViewById(R.id.close_iv);
            ImageView round_img_iv = dialogShowGameOptions.findViewById(R.id.round_img_iv);
            RecyclerView game_rv = dialogShowGameOptions.findViewById(R.id.game_rv);
            TextView count_down_time_tv = dialogShowGameOptions.findViewById(R.id.count_down_time_tv);
            ProgressBar countdown_pb_game_selection = dialogShowGameOptions.findViewById(R.id.countdown_pb);

            // Only rounds 1 to 3 have images; any other round_no leaves the image from the layout
            // unchanged.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            //set adapter
            if (responseGetOpponentDetail != null && responseGetOpponentDetail.getRounds() != null) {
                // round_no is 1-based: round 2 reads rounds index 1, and that round's id is kept
                // for the game intent.
                roundId = responseGetOpponentDetail.getRounds().get(round_no - 1).getId();
                game_list = new ArrayList<>();
                game_list = responseGetOpponentDetail.getRounds().get(round_no - 1).getGames();
                liveChallengeOpponentGameSelectAdapter = new LiveChallengeOpponentGameSelectAdapter(this, game_list, this);
                // Three columns, so six games fill two rows.
                game_rv.setLayoutManager(new GridLayoutManager(this, 3));
                game_rv.setAdapter(liveChallengeOpponentGameSelectAdapter);
                //set count down timer

                countdown_pb_game_selection.setMax(5000);


                // Drives only the progress bar, every 5 ms, draining from 5000 to 0; the second
                // timer below handles the text and the end of the window.
                new CountDownTimer(5000, 5) {

                    public void onTick(long millisUntilFinished) {
                        countdown_pb_game_selection.setProgress((int) millisUntilFinished);

                    }

                    public void onFinish() {
                    }
                }.start();

                new CountDownTimer(5000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Seconds left are shown as a single digit: 4300 ms left gives 4, shown as
                        // " 00:04".
                        count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        try {
                            if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFriendWaitingActivity.this)) {
                                // Marks the window closed, so a selection arriving later through
                                // the socket is shown at once.
                                isGameSelectionTimeComplete = true;
                                // A selection stored during the window is shown now, unless a
                                // chosen-game dialog is already open.
                                if (responseGetGameSelectDetail != null && (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing())) {
                                    if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                        dialogShowGameOptions.dismiss();
                                        showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                    } else {
                                        responseGetGameSelectDetail = null;
                                        sendGameSelectDetail(0);
                                    }
                                } else {
                                    // Nothing was received: if the user also sent nothing, an
                                    // empty selection is sent so the server still gets a selection
                                    // message for this round.
                                    if (!sendGameSelection) {
                                        sendGameSelectDetail(0);
                                    }
                                }
                            } else {
                                Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                disConnectSocket();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }.start();

            } else {
                dialogShowGameOptions.dismiss();
                getCloseRoom();
                myQuitInfoDialog("connection_break");
            }

            // Only closes the dialog; both timers keep running, and their onFinish still resolves
            // the selection.
            close_iv.setOnClickListener(v13 -> {
                try {
                    dialogShowGameOptions.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getClickPosition(int position, String tag) {
        try {
            if (position == currentGameSelectedPosition) {
                currentGameSelectedPosition = -1;
            } else {
                currentGameSelectedPosition = position;
                sendGameSelectDetail(position);
            }
            liveChallengeOpponentGameSelectAdapter.updateListItem(game_list, currentGameSelectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoke to send Game Selection detail
     *
     * @param position
     */
    public void sendGameSelectDetail(int position) {
        try {
            sendGameSelection = true;
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("roomId", roomId);
            mJsonObject.addProperty("roundId", responseGetOpponentDetail.getRounds().get(round_no - 1).getId());
            if (position != 0) {
                mJsonObject.addProperty("gameSelectId", position);
            }
            LoggerUtil.logItem(mJsonObject);
            Gson gson = new Gson();
            compositeDisposable.add(mStompClient.send("/app/game-selection", gson.toJson(mJsonObject))
                    .compose(applySchedulers())
                    .subscribe(() -> {
                        Log.d(TAG, "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e(TAG, "Error send STOMP echo", throwable);
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoke to display selected game detail
     *
     * @param gameSelect
     * @param game
     */
    public void showGameSelectedDialog(int gameSelect, String game) {
        try {
            dialogShowGameSelected = new Dialog(this);
            dialogShowGameSelected.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogShowGameSelected.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v = LayoutInflater.from(this).inflate(R.layout.dialog_selected_game_round_lco, null, false);
            dialogShowGameSelected.setContentView(v);
            dialogShowGameSelected.getWindow().setGravity(Gravity.CENTER);
            dialogShowGameSelected.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogShowGameSelected.setCancelable(false);
            dialogShowGameSelected.setCanceledOnTouchOutside(false);
            dialogShowGameSelected.show();
            dialogShowGameSelected.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialogShowGameSelected.findViewById(R.id.close_iv);
            ImageView round_img_iv = dialogShowGameSelected.findViewById(R.id.round_img_iv);
            ImageView game_img = dialogShowGameSelected.findViewById(R.id.game_img);
            TextView game_name_tv = dialogShowGameSelected.findViewById(R.id.game_name_tv);
            ImageView game_category_iv = dialogShowGameSelected.findViewById(R.id.game_category_iv);
            TextView game_category_tv = dialogShowGameSelected.findViewById(R.id.game_category_tv);

            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            setGameName(game, game_name_tv, game_img, game_category_tv, game_category_iv);

            // Two-second display; only onFinish does any work.
            new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFriendWaitingActivity.this)) {
                            // Per-round state is reset before the game starts, so the next round's
                            // selection is parsed and timed afresh.
                            sendGameSelection = false;
                            isGameSelectionTimeComplete = false;
                            responseGetGameSelectDetail = null;
                            // The game activity reports back through onActivityResult with
                            // REQUEST_CODE.
                            startActivityForResult(startGameActivityIntent, REQUEST_CODE);

                            // The dialog is dismissed one second after the game activity is
                            // launched and set to null, so the null-or-not-showing checks pass in
                            // the next round.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogShowGameSelected.dismiss();
                                    dialogShowGameSelected = null;
                                }
                            }, 1000);
                        } else {
                            Toast.makeText(LiveChallengeOpponentFriendWaitingActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            disConnectSocket();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            close_iv.setOnClickListener(v13 -> {
                try {
                    dialogShowGameSelected.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The extra is unboxed from an Integer, so a result without round_no throws;
                    // the exception is caught and printed.
                    round_no = ((Integer) data.getExtras().get("round_no"));
                    Log.d(TAG, "onActivityResult: " + round_no);
                    if (round_no <= 3) {
                        if (!isOpponentQuitGame) {
                            showGameOptionDialog();
                        } else {
                            opponentQuitInfoDialog();
                        }
                    } else if (round_no == 101) {
                        roomId = ((String) data.getExtras().get("new_room_id"));
                        sendGameSelection = false;
                        isGameSelectionTimeComplete = false;
                        responseGetGameSelectDetail = null;
                        round_no = 1;
                        roundId = 0;
                        currentGameSelectedPosition = -1;
                        showGameOptionsRematch = false;
                        reMatch((boolean) data.getExtras().get("isAcceptClick"));
                    } else {
                        // The result screen gets the opponent's details and room with the user
                        // type "USER"; its own result comes back here again under the same request
                        // code.
                        Intent intent = new Intent(this, LiveChallengeOpponentResultActivity.class);
                        intent.putExtra("opponentFoundName", opponentFoundName);
                        intent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("mySocketId", mySocketId);
                        intent.putExtra("opponentSocketId", opponentSocketId);
                        intent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
                        intent.putExtra("opponentFoundUserType", "USER");
                        intent.putExtra("from", "opponent_friend");
                        startActivityForResult(intent, REQUEST_CODE);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the room-creation message for the new roomId and subscribes to that room's topic. The
     * first message, unless the opponent has quit, is read as fresh opponent details with rounds,
     * and round 1's choice opens. Later messages without "opponent" are handled as game
     * selections, as in subscribeRoom, and a quit marker or flag opens the quit dialog.
     */
    private void reMatch(boolean isAcceptClick) {
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("roomId", roomId);
            mJsonObject.addProperty("userLiveId", mySocketId);
            mJsonObject.addProperty("status", "private");
            LoggerUtil.logItem(mJsonObject);
            Gson gson = new Gson();
            compositeDisposable.add(mStompClient.send("/app/room-creation", gson.toJson(mJsonObject))
                    .compose(applySchedulers())
                    .subscribe(() -> {
                        Log.d(TAG, "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e(TAG, "Error send STOMP echo", throwable);
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                    }));
            Disposable dispTopic = mStompClient.topic("/subscribe/" + roomId + "/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e(TAG, "Received-rematch " + topicMessage.getPayload());
                            // Any first payload is parsed as opponent details here, with no
                            // substring check, because the flag alone marks it as the first.
                            if (!showGameOptionsRematch && !isOpponentQuitGame) {
                                showGameOptionsRematch = true;
                                responseGetOpponentDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentDetail.class);
                                showGameOptionDialog();
                            } else if (responseGetGameSelectDetail == null && !topicMessage.getPayload().contains("opponent") && !isOpponentQuitGame) {
                                responseGetGameSelectDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetGameSelectDetail.class);
                                if (isGameSelectionTimeComplete && (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing())) {
                                    if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                        dialogShowGameOptions.dismiss();
                                        showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                    } else {
                                        responseGetGameSelectDetail = null;
                                        sendGameSelectDetail(0);
                                    }
                                }
                            } else if (topicMessage.getPayload().contains("\"quit\":\"true\"") || isOpponentQuitGame) {
                                opponentQuitInfoDialog();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }, throwable -> {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    });
            compositeDisposable.add(dispTopic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set from the personal topic; checked before each new round and in the room handlers.
     */
    boolean isOpponentQuitGame = false;

    /**
     * Method invoke to get Opponent Game Status
     **/
    private void getOpponentQuitStatus() {
        try {
            Disposable disp = mStompClient.topic("/subscribe/" + mySocketId + "/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                            ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                            isOpponentQuitGame = responseGetOpponentScore.isQuitGame();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                    });
            compositeDisposable.add(disp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cannot be dismissed except by OK, which opens the result screen with the same extras as a
     * finished match.
     */
    private void opponentQuitInfoDialog() {
        try {
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            RelativeLayout ok_rl = mDialog.findViewById(R.id.ok_rl);


            // Same request code as the games, so the result screen's answer is routed through
            // onActivityResult.
            ok_rl.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    Intent intent = new Intent(this, LiveChallengeOpponentResultActivity.class);
                    intent.putExtra("opponentFoundName", opponentFoundName);
                    intent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("mySocketId", mySocketId);
                    intent.putExtra("opponentSocketId", opponentSocketId);
                    intent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
                    intent.putExtra("opponentFoundUserType", "USER");
                    intent.putExtra("from", "opponent_friend");
                    startActivityForResult(intent, REQUEST_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Method invoke to start opponent profile animation
     **/
    private void startOpponentBounceAnim() {
        try {
            opponent_found_profile_lo.setVisibility(View.VISIBLE);
            Render mRender = new Render(this);
            mRender.setDuration(1000);
            mRender.setAnimation(Bounce.InDown(opponent_found_profile_lo));
            mRender.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoke to start my profile animation
     **/
    private void startMyBounceAnim() {
        try {
            opponent_found_my_profile_lo.setVisibility(View.VISIBLE);
            Render mRender = new Render(this);
            mRender.setDuration(1000);
            mRender.setAnimation(Bounce.InUp(opponent_found_my_profile_lo));
            mRender.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.back_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                disConnectSocket();
                break;
            default:
        }
    }


    //region ................................ Set Game Description  ................................

    /**
     * Method invoke for setting Description
     *
     * @param game
     * @param game_name_tv
     * @param game_img
     * @param game_category_tv
     * @param game_category_iv
     */
    private void setGameName(String game, TextView game_name_tv, ImageView game_img, TextView game_category_tv, ImageView game_category_iv) {
        try {
            startGameActivityIntent = new Intent(this, DancingBallGameLiveChallengeOpponentNew.class);
            switch (game) {
                case "brainflash":
                    game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_brain_flash_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(this, BrainFlashGameLiveChallengeOpponentNew.class);
                    break;
                case "speedshop":
                    game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_speed_shop_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(this, SpeedShopGameLiveChallengeOpponentNew.class);
                    break;
                case "blink":
                    game_name_tv.setText(getResources().getString(R.string.blink));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(this, BlinkGameLiveChallengeOpponentNew.class);
                    break;
                case "blinkpro":
                    game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(this, BlinkProGameLiveChallengeOpponentNew.class);
                    break;
                case "spotit":
                    game_name_tv.setText(getResources().getString(R.string.spot_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(this, SpotItGameLiveChallengeOpponentNew.class);
                    break;
                case "spotitpro":
                    game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(this, SpotItProGameLiveChallengeOpponentNew.class);
                    break;
                case "reversal":
                    game_name_tv.setText(getResources().getString(R.string.reversal));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(this, ReversalGameLiveChallengeOpponentNew.class);
                    break;
                case "reversalpro":
                    game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(this, ReversalProGameLiveChallengeOpponentNew.class);
                    break;
                // Both spellings lead to the same game.
                case "aftermath":
                case "aftermatch":
                    game_name_tv.setText(getResources().getString(R.string.after_math));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_after_math_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(this, AfterMatchGameLiveChallengeOpponentNew.class);
                    break;
                case "moneygame":
                    game_name_tv.setText(getResources().getString(R.string.money_game));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_money_game_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(this, MoneyGameLiveChallengeOpponentNew.class);
                    break;
                case "solveit":
                    game_name_tv.setText(getResources().getString(R.string.solve_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_solve_it_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(this, SolveItGameLiveChallengeOpponentNew.class);
                    break;
                // "matrix" and "memorymatrix" both open the memory matrix game; the pro pair below
                // works the same way.
                case "memorymatrix":
                case "matrix":
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(this, MemoryMatrixGameLiveChallengeOpponentNew.class);
                    break;
                case "memorymatrixpro":
                case "matrixpro":
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(this, MemoryMatrixProGameLiveChallengeOpponentNew.class);
                    break;
                case "tracktheroute":
                    game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_track_the_route_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(this, TrackTheRouteGameLiveChallengeOpponentNew.class);
                    break;
                case "matchit":
                    game_name_tv.setText(getResources().getString(R.string.match_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(this, MatchItGameLiveChallengeOpponentNew.class);
                    break;
                case "matchitpro":
                    game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(this, MatchItProGameLiveChallengeOpponentNew.class);
                    break;
                case "dualfocus":
                    game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(this, DualFocusGameLiveChallengeOpponentNew.class);
                    break;
                case "dualfocuspro":
                    game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(this, DualFocusProGameLiveChallengeOpponentNew.class);
                    break;
                case "shapes":
                    game_name_tv.setText(getResources().getString(R.string.shapes));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_shapes_new));
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    startGameActivityIntent = new Intent(this, ShapesGameLiveChallengeOpponentNew.class);
                    break;
                case "dancingball":
                    game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dancing_balls_new));
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    startGameActivityIntent = new Intent(this, DancingBallGameLiveChallengeOpponentNew.class);
                    break;
                default:
                    break;
            }
            // Every branch gets the same extras; round_no and roundId are the values at call time,
            // and bot_game_level 0 with user type "USER" marks a match between two people.
            startGameActivityIntent.putExtra("from", "opponent_friend");
            startGameActivityIntent.putExtra("round_no", round_no);
            startGameActivityIntent.putExtra("roomId", roomId);
            startGameActivityIntent.putExtra("roundId", roundId);
            startGameActivityIntent.putExtra("mySocketId", mySocketId);
            startGameActivityIntent.putExtra("opponentSocketId", opponentSocketId);
            startGameActivityIntent.putExtra("opponentFoundName", opponentFoundName);
            startGameActivityIntent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
            startGameActivityIntent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
            startGameActivityIntent.putExtra("opponentFoundUserType", "USER");
            startGameActivityIntent.putExtra("bot_game_level", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends msg to a fixed messaging app package. The dialog closes only when the launch succeeds;
     * if the app is missing, a toast appears and the dialog stays open for another choice.
     */
    private void whatsAppShare(Dialog mDialog) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            try {
                startActivity(sendIntent);
                mDialog.dismiss();
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as whatsAppShare, aimed at a different fixed package.
     */
    private void telegramShare(Dialog mDialog) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("org.telegram.messenger");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            try {
                startActivity(sendIntent);
                mDialog.dismiss();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Telegram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system chooser shows every app that can take plain text, and the dialog closes once it
     * is launched.
     */
    private void shareOther(Dialog mDialog) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            startActivity(Intent.createChooser(sendIntent, "choose one"));
            mDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region .................... show timeout dialog ........................

    private void friendWaitingTimer(int total_wait_time) {
        try {
            circularProgressbar.setMax(total_wait_time);
            new CountDownTimer(total_wait_time, 100) {
                public void onTick(long millisUntilFinished) {
                    // Elapsed time, not remaining time, so this bar fills up while the countdown
                    // bars elsewhere drain.
                    circularProgressbar.setProgress(total_wait_time - (int) millisUntilFinished);
                }

                public void onFinish() {
                    try {
                        if (!isOpponentFound) {
                            showTimeOutDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoke for TimeOut Dialog
     **/
    public void showTimeOutDialog() {
        // Not cancelable, so the user must pick quit or wait. Quit leaves the room the way back does.
        try {
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_lco_time_out, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView quit_tv = mDialog.findViewById(R.id.quit_tv);
            TextView wait_tv = mDialog.findViewById(R.id.wait_tv);
            quit_tv.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    disConnectSocket();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            wait_tv.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    // Waiting again grants one more minute; if still no opponent arrives, the
                    // timeout dialog returns.
                    friendWaitingTimer(1 * 60 * 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion


    //region ....................... Show Full Screen ........................

    /**
     * Method used to show full screen
     **/

    private void showFullScreen() {
        try {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region ....................................... Back press ........................

    /**
     * Method to get data from saved pref by key
     **/
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }


    @Override
    public void onBackPressed() {
    }

    //endregion

    //region ....................... Disconnect Socket ......................

    /**
     * Method to watch for home button presses
     */

    private void getWatchHomePress() {
        try {
            HomeWatcher mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    isHomeButtonPressed = true;
                    Log.e(">>> ", "home press");
                }

                @Override
                public void onHomeLongPressed() {
                    isHomeButtonPressed = true;
                    Log.e(">>> ", "home Long Pressed");
                }
            });
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by the home watcher; onRestart clears it while no opponent is found, so presses during
     * the wait have no effect.
     */
    boolean isHomeButtonPressed = false;

    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disConnectSocket();
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Log.e(">>>> ", "onStop");
            if (isOpponentFound) {
                if (isHomeButtonPressed) {
                    mStompClient.disconnect();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCloseRoom();
                        }
                    });
                    if (mRestPingDisposable != null) {
                        mRestPingDisposable.dispose();
                    }
                    if (compositeDisposable != null) {
                        compositeDisposable.dispose();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Log.e(">>>> ", "onRestart");
            if (isOpponentFound) {
                if (isHomeButtonPressed) {
                    myQuitInfoDialog("home_pressed");
                }
            } else {
                isHomeButtonPressed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the quit layout with different text. For "connection_break", OK runs the full
     * disconnect. For any other condition, for example "home_pressed", OK only finishes, because
     * onStop has already closed the socket and room.
     */
    private void myQuitInfoDialog(String condition) {
        try {
            final Dialog mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


            RelativeLayout ok_rl = mDialog.findViewById(R.id.ok_rl);
            TextView textView = mDialog.findViewById(R.id.textView);
            if (condition.equalsIgnoreCase("connection_break")) {
                textView.setText(getString(R.string.connection_lost_message));
            } else {
                textView.setText(getString(R.string.as_you_have_left_the_screen));
            }
            ok_rl.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    if (condition.equalsIgnoreCase("connection_break")) {
                        disConnectSocket();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method invoke for disconnect socket
     **/

    private void disConnectSocket() {
        try {
            mStompClient.disconnect();
            // Called from the main thread, runOnUiThread runs getCloseRoom at once, so the request
            // carries the current roomId.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCloseRoom();
                }
            });
            if (mRestPingDisposable != null) {
                mRestPingDisposable.dispose();
            }
            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);

        } catch (Exception e) {
            // Failures are only printed, and the nested catch keeps even printing from throwing
            // out of the teardown.
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts {"roomId":…} to the close-room API with the user's token. A success empties the live
     * id, roomId and status. A non-success answer or a failure changes nothing, and no message is
     * shown to the user.
     */
    private void getCloseRoom() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            apiService.getCloseRoom(map, jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            mySocketId = "";
                            roomId = "";
                            roomStatus = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region ....................... Adjust Font View ........................

    /**
     * Adjusts font scale if not device default font
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
