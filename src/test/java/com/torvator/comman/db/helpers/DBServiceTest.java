/*
 * Exercises DBService's local cart, wishlist and address tables against the Robolectric
 * application context. cartLine builds a cart line by filling id, SKU and product type through
 * Gson and the rest through setters, with quantity 1. The tests add and remove rows and read back
 * counts to check how rows are keyed and cleared.
 */
package com.torvator.comman.db.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.UserDetailsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBService db = new DBService();

    private ProductDetailVO cartLine(String id, String sku, String supplier, String user, String options) {
        // Gson sets magentoId, sku and productHomeType from this JSON; productHomeType is
        // "simple", matching the type passed to isProductAvailableInCart.
        ProductDetailVO vo = new Gson().fromJson("{\"magentoId\":\"" + id + "\",\"sku\":\"" + sku
                + "\",\"productHomeType\":\"simple\"}", ProductDetailVO.class);
        vo.setSupplierId(supplier);
        vo.setUid(user);
        vo.setOptionstring(options);
        vo.setSelectedQuantity(1);
        return vo;
    }

    @Test
    public void cartLinesAreKeyedByOptionsPerSupplierAndUser() {
        // Four adds: two identical lines, one with option "Red" (all supplier "1"), and one for
        // supplier "2". Supplier "1", user "u1" therefore counts 2.
        db.addOrUpdateSingleItemToCartDetail(context, cartLine("10", "S10", "1", "u1", " "), " ");
        db.addOrUpdateSingleItemToCartDetail(context, cartLine("10", "S10", "1", "u1", " "), " ");
        db.addOrUpdateSingleItemToCartDetail(context, cartLine("10", "S10", "1", "u1", "Red"), "Red");
        db.addOrUpdateSingleItemToCartDetail(context, cartLine("11", "S11", "2", "u1", " "), " ");

        // The same line added twice stays one line; another option string is another line.
        assertEquals(2, db.getTotalCartCount(context, "1", "u1"));
        // Counts are per user, and "u2" has nothing yet.
        assertEquals(0, db.getTotalCartCount(context, "1", "u2"));
        assertTrue(db.isProductAvailableInCart(context, "10", "S10", "1", " ", "u1", "simple"));
        assertFalse(db.isProductAvailableInCart(context, "10", "S10", "1", "Blue", "u1", "simple"));

        // A guest's lines go to the user who logs in; the order clears them (user first, then supplier).
        db.replaceCartAndWishlistItem(context, "u2");
        assertEquals(2, db.getTotalCartCount(context, "1", "u2"));
        db.deleteAllCartItem(context, "u2", "1");
        assertEquals(0, db.getTotalCartCount(context, "1", "u2"));
        // Only supplier "1" was cleared, so the supplier "2" line still counts 1 for "u2".
        assertEquals(1, db.getTotalCartCount(context, "2", "u2"));
    }

    @Test
    public void wishlistIsKeyedBySkuAndClearedWithTheCart() {
        ProductVO product = new ProductVO();
        product.setProduct_id("10");
        product.setSku("S10");
        db.insertSingleOrderItem(context, product, "u1");
        // Inserting the same SKU twice still leaves one wishlist row.
        db.insertSingleOrderItem(context, product, "u1");
        assertEquals(1, db.getWishListCount(context));
        assertNotNull(db.getProductFromOrderList(context, "S10"));
        assertNull(db.getProductFromOrderList(context, "S11"));

        // Deletes using the row read back from the table.
        db.deleteSingleItem(context, db.getProductFromOrderList(context, "S10"));
        assertEquals(0, db.getWishListCount(context));

        db.insertSingleOrderItem(context, product, "u1");
        db.addOrUpdateSingleItemToCartDetail(context, cartLine("10", "S10", "1", "u1", " "), " ");
        // Clears the address table together with the cart and wishlist.
        db.deleteAllAdressCartAndWishlistItem(context);
        assertEquals(0, db.getWishListCount(context));
        assertEquals(0, db.getTotalCartCount(context, "1", "u1"));
    }

    @Test
    public void addressIsStoredUnderTheServersIdOrANewOne() {
        UserDetailsVO address = new UserDetailsVO();
        // A non-empty server id is used as the row id.
        assertEquals(42, db.insertAddress(context, address, "42"));
        int next = db.insertAddress(context, address, "");
        // With only 42 stored, an empty id gives 43.
        assertEquals(43, next);
        assertEquals(1, db.getSingleAddressData(context, 42).size());
        assertEquals(2, db.getAddressData(context).size());
    }
}
