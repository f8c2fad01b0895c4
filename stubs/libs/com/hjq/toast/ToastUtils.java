/*
 * Stand-in for the hjq Toast framework (com.hjq.toast), which no registry here serves: only the
 * members the app calls. One shared Toast whose gravity and view the setters change.
 */
package com.hjq.toast;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    private static Application application;
    private static Toast toast;
    private static int gravity = Gravity.BOTTOM;
    private static int xOffset;
    private static int yOffset;
    private static int layoutId;

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void setView(int id) {
        layoutId = id;
    }

    /**
     * A custom view shows the text in its TextView with id android.R.id.message.
     */
    public static void show(CharSequence text) {
        if (toast != null) {
            toast.cancel();
        }
        if (layoutId == 0) {
            toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        } else {
            View view = LayoutInflater.from(application).inflate(layoutId, null);
            TextView message = view.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(text);
            }
            toast = new Toast(application);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static Toast getToast() {
        return toast;
    }
}
