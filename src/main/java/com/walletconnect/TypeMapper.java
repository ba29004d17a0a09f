/*
 * Narrows the return types of TypeMapperBase's mapping methods to DelegateType, ParameterizedKey
 * and AliasType. It also adds mapSubtype, which takes two KotlinType values and returns a
 * SubtypeResult. It supplies no default bodies, so implementers provide every mapping.
 */
package com.walletconnect;

public interface TypeMapper extends TypeMapperBase {
    @Override // com.walletconnect.TypeMapperBase
    DelegateType mapArray(ClassReference kotlinType);

    @Override // com.walletconnect.TypeMapperBase
    DelegateType mapClass(ClassReference kotlinType);

    @Override // com.walletconnect.TypeMapperBase
    DelegateType mapNullable(KotlinType kotlinType, boolean nullable);

    @Override // com.walletconnect.TypeMapperBase
    ParameterizedKey mapPrimitive(KotlinType kotlinType);

    SubtypeResult mapSubtype(KotlinType kotlinType, KotlinType kotlinType2);

    @Override // com.walletconnect.TypeMapperBase
    AliasType mapTypeAlias(KotlinType kotlinType);

    @Override // com.walletconnect.TypeMapperBase
    DelegateType mapTypeParameter(TypeDescriptor typeDescriptor);
}
