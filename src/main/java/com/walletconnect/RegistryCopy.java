package com.walletconnect;

import java.util.HashMap;
import java.util.Map;

public final class RegistryCopy {
    public final HashMap providers;
    public final HashMap factories;
    public final HashMap singletons;
    public final HashMap qualifiers;
    /**
     * Each map is copied shallowly. Adding or removing keys here leaves dataValue's maps
     * untouched, but the values are shared.
     */
    public RegistryCopy(DataValue dataValue) {
        this.providers = new HashMap((Map) dataValue.providers);
        this.factories = new HashMap((Map) dataValue.factories);
        this.singletons = new HashMap((Map) dataValue.singletons);
        this.qualifiers = new HashMap((Map) dataValue.qualifiers);
    }
}
