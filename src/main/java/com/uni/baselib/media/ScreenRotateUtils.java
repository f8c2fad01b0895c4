/*
 * Watches the accelerometer between start and stop and turns its readings into PORTRAIT or
 * LANDSCAPE changes. onOrientation acts only on a change while an activity is set. It first tells
 * the listener. It then moves the registered Jzvd to full screen when the phone is turned sideways
 * during playback, or back to normal when it is upright again in full screen. The single instance
 * keeps the application context's SensorManager, so the video and listener set through setVd and
 * setOrientationChangeListener persist across screens until replaced.
 */
package com.uni.baselib.media;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import cn.jzvd.Jzvd;

/**
 * Turns the player with the phone: while started, the accelerometer tells how the phone is held;
 * held sideways, a playing video goes full screen, held upright again, it returns to normal. One
 * instance per process.
 */
public class ScreenRotateUtils {
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 90;
    private static ScreenRotateUtils instance;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private Jzvd vd;
    private Activity activity;
    private OrientationChangeListener listener;
    /**
     * Starts as PORTRAIT, so a first upright reading fires nothing. stop does not reset it, so a
     * turn made while stopped is detected at the first reading after the next start.
     */
    private int orientation = PORTRAIT;

    public interface OrientationChangeListener {
        void orientationChange(int orientation);
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            // Held sideways, x is about ±9.8 and y about 0, which passes the first test. Lying
            // flat, both are near 0, below GRAVITY_EARTH/2 (about 4.9), so neither branch fires
            // and the last orientation stays.
            float y = event.values[1];
            // Gravity mostly along the long side is upright, mostly along the short side sideways.
            if (Math.abs(x) > SensorManager.GRAVITY_EARTH / 2 && Math.abs(x) > Math.abs(y)) {
                onOrientation(LANDSCAPE);
            } else if (y > SensorManager.GRAVITY_EARTH / 2 && y > Math.abs(x)) {
                // Only a positive y counts, so a phone held upside down (y about -9.8) matches
                // neither branch.
                onOrientation(PORTRAIT);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private ScreenRotateUtils(Context context) {
        // Taken from the application context, because the one instance outlives any activity
        // passed to start.
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static synchronized ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtils(context);
        }
        return instance;
    }

    public void setVd(Jzvd vd) {
        this.vd = vd;
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    public void start(Activity activity) {
        this.activity = activity;
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stop() {
        sensorManager.unregisterListener(sensorListener);
        // Clearing the activity makes any reading still delivered after unregistering return early
        // in onOrientation.
        activity = null;
    }

    private void onOrientation(int now) {
        // A repeated orientation, or no activity after stop, returns early, so the listener fires
        // once per change.
        if (now == orientation || activity == null) {
            return;
        }
        orientation = now;
        if (listener != null) {
            listener.orientationChange(now);
        }
        if (vd == null) {
            return;
        }
        // A paused or finished video does not go full screen when the phone is turned. Turning
        // upright leaves full screen whatever the playback state.
        if (now == LANDSCAPE && vd.screen == Jzvd.SCREEN_NORMAL && vd.state == Jzvd.STATE_PLAYING) {
            vd.gotoFullscreen();
        } else if (now == PORTRAIT && vd.screen == Jzvd.SCREEN_FULLSCREEN) {
            vd.gotoNormalScreen();
        }
    }
}
