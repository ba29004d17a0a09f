/*
 * Computes a property's JVM string signature once, at construction. With a recorded getter it is
 * the getter's resolved name plus descriptor; otherwise a getter name, an optional visibility
 * suffix, "()" and the field descriptor.
 */
package com.walletconnect

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor

class PropertySignatureImpl constructor(
  val descriptor: PropertyDescriptor,
  val proto: ProtoBuf.Property,
  val signature: JvmProtoBuf.JvmPropertySignature,
  val nameResolver: ResourceLookup,
  val typeTable: AdapterRegistry
) : SignatureBase() {

  override val stringSignature: String

  init {
    var signatureToFindField: FieldSignature? = null

    stringSignature = if (signature.hasGetter()) {
      nameResolver.getString(signature.getter.name) + nameResolver.getString(signature.getter.desc)
    } else {
      // A property with neither a getter nor a readable field signature cannot be described, so
      // construction fails with KotlinReflectionInternalError.
      signatureToFindField = FieldSignatureReader.readFieldSignature(proto, nameResolver, typeTable, true)
        ?: throw KotlinReflectionInternalError("No field signature for property: $descriptor")

      val containingDeclaration = descriptor.containingDeclaration
      val accessorName = AccessorNames.getterName(signatureToFindField.name)
      // Module-wide members of deserialized classes get "$" plus the module name, defaulting to
      // "main" when the class proto has no module extension; file-local members whose source is a
      // named facade class get "$" plus its simple name; all others get no suffix.
      val backingFieldSuffix =
        if (descriptor.visibility == DescriptorVisibilities.MODULE_WIDE &&
          containingDeclaration is DeserializedClassDescriptor
        ) {
          val moduleName = containingDeclaration.classProto
            .getExtensionOrNull(JvmProtoExtensions.classModuleName)
            ?.`let`(nameResolver::getString) ?: "main"
          "\$" + ModuleNameSanitizer.invalidCharacters.replace(moduleName, "_")
        } else if (descriptor.visibility == DescriptorVisibilities.FILE_LOCAL &&
          containingDeclaration is ScopeProvider
        ) {
          val containerSource = (descriptor as PropertyDescriptorImpl).containerSource
          if (containerSource is FacadeClassSource && containerSource.facadeClassName != null) {
            "\$" + containerSource.simpleName().asString()
          } else ""
        } else ""

      accessorName + backingFieldSuffix + "()" + signatureToFindField.desc
    }
  }
}
