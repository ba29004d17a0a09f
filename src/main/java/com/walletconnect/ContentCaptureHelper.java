/*
 * Static helpers that forward content-capture work to a ContentCaptureSession. They create
 * autofill ids and view structures for real or virtual views, and report views that appear, change
 * text or disappear. Each method only delegates, and createViewStructure goes through ViewUtils
 * instead of calling the session.
 */
package com.walletconnect;

import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

public abstract class ContentCaptureHelper {
	/**
	 * virtualId names a child under hostId, and the session builds the resulting id.
	 */
	public static AutofillId newAutofillId(ContentCaptureSession contentCaptureSession, AutofillId hostId, long virtualId) {
		return contentCaptureSession.newAutofillId(hostId, virtualId);
	}

	public static ViewStructure createViewStructure(ContentCaptureSession contentCaptureSession, View view) {
		return ViewUtils.newViewStructure(view, contentCaptureSession);
	}

	public static ViewStructure newVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
		return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
	}

	public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure structure) {
		contentCaptureSession.notifyViewAppeared(structure);
	}

	public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence text) {
		contentCaptureSession.notifyViewTextChanged(autofillId, text);
	}

	public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId hostId, long[] virtualIds) {
		contentCaptureSession.notifyViewsDisappeared(hostId, virtualIds);
	}
}
