// Stand-in for Orbit MVI's simple-syntax entry point under the short name the decompiled Java collectors call (a.b is intent { }).
package org.orbitmvi.orbit.syntax.simple;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;
import org.orbitmvi.orbit.ContainerHost;

public final class a {
    private a() {
    }

    /**
     * intent { } on the host: launches the transformer (a suspend SimpleSyntax lambda) on the
     * container's scope and returns at once.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Job b(ContainerHost host, Function2 transformer) {
        return SimpleSyntaxExtensionsKt.intent(host, transformer);
    }
}
