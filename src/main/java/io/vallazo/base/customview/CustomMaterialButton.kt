/*
 * A MaterialButton subclass that only forwards the context-and-attributes constructor and adds no
 * behaviour.
 */
package io.vallazo.base.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

@SuppressLint("ViewConstructor")
class CustomMaterialButton(context: Context, attrs: AttributeSet?) :
        MaterialButton(context, attrs)
