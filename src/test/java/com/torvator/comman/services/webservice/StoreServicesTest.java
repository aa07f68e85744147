/*
 * Runs the app's service classes against StoreServer, started once for the class from store.json.
 * Port 0 lets the system pick a free port. Before each test, AllURL is pointed at the server and a
 * guest user is registered with a random device id, so each test gets its own server cart.
 * product, addToCart and order chain detail fetch, cart upload and the order request built from
 * the server cart, as the tests need them.
 */
package com.torvator.comman.services.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.PaymentRequestVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.ServerResponseVO;
import com.torvator.vos.TaxChargeVO2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.UUID;

import storeserver.StoreServer;

/** The app's service classes against the stand-in store server, started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class StoreServicesTest {
    private static StoreServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    private String userId;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the operating system choose a free port, and baseUrl reports it.
        server = StoreServer.start(0, Paths.get("stubs/server/store.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        AllURL.BASE_URL = server.baseUrl();
        // Called after each BASE_URL change so the URLs built from it, used below, follow the new
        // base.
        AllURL.updateFromBase();
        // A random device id registers a new guest each time, so carts do not carry over between
        // tests.
        userId = new FetchGuestUserInfoService().fetchGuestUserInformation(context,
                AllURL.NEW_CRM1_URL + Tags.GuestUserWebservice, UUID.randomUUID().toString(), "token", "android")
                .getQes_app_user_id();
    }

    private ProductDetailVO product(String id, int qty) {
        ProductDetailVO product = (ProductDetailVO) new MultiAttributeProductService().getProductDetailVONamePare(context,
                new ResponseVO(), id, userId, "", "", true).getData();
        product.setSelectedQuantity(qty);
        return product;
    }

    private ServerResponseVO addToCart(String id, int qty) {
        ArrayList<ProductDetailVO> items = new ArrayList<ProductDetailVO>();
        items.add(product(id, qty));
        return new AddCartService().addCart(context, items, "", userId, Tags.SUPPLIER_ID);
    }

    /** A request for the user's server cart, its lines read as the review screen reads them. */
    @SuppressWarnings("unchecked")
    private PaymentRequestVO order(String coupon) {
        PaymentRequestVO request = new PaymentRequestVO(context);
        request.setProductDetailVOs((ArrayList<ProductDetailVO>) new GetAllCartService().getAllCart(context,
                AllURL.NEW_CRM1_URL + Tags.GetAllCartWebservice, userId, "").getData());
        request.setUserId(userId);
        request.setSuppilierId(Tags.SUPPLIER_ID);
        request.setCouponCode(coupon);
        request.setShippingMethod("flatrate");
        request.setPaymentMethod("cashondelivery");
        return request;
    }

    @Test
    public void quoteAppliesTheCouponAndTotalsThenTheOrderEmptiesTheCart() throws Exception {
        // Two units of product "101": the subtotal below, 20.0, is 2 × 10.0.
        addToCart("101", 2);
        String quoteUrl = AllURL.NEW_CRM1_URL + AllURL.GET_INFO_METHOD_VERSION;
        TaxChargeVO2 totals = (TaxChargeVO2) new UploadCart().uploadCartPhase1(context,
                order("SAVE10").generateFinalObject(), quoteUrl).getData();
        assertEquals(20.0, totals.getSubTotal(), 0.001);
        assertEquals(1.0, totals.getTaxAmount(), 0.001);
        assertEquals(5.0, totals.getShipmentAmount(), 0.001);
        // The discount is returned negative: -2.0 on the 20.0 subtotal.
        assertEquals(-2.0, totals.getDiscount(), 0.001);
        assertEquals("1", totals.getCouponStatus());
        // Coupon "OLD5" comes back with status "0", where "SAVE10" gave "1".
        assertEquals("0", ((TaxChargeVO2) new UploadCart().uploadCartPhase1(context,
                order("OLD5").generateFinalObject(), quoteUrl).getData()).getCouponStatus());

        // Stock is read before the order so the drop can be measured.
        int stock = product("101", 1).getAvailableStock();
        String placeUrl = AllURL.NEW_CRM1_URL + AllURL.PAYMENT_METHOD_URL;
        ServerResponseVO placed = new UploadCart().uploadCartNewPaymentMethod(context,
                order("SAVE10").generateFinalObject(), placeUrl);
        assertEquals("1", placed.getStatus());
        assertFalse(((String) placed.getData()).isEmpty());
        assertEquals("", placed.getUrl());
        // Placing the order takes the 2 ordered units off stock.
        assertEquals(stock - 2, product("101", 1).getAvailableStock());
        // The cart is gone with the order: placing it again is refused.
        assertEquals("7", new UploadCart().uploadCartNewPaymentMethod(context,
                order("").generateFinalObject(), placeUrl).getStatus());
    }

    @Test
    public void unreachableServerSetsTheNetworkErrorFlag() {
        // No server listens on local port 1, so the call below cannot connect.
        AllURL.BASE_URL = "http://127.0.0.1:1/";
        AllURL.updateFromBase();
        ServerResponseVO reply = new FetchLoginUserInfoService().fetchLoginUserInformation(context,
                AllURL.NEW_CRM1_URL + Tags.SigninWebservice, "demo@demo.test", " ", "demo123", "d", "t", "android");
        // isNetError is a static flag on PostParseGet, so it stays set for any later test in the
        // same process.
        assertTrue(PostParseGet.isNetError);
        assertNotEquals("1", reply.getStatus());
    }
}
