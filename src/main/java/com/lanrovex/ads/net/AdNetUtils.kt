package com.lanrovex.ads.net

import http.HttpClient
import http.HttpClientBuilder
import httputil.TimeoutHelper

import java.util.concurrent.TimeUnit

object AdNetUtils {

    const val CONNECT_TIMEOUT = 8
    const val READ_TIMEOUT = 8
    const val WRITE_TIMEOUT = 8

    private var client: HttpClient? = null

    @JvmStatic
    fun getClient(): HttpClient? {
        if (client == null) {
            val builder = HttpClientBuilder()
            val unit = TimeUnit.SECONDS
            // Each timeout is 8 seconds, converted to 8000 ms. The client is built on the first
            // call and the same instance is returned afterwards.
            builder.connectTimeout = TimeoutHelper.toMillis(CONNECT_TIMEOUT.toLong(), unit)
            builder.readTimeout = TimeoutHelper.toMillis(READ_TIMEOUT.toLong(), unit)
            builder.writeTimeout = TimeoutHelper.toMillis(WRITE_TIMEOUT.toLong(), unit)
            client = HttpClient(builder)
        }
        return client
    }
}
