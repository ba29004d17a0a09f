// Stand-in for the gesture view library's controller (the one a ControllerProvider view exposes); it only holds the view's gesture settings and zoom state, no gesture is detected here.
package com.walletconnect;

public class Controller {
    /** The gesture settings and zoom state that DrawView switches between drawing and zooming. */
    public final ViewState viewState = new ViewState();

    /**
     * Which gestures are on, the zoom limits, and the current pan and zoom.
     */
    public static class ViewState {
        public boolean gesturesEnabled = true;
        public boolean scrollEnabled = true;
        public boolean zoomEnabled = true;
        public float maxScale = 2f;
        public float minScale = 1f;
        public float panX;
        public float panY;
        public float scale = 1f;
    }
}
