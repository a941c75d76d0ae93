/*
 * Retrofit calls, resolved against BASE_URL, that fetch payment parameters for an order or pay it
 * from balance. The Alipay and WeChat requests are GETs that pass orderId plus a type string.
 * payByBalance posts orderId and password as a form body and returns an untyped BaseBean.
 */
package com.pellatia.wholesalemall.api;

import com.pellatia.wholesalemall.bean.AlipayInfo;
import com.pellatia.wholesalemall.bean.BaseBean;
import com.pellatia.wholesalemall.bean.WXPayInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaymentApi {
    String BASE_URL = "https://pay.mall.example/Payment/";

    @GET("aliSpService")
    retrofit2.Call<BaseBean<AlipayInfo>> getAlipayInfo(@Query("orderId") String orderId, @Query("type") String type);
    @GET("wechatPayService")
    retrofit2.Call<BaseBean<WXPayInfo>> getWXPayInfo(@Query("orderId") String orderId, @Query("trade_type") String tradeType);
    @FormUrlEncoded
    @POST("balancePayService")
    retrofit2.Call<BaseBean> payByBalance(@Field("orderId") String orderId, @Field("password") String password);
}
