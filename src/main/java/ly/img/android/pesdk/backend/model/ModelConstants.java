package ly.img.android.pesdk.backend.model;

import static ly.img.android.pesdk.backend.model.EditorSDKResultExtra.EditorSDKResult$Extra;

public abstract class ModelConstants {

    public static final int DEFAULT_INDEX = 0;

    /** Reading it loads this class, and with it the result extras below. */
    public static final Object initMarker = new Object();

    static {
        // Calling name() on these constants forces EditorSDKResult$Extra to load together with
        // this class. The results are discarded.
        EditorSDKResult$Extra.SETTINGS_LIST.name();
        EditorSDKResult$Extra.SOURCE_URI.name();
        EditorSDKResult$Extra.RESULT_URI.name();
    }
}
