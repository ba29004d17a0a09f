/*
 * Drives the color adjustment panel: choosing an option in the tool list sets seekMode, and
 * updateSeekSlider reads the matching value from ColorAdjustmentSettings, rescales it for the
 * slider and animates the slider into or out of view. Slider drags come back through
 * onProgressChanged, which reverses that scaling and writes the value into the settings. Releasing
 * the slider saves local state. onAttached has to run first, because it finds the views and wires
 * the adapters that the other methods use. seekMode is the shared state that links clicks, the
 * slider display and the writes.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.c03;
import com.walletconnect.ItemClickListener2;
import com.walletconnect.pg;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.AdjustOption;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class AdjustmentToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, ItemClickListener2 {

    public final ColorAdjustmentSettings colorSettings;
    public final UiConfigAdjustment uiConfig;
    /**
     * Stays null when the layout has no quickOptionList, and updateHistoryOptions then does
     * nothing.
     */
    public DataSourceArrayList quickOptionItems;

    public HorizontalListView optionList;
    // Modes 2 and 14 keep the slider hidden
    public int seekMode = 2;
    public SeekSlider seekSlider;
    /**
     * Set in onAttached and may be null when the layout has no view with that id.
     */
    public HorizontalListView quickOptionList;
    public ly.img.android.pesdk.ui.adapter.DataSourceAdapter toolAdapter;
    public ly.img.android.pesdk.ui.adapter.DataSourceAdapter optionAdapter;

    @Keep
    public AdjustmentToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        colorSettings = stateHandler.getSettingsModel(ColorAdjustmentSettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigAdjustment.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_adjust;
    }

    @Override
    public final Animator createShowAnimator(View rootView) {
        AnimatorSet animSet = new AnimatorSet();

        // Fades the panel in while sliding it up from a depth equal to the option list's height,
        // so it reads optionList, which onAttached sets.
        animSet.playTogether(
                ObjectAnimator.ofFloat(rootView, View.ALPHA, 0, 1),
                ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, optionList.getHeight(), 0));


        animSet.addListener(new LayerTypeAnimatorListener(rootView, new View[0]));

        // The duration is 0 when the current panel data id is the adjustment tool's own id, so the
        // panel appears at once; otherwise it animates over 300 ms.
        animSet.setDuration(
                "imgly_tool_adjustment".equals(getStateHandler().getStateModel(UiStateMenu.class).getCurrentPanelData().getId()) ?
                        0 : 300
        );
        return animSet;
    }

    @Override
    public final Animator createExitAnimator(View rootImage) {
        AnimatorSet animSet = new AnimatorSet();

        // Mirrors the show animation: fades out and slides down by the option list's height, with
        // a fixed 300 ms duration.
        animSet.playTogether(
                ObjectAnimator.ofFloat(rootImage, View.ALPHA, 1, 0),
                ObjectAnimator.ofFloat(rootImage, View.TRANSLATION_Y, 0, optionList.getHeight())
        );

        animSet.addListener(new LayerTypeAnimatorListener(rootImage, new View[0]));

        animSet.setDuration(300);

        return animSet;
    }

    @Override
    public final void onAttached(Context context, View rootView) {
        optionList = rootView.findViewById(R.id.optionList);
        toolAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
        // updateSeekSlider searches the same uiConfig.z list again to find the slider bounds for
        // the chosen mode.
        DataSourceArrayList adjustOptions = uiConfig.z;
        toolAdapter.x(adjustOptions, true);
        toolAdapter.k = this;
        optionList.setAdapter(toolAdapter);

        quickOptionList = rootView.findViewById(R.id.quickOptionList);
        if (quickOptionList != null) {
            optionAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
            quickOptionItems = uiConfig.A;
            optionAdapter.x(quickOptionItems, true);
            optionAdapter.setItemClickListener(new OptionClickDispatcher(this, 1));
            quickOptionList.setAdapter(optionAdapter);
        }

        seekSlider = rootView.findViewById(R.id.seekBar);
        // The slider starts invisible; updateSeekSlider fades it in only for modes that carry a
        // value.
        seekSlider.setAlpha(0);
        seekSlider.setOnSeekBarChangeListener(this);
        seekSlider.post(new pg(this, 0));

        // Restores a mode chosen earlier. For example, with seekMode 5 the first option whose d is
        // 5 is selected, its index is passed to h0, and the slider is shown for it. If no option
        // matches, nothing is selected and the slider stays hidden.
        if (seekMode != 2 && seekMode != 14) {
            for (int i = 0; i < adjustOptions.size(); i++) {
                AdjustOption option = (AdjustOption) adjustOptions.get(i);
                if (option.d == seekMode) {
                    toolAdapter.y(option);
                    optionList.h0(i);
                    updateSeekSlider();
                    break;
                }
            }
        }
    }

    @Override
    public final void onDetached() {

        // Removing the listener stops slider callbacks from writing into the settings once the
        // panel is detached.
        if (seekSlider != null) {
            seekSlider.setOnSeekBarChangeListener(null);
        }
    }

    /**
     * Sets each ToggleOption's e from the history state: an option with d 1 gets state.M(1), one
     * with d 0 gets state.N(1), and any other gets false. optionAdapter is non-null here whenever
     * items is, because onAttached sets both together.
     */
    public final void updateHistoryOptions(HistoryState state) {
        DataSourceArrayList items = quickOptionItems;
        if (items != null) {
            for (Object item : items) {
                if (item instanceof ToggleOption) {
                    ToggleOption option = (ToggleOption) item;
                    option.e = (option.d == 1 && state.M(1)) || (option.d == 0 && state.N(1));
                    optionAdapter.v(option);
                }
            }
        }
    }

    /**
     * Maps seekMode to a slider value and visibility, takes the slider bounds from the matching
     * option, then animates the slider and the quick option list over 300 ms. Any other mode
     * throws a RuntimeException, so every d value in the option list must be one of these cases.
     */
    public final void updateSeekSlider() {

        final int seekMode = this.seekMode;
        float newValue;
        boolean isOpen;
        switch (seekMode) {
            case 2:
            case 14:
                // Closing the slider counts as a finished edit, so local state is saved before it
                // hides.
                saveLocalState();
                newValue = 0;
                isOpen = false;
                break;
            case 3:
                seekSlider.setSnapValue(0F);
                // If O() returns 0.6, newValue is -0.4 and is scaled to -0.8; if it returns 1.5,
                // the slider shows 0.5. onProgressChanged reverses this: -0.8 becomes -0.4 + 1 =
                // 0.6.
                newValue = colorSettings.O() - 1;
                // Values below the neutral point are stored at half scale
                if (newValue <= 0) {
                    newValue /= 0.5F;
                }
                isOpen = true;
                break;
            case 4:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.L();
                isOpen = true;
                break;
            case 5:
                seekSlider.setSnapValue(0F);
                // A stored 1.2 shows as 0.6 on the slider, and onProgressChanged doubles positive
                // slider values back.
                newValue = colorSettings.M();
                // Values above zero are stored at double scale
                if (newValue > 0) {
                    newValue /= 2F;
                }
                isOpen = true;
                break;
            case 6:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.Q();
                isOpen = true;
                break;
            case 7:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.K();
                isOpen = true;
                break;
            case 8:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.T();
                isOpen = true;
                break;
            case 9:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.P();
                isOpen = true;
                break;
            case 10:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.N();
                isOpen = true;
                break;
            case 11:
                seekSlider.setSnapValue(0F);
                // Halved here and doubled in onProgressChanged, so a stored 0.8 shows as 0.4.
                newValue = colorSettings.R() / 2F;
                isOpen = true;
                break;
            case 12:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.H();
                isOpen = true;
                break;
            case 13:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.U();
                isOpen = true;
                break;
            case 15:
                seekSlider.setSnapValue(0F);
                newValue = colorSettings.S();
                isOpen = true;
                break;
            default:
                throw new RuntimeException("Unsupported SeekMode " + this.seekMode);
        }

        // The percentage is captured before the bounds change and reapplied afterwards, so the
        // slider keeps its relative position while min and max are replaced.
        final float percentageProgress = seekSlider.getPercentageProgress();
        AdjustOption option = null;
        for (Object item : uiConfig.z) {
            AdjustOption candidate = (AdjustOption) item;
            if (candidate.d == this.seekMode) {
                option = candidate;
                break;
            }
        }

        seekSlider.setSteps(1024);

        // Falls back to the range -1 to 1 when no option matches seekMode, or when its e is not
        // below its k, for example e = 1 and k = 1.
        if (option == null) {
            seekSlider.setMin(-1F);
            seekSlider.setMax(1F);
        } else {
            float min = option.e;
            float max = option.k;
            if (min < max) {
                seekSlider.setMin(min);
                seekSlider.setMax(max);
            } else {
                seekSlider.setMin(-1F);
                seekSlider.setMax(1F);
            }
        }


        seekSlider.setPercentageProgress(percentageProgress);
        AnimatorSet animatorSet = new AnimatorSet();
        // ObjectAnimator drives the "value" property through the slider's setValue, moving it from
        // the current value to newValue. Alpha moves to 1 or 0, the slider drops by its own height
        // when closing, and the quick option list drops by that height when opening.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(seekSlider,
                        "value",
                        seekSlider.getValue(),
                        newValue),
                ObjectAnimator.ofFloat(seekSlider,
                        View.ALPHA,
                        seekSlider.getAlpha(),
                        (isOpen ? 1F : 0)),
                ObjectAnimator.ofFloat(seekSlider,
                        View.TRANSLATION_Y,
                        seekSlider.getTranslationY(),
                        (isOpen ? 0 : seekSlider.getHeight())),
                ObjectAnimator.ofFloat(quickOptionList,
                        View.TRANSLATION_Y,
                        seekSlider.getTranslationY(),
                        (isOpen ? seekSlider.getHeight() : 0))
        );

        // The overlap is the slider's on-screen top minus its current translation, which is where
        // it sits when fully shown; -1 is passed when the slider closes.
        if (isOpen) {
            final int[] location = new int[2];
            seekSlider.getLocationOnScreen(location);

            updateStageOverlapping((int) (location[1] - seekSlider.getTranslationY()));
        } else {
            updateStageOverlapping(-1);
        }

        animatorSet.addListener(new c03(new View[]{seekSlider}, 2));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(300);

        animatorSet.start();
    }

    @Override
    public final void onProgressChanged(SeekSlider seekSlider, float v) {
        // Writes slider value v into the settings using the inverse of the scaling in
        // updateSeekSlider; modes 2 and 14 and any unknown mode write nothing.
        switch (seekMode) {
            case 3:
                // For example, v = 0.4 stores 1.4, and v = -0.6 stores 1 + (-0.3) = 0.7.
                colorSettings.H.e(colorSettings, ColorAdjustmentSettings.L1[0], (v > 0 ? v : v * 0.5F) + 1);
                break;
            case 4:
                colorSettings.S.e(colorSettings, ColorAdjustmentSettings.L1[4], v);
                break;
            case 5:
                colorSettings.Y.e(colorSettings, ColorAdjustmentSettings.L1[6], v > 0 ? v * 2 : v);
                break;
            case 6:
                colorSettings.v1.e(colorSettings, ColorAdjustmentSettings.L1[9], v);
                break;
            case 7:
                colorSettings.J1.e(colorSettings, ColorAdjustmentSettings.L1[10], v);
                break;
            case 8:
                colorSettings.K1.e(colorSettings, ColorAdjustmentSettings.L1[11], v);
                break;
            case 9:
                colorSettings.Z.e(colorSettings, ColorAdjustmentSettings.L1[7], v);
                break;
            case 10:
                colorSettings.X.e(colorSettings, ColorAdjustmentSettings.L1[5], v);
                break;
            case 11:
                // v = 0.3 stores 0.6, matching the halving applied on read.
                colorSettings.Q.e(colorSettings, ColorAdjustmentSettings.L1[3], v * 2.0F);
                break;
            case 12:
                colorSettings.L.e(colorSettings, ColorAdjustmentSettings.L1[1], v);
                break;
            case 13:
                colorSettings.M.e(colorSettings, ColorAdjustmentSettings.L1[2], v);
                break;
            case 15:
                colorSettings.b1.e(colorSettings, ColorAdjustmentSettings.L1[8], v);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekSlider seekSlider) {
        // Local state is saved once per drag, when the touch ends, not on every progress change.
        saveLocalState();
    }

    @Override
    public final Class[] getHistorySettings() {
        return new Class[]{ColorAdjustmentSettings.class};
    }

    @Override
    public final void onItemClick(DataSourceInterface item) {

        AdjustOption option = (AdjustOption) item;
        // Mode 14 calls colorSettings.V() and clears the selection first. seekMode then becomes
        // 14, or 2 if it was already 14, and either value hides the slider.
        if (option.d == 14) {
            colorSettings.V();
            toolAdapter.y(null);
        }

        // Clicking the active mode's option toggles it off. With seekMode 5, clicking the option
        // with d = 5 sets seekMode to 2, clears the selection and hides the slider; clicking the
        // option with d = 7 switches to mode 7 and shows its value.
        boolean isSameMode = seekMode == option.d;

        seekMode = isSameMode ? 2 : option.d;

        if (isSameMode) {
            toolAdapter.y(null);
        }

        this.updateSeekSlider();
    }

}
