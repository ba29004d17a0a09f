/*
 * Builds a declaration-kind descriptor in the given owner. Modality and visibility come from
 * casting getterMethod to GetterInfo, and source from casting it to GetterSource, so a mismatched
 * MemberMethod throws ClassCastException. The name comes from overriddenProperty, and whether a
 * setter exists is passed on.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

public class PropertyGetterDescriptorImpl(
    ownerDescriptor: ClassDescriptorHolder,
    getterMethod: MemberMethod,
    setter: MemberMethod?,
    overriddenProperty: PropertyDescriptor
) : CallableMemberDescriptorImpl(
    ownerDescriptor,
    AiAvatarPromptBinding.EMPTY,
    (getterMethod as GetterInfo).modality,
    (getterMethod as GetterInfo).visibility,
    setter != null,
    overriddenProperty.name,
    (getterMethod as GetterSource).source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
