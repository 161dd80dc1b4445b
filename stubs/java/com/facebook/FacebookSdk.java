// Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core): only the application context.
package com.facebook;

import android.content.Context;

import java.lang.reflect.Method;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /**
     * The running Application (ActivityThread.currentApplication()), since the app never calls
     * sdkInitialize and uses this as its global context. Null before the Application exists.
     */
    public static Context getApplicationContext() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            return (Context) currentApplication.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
