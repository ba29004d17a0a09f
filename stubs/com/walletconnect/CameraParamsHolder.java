// Stands in for part of img.ly's camera SDK, written from its callers (CameraManager, AutoFocusListener, GlCameraInputCorrectionOperation): the camera view's session, holding the open device camera and the values the camera manager derives for the preview (no camera device runs under Robolectric: with none present the camera is never opened).
package com.walletconnect;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class CameraParamsHolder {
    /** The open device camera, or null. */
    public static Camera camera = null;

    /** Whether the device has a camera that may be opened. */
    public static boolean cameraOkay = Camera.getNumberOfCameras() > 0;

    /** Receives the preview frames of the open camera, or null. */
    public static Camera.PreviewCallback previewCallback = null;

    /** The camera settings of this session (facing, focus, flash...). */
    public CameraManager config;

    /** The display rotation (Surface.ROTATION_*) the preview size was chosen for. */
    public int deviceRotation = 0;

    /** The camera sensor's orientation in degrees. */
    public int cameraRotationDegree = 0;

    /** The preview size last chosen, or null. */
    public CameraSize currentPreviewSize = null;

    /** The surface the preview is drawn into, or null while there is none. */
    public SurfaceTexture previewOutputSurface = null;

    /** Runs once the camera was opened and configured, or null. */
    public Runnable onCameraOpenListener = null;

    /** The view that shows where the camera focuses, or null. */
    public FocusIndicator focusIndicator = null;

    private static CameraParamsHolder instance;

    /** The session the camera preview shares, made on first use. */
    public static synchronized CameraParamsHolder getInstance() {
        if (instance == null) {
            instance = new CameraParamsHolder();
        }
        return instance;
    }

    public CameraParamsHolder() {
        this.config = new CameraManager(this);
    }

    /** Reads again whether the device has a camera that may be opened. */
    public static void update() {
        cameraOkay = Camera.getNumberOfCameras() > 0;
    }
}
