/*
 * Drives an Android camera through the legacy Camera API. The open camera and its readiness flag
 * live statically in CameraParamsHolder, and per-session data lives in the session object. open
 * acquires the camera and calls applyParameters, which picks each setting from the device's
 * supported lists through findSupportedValue and lazily cached size and fps choices, then attaches
 * the preview texture. startPreview and applyParameters cooperate through previewPending, so a
 * preview requested too early starts once setup finishes. stopPreview ends in release, which drops
 * the camera and clears every cached choice so the next open queries the device again.
 */
package com.walletconnect;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.acs.constants.AntiBanding;
import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;
import ly.img.android.acs.constants.FocusMode;
import ly.img.android.acs.constants.SceneMode;
import ly.img.android.acs.constants.WhiteBalance;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class CameraManager {
    public final CameraParamsHolder session;
    public final WhiteBalance whiteBalance = WhiteBalance.AUTO;
    public final AntiBanding antiBanding = AntiBanding.AUTO;
    public CameraFacing cameraFacing = CameraFacing.BACK;
    public CameraSize previewSize = null;
    public CameraSize pictureSize = null;
    public FocusMode focusMode = FocusMode.CONTINUOUS_PICTURE;
    public SceneMode sceneMode = SceneMode.AUTO;
    public Camera.Parameters parameters;
    public int[] fpsRange = null;
    public Camera.CameraInfo cameraInfo = null;
    /**
     * True only between a successful camera.startPreview and the next stopPreview or release;
     * startPreview skips the call while it is set.
     */
    public boolean previewing = false;
    /**
     * if {@link CameraManager#startPreview()} has been called before the camera or the preview surface was ready,
     * {@link CameraManager#startPreview()} will be called again from {@link CameraManager#applyParameters()}
     */
    public boolean previewPending = false;
    /**
     * Reset to zero each time focusOnAreas starts an autofocus run.
     */
    public int focusAttempts = 0;
    public final AutoFocusListener autoFocusCallback = new AutoFocusListener(this, 2);

    public FlashMode flashMode = FlashMode.OFF;
    /**
     * Display orientation per facing, indexed by cameraFacing.value; -1 means not yet computed.
     * release does not reset it, so a computed value is reused for the life of this manager.
     */
    public final int[] cachedOrientations = new int[]{-1, -1, -1};

    public CameraManager(CameraParamsHolder cameraParamsHolder) {
        session = cameraParamsHolder;
    }

    /**
     * Switch to auto focus and start focusing and metering on the given areas.
     */
    public static void focusOnAreas(CameraManager manager, ArrayList<Camera.Area> areas) {
        Camera.Parameters cameraParameters = manager.getParameters();
        if (cameraParameters != null) {
            Camera camera = CameraParamsHolder.camera;
            if (camera != null) {
                try {
                    // Any running focus cycle is cancelled first so the new areas start a fresh
                    // autofocus; failures here are ignored.
                    camera.cancelAutoFocus();
                } catch (Exception exception) {
                    // Don't care
                }

                // Writing the field makes AUTO persist, so a later applyParameters keeps it; the
                // setter receives the first supported mode from AUTO onward in the fallback list.
                manager.focusMode = FocusMode.AUTO;
                FocusMode currentFocusMode = FocusMode.get((String) manager.findSupportedValue("getSupportedFocusModes", manager.focusMode.value, FocusMode.FALLBACK_LIST));
                if (currentFocusMode != null) {
                    cameraParameters.setFocusMode(currentFocusMode.value);
                }

                // Areas are set only when the device reports room for at least one, since this
                // cached parameters object is shared with applyParameters and sent to the camera
                // as is.
                if (cameraParameters.getMaxNumFocusAreas() > 0) {
                    cameraParameters.setFocusAreas(areas);
                }
                if (cameraParameters.getMaxNumMeteringAreas() > 0) {
                    cameraParameters.setMeteringAreas(areas);
                }

                try {
                    camera.setParameters(cameraParameters);
                    // Parameters are applied before autoFocus so the areas take effect; if either
                    // call throws, focusAttempts keeps its old value.
                    camera.autoFocus(manager.autoFocusCallback);
                    manager.focusAttempts = 0;
                } catch (RuntimeException exception) {
                    // Don't care
                }
            }
        }
    }

    /**
     * Computes the preview rotation for the current facing and display rotation once, then serves
     * it from cachedOrientations.
     */
    public int getDisplayOrientation() {
        int facingCamera = cameraFacing.value;
        int displayOrientation = cachedOrientations[facingCamera];

        if (displayOrientation == -1) {
            // cameraInfo is filled lazily and reused until release nulls it.
            if (cameraInfo == null) {
                cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraFacing.value, cameraInfo);
            }
            Camera.CameraInfo info = cameraInfo;
            int degrees = 0;
            int rotation = ((WindowManager) AppContext2.getSystemService( "window" ))
                    .getDefaultDisplay()
                    .getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            int result;
            // Worked: a front camera with orientation 270 on an unrotated display gives
            // (270+0)%360=270, mirrored to (360-270)%360=90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                // Worked: a back camera with orientation 90 on a display at ROTATION_90 gives
                // (90-90+360)%360=0; adding 360 keeps the value non-negative before the modulo.
                result = (info.orientation - degrees + 360) % 360;
            }

            cachedOrientations[facingCamera] = displayOrientation = result;
        }

        return displayOrientation;
    }

    /**
     * Get a FlashMode supported by the camera.
     *
     * @return a FlashMode supported by the camera
     */
    public FlashMode getFlashMode() {
        // A non-AUTO scene mode wins over flash: flash is forced OFF here, and because
        // applyParameters calls this before getSceneMode, getSceneMode then sees flash OFF and
        // keeps the scene.
        if (sceneMode != SceneMode.AUTO && flashMode != FlashMode.OFF) {
            flashMode = FlashMode.OFF;
        }

        // Returns the first supported flash mode from the current one onward in the fallback list,
        // or null.
        return FlashMode.get((String) findSupportedValue("getSupportedFlashModes", flashMode.value, FlashMode.FALLBACK_LIST));
    }

    /**
     * Find a suitable fps-range for the preview.
     *
     * @return a int[] with the minimum and maximum frames per second (multiplied by 1000), or null
     */
    public int[] getFpsRange() {
        Camera.Parameters cameraParameters = getParameters();

        // The range is chosen once and cached until release; null parameters leave it null.
        if (fpsRange == null && cameraParameters != null) {
            // find a good preview fps range
            if (cameraParameters.getSupportedPreviewFpsRange().size() <= 1) {
                fpsRange = cameraParameters.getSupportedPreviewFpsRange().get(0);
            } else {
                // Ranges are in fps times 1000, so 60000 caps candidates at 60 fps.
                int maxFps = 60000;
                for (int[] range : cameraParameters.getSupportedPreviewFpsRange()) {
                    if (range[0] > maxFps || range[1] > maxFps) {
                        continue;
                    }

                    if (fpsRange == null) {
                        fpsRange = range;
                        continue;
                    }

                    // A candidate replaces the current pick unless both its bounds are no higher.
                    // With [15000,30000] picked, [7000,30000] is skipped while [30000,30000]
                    // replaces it. A candidate with one bound higher and one lower also replaces
                    // it, so the result depends on list order.
                    if (range[0] <= fpsRange[0] && range[1] <= fpsRange[1]) {
                        continue;
                    }

                    fpsRange = range;
                }
            }
        }

        return fpsRange;
    }

    public Camera.Parameters getParameters() {
        // Parameters are fetched from the camera once, then reused and mutated in place; release
        // nulls them so a newly opened camera is queried again. When cameraOkay is false nothing
        // is fetched and the cached value, possibly null, is returned.
        synchronized (this) { // synchronize the same block as the camera; see open
            if (parameters == null) {
                if (CameraParamsHolder.cameraOkay) {
                    Camera camera = CameraParamsHolder.camera;
                    parameters = camera != null ? camera.getParameters() : null;
                }
            }

            return parameters;
        }
    }

    /**
     * This method find the camera picture-size which use the highest pixel-count.
     * Once found, the picture-size is kept until the camera is released.
     */
    public synchronized CameraSize getPictureSize() {
        Camera camera = CameraParamsHolder.cameraOkay ? CameraParamsHolder.camera : null;
        Camera.Parameters cameraParameters = getParameters();

        if (pictureSize == null && camera != null && cameraParameters != null) {
            // find the picture size with the highest resolution
            for (Camera.Size current : cameraParameters.getSupportedPictureSizes()) {
                // Keeps the size with the most pixels, comparing against the stored CameraSize's
                // rotatedHeight times rotatedWidth; ties keep the earlier entry.
                if (pictureSize == null || (current.height * current.width) > (pictureSize.rotatedHeight * pictureSize.rotatedWidth)) {
                    pictureSize = new CameraSize(current, 0);
                }
            }
        }

        return pictureSize;
    }

    /**
     * Get the preview-size with the highest pixel-count that does not exceed the pixel-count of the screen.
     *
     * @return the preview-size or null if it could not be found
     */
    public synchronized CameraSize getPreviewSize() {
        Camera camera = CameraParamsHolder.cameraOkay ? CameraParamsHolder.camera : null;
        final DisplayMetrics dm = AppContext2.getResources().getDisplayMetrics();
        // Screen pixel count is the cap. On a 1080x2340 screen (2,527,200 pixels), 1920x1080
        // (2,073,600) qualifies while 2560x1440 (3,686,400) is skipped.
        int screenPixels = dm.widthPixels * dm.heightPixels;
        Camera.Parameters cameraParameters = getParameters();

        if (previewSize == null && camera != null && cameraParameters != null) {
            for (Camera.Size current : cameraParameters.getSupportedPreviewSizes()) {
                int currentPixels = (current.width * current.height);
                if (screenPixels < currentPixels) {
                    continue;
                }

                if (previewSize == null) {
                    // Sizes are wrapped with session.deviceRotation, so applyParameters must store
                    // that rotation before calling this.
                    previewSize = new CameraSize(current, session.deviceRotation);
                } else {
                    int pixels = previewSize.rotatedHeight * previewSize.rotatedWidth;
                    if (currentPixels > pixels) {
                        previewSize = new CameraSize(current, session.deviceRotation);
                    }
                }
            }
        }
        // Published to the session on every call, including cached hits and null.
        session.currentPreviewSize = previewSize;
        return previewSize;
    }

    public SceneMode getSceneMode() {
        // Mirrors getFlashMode: with a non-AUTO scene and flash on, the scene drops to AUTO here,
        // so which setting yields depends on which getter runs first.
        if (sceneMode != SceneMode.AUTO && flashMode != FlashMode.OFF) {
            sceneMode = SceneMode.AUTO;
        }
        return SceneMode.get((String) findSupportedValue("getSupportedSceneModes", sceneMode.value, SceneMode.FALLBACK_LIST));
    }

    /**
     * Gets the device's supported list by calling the named no-argument getter of
     * Camera.Parameters reflectively. It then walks fallbackValues from defaultValue onward (or
     * from the start when defaultValue is null) and returns the first entry the device supports.
     * Example: fallback [A,B,C], default B, supported [C] skips A, rejects B and returns C.
     * Returns null when the getter fails, its list is empty, defaultValue is absent from the
     * fallback list, or nothing from that point is supported.
     */
    public Object findSupportedValue(String methodName, Object defaultValue, Object[] fallbackValues) {
        Camera.Parameters cameraParameters = getParameters();
        if (cameraParameters != null) {
            List values = null;
            try {
                Method method = cameraParameters.getClass().getMethod(methodName);
                Object result = method.invoke(cameraParameters);
                if (result instanceof List && ((List) result).size() > 0) {
                    values = (List<String>) method.invoke(cameraParameters);
                }
            } catch (SecurityException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }

            if (values != null) {
                boolean findFallback = defaultValue == null;

                for (Object entry : fallbackValues) {
                    // Once defaultValue is met, findFallback stays true so every later entry is
                    // also tried.
                    if (findFallback || entry.equals(defaultValue)) {
                        findFallback = true;

                        if (values.contains(entry)) {
                            return entry;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Open the camera of the configured facing and apply the parameters.
     * If this fails, the camera is released.
     */
    public synchronized void open() {
        // Without cameraOkay the call does nothing, leaving any current camera in place.
        if (!CameraParamsHolder.cameraOkay) {
            return;
        }

        try {
            CameraFacing cameraFacing = session.config.cameraFacing;
            // The camera id comes from the session config's facing, defaulting to 0 when that is
            // null.
            int cameraFacingNumber = cameraFacing != null ? cameraFacing.value : 0;

            if (CameraParamsHolder.camera != null) {
                // stopPreview ends in release, which clears the cached parameters and sizes, so
                // the getParameters call below reads from the newly opened camera.
                stopPreview();
            }

            CameraParamsHolder.camera = Camera.open(cameraFacingNumber);
            parameters = getParameters();
            applyParameters();
        } catch (Exception e) {
            // Any failure while opening or applying leaves no camera held.
            release();
        }
    }

    /**
     * Pushes every setting onto the cached parameters, then onto the camera in one setParameters
     * call; each setting is written only when its getter found a supported value.
     */
    public void applyParameters() {
        synchronized (this) { // synchronize the same block as the camera; see open
            Camera camera = CameraParamsHolder.camera;
            if (camera != null) {
                Camera.Parameters cameraParameters = this.parameters;
                if (cameraParameters != null) {
                    try {
                        cameraParameters.getMaxNumDetectedFaces();

                        FocusMode currentFocusMode = FocusMode.get((String) findSupportedValue("getSupportedFocusModes", focusMode.value, FocusMode.FALLBACK_LIST));
                        if (currentFocusMode != null) {
                            this.parameters.setFocusMode(currentFocusMode.value);
                        }

                        // Flash must be resolved before scene mode; see getFlashMode.
                        FlashMode currentFlashMode = getFlashMode();
                        if (currentFlashMode != null) {
                            this.parameters.setFlashMode(currentFlashMode.value);
                        }

                        SceneMode currentSceneMode = getSceneMode();
                        if (currentSceneMode != null) {
                            this.parameters.setSceneMode(currentSceneMode.value);
                        }

                        WhiteBalance currentWhiteBalance = WhiteBalance.get((String) findSupportedValue("getSupportedWhiteBalance", whiteBalance.value, WhiteBalance.FALLBACK_LIST));
                        if (currentWhiteBalance != null) {
                            this.parameters.setWhiteBalance(currentWhiteBalance.value);
                        }

                        AntiBanding currentAntiBanding = AntiBanding.get((String) findSupportedValue("getSupportedAntibanding", antiBanding.value, AntiBanding.FALLBACK_LIST));
                        if (currentAntiBanding != null) {
                            this.parameters.setAntibanding(currentAntiBanding.value);
                        }

                        // Only JPEG is offered, so the format is JPEG when supported and left
                        // unchanged otherwise.
                        Integer pictureFormat = (Integer) findSupportedValue("getSupportedPictureFormats", ImageFormat.JPEG, new Integer[]{ImageFormat.JPEG});
                        if (pictureFormat != null) {
                            this.parameters.setPictureFormat(pictureFormat);
                        }

                        int[] fpsRange = getFpsRange();
                        if (fpsRange != null) {
                            this.parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                        }

                        CameraSize currentPictureSize = getPictureSize();
                        if (currentPictureSize != null) {
                            this.parameters.setPictureSize(currentPictureSize.width, currentPictureSize.height);
                        }

                        if (cameraInfo == null) {
                            cameraInfo = new Camera.CameraInfo();
                            Camera.getCameraInfo(cameraFacing.value, cameraInfo);
                        }
                        // Rotation is stored before getPreviewSize because that call wraps sizes
                        // with session.deviceRotation. deviceRotation holds the display's Surface
                        // rotation constant, not degrees.
                        session.cameraRotationDegree = (cameraInfo.orientation + 360) % 360;
                        session.deviceRotation = (((WindowManager) AppContext2.getSystemService( "window" )).getDefaultDisplay().getRotation() + 360) % 360;

                        CameraSize currentPreviewSize = getPreviewSize();
                        if (currentPreviewSize != null) {
                            this.parameters.setPreviewSize(currentPreviewSize.width, currentPreviewSize.height);
                        }

                        camera.setDisplayOrientation(0);
                        // Everything above only changed the cached object; this call sends it to
                        // the device. A rejected value throws a RuntimeException, which is caught
                        // below and skips the texture and pending-preview steps.
                        camera.setParameters(this.parameters);
                        Camera cam = CameraParamsHolder.camera;
                        if (cam != null) {
                            cam.enableShutterSound(true);
                        }
                        camera.setPreviewCallback(CameraParamsHolder.previewCallback);

                        /* get current surface for preview */
                        SurfaceTexture texture = this.session.previewOutputSurface;
                        if (texture != null) {
                            try {
                                camera.setPreviewTexture(texture);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }

                        synchronized (this) { // synchronize the same block as the camera; see open
                            // A startPreview that ran before the camera or texture was ready left
                            // previewPending set, and it is retried here. The monitor is already
                            // held, so the nested block just re-enters it.
                            if (previewPending) {
                                previewPending = false;
                                startPreview();
                            }
                        }

                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            }

            // The open listener is notified on the main thread whenever it is set, even when no
            // camera or parameters were available.
            if (this.session.onCameraOpenListener != null) {
                ThreadUtils.runOnMainThread(new CameraTask(session, 0));
            }
        }
    }

    /**
     * Always clears the static camera reference. Caches are cleared and the device released only
     * when a camera was held while cameraOkay was true.
     */
    public synchronized void release() {
        Camera camera = CameraParamsHolder.cameraOkay ? CameraParamsHolder.camera : null;

        CameraParamsHolder.camera = null;
        if (camera != null) {
            previewing = false;
            fpsRange = null;
            cameraInfo = null;
            pictureSize = null;
            previewSize = null;
            parameters = null;

            camera.release();
        }
    }

    public synchronized void startPreview() {
        boolean cameraOkay = CameraParamsHolder.cameraOkay;
        // A missing camera is opened first; open's applyParameters starts the preview only if an
        // earlier call left previewPending set.
        if (cameraOkay && CameraParamsHolder.camera == null) {
            open();
        }
        Camera camera = cameraOkay ? CameraParamsHolder.camera : null;
        // Set before the attempt so that, if the camera or preview texture is not ready,
        // applyParameters starts the preview later; cleared on success.
        previewPending = true;
        /* start preview if it is available */
        if (camera != null && !previewing && this.session.previewOutputSurface != null) {
            try {
                camera.startPreview();
                previewPending = false;
                previewing = true;
            } catch (Exception e) {
                e.printStackTrace();
                // On failure previewPending stays set and a CameraTask is posted to the main
                // thread.
                ThreadUtils.runOnMainThread(new CameraTask(this, 1));
            }
        }
    }

    public synchronized void stopPreview() {
        Camera camera = CameraParamsHolder.cameraOkay ? CameraParamsHolder.camera : null;

        if (camera != null && previewing) {
            try {
                camera.cancelAutoFocus();
            } catch (Exception exception) {
                // Don't care
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }

        // Stopping always releases the camera, even when no preview was running, so a later
        // startPreview reopens it.
        release();
    }
}
