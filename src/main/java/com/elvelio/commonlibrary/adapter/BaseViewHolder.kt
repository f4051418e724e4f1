/*
 * Holds a row view and finds its children by id.
 */
package com.elvelio.commonlibrary.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of RecyclerViewAdapter.MyViewHolder: findViewById(id) gives the row's View,
 * findViewById<X>(id) the same view as an X (callers use both forms).
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun findViewById(id: Int): View = itemView.findViewById(id)

    /**
     * Both overloads erase to the same JVM signature, so Java sees this one as findTypedViewById,
     * and plain findViewById returns View.
     */
    @JvmName("findTypedViewById")
    fun <V : View> findViewById(id: Int): V = itemView.findViewById(id)
}
