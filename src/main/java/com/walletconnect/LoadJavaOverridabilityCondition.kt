/*
 * Decides whether a function may override a member, and reports only conflicts. It returns
 * INCOMPATIBLE or UNKNOWN and never any other result. Only a non-built-in function whose super is
 * a member descriptor goes through the detailed tests, and only when its name passes b.b or is
 * listed in SpecialMethodNames.names. The record-method check then runs for every pair that was
 * not already found incompatible.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.impl.load.java.b
import kotlin.reflect.jvm.internal.impl.load.java.c
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition

class LoadJavaOverridabilityCondition : OverridabilityCondition {
    override fun getContract(): ExternalOverridabilityCondition.Contract = ExternalOverridabilityCondition.Contract.CONFLICTS_ONLY

    override fun checkOverridability(
        superDescriptor: DeclarationDescriptorHolder,
        subDescriptor: DeclarationDescriptorHolder,
        classDescriptorHolder: ClassDescriptorHolder?
    ): ExternalOverridabilityCondition.Result {
        val applicable = superDescriptor is MemberDescriptor && subDescriptor is FunctionDescriptor && !BuiltInsBase.isBuiltIn(subDescriptor)
        var incompatible = 0
        // The labelled run block lets return@check skip the remaining tests while still reaching
        // the record-method check below.
        run check@{
            if (applicable) {
                val subFunction = subDescriptor as FunctionDescriptor
                val subFunctionName = subFunction.name
                if (!b.b(subFunctionName) && subFunctionName !in SpecialMethodNames.names) return@check
                val javaSuper = c.d(superDescriptor as MemberDescriptor)
                val superIsFunction = superDescriptor is FunctionDescriptor
                val superFunction = if (superIsFunction) superDescriptor as FunctionDescriptor else null
                // The pair is incompatible when the hidden flags of the sub and super functions
                // differ, unless a Java super exists and the sub function is hidden. A super that
                // is not a function and has no Java counterpart is also incompatible.
                if (!(superFunction != null && subFunction.isHidden() == superFunction.isHidden() || javaSuper != null && subFunction.isHidden())) {
                    incompatible = 1
                } else if (classDescriptorHolder is JavaClassDescriptorHolder && subFunction.getSourceDescriptor() == null && javaSuper != null && !c.f(classDescriptorHolder, javaSuper)) {
                    // Signatures are compared only when the Java super is a function, the super is
                    // a function and b.a returns non-null; otherwise the pair is incompatible.
                    if (javaSuper is FunctionDescriptor && superIsFunction && b.a(javaSuper) != null) {
                        val subSignature = KClassUtils.signatureOf(subFunction, 2)
                        val superOriginal = (superDescriptor as FunctionDescriptor).original
                        // The comparison uses the super's original descriptor with the same
                        // argument 2, so any signature difference marks the pair incompatible.
                        incompatible = if (subSignature != KClassUtils.signatureOf(superOriginal, 2)) 1 else 0
                    } else {
                        incompatible = 1
                    }
                }
            }
        }
        if (incompatible == 1) return ExternalOverridabilityCondition.Result.INCOMPATIBLE
        // This runs even when the name test above returned early.
        if (isRecordMethod(superDescriptor, subDescriptor)) {
            return ExternalOverridabilityCondition.Result.INCOMPATIBLE
        }
        return ExternalOverridabilityCondition.Result.UNKNOWN
    }
}
