// Stands in for Compose foundation-layout's Spacer file under the short name the Web3Modal root calls (g.a): the compiled Spacer composable.
package androidx.compose.foundation.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class g {
    private g() {
    }

    /** Spacer(modifier), called with the composer and changed bits of the calling composable. */
    public static void a(Modifier modifier, Composer composer, int changed) {
        SpacerKt.Spacer(modifier, composer, changed);
    }
}
