/*
 * Builds a reflection class descriptor for the coroutines continuation interface once, at class
 * load. It places an abstract public interface in an empty package fragment of the built-in module
 * and attaches one type parameter T with in variance. It then builds the type constructor from the
 * type parameters, supertypes and storage, and runs the initialise step over an empty set of
 * functions. The type constructor must come after the type parameter list is assigned, since it
 * takes that list.
 */
package com.walletconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class InterfaceDescriptors {

    public static final MutableClassModel INTERFACE_DESCRIPTOR;

    static {
        BuiltInModule module = BuiltInModule.INSTANCE;
        ModuleModel moduleDescriptor = BuiltInModule.DESCRIPTOR;
        FqName packageName = ReflectNames.COROUTINES_PACKAGE;
        EmptyPackageFragment fragment = new EmptyPackageFragment(moduleDescriptor, packageName, 1);
        ClassKind kind = ClassKind.INTERFACE;
        Name name = ReflectNames.CONTINUATION_INTERFACE.shortName();
        SourceElement noSource = SourceElements.NO_SOURCE;
        MutableClassModel descriptor = new MutableClassModel(fragment, kind, name, noSource);
        Modality modality = Modality.ABSTRACT;
        // Modality.ABSTRACT is an enum constant and never null, so this reporting branch does not
        // run.
        if (modality == null) {
            MutableClassModel.reportNull(6);
            throw null;
        }
        descriptor.modality = modality;
        VisibilityValue visibility = VisibilityValues.PUBLIC;
        if (visibility == null) {
            MutableClassModel.reportNull(9);
            throw null;
        }
        descriptor.visibility = visibility;
        // T is created at index 0 with in variance and a default bound.
        List wrapSingle = ListUtils.wrapSingle(TypeParameterModel.createWithDefaultBound(descriptor, Variance.IN_VARIANCE, Name.identifier("T"), 0, noSource));
        if (wrapSingle == null) {
            MutableClassModel.reportNull(14);
            throw null;
        }
        // Type parameters may be set only once; a second assignment throws IllegalStateException.
        if (descriptor.typeParameters != null) {
            throw new IllegalStateException("Type parameters are already set for " + descriptor.getName());
        }
        ArrayList typeParameters = descriptor.typeParameters = new ArrayList<>(wrapSingle);
        ArrayList supertypes = descriptor.supertypes;
        StorageHandle storage = descriptor.storage;
        descriptor.typeConstructor = new ClassTypeConstructor(descriptor, typeParameters, supertypes, storage);
        Set emptySet = Collections.emptySet();
        if (emptySet == null) {
            MutableClassModel.reportNull(13);
            throw null;
        }
        // The set is empty, so no function is initialised with the default type.
        for (FunctionDescriptor function : (Set<FunctionDescriptor>) emptySet) {
            ((AbstractFunctionModel) function).initialize(descriptor.getDefaultType());
        }
        INTERFACE_DESCRIPTOR = descriptor;
    }
}
