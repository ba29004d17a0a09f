// Stands in for the shrunk build's short name of the Kotlin standard library's collection functions (CollectionsKt), for the members its callers use.
package kotlin.collections;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class e {
    private e() {
    }

    /** g0: the elements of iterable sorted with comparator, as a new list (reads as sortedWith). */
    public static <T> List<T> g0(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** m0: the elements of iterable as a new list (reads as toList). */
    public static <T> List<T> m0(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Y: collection followed by element, as a new list (reads as plus(collection, element)). */
    public static <T> List<T> Y(T element, Collection<? extends T> collection) {
        return CollectionsKt.plus(collection, element);
    }
}
