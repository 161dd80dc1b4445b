// Stand-in for StompProtocolAndroid (ua.naiksoftware.stomp 1.6.x): creates the STOMP client over OkHttp.
package ua.naiksoftware.stomp;

/**
 * Entry point of the STOMP client. Only the OkHttp connection provider is offered.
 */
public class Stomp {

    public enum ConnectionProvider {
        OKHTTP
    }

    /**
     * Returns a client for the given ws:// or wss:// URI. Nothing connects until connect().
     */
    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        return new StompClient(uri);
    }
}
