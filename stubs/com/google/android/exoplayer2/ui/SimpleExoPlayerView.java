// Stand-in for the ExoPlayer library's SimpleExoPlayerView: a plain View that takes its settings and the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends View {
    /**
     * Starts at 0; the library view defaults to 5000 ms.
     */
    int controllerShowTimeoutMs;
    boolean controllerHideOnTouch = true;
    /**
     * Starts false; the library view uses its controller unless told otherwise.
     */
    boolean useController;
    SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context) {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    /** It has no controller to show here. */
    public void showController() {
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
