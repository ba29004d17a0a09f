/*
 * Builds a layout placeholder for a tool panel and, in its constructor, queues a request to
 * inflate the panel's layout resource into itself. The request is taken from the inflater's
 * `b.b()` source, or created when that yields null, and is then filled with the context data, the
 * resource id and this view. Detaching the view from the window lets the panel react first and
 * then drops the panel's references to its views.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.widget.RelativeLayout;

import com.walletconnect.f40;
import com.walletconnect.g40;
import com.walletconnect.h40;
import com.walletconnect.h44;
import com.walletconnect.i44;
import com.walletconnect.nt9;

/**
 * View that enqueues an async inflate request for a tool panel's layout.
 */
public final class AsyncToolPanelView extends RelativeLayout implements h40 {
    public final AbstractToolPanel panel;

    public AsyncToolPanelView(AbstractToolPanel panel, Context context, int resourceId) {
        super(context);
        this.panel = panel;

        Context ctx = getContext();
        // Static read on the activity class; the value itself is unused
        int activityConstant = ly.img.android.pesdk.ui.activity.BaseEditorActivity.R1;
        // The context must implement i44; any other context throws IllegalArgumentException, so
        // this view can only be built inside such a host.
        if (ctx instanceof i44) {
            h44 imgLyContext = ((i44) ctx).f();
            nt9 dataValue = new nt9(imgLyContext);
            f40 imgLyAsyncInflateRequest = (f40) ((g40) dataValue.c).b.b();
            if (imgLyAsyncInflateRequest == null) {
                imgLyAsyncInflateRequest = new f40();
            }
            imgLyAsyncInflateRequest.a = dataValue;
            imgLyAsyncInflateRequest.c = resourceId;
            imgLyAsyncInflateRequest.b = this;
            imgLyAsyncInflateRequest.e = this;

            g40 imgLyAsyncInflater = (g40) dataValue.c;
            // An interruption while enqueuing is wrapped in a RuntimeException, so construction
            // fails rather than returning without the request queued.
            try {
                imgLyAsyncInflater.a.put(imgLyAsyncInflateRequest);
            } catch (InterruptedException e) {
                throw new RuntimeException("Failed to enqueue async inflate request", e);
            }
        } else {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
    }

    public AbstractToolPanel getPanel() {
        return panel;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // panel.onDetached runs while the panel's toolView and parentView are still set; they are
        // cleared only afterwards.
        panel.onDetached();
        panel.toolView = null;
        panel.parentView = null;
    }
}
