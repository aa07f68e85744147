/*
 * Feeds one home reply written here to two parsers and checks the sections and products each
 * builds. The first test also checks the settings that StoreHomePageServiceNewTheme_copy stores
 * while parsing: the static zipcode flag, the cart URL in shared preferences and the payment
 * methods in DBService. The second test checks that TempFileFolder reads the same reply, without
 * relying on section order.
 */
package com.torvator.comman.services.webservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.torvator.comman.db.helpers.DBService;
import com.torvator.comman.services.gsonvo.StoreCategoryVO;
import com.torvator.comman.utils.Tags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The two home-reply parsers on a reply written here. */
@RunWith(RobolectricTestRunner.class)
public class HomeReplyParsersTest {
    /**
     * Sections are listed with index 2 before index 1. "Mug" has a numeric price, while "Cap" has
     * a price that is not a number.
     */
    private static final String REPLY = "{\"data\":{\"status\":\"1\",\"msg\":\"\",\"app_type\":\"B2C\","
            + "\"platform\":\"Free\",\"zipcode_check\":\"1\",\"cart_url\":\"http://127.0.0.1:8765/api/\","
            + "\"currency\":\"USD\",\"currency_symbol\":\"$\","
            + "\"payment_methods\":[{\"payment_value\":\"cod\",\"payment_label\":\"Cash\",\"price\":\"0\"}],"
            + "\"details\":["
            + "{\"index\":2,\"title\":\"Deals\",\"view_type\":\"multiple_product\",\"category_id\":\"7\","
            + "\"item_list\":[{\"productid\":\"10\",\"name\":\"Mug\",\"price\":12.5,\"specialprice\":\"9.5\",\"sku\":\"M-1\"},"
            + "{\"productid\":\"11\",\"name\":\"Cap\",\"price\":\"not a price\"}]},"
            + "{\"index\":1,\"title\":\"Banners\",\"view_type\":\"small_banner\",\"category_id\":\"0\",\"item_list\":[]}]}}";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void newThemeParserReadsSectionsAndStoresTheStoreSettings() {
        ArrayList<StoreCategoryVO> sections = StoreHomePageServiceNewTheme_copy.getInstance()
                .getStoreDataFromSavedJasonFromString(context, REPLY);

        // Sections keep reply order, so "Deals" comes first even though its index is 2.
        assertEquals(2, sections.size());
        assertEquals("Deals", sections.get(0).getTitle());
        // A product whose price can't be read is skipped; the others stay.
        assertEquals(1, sections.get(0).getProductList().size());
        assertEquals("Mug", sections.get(0).getProductList().get(0).getName());
        // The JSON number 12.5 is read as the price, not the string specialprice.
        assertEquals(12.5, sections.get(0).getProductList().get(0).getPrice(), 0);
        assertEquals(0, sections.get(1).getProductList().size());

        // zipcode_check is copied into a static Tags field, so the value carries over to later
        // code in the same process.
        assertEquals("1", Tags.TAG_ZIPCODE_CHECK);
        assertEquals("http://127.0.0.1:8765/api/", context.getSharedPreferences("PREFRENCE_URLS", 0)
                .getString("PREFRENCE_CART_URL", ""));
        // Payment methods are saved under Tags.SUPPLIER_ID; "cod" is the reply's only one.
        assertEquals("cod", new DBService().getPaymentTypes(context, Tags.SUPPLIER_ID)
                .getPaymentTypeVOs().get(0).getPaymentValue());
    }

    @Test
    public void tempFileFolderParserReadsTheSameReply() {
        ArrayList<StoreCategoryVO> sections = new TempFileFolder().getStoreDataFromSavedJasonFromString(context, REPLY);

        // One thread per section: they come back in the order the threads end.
        assertEquals(2, sections.size());
        // Picks the section by index because thread end order decides list order.
        StoreCategoryVO deals = sections.get(0).getIndex() == 2 ? sections.get(0) : sections.get(1);
        assertEquals("multiple_product", deals.getView_type());
        assertEquals("M-1", deals.getProductList().get(0).getSku());
        assertNotNull(new DBService().getPaymentTypes(context, Tags.SUPPLIER_ID));
    }
}
