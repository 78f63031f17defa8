package ui.support;

import animation.Interpolators;
import messaging.HandlerCallback;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

// Static setup only: loads the shared interpolator and creates a handler on the main looper
public abstract class MainThreadHandler {

    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field makes sure the interpolator holder is initialised
        LinearInterpolator interpolator = Interpolators.LINEAR;
        // The handler is not stored; only building it with a HandlerCallback on the main looper
        // matters here.
        new Handler(Looper.getMainLooper(), new HandlerCallback(1));
    }
}
