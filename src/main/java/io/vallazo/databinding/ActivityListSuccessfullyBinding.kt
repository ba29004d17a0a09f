/*
 * Binds the listing success layout. inflate creates it unattached with a LinearLayout root, and
 * the three child views are fetched by id once at construction; each fetch throws
 * NullPointerException if its id is absent.
 */
package io.vallazo.databinding

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import io.vallazo.R

/** View binding of layout/activity_list_successfully. */
class ActivityListSuccessfullyBinding private constructor(val root: LinearLayout) {
    val ivListedItem: ImageView = root.findViewById<ImageView>(R.id.ivListedItem)!!
    /**
     * tvTitle and btnDone are looked up under tvListSuccessTitle and btnListSuccessDone.
     */
    val tvTitle: TextView = root.findViewById<TextView>(R.id.tvListSuccessTitle)!!
    val btnDone: MaterialButton = root.findViewById<MaterialButton>(R.id.btnListSuccessDone)!!

    companion object {
        fun inflate(inflater: LayoutInflater): ActivityListSuccessfullyBinding =
            ActivityListSuccessfullyBinding(inflater.inflate(R.layout.activity_list_successfully, null, false) as LinearLayout)
    }
}
