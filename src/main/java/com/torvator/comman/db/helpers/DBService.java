/*
 * Reads and writes every local table through one shared connection that DBHelper provides. Most
 * writes wrap a delete-then-insert in a transaction, so a list from the server replaces the old
 * one in one step. Reads turn the JSON column back into value objects with the same Gson instance
 * that wrote it. Some readers first build a JsonObject whose property names match the target
 * class, then let Gson fill the object. Null strings are turned into "" before writing or
 * matching, so a null written in one call matches an empty string in a later one.
 */
package com.torvator.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvator.comman.services.gsonvo.GetCountryData;
import com.torvator.comman.services.gsonvo.GetCurrencyData;
import com.torvator.comman.services.gsonvo.GetOrderData;
import com.torvator.comman.services.gsonvo.GetPhoneCodeData;
import com.torvator.comman.utils.Tags;
import com.torvator.vos.CoupanCode;
import com.torvator.vos.CouponVO;
import com.torvator.vos.HomeCategoryTypeVO;
import com.torvator.vos.HomeCategoryVO;
import com.torvator.vos.PaymentVO;
import com.torvator.vos.ProductDetailVO;
import com.torvator.vos.ProductVO;
import com.torvator.vos.ResponseVO;
import com.torvator.vos.StoreAddressVO;
import com.torvator.vos.UserDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local SQLite store of the app: cart lines, wishlist ("order list"), user addresses, store
 * pick-up addresses, countries, phone codes, currencies, payment types, coupons, drawer home
 * categories and cached server responses. Every method takes the Context first and gets the
 * database from DBHelper for that call.
 *
 * Value objects are stored as their Gson JSON and read back with Gson, so rows come back with
 * every field they were stored with (the value objects' field names are the JSON names).
 */
public class DBService {

    /**
     * Used for both writing and reading, so the stored JSON uses the same field names that
     * fromJson expects.
     */
    private final Gson gson = new Gson();

    /**
     * getWritableDatabase is used even for reads. The helper keeps the database open, so repeated
     * calls reuse one connection.
     */
    private SQLiteDatabase getDatabase(Context context) {
        return DBHelper.getInstance(context).getWritableDatabase();
    }

    // -----------------------------------------------------------------------------------------
    // Cart lines, per supplier and user
    // -----------------------------------------------------------------------------------------

    /**
     * Stores a cart line after the server accepted it. A line with the same product id, SKU,
     * supplier, option string, user and home type is updated, otherwise a new line is added.
     * Supplier and user are the ones set on the product (setSupplierId / setUid).
     */
    public void addOrUpdateSingleItemToCartDetail(Context context, ProductDetailVO productDetailVO, String optionString) {
        // Each key field is changed from null to "" because the cart columns are NOT NULL. It also
        // keeps the update's selection arguments the same as those of a later lookup.
        String magentoId = notNull(productDetailVO.getMagentoId());
        String sku = notNull(productDetailVO.getSku());
        String supplierId = notNull(productDetailVO.getSupplierId());
        String userId = notNull(productDetailVO.getUid());
        String productHomeType = notNull(productDetailVO.getProductHomeType());
        String option = notNull(optionString);

        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_MAGENTO_ID, magentoId);
        values.put(DBHelper.COLUMN_SKU, sku);
        values.put(DBHelper.COLUMN_SUPPLIER_ID, supplierId);
        values.put(DBHelper.COLUMN_OPTION_STRING, option);
        values.put(DBHelper.COLUMN_USER_ID, userId);
        values.put(DBHelper.COLUMN_PRODUCT_HOME_TYPE, productHomeType);
        values.put(DBHelper.COLUMN_QUANTITY, productDetailVO.getSelectedQuantity());
        values.put(DBHelper.COLUMN_OPTION_PRICE, productDetailVO.getCustonoptionPrice());

        // Updates first and inserts only if no row matched. This keeps at most one line per key
        // when lines are only added here; a changed quantity overwrites the old one.
        SQLiteDatabase db = getDatabase(context);
        String[] keyArgs = {magentoId, sku, supplierId, option, userId, productHomeType};
        int updated = db.update(DBHelper.TABLE_CART, values, CART_KEY_SELECTION, keyArgs);
        if (updated == 0) {
            db.insert(DBHelper.TABLE_CART, null, values);
        }
    }

    /**
     * The six columns that together identify a cart line, matched in the order of the argument
     * arrays built below.
     */
    private static final String CART_KEY_SELECTION = DBHelper.COLUMN_MAGENTO_ID + "=? AND "
            + DBHelper.COLUMN_SKU + "=? AND " + DBHelper.COLUMN_SUPPLIER_ID + "=? AND "
            + DBHelper.COLUMN_OPTION_STRING + "=? AND " + DBHelper.COLUMN_USER_ID + "=? AND "
            + DBHelper.COLUMN_PRODUCT_HOME_TYPE + "=?";

    /**
     * Uses the same key and the same null-to-"" rule as addOrUpdateSingleItemToCartDetail, so it
     * finds exactly the lines that method would update.
     */
    public boolean isProductAvailableInCart(Context context, String magentoId, String sku, String supplierId,
                                            String optionString, String userId, String productHomeType) {
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_CART, new String[]{DBHelper.COLUMN_ID},
                CART_KEY_SELECTION,
                new String[]{notNull(magentoId), notNull(sku), notNull(supplierId), notNull(optionString),
                        notNull(userId), notNull(productHomeType)},
                null, null, null);
        try {
            // Only the count matters; the cursor is closed in finally even when getCount throws.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Number of cart lines of this supplier and user (the cart badge).
     */
    public int getTotalCartCount(Context context, String supplierId, String userId) {
        // COUNT(*) always returns one row, so the 0 fallback only covers an empty cursor.
        Cursor cursor = getDatabase(context).rawQuery("SELECT COUNT(*) FROM " + DBHelper.TABLE_CART
                        + " WHERE " + DBHelper.COLUMN_SUPPLIER_ID + "=? AND " + DBHelper.COLUMN_USER_ID + "=?",
                new String[]{notNull(supplierId), notNull(userId)});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Sum of the stored option prices of this product's cart lines.
     */
    public int getOptionTotal(Context context, String magentoId) {
        // Matches on magento id only, so lines of any supplier, user or option are added together.
        Cursor cursor = getDatabase(context).rawQuery("SELECT SUM(" + DBHelper.COLUMN_OPTION_PRICE + ") FROM "
                        + DBHelper.TABLE_CART + " WHERE " + DBHelper.COLUMN_MAGENTO_ID + "=?",
                new String[]{notNull(magentoId)});
        try {
            // The double sum is cut to an int: lines with 12.5 and 3.25 sum to 15.75 and give 15.
            return cursor.moveToFirst() ? (int) cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes only this user's lines with this supplier; other suppliers' carts stay.
     */
    public void deleteAllCartItem(Context context, String userId, String supplierId) {
        getDatabase(context).delete(DBHelper.TABLE_CART,
                DBHelper.COLUMN_USER_ID + "=? AND " + DBHelper.COLUMN_SUPPLIER_ID + "=?",
                new String[]{notNull(userId), notNull(supplierId)});
    }

    // -----------------------------------------------------------------------------------------
    // Wishlist ("order list"), keyed by SKU
    // -----------------------------------------------------------------------------------------

    /**
     * Stores a wishlisted product for the user; a row with the same SKU is replaced.
     */
    public void insertSingleOrderItem(Context context, ProductVO productVO, String userId) {
        // Matching for a later delete uses the SKU only, not the user.
        String sku = notNull(productVO.getSku());
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_SKU, sku);
        values.put(DBHelper.COLUMN_PRODUCT_ID, notNull(productVO.getProduct_id()));
        values.put(DBHelper.COLUMN_USER_ID, notNull(userId));
        values.put(DBHelper.COLUMN_JSON, gson.toJson(productVO));
        SQLiteDatabase db = getDatabase(context);
        // The delete and the insert run in one transaction, so a reader never sees the SKU missing
        // in between. If either step throws, the old row stays.
        db.beginTransaction();
        try {
            db.delete(DBHelper.TABLE_ORDER_LIST, DBHelper.COLUMN_SKU + "=?", new String[]{sku});
            db.insert(DBHelper.TABLE_ORDER_LIST, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The wishlist row of this SKU, or null when the product is not in the wishlist.
     */
    public GetOrderData.ProductList getProductFromOrderList(Context context, String sku) {
        // Reads the first row with that SKU and wraps the stored ProductVO in a ProductList.
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_ORDER_LIST, new String[]{DBHelper.COLUMN_JSON},
                DBHelper.COLUMN_SKU + "=?", new String[]{notNull(sku)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new GetOrderData.ProductList(gson.fromJson(cursor.getString(0), ProductVO.class));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes the wishlist row of the product's SKU.
     */
    public void deleteSingleItem(Context context, GetOrderData.ProductList productList) {
        // Deletes by SKU, so any user's row with that SKU is removed.
        getDatabase(context).delete(DBHelper.TABLE_ORDER_LIST, DBHelper.COLUMN_SKU + "=?",
                new String[]{notNull(productList.getSku())});
    }

    /**
     * Removes every wishlist row, before the server's wishlist is stored again.
     */
    public void deleteAllWishlistItem(Context context) {
        getDatabase(context).delete(DBHelper.TABLE_ORDER_LIST, null, null);
    }

    /**
     * Counts all wishlist rows, whoever their user is.
     */
    public int getWishListCount(Context context) {
        Cursor cursor = getDatabase(context).rawQuery("SELECT COUNT(*) FROM " + DBHelper.TABLE_ORDER_LIST, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    // -----------------------------------------------------------------------------------------
    // User addresses, keyed by the address id
    // -----------------------------------------------------------------------------------------

    /**
     * Replaces the stored addresses with the server's list, in its order.
     */
    public void insertAllAddress(Context context, ArrayList<UserDetailsVO> addressList) {
        // The old rows are deleted and the new list inserted in one transaction. If anything
        // throws before setTransactionSuccessful, the delete is rolled back and the old addresses
        // stay.
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(DBHelper.TABLE_ADDRESS, null, null);
            for (UserDetailsVO userDetailsVO : addressList) {
                // Passes the open database, so every insert joins this transaction.
                insertAddress(db, userDetailsVO, userDetailsVO.getAddress_id());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores one address under addressId (replacing the row with that id) and returns the row's
     * id. Without a numeric addressId the database picks the next id.
     */
    public int insertAddress(Context context, UserDetailsVO userDetailsVO, String addressId) {
        // The returned row id is the given numeric id, or the one SQLite assigned. It is cut to an
        // int.
        return insertAddress(getDatabase(context), userDetailsVO, addressId);
    }

    private int insertAddress(SQLiteDatabase db, UserDetailsVO userDetailsVO, String addressId) {
        ContentValues values = new ContentValues();
        // Only an all-digit id, after trimming, becomes the key: " 7 " is stored as 7, while "A3",
        // "" or null leave the column out so SQLite assigns the next id.
        if (addressId != null && addressId.trim().matches("\\d+")) {
            values.put(DBHelper.COLUMN_ADDRESS_ID, Long.parseLong(addressId.trim()));
        }
        values.put(DBHelper.COLUMN_JSON, gson.toJson(userDetailsVO));
        // CONFLICT_REPLACE deletes an existing row with the same address id before inserting, so
        // an edited address overwrites the old one.
        return (int) db.insertWithOnConflict(DBHelper.TABLE_ADDRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rows come back sorted by address id, not in the order they were inserted.
     */
    public ArrayList<UserDetailsVO> getAddressData(Context context) {
        return readList(getDatabase(context).query(DBHelper.TABLE_ADDRESS, new String[]{DBHelper.COLUMN_JSON},
                null, null, null, null, DBHelper.COLUMN_ADDRESS_ID), UserDetailsVO.class);
    }

    /**
     * Looks up by numeric id; the id is passed as text and SQLite's type affinity lets it match
     * the integer key.
     */
    public ArrayList<UserDetailsVO> getSingleAddressData(Context context, int id) {
        return readList(getDatabase(context).query(DBHelper.TABLE_ADDRESS, new String[]{DBHelper.COLUMN_JSON},
                DBHelper.COLUMN_ADDRESS_ID + "=?", new String[]{String.valueOf(id)}, null, null, null),
                UserDetailsVO.class);
    }

    // -----------------------------------------------------------------------------------------
    // Store pick-up addresses, keyed by pickup id
    // -----------------------------------------------------------------------------------------

    /**
     * Replaces the stored pick-up addresses (filled from the store data the services fetch).
     */
    public void insertStoreAddresses(Context context, ArrayList<StoreAddressVO> storeAddressList) {
        // Same replace-in-one-transaction scheme as insertAllAddress, keyed by pickup id.
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(DBHelper.TABLE_STORE_ADDRESS, null, null);
            for (StoreAddressVO storeAddressVO : storeAddressList) {
                ContentValues values = new ContentValues();
                String pickupId = storeAddressVO.getPickup_id();
                // A non-numeric pickup id gets an id assigned by SQLite, so such entries can't be
                // looked up by their own id later.
                if (pickupId != null && pickupId.trim().matches("\\d+")) {
                    values.put(DBHelper.COLUMN_PICKUP_ID, Long.parseLong(pickupId.trim()));
                }
                values.put(DBHelper.COLUMN_JSON, gson.toJson(storeAddressVO));
                // If two entries share a pickup id, the later one replaces the earlier.
                db.insertWithOnConflict(DBHelper.TABLE_STORE_ADDRESS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Sorted by pickup id.
     */
    public ArrayList<StoreAddressVO> getStoreAddressData(Context context) {
        return readList(getDatabase(context).query(DBHelper.TABLE_STORE_ADDRESS, new String[]{DBHelper.COLUMN_JSON},
                null, null, null, null, DBHelper.COLUMN_PICKUP_ID), StoreAddressVO.class);
    }

    public ArrayList<StoreAddressVO> getStoreSingleAddressData(Context context, int id) {
        return readList(getDatabase(context).query(DBHelper.TABLE_STORE_ADDRESS, new String[]{DBHelper.COLUMN_JSON},
                DBHelper.COLUMN_PICKUP_ID + "=?", new String[]{String.valueOf(id)}, null, null, null),
                StoreAddressVO.class);
    }

    // -----------------------------------------------------------------------------------------
    // Countries and phone codes (filled from the store data the services fetch)
    // -----------------------------------------------------------------------------------------

    public void insertCountries(Context context, ArrayList<GetCountryData.CountryDetail> countries) {
        // Deletes and reinserts in one transaction, so _id order follows the list order.
        replaceAll(getDatabase(context), DBHelper.TABLE_COUNTRY, countries);
    }

    /**
     * Sorting by _id returns the countries in the order they were inserted.
     */
    public ArrayList<GetCountryData.CountryDetail> getCountries(Context context) {
        return readList(getDatabase(context).query(DBHelper.TABLE_COUNTRY, new String[]{DBHelper.COLUMN_JSON},
                null, null, null, null, DBHelper.COLUMN_ID), GetCountryData.CountryDetail.class);
    }

    /**
     * Same scheme as countries, into the phone code table.
     */
    public void insertPhonecodes(Context context, ArrayList<GetPhoneCodeData.PhonecodeDetail> phonecodes) {
        replaceAll(getDatabase(context), DBHelper.TABLE_PHONE_CODE, phonecodes);
    }

    public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(Context context) {
        return readList(getDatabase(context).query(DBHelper.TABLE_PHONE_CODE, new String[]{DBHelper.COLUMN_JSON},
                null, null, null, null, DBHelper.COLUMN_ID), GetPhoneCodeData.PhonecodeDetail.class);
    }

    // -----------------------------------------------------------------------------------------
    // Currencies
    // -----------------------------------------------------------------------------------------

    /**
     * Replaces the stored currencies. Each map holds "currency", "currency_name",
     * "currency_rate", "currency_symbol", "base_currency" ("1" for the base currency) and may
     * hold "iso2_code" (the country the currency is picked for); a missing iso2_code is stored
     * as "".
     */
    public void insertCurrencyNew(Context context, ArrayList<HashMap<String, String>> currencies) {
        // All currencies are replaced together in one transaction.
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(DBHelper.TABLE_CURRENCY, null, null);
            for (HashMap<String, String> currency : currencies) {
                ContentValues values = new ContentValues();
                // A missing key gives null from the map, which is stored as "".
                values.put(DBHelper.COLUMN_CURRENCY, notNull(currency.get("currency")));
                values.put(DBHelper.COLUMN_CURRENCY_NAME, notNull(currency.get("currency_name")));
                values.put(DBHelper.COLUMN_CURRENCY_RATE, notNull(currency.get("currency_rate")));
                values.put(DBHelper.COLUMN_CURRENCY_SYMBOL, notNull(currency.get("currency_symbol")));
                values.put(DBHelper.COLUMN_BASE_CURRENCY, notNull(currency.get("base_currency")));
                values.put(DBHelper.COLUMN_ISO2_CODE, notNull(currency.get("iso2_code")));
                db.insert(DBHelper.TABLE_CURRENCY, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Each row is turned into a JsonObject whose property names are the column names, which match
     * CurrencyDetail's fields, and Gson then builds the object. Rows come in insertion order.
     */
    public ArrayList<GetCurrencyData.CurrencyDetail> getCurrencies(Context context) {
        ArrayList<GetCurrencyData.CurrencyDetail> currencies = new ArrayList<GetCurrencyData.CurrencyDetail>();
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_CURRENCY, null, null, null, null, null,
                DBHelper.COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                JsonObject currency = new JsonObject();
                // getColumnIndexOrThrow fails loudly if a listed column is not in the table,
                // instead of reading the wrong index.
                for (String column : DBHelper.CURRENCY_COLUMNS) {
                    currency.addProperty(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
                }
                currencies.add(gson.fromJson(currency, GetCurrencyData.CurrencyDetail.class));
            }
        } finally {
            cursor.close();
        }
        return currencies;
    }

    /**
     * Symbol (HTML-escaped, as stored) of the base currency. Without a stored base currency the
     * current Tags.LABEL_DOLLAR_SIGN is returned.
     */
    public String getBaseCurrency(Context context) {
        // The first row, by _id, whose base_currency is exactly "1"; values such as "true" or " 1"
        // do not match.
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_CURRENCY,
                new String[]{DBHelper.COLUMN_CURRENCY_SYMBOL}, DBHelper.COLUMN_BASE_CURRENCY + "=?",
                new String[]{"1"}, null, null, DBHelper.COLUMN_ID);
        try {
            // The fallback is read at each call, so it reflects Tags.LABEL_DOLLAR_SIGN at that
            // moment.
            return cursor.moveToFirst() ? cursor.getString(0) : Tags.LABEL_DOLLAR_SIGN;
        } finally {
            cursor.close();
        }
    }

    // -----------------------------------------------------------------------------------------
    // Payment types, per supplier
    // -----------------------------------------------------------------------------------------

    /**
     * Stores the supplier's payment methods: paramJSON is {"payment_methods":[{"payment_value",
     * "payment_label", "price"}, ...]}. A previous row of that supplier is replaced.
     */
    public void insertPaymentTypes(Context context, PaymentVO paymentVO) {
        // Only the raw paramJSON is stored; the typed payment list is rebuilt from it in
        // getPaymentTypes.
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_SUPPLIER_ID, notNull(paymentVO.getSupplierID()));
        values.put(DBHelper.COLUMN_JSON, notNull(paymentVO.getParamJSON()));
        // Replaces on the supplier_id key, so each supplier has at most one row.
        getDatabase(context).insertWithOnConflict(DBHelper.TABLE_PAYMENT_TYPE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The supplier's payment methods, or null when none are stored for it.
     */
    public PaymentVO getPaymentTypes(Context context, String supplierId) {
        // Column 0 is supplier_id and column 1 is the JSON, the indexes read below.
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_PAYMENT_TYPE,
                new String[]{DBHelper.COLUMN_SUPPLIER_ID, DBHelper.COLUMN_JSON},
                DBHelper.COLUMN_SUPPLIER_ID + "=?", new String[]{notNull(supplierId)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String paramJson = cursor.getString(1);
            JsonArray paymentTypes = new JsonArray();
            // Parses the stored text again each time. A missing or non-array payment_methods
            // leaves the list empty.
            JsonElement methods = new JsonParser().parse(paramJson).getAsJsonObject().get("payment_methods");
            if (methods != null && methods.isJsonArray()) {
                for (JsonElement method : methods.getAsJsonArray()) {
                    JsonObject item = method.getAsJsonObject();
                    JsonObject paymentType = new JsonObject();
                    // Renames the server keys to PaymentVO's field names. For example,
                    // {"payment_value":"cod","payment_label":"Cash","price":"0"} becomes
                    // {"paymentValue":"cod","paymentLbl":"Cash","price":"0"}, and a missing or
                    // null key gives "".
                    paymentType.addProperty("paymentValue", stringOf(item, "payment_value"));
                    paymentType.addProperty("paymentLbl", stringOf(item, "payment_label"));
                    paymentType.addProperty("price", stringOf(item, "price"));
                    paymentTypes.add(paymentType);
                }
            }
            // Builds the object with PaymentVO's field names and lets Gson fill it, so the raw
            // JSON and the typed list stay side by side.
            JsonObject payment = new JsonObject();
            payment.addProperty("supplierID", cursor.getString(0));
            payment.addProperty("paramJSON", paramJson);
            payment.add("paymentTypeVOs", paymentTypes);
            return gson.fromJson(payment, PaymentVO.class);
        } finally {
            cursor.close();
        }
    }

    // -----------------------------------------------------------------------------------------
    // Coupons, per supplier (filled from the store data the services fetch)
    // -----------------------------------------------------------------------------------------

    public void insertCoupanCodes(Context context, String supplierId, ArrayList<CouponVO> coupons) {
        // Only this supplier's coupons are replaced; other suppliers' rows are kept.
        replaceAllOfSupplier(getDatabase(context), DBHelper.TABLE_COUPON, supplierId, coupons);
    }

    /**
     * The supplier's coupons; the list is empty when none are stored.
     */
    public CoupanCode getCoupanCodes(Context context, String supplierId) {
        // The coupons go into CoupanCode's paymentTypeVOs property, and an empty array gives an
        // empty list, not null.
        JsonObject coupanCode = new JsonObject();
        coupanCode.add("paymentTypeVOs", readJsonArray(getDatabase(context), DBHelper.TABLE_COUPON, supplierId));
        return gson.fromJson(coupanCode, CoupanCode.class);
    }

    // -----------------------------------------------------------------------------------------
    // Drawer home categories, per supplier (filled from the store data the services fetch)
    // -----------------------------------------------------------------------------------------

    public void insertHomeCategories(Context context, String supplierId, ArrayList<HomeCategoryTypeVO> categories) {
        replaceAllOfSupplier(getDatabase(context), DBHelper.TABLE_HOME_CATEGORY, supplierId, categories);
    }

    /**
     * The supplier's drawer categories, or null when none are stored.
     */
    public HomeCategoryVO getHomeCategories(Context context, String supplierId) {
        // Unlike coupons, an empty result gives null, so callers can tell that nothing is cached.
        JsonArray categories = readJsonArray(getDatabase(context), DBHelper.TABLE_HOME_CATEGORY, supplierId);
        if (categories.size() == 0) {
            return null;
        }
        JsonObject homeCategory = new JsonObject();
        homeCategory.add("homeCategoryTypeVOs", categories);
        return gson.fromJson(homeCategory, HomeCategoryVO.class);
    }

    // -----------------------------------------------------------------------------------------
    // Cached server responses, keyed by ResponseVO's response id
    // -----------------------------------------------------------------------------------------

    public void setResponseInDB(Context context, ResponseVO responseVO) {
        // Both tables use the same writer; only the table name differs.
        storeResponse(context, DBHelper.TABLE_RESPONSE, responseVO);
    }

    public void setResponseInDB_Home(Context context, ResponseVO responseVO) {
        storeResponse(context, DBHelper.TABLE_RESPONSE_HOME, responseVO);
    }

    /**
     * The response id is the text key, so storing again under the same id overwrites it. A null id
     * is stored under "".
     */
    private void storeResponse(Context context, String table, ResponseVO responseVO) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_RESPONSE_ID, notNull(responseVO.getResponseId()));
        values.put(DBHelper.COLUMN_JSON, gson.toJson(responseVO));
        getDatabase(context).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The home response stored under responseId, or null.
     */
    public ResponseVO getResponseFromDB_Home(Context context, String responseId) {
        // Reads only the home table; a missing id gives null.
        Cursor cursor = getDatabase(context).query(DBHelper.TABLE_RESPONSE_HOME, new String[]{DBHelper.COLUMN_JSON},
                DBHelper.COLUMN_RESPONSE_ID + "=?", new String[]{notNull(responseId)}, null, null, null);
        try {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), ResponseVO.class) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes every cached response, so the next loads go to the server.
     */
    public void deleteDetails_ListData(Context context) {
        // The two deletes run without a transaction, so if the second one fails, the first stays
        // done.
        SQLiteDatabase db = getDatabase(context);
        db.delete(DBHelper.TABLE_RESPONSE, null, null);
        db.delete(DBHelper.TABLE_RESPONSE_HOME, null, null);
    }

    // -----------------------------------------------------------------------------------------
    // Bulk operations
    // -----------------------------------------------------------------------------------------

    /**
     * Deletes all addresses, cart lines and wishlist rows (login, logout, clear history).
     */
    public void deleteAllAdressCartAndWishlistItem(Context context) {
        // Addresses, cart and wishlist are cleared together, so they are never left partly
        // cleared.
        SQLiteDatabase db = getDatabase(context);
        db.beginTransaction();
        try {
            db.delete(DBHelper.TABLE_ADDRESS, null, null);
            db.delete(DBHelper.TABLE_CART, null, null);
            db.delete(DBHelper.TABLE_ORDER_LIST, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Gives every stored cart line and wishlist row to this user.
     */
    public void replaceCartAndWishlistItem(Context context, String userId) {
        // Updates with no selection, so every row of both tables gets this user id, whichever user
        // it had before.
        SQLiteDatabase db = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_USER_ID, notNull(userId));
        db.beginTransaction();
        try {
            db.update(DBHelper.TABLE_CART, values, null, null);
            db.update(DBHelper.TABLE_ORDER_LIST, values, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // -----------------------------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------------------------

    private void replaceAll(SQLiteDatabase db, String table, ArrayList<?> rows) {
        // Shared by the countries and phone codes tables. Only json is written, so _id is assigned
        // in list order. An empty list still clears the table.
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (Object row : rows) {
                ContentValues values = new ContentValues();
                values.put(DBHelper.COLUMN_JSON, gson.toJson(row));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same as replaceAll but limited to one supplier. Every row inserted gets that supplier id,
     * matching the delete so a second call replaces the first.
     */
    private void replaceAllOfSupplier(SQLiteDatabase db, String table, String supplierId, ArrayList<?> rows) {
        db.beginTransaction();
        try {
            db.delete(table, DBHelper.COLUMN_SUPPLIER_ID + "=?", new String[]{notNull(supplierId)});
            for (Object row : rows) {
                ContentValues values = new ContentValues();
                values.put(DBHelper.COLUMN_SUPPLIER_ID, notNull(supplierId));
                values.put(DBHelper.COLUMN_JSON, gson.toJson(row));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Parses each stored JSON back into a tree without binding it to a class, so callers can place
     * the array under whatever property their target class expects. Rows come in _id order.
     */
    private JsonArray readJsonArray(SQLiteDatabase db, String table, String supplierId) {
        JsonArray rows = new JsonArray();
        Cursor cursor = db.query(table, new String[]{DBHelper.COLUMN_JSON}, DBHelper.COLUMN_SUPPLIER_ID + "=?",
                new String[]{notNull(supplierId)}, null, null, DBHelper.COLUMN_ID);
        try {
            while (cursor.moveToNext()) {
                rows.add(new JsonParser().parse(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** Reads the JSON column of every row into a value object; closes the cursor. */
    private <T> ArrayList<T> readList(Cursor cursor, Class<T> type) {
        // The cursor is closed in finally, even if Gson throws on a bad row.
        ArrayList<T> list = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Turns null into "" for NOT NULL columns and selection arguments, so null and "" are treated
     * the same everywhere in this class.
     */
    private static String notNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * A missing key or a JSON null gives "". Numbers and booleans come back as their text, such as
     * 0 becoming "0".
     */
    private static String stringOf(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
