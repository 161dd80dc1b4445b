// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): no account stays signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** Always null: the app revokes access right after each sign-in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
