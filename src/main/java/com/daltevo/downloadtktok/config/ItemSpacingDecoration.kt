package com.daltevo.downloadtktok.config

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Adds spacing pixels on every side of each item.
 */
class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
