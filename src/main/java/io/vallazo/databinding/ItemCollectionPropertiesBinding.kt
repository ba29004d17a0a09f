/*
 * Inflates one property row and finds its name field, value field and delete icon, returning them
 * together; every caller gets the views through the companion's inflate.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R

/** View binding of layout/item_collection_properties: one name/value row of PropertiesAdapter. */
class ItemCollectionPropertiesBinding(
    val root: LinearLayout,
    val tilPropertyName: TextInputLayout,
    val tietPropertyName: TextInputEditText,
    val tilPropertyValue: TextInputLayout,
    val tietPropertyValue: TextInputEditText,
    val btnDelete: ImageView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCollectionPropertiesBinding {
            // The layout is inflated unattached so that the returned view is the row's own
            // LinearLayout and not the parent. The row is then attached by hand on the next line.
            val root = inflater.inflate(R.layout.item_collection_properties, parent, false) as LinearLayout
            // With a null parent, asking to attach does nothing, and the row is returned detached.
            if (attachToParent) parent?.addView(root)
            // Each lookup is forced with !!, so a layout lacking any of these ids throws here at
            // inflate time rather than at first use.
            return ItemCollectionPropertiesBinding(
                root, root.findViewById<TextInputLayout>(R.id.tilPropertyName)!!, root.findViewById<TextInputEditText>(R.id.tietPropertyName)!!,
                root.findViewById<TextInputLayout>(R.id.tilPropertyValue)!!, root.findViewById<TextInputEditText>(R.id.tietPropertyValue)!!,
                root.findViewById<ImageView>(R.id.btnDelete)!!
            )
        }
    }
}
