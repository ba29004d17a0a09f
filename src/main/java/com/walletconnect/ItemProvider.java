/*
 * Contract for supplying items per FrameMetadata, checking availability and resetting.
 */
package com.walletconnect;

import java.util.ArrayList;

public interface ItemProvider {
    boolean hasItems();

    ArrayList getItems(FrameMetadata frameMetadata);

    void reset();
}
