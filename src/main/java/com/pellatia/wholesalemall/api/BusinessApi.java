/*
 * Retrofit endpoint definitions whose relative paths resolve against BASE_URL, each returning a
 * Call that wraps a BaseBean. SplashActivity queues getAppConfig at startup; the order and
 * protocol calls send their query values as given.
 */
package com.pellatia.wholesalemall.api;

import com.pellatia.wholesalemall.bean.AppConfigBean;
import com.pellatia.wholesalemall.bean.AppProtocolBean;
import com.pellatia.wholesalemall.bean.BaseBean;
import com.pellatia.wholesalemall.bean.OrderBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BusinessApi {
    String BASE_URL = "https://mall.example/gsm_mg/";

    @GET("systemConfig_config.action")
    retrofit2.Call<BaseBean<AppConfigBean>> getAppConfig();

    @GET("order_get.action")
    retrofit2.Call<BaseBean<OrderBean>> getOrderDetail(@Query("orderId") String orderId);

    @GET("systemConfig_protocol.action")
    retrofit2.Call<BaseBean<AppProtocolBean>> getAppProtocol(@Query("type") int protocolType);
}
