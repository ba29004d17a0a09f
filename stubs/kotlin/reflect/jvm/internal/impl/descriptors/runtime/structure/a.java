// Stands in for the shrunk build's short name of kotlin-reflect's class utilities (ReflectClassUtilKt), for the member its caller uses (FramePackProvider's annotation lookup); it runs the served library's function.
package kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

public final class a {
    private a() {
    }

    /** a: the class id of klass (reads as getClassId). */
    public static ClassId a(Class<?> klass) {
        return ReflectClassUtilKt.getClassId(klass);
    }
}
