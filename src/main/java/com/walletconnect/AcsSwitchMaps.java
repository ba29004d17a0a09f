/*
 * Builds static tables, indexed by enum ordinal, that give each CameraFacing and FlashMode
 * constant a case number for switch statements.
 */
package com.walletconnect;

import ly.img.android.acs.constants.CameraFacing;
import ly.img.android.acs.constants.FlashMode;

// Ordinal lookup tables for switches over CameraFacing and FlashMode.
public abstract class AcsSwitchMaps {
    public static final int[] $SwitchMap$ly$img$android$acs$constants$CameraFacing;
    public static final int[] $SwitchMap$ly$img$android$acs$constants$FlashMode;

    static {
        // Arrays sized by values().length hold every constant, and any constant not assigned below
        // stays 0; FRONT maps to 1, BACK to 2, and AUTO, ON, OFF to 1, 2, 3.
        int[] cameraFacing = new int[CameraFacing.values().length];
        cameraFacing[CameraFacing.FRONT.ordinal()] = 1;
        cameraFacing[CameraFacing.BACK.ordinal()] = 2;
        $SwitchMap$ly$img$android$acs$constants$CameraFacing = cameraFacing;
        int[] flashMode = new int[FlashMode.values().length];
        flashMode[FlashMode.AUTO.ordinal()] = 1;
        flashMode[FlashMode.ON.ordinal()] = 2;
        flashMode[FlashMode.OFF.ordinal()] = 3;
        $SwitchMap$ly$img$android$acs$constants$FlashMode = flashMode;
    }
}
