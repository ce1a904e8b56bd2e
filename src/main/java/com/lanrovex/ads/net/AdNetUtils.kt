/*
 * Lazily builds one shared OkHttpClient with 8-second connect, read and write timeouts, then hands
 * that same instance to every later caller.
 */
package com.lanrovex.ads.net

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

object AdNetUtils {

    const val CONNECT_TIMEOUT = 8
    const val READ_TIMEOUT = 8
    const val WRITE_TIMEOUT = 8

    private var client: OkHttpClient? = null

    @JvmStatic
    fun getClient(): OkHttpClient? {
        if (client == null) {
            val builder = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            builder.connectTimeout(CONNECT_TIMEOUT.toLong(), unit)
            builder.readTimeout(READ_TIMEOUT.toLong(), unit)
            builder.writeTimeout(WRITE_TIMEOUT.toLong(), unit)
            client = builder.build()
        }
        return client
    }
}
