/*
 * Stand-in for the Toasty library (es.dmoral.toasty), which no registry here serves: only the
 * members the app calls. Each toast is a plain Toast
 * with the text.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    private static Toast lastToast;

    /**
     * withIcon and the kind of toast are ignored, so every kind gives the same plain Toast. Toasty
     * colours each kind and shows an icon when withIcon is true.
     */
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        return make(context, message, duration);
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT);
    }

    /**
     * Without the queue a new toast cancels the one still on screen.
     */
    private static Toast make(Context context, CharSequence message, int duration) {
        if (!Config.allowQueue && lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, message, duration);
        return lastToast;
    }

    public static class Config {
        private static boolean allowQueue = true;
        private static boolean tintIcon = true;
        private boolean newAllowQueue = allowQueue;
        private boolean newTintIcon = tintIcon;

        public static Config getInstance() {
            return new Config();
        }

        public static void reset() {
            allowQueue = true;
            tintIcon = true;
        }

        public Config allowQueue(boolean allow) {
            newAllowQueue = allow;
            return this;
        }

        public Config tintIcon(boolean tint) {
            newTintIcon = tint;
            return this;
        }

        public void apply() {
            allowQueue = newAllowQueue;
            tintIcon = newTintIcon;
        }
    }
}
