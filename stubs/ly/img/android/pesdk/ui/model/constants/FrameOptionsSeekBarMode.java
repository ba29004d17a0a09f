// Stands in for part of img.ly's editor SDK, written from its caller (FrameOptionToolPanel): what the frame option panel's slider edits.
package ly.img.android.pesdk.ui.model.constants;

/**
 * The slider's modes: none (hidden), the frame's width (its scale) and its opacity. id is the
 * option that opens the mode; min and max are the slider's range in it. The width range keeps a
 * frame's own scale (1 for most assets) in the middle of the slider.
 */
public enum FrameOptionsSeekBarMode {
    NONE(-1, 0f, 1f),
    WIDTH(3, 0f, 2f),
    OPACITY(4, 0f, 1f);

    public final int id;
    public final float min;
    public final float max;

    FrameOptionsSeekBarMode(int id, float min, float max) {
        this.id = id;
        this.min = min;
        this.max = max;
    }
}
