/*
 * Names accessors for Jackson. The constructor collects the component names of a record class, and
 * findNameForRegularGetter accepts a method whose name is one of them as it stands. Every other
 * method goes to the inherited rules built on the get and is prefixes.
 */
package com.walletconnect;

import com.fasterxml.jackson.databind.cfg.MapperConfig;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

import java.util.HashSet;

public final class RecordAccessorNamer extends PrefixAccessorNaming {
    public final HashSet recordComponentNames;

    public RecordAccessorNamer(MapperConfig mapperConfig, AnnotatedTypeInfo recordValue) {
        super(mapperConfig, null, "get", "is", null);
        this.recordComponentNames = new HashSet();
        Class clazz = recordValue.rawClass;
        RuntimeException exception = RecordAccessor.loadFailure;
        // A failure saved when RecordAccessor loaded is rethrown here, so every construction fails
        // the same way.
        if (exception != null) {
            throw exception;
        }
        RecordAccessor accessor = RecordAccessor.instance;
        Object[] objects = accessor.getComponents(clazz);
        String[] strings = new String[objects.length];
        for (int i = 0; i < objects.length; i++) {
            try {
                strings[i] = (String) accessor.nameAccessor.invoke(objects[i]);
            } catch (Exception exception1) {
                throw new IllegalArgumentException(String.format("Failed to access name of field #%d (of %d) of Record type %s", new Object[]{Integer.valueOf(i), Integer.valueOf(objects.length), ArrayTypeMatcher.describe(clazz)}), exception1);
            }
        }
        for (int i = 0; i < strings.length; i++)
            this.recordComponentNames.add(strings[i]);
    }

    @Override
    public final String findNameForRegularGetter(AnnotatedMethod method, String name) {
        // For components x and y, a method named x maps straight to property x, while getZ still
        // goes through the prefix rules.
        return this.recordComponentNames.contains(name) ? name : super.findNameForRegularGetter(method, name);
    }
}
