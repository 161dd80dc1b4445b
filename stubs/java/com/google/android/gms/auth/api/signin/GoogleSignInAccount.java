// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): the signed-in Google account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The last word of the display name, or null for a one-word name. */
    public String getFamilyName() {
        int space = displayName.lastIndexOf(' ');
        return space == -1 ? null : displayName.substring(space + 1);
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
