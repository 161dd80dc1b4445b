/*
 * Runs the search-and-play flow of a random live challenge: it connects a STOMP websocket, gets a
 * live id and room from a REST call, waits on the room topic for a match message, then for each
 * round shows a timed game picker, shows the agreed game and launches that game's screen for a
 * result. onCreate starts the connection after 1 s, the lifecycle OPENED event calls
 * getUserLiveId, which calls subscribeRoom, and a match message leads through getOpponentFound and
 * a 5 s countdown to showGameOptionDialog. Selection messages lead to showGameSelectedDialog, and
 * onActivityResult reads the returned round_no to open the next round, a rematch in a new room or
 * the result screen. The static mStompClient and compositeDisposable and a set of boolean flags
 * carry the state these callbacks share, and the flags decide how each incoming message is
 * treated. A 17 s timer asks for a bot when no match arrives, and disConnectSocket and onStop
 * close the room and tear the connection down.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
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
import com.evmerel.superneuron.Utilities.Utils;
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
 * getClickPosition is the MvpView callback; the picker's adapter receives this activity and
 * reports taps through it, which is how a tapped game becomes a game-selection message.
 */
public class LiveChallengeOpponentFindingActivity extends AppCompatActivity implements MvpView {

    /**
     * Tag for the STOMP-related log lines of this screen; the personal-queue handler logs under
     * its own tag instead.
     */
    public static final String TAG = "StompClient-LCO";
    /**
     * Held statically and replaced by every connectSocket call; connectStomp, each topic
     * subscription and each send go through the current value, so it must be set before any of
     * them runs.
     */
    public static StompClient mStompClient;
    /**
     * Collects the lifecycle and topic subscriptions and the send results. resetSubscriptions
     * disposes it and puts a fresh one in place, because a disposed CompositeDisposable disposes
     * anything added to it later; disConnectSocket disposes it without replacing it.
     */
    public static CompositeDisposable compositeDisposable;
    /**
     * Disposed by onStop and disConnectSocket whenever it is non-null.
     */
    public Disposable mRestPingDisposable;
    /**
     * Views of the searching state, visible until a match message arrives: own avatar, own flag
     * and the searching animation.
     */
    @BindView(R.id.opponent_finding_my_profile_civ)
    CircleImageView opponent_finding_my_profile_civ;
    @BindView(R.id.opponent_finding_my_country_flag_iv)
    ImageView opponent_finding_my_country_flag_iv;
    @BindView(R.id.opponent_finding_gif)
    LottieAnimationView opponent_finding_gif;
    @BindView(R.id.opponent_finding_lo)
    LinearLayout opponent_finding_lo;
    /**
     * Views of the matched state, made visible by getOpponentFound: both profile blocks, the
     * opponent's name and flag and the bar that drains before the picker opens.
     */
    @BindView(R.id.opponent_found_gif)
    LottieAnimationView opponent_found_gif;

    @BindView(R.id.opponent_found_lo)
    LinearLayout opponent_found_lo;
    @BindView(R.id.opponent_found_my_profile_civ)
    CircleImageView opponent_found_my_profile_civ;
    @BindView(R.id.opponent_found_my_country_flag_iv)
    ImageView opponent_found_my_country_flag_iv;

    @BindView(R.id.opponent_found_opponent_profile_civ)
    CircleImageView opponent_found_opponent_profile_civ;
    @BindView(R.id.opponent_found_opponent_name_tv)
    TextView opponent_found_opponent_name_tv;
    @BindView(R.id.opponent_found_opponent_country_flag_iv)
    ImageView opponent_found_opponent_country_flag_iv;

    @BindView(R.id.my_lo)
    RelativeLayout my_lo;
    @BindView(R.id.opponent_lo)
    RelativeLayout opponent_lo;

    /**
     * Profile blocks made visible and bounced in 500 ms after a match.
     */
    @BindView(R.id.opponent_found_my_profile_lo)
    LinearLayout opponent_found_my_profile_lo;
    @BindView(R.id.opponent_found_profile_lo)
    LinearLayout opponent_found_profile_lo;
    /**
     * Drains from 5000 to 0 over the 5 s before the first picker opens, then is hidden.
     */
    @BindView(R.id.countdown_pb)
    ProgressBar countdown_pb;

    /**
     * dialogShowGameOptions is the per-round picker; dialogShowGameSelected shows the agreed game,
     * and the message handlers treat it as showing only while it is non-null and isShowing, which
     * is why it is nulled after the game screen starts.
     */
    Dialog dialogShowGameOptions, dialogShowGameSelected;
    /**
     * Last match message; its rounds list is read by index round_no - 1, so round 1 uses the first
     * entry. In a rematch it is replaced by the first message of the new room.
     */
    ResponseGetOpponentDetail responseGetOpponentDetail;
    /**
     * Selection message kept for the current round; null means none is pending. It is cleared when
     * a game is launched, when a message without a game name forces a new request, and at rematch.
     */
    ResponseGetGameSelectDetail responseGetGameSelectDetail;
    /**
     * mySocketId and roomId come from getUserLiveId and are cleared only by a successful
     * getCloseRoom; opponentSocketId is taken from the match message. roomId also names the room
     * topic, so it must be set before subscribeRoom or reMatch runs.
     */
    String mySocketId = "", roomId = "", opponentSocketId = "";
    /**
     * Opponent identity taken from the match message and passed on to every game screen and to the
     * result screen.
     */
    String opponentFoundName = "", opponentFoundProfileUrl = "",
            opponentFoundCountryCode = "", opponentFoundUserType = "";
    /**
     * Room status from the live-id response; the value CAPTURED makes subscribeRoom send the
     * room-creation message.
     */
    String roomStatus = "";
    Gson mGson = new Gson();
    /**
     * round_no is 1-based and set from each game's result: values 1 to 3 are playable rounds, 101
     * means rematch and anything else opens the result screen. roundId is copied from the rounds
     * list when the picker opens.
     */
    int round_no = 1, roundId = 0;
    /**
     * Adapter position of the highlighted game, -1 for none; a second tap on the same position
     * clears it.
     */
    int currentGameSelectedPosition = -1;
    List<GamesItem> game_list;
    LiveChallengeOpponentGameSelectAdapter liveChallengeOpponentGameSelectAdapter;
    /**
     * Built by setGameName for the agreed game and started when the selected-game dialog's 2 s
     * timer ends.
     */
    Intent startGameActivityIntent;
    /**
     * Used for both the game screens and the result screen, so onActivityResult handles returns
     * from both.
     */
    int REQUEST_CODE = 200;
    /**
     * Passed to each game screen and read back from its result; reset to 0 on rematch.
     */
    int bot_game_level = 0;
    /**
     * isOpponentFound is set once by the first match message and then blocks further match
     * parsing, the bot request and, unless home was pressed, the onStop teardown.
     * sendGameSelection is set by any selection send and cleared when a game starts, so the picker
     * timer skips its own fallback send when a selection was already sent this round.
     */
    boolean isOpponentFound = false, sendGameSelection = false;
    /**
     * isGameSelectionTimeComplete marks the end of the picker's 5 s window; before it, a received
     * selection is only stored. showGameOptionsRematch is set by the first message after a rematch
     * so that later messages are parsed as selections.
     */
    boolean isGameSelectionTimeComplete = false, showGameOptionsRematch = false;
    /**
     * isOpponentQuitGame mirrors the latest personal-queue message; isHomeButtonPressed is set by
     * the home watcher and makes onStop tear down even during a match.
     */
    boolean isOpponentQuitGame = false, isHomeButtonPressed = false;
    /**
     * Kept so onRestart and disConnectSocket can cancel the bot timer before it fires.
     */
    CountDownTimer botCountDownTimer;


    /**
     * Sets up the searching state, then starts the connection after 1 s, the bot timer and the
     * home watcher. Any exception is printed and the steps after it are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Runs before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_finding_activity);
            ButterKnife.bind(this);
            showFullScreen();
            opponent_finding_lo.setVisibility(View.VISIBLE);
            opponent_found_lo.setVisibility(View.GONE);
            opponent_found_gif.setVisibility(View.GONE);

            // A null or empty stored profile URL keeps the layout's image and drops the border;
            // otherwise Glide loads the URL and falls back to avatar 4 on error.
            if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                    !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                opponent_finding_my_profile_civ.setBorderWidth(6);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                        .error(R.mipmap.leaderboard_avatar_4).into(opponent_finding_my_profile_civ);
            } else {
                opponent_finding_my_profile_civ.setBorderWidth(0);
            }
            // The stored country code is lowercased before the flag lookup; with no stored code
            // the lookup gets an empty string.
            int flagOf = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
            opponent_finding_my_country_flag_iv.setImageResource(flagOf);

            // Limits the searching animation to the first 37% of its timeline.
            opponent_finding_gif.setMinAndMaxProgress(0.00f, 0.37f);

            // Creates compositeDisposable before connectStomp adds to it; on a first launch the
            // static field is still null.
            resetSubscriptions();
            // The connection starts 1 s later and only when CheckNetwork reports internet;
            // otherwise a toast is shown and the screen closes without connecting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFindingActivity.this)) {
                        connectSocket();
                    } else {
                        Toast.makeText(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFindingActivity.this.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }, 1000);

            ConstantData.REMATCH_CLICK = 0;       //PRESET TO REMATCH CLICK
            // The bot timer starts with the screen, not with the socket, so its 17 s include the 1
            // s delay and the connection time.
            startOneMinuteTimeOut();
            // Registers the home-key listener that feeds isHomeButtonPressed.
            getWatchHomePress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a new STOMP client over OkHttp for ApiClient.wsUrl() and connects it; onCreate and
     * onRestart call this, and each call replaces the static client.
     */
    private void connectSocket() {
        try {
            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());
            connectStomp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void connectStomp() {
        try {
            // Both heartbeat intervals are 1000 ms; a missed server heartbeat is only logged.
            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);

            // The lifecycle stream is subscribed before connect() so the OPENED event is not
            // missed; events are delivered on the main thread, where the REST call and UI work
            // they start can run.
            Disposable dispLifecycle = mStompClient.lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            // Each OPENED event, including the one after onRestart reconnects,
                            // requests a live id and room again.
                            case OPENED:
                                Log.e(TAG, "Stomp connection opened");
                                getUserLiveId();
                                break;
                            case ERROR:
                                Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                                Log.e(TAG, "Stomp connection error");
                                break;
                            // A close disposes every subscription, this lifecycle one included,
                            // and leaves an empty composite in place.
                            case CLOSED:
                                Log.e(TAG, "Stomp connection closed");
                                resetSubscriptions();
                                break;
                            case FAILED_SERVER_HEARTBEAT:
                                Log.e(TAG, "Stomp failed server heartbeat");
                                break;
                        }
                    });

            // Added to the composite so resetSubscriptions and disConnectSocket end it.
            compositeDisposable.add(dispLifecycle);
            mStompClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for this user's live id, room id and room status, sending the stored token
     * in X-Custom-Token. Only a 200 whose status is success stores them and subscribes; any other
     * reply or a failure is only logged and no room is subscribed.
     */
    private void getUserLiveId() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerHashMap = new HashMap<>();
            headerHashMap.put("X-Custom-Token", getPrefString(LiveChallengeOpponentFindingActivity.this, getString(R.string.token), null));
            Call<ResponseGetUserLiveId> call = apiService.getUserLiveIdForLiveChallengeOpponentAllGames(headerHashMap, false);
            call.enqueue(new Callback<ResponseGetUserLiveId>() {
                @Override
                public void onResponse(Call<ResponseGetUserLiveId> call, Response<ResponseGetUserLiveId> response) {
                    try {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            mySocketId = response.body().getData().getUserLiveId();
                            // roomId must be set before subscribeRoom, which builds the topic path
                            // from it.
                            roomId = response.body().getData().getRoomId();
                            roomStatus = response.body().getData().getStatus();
                            subscribeRoom();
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
     * Subscribes to the room topic, schedules the CAPTURED room-creation send and subscribes the
     * personal queue. Room messages are told apart by whether the payload contains the text
     * opponent: the first such message is the match, any other message is a selection, or, once
     * one is held or the opponent has quit, a quit notice when it carries "quit":"true" or the
     * quit flag is set.
     */
    private void subscribeRoom() {
        try {
            Disposable dispTopic = mStompClient.topic("/subscribe/" + roomId + "/queue/messages").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {

                        try {
                            Log.e(TAG, "Received " + topicMessage.getPayload());

                            // Once isOpponentFound is true, later payloads containing opponent
                            // fail both tests and are dropped.
                            if (!isOpponentFound && topicMessage.getPayload().contains("opponent")) {
                                responseGetOpponentDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentDetail.class);
                                getOpponentFound(responseGetOpponentDetail);
                            } else if (!topicMessage.getPayload().contains("opponent")) {
                                // Only the first selection message of a round is kept. Later ones
                                // are ignored until showGameSelectedDialog or a re-request clears
                                // responseGetGameSelectDetail. After the opponent has quit,
                                // nothing more is parsed as a selection.
                                if (responseGetGameSelectDetail == null && !isOpponentQuitGame) {
                                    // Kept even while the picker is still counting; the picker's
                                    // onFinish then shows it.
                                    responseGetGameSelectDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetGameSelectDetail.class);
                                    if (isGameSelectionTimeComplete) {
                                        // No second selected-game dialog is opened over one that
                                        // is already showing.
                                        if (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing()) {
                                            // A message with no game name is dropped and a
                                            // selection without gameSelectId is sent again, so a
                                            // new message is awaited.
                                            if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                                // dialogShowGameOptions exists here because
                                                // isGameSelectionTimeComplete is only set by the
                                                // picker's timer.
                                                dialogShowGameOptions.dismiss();
                                                // The game name is lowercased with spaces removed to
                                                // match setGameName's keys; for example Dual Focus
                                                // Pro becomes dualfocuspro.
                                                showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                            } else {
                                                responseGetGameSelectDetail = null;
                                                sendGameSelectDetail(0);
                                            }
                                        }
                                    }
                                } else if (topicMessage.getPayload().contains("\"quit\":\"true\"") || isOpponentQuitGame) {
                                    //OPPONENT LEFT THE GAME
                                    opponentQuitInfoDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }, throwable -> {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    });

            compositeDisposable.add(dispTopic);

            // Two seconds after subscribing, a room whose status was CAPTURED is announced as
            // public; the check reads roomStatus as getUserLiveId stored it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (roomStatus.equalsIgnoreCase("CAPTURED")) {
                        sendCapturedUserDetail();
                    }
                }
            }, 2000);

            // The personal queue keyed by mySocketId is subscribed here, after the live id is
            // known.
            getOpponentQuitStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends roomId, userLiveId and status public to /app/room-creation; the outcome is only
     * logged.
     */
    public void sendCapturedUserDetail() {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            jsonObject.addProperty("userLiveId", mySocketId);
            jsonObject.addProperty("status", "public");
            LoggerUtil.logItem(jsonObject);

            Gson gson1 = new Gson();
            // Serializing a JsonObject with Gson yields its JSON text, which becomes the STOMP
            // frame body.
            String buffer = gson1.toJson(jsonObject);

            compositeDisposable.add(mStompClient.send("/app/room-creation", buffer)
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

    // To condition our stream apply this transformer
    public CompletableTransformer applySchedulers() {
        // Every STOMP send here is composed with this, so its completion and error callbacks run
        // on the main thread while the send itself is subscribed on an io thread.
        return upstream -> upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new one replaces it
     * rather than reusing the old one.
     */
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }

        compositeDisposable = new CompositeDisposable();
    }


    /**
     * Handles the first match message: takes the opponent's details, swaps the searching layout
     * for the matched one, loads both avatars and flags, and after a 5 s countdown opens the round
     * picker if online or tears down if not.
     */
    private void getOpponentFound(ResponseGetOpponentDetail data) {
        try {
            // Set first, so later messages containing opponent are ignored by the room handler,
            // the bot timer does nothing and onStop keeps the connection unless home was pressed.
            isOpponentFound = true;
            // The slot whose live id equals mySocketId is this user and the other slot is the
            // opponent; for example if opponent1 carries this user's live id, every opponent field
            // comes from opponent2. The comparison ignores case.
            if (mySocketId.equalsIgnoreCase(data.getOpponent1().getLiveId())) {
                opponentSocketId = data.getOpponent2().getLiveId();
                opponentFoundName = data.getOpponent2().getName();
                // Spaces and carriage returns are stripped from the image URL before it is stored
                // and loaded.
                opponentFoundProfileUrl = data.getOpponent2().getImage().replaceAll(" ", "").replaceAll("\\r", "");
                opponentFoundCountryCode = data.getOpponent2().getCountry();
                opponentFoundUserType = data.getOpponent2().getUserType();
            } else {
                opponentSocketId = data.getOpponent1().getLiveId();
                opponentFoundName = data.getOpponent1().getName();
                opponentFoundProfileUrl = data.getOpponent1().getImage().replaceAll(" ", "").replaceAll("\\r", "");
                opponentFoundCountryCode = data.getOpponent1().getCountry();
                opponentFoundUserType = data.getOpponent1().getUserType();
            }

            opponent_finding_lo.setVisibility(View.GONE);
            opponent_found_lo.setVisibility(View.VISIBLE);
            opponent_found_gif.setVisibility(View.VISIBLE);
            // Both profile blocks are bounced in 500 ms after the matched layout appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOpponentBounceAnim();
                    startMyBounceAnim();
                }
            }, 500);

            if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                    !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                opponent_found_my_profile_civ.setBorderWidth(6);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                        .error(R.mipmap.leaderboard_avatar_4).into(opponent_found_my_profile_civ);
            } else {
                opponent_found_my_profile_civ.setBorderWidth(0);
            }
            int flagOf = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
            opponent_found_my_country_flag_iv.setImageResource(flagOf);

            // An empty URL or the literal word string is treated as no image: the border is
            // dropped and avatar 3 is shown; a URL that fails to load also falls back to avatar 3.
            if (opponentFoundProfileUrl != null && !opponentFoundProfileUrl.equalsIgnoreCase("") && !opponentFoundProfileUrl.equalsIgnoreCase("string")) {
                opponent_found_opponent_profile_civ.setBorderWidth(6);
                Glide.with(this).load(opponentFoundProfileUrl)
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(opponent_found_opponent_profile_civ);
            } else {
                opponent_found_opponent_profile_civ.setBorderWidth(0);
                Glide.with(this).load(R.mipmap.leaderboard_avatar_3)
                        .into(opponent_found_opponent_profile_civ);
            }

            opponent_found_opponent_name_tv.setText(Utils.capitalize(opponentFoundName));
            opponent_found_opponent_country_flag_iv.setImageResource(World.getFlagOf(opponentFoundCountryCode.toLowerCase()));

            // The bar's max is the timer length in ms and each 5 ms tick sets it to the ms
            // remaining, so it drains from full to empty; with 2500 ms left it is half full.
            countdown_pb.setMax(5000);
            CountDownTimer timer = new CountDownTimer(5000, 5) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdown_pb.setProgress((int) millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // After the countdown the picker opens only when online; offline shows a toast
                    // and tears down the connection and the screen.
                    countdown_pb.setVisibility(View.INVISIBLE);
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFindingActivity.this)) {
                        showGameOptionDialog();
                    } else {
                        Toast.makeText(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFindingActivity.this.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        disConnectSocket();
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the non-cancelable picker for round_no with a 3-column grid of that round's games and
     * two 5 s timers, a draining bar and a seconds label. When the window ends it shows a held
     * selection, sends a fallback selection if none was sent, or leaves it to the topic handler,
     * which now shows the next selection as soon as it arrives. Without a match message or its
     * rounds list the room is closed and a connection-lost dialog is shown.
     */
    public void showGameOptionDialog() {
        try {
            dialogShowGameOptions = new Dialog(this);
            dialogShowGameOptions.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialogShowGameOptions.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaterss = LayoutInflater.from(this);
            View promptView = mInflaterss.inflate(R.layout.dialog_select_a_game_option_round_lco, null, false);
            dialogShowGameOptions.setContentView(promptView);
            dialogShowGameOptions.getWindow().setGravity(Gravity.CENTER);
            dialogShowGameOptions.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogShowGameOptions.setCancelable(false);
            dialogShowGameOptions.setCanceledOnTouchOutside(false);
            dialogShowGameOptions.show();
            dialogShowGameOptions.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialogShowGameOptions.findViewById(R.id.close_iv);
            ImageView round_img_iv = dialogShowGameOptions.findViewById(R.id.round_img_iv);
            RecyclerView game_rv = dialogShowGameOptions.findViewById(R.id.game_rv);
            TextView count_down_time_tv = dialogShowGameOptions.findViewById(R.id.count_down_time_tv);
            ProgressBar countdown_pb_game_selection = dialogShowGameOptions.findViewById(R.id.countdown_pb);

            // Only rounds 1 to 3 have a round image; any other value keeps the layout's default.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            if (responseGetOpponentDetail != null && responseGetOpponentDetail.getRounds() != null) {
                // The rounds list is read at round_no - 1, so round 2 uses the second entry;
                // roundId is copied for setGameName's intent.
                roundId = responseGetOpponentDetail.getRounds().get(round_no - 1).getId();
                game_list = new ArrayList<>();
                // game_list is the round's own list from the match message, shared by the adapter
                // and getClickPosition.
                game_list = responseGetOpponentDetail.getRounds().get(round_no - 1).getGames();
                liveChallengeOpponentGameSelectAdapter = new LiveChallengeOpponentGameSelectAdapter(LiveChallengeOpponentFindingActivity.this, game_list, this);
                game_rv.setLayoutManager(new GridLayoutManager(LiveChallengeOpponentFindingActivity.this, 3));
                game_rv.setAdapter(liveChallengeOpponentGameSelectAdapter);

                // Same draining scheme as the match countdown: max 5000 ms, refreshed every 5 ms;
                // its onFinish does nothing.
                countdown_pb_game_selection.setMax(5000);
                CountDownTimer timer = new CountDownTimer(5000, 5) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countdown_pb_game_selection.setProgress((int) millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                timer.start();

                CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
                    @SuppressLint("SetTextI18n")
                    public void onTick(long millisUntilFinished) {
                        // Integer division gives whole seconds, so 4999 ms left shows 00:04; the
                        // fixed 0 before the digit suits the 5 s window, whose values stay
                        // single-digit.
                        count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                    }

                    @SuppressLint("SetTextI18n")
                    public void onFinish() {
                        try {
                            if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFindingActivity.this)) {
                                // From here on the topic handler shows a selection as soon as it
                                // arrives instead of only storing it.
                                isGameSelectionTimeComplete = true;
                                // A held selection is shown unless the selected-game dialog is
                                // already up; a held message without a game name is dropped and a
                                // new request sent.
                                if (responseGetGameSelectDetail != null && (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing())) {
                                    if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                        dialogShowGameOptions.dismiss();
                                        showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                    } else {
                                        responseGetGameSelectDetail = null;
                                        sendGameSelectDetail(0);
                                    }
                                } else if (!sendGameSelection) {
                                    sendGameSelectDetail(0);
                                }
                            } else {
                                // Being offline at the end of the window tears the connection and
                                // the screen down.
                                Toast.makeText(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFindingActivity.this.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                disConnectSocket();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            } else {
                // Without a match message or rounds list the round cannot be set up, so the room
                // is closed and the player is told the connection was lost.
                dialogShowGameOptions.dismiss();
                getCloseRoom();
                myQuitInfoDialog("connection_break");
            }


            // Closing only hides the picker; both timers keep running, so the window still ends
            // and the selected game can still be shown.
            close_iv.setOnClickListener(v -> {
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
    public void getClickPosition(int position, String gameName) {
        try {
            if (position == currentGameSelectedPosition) {
                currentGameSelectedPosition = -1;
            } else {
                currentGameSelectedPosition = position;
                sendGameSelectDetail(position);
            }
            // The adapter is refreshed with the same list and the new highlight; -1 highlights
            // nothing.
            liveChallengeOpponentGameSelectAdapter.updateListItem(game_list, currentGameSelectedPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends roomId, the current round's id and, when gameSelectId is not 0, gameSelectId to
     * /app/game-selection; for example 7 in round 1 sends the first round's id with gameSelectId
     * 7. sendGameSelection is set first so the picker timer skips its own fallback send.
     */
    public void sendGameSelectDetail(int gameSelectId) {
        try {
            sendGameSelection = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            // The round id is read again from the match message at round_no - 1, not from the
            // roundId field.
            jsonObject.addProperty("roundId", responseGetOpponentDetail.getRounds().get(round_no - 1).getId());
            if (gameSelectId != 0) {
                jsonObject.addProperty("gameSelectId", gameSelectId);
            }
            LoggerUtil.logItem(jsonObject);

            Gson gson1 = new Gson();
            String buffer = gson1.toJson(jsonObject);

            compositeDisposable.add(mStompClient.send("/app/game-selection", buffer)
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
     * Shows the agreed game for 2 s, then resets the round's selection state and starts that
     * game's screen. setGameName must run first because it builds startGameActivityIntent with the
     * round's extras.
     */
    public void showGameSelectedDialog(int gameSelectId, String gameName) {
        try {
            dialogShowGameSelected = new Dialog(this);
            dialogShowGameSelected.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialogShowGameSelected.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaterss = LayoutInflater.from(this);
            View promptView = mInflaterss.inflate(R.layout.dialog_selected_game_round_lco, null, false);
            dialogShowGameSelected.setContentView(promptView);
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


            setGameName(gameName, game_name_tv, game_img, game_category_tv, game_category_iv);


            // Ticks do nothing; only the end of the 2 s matters.
            CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                @SuppressLint("SetTextI18n")
                public void onFinish() {
                    try {
                        if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFindingActivity.this)) {
                            // Cleared before the game starts so the next round's first selection
                            // message is accepted and the next picker can send a fallback.
                            sendGameSelection = false;
                            isGameSelectionTimeComplete = false;
                            responseGetGameSelectDetail = null;
                            // The game's result comes back to onActivityResult under REQUEST_CODE.
                            LiveChallengeOpponentFindingActivity.this.startActivityForResult(startGameActivityIntent, REQUEST_CODE);
                            // The dialog stays up for 1 s over the launch, then is nulled so the
                            // next round's handlers see no selected-game dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialogShowGameSelected.dismiss();
                                    dialogShowGameSelected = null;
                                }
                            }, 1000);
                        } else {
                            Toast.makeText(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFindingActivity.this.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            disConnectSocket();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            // Closing hides the dialog, but the 2 s timer still launches the game.
            close_iv.setOnClickListener(v -> {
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
                    // The value is unboxed from the extras; if the extra is absent the exception
                    // is caught and printed and nothing else happens.
                    round_no = (int) data.getExtras().get("round_no");                  //return round no after coming from game
                    Log.d(TAG, "onActivityResult: " + round_no);
                    if (round_no <= 3) {
                        if (!isOpponentQuitGame) {
                            // bot_game_level is read only on this path and is forwarded into the
                            // next game's intent.
                            bot_game_level = (int) data.getExtras().get("bot_game_level");                      //return bot game level
                            showGameOptionDialog();
                        } else {

                            opponentQuitInfoDialog();
                        }
                    } else if (round_no == 101) {
                        // The new room id replaces roomId before reMatch subscribes to that room's
                        // topic.
                        roomId = (String) data.getExtras().get("new_room_id");                              //return new room id
                        sendGameSelection = false;
                        isGameSelectionTimeComplete = false;
                        responseGetGameSelectDetail = null;

                        // Per-match state returns to its start values; isOpponentFound, the
                        // opponent's details and mySocketId are kept.
                        round_no = 1;
                        roundId = 0;
                        bot_game_level = 0;
                        currentGameSelectedPosition = -1;
                        showGameOptionsRematch = false;
                        reMatch((boolean) data.getExtras().get("isAcceptClick"));                           //return true/false => accept click / decline click
                    } else {
                        // The result screen also returns under REQUEST_CODE, so its own OK result
                        // comes back to this method.
                        Intent intent = new Intent(this, LiveChallengeOpponentResultActivity.class);
                        intent.putExtra("opponentFoundName", opponentFoundName);
                        intent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
                        intent.putExtra("roomId", roomId);
                        intent.putExtra("mySocketId", mySocketId);
                        intent.putExtra("opponentSocketId", opponentSocketId);
                        intent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
                        intent.putExtra("opponentFoundUserType", opponentFoundUserType);
                        intent.putExtra("from", "opponent_random");
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Subscribes to the new room's topic, then announces the room with status private. The first
     * message, whatever it holds, is parsed as the match message and opens the picker; later
     * messages follow the same selection and quit handling as subscribeRoom. Topics of earlier
     * rooms stay subscribed in the composite.
     */
    public void reMatch(boolean isAcceptClick) {
        try {
            Disposable dispTopic = mStompClient.topic("/subscribe/" + roomId + "/queue/messages").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e(TAG, "Received-rematch " + topicMessage.getPayload());
                            // showGameOptionsRematch is reset to false in onActivityResult just
                            // before this method runs, so the first message after each rematch
                            // takes this branch.
                            if (!showGameOptionsRematch && !isOpponentQuitGame) {
                                showGameOptionsRematch = true;
                                responseGetOpponentDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentDetail.class);
                                showGameOptionDialog();
                            } else {
                                // Unlike in subscribeRoom, the opponent test sits in this
                                // condition, so a payload containing opponent is never parsed as a
                                // selection here.
                                if (responseGetGameSelectDetail == null && !topicMessage.getPayload().contains("opponent") && !isOpponentQuitGame) {
                                    responseGetGameSelectDetail = mGson.fromJson(topicMessage.getPayload(), ResponseGetGameSelectDetail.class);
                                    if (isGameSelectionTimeComplete) {
                                        if (dialogShowGameSelected == null || !dialogShowGameSelected.isShowing()) {
                                            if (responseGetGameSelectDetail != null && responseGetGameSelectDetail.getGame() != null && responseGetGameSelectDetail.getGame().getGame() != null) {
                                                dialogShowGameOptions.dismiss();
                                                showGameSelectedDialog(responseGetGameSelectDetail.getGameSelect(), responseGetGameSelectDetail.getGame().getGame().toLowerCase().replaceAll(" ", ""));
                                            } else {
                                                responseGetGameSelectDetail = null;
                                                sendGameSelectDetail(0);
                                            }
                                        }
                                    }
                                } else if (topicMessage.getPayload().contains("\"quit\":\"true\"") || isOpponentQuitGame) {
                                    //OPPONENT LEFT THE GAME
                                    opponentQuitInfoDialog();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    });

            compositeDisposable.add(dispTopic);

            // The topic subscription above is in place before this send, so messages published to
            // the new room have a listener.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            jsonObject.addProperty("userLiveId", mySocketId);
            jsonObject.addProperty("status", "private");
            LoggerUtil.logItem(jsonObject);

            Gson gson1 = new Gson();
            String buffer = gson1.toJson(jsonObject);

            compositeDisposable.add(mStompClient.send("/app/room-creation", buffer)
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
     * Subscribes to /subscribe/{mySocketId}/queue/messages and overwrites isOpponentQuitGame with
     * each message's isQuitGame, so a later message reporting false clears it again. A payload
     * that fails to parse leaves the flag unchanged.
     */
    private void getOpponentQuitStatus() {
        try {
            Disposable dispTopic = mStompClient.topic("/subscribe/" + mySocketId + "/queue/messages")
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

            compositeDisposable.add(dispTopic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Tells the player the opponent left; OK opens the result screen with the opponent's details,
     * and its return comes back through onActivityResult. Each call builds a new dialog, so
     * repeated quit notices show repeated dialogs.
     */
    private void opponentQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaters = LayoutInflater.from(this);
            View promptView = mInflaters.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);

            ok_rl.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(this, LiveChallengeOpponentResultActivity.class);
                    intent.putExtra("opponentFoundName", opponentFoundName);
                    intent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("mySocketId", mySocketId);
                    intent.putExtra("opponentSocketId", opponentSocketId);
                    intent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
                    intent.putExtra("opponentFoundUserType", opponentFoundUserType);
                    intent.putExtra("from", "opponent_random");
                    startActivityForResult(intent, REQUEST_CODE);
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
     * Makes the opponent block visible, then runs a 1000 ms bounce on it through Render.
     */
    private void startOpponentBounceAnim() {
        try {
            opponent_found_profile_lo.setVisibility(View.VISIBLE);
            Render rendo = new Render(this);
            rendo.setDuration(1000);
            rendo.setAnimation(Bounce.InDown(opponent_found_profile_lo));
            rendo.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same for the player's own block, started together with the opponent's.
     */
    private void startMyBounceAnim() {
        try {
            opponent_found_my_profile_lo.setVisibility(View.VISIBLE);
            Render rendo1 = new Render(this);
            rendo1.setDuration(1000);
            rendo1.setAnimation(Bounce.InUp(opponent_found_my_profile_lo));
            rendo1.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The on-screen back control tears down the connection, closes the room and finishes.
     */
    @OnClick(R.id.back_lo)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_lo:
                disConnectSocket();
                break;
        }
    }


    /**
     * Maps the normalized game name to a position, then fills the dialog's name, image and
     * category and builds startGameActivityIntent for that game's screen with the round's extras.
     * aftermath and aftermatch, memorymatrix and matrix, memorymatrixpro and matrixpro share a
     * case. For example spotitpro gives 21, the speed category and
     * SpotItProGameLiveChallengeOpponentNew. An unrecognized name leaves POSITION at -1, so no
     * case runs and the views and startGameActivityIntent stay as they were.
     */
    private void setGameName(String gameName, TextView game_name_tv, ImageView
            game_img, TextView game_category_tv, ImageView game_category_iv) {

        int POSITION = -1;
        try {
            switch (gameName) {
                case "aftermath":
                    POSITION = 0;
                    break;
                case "aftermatch":
                    POSITION = 1;
                    break;
                case "blink":
                    POSITION = 2;
                    break;
                case "blinkpro":
                    POSITION = 3;
                    break;
                case "brainflash":
                    POSITION = 4;
                    break;
                case "dancingball":
                    POSITION = 5;
                    break;
                case "dualfocus":
                    POSITION = 6;
                    break;
                case "dualfocuspro":
                    POSITION = 7;
                    break;
                case "matchit":
                    POSITION = 8;
                    break;
                case "matchitpro":
                    POSITION = 9;
                    break;
                case "memorymatrix":
                    POSITION = 10;
                    break;
                case "matrix":
                    POSITION = 11;
                    break;
                case "memorymatrixpro":
                    POSITION = 12;
                    break;
                case "matrixpro":
                    POSITION = 13;
                    break;
                case "moneygame":
                    POSITION = 14;
                    break;
                case "reversal":
                    POSITION = 15;
                    break;
                case "reversalpro":
                    POSITION = 16;
                    break;
                case "solveit":
                    POSITION = 17;
                    break;
                case "speedshop":
                    POSITION = 18;
                    break;
                case "shapes":
                    POSITION = 19;
                    break;
                case "spotit":
                    POSITION = 20;
                    break;
                case "spotitpro":
                    POSITION = 21;
                    break;
                case "tracktheroute":
                    POSITION = 22;
                    break;
                default:
                    break;
            }
            switch (POSITION) {
                case 0:
                case 1:
                    game_name_tv.setText(getResources().getString(R.string.after_math));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_after_math_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, AfterMatchGameLiveChallengeOpponentNew.class);
                    break;
                case 2:
                    game_name_tv.setText(getResources().getString(R.string.blink));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, BlinkGameLiveChallengeOpponentNew.class);
                    break;
                case 3:
                    game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, BlinkProGameLiveChallengeOpponentNew.class);
                    break;
                case 4:
                    game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_brain_flash_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, BrainFlashGameLiveChallengeOpponentNew.class);
                    break;
                case 5:
                    game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dancing_balls_new));
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, DancingBallGameLiveChallengeOpponentNew.class);
                    break;
                case 6:
                    game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, DualFocusGameLiveChallengeOpponentNew.class);
                    break;
                case 7:
                    game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, DualFocusProGameLiveChallengeOpponentNew.class);
                    break;
                case 8:
                    game_name_tv.setText(getResources().getString(R.string.match_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, MatchItGameLiveChallengeOpponentNew.class);
                    break;
                case 9:
                    game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, MatchItProGameLiveChallengeOpponentNew.class);
                    break;
                case 10:
                case 11:
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, MemoryMatrixGameLiveChallengeOpponentNew.class);
                    break;
                case 12:
                case 13:
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, MemoryMatrixProGameLiveChallengeOpponentNew.class);
                    break;
                case 14:
                    game_name_tv.setText(getResources().getString(R.string.money_game));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_money_game_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, MoneyGameLiveChallengeOpponentNew.class);
                    break;
                case 15:
                    game_name_tv.setText(getResources().getString(R.string.reversal));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, ReversalGameLiveChallengeOpponentNew.class);
                    break;
                case 16:
                    game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, ReversalProGameLiveChallengeOpponentNew.class);
                    break;
                case 17:
                    game_name_tv.setText(getResources().getString(R.string.solve_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_solve_it_new));
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, SolveItGameLiveChallengeOpponentNew.class);
                    break;
                case 18:
                    game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_speed_shop_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, SpeedShopGameLiveChallengeOpponentNew.class);
                    break;
                case 19:
                    game_name_tv.setText(getResources().getString(R.string.shapes));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_shapes_new));
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, ShapesGameLiveChallengeOpponentNew.class);
                    break;
                case 20:
                    game_name_tv.setText(getResources().getString(R.string.spot_it));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, SpotItGameLiveChallengeOpponentNew.class);
                    break;
                case 21:
                    game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_pro_new));
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, SpotItProGameLiveChallengeOpponentNew.class);
                    break;
                case 22:
                    game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    game_img.setImageDrawable(getResources().getDrawable(R.mipmap.cognitive_game_bg_track_the_route_new));
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    startGameActivityIntent = new Intent(LiveChallengeOpponentFindingActivity.this, TrackTheRouteGameLiveChallengeOpponentNew.class);
                    break;
            }
            // Every game screen gets the same extras; round_no and roundId are those of the round
            // being started, and bot_game_level is the value from the previous game's result, 0 at
            // the start of a match.
            startGameActivityIntent.putExtra("from", "opponent_random");
            startGameActivityIntent.putExtra("round_no", round_no);
            startGameActivityIntent.putExtra("roomId", roomId);
            startGameActivityIntent.putExtra("roundId", roundId);
            startGameActivityIntent.putExtra("mySocketId", mySocketId);
            startGameActivityIntent.putExtra("opponentSocketId", opponentSocketId);
            startGameActivityIntent.putExtra("opponentFoundName", opponentFoundName);
            startGameActivityIntent.putExtra("opponentFoundProfileUrl", opponentFoundProfileUrl);
            startGameActivityIntent.putExtra("opponentFoundCountryCode", opponentFoundCountryCode);
            startGameActivityIntent.putExtra("opponentFoundUserType", opponentFoundUserType);
            startGameActivityIntent.putExtra("bot_game_level", bot_game_level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, the timer runs 17 000 ms and its ticks do nothing. If no match message has
     * arrived by the end, getBotProfile asks for a bot. onRestart cancels and restarts it, and
     * disConnectSocket cancels it.
     */
    private void startOneMinuteTimeOut() {
        try {
            botCountDownTimer = new CountDownTimer(17000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        // isOpponentFound is set only by a room-topic match message, so a match
                        // arriving within the 17 s stops the request.
                        if (!isOpponentFound) {
                            getBotProfile();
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
     * Offers try later, which closes this screen, or a friend invite, which opens
     * LiveChallengeOpponentFriendWaitingActivity with from=button_click and closes this screen
     * when online; offline it only shows a toast after the dialog has closed.
     */
    public void showTimeOutDialog() {
        try {
            Dialog dialog = new Dialog(LiveChallengeOpponentFindingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaters = LayoutInflater.from(this);
            View promptView = mInflaters.inflate(R.layout.dialog_lco_time_out_random, null, false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView try_later_tv = dialog.findViewById(R.id.try_later_tv);
            TextView invite_friend_tv = dialog.findViewById(R.id.invite_friend_tv);

            try_later_tv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            invite_friend_tv.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    if (CheckNetwork.isInternetAvailable(LiveChallengeOpponentFindingActivity.this)) {
                        Intent intent = new Intent(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFriendWaitingActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(LiveChallengeOpponentFindingActivity.this, LiveChallengeOpponentFindingActivity.this.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts roomId, userLiveId and status public with the token header. Neither the reply nor a
     * failure changes any state; only a match message on the room topic ends the search.
     */
    private void getBotProfile() {
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerHashMap = new HashMap<>();
            headerHashMap.put("X-Custom-Token", getPrefString(LiveChallengeOpponentFindingActivity.this, getString(R.string.token), null));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            jsonObject.addProperty("userLiveId", mySocketId);
            jsonObject.addProperty("status", "public");

            Call<Object> call = apiService.getBotProfileChallengeAnOpponent(headerHashMap, jsonObject);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFullScreen() {
        try {
            // Immersive mode hides the navigation and status bars until the user swipes in from an
            // edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar
            getSupportActionBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the default shared preferences; defaultValue is returned when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }


    @Override
    protected void onStop() {
        super.onStop();

        try {

            Log.e(">>>> ", "onStop");
            if (!isOpponentFound || isHomeButtonPressed) {

                // The close request uses roomId as it is now; its success clears roomId and
                // mySocketId.
                mStompClient.disconnect();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getCloseRoom();
                    }
                });
                if (mRestPingDisposable != null) mRestPingDisposable.dispose();

                // A fresh composite is left in place so connectSocket from onRestart can add to
                // it.
                resetSubscriptions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back from the background. A search torn down by onStop, home press or not, reconnects, gets
     * a new live id and starts its bot timer again. After a home press during a match, the player
     * is told the match was left.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Log.e(">>>> ", "onRestart");
            if (!isOpponentFound) {
                isHomeButtonPressed = false;
                connectSocket();
                // Cancelled before restarting so that only one bot timer runs.
                if (botCountDownTimer != null) botCountDownTimer.cancel();
                startOneMinuteTimeOut();
            } else {
                if (isHomeButtonPressed) {
                    // The connection was already closed in onStop, so this dialog's OK only
                    // finishes the screen.
                    myQuitInfoDialog("home_pressed");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the quit layout with its text replaced. For connection_break the text is the
     * connection-lost message and OK tears down the connection and closes the room before
     * finishing; for any other reason the text says the screen was left and OK only finishes.
     */
    private void myQuitInfoDialog(String reasonQuit) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaters = LayoutInflater.from(this);
            View promptView = mInflaters.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);
            if (reasonQuit.equalsIgnoreCase("connection_break")) {
                textView.setText(getString(R.string.connection_lost_message));
            } else {
                textView.setText(getString(R.string.as_you_have_left_the_screen));
            }
            ok_rl.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    if (reasonQuit.equalsIgnoreCase("connection_break")) {
                        disConnectSocket();
                    } else {
                        finish();
                    }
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
     * isHomeButtonPressed is reset only when the player comes back to a search, so after a home
     * press during a match every later onStop tears down the connection.
     */
    private void getWatchHomePress() {
        // The watcher is held only in this local; its listener flags short and long home presses
        // alike.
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


    @Override
    protected void onPause() {
        super.onPause();
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.moveTaskToFront(getTaskId(), 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            disConnectSocket();
        }
        return true;
    }

    /**
     * Empty, so back presses that reach here do nothing; the back key is acted on in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Asks the player not to leave; play_button tears down and finishes, while close and No only
     * dismiss the dialog.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(LiveChallengeOpponentFindingActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            LayoutInflater mInflaters = LayoutInflater.from(this);
            View promptView = mInflaters.inflate(R.layout.prompt, null, false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_btn = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.please_dont_leave_the_screen));

            close_iv.setOnClickListener(v -> dialog.dismiss());
            play_btn.setOnClickListener(v -> {
                dialog.dismiss();
                disConnectSocket();
            });
            No_Button.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnects the client, queues the close-room request, disposes all subscriptions, cancels
     * the bot timer and finishes 600 ms later. The composite is not replaced here, so nothing
     * further is subscribed on this screen.
     */
    private void disConnectSocket() {
        try {
            mStompClient.disconnect();
            runOnUiThread(() -> getCloseRoom());
            if (mRestPingDisposable != null) mRestPingDisposable.dispose();
            if (compositeDisposable != null) compositeDisposable.dispose();
            if (botCountDownTimer != null) botCountDownTimer.cancel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 600);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    /**
     * Closes roomId on the server. Only a 200 with "success" clears the ids.
     */
    private void getCloseRoom() {
        // The request body carries only roomId, with the same token header as the other REST
        // calls; a failure or any other reply is only logged.
        try {
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerHashMap = new HashMap<>();
            headerHashMap.put("X-Custom-Token", getPrefString(LiveChallengeOpponentFindingActivity.this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", roomId);
            Call<ResponseGetCloseRoom> call = apiService.getCloseRoom(headerHashMap, jsonObject);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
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

    /**
     * Forces font scale 1.0 and sets scaledDensity equal to density, so sp sizes match dp sizes
     * whatever the system font setting; on a density of 3.0, 14sp draws at 42 px.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
