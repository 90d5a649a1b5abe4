/*
 * Answers whether the device is online by asking the connectivity service for its active network;
 * with none, the info is null and the answer is false.
 */
package com.daltevo.downloadtktok.util

import android.content.Context
import android.net.ConnectivityManager

class Utils {
    companion object {
        /**
         * True when the device has an active, connected network.
         */
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
    }
}
