/*
 * Long-click handler that returns true, consuming every long press.
 */
package com.daltevo.downloadtktok

import android.view.View

object ConsumingLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return true
    }
}
