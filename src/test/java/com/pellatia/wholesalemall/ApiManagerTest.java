/*
 * Runs the real ApiManager interfaces against MallTestSupport's mock server. Each test first
 * registers the exact path-and-query answers it expects, then calls endpoints synchronously with
 * execute() and checks the parsed envelope. A request that matches no key gets 404. For that
 * status Retrofit's body() is null, so a wrong path or query fails with a NullPointerException,
 * not an assertion message.
 */
package com.pellatia.wholesalemall;

import static com.pellatia.wholesalemall.MallTestSupport.answer;
import static com.pellatia.wholesalemall.MallTestSupport.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellatia.wholesalemall.api.ApiManager;
import com.pellatia.wholesalemall.api.BusinessApi;
import com.pellatia.wholesalemall.api.PaymentApi;
import com.pellatia.wholesalemall.bean.AppProductOrderList;
import com.pellatia.wholesalemall.bean.AppProtocolBean;
import com.pellatia.wholesalemall.bean.BaseBean;
import com.pellatia.wholesalemall.bean.OrderBean;

import org.junit.Test;

import java.util.Map;

public class ApiManagerTest {
    /**
     * Shared failure envelope: HTTP 200 but status 1 and no data, so isSuccess is false while the
     * HTTP call itself succeeds.
     */
    private static final okhttp3.mockwebserver.MockResponse UNKNOWN = json("{\"status\":1,\"message\":\"没有该订单\"}");

    @Test
    public void orderDetailHasItsProductLinesAndAnUnknownOrderFails() throws Exception {
        // The keys are compared with RecordedRequest.getPath, which includes the query. This
        // therefore also checks that getOrderDetail sends orderId as a query parameter of
        // order_get.action.
        answer(Map.of("/gsm_mg/order_get.action?orderId=1001", json("{\"status\":0,\"message\":\"成功\",\"data\":{\"id\":\"1001\","
                        + "\"appProductOrderList\":[{\"orderId\":\"1001\",\"productName\":\"绿茶\",\"amout\":2,\"price\":9.5}]}}"),
                "/gsm_mg/order_get.action?orderId=9", UNKNOWN));
        // answer() has already started the server and set the URL properties. That must happen
        // before the first ApiManager.get(), because the singleton reads the addresses only once.
        BusinessApi api = ApiManager.Companion.get().getBusinessApi();
        BaseBean<OrderBean> order = api.getOrderDetail("1001").execute().body();
        assertTrue(order.isSuccess());
        assertEquals("1001", order.getData().getId());
        AppProductOrderList item = order.getData().getAppProductOrderList().get(0);
        assertEquals("绿茶", item.getProductName());
        // A delta of 0 demands an exact match, which holds because 9.5 is exactly representable as
        // a double.
        assertEquals(9.5, item.getPrice(), 0);
        // Order 9 gets UNKNOWN, so the call returns a body whose status 1 makes isSuccess false.
        assertFalse(api.getOrderDetail("9").execute().body().isSuccess());
    }

    @Test
    public void protocolOfItsType() throws Exception {
        answer(Map.of("/gsm_mg/systemConfig_protocol.action?type=2", json("{\"status\":0,\"message\":\"成功\","
                + "\"data\":{\"id\":\"p2\",\"type\":2,\"content\":\"用户协议\"}}")));
        // The int argument 2 must come out as "type=2" in the query for the registered key to
        // match.
        AppProtocolBean protocol = ApiManager.Companion.get().getBusinessApi().getAppProtocol(2).execute().body().getData();
        assertEquals(2, protocol.type);
        assertEquals("用户协议", protocol.content);
    }

    @Test
    public void payRequestsForAnOrderAndBalancePayUnpaid() throws Exception {
        // These paths start with /Payment/, not /gsm_mg/, because PaymentApi is built on the
        // separate payment base URL.
        answer(Map.of("/Payment/aliSpService?orderId=1001&type=app", json("{\"status\":0,\"message\":\"成功\","
                        + "\"data\":{\"orderString\":\"out_trade_no=1001&total_amount=19.00\"}}"),
                "/Payment/wechatPayService?orderId=1001&trade_type=APP", json("{\"status\":0,\"message\":\"成功\","
                        + "\"data\":{\"appid\":\"wx1\",\"prepayid\":\"wx1001\"}}"),
                "/Payment/aliSpService?orderId=9&type=app", UNKNOWN,
                "/Payment/balancePayService", json("{\"status\":1,\"message\":\"未支付\"}")));
        PaymentApi api = ApiManager.Companion.get().getPaymentApi();
        // The exact comparison shows the orderString reaches the caller unchanged, including its &
        // and = characters.
        assertEquals("out_trade_no=1001&total_amount=19.00", api.getAlipayInfo("1001", "app").execute().body().getData().orderString);
        assertEquals("wx1001", api.getWXPayInfo("1001", "APP").execute().body().getData().prepayid);
        assertFalse(api.getAlipayInfo("9", "app").execute().body().isSuccess());
        // This key has no query, so payByBalance must put its two arguments outside the URL for
        // the answer to match.
        assertFalse(api.payByBalance("1001", "123456").execute().body().isSuccess());
    }
}
