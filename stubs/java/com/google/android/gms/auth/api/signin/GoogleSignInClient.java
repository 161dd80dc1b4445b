// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth): the client; revoking access has nothing to undo.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
