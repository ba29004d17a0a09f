package com.walletconnect.mergednames

import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.reflect.jvm.internal.impl.load.kotlin.MemberSignature
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable

// The value and constructor forms of two kotlin-reflect names AiAvatarPromptBinding reads (their
// type names are typealiases in AiAvatarPromptBindingAliases.kt; a typealias and a function of one name can't share a
// package, so these stand here and the binding imports them).

// VersionRequirements as a value: kotlin-reflect's VersionRequirementTable companion (the served
// class carries no Kotlin metadata, so the companion is reached as a value).
val VersionRequirements: VersionRequirementTable.Companion = VersionRequirementTable.Companion

// VersionRequirements.EMPTY: the empty table.
val VersionRequirementTable.Companion.EMPTY: VersionRequirementTable
    get() = getEMPTY()

// VersionRequirements(list): a table over the requirements, through the public marker constructor
// the compiler gave the table's private one.
@Suppress("FunctionName")
fun VersionRequirements(requirements: List<ProtoBuf.VersionRequirement>): VersionRequirementTable =
    VersionRequirementTable::class.java
        .getConstructor(List::class.java, DefaultConstructorMarker::class.java)
        .newInstance(requirements, null)

private val memberSignatures: MemberSignature.Companion = MemberSignature.Companion

// MemberSignatureKey(text): kotlin-reflect's MemberSignature of that text (a method signature is its
// name and descriptor joined as they are).
@Suppress("FunctionName")
fun MemberSignatureKey(signature: String): MemberSignature =
    memberSignatures.fromMethodNameAndDesc(signature, "")
