// Stands in for the shrunk build's short name of the Kotlin standard library's map functions (MapsKt), for the member its caller uses (ModalColorMapping's attribute table).
package kotlin.collections;

import java.util.Map;

import kotlin.Pair;

public final class f {
    private f() {
    }

    /** h: a read-only map of the pairs, in their order; a later pair's key replaces an earlier one's value (reads as mapOf). */
    @SafeVarargs
    public static <K, V> Map<K, V> h(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
