// Stands in for part of img.ly's camera SDK, written from its callers (CameraParamsHolder, AutoFocusListener): the view that shows where the camera focuses (FocusRectView is one).
package com.walletconnect;

public interface FocusIndicator {
}
