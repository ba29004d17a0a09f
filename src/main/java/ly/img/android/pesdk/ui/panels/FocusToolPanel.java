/*
 * Runs the focus tool panel, which has a list of focus modes and a slider. onAttached reads the
 * current mode from FocusSettings and marks the matching option as selected. It also sets the
 * slider to the range 0..1 and hides it when the mode is NO_FOCUS. Moving the slider passes the
 * value to focusSettings.e0 and dispatches a preview event. Choosing an option writes the new mode
 * through c0 and animates the slider in or out. The Q(true, true) call in onAttached is matched by
 * Q(false, true) in onBeforeDetach, so these two hooks must stay paired.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.walletconnect.c03;
import com.walletconnect.ItemClickListener2;
import com.walletconnect.pg;
import com.walletconnect.LayerTypeAnimatorListener;

import io.vallazo.R;

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.DataSourceInterface;
import ly.img.android.pesdk.ui.model.state.UiConfigFocus;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.FocusOption;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class FocusToolPanel extends AbstractToolPanel implements SeekSlider.OnSeekBarChangeListener, ItemClickListener2 {
    public final UiConfigFocus uiConfig;
    public final FocusSettings focusSettings;
    public SeekSlider seekSlider;
    public HorizontalListView optionList;

    @Keep
    public FocusToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);
        // Both models are looked up once in the shared StateHandler and kept for the panel's whole
        // lifetime.
        focusSettings = stateHandler.getSettingsModel(FocusSettings.class);
        uiConfig = stateHandler.getSettingsModel(UiConfigFocus.class);
    }

    @Override
    public final int getLayoutResource() {
        return R.layout.imgly_panel_tool_focus;
    }

    @NonNull
    @Override
    public final Class<?>[] getHistorySettings() {
        // FocusSettings is the only settings class this panel lists for history tracking.
        return new Class[]{
                FocusSettings.class,
        };
    }

    @Override
    public final void onProgressChanged(SeekSlider slider, float newValue) {
        // Runs on every slider movement, not only on release, because onStopTrackingTouch is
        // empty.
        focusSettings.e0(newValue);
        focusSettings.N().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false);
    }

    @Override
    public final void onStopTrackingTouch(SeekSlider slider) {
    }

    @Override
    public final void onAttached(Context context, View panelView) {
        FocusSettings option = focusSettings;
        option.Q(true, true);
        seekSlider = panelView.findViewById(R.id.seekBar);
        // In NO_FOCUS mode the slider starts fully transparent, and pg is posted so it runs on the
        // UI thread after the rest of this attach work.
        if (option.X() == FocusSettings.MODE.NO_FOCUS) {
            seekSlider.setAlpha(0f);
            seekSlider.post(
                    new pg(
                            this, 1
                    )
            );
        }
        seekSlider.setMin(0);
        seekSlider.setMax(1);
        // With min 0, max 1 and 200 steps, each step is 0.005.
        seekSlider.setSteps(200);
        seekSlider.setValue(option.b0());
        seekSlider.setOnSeekBarChangeListener(this);

        optionList = panelView.findViewById(R.id.optionList);
        ly.img.android.pesdk.ui.adapter.DataSourceAdapter focusAdapter = new ly.img.android.pesdk.ui.adapter.DataSourceAdapter();
        // This is an unchecked cast, and the code after it assumes every element is a FocusOption.
        DataSourceArrayList<FocusOption> focusOptions =
                (DataSourceArrayList<FocusOption>) uiConfig.H.b(uiConfig, UiConfigFocus.L[0]);

        FocusOption selected = null;
        // Finds the option whose mode equals the current mode. If none matches, selected stays
        // null; if several match, the last one wins.
        for (FocusOption focusOption : focusOptions) {
            if (focusOption.m() == option.X()) {
                selected = focusOption;
            }
        }

        focusAdapter.x(focusOptions, true);
        focusAdapter.k = this;
        focusAdapter.y(selected);
        optionList.setAdapter(focusAdapter);

        // Passing true adds a 300 ms start delay before the slider animates on first show.
        animateSeekSlider(FocusSettings.MODE.NO_FOCUS != option.X(), true);
    }

    @Override
    public final int onBeforeDetach(View panelView, boolean applied) {
        focusSettings.Q(false, true);
        return super.onBeforeDetach(panelView, applied);
    }

    @Override
    public final void onDetached() {
        // seekSlider is only assigned in onAttached, so it is still null if the panel detaches
        // without having attached.
        if (seekSlider != null) {
            seekSlider.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final void onItemClick(DataSourceInterface newValue) {
        FocusSettings.MODE newFocus = ((FocusOption) newValue).m();
        FocusSettings option = focusSettings;
        option.c0(newFocus);
        // The mode is read back through X() after c0, rather than taken from newFocus, to decide
        // whether the slider shows.
        animateSeekSlider(option.X() != FocusSettings.MODE.NO_FOCUS, false);
    }

    /**
     * Both animations start from the slider's current alpha and translation, so a new call
     * continues smoothly from an interrupted one. Showing moves the slider to offset 0 at full
     * opacity; hiding slides it down by its own height and fades it out, over 300 ms.
     */
    public final void animateSeekSlider(boolean show, boolean firstAnimation) {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(
                        this.seekSlider, "alpha", this.seekSlider.getAlpha(),
                        show ? 1f : 0f
                ),
                ObjectAnimator.ofFloat(
                        this.seekSlider, "translationY", this.seekSlider.getTranslationY(),
                        show ? 0f : this.seekSlider.getHeight()
                )
        );

        if (show) {
            int[] xyPos = new int[2];
            this.seekSlider.getLocationOnScreen(xyPos);
            // Subtracting the current translation gives the slider's resting top. For example,
            // screen y 1800 with a translation of 120 mid-slide gives 1680.
            int pos = (int) (xyPos[1] - this.seekSlider.getTranslationY());
            updateStageOverlapping(pos);
        } else {
            // Passes -1 while the slider is hidden instead of a screen position.
            updateStageOverlapping(-1);
        }

        set.addListener(
                new c03(
                        new View[]{
                                this.seekSlider
                        },
                        2
                )
        );

        if (firstAnimation) {
            set.setStartDelay(300);
        }

        set.setDuration(300);
        set.start();
    }

    @NonNull
    @Override
    public final Animator createExitAnimator(@NonNull View v) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(v, "translationY", 0f, optionList.getHeight())
        );
        set.addListener(new LayerTypeAnimatorListener(v, new View[0]));

        set.setDuration(300);
        return set;
    }

    @NonNull
    @Override
    public final Animator createShowAnimator(@NonNull View v) {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(v, "translationY", optionList.getHeight(), 0f)
        );
        set.addListener(new LayerTypeAnimatorListener(v, new View[0]));

        String state = ((UiStateMenu) getStateHandler().getStateModel(UiStateMenu.class)).getCurrentPanelData().getId();
        // When the current panel id is imgly_tool_focus, the duration is 0 and the panel appears
        // at once; otherwise the animation takes 300 ms.
        set.setDuration("imgly_tool_focus".equals(state) ? 0 : 300);
        return set;
    }
}
