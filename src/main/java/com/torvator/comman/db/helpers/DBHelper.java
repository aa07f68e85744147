/*
 * Creates and opens the app's SQLite database and holds the table and column names that DBService
 * builds its SQL from. getInstance hands out one helper per application context, and the framework
 * calls onCreate once, when the database file does not exist yet, to create all twelve tables.
 * Most tables keep a value object as a JSON text column next to the few columns used for lookups.
 * Cart and currency rows are stored as separate columns instead.
 */
package com.torvator.comman.db.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens and creates the app's SQLite database for DBService. One helper is kept per application
 * context, so every DBService call shares its connection.
 */
class DBHelper extends SQLiteOpenHelper {

    /**
     * File name inside the app's database directory; renaming it makes the app start with a new,
     * empty database.
     */
    private static final String DATABASE_NAME = "torvator.db";
    /**
     * The framework compares this with the version saved in the file: a higher value makes it call
     * onUpgrade on open, and onCreate is not run again.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Table names; DBService only reaches these tables through these constants.
     */
    static final String TABLE_CART = "cart_detail";
    static final String TABLE_ORDER_LIST = "order_list";
    static final String TABLE_ADDRESS = "user_address";
    static final String TABLE_STORE_ADDRESS = "store_address";
    static final String TABLE_COUNTRY = "country";
    static final String TABLE_PHONE_CODE = "phone_code";
    static final String TABLE_CURRENCY = "currency";
    static final String TABLE_PAYMENT_TYPE = "payment_type";
    static final String TABLE_COUPON = "coupon";
    static final String TABLE_HOME_CATEGORY = "home_category";
    static final String TABLE_RESPONSE = "response";
    static final String TABLE_RESPONSE_HOME = "response_home";

    /**
     * Column names shared by several tables; for example, json holds the Gson text of a value
     * object in eight of them.
     */
    static final String COLUMN_ID = "_id";
    static final String COLUMN_JSON = "json";
    static final String COLUMN_MAGENTO_ID = "magento_id";
    static final String COLUMN_SKU = "sku";
    static final String COLUMN_PRODUCT_ID = "product_id";
    static final String COLUMN_SUPPLIER_ID = "supplier_id";
    static final String COLUMN_USER_ID = "user_id";
    static final String COLUMN_OPTION_STRING = "option_string";
    static final String COLUMN_PRODUCT_HOME_TYPE = "product_home_type";
    static final String COLUMN_QUANTITY = "quantity";
    static final String COLUMN_OPTION_PRICE = "option_price";
    static final String COLUMN_ADDRESS_ID = "address_id";
    static final String COLUMN_PICKUP_ID = "pickup_id";
    static final String COLUMN_RESPONSE_ID = "response_id";
    static final String COLUMN_CURRENCY = "currency";
    static final String COLUMN_CURRENCY_NAME = "currency_name";
    static final String COLUMN_CURRENCY_RATE = "currency_rate";
    static final String COLUMN_CURRENCY_SYMBOL = "currency_symbol";
    static final String COLUMN_BASE_CURRENCY = "base_currency";
    static final String COLUMN_ISO2_CODE = "iso2_code";

    /** Currency columns, named like the fields of GetCurrencyData.CurrencyDetail. */
    static final String[] CURRENCY_COLUMNS = {COLUMN_CURRENCY, COLUMN_CURRENCY_NAME, COLUMN_CURRENCY_RATE,
            COLUMN_CURRENCY_SYMBOL, COLUMN_BASE_CURRENCY, COLUMN_ISO2_CODE};

    /**
     * The cached helper and the application context it was built for, both guarded by the
     * synchronized getInstance.
     */
    private static DBHelper instance;
    private static Context instanceContext;

    /**
     * Takes the application context, so a helper never keeps an Activity alive. A new helper is
     * only built when there is none yet or the application context has changed; every other call
     * gets the same object and so the same open connection.
     */
    static synchronized DBHelper getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instanceContext != applicationContext) {
            instance = new DBHelper(applicationContext);
            instanceContext = applicationContext;
        }
        return instance;
    }

    /**
     * Private, so helpers only come from getInstance. A null cursor factory means the framework's
     * default cursors are used.
     */
    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs inside the framework's creation transaction, so if any statement fails, none of the
     * tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // A cart line is identified by six text columns, all NOT NULL, which is why DBService
        // turns nulls into "" before writing or matching. Quantity and option price default to 0.
        db.execSQL("CREATE TABLE " + TABLE_CART + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_MAGENTO_ID + " TEXT NOT NULL, "
                + COLUMN_SKU + " TEXT NOT NULL, "
                + COLUMN_SUPPLIER_ID + " TEXT NOT NULL, "
                + COLUMN_OPTION_STRING + " TEXT NOT NULL, "
                + COLUMN_USER_ID + " TEXT NOT NULL, "
                + COLUMN_PRODUCT_HOME_TYPE + " TEXT NOT NULL, "
                + COLUMN_QUANTITY + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_OPTION_PRICE + " REAL NOT NULL DEFAULT 0)");
        // Only sku is required. The other columns may be null, even though DBService writes "" in
        // their place.
        db.execSQL("CREATE TABLE " + TABLE_ORDER_LIST + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SKU + " TEXT NOT NULL, "
                + COLUMN_PRODUCT_ID + " TEXT, "
                + COLUMN_USER_ID + " TEXT, "
                + COLUMN_JSON + " TEXT)");
        // The address id is the row id itself, so storing a row with an existing id can replace
        // it. Leaving the id out lets SQLite assign one.
        db.execSQL("CREATE TABLE " + TABLE_ADDRESS + " ("
                + COLUMN_ADDRESS_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_JSON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_STORE_ADDRESS + " ("
                + COLUMN_PICKUP_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_JSON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_COUNTRY + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_JSON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_PHONE_CODE + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_JSON + " TEXT)");
        // Currency values are kept as text, including the rate. iso2_code defaults to "" so a row
        // without it still meets NOT NULL.
        db.execSQL("CREATE TABLE " + TABLE_CURRENCY + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_CURRENCY + " TEXT, "
                + COLUMN_CURRENCY_NAME + " TEXT, "
                + COLUMN_CURRENCY_RATE + " TEXT, "
                + COLUMN_CURRENCY_SYMBOL + " TEXT, "
                + COLUMN_BASE_CURRENCY + " TEXT, "
                + COLUMN_ISO2_CODE + " TEXT NOT NULL DEFAULT '')");
        // One row per supplier, since supplier_id is the key.
        db.execSQL("CREATE TABLE " + TABLE_PAYMENT_TYPE + " ("
                + COLUMN_SUPPLIER_ID + " TEXT PRIMARY KEY, "
                + COLUMN_JSON + " TEXT)");
        // Coupons and home categories allow many rows per supplier; _id keeps their insertion
        // order.
        db.execSQL("CREATE TABLE " + TABLE_COUPON + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SUPPLIER_ID + " TEXT NOT NULL, "
                + COLUMN_JSON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_HOME_CATEGORY + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_SUPPLIER_ID + " TEXT NOT NULL, "
                + COLUMN_JSON + " TEXT)");
        // Cached responses are keyed by their text response id, one table for general and one for
        // home responses.
        db.execSQL("CREATE TABLE " + TABLE_RESPONSE + " ("
                + COLUMN_RESPONSE_ID + " TEXT PRIMARY KEY, "
                + COLUMN_JSON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_RESPONSE_HOME + " ("
                + COLUMN_RESPONSE_ID + " TEXT PRIMARY KEY, "
                + COLUMN_JSON + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
