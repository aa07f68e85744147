/*
 * Holds, as static String fields, the names that the app's screens, preference storage and server
 * calls share, so each string is written once and referred to by field name. Most fields are final
 * constants: relative server paths, SharedPreferences file names and keys, Bundle and Intent keys,
 * and fragment class names used as tags. The non-final fields at the end are process-wide mutable
 * state that other classes assign and read directly. Every time the process starts, they go back
 * to the values written here.
 */
package com.torvator.comman.utils;

/**
 * App-wide constants (server paths, preference files and keys, argument keys, fragment tags)
 * and the few values that change at run time (marked "set at run time" below).
 */
public final class Tags {

    /**
     * The private constructor stops the class from being instantiated, so every member is reached
     * statically, for example Tags.User_Id.
     */
    private Tags() {
    }

    // ---------------------------------------------------------------------------------------
    // Server paths, appended to AllURL.NEW_CRM1_URL.
    // ---------------------------------------------------------------------------------------
    public static final String SigninWebservice = "user/signin";
    /**
     * No path starts with "/", so plain concatenation gives exactly one separator only when the
     * base URL ends with one. For example, a base ending in "/api/" plus "user/signup" gives
     * ".../api/user/signup".
     */
    public static final String SignupWebservice = "user/signup";
    public static final String ViewUserProfileWebservice = "user/profile";
    public static final String GuestUserWebservice = "user/guest";
    public static final String SocialLoginWebservice = "user/social";
    public static final String SendCodePasswordWebservice = "user/forgot";
    public static final String ChangePasswordWebservice = "user/password";
    public static final String SignOutWebservice = "user/signout";
    public static final String CheckCustomerStatusWebservice = "user/check";
    public static final String NewHomeScreenWebservice = "home";
    public static final String GetHomeCountWebservice = "home/recent";
    public static final String SocialURLWebservice = "store/social";
    public static final String StoreUrlWebservice = "store/url";
    public static final String GetCouponWebservice = "coupons";
    public static final String GetPickupStoreWebservice = "store/pickup";
    public static final String GetAllCurrenicesWebservice = "currencies";
    public static final String GetCountryWebservice = "countries";
    public static final String GetStateWebservice = "states";
    public static final String GetCategoryWebservice = "categories";
    public static final String ProductDetailWebservice = "product";
    public static final String RecentlyViewedWebservice = "product/viewed";
    public static final String RelatedItemsWebservice = "product/related";
    public static final String PincodeCheckerWebservice = "zipcode/check";
    public static final String AddWishlistWebservice = "wishlist/add";
    public static final String DeleteWishlistWebservice = "wishlist/delete";
    public static final String GetWishlistWebservice = "wishlist";
    public static final String AddCartWebservice = "cart/add";
    public static final String GetAllCartWebservice = "cart";
    public static final String AddAddressWebservice = "address/save";
    public static final String GetAllAddressWebservice = "address/list";
    public static final String AddReviewWebservice = "review/add";
    public static final String GetReviewWebservice = "review/list";
    public static final String ReturnDetailWebservice = "return/detail";
    public static final String CancelReturnWebservice = "return/cancel";
    public static final String SubmitFormInquiryWebservice = "inquiry";
    public static final String GetNotificationWebservice = "notifications";
    public static final String UpdateNotificationWebservice = "notifications/read";
    public static final String GetOrderListWebservice = "order/list";
    public static final String GetOrderDetailWebservice = "order/detail";
    public static final String VerifyCodeWebservice = "user/verify";
    public static final String ResetPasswordWebservice = "user/reset";
    public static final String UpdateProfileWebservice = "user/update";
    public static final String FeedbackWebservice = "feedback";
    public static final String GetReturnMessagesWebservice = "return/messages";
    public static final String SendReturnMessageWebservice = "return/message";
    public static final String ProductListingWebservice = "product/list";
    public static final String SearchProductWebservice = "product/search";
    public static final String GetBrandWebservice = "brands";
    public static final String AboutPageWebservice = "store/about";
    public static final String UpdateCartWebservice = "cart/update";
    public static final String RemoveCartWebservice = "cart/remove";
    /**
     * This path is the same "store/pickup" as GetPickupStoreWebservice. The two are separate
     * constants, so editing one leaves the other pointing where it was.
     */
    public static final String StorePickupWebservice = "store/pickup";
    public static final String PaymentPageWebservice = "order/payment";
    public static final String CancelOrderWebservice = "order/cancel";

    // ---------------------------------------------------------------------------------------
    // SharedPreferences file names.
    // ---------------------------------------------------------------------------------------
    public static final String TAG_SHARED_LOGIN_PREF = "SHARED_PREFRENCE_LOGIN_SAVE";
    /**
     * These strings are the names passed to getSharedPreferences. Renaming a field is harmless,
     * but changing its string value opens a different file that starts empty, and values saved
     * under the old name are no longer found.
     */
    public static final String TAG_SHARED_PREFERENCE_APP_PLATFORM = "SHARED_PREFRENCE_APP_PLATFORM";
    public static final String TAG_SHARED_PREFERENCE_APP_THEME = "SHARED_PREFRENCE_APP_THEME";
    public static final String TAG_SHARED_PREFERENCE_APP_TYPE = "SHARED_PREFRENCE_APP_TYPE";
    public static final String TAG_SHARED_PREFERENCE_APP_VIEW = "SHARED_PREFRENCE_APP_VIEW";
    public static final String TAG_SHARED_PREFERENCE_DEEPLINK = "SHARED_PREFRENCE_DEEPLINK";
    public static final String TAG_SHARED_PREFERENCE_EMAIL = "SHARED_PREFRENCE_EMAIL";
    public static final String TAG_SHARED_PREFERENCE_GROUP_ID = "SHARED_PREFRENCE_GROUP_ID";
    public static final String TAG_SHARED_PREFERENCE_INTRO = "SHARED_PREFRENCE_INTRO";
    public static final String TAG_SHARED_PREFERENCE_LOGIN = "SHARED_PREFRENCE_LOGIN";
    public static final String TAG_SHARED_PREFERENCE_MYID = "SHARED_PREFRENCE_MYID";
    public static final String TAG_SHARED_PREFERENCE_NOTIFICATION = "SHARED_PREFRENCE_NOTIFICATION";
    public static final String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION = "SHARED_PREFRENCE_PUSH_NOTIFICATION";
    public static final String TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION_DATA = "SHARED_PREFRENCE_PUSH_NOTIFICATION_DATA";
    public static final String TAG_SHARED_PREFERENCE_SELECTED_ADDRESS = "SHARED_PREFRENCE_SELECTED_ADDRESS";
    public static final String TAG_SHARED_PREFERENCE_SUPPLIER_ID = "SHARED_PREFRENCE_SUPPLIER_ID";
    public static final String TAG_SHARED_PREFERENCE_TIME_STAMP = "SHARED_PREFRENCE_TIME_STAMP";
    public static final String TAG_SHARED_PREFERENCE_ZOPIM_GUEST = "SHARED_PREFRENCE_ZOPIM_GUEST";
    public static final String TAG_SHARED_PREFERENCE_ZOPIM_KEY = "SHARED_PREFRENCE_ZOPIM_KEY";

    // ---------------------------------------------------------------------------------------
    // SharedPreferences keys (the file each one lives in is noted where it is not obvious).
    // ---------------------------------------------------------------------------------------
    /** CCAvenue credentials, in "SHARED_PREFRENCE_CCAVENUE_DATA". */
    public static final String ACCESS_CODE = "access_code";
    /**
     * A key only has to be unique within one preferences file. The same string used in two files
     * names two separate entries.
     */
    public static final String MERCHANT_ID = "merchant_id";
    public static final String WORKING_KEY = "working_key";
    /** Payment info JSON; written to "SHARED_PREFRENCE_COMMON_PAYMENT". */
    public static final String PAYNETZ_INFO = "paynetz_info";
    /** App type ("B2C", ...), in TAG_SHARED_PREFERENCE_APP_TYPE. */
    public static final String APPKEY = "app_type";
    /** Platform ("Free", ...), in TAG_SHARED_PREFERENCE_APP_PLATFORM. */
    public static final String PLATFORMKEY = "platform";
    /** View type, in TAG_SHARED_PREFERENCE_APP_VIEW. */
    public static final String VIEWTYPE = "view_type";
    /** Theme, in TAG_SHARED_PREFERENCE_APP_THEME. */
    public static final String THEME = "theme";
    /** Boolean, in "MyPrefsFile" and the default preferences. */
    public static final String BACK_FLAG_NEW = "back_flag_new";
    /** Drawer social links, in "SHARED_PREFRENCE_SOCIAL_URL_DATA". */
    public static final String FACEBOOK_URL = "facebook_url";
    public static final String GOOGLE_URL = "google_url";
    public static final String TWITTER_URL = "twitter_url";
    public static final String YOUTUBE_URL = "youtube_url";
    public static final String PINTEREST_URL = "pinterest_url";
    public static final String INSTAGRAM_URL = "instagram_url";
    public static final String LINKEDIN_URL = "linkedin_url";
    /** Customer group id, in TAG_SHARED_PREFERENCE_GROUP_ID. */
    public static final String GROUP_ID = "group_id";
    /** "Y" = push notifications on, in TAG_SHARED_PREFERENCE_PUSH_NOTIFICATION. */
    public static final String PUSH_NOTIFICATION_KEY = "push_notification";
    /** Push registration id. */
    public static final String REG_ID = "reg_id";
    /**
     * These keys carry no note of their file. The file is whichever one the calling code passes,
     * and the code that writes a value and the code that reads it must pass the same one.
     */
    public static final String TAG_ANDROID_APP = "android_app_link";
    public static final String TAG_IOS_APP = "ios_app_link";
    public static final String TAG_CALL_FOR_PRICE = "call_for_price";
    public static final String TAG_INQUIRY_FORM = "inquiry_form";
    public static final String TAG_RETURN_SYSTEM = "return_system";
    public static final String TAG_SHARED_ADD_BUTTON = "add_button";
    /**
     * This is the same string as the Bundle key DELIVERY_TYPE. A preferences file and a Bundle are
     * separate maps, so the shared string does not make them clash.
     */
    public static final String TAG_SHARED_DELIVERY_TYPE = "delivery_type";
    public static final String TAG_SHARED_IMAGE_SCALE = "image_scale";
    public static final String TAG_SHARED_IMAGE_SIZE = "image_size";
    /** In TAG_SHARED_PREFERENCE_TIME_STAMP. */
    public static final String TAG_DATE_STAMP = "date_stamp";
    /** In TAG_SHARED_PREFERENCE_EMAIL. */
    public static final String TAG_DEVICE_ID_PREF = "device_id";
    public static final String TAG_EMAIL_ID = "email_id";
    public static final String TAG_PASSWORD = "password";
    /** In "SHARED_PREFRENCE_GUESST_LOGIN"; "0" sends guests to the login screen. */
    public static final String TAG_GUEST_LOGIN = "guest_login";
    /** In TAG_SHARED_PREFERENCE_SUPPLIER_ID. */
    public static final String TAG_SUP_ID = "supplier_id";
    public static final String TAG_SUP_NAME = "supplier_name";
    /** In TAG_SHARED_PREFERENCE_LOGIN. */
    public static final String TAG_USER_ID = "user_id";
    /** Wishlist/price mode "0".."3", in "SHARED_PREFRENCE_WISHLIST_PRICE". */
    public static final String TAG_WISHLIST_PRICE = "wishlist_price";
    /** The selected address id (an int), in TAG_SHARED_PREFERENCE_SELECTED_ADDRESS. */
    public static final String USER_FIRST_NAME = "selected_address_id";
    /** Chat settings, in TAG_SHARED_PREFERENCE_ZOPIM_GUEST / TAG_SHARED_PREFERENCE_ZOPIM_KEY. */
    public static final String ZOPIMGUEST = "zopim_guest";
    public static final String ZOPIMKEY = "zopim_key";

    // ---------------------------------------------------------------------------------------
    // Fragment argument (Bundle) keys.
    // ---------------------------------------------------------------------------------------
    public static final String AVERAGE_RATINGS = "average_ratings";
    /**
     * A Bundle key only works when the fragment that puts the value and the fragment that gets it
     * use exactly the same string. A Bundle keeps one value per key, so putting a key twice keeps
     * only the last value.
     */
    public static final String BRAND_TYPE = "brand_type";
    public static final String CART_TOTAL = "cart_total";
    public static final String CATEGORY_KEY = "category_key";
    public static final String DELIVERY_TYPE = "delivery_type";
    public static final String FINAL_ORDER_NUMBER = "final_order_number";
    public static final String FINAL_REQUEST_STRING = "final_request_string";
    public static final String FINAL_TOAL_PRODUCT = "final_total_product";
    public static final String GUEST_ACTIVE = "guest_active";
    public static final String GUEST_INTENT = "guest_intent";
    public static final String IS_FROM_MIDDLE = "is_from_middle";
    public static final String isForSearchHide = "is_for_search_hide";
    public static final String isFromEdit = "is_from_edit";
    public static final String isFromOrder = "is_from_order";
    public static final String KEY = "key";
    public static final String KEY_ADDRESS_DATA = "key_address_data";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String PAYMENT_METHOD = "payment_method";
    public static final String PHONE_CODE = "phone_code";
    public static final String PRODUCT_DISCOUNT = "product_discount";
    /**
     * This holds the same string, "product_id", as INTENT_PARAM_PRODUCT_ID. Either constant
     * therefore reads a value stored under the other, and putting both into one Bundle or Intent
     * keeps only the second value.
     */
    public static final String Product_id = "product_id";
    public static final String Product_json = "product_json";
    public static final String PRODUCT_KEY = "product_key";
    public static final String PRODUCT_NAME = "product_name";
    public static final String PRODUCT_SPECIAL_PRICE = "product_special_price";
    public static final String PRODUCT_TOTAL_PRICE = "product_total_price";
    public static final String PRODUCTDETAIL_NAME = "productdetail_name";
    public static final String REVIEW_TOTAL = "review_total";
    public static final String Sku_id = "sku_id";
    public static final String STORE_URL = "store_url";
    public static final String TITLE_INTENT = "title_intent";
    public static final String TOTAL_REVIEW_CUSTOMERS = "total_review_customers";

    // ---------------------------------------------------------------------------------------
    // Intent extras.
    // ---------------------------------------------------------------------------------------
    public static final String CART_LOGIN_URL = "cart_login_url";
    /**
     * Intent extras are kept in a Bundle as well, so the same matching rule applies: the sender
     * and the receiver must use the identical string.
     */
    public static final String INTENT_PARAM_PRODUCT_ID = "product_id";
    /**
     * This is "sku", while the Bundle key Sku_id is "sku_id". The two constants do not read each
     * other's values.
     */
    public static final String INTENT_PARAM_SKU = "sku";

    // ---------------------------------------------------------------------------------------
    // Fragment tags: each is the fragment's class name (MainActivity compares them with
    // fragment.getClass().getName()). The home-theme tag names the class MainActivity adds.
    // ---------------------------------------------------------------------------------------
    public static final String TAG_FRAGMENT_ABOUTNEWPAGE = "com.torvator.views.FragmentAboutNewPage";
    /**
     * The match is made against getClass().getName(), so each string must equal the fragment's
     * fully qualified class name. If a fragment class is moved or renamed, its string has to be
     * changed by hand, because the compiler does not check it.
     */
    public static final String TAG_FRAGMENT_CART = "com.torvator.views.FragmentCart";
    public static final String TAG_FRAGMENT_CATEGORY_LIST = "com.torvator.views.FragmentCategoryList";
    /**
     * This fragment lives in a different package from the others, so its prefix differs from
     * theirs.
     */
    public static final String TAG_FRAGMENT_CCAVENUE = "com.torvator.ccavenue.fragments.FragmentCCAvenuePayment";
    public static final String TAG_FRAGMENT_CONFIRMORDER = "com.torvator.views.FragmentConfirmOrder";
    public static final String TAG_FRAGMENT_FEEDBACK = "com.torvator.views.FragmentFeedback";
    public static final String TAG_FRAGMENT_HOME = "com.torvator.views.FragmentHome";
    public static final String TAG_FRAGMENT_HOME_NEW_THEME = "com.torvator.views.FragmentHomeNewTheme_copy";
    public static final String TAG_FRAGMENT_LOGIN = "com.torvator.views.FragmentLoginScreen";
    public static final String TAG_FRAGMENT_MENU = "com.torvator.views.FragmentMenu";
    public static final String TAG_FRAGMENT_MYORDER = "com.torvator.views.FragmentMyOrders";
    public static final String TAG_FRAGMENT_NOTIFICATIONALL = "com.torvator.views.FragmentNotification";
    public static final String TAG_FRAGMENT_PAYMENT_FINAL = "com.torvator.views.FragmentPaymentFinal";
    public static final String TAG_FRAGMENT_PAYMENTWEBVIEW = "com.torvator.views.FragmentPaymentWebview";
    public static final String TAG_FRAGMENT_PRODUCT_DETAIL = "com.torvator.views.FragmentProductDetails";
    public static final String TAG_FRAGMENT_PRODUCTLISTING_DESIGN = "com.torvator.views.FragmentProductListing";
    public static final String TAG_FRAGMENT_REVIEW = "com.torvator.views.FragmentProductReview";
    public static final String TAG_FRAGMENT_SEARCH_SCREEN = "com.torvator.views.FragmentSearchScreen";
    public static final String TAG_FRAGMENT_WISHLIST = "com.torvator.views.FragmentWishList";

    // ---------------------------------------------------------------------------------------
    // Values sent to the server or compared with server data.
    // ---------------------------------------------------------------------------------------
    public static final String ANDROID_DEVICE_NAME = android.os.Build.MODEL;
    /** The device's Android id (Settings.Secure.ANDROID_ID), set by ActivitySplashScreen. */
    public static String ANDROID_ID = "";
    /**
     * ANDROID_DEVICE_NAME above is read from Build.MODEL once, when Tags is first loaded.
     * ANDROID_ID keeps its empty default until the splash screen assigns it, so any code that
     * reads it earlier gets that default.
     */
    public static final String AppDeviceType = "android";
    /** Custom option types (CustomOptionVO.getType()). */
    public static final String CUSTOM_TEXT_FIELD = "field";
    /**
     * These type strings are compared with values that come from the server. They must match those
     * values exactly, or an option type will not be recognised.
     */
    public static final String CUSTOM_TEXT_AREA = "area";
    public static final String CUSTOM_SINGLESELECTION_VIEW = "drop_down";
    public static final String CUSTOM_MULTIPLESELECTION_VIEW = "multiple";
    /** Product detail type of products with custom options. */
    public static final String SIMPLE_CUSTOM_TYPE = "2";
    /** Folder under the external storage for saved home data; starts and ends with "/". */
    public static final String FOLDERPATH = "/torvator/";
    public static final String GUEST_USER_NAME = "Guest";
    public static final String PACKAGENAME = "com.torvator";
    public static final String SENDER_ID = "1";
    public static final String SOCIAL_FACEBOOK = "facebook";
    public static final String SOCIAL_GOOGLE = "google";

    // ---------------------------------------------------------------------------------------
    // Set at run time.
    // ---------------------------------------------------------------------------------------
    /** Non-empty makes the home screen refresh once. */
    public static String APPOPEN = "";
    /** "1" = FragmentHome, other non-empty = FragmentHomeNewTheme_copy. */
    public static String AppTheme = "";
    /**
     * From APPOPEN on, the fields are plain non-final statics shared by the whole process, and any
     * class may overwrite them. A new process starts again from the values written here, so a
     * value that must outlast the process also has to be saved somewhere else.
     */
    public static String Email_Id = "";
    /** Bundle key of the placed order id, and cleared ("") once the order is confirmed. */
    public static String FINAL_ORDER_ID = "final_order_id";
    /** Currency symbol put before prices. */
    public static String LABEL_DOLLAR_SIGN = "$";
    /**
     * LABEL_DOLLAR_SIGN and LANGUAGE_CODE keep "$" and "en" only until something assigns them.
     * Code that formats prices or builds requests reads whatever value was assigned last.
     */
    public static String LANGUAGE_CODE = "en";
    /** Push registration id. */
    public static String mStringGCMID = "";
    /** Seller id; the build-time default is the stand-in store's. */
    public static String SUPPLIER_ID = "1";
    public static String TAG_ZIPCODE_CHECK = "";
    /**
     * User_Id and User_name start empty at every process start. Afterwards they hold only what was
     * last assigned to them during the current process.
     */
    public static String User_Id = "";
    public static String User_name = "";
}
