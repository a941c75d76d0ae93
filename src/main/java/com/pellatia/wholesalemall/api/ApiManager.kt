/*
 * Builds one Retrofit client per server, each with a Gson converter, and gives out a single lazily
 * made ApiManager holding the two typed interfaces. Both base URLs are read from system properties
 * once, when get() is first called, so later changes to those properties are not seen.
 */
package com.pellatia.wholesalemall.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求的入口: ApiManager.get().businessApi / paymentApi
 * 系统属性 wholesalemall.business.url / wholesalemall.payment.url 可以指向别的服务器
 */
class ApiManager private constructor() {
    /**
     * Retrofit rejects a base URL whose path does not end in "/", so an address given in the
     * property must end with one.
     */
    val businessApi: BusinessApi = create(System.getProperty("wholesalemall.business.url", BusinessApi.BASE_URL))
    val paymentApi: PaymentApi = create(System.getProperty("wholesalemall.payment.url", PaymentApi.BASE_URL))

    private inline fun <reified T> create(baseUrl: String): T = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(T::class.java)

    companion object {
        private val instance by lazy { ApiManager() }

        fun get() = instance
    }
}
