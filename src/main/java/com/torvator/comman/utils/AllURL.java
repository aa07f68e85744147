package com.torvator.comman.utils;

/**
 * Server URLs. BASE_URL is chosen in the seller-code dialog (the checked radio button's text);
 * the screens call updateFromBase() right after they assign it, so the API URLs follow.
 * The first-run default is the system property "torvator.base", else the local stand-in server.
 */
public final class AllURL {

    public static String BASE_URL = System.getProperty("torvator.base", "http://127.0.0.1:8765/");

    /** Prefix of every Tags.*Webservice path and of PAYMENT_METHOD_URL. */
    public static String NEW_CRM1_URL = BASE_URL + "api/";

    /** Complete URL of the app-version report. */
    public static String GET_VERSION_URL = NEW_CRM1_URL + "app/version";

    /** Appended to BASE_URL for the seller-code lookup. */
    public static final String SELLERFROMCODE_VERSION = "api/seller/code";

    /** Appended to BASE_URL for the app-version report. */
    public static final String API_VERSION = "api/app/version";

    /** Appended to NEW_CRM1_URL to place an order. */
    public static final String PAYMENT_METHOD_URL = "order/place";

    /** Appended to the stored cart URL for the cart quote. */
    public static final String GET_INFO_METHOD_VERSION = "cart/quote";

    private AllURL() {
    }

    /**
     * Recomputes NEW_CRM1_URL and GET_VERSION_URL from BASE_URL.
     */
    public static void updateFromBase() {
        NEW_CRM1_URL = BASE_URL + "api/";
        GET_VERSION_URL = NEW_CRM1_URL + "app/version";
    }
}
