/*
 * Composable lambda taking a composer and change mask; unless the skip check returns early, it
 * makes one call to g.a with t.n applied to qw5.c and 200f.
 */
package com.walletconnect.web3.modal.ui.components.internal.root

import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.t
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d
import com.walletconnect.qw5
import kotlin.jvm.internal.Lambda

@Suppress("MagicNumber")
internal object Web3ModalRootLambda1 : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // Skip when nothing changed since the last composition.
        if ((changed and 0xb) == 2) {
            // Requires the composer to be a d; any other non-null Composer makes this cast throw.
            val composerImpl = composer as d
            if (composerImpl.B()) {
                composerImpl.W()
                return
            }
        }
        // Reached when the masked bits differ from 2 or B() returns false.
        g.a(t.n(qw5.c, 200f), composer, 6)
    }
}
