/*
 * Runs the waiting room of a group live challenge: it counts down the time left before the game
 * starts, shows who has joined, and launches the game when the countdown ends. The room id, own
 * socket id, room size and remaining time come from the launching intent. A STOMP socket delivers
 * the room's user list; once the socket opens, a REST call registers the user and picks the game,
 * and the activity then keeps asking the server to add bots until the room is full or the
 * countdown ends. When the countdown finishes, the game activity built from the registered game
 * name starts for a result, and a successful result opens the group result screen. Every way out
 * goes through getDisConnectSocket, which stops the timer, socket, subscriptions and bot loop,
 * then unregisters from the room unless a result was already shown. The STOMP client and the
 * disposable container are static fields, shared with any other instance of this activity in the
 * process.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.group.adapter.LiveChallengeGroupUserAdapter;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.getLiveChallengeGroupUserList.ResponseGetLiveChallengeGroupUserListItem;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup.ResponseGetRegisterForLiveChallengeGroup;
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.Utils;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

/**
 * One instance covers one room visit; onCreate reads the room from the intent, and leaving always
 * ends in finish() once the unregister call returns or straight away after a result.
 */
public class LiveChallengeGroupActivity extends AppCompatActivity {
    public static final String TAG = "StompClient-LCO-Group";
    /**
     * Static, so it holds the latest client created by connectSocket for the whole process;
     * getAddBot and getDisConnectSocket act on whatever client this field holds when they run.
     */
    public static StompClient mStompClient;
    public Disposable mRestPingDisposable;
    /**
     * Static container for the lifecycle, topic and send subscriptions; it is null until the first
     * resetSubscriptions, and connectStomp and getAddBot add to it without a null check.
     */
    public static CompositeDisposable compositeDisposable;

    /**
     * roomId and mySocketId come from the intent extras; msg is the invite text built after a
     * short link is created, and the three share methods read it.
     */
    String roomId = "", mySocketId = "", msg = "";
    /**
     * Countdown length in milliseconds, taken from the intent; with the default 0 the timer
     * finishes right after it starts.
     */
    long remaining_time_live_challenge_group = 0;
    /**
     * Delay in milliseconds between add-bot requests, rewritten on every countdown tick: above
     * 120000 ms left it is 3000, above 60000 ms it is 2000, otherwise 1000. For example, with
     * 90000 ms left the next bot request is scheduled 2000 ms later.
     */
    long AUTO_BOT_ADD_TIME = 1000;
    /**
     * Parses each topic payload as a JSON array of room users.
     */
    Gson mGson = new Gson();

    @BindView(R.id.main_lo)
    LinearLayout main_lo;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.total_users_tv)
    TextView total_users_tv;
    @BindView(R.id.hour_tv)
    TextView hour_tv;
    @BindView(R.id.minutes_tv)
    TextView minutes_tv;
    @BindView(R.id.seconds_tv)
    TextView seconds_tv;
    @BindView(R.id.game_name_tv)
    TextView game_name_tv;
    @BindView(R.id.game_category_tv)
    TextView game_category_tv;
    @BindView(R.id.game_img)
    ImageView game_img;
    @BindView(R.id.invite_a_frnd_lo)
    RelativeLayout invite_a_frnd_lo;
    @BindView(R.id.timer_dot_iv)
    ImageView timer_dot_iv;
    @BindView(R.id.users_rv)
    RecyclerView users_rv;

    /**
     * Starts empty in onCreate; each topic message replaces its content through updateListItem.
     */
    LiveChallengeGroupUserAdapter liveChallengeGroupUserAdapter;

    /**
     * Kept so getDisConnectSocket can cancel it; a cancelled timer never reaches onFinish, so the
     * game does not start once leaving has begun.
     */
    CountDownTimer countDownTimer;
    /**
     * Built by setGameName after a successful registration and launched by the countdown's
     * onFinish.
     */
    Intent startGameActivityIntent;

    /**
     * Matched in onActivityResult to recognise the game activity's reply.
     */
    int REQUEST_CODE = 200;

    /**
     * roundId is the id of the first round in the registration response and must be set before
     * setGameName copies it into the game intent; roomLimit is the room size from the intent, and
     * reaching it stops the bot loop.
     */
    int roundId = 0, roomLimit = 0;

    /**
     * Created with the activity on the main thread, so the blink toggles it receives run where the
     * views may be touched.
     */
    final Handler handler = new Handler();
    /**
     * Carries only the self-reposting add-bot runnable; removeCallbacksAndMessages(null) clears it
     * wherever the loop must stop.
     */
    Handler auto_bot_Add_handler=new Handler();

    /**
     * Set when the game returns RESULT_OK; after that, leaving finishes directly and skips the
     * unregister call.
     */
    boolean resultVisible=false;
    /**
     * Set in onDestroy. The dot blink loop checks it and stops reposting.
     */
    boolean destroyed=false;

    /**
     * The font scale is fixed before setContentView so the inflated layout uses it; the content
     * stays hidden behind the progress bar until the registration response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only printed, so a failure part-way through leaves the
        // activity open in whatever state it reached.
        try {
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_group_activity);
            updateStatusBarColorMain();
            ButterKnife.bind(this);

            // The registration callback makes main_lo visible and hides the progress bar, whatever
            // the response.
            main_lo.setVisibility(View.INVISIBLE);
            progress_bar.setVisibility(View.VISIBLE);

            roomId = getIntent().getStringExtra("roomId");
            mySocketId = getIntent().getStringExtra("mySocketId");
            // With the default 0, any topic message meets the size >= roomLimit check and stops
            // the bot loop.
            roomLimit = getIntent().getIntExtra("liveChallengeGroupRoomLimit", 0);
            remaining_time_live_challenge_group = getIntent().getLongExtra("remaining_time_live_challenge_group", 0);

            // The countdown starts from the intent value at once, before the socket connects or
            // the game is known.
            startCountDownTimer();

            liveChallengeGroupUserAdapter = new LiveChallengeGroupUserAdapter(LiveChallengeGroupActivity.this, new ArrayList<>(), mySocketId);
            // Lays out the joined users in a grid of four columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(LiveChallengeGroupActivity.this, 4);
            users_rv.setLayoutManager(gridLayoutManager);
            users_rv.setAdapter(liveChallengeGroupUserAdapter);

            // Creates the container connectStomp adds to; on a first launch the static field is
            // still null, and without this call the first add would throw.
            resetSubscriptions();

            // Connect after a 1 s delay. Without network, the activity leaves the room through
            // getDisConnectSocket, which unregisters and finishes once the request completes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CheckNetwork.isInternetAvailable(LiveChallengeGroupActivity.this)) {
                        connectSocket();
                    } else {
                        Toast.makeText(LiveChallengeGroupActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        getDisConnectSocket();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the blinking dot together with the countdown, so both begin when the screen opens.
     */
    private void startCountDownTimer() {
        try {
            dotBlink();

            // Ticks once per second, and each tick updates the clock and the bot interval.
            countDownTimer = new CountDownTimer(remaining_time_live_challenge_group, 1000) {
                public void onTick(long millisUntilFinished) {
                    try {
                        // Splits the remaining time into clock parts; for example 3723000 ms gives
                        // 3723 s, so 3 seconds, 62 minutes mod 60 = 2, and 1 hour. Hours wrap at
                        // 24.
                        int seconds = (int) (millisUntilFinished / 1000) % 60;
                        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                        int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);
                        hour_tv.setText(Utils.twoDigitString(hours));
                        minutes_tv.setText(Utils.twoDigitString(minutes));
                        seconds_tv.setText(Utils.twoDigitString(seconds));

                        // Sets the bot interval in steps; the running bot loop picks up the new
                        // value at its next repost, not at once.
                        if (millisUntilFinished > 120000) {
                            AUTO_BOT_ADD_TIME = 3000;
                        } else if (millisUntilFinished > 60000) {
                            AUTO_BOT_ADD_TIME = 2000;
                        } else {
                            AUTO_BOT_ADD_TIME = 1000;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Stops the bot loop first so no add-bot request goes out after the game is
                // launched; the game's result comes back through onActivityResult.
                public void onFinish() {
                    try {
                        if(auto_bot_Add_handler!=null){
                            auto_bot_Add_handler.removeCallbacksAndMessages(null);
                        }
                        // Uses the intent prepared by setGameName; the request code lets
                        // onActivityResult tell this reply apart.
                        startActivityForResult(startGameActivityIntent, REQUEST_CODE);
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
     * Toggles the timer dot about every 500 ms. Each toggle calls dotBlink again, so the blinking
     * continues until the activity is destroyed.
     */
    private void dotBlink() {
        try {
            // Each cycle starts a new background thread that only sleeps 500 ms, so the main
            // thread is never blocked; the toggle itself is posted back to the main-thread
            // handler.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                    }

                    handler.post(new Runnable() {
                        public void run() {
                            // Without this check the chain would keep toggling views and starting
                            // threads after onDestroy.
                            if (destroyed) {
                                return;
                            }
                            if (timer_dot_iv.getVisibility() == View.VISIBLE) {
                                timer_dot_iv.setVisibility(View.INVISIBLE);
                            } else {
                                timer_dot_iv.setVisibility(View.VISIBLE);
                            }
                            // Starts the next cycle; this recursion is the only thing that keeps
                            // the blinking going.
                            dotBlink();
                        }
                    });
                }
            });
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new OkHttp-based STOMP client for ApiClient.wsUrl() and stores it in the static
     * field before connectStomp wires it up.
     */
    private void connectSocket() {
        try {
            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());
            connectStomp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscribes to the lifecycle and the room topic before calling connect(), so the OPENED event
     * and the first messages are not missed; both subscriptions are delivered on the main thread.
     */
    public void connectStomp() {
        try {
            // Client and server heartbeats are both set to 1000 ms.
            mStompClient.withClientHeartbeat(1000).withServerHeartbeat(1000);

            Disposable dispLifecycle = mStompClient.lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            // Registration waits 1 s after the socket opens; its success then
                            // starts the bot loop, which sends over this socket.
                            case OPENED:
                                try {
                                    Log.e(TAG, "Stomp connection opened");
                                    // This Handler is created on the main thread because the
                                    // lifecycle subscription observes there, so
                                    // getRegisterForLiveChallenge also runs on the main thread.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            getRegisterForLiveChallenge();
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case ERROR:
                                Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                                Log.e(TAG, "Stomp connection error");
                                break;

                            // Disposing here also ends this lifecycle subscription and the topic
                            // subscription, and leaves a fresh empty container for later sends.
                            case CLOSED:
                                Log.e(TAG, "Stomp connection closed");
                                resetSubscriptions();
                                break;

                            case FAILED_SERVER_HEARTBEAT:
                                Log.e(TAG, "Stomp failed server heartbeat");
                                break;
                        }
                    });

            // Kept in the container so resetSubscriptions and getDisConnectSocket can dispose it.
            compositeDisposable.add(dispLifecycle);

            // Receive the room's user list updates
            Disposable dispTopic = mStompClient.topic("/subscribe/" + roomId + "/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            LoggerUtil.logItem(topicMessage);

                            // The payload must be a JSON array of room users; anything else
                            // throws, the catch below drops that message, and the screen keeps the
                            // previous list.
                            List<ResponseGetLiveChallengeGroupUserListItem> allMessageList = mGson.fromJson(topicMessage.getPayload(), new TypeToken<List<ResponseGetLiveChallengeGroupUserListItem>>() {
                            }.getType());

                            // The count shown is the full list size, including this user and any
                            // bots the server added.
                            total_users_tv.setText(String.valueOf(allMessageList.size()));

                            // Moves this user's entry to the front by swapping, so the old first
                            // entry takes its place; [A, B, Me, C] becomes [Me, B, A, C]. Only the
                            // first match moves, and a list without a match keeps its order.
                            if(allMessageList.size()>1){
                                for(int x=0;x<allMessageList.size();x++){
                                    // The ids are compared without regard to case; a null user id
                                    // throws and the whole update is dropped by the catch.
                                    if(allMessageList.get(x).getUserLiveId().equalsIgnoreCase(mySocketId)){
                                        Collections.swap(allMessageList,x,0);
                                        break;
                                    }
                                }
                            }

                            liveChallengeGroupUserAdapter.updateListItem(allMessageList,mySocketId);

                            // A full room stops the bot loop for good; nothing restarts it, and
                            // the countdown still decides when the game starts.
                            if(allMessageList.size()>=roomLimit){
                                if(auto_bot_Add_handler!=null){
                                    auto_bot_Add_handler.removeCallbacksAndMessages(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> Log.e(TAG, "Error on subscribe topic", throwable));

            compositeDisposable.add(dispTopic);

            // Opens the connection only after the lifecycle and topic subscriptions are in place.
            mStompClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers this user in the room over REST. On success it stores the round id, configures the
     * game, and starts the bot loop. A non-200 code or a status other than "success" shows a toast
     * and finishes. On network failure it also shows the toast and finishes.
     */
    final void getRegisterForLiveChallenge() {
        try {
            // Each call builds its interface from ApiClient.getClient(); the token header is read
            // from default preferences, and a missing token sends null.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(LiveChallengeGroupActivity.this, getString(R.string.token), null));
            apiInterface.getRegisterUserForLiveChallengeGroup(map, roomId).enqueue(new Callback<ResponseGetRegisterForLiveChallengeGroup>() {
                @Override
                public void onResponse(Call<ResponseGetRegisterForLiveChallengeGroup> call, Response<ResponseGetRegisterForLiveChallengeGroup> response) {
                    try {
                        // The content is shown before the response code is checked, so even an
                        // error response hides the progress bar just before finish.
                        progress_bar.setVisibility(View.GONE);
                        main_lo.setVisibility(View.VISIBLE);
                        if (response.code() == 200) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                // Only the first round and its first game are used, and roundId is
                                // set here because setGameName copies it into the game intent on
                                // the next line.
                                roundId = response.body().getData().getRounds().get(0).getId();

                                // The game name is normalised by removing spaces and lowercasing;
                                // for example "Memory Matrix" becomes "memorymatrix", which
                                // matches a case in setGameName.
                                setGameName(response.body().getData().getRounds().get(0).getGames().get(0).getGame().replaceAll(" ", "").toLowerCase(), game_name_tv, game_img, game_category_tv);

                                // The runnable reposts itself every time, reading
                                // AUTO_BOT_ADD_TIME at that moment; offline it skips the send but
                                // keeps looping until the handler is cleared.
                                auto_bot_Add_handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(CheckNetwork.isInternetAvailable(LiveChallengeGroupActivity.this)){
                                            getAddBot();
                                        }
                                        auto_bot_Add_handler.postDelayed(this,AUTO_BOT_ADD_TIME);
                                    }
                                },AUTO_BOT_ADD_TIME);

                                // Sends the first bot request at once instead of waiting one
                                // interval.
                                getAddBot();
                            } else {
                                Toast.makeText(LiveChallengeGroupActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(LiveChallengeGroupActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetRegisterForLiveChallengeGroup> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(LiveChallengeGroupActivity.this, getString(R.string.oops_something_went_wrong), Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the normalised game name to its title, image, category and game activity, then puts the
     * shared extras on the intent. Names with no matching case keep the default class set first
     * and leave the labels as they were.
     */
    private void setGameName(String gameName, TextView game_name_tv, ImageView game_img, TextView game_category_tv) {
        try {
            // Default target, used when no case matches the name.
            startGameActivityIntent = new Intent(this, SpotItProGameLiveChallengeOpponentNew.class);

            switch (gameName) {
                case "blink": {
                    game_name_tv.setText(getResources().getString(R.string.blink));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    startGameActivityIntent = new Intent(this, BlinkGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "blinkpro": {
                    game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    startGameActivityIntent = new Intent(this, BlinkProGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "dualfocus": {
                    game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    startGameActivityIntent = new Intent(this, DualFocusGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "dualfocuspro": {
                    game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.attention));
                    startGameActivityIntent = new Intent(this, DualFocusProGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "matchit": {
                    game_name_tv.setText(getResources().getString(R.string.match_it));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    startGameActivityIntent = new Intent(this, MatchItGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "matchitpro": {
                    game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    startGameActivityIntent = new Intent(this, MatchItProGameLiveChallengeOpponentNew.class);
                    break;
                }
                // Two spellings lead to the same game; the pro version and the after math case
                // below work the same way.
                case "memorymatrix":
                case "matrix": {
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    startGameActivityIntent = new Intent(this, MemoryMatrixGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "matrixpro":
                case "memorymatrixpro": {
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    startGameActivityIntent = new Intent(this, MemoryMatrixProGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "moneygame": {
                    game_name_tv.setText(getResources().getString(R.string.money_game));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    startGameActivityIntent = new Intent(this, MoneyGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "reversal": {
                    game_name_tv.setText(getResources().getString(R.string.reversal));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    startGameActivityIntent = new Intent(this, ReversalGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "reversalpro": {
                    game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.flexibility));
                    startGameActivityIntent = new Intent(this, ReversalProGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "solveit": {
                    game_name_tv.setText(getResources().getString(R.string.solve_it));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    startGameActivityIntent = new Intent(this, SolveItGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "speedshop": {
                    game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    startGameActivityIntent = new Intent(this, SpeedShopGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "shapes": {
                    game_name_tv.setText(getResources().getString(R.string.shapes));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    startGameActivityIntent = new Intent(this, ShapesGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "spotit": {
                    game_name_tv.setText(getResources().getString(R.string.spot_it));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    startGameActivityIntent = new Intent(this, SpotItGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "spotitpro": {
                    game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    startGameActivityIntent = new Intent(this, SpotItProGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "tracktheroute": {
                    game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    game_category_tv.setText(getResources().getString(R.string.memory));
                    startGameActivityIntent = new Intent(LiveChallengeGroupActivity.this, TrackTheRouteGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "aftermatch":
                case "aftermath": {
                    game_name_tv.setText(getResources().getString(R.string.after_math));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    game_category_tv.setText(getResources().getString(R.string.problem));
                    startGameActivityIntent = new Intent(LiveChallengeGroupActivity.this, AfterMatchGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "dancingball": {
                    game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    game_category_tv.setText(getResources().getString(R.string.visual_only));
                    startGameActivityIntent = new Intent(LiveChallengeGroupActivity.this, DancingBallGameLiveChallengeOpponentNew.class);
                    break;
                }
                case "brainflash": {
                    game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    game_img.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    game_category_tv.setText(getResources().getString(R.string.speed));
                    startGameActivityIntent = new Intent(LiveChallengeGroupActivity.this, BrainFlashGameLiveChallengeOpponentNew.class);
                    break;
                }
            }

            // Every game activity gets the same extras: the group origin, round 1, the room and
            // round ids, and this user's socket id. The opponent fields carry this user's own id,
            // empty strings, the type "USER" and level 0.
            startGameActivityIntent.putExtra("from", "group_challenge");
            startGameActivityIntent.putExtra("round_no", 1);
            startGameActivityIntent.putExtra("roomId", roomId);
            startGameActivityIntent.putExtra("roundId", roundId);
            startGameActivityIntent.putExtra("mySocketId", mySocketId);
            startGameActivityIntent.putExtra("opponentSocketId", mySocketId);
            startGameActivityIntent.putExtra("opponentFoundName", "");
            startGameActivityIntent.putExtra("opponentFoundProfileUrl", "");
            startGameActivityIntent.putExtra("opponentFoundCountryCode", "");
            startGameActivityIntent.putExtra("opponentFoundUserType", "USER");
            startGameActivityIntent.putExtra("bot_game_level", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only RESULT_OK from the game's request opens the result screen; any other result leaves this
     * screen as it is, with the countdown already finished.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                   // Set before the result screen starts, so a later back press or onDestroy
                   // finishes without unregistering from the room.
                   resultVisible=true;
                    Intent activityIntent = new Intent(LiveChallengeGroupActivity.this, LiveChallengeGroupResultActivity.class);
                    activityIntent.putExtra("roomId", roomId);
                    activityIntent.putExtra("mySocketId", mySocketId);
                    startActivity(activityIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The back icon takes the same route as the system back button, leaving through
     * getDisConnectSocket.
     */
    @OnClick({R.id.back_iv, R.id.invite_a_frnd_lo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.invite_a_frnd_lo:
                try {
                    createDeepLink();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds an invite link holding the inviter id, the challenge type, the user name and the room
     * id, and asks Firebase Dynamic Links to shorten it; only a successful shortening builds the
     * message and opens the share dialog.
     */
    private void createDeepLink() {
        try {
            String userName = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // The user id falls back to "-5" when it is missing from preferences.
            String userId = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5");

            String firebaseDynamicLinkUrl = "https://invite-link.example";

            String invited_by = userId;
            String room_id = roomId;

            // Only the user name is URI-encoded; the user id and room id are appended as they are.
            String uri = "https://invite-link.example/?invitedby=" + invited_by + "&type=live_challenge_group&userName=" + Uri.encode(userName) + "&roomId=" + room_id;
            String link_url = uri;

            // The Android parameters name the app package that should open the link.
            DynamicLink.AndroidParameters androidParameters = new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build();

            Log.e("link==>", link_url);

            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link_url))
                    .setDomainUriPrefix(firebaseDynamicLinkUrl)
                    .setAndroidParameters(androidParameters)
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            Uri shortLink = shortDynamicLink.getShortLink();
                            Log.e("roomId==>", roomId);
                            String updated_link_deep = shortLink.toString();
                            // Stores the full invite text in msg for the share actions, which the
                            // dialog shown next triggers.
                            msg = getResources().getString(R.string.live_challenge_group_invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + getResources().getString(R.string.live_challenge_group_invite_msg_part_2) + " " + updated_link_deep;
                            showInviteDialog(updated_link_deep);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(e -> {
                        // On failure nothing is shown to the user; the attempt is only logged.
                        e.printStackTrace();
                        Log.e("onFailure==>", "=================================");
                    });
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width dialog at the bottom of the screen that can be cancelled by touching
     * outside; it offers copying the short link or sending the invite text three ways.
     */
    private void showInviteDialog(String updated_link_deep) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.dialog_lco_friend_share, null, false);
            dialog.setContentView(view);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView copy_link_iv = dialog.findViewById(R.id.copy_link_iv);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout telegram_ll = dialog.findViewById(R.id.telegram_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);

            // Copies only the short link to the clipboard, not the full invite message.
            copy_link_iv.setOnClickListener(v -> {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label_lcg_game_link", updated_link_deep);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, getResources().getString(R.string.game_link_copied), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            whatsapp_ll.setOnClickListener(v -> {
                try {
                    whatsAppShare(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            telegram_ll.setOnClickListener(v -> {
                try {
                    telegramShare(dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(v -> {
                try {
                    shareOther(dialog);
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
     * Targets one messaging package only; the dialog is dismissed only when the activity starts,
     * and if that app is missing a toast appears and the dialog stays open.
     */
    private void whatsAppShare(Dialog dialog) {
        try {
            Intent whatsapp_Intent = new Intent(Intent.ACTION_SEND);
            whatsapp_Intent.setType("text/plain");
            whatsapp_Intent.setPackage("com.whatsapp");
            whatsapp_Intent.putExtra(Intent.EXTRA_TEXT, msg);

            try {
                startActivity(whatsapp_Intent);
                dialog.dismiss();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as whatsAppShare with a different target package: dismiss on success, toast
     * when the app is missing.
     */
    private void telegramShare(Dialog dialog) {
        try {
            Intent telegram_Intent = new Intent(Intent.ACTION_SEND);
            telegram_Intent.setType("text/plain");
            telegram_Intent.setPackage("org.telegram.messenger");
            telegram_Intent.putExtra(Intent.EXTRA_TEXT, msg);

            try {
                startActivity(telegram_Intent);
                dialog.dismiss();
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "Telegram have not been installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the system chooser pick any app that accepts plain text, then dismisses the dialog.
     */
    private void shareOther(Dialog dialog) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "choose one"));
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends roomId and userLiveId as JSON to the add-bot destination on the STOMP socket; adding
     * the send to the container lets disposal cancel it. A failed send is only logged.
     */
    public void getAddBot() {
        try {
            JsonObject mRequest = new JsonObject();
            mRequest.addProperty("roomId", roomId);
            mRequest.addProperty("userLiveId", mySocketId);
            LoggerUtil.logItem(mRequest);

            Gson gson = new Gson();

            compositeDisposable.add(mStompClient.send("/app/add-bot-group-challenge", gson.toJson(mRequest))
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
     * Runs a Completable's work on the io scheduler and delivers its result on the main thread;
     * unsubscribe work runs on a new thread.
     */
    public CompletableTransformer applySchedulers() {
        return upstream -> upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so a new container is
     * installed after each dispose for later subscriptions.
     */
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Does not call super, so back never closes the screen directly; it closes only when
     * getDisConnectSocket finishes it, right away after a result or once the unregister call
     * returns.
     */
    @Override
    public void onBackPressed() {
        getDisConnectSocket();
    }

    @Override
    protected void onDestroy() {
        // Set first so the next blink callback stops the chain.
        destroyed = true;
        // This cleanup also runs when the activity is destroyed by other means; a leave started by
        // back press reaches it a second time here, once finish() destroys the activity.
        getDisConnectSocket();
        super.onDestroy();
    }

    /**
     * Order matters: cancelling the timer first keeps onFinish from launching the game while
     * leaving, and the socket, subscriptions and bot loop stop before the room is left. Each step
     * checks for null, so calling it twice is tolerated.
     */
    private void getDisConnectSocket() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            if (mStompClient != null) {
                mStompClient.disconnect();
            }

            if (mRestPingDisposable != null) {
                mRestPingDisposable.dispose();
            }

            if (compositeDisposable != null) {
                compositeDisposable.dispose();
            }

            if(auto_bot_Add_handler!=null){
                auto_bot_Add_handler.removeCallbacksAndMessages(null);
            }

            // Before a result, the user is still registered in the room, so the server is told
            // before the screen closes; after a result, the screen just closes.
            if(!resultVisible){
                getUnRegisterForLiveChallenge();
            }else{
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the room id with the stored token to the unregister endpoint and finishes the activity
     * whatever the outcome.
     */
    private void getUnRegisterForLiveChallenge() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("X-Custom-Token", getPrefString(LiveChallengeGroupActivity.this, getString(R.string.token), null));
            apiInterface.getUnRegisterUserForLiveChallengeGroup(map, this.roomId).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    // Finishes on any HTTP response, error codes included, and on network failure.
                    finish();
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a white status bar and, from Android M on, dark status bar icons so they stay visible
     * on it.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal fornat
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Update the status bar so its readable over any color
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // Update the status bar so its readable over any color
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Reads a string from the app's default shared preferences, returning defValue when the key is
     * missing.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defValue);
    }

    /**
     * Pins the font scale to 1.0 so the system font size setting does not change this screen's
     * text; scaledDensity is reset to match, and the base context's resources are updated. It runs
     * before setContentView so the inflated views use the pinned scale.
     */
    public void getAdjustFontScale() {
        try {
            android.content.res.Configuration configuration = getResources()
                    .getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources()
                    .updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
