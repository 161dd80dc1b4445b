/*
 * Opens a STOMP session over OkHttp to ApiClient.wsUrl(), watches its lifecycle and one message
 * topic, and sends a fixed score message each time the menubar layout is tapped. onCreate builds
 * the client and uses a Handler to run connectStomp 500 ms later. connectStomp sets heartbeats,
 * replaces the shared CompositeDisposable, registers both subscriptions and then connects.
 * sendScore adds its result to whichever composite is current. onDestroy cancels the pending
 * connect, disconnects and disposes everything.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.socket_connection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.request.RequestSendScore;
import com.evmerel.superneuron.Utilities.LoggerUtil;

import io.reactivex.CompletableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

public class WebSocketConnectionActivity extends AppCompatActivity {
    public static final String TAG = "StompClient";

    LinearLayout menubar_lo;

    private Disposable mRestPingDisposable;
    /**
     * Every subscription and send is added to the current instance, so one dispose() tears them
     * all down; resetSubscriptions swaps in a new instance rather than clearing this one.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Built once in onCreate and shared by connectStomp, sendScore and onDestroy.
     */
    private StompClient mStompClient;

    /**
     * Holds the delayed connect; onDestroy empties its queue so connectStomp cannot run after the
     * activity is gone.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is printed and swallowed, which leaves the activity open with
        // only the parts that were set up before the failure.
        try{
            setContentView(R.layout.activity_home_main_new);
            menubar_lo = findViewById(R.id.menubar_lo);
            menubar_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendScore();
                }
            });

            // Only builds the client; no socket opens until connect() is called in connectStomp.
            mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());


            // Creates the first composite so that a tap before connectStomp still has a composite
            // to add to; without it, compositeDisposable.add would throw a NullPointerException
            // inside sendScore's try.
            resetSubscriptions();

            // A Handler made with no Looper binds to the calling thread, here the main thread, so
            // connectStomp runs on the UI thread 500 ms after onCreate.
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectStomp();
                }
            }, 500);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lint warning about unused Rx results is suppressed; the returned Disposables are kept in
     * the composite anyway.
     */
    @SuppressLint("CheckResult")
    public void connectStomp() {
        try {
            // Both heartbeats are set to 1000 ms before connect(), so they apply to the connection
            // opened below.
            mStompClient
                    .withClientHeartbeat(1000)
                    .withServerHeartbeat(1000);

            // Disposes the composite from onCreate, including any sends already added to it, and
            // starts a new one, so calling connectStomp again leaves no duplicate subscriptions.
            resetSubscriptions();

            // Lifecycle events arrive on the main thread; every branch only logs, except CLOSED.
            Disposable dispLifecycle = mStompClient.lifecycle()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(lifecycleEvent -> {
                        switch (lifecycleEvent.getType()) {
                            case OPENED:
                                Log.e(TAG, "Stomp connection opened");
                                break;
                            case ERROR:
                                Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                                Log.e(TAG, "Stomp connection error");
                                break;
                            case CLOSED:
                                Log.e(TAG, "Stomp connection closed");
                                // This disposes the lifecycle subscription itself and the topic
                                // subscription, so after a close no further events are logged
                                // until connectStomp runs again.
                                resetSubscriptions();
                                break;
                            case FAILED_SERVER_HEARTBEAT:
                                Log.e(TAG, "Stomp failed server heartbeat");
                                break;
                        }
                    });

            // Both subscriptions are registered before connect(), so the OPENED event and the
            // first messages are observed.
            compositeDisposable.add(dispLifecycle);
            // Receive messages
            Disposable dispMessages = mStompClient.topic("/subscribe/1/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        Log.e(TAG, "Received " + topicMessage.getPayload());
                    }, throwable -> {
                        Log.e(TAG, "Error on subscribe topic", throwable);
                    });

            compositeDisposable.add(dispMessages);
            mStompClient.connect();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a RequestSendScore with constant values (receiver "100", room "testroom77", score
     * 1200, sender "1"), logs it, turns it into JSON with Gson and sends it to the /app/live
     * destination.
     */
    public void sendScore() {
        try {
            RequestSendScore requestSendScore = new RequestSendScore();
            requestSendScore.setReceiverId("100");
            requestSendScore.setRoomId("testroom77");
            requestSendScore.setScore(1200);
            requestSendScore.setSenderId("1");
            LoggerUtil.logItem(requestSendScore);
            Gson gson             = new Gson();
            // The send runs through applySchedulers, and its Disposable goes into the composite,
            // so it is cancelled along with the subscriptions.
            compositeDisposable.add(mStompClient.send("/app/live", gson.toJson(requestSendScore))
                    .compose(applySchedulers())
                    .subscribe(() -> {
                        Log.d(TAG, "STOMP echo send successfully");
                    }, throwable -> {
                        Log.e(TAG, "Error send STOMP echo", throwable);
                        // String.valueOf turns a null message into "null", because Android's Log
                        // throws a NullPointerException when given a null message.
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                    }));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned transformer subscribes on the io scheduler, delivers results on the main thread
     * and runs disposal on a new thread.
     */
    protected CompletableTransformer applySchedulers() {
        return upstream -> upstream
                .unsubscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it afterwards straight away, so it
     * is replaced with a new instance rather than reused.
     */
    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void onDestroy() {
        // Passing a null token removes every pending callback, including the delayed connect.
        if (handler != null) handler.removeCallbacksAndMessages(null);

        mStompClient.disconnect();

        if (mRestPingDisposable != null) mRestPingDisposable.dispose();

        // Disposes the lifecycle subscription, the topic subscription and any sends still pending.
        if (compositeDisposable != null) compositeDisposable.dispose();

        super.onDestroy();
    }
}
