// Stand-in for kotlin-reflect's createClassicTypeCheckerState with its defaults (ClassicTypeCheckerState.kt), under the short name its callers import.
package kotlin.reflect.jvm.internal.impl.types.checker;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

public final class d {
    private d() {
    }

    /**
     * The mask marks the arguments left at their defaults: 2 the stub-type flag (true), 8 the preparator and 16
     * the refiner (both the library's Default).
     */
    public static TypeCheckerState m(boolean isErrorTypeEqualsToAnything, boolean isStubTypeEqualsToAnything,
            TypeSystemContext typeSystemContext, KotlinTypePreparator kotlinTypePreparator,
            KotlinTypeRefiner kotlinTypeRefiner, int mask) {
        return ClassicTypeCheckerStateKt.createClassicTypeCheckerState(
                isErrorTypeEqualsToAnything,
                (mask & 2) != 0 || isStubTypeEqualsToAnything,
                typeSystemContext,
                (mask & 8) != 0 || kotlinTypePreparator == null ? KotlinTypePreparator.Default.INSTANCE : kotlinTypePreparator,
                (mask & 16) != 0 || kotlinTypeRefiner == null ? KotlinTypeRefiner.Default.INSTANCE : kotlinTypeRefiner);
    }
}
