// Stand-in for the push notification service's sign-up (com.onesignal), which is not rebuilt here.
package com.onesignal;

import android.content.Context;

/** ah.a(ah.a(context)) signs the app up for push messages; here it starts nothing. */
public final class ah {
    public static ah a(Context context) {
        return new ah();
    }

    public static void a(ah signUp) {
    }
}
