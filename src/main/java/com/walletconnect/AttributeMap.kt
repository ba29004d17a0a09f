/*
 * Builds an attribute map from a list of attribute values, filing each one under an index taken
 * from a shared type registry. The constructor keeps a single-entry map while every index seen so
 * far is the same, and switches to a multi-entry map the first time a different index appears.
 */
package com.walletconnect

class AttributeMap(attr: List<AttributeValue>) : AttributeBase() {

    companion object {
        @JvmField
        val TYPE_REGISTRY = AttributeTypeRegistry()
        @JvmField
        val EMPTY = AttributeMap(listOf())
    }

    init {
        // The cast throws ClassCastException for any other AttributeValue implementation; the
        // index comes from the class alone, not from the attribute's contents.
        fun getTypeIndex(attribute: AttributeValue): Int {
            // Every attribute is registered under the single concrete attribute class
            attribute as DefaultAttributeValue
            val cs = KClassResolver.resolve(DefaultAttributeValue::class.java)
            return TYPE_REGISTRY.getIndex(cs)
        }

        for (attribute in attr) {
            val index = getTypeIndex(attribute)
            when (attributes.size) {
                0 -> {
                    attributes = OneAttributeMap(attribute, index)
                }
                1 -> {
                    val oneMap = attributes as OneAttributeMap
                    val lastIndex = oneMap.index
                    // With the same index, the new attribute replaces the single entry: two
                    // attributes both at index 3 leave only the second.
                    if (lastIndex == index){
                        attributes = OneAttributeMap(attribute, index)
                    } else {
                        val checkedMap = MultiAttributeMap()
                        // attributes must point at the new map before the next write, so that
                        // attributes[index] goes into it.
                        attributes = checkedMap
                        checkedMap[lastIndex] = oneMap.value
                        attributes[index] = attribute
                    }
                }
                else -> {
                    // At least two entries already sit in the multi-entry map set up above, so
                    // each new attribute is written straight into it.
                    attributes[index] = attribute
                }
            }
        }
    }
}
