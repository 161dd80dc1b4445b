// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): the sign-in screen, which shows nothing and answers at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands back the intent it was started with: OK when it carries an account (see GoogleSignInApi),
 * else cancelled. Must be declared in the app's manifest, as the real library's manifest does.
 */
public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            setResult(RESULT_OK, getIntent());
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
