/*
 * Dialog fragment that shows a title and message taken from a JSON string in its arguments, with a
 * button that finishes the host activity. onCreate stores the raw string, and onViewCreated parses
 * it and fills the views.
 */
package com.walletconnect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import org.json.JSONObject

class ForceUpdateDialogFragment : BaseDialogFragment() {

    var updateData = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments; a missing key
        // leaves the empty string.
        updateData = requireArguments().getString("update_data", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_dialog_force_update, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty or malformed string makes JSONObject throw, and getString throws when title or
        // message is absent.
        val jsonObject = JSONObject(updateData)
        val title = jsonObject.getString("title")
        val message = jsonObject.getString("message")

        view.apply {

            findViewById<TextView>(R.id.ivForceUpdateTitle)!!.text = title
            findViewById<TextView>(R.id.ivForceUpdateSubtitle)!!.text = message

            findViewById<CustomMaterialButton>(R.id.tvForceUpdate)!!.apply {
                setOnClickListener {
                    requireActivity().finish()
                }
            }
        }
    }


    companion object {
        const val DEFAULT_CODE = 0
    }
}
