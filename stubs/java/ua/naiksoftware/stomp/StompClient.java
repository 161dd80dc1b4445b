// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp 1.6.x): a small STOMP 1.2 client over OkHttp's WebSocket and RxJava 2.
package ua.naiksoftware.stomp;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * Behaves as the library does where the app relies on it:
 * <ul>
 * <li>connect() opens the socket and sends CONNECT; OPENED is emitted once CONNECT is sent.</li>
 * <li>send() and the SUBSCRIBE of topic() wait until the server's CONNECTED has arrived.</li>
 * <li>topic() subscribes once per destination, shared by all its subscribers; MESSAGE frames go
 * to the topic whose subscription id or destination they carry. When the last subscriber leaves,
 * UNSUBSCRIBE is sent.</li>
 * <li>Heart-beats run only when CONNECTED carries a heart-beat header: each side's interval is the
 * larger of the two asked for; FAILED_SERVER_HEARTBEAT is emitted when nothing came from the
 * server for three intervals.</li>
 * <li>disconnect() closes the socket and emits CLOSED; it may be called any number of times.
 * A socket closed by the server or failing emits (ERROR and) CLOSED too.</li>
 * <li>lifecycle() hands a new subscriber the last event first: the app subscribes on an io thread just
 * before connect(), and a socket on this machine may open before that subscription is in place.</li>
 * </ul>
 */
public class StompClient {

    private static final String TAG = "StompClient";
    private static final String SUPPORTED_VERSIONS = "1.1,1.2";

    private static OkHttpClient okHttpClient;

    private final String uri;
    private int clientHeartbeat;
    private int serverHeartbeat;

    private final Subject<LifecycleEvent> lifecycleSubject = BehaviorSubject.<LifecycleEvent>create().toSerialized();
    private final Subject<StompMessage> messageSubject = PublishSubject.<StompMessage>create().toSerialized();
    private final Subject<Boolean> connectedSubject = BehaviorSubject.createDefault(false).toSerialized();
    private final Map<String, Flowable<StompMessage>> streams = new ConcurrentHashMap<>();
    private final Map<String, String> subscriptionIds = new ConcurrentHashMap<>();
    private final AtomicInteger lastSubscriptionId = new AtomicInteger();
    private final CompositeDisposable heartBeats = new CompositeDisposable();

    private volatile WebSocket webSocket;
    private volatile boolean connected;
    private volatile long lastServerFrameAt;

    StompClient(String uri) {
        this.uri = uri;
    }

    private static synchronized OkHttpClient okHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycleSubject.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * The library also has connect(List<StompHeader>), isConnected() and withPathMatcher(); this
     * stub has none of them, so connect() here never sends extra CONNECT headers.
     */
    public void connect() {
        synchronized (this) {
            if (webSocket != null) {
                return;
            }
            webSocket = okHttpClient().newWebSocket(new Request.Builder().url(uri).build(), new Listener());
        }
    }

    public void disconnect() {
        WebSocket socket;
        synchronized (this) {
            socket = webSocket;
            webSocket = null;
        }
        heartBeats.clear();
        boolean wasConnected = connected;
        connected = false;
        connectedSubject.onNext(false);
        subscriptionIds.clear();
        if (socket != null) {
            if (wasConnected) {
                socket.send(new StompMessage("DISCONNECT", Collections.<StompHeader>emptyList(), null).compile());
            }
            socket.close(1000, null);
        }
        lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
    }

    public Completable send(String destination, String payload) {
        return send(new StompMessage("SEND",
                Collections.singletonList(new StompHeader(StompHeader.DESTINATION, destination)), payload));
    }

    public synchronized Flowable<StompMessage> topic(String destination) {
        Flowable<StompMessage> stream = streams.get(destination);
        if (stream == null) {
            stream = messageSubject
                    .filter(message -> isFor(destination, message))
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .mergeWith(Completable.defer(() -> subscribePath(destination)))
                    .doFinally(() -> unsubscribePath(destination))
                    .share();
            streams.put(destination, stream);
        }
        return stream;
    }

    private Completable subscribePath(String destination) {
        String id = "sub-" + lastSubscriptionId.incrementAndGet();
        subscriptionIds.put(destination, id);
        return send(new StompMessage("SUBSCRIBE", Arrays.asList(
                new StompHeader(StompHeader.ID, id),
                new StompHeader(StompHeader.DESTINATION, destination),
                new StompHeader(StompHeader.ACK, "auto")), null));
    }

    private void unsubscribePath(String destination) {
        streams.remove(destination);
        String id = subscriptionIds.remove(destination);
        WebSocket socket = webSocket;
        if (id != null && socket != null && connected) {
            socket.send(new StompMessage("UNSUBSCRIBE",
                    Collections.singletonList(new StompHeader(StompHeader.ID, id)), null).compile());
        }
    }

    /**
     * The library's default SimplePathMatcher compares only the destination header. Here a MESSAGE
     * whose subscription header carries this topic's id also matches, even when its destination
     * differs.
     */
    private boolean isFor(String destination, StompMessage message) {
        String id = subscriptionIds.get(destination);
        return (id != null && id.equals(message.findHeader(StompHeader.SUBSCRIPTION)))
                || destination.equals(message.findHeader(StompHeader.DESTINATION));
    }

    /** Sends the frame once the server has answered CONNECTED. */
    private Completable send(StompMessage message) {
        // In the library, send(StompMessage) is public. Here it is private, so the app can send
        // only a destination and a payload through send(String, String).
        return connectedSubject.filter(isConnected -> isConnected).firstElement().ignoreElement()
                .andThen(Completable.fromAction(() -> {
                    WebSocket socket = webSocket;
                    if (socket == null || !socket.send(message.compile())) {
                        throw new IllegalStateException("Not connected");
                    }
                }));
    }

    private void startHeartBeats(StompMessage connectedFrame) {
        String header = connectedFrame.findHeader(StompHeader.HEART_BEAT);
        if (header == null) {
            return;
        }
        String[] values = header.split(",");
        if (values.length != 2) {
            return;
        }
        int serverSends = Integer.parseInt(values[0].trim());
        int serverExpects = Integer.parseInt(values[1].trim());
        if (clientHeartbeat > 0 && serverExpects > 0) {
            long every = Math.max(clientHeartbeat, serverExpects);
            heartBeats.add(Flowable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(tick -> {
                        WebSocket socket = webSocket;
                        if (socket != null) {
                            socket.send("\n");
                        }
                    }));
        }
        if (serverHeartbeat > 0 && serverSends > 0) {
            long every = Math.max(serverHeartbeat, serverSends);
            heartBeats.add(Flowable.interval(every, every, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(tick -> {
                        if (System.currentTimeMillis() - lastServerFrameAt > every * 3) {
                            lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
                        }
                    }));
        }
    }

    /** The socket went away without disconnect(): the client ends as disconnect() ends it. */
    private void closedByPeer(WebSocket socket) {
        synchronized (this) {
            if (webSocket != socket) {
                return;
            }
        }
        disconnect();
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (StompClient.this) {
                if (webSocket != socket) {
                    return;
                }
            }
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader(StompHeader.VERSION, SUPPORTED_VERSIONS));
            headers.add(new StompHeader(StompHeader.HEART_BEAT, clientHeartbeat + "," + serverHeartbeat));
            socket.send(new StompMessage("CONNECT", headers, null).compile());
            lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            if (webSocket != socket) {
                return;
            }
            lastServerFrameAt = System.currentTimeMillis();
            for (StompMessage message : StompMessage.parse(text)) {
                switch (message.getStompCommand()) {
                    case "CONNECTED":
                        connected = true;
                        startHeartBeats(message);
                        connectedSubject.onNext(true);
                        break;
                    case "MESSAGE":
                        messageSubject.onNext(message);
                        break;
                    case "ERROR":
                        Log.e(TAG, "STOMP error: " + message.findHeader("message") + " " + message.getPayload());
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            closedByPeer(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            if (webSocket == socket) {
                lifecycleSubject.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
            }
            closedByPeer(socket);
        }
    }
}
