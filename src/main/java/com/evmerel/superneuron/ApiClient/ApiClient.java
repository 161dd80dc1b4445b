package com.evmerel.superneuron.ApiClient;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one place the game server's address is set. BASE_URL defaults to this machine; the system
 * property "superneuron.server" (e.g. "http://127.0.0.1:8080/"), when set, takes its place. Every
 * server URL of the app (Retrofit, Volley, the offline score queue, the STOMP websocket) is built
 * from getBaseUrl().
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "superneuron.server";

    public static String BASE_URL = "http://127.0.0.1:8080/";

    private static Retrofit retrofit = null;
    private static String retrofitBaseUrl = null;

    /** The server's base URL, ending in "/": the system property when set, else BASE_URL. */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty(SERVER_PROPERTY, BASE_URL);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** A server URL for a path written without the leading "/", e.g. url("score/saveScore"). */
    public static String url(String path) {
        return getBaseUrl() + path;
    }

    /** The STOMP websocket URL: the base URL's host and port with ws:// (wss:// for https) and path "ws". */
    public static String wsUrl() {
        return getBaseUrl().replaceFirst("^http", "ws") + "ws";
    }

    /** Retrofit on the current base URL, built again when the base URL has changed. Callbacks run on the main looper. */
    public static synchronized Retrofit getClient() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }
}
