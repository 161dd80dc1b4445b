// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): the sign-in screen answers the account the system properties name.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * The account that "signs in" is set outside the app, in system properties:
 * google.signin.email (required), google.signin.name (default: the e-mail's local part),
 * google.signin.id (default: the e-mail), google.signin.photo_url (default: none).
 * Without google.signin.email the sign-in ends cancelled, as when the user backs out.
 */
public class GoogleSignInApi {

    public static final String PROPERTY_EMAIL = "google.signin.email";
    public static final String PROPERTY_NAME = "google.signin.name";
    public static final String PROPERTY_ID = "google.signin.id";
    public static final String PROPERTY_PHOTO_URL = "google.signin.photo_url";

    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_NAME = "googleSignInAccount.displayName";
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_PHOTO_URL = "googleSignInAccount.photoUrl";

    /** Status code GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    private static final int SIGN_IN_CANCELLED = 12501;

    /**
     * An intent for SignInHubActivity carrying the configured account; that activity finishes at
     * once and hands the intent back as its result.
     */
    public Intent getSignInIntent(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .setClass(client.getContext(), SignInHubActivity.class);
        String email = System.getProperty(PROPERTY_EMAIL);
        if (email != null && !email.isEmpty()) {
            intent.putExtra(EXTRA_EMAIL, email);
            intent.putExtra(EXTRA_NAME, System.getProperty(PROPERTY_NAME, email.split("@")[0]));
            intent.putExtra(EXTRA_ID, System.getProperty(PROPERTY_ID, email));
            intent.putExtra(EXTRA_PHOTO_URL, System.getProperty(PROPERTY_PHOTO_URL));
        }
        return intent;
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), email,
                data.getStringExtra(EXTRA_NAME), photoUrl == null ? null : Uri.parse(photoUrl));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
