/*
 * Runs one of two tasks on the CodeScanner it holds, chosen by mode. Mode 0 is a repeating
 * autofocus tick. It clears the scheduled flag, and when the scanner is in SAFE mode with
 * autofocus supported, preview active, camera opened and focus allowed, it either issues a fresh
 * autoFocus or counts one more waiting round. It then schedules the next tick. Any other mode
 * removes the surface callback and turns autofocus off, but only while autofocus is supported and
 * preview is active.
 */
package com.walletconnect;

import android.hardware.Camera;

import com.budiyev.android.codescanner.AutoFocusMode;

public final class AutoFocusRunnable implements Runnable {
    public final CodeScanner owner;
    public int mode;


    public AutoFocusRunnable(final CodeScanner scanner, int mode) {
        this.mode = mode;
        owner = scanner;
    }

    public AutoFocusRunnable(final CodeScanner scanner, int mode, int x) {
        // The third argument is ignored, and any mode other than 1 becomes 0; for example, mode 7
        // runs the focus tick.
        this(scanner, mode != 1 ? 0 : 1);
    }

    @Override
    public final void run() {

        switch (this.mode) {
            case 0:
                CodeScanner config = this.owner;
                config.autoFocusScheduled = false;
                if (config.autoFocusMode == AutoFocusMode.SAFE) {
                    CodeScanner config2 = this.owner;
                    if (config2.autoFocusSupported && config2.previewActive) {
                        CameraWrapper camera = config2.camera;
                        if (camera != null && camera.opened && config2.focusAllowed) {
                            // Focus is re-requested when none is pending, or when a pending
                            // request has waited two rounds. For example, the retry count goes 0
                            // to 1 to 2, and at 2 it cancels and requests again.
                            if (!config2.focusRequested || config2.focusRetryCount >= 2) {
                                try {
                                    Camera hardwareCamera = camera.camera;
                                    hardwareCamera.cancelAutoFocus();
                                    hardwareCamera.autoFocus(config2.autoFocusCallback);
                                    config2.focusRetryCount = 0;
                                    config2.focusRequested = true;
                                } catch (Exception unused) {
                                    // A camera failure leaves focusRequested false, so the next
                                    // tick tries a fresh request.
                                    config2.focusRequested = false;
                                }
                            } else {
                                config2.focusRetryCount++;
                            }
                            // This tick cleared autoFocusScheduled at its start, so rescheduling
                            // here keeps the loop alive.
                            config2.scheduleAutoFocus();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                CodeScanner scanner = this.owner;
                if (scanner.autoFocusSupported && scanner.previewActive) {
                    scanner.surfaceHolder.removeCallback(scanner.surfaceCallback);
                    scanner.setAutoFocusActive(false);
                    return;
                }
                return;
        }
    }
}
