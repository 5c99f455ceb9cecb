// Stand-in for the media player library's SimpleExoPlayerView: a plain View that takes its settings and the player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.nr;

public class SimpleExoPlayerView extends View {
    int controllerShowTimeoutMs;
    boolean controllerHideOnTouch = true;
    boolean useController;
    nr player;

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

    /** Hides the controller; it has nothing to hide here. */
    public void a() {
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(nr player) {
        this.player = player;
    }
}
