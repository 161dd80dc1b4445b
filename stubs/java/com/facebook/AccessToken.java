// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): no Facebook login exists, so there is no token to keep.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
    }
}
