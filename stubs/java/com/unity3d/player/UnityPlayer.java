// Stand-in for the Unity engine's player view (the engine is not rebuilt here):
// an empty view that takes input events, and UnitySendMessage logging what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    /**
     * Unlike Unity, which hands the event to the engine, this stub only logs it and always returns
     * true.
     */
    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent " + event);
        return true;
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d(TAG, "UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
