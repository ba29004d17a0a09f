/*
 * Runnable task for a TrimSlider picked by kind: 0 calls invalidate on the slider, and any other
 * kind calls slider.r().
 */
package com.walletconnect;

import ly.img.android.pesdk.ui.widgets.TrimSlider;

public final class TrimSliderTask extends AsyncTaskBase {


	public final int kind;
	public final TrimSlider slider;


	public TrimSliderTask(TrimSlider slider, int kind) {
		this.kind = kind;
		this.slider = slider;
	}


	@Override
	public final void run() {
		
		int kind = this.kind;
		
		TrimSlider slider = this.slider;
		
		switch (kind) {
		
			case 0:
				slider.invalidate();
				return;
		}
		
		slider.r();
	}
}
