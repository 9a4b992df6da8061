// Stand-in for the push notification service's sign-up (com.onesignal), which is not rebuilt here.
package com.onesignal;

import android.content.Context;

/** OneSignal.startInit(context).init() signs the app up for push messages; here it starts nothing. */
public final class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Does nothing; the real SDK starts push registration here.
         */
        public void init() {
        }
    }
}
