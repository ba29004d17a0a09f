/*
 * Wraps a JavaElement as a SourceFileProvider; toString gives StringHelper's class-name text, then
 * ": ", then the element.
 */
package com.walletconnect

class JavaSourceElement(val javaElement: JavaElement) : SourceFileProvider {

    override fun reportNoSource() {
        SourceConstants.NO_SOURCE_FILE
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        StringHelper.appendClassName(JavaSourceElement::class.java, stringBuilder, ": ")
        stringBuilder.append(javaElement)
        return stringBuilder.toString()
    }
}
