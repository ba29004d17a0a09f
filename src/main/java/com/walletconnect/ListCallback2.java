/*
 * Two callbacks: one receives an ArrayList, the other any List.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.List;

public interface ListCallback2 {
    void onItemsAdded(ArrayList arrayList);

    void onItemsRemoved(List list);
}
