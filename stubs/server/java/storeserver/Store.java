// Stand-in store server (a replacement for the store server that can't be had here): data in memory and the store's rules.
package storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * An in-memory store back end. The constructor parses a JSON data file once, and call dispatches
 * each route name to a handler that reads request fields from a JsonObject and returns a reply
 * whose "status" is "1" on success, "0" on failure, or "5" and "7" for an inactive account or an
 * order that can't go ahead. Users, addresses, orders, reviews, returns, stock and notifications
 * live in the parsed root and are changed in place; carts, wishlists, recently viewed lists, guest
 * ids per device, read notifications, inquiries and feedback live only in this object's maps. call
 * and page are synchronized, so handlers read and change this shared state one at a time. Image
 * and page links carry the literal "{base}" text, while cart, payment and order links are built
 * from the base string passed in.
 */
class Store {

    /**
     * The whole parsed data file; every array the handlers change is inside it, so later replies
     * see the changes, but this class never writes the file back.
     */
    private final JsonObject root;
    /**
     * The data file's "store" object, read field by field as strings; if the file has no "store"
     * key this is null, and s and arr then give "" and empty arrays for every setting.
     */
    private final JsonObject settings;
    /**
     * Per-user state keyed by user id; each cart value is the live array of lines built by line(),
     * and mergeGuest and placeOrder remove whole entries.
     */
    private final Map<String, JsonArray> carts = new HashMap<>();
    private final Map<String, JsonArray> wishlists = new HashMap<>();
    /**
     * Up to ten product ids per user, newest first, kept in that order by seen().
     */
    private final Map<String, LinkedList<String>> recent = new HashMap<>();
    /**
     * Maps a device_id to the guest user made for it, so the same device gets the same guest back
     * and signup can merge that guest's cart.
     */
    private final Map<String, String> deviceGuests = new HashMap<>();
    /**
     * Notification ids each user has marked read; a user missing from the map has read none.
     */
    private final Map<String, Set<String>> readNotes = new HashMap<>();
    private final JsonArray inquiries = new JsonArray();
    private final JsonArray feedback = new JsonArray();
    private final SecureRandom random = new SecureRandom();
    /**
     * Item ids for new cart lines, shared by every cart and only ever increased, so no two lines
     * get the same itemid while the server runs.
     */
    private int nextCartItem = 1;

    /**
     * Reads the file as UTF-8; a read failure throws IOException, and text that is not a JSON
     * object makes Gson throw. Only the six arrays below are created when missing; products,
     * categories, sellers, countries, coupons and the other lists are read without a null check,
     * so the file must hold them.
     */
    Store(Path dataFile) throws IOException {
        root = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        settings = root.getAsJsonObject("store");
        for (String k : new String[]{"users", "addresses", "reviews", "orders", "returns", "notifications"}) {
            if (!root.has(k)) root.add(k, new JsonArray());
        }
    }

    /**
     * Dispatches on the exact route string; product/list and product/search share one handler,
     * user/social always fails, and any other unknown route gives status "0" naming the route.
     */
    synchronized JsonObject call(String route, JsonObject p, String base) {
        switch (route) {
            case "seller/code": return sellerCode(p);
            case "app/version": return version(p);
            case "home": return home(p, base);
            case "home/recent": return homeRecent(p);
            case "store/social": return social();
            case "store/about": return about();
            case "store/url": return ok("");
            case "store/pickup": return list("", root.getAsJsonArray("pickup_stores"));
            case "currencies": return list("", root.getAsJsonArray("currencies"));
            case "countries": return countries();
            case "states": return states(p);
            case "user/signin": return signin(p);
            case "user/signup": return signup(p);
            case "user/profile": return profile(p);
            case "user/guest": return guest(p);
            case "user/social": return fail("Social login failed");
            case "user/forgot": return forgot(p);
            case "user/password": return changePassword(p);
            case "user/signout": return signout(p);
            case "user/check": return check(p);
            case "user/verify": return verify(p);
            case "user/reset": return reset(p);
            case "user/update": return updateProfile(p);
            case "categories": return list("", root.getAsJsonArray("categories"));
            case "product": return product(p);
            case "product/viewed": return viewed(p);
            case "product/related": return related(p);
            case "product/list": case "product/search": return productList(p);
            case "brands": return brands(p);
            case "zipcode/check": return zipcode(p);
            case "wishlist/add": return wishlistAdd(p);
            case "wishlist/delete": return wishlistDelete(p);
            case "wishlist": return wishlist(p);
            case "cart/add": return cartAdd(p);
            case "cart": return cart(p);
            case "cart/update": return cartUpdate(p);
            case "cart/remove": return cartRemove(p);
            case "cart/quote": return quote(p);
            case "order/place": return placeOrder(p, base);
            case "order/list": return orders(p);
            case "order/detail": return orderDetail(p);
            case "order/payment": return paymentPage(p, base);
            case "order/cancel": return cancelOrder(p);
            case "address/save": return addressSave(p);
            case "address/list": return addresses(p);
            case "review/add": return reviewAdd(p);
            case "review/list": return reviews(p);
            case "return/detail": return returnDetail(p);
            case "return/cancel": return returnCancel(p);
            case "return/messages": return returnMessages(p);
            case "return/message": return returnMessage(p);
            case "inquiry": return inquiry(p, inquiries, "Thank you, we will contact you soon.");
            case "feedback": return inquiry(p, feedback, "Thank you for your feedback.");
            case "coupons": return coupons();
            case "notifications": return notifications(p);
            case "notifications/read": return notificationRead(p);
            default: return fail("Unknown request: " + route);
        }
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject fail(String msg) {
        // Every reply begins with string "status" and "msg" fields; the handlers add their data on
        // top.
        return status("0", msg);
    }

    static JsonObject ok(String msg) {
        return status("1", msg);
    }

    static JsonObject status(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * Reads any field as a string: a missing key, JSON null or null object gives "", primitives
     * are trimmed, and arrays or objects come back as their JSON text; so {"qty": 3} gives "3",
     * and a custom_option array gives its JSON, which line() uses inside cart keys.
     */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /**
     * Blank or unparseable text gives 0, so a missing price counts as free and a missing percent
     * as no change; "12.5" gives 12.5.
     */
    static double d(String v) {
        try {
            return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses as a double and truncates toward zero: "2.9" gives 2 and "-1.5" gives -1; blank or
     * unparseable text gives def, and values past int range clamp to the int limits under Java's
     * cast rule.
     */
    static int i(String v, int def) {
        try {
            return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * Two decimals with a dot whatever the default locale: 3.456 gives "3.46" and 135 gives
     * "135.00".
     */
    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /**
     * A missing or non-array field gives a new detached array, so adding to the result then stores
     * nothing; handlers that must add to a stored array call getAsJsonArray instead.
     */
    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * First element whose key equals value ignoring case; a null or empty value never matches, so
     * blank ids from s() find nothing. Every element must be a JSON object, or getAsJsonObject
     * throws.
     */
    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonElement e : a) {
            if (value.equalsIgnoreCase(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * One more than the largest numeric id, never below first; non-numeric ids count as 0. Ids "3"
     * and "7" with first 1 give "8"; an empty orders array with first 100001 gives "100001".
     */
    private static String nextId(JsonArray a, String key, int first) {
        int max = first - 1;
        for (JsonElement e : a) max = Math.max(max, i(s(e.getAsJsonObject(), key), 0));
        return String.valueOf(max + 1);
    }

    /**
     * The details array is attached as it is, not copied, so a stored array such as pickup_stores
     * goes into the reply by reference.
     */
    private static JsonObject list(String msg, JsonArray details) {
        JsonObject o = ok(msg);
        o.add("details", details == null ? new JsonArray() : details);
        return o;
    }

    /**
     * Arrays here only ever have elements appended, so reversing gives newest first without
     * reading any date.
     */
    private static JsonArray newestFirst(JsonArray a) {
        JsonArray r = new JsonArray();
        for (int k = a.size() - 1; k >= 0; k--) r.add(a.get(k));
        return r;
    }

    /**
     * The server's local time, in the text form stored on orders, reviews, messages and inquiries.
     */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Six digits, zero-padded from 0 to 999999: 42 gives "000042".
     */
    private String code() {
        return String.format(Locale.US, "%06d", random.nextInt(1000000));
    }

    /**
     * A request carries either a "products" array or one product's fields at its top level; in the
     * second case the request object itself becomes the only item.
     */
    private JsonArray items(JsonObject p) {
        JsonArray a = arr(p, "products");
        if (a.size() == 0 && !s(p, "productid").isEmpty()) a.add(p);
        return a;
    }

    // ---------------------------------------------------------------- store bootstrap

    private JsonObject sellerCode(JsonObject p) {
        // Takes "code", else "seller_code", and compares it to each seller's code ignoring case or
        // to its seller_id exactly; the first matching seller wins.
        String code = s(p, "code");
        if (code.isEmpty()) code = s(p, "seller_code");
        for (JsonElement e : root.getAsJsonArray("sellers")) {
            JsonObject seller = e.getAsJsonObject();
            if (code.equalsIgnoreCase(s(seller, "code")) || code.equals(s(seller, "seller_id"))) {
                JsonObject o = ok("");
                o.addProperty("seller_id", s(seller, "seller_id"));
                o.addProperty("theme", s(settings, "theme"));
                return o;
            }
        }
        return fail("No store found for the code " + code);
    }

    /**
     * Looks the user up by email only, so guests are never found here; a found user's own group_id
     * wins over the store's default when it is not empty.
     */
    private JsonObject version(JsonObject p) {
        JsonObject u = userByEmail(s(p, "email"));
        JsonObject o = ok("");
        o.addProperty("group_id", u != null && !s(u, "group_id").isEmpty() ? s(u, "group_id") : s(settings, "group_id"));
        o.addProperty("theme", s(settings, "theme"));
        o.addProperty("guest_login", s(settings, "guest_login"));
        return o;
    }

    /**
     * Copies the listed settings as strings, with "" for any that are missing, and deep-copies
     * payment_methods so later edits to the reply can't reach the stored data.
     */
    private JsonObject home(JsonObject p, String base) {
        JsonObject o = ok("");
        for (String k : new String[]{"app_type", "platform", "view_type", "zipcode_check", "wishlist_price", "call_for_price",
                "inquiry_form", "return_system", "delivery_type", "image_scale", "add_button_show", "image_size_large",
                "android_app_link", "ios_app_link", "share_url", "currency", "currency_symbol", "theme", "guest_login", "pull_to_refresh"}) {
            o.addProperty(k, s(settings, k));
        }
        o.addProperty("cart_url", base + "api/");
        o.add("payment_methods", root.getAsJsonArray("payment_methods").deepCopy());
        JsonArray details = new JsonArray();
        // Each home section is rebuilt on every call: a recently viewed section first gets this
        // user's recent products, then the section's fixed product ids (unknown ids are skipped),
        // then its banners.
        for (JsonElement e : root.getAsJsonArray("home")) {
            JsonObject sec = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.add("index", sec.get("index"));
            c.addProperty("title", s(sec, "title"));
            c.addProperty("view_type", s(sec, "view_type"));
            c.addProperty("category_id", s(sec, "category_id"));
            JsonArray list = new JsonArray();
            if ("recently_viewed".equals(s(sec, "view_type"))) {
                // recentOf creates and keeps an empty list for any userid asked about, including
                // "".
                for (String id : recentOf(s(p, "userid"))) list.add(item(productById(id)));
            }
            for (JsonElement id : arr(sec, "products")) {
                JsonObject prod = productById(id.getAsString());
                if (prod != null) list.add(item(prod));
            }
            for (JsonElement b : arr(sec, "banners")) {
                JsonObject banner = b.getAsJsonObject();
                JsonObject it = new JsonObject();
                it.addProperty("image", "{base}img/" + s(banner, "image") + ".png");
                it.addProperty("name", s(banner, "name"));
                it.addProperty("category_id", s(banner, "category_id"));
                it.addProperty("category_name", categoryName(s(banner, "category_id")));
                it.addProperty("productid", s(banner, "productid"));
                it.addProperty("external_url", s(banner, "external_url"));
                list.add(it);
            }
            c.add("item_list", list);
            details.add(c);
        }
        o.add("details", details);
        return o;
    }

    /**
     * The userid comes straight from the request and is not checked against users. The counts are
     * numbers of cart lines and wishlist entries, not summed quantities: one line with qty 3
     * counts as 1.
     */
    private JsonObject homeRecent(JsonObject p) {
        String uid = s(p, "userid");
        JsonObject sec = new JsonObject();
        sec.addProperty("index", 1);
        sec.addProperty("title", "Recently viewed");
        sec.addProperty("view_type", "recently_viewed");
        sec.addProperty("category_id", "");
        JsonArray list = new JsonArray();
        for (String id : recentOf(uid)) list.add(item(productById(id)));
        sec.add("item_list", list);
        JsonArray details = new JsonArray();
        details.add(sec);
        JsonObject o = list("", details);
        o.addProperty("cart_count", String.valueOf(cartOf(uid).size()));
        o.addProperty("wishlist_count", String.valueOf(wishlistOf(uid).size()));
        o.addProperty("notification_count", String.valueOf(unread(uid)));
        return o;
    }

    /**
     * social and pages are deep-copied from the root, so both must be in the data file or deepCopy
     * fails on null.
     */
    private JsonObject social() {
        JsonObject o = ok("");
        o.add("social", root.getAsJsonObject("social").deepCopy());
        o.addProperty("about_page", s(settings, "about_page"));
        o.addProperty("zopim_key", s(settings, "zopim_key"));
        o.addProperty("zopim_guest", s(settings, "zopim_guest"));
        o.add("pages", root.getAsJsonArray("pages").deepCopy());
        return o;
    }

    /**
     * An empty or missing about_content gives status "0" rather than an empty page.
     */
    private JsonObject about() {
        if (s(settings, "about_content").isEmpty()) return fail("No about page");
        JsonObject o = ok("");
        o.addProperty("title", s(settings, "store_name"));
        o.addProperty("content", s(settings, "about_content"));
        return o;
    }

    /**
     * Copies each country without its states so the list stays short; states are served per
     * country by states().
     */
    private JsonObject countries() {
        JsonArray details = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("states");
            details.add(c);
        }
        return list("", details);
    }

    /**
     * An unknown country and a country with no states both give status "0".
     */
    private JsonObject states(JsonObject p) {
        JsonObject c = find(root.getAsJsonArray("countries"), "country_id", s(p, "country_id"));
        if (c == null || arr(c, "states").size() == 0) return fail("No states for this country");
        return list("", arr(c, "states"));
    }

    // ---------------------------------------------------------------- users and sessions

    private JsonArray users() {
        return root.getAsJsonArray("users");
    }

    /**
     * Case-insensitive id match through find; an empty id gives null.
     */
    private JsonObject userById(String id) {
        return find(users(), "qes_app_user_id", id);
    }

    /**
     * Guests (is_active "2") are skipped and an empty email never matches, so guests, which are
     * made with an empty email, can only be found by id.
     */
    private JsonObject userByEmail(String email) {
        for (JsonElement e : users()) {
            JsonObject u = e.getAsJsonObject();
            if (!"2".equals(s(u, "is_active")) && !email.isEmpty() && email.equalsIgnoreCase(s(u, "app_user_email"))) return u;
        }
        return null;
    }

    /** The user a request is about: by user id, else by email. */
    private JsonObject user(JsonObject p) {
        // The id lookup wins; an email is only used when the id is missing or unknown.
        JsonObject u = userById(s(p, "userid"));
        return u != null ? u : userByEmail(s(p, "email"));
    }

    /**
     * Only "1" (active) and "2" (guest) may shop; "0", used for an account that still waits for
     * its verification code, or any other value, counts as inactive and gets status "5" from the
     * cart and order handlers.
     */
    private static boolean inactive(JsonObject u) {
        String a = s(u, "is_active");
        return !"1".equals(a) && !"2".equals(a);
    }

    /**
     * The reply copy drops the password, the verification and reset codes, and the device fields;
     * every other stored field is sent.
     */
    private static JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        for (String k : new String[]{"password", "verify_code", "reset_code", "device_id", "device_token"}) {
            c.remove(k);
        }
        return c;
    }

    /**
     * The user object goes out whole, and its id, email and state are repeated at the reply's top
     * level.
     */
    private static JsonObject userReply(String msg, JsonObject u) {
        JsonObject o = ok(msg);
        o.add("user", publicUser(u));
        o.addProperty("qes_app_user_id", s(u, "qes_app_user_id"));
        o.addProperty("email", s(u, "app_user_email"));
        o.addProperty("is_active", s(u, "is_active"));
        return o;
    }

    /**
     * Ids count up from 1 across all users, guests included, and the new user is appended at once,
     * so the next nextId call already sees it.
     */
    private JsonObject newUser(String email, String password, String first, String last, String active) {
        JsonObject u = new JsonObject();
        u.addProperty("qes_app_user_id", nextId(users(), "qes_app_user_id", 1));
        u.addProperty("app_user_email", email);
        u.addProperty("password", password);
        u.addProperty("app_user_firstname", first);
        u.addProperty("app_user_lastname", last);
        u.addProperty("app_user_mobileno", "");
        u.addProperty("phone_code", "");
        u.addProperty("city_name", "");
        u.addProperty("is_active", active);
        u.addProperty("error_msg", "");
        u.addProperty("group_id", s(settings, "group_id"));
        users().add(u);
        return u;
    }

    /**
     * Only non-empty values overwrite, so a request without a token keeps the stored one; only
     * signout removes it.
     */
    private void device(JsonObject u, JsonObject p) {
        if (!s(p, "device_id").isEmpty()) u.addProperty("device_id", s(p, "device_id"));
        if (!s(p, "device_token").isEmpty()) u.addProperty("device_token", s(p, "device_token"));
    }

    /** Moves a guest's cart and wishlist to the user who just signed in. */
    private void mergeGuest(String guestId, JsonObject u) {
        // Acts only on an existing guest (is_active "2"); userById("") gives null, which also
        // keeps the trim calls below from meeting a null id.
        JsonObject g = userById(guestId == null ? "" : guestId.trim());
        if (g == null || !"2".equals(s(g, "is_active"))) return;
        String uid = s(u, "qes_app_user_id");
        JsonArray cart = cartOf(uid);
        for (JsonElement e : cartOf(guestId.trim())) {
            JsonObject line = e.getAsJsonObject();
            // Lines with the same key, that is the same variant with the same custom options, are
            // merged by adding quantities: guest qty 2 and user qty 1 give 3. Other guest lines
            // move over as the same objects, keeping their itemid.
            JsonObject same = find(cart, "key", s(line, "key"));
            if (same == null) cart.add(line);
            else same.addProperty("qty", String.valueOf(i(s(same, "qty"), 0) + i(s(line, "qty"), 0)));
        }
        carts.remove(guestId.trim());
        // Wishlist entries are added only when the user's list lacks that productid; the guest
        // user record itself stays in users and in deviceGuests.
        JsonArray wl = wishlistOf(uid);
        for (JsonElement e : wishlistOf(guestId.trim())) {
            if (find(wl, "productid", s(e.getAsJsonObject(), "productid")) == null) wl.add(e);
        }
        wishlists.remove(guestId.trim());
    }

    /**
     * Unknown email, wrong password and an empty password all give the same failure. Both
     * passwords pass through s(), which trims them, and accounts waiting for verification can
     * still sign in.
     */
    private JsonObject signin(JsonObject p) {
        JsonObject u = userByEmail(s(p, "email"));
        if (u == null || !s(u, "password").equals(s(p, "password")) || s(p, "password").isEmpty()) {
            return fail("Invalid email or password");
        }
        // The guest's cart and wishlist are merged before the device fields change, so a guest_id
        // sent at login is honoured.
        mergeGuest(s(p, "guest_id"), u);
        device(u, p);
        return userReply("Login successful", u);
    }

    private JsonObject signup(JsonObject p) {
        String email = s(p, "email");
        // The email check only asks for a non-empty value containing "@".
        if (email.isEmpty() || !email.contains("@")) return fail("Please enter a valid email");
        if (s(p, "password").isEmpty()) return fail("Please enter a password");
        if (userByEmail(email) != null) return fail("This email is already registered");
        // With signup_verification "1" the account starts inactive ("0") and gets a code that
        // verify() accepts; otherwise it starts active ("1").
        boolean verify = "1".equals(s(settings, "signup_verification"));
        JsonObject u = newUser(email, s(p, "password"), s(p, "firstname"), s(p, "lastname"), verify ? "0" : "1");
        u.addProperty("phone_code", s(p, "phone_code"));
        u.addProperty("app_user_mobileno", s(p, "mobileno"));
        device(u, p);
        // The guest this device used before, if any, hands over its cart and wishlist; guest()
        // only stores non-empty device ids, so an empty device_id finds none.
        String guest = deviceGuests.get(s(p, "device_id"));
        if (guest != null) mergeGuest(guest, u);
        if (verify) {
            u.addProperty("verify_code", code());
            // The code is only written to the server's console; no mail or message is sent.
            System.out.println("[store] verification code for " + email + ": " + s(u, "verify_code"));
        }
        return userReply(verify ? "Please verify your account with the code we sent" : "Registration successful", u);
    }

    private JsonObject profile(JsonObject p) {
        JsonObject u = user(p);
        return u == null ? fail("User not found") : userReply("", u);
    }

    /**
     * One guest per device_id: a known device gets its earlier guest, while an empty device_id
     * makes a new guest on every call that is not remembered.
     */
    private JsonObject guest(JsonObject p) {
        String deviceId = s(p, "device_id");
        JsonObject g = userById(deviceGuests.get(deviceId));
        if (g == null) {
            g = newUser("", "", "Guest", "", "2");
            if (!deviceId.isEmpty()) deviceGuests.put(deviceId, s(g, "qes_app_user_id"));
        }
        device(g, p);
        return userReply("", g);
    }

    private JsonObject forgot(JsonObject p) {
        JsonObject u = userByEmail(s(p, "email"));
        if (u == null) return fail("No account found for this email");
        // The reset code replaces any earlier one and stays until reset() uses it; verify() also
        // accepts it.
        u.addProperty("reset_code", code());
        System.out.println("[store] password reset code for " + s(u, "app_user_email") + ": " + s(u, "reset_code"));
        // only where the code went, with no user id or state: the asker is not signed in to the account
        JsonObject sentTo = new JsonObject();
        sentTo.addProperty("qes_app_user_id", "");
        sentTo.addProperty("is_active", "");
        sentTo.addProperty("app_user_email", s(u, "app_user_email"));
        sentTo.addProperty("app_user_mobileno", s(u, "app_user_mobileno"));
        JsonObject o = ok("A verification code has been sent");
        o.add("user", sentTo);
        return o;
    }

    /**
     * Checks, in order: the user exists, the old password matches, the new one is not empty, and
     * it matches confirm_password; the first failing check gives the reply.
     */
    private JsonObject changePassword(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("User not found");
        if (!s(u, "password").equals(s(p, "old_password"))) return fail("Old password is wrong");
        String np = s(p, "new_password");
        if (np.isEmpty()) return fail("Please enter a new password");
        if (!np.equals(s(p, "confirm_password"))) return fail("Passwords do not match");
        u.addProperty("password", np);
        return ok("Password changed");
    }

    /**
     * Removes the push token of the signed-out user, if found by id, and then answers exactly as
     * guest() does, so the device gets its guest account back with the message "Logged out".
     */
    private JsonObject signout(JsonObject p) {
        JsonObject u = userById(s(p, "userid"));
        if (u != null) u.remove("device_token");
        JsonObject g = guest(p);
        g.addProperty("msg", "Logged out");
        return g;
    }

    /**
     * Status "5" covers both an unknown account and an inactive one, with different messages.
     */
    private JsonObject check(JsonObject p) {
        JsonObject u = user(p);
        if (u == null || inactive(u)) return status("5", u == null ? "Account not found" : "Your account is not active");
        return ok("");
    }

    /**
     * The signup code is tried first: it is removed on use, and an account in state "0" becomes
     * "1" while other states stay as they are. A matching reset code is accepted but kept, so
     * reset() can still use it.
     */
    private JsonObject verify(JsonObject p) {
        JsonObject u = user(p);
        String c = s(p, "code");
        if (u == null || c.isEmpty()) return fail("Invalid code");
        if (c.equals(s(u, "verify_code"))) {
            u.remove("verify_code");
            if ("0".equals(s(u, "is_active"))) u.addProperty("is_active", "1");
            return userReply("Account verified", u);
        }
        if (c.equals(s(u, "reset_code"))) return userReply("Code verified", u);
        return fail("Invalid code");
    }

    /**
     * The code must equal a stored, non-empty reset code. The new password comes from
     * new_password, else password, and confirm_password is only checked when sent; removing the
     * code makes it single-use.
     */
    private JsonObject reset(JsonObject p) {
        JsonObject u = user(p);
        if (u == null || s(u, "reset_code").isEmpty() || !s(u, "reset_code").equals(s(p, "code"))) return fail("Invalid code");
        String np = s(p, "new_password").isEmpty() ? s(p, "password") : s(p, "new_password");
        if (np.isEmpty()) return fail("Please enter a new password");
        if (!s(p, "confirm_password").isEmpty() && !np.equals(s(p, "confirm_password"))) return fail("Passwords do not match");
        u.addProperty("password", np);
        u.remove("reset_code");
        return userReply("Password reset", u);
    }

    /**
     * Finds the user by id only, not by email. Each field accepts either the short request name or
     * the stored name, and an empty value leaves the stored field unchanged, so a field can't be
     * cleared here.
     */
    private JsonObject updateProfile(JsonObject p) {
        JsonObject u = userById(s(p, "userid"));
        if (u == null) return fail("User not found");
        String[][] map = {{"firstname", "app_user_firstname"}, {"lastname", "app_user_lastname"}, {"mobileno", "app_user_mobileno"},
                {"phone_code", "phone_code"}, {"city_name", "city_name"}};
        for (String[] m : map) {
            String v = s(p, m[0]).isEmpty() ? s(p, m[1]) : s(p, m[0]);
            if (!v.isEmpty()) u.addProperty(m[1], v);
        }
        return userReply("Profile updated", u);
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject productById(String id) {
        // Matches only top-level products; variant ids are resolved by variant().
        return find(root.getAsJsonArray("products"), "productid", id);
    }

    /** {product, package or null} for a product id or a variant (sub_product_id). */
    private JsonObject[] variant(String id) {
        // A product id wins; otherwise the first package across all products whose sub_product_id
        // matches gives {parent, package}. null means neither matched.
        JsonObject prod = productById(id);
        if (prod != null) return new JsonObject[]{prod, null};
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject pkg = find(arr(e.getAsJsonObject(), "packages"), "sub_product_id", id);
            if (pkg != null) return new JsonObject[]{e.getAsJsonObject(), pkg};
        }
        return null;
    }

    /**
     * "" when the id is unknown, so items and banners always carry the key.
     */
    private String categoryName(String id) {
        JsonObject c = category(root.getAsJsonArray("categories"), id);
        return c == null ? "" : s(c, "name");
    }

    /**
     * Depth-first through the "children" arrays, with an exact, case-sensitive id match, unlike
     * find.
     */
    private static JsonObject category(JsonArray list, String id) {
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "category_id").equals(id)) return c;
            JsonObject sub = category(arr(c, "children"), id);
            if (sub != null) return sub;
        }
        return null;
    }

    /**
     * Collects a category's id and those of all its descendants, so a product listed under a
     * subcategory also shows under its parents.
     */
    private static void categoryIds(JsonObject c, Set<String> ids) {
        ids.add(s(c, "category_id"));
        for (JsonElement e : arr(c, "children")) categoryIds(e.getAsJsonObject(), ids);
    }

    /**
     * The special price counts only when it is positive and below the normal price: price 200 with
     * special 150 gives 150, while special 0 or 250 gives 200.
     */
    static double unitPrice(JsonObject o) {
        double price = d(s(o, "price")), special = d(s(o, "specialprice"));
        return special > 0 && special < price ? special : price;
    }

    /**
     * Percent off as money text: price 200, special 150 gives (50 × 100 / 200) = "25.00"; with no
     * valid special price the plain "0" is sent.
     */
    static String discount(JsonObject o) {
        double price = d(s(o, "price")), special = d(s(o, "specialprice"));
        return special > 0 && special < price ? money((price - special) * 100 / price) : "0";
    }

    /**
     * A missing or unparseable stock counts as 0, which makes the product out of stock for
     * qtyProblem.
     */
    private static int stock(JsonObject o) {
        return i(s(o, "available_stock"), 0);
    }

    /** A product as the home lists carry it (the home item keys). */
    private JsonObject item(JsonObject prod) {
        // The listed fields go out as strings, "" when missing; available_stock is added as a JSON
        // number, not a string.
        JsonObject it = new JsonObject();
        for (String k : new String[]{"productid", "sku", "name", "price", "specialprice", "category_id", "typeid",
                "product_detail_type", "product_home_type", "minimum_quantity", "maximum_quantity", "external_url",
                "pickup_cod", "product_pickuponly"}) {
            it.addProperty(k, s(prod, k));
        }
        it.addProperty("discount", discount(prod));
        it.addProperty("available_stock", stock(prod));
        it.addProperty("image", image(arr(prod, "images")));
        it.addProperty("category_name", categoryName(s(prod, "category_id")));
        return it;
    }

    /**
     * Only the first image name is used; a product without images gets "".
     */
    private static String image(JsonArray names) {
        return names.size() == 0 ? "" : "{base}img/" + names.get(0).getAsString() + ".png";
    }

    private static JsonArray images(JsonArray names) {
        JsonArray a = new JsonArray();
        for (JsonElement n : names) a.add("{base}img/" + n.getAsString() + ".png");
        return a;
    }

    /**
     * Review figures are worked out on every call: ratings 4 and 5 give avg_rating "4.5";
     * total_rating and total_reviews both count reviews.
     */
    private JsonObject detail(JsonObject prod, String uid) {
        JsonObject o = item(prod);
        o.addProperty("stock_status", stock(prod) > 0 ? "1" : "0");
        o.addProperty("smallimageurl", s(o, "image"));
        o.add("images", images(arr(prod, "images")));
        o.addProperty("url", "{base}page/product-" + s(prod, "productid"));
        for (String k : new String[]{"shortdescription", "description", "main_title", "return_days", "cash_on_delivery"}) {
            o.addProperty(k, s(prod, k));
        }
        JsonArray revs = reviewsOf(s(prod, "productid"));
        double sum = 0;
        for (JsonElement r : revs) sum += d(s(r.getAsJsonObject(), "rating"));
        o.addProperty("avg_rating", revs.size() == 0 ? "0" : String.format(Locale.US, "%.1f", sum / revs.size()));
        o.addProperty("total_rating", String.valueOf(revs.size()));
        o.addProperty("total_reviews", String.valueOf(revs.size()));
        o.add("form_urls", arr(prod, "form_urls").deepCopy());
        o.add("custom_option", arr(prod, "custom_option").deepCopy());
        o.add("attributes", arr(prod, "attributes").deepCopy());
        JsonArray packages = new JsonArray();
        // Each package is a copy with its own discount, stock, stock_status and image paths, so
        // the stored package is never changed here.
        for (JsonElement e : arr(prod, "packages")) {
            JsonObject pkg = e.getAsJsonObject().deepCopy();
            pkg.addProperty("discount", discount(pkg));
            pkg.addProperty("available_stock", stock(pkg));
            pkg.addProperty("stock_status", stock(pkg) > 0 ? "1" : "0");
            pkg.add("images", images(arr(pkg, "images")));
            packages.add(pkg);
        }
        o.add("packages", packages);
        // uid may be "" or unknown; wishlistOf then creates and keeps an empty list for that key.
        o.addProperty("is_in_wishlist", find(wishlistOf(uid), "productid", s(prod, "productid")) != null ? "1" : "0");
        return o;
    }

    /**
     * Returns the live stored list, created empty for a new key.
     */
    private List<String> recentOf(String uid) {
        return recent.computeIfAbsent(uid == null ? "" : uid, k -> new LinkedList<>());
    }

    /**
     * Records a view only for a known user and a known top-level product. The id moves to the
     * front without duplicates, and anything past ten is dropped: viewing k with [a…j] stored
     * gives [k, a…i].
     */
    private void seen(String uid, String productId) {
        if (uid.isEmpty() || userById(uid) == null || productById(productId) == null) return;
        List<String> r = recentOf(uid);
        r.remove(productId);
        r.add(0, productId);
        while (r.size() > 10) r.remove(r.size() - 1);
    }

    /**
     * Looks up the product id first, then the sku, both ignoring case; package ids are not
     * matched. Each successful lookup counts as a view for the given user.
     */
    private JsonObject product(JsonObject p) {
        JsonObject prod = productById(s(p, "productid"));
        if (prod == null) prod = find(root.getAsJsonArray("products"), "sku", s(p, "sku"));
        if (prod == null) return fail("This product is not available");
        String uid = s(p, "userid");
        seen(uid, s(prod, "productid"));
        JsonObject o = ok("");
        o.add("product", detail(prod, uid));
        return o;
    }

    /**
     * Always answers "1", whether or not seen() recorded anything.
     */
    private JsonObject viewed(JsonObject p) {
        seen(s(p, "userid"), s(p, "productid"));
        return ok("");
    }

    /**
     * A product with no others in its category gives status "1" with an empty details array rather
     * than a failure.
     */
    private JsonObject related(JsonObject p) {
        JsonObject prod = productById(s(p, "productid"));
        if (prod == null) return fail("This product is not available");
        JsonArray list = relatedItems(prod);
        JsonArray details = new JsonArray();
        if (list.size() > 0) {
            JsonObject sec = new JsonObject();
            sec.addProperty("index", 1);
            sec.addProperty("title", "Related products");
            sec.addProperty("view_type", "product_horizontal");
            sec.addProperty("category_id", s(prod, "category_id"));
            sec.add("item_list", list);
            details.add(sec);
        }
        return list("", details);
    }

    private JsonArray relatedItems(JsonObject prod) {
        JsonArray list = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            // The identity test works because productById returns the stored element, so only the
            // product itself is left out of its own related list.
            if (s(o, "category_id").equals(s(prod, "category_id")) && o != prod) list.add(item(o));
        }
        return list;
    }

    /**
     * keyword takes priority over search. With a category, brand-type categories match on the
     * product's "brand" field, while other categories match the product's category_id against the
     * category and all its descendants.
     */
    private JsonObject productList(JsonObject p) {
        String catId = s(p, "category_id");
        String keyword = s(p, "keyword").isEmpty() ? s(p, "search") : s(p, "keyword");
        Set<String> cats = new HashSet<>();
        boolean brand = false;
        if (!catId.isEmpty()) {
            JsonObject c = category(root.getAsJsonArray("categories"), catId);
            // A related-items row's "View all" gives its product's id as the category key.
            if (c == null && productById(catId) != null) return counted(relatedItems(productById(catId)));
            if (c == null) return fail("Category not found");
            brand = "brand".equals(s(c, "type"));
            categoryIds(c, cats);
        }
        JsonArray details = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject prod = e.getAsJsonObject();
            if (!catId.isEmpty() && !(brand ? catId.equals(s(prod, "brand")) : cats.contains(s(prod, "category_id")))) continue;
            // The keyword is a case-insensitive substring of name, sku and short description
            // joined: "Tea" matches the name "Green tea".
            String text = (s(prod, "name") + " " + s(prod, "sku") + " " + s(prod, "shortdescription")).toLowerCase(Locale.ROOT);
            if (!keyword.isEmpty() && !text.contains(keyword.toLowerCase(Locale.ROOT))) continue;
            details.add(item(prod));
        }
        return counted(details);
    }

    /**
     * An empty result is still status "1", with the message "No products found" and count "0".
     */
    private static JsonObject counted(JsonArray details) {
        JsonObject o = list(details.size() == 0 ? "No products found" : "", details);
        o.addProperty("count", String.valueOf(details.size()));
        return o;
    }

    /** The brands (categories of the given type, "brand" by default) of the products in a category. */
    private JsonObject brands(JsonObject p) {
        // When the category itself is of the requested type, only products of that brand count;
        // otherwise every product in the category tree counts. A brand is listed once, in the
        // order its products come, and only when it is active and of the type asked for.
        String catId = s(p, "category_id");
        String type = s(p, "type").isEmpty() ? "brand" : s(p, "type");
        JsonObject c = category(root.getAsJsonArray("categories"), catId);
        if (c == null) return fail("Category not found");
        boolean isBrand = type.equals(s(c, "type"));
        Set<String> cats = new HashSet<>();
        categoryIds(c, cats);
        Set<String> seen = new HashSet<>();
        JsonArray details = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("products")) {
            JsonObject prod = e.getAsJsonObject();
            String brandId = s(prod, "brand");
            if (brandId.isEmpty() || !(isBrand ? catId.equals(brandId) : cats.contains(s(prod, "category_id")))) continue;
            JsonObject brand = category(root.getAsJsonArray("categories"), brandId);
            if (brand == null || !type.equals(s(brand, "type")) || !"1".equals(s(brand, "is_active")) || !seen.add(brandId)) continue;
            JsonObject b = new JsonObject();
            b.addProperty("category_id", brandId);
            b.addProperty("name", s(brand, "name"));
            b.addProperty("type", type);
            details.add(b);
        }
        return list(details.size() == 0 ? "No brands found" : "", details);
    }

    /**
     * Exact string comparison against the stored zipcodes, each of which must be a JSON string.
     */
    private JsonObject zipcode(JsonObject p) {
        String zip = s(p, "zipcode");
        for (JsonElement z : root.getAsJsonArray("zipcodes")) {
            if (z.getAsString().equals(zip)) return ok("Cash on delivery is available for " + zip);
        }
        return fail("Cash on delivery is not available for " + zip);
    }

    // ---------------------------------------------------------------- wishlist

    private JsonArray wishlistOf(String uid) {
        return wishlists.computeIfAbsent(uid == null ? "" : uid, k -> new JsonArray());
    }

    /**
     * A variant id is accepted, but the parent product is stored, and a product already on the
     * list is not added twice. An unknown item ends the request with status "0", while items
     * before it stay added.
     */
    private JsonObject wishlistAdd(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        JsonArray wl = wishlistOf(s(u, "qes_app_user_id"));
        for (JsonElement e : items(p)) {
            JsonObject it = e.getAsJsonObject();
            JsonObject[] v = variant(s(it, "productid"));
            if (v == null) return fail("This product is not available");
            if (find(wl, "productid", s(v[0], "productid")) == null) wl.add(item(v[0]));
        }
        JsonObject o = ok("Added to your wishlist");
        o.addProperty("wishlist_count", String.valueOf(wl.size()));
        return o;
    }

    /**
     * Entries hold the parent product's id and sku, so a variant id only matches through its sku.
     */
    private JsonObject wishlistDelete(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        JsonArray wl = wishlistOf(s(u, "qes_app_user_id"));
        JsonObject it = find(wl, "productid", s(p, "productid"));
        if (it == null) it = find(wl, "sku", s(p, "sku"));
        if (it == null) return fail("This product is not in your wishlist");
        wl.remove(it);
        return ok("Removed from your wishlist");
    }

    /**
     * Entries are rebuilt from the current product data, so prices and stock are current; entries
     * whose product no longer resolves are skipped, and an unknown user gets status "1" with an
     * empty list.
     */
    private JsonObject wishlist(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return list("", new JsonArray());
        JsonArray details = new JsonArray();
        for (JsonElement e : wishlistOf(s(u, "qes_app_user_id"))) {
            JsonObject prod = productById(s(e.getAsJsonObject(), "productid"));
            if (prod != null) details.add(item(prod));
        }
        return list("", details);
    }

    // ---------------------------------------------------------------- cart

    private JsonArray cartOf(String uid) {
        return carts.computeIfAbsent(uid == null ? "" : uid, k -> new JsonArray());
    }

    /**
     * Builds a cart line from a requested item (product or variant, options) with the store's prices;
     * returns a reply with status "0" and the reason when the item can't be bought as asked.
     */
    private JsonObject line(JsonObject it) {
        // id may name a product or a package; line() copies what it needs from them and never
        // changes the stored product or package.
        String id = s(it, "productid");
        JsonObject[] v = variant(id);
        if (v == null) return fail("This product is not available");
        JsonObject prod = v[0], pkg = v[1];
        JsonArray chosen = arr(it, "custom_option");
        // order and quote items name the product in productid and the chosen variant in itemid/uniqueid
        for (String k : new String[]{"itemid", "uniqueid"}) {
            // If the item named the parent product, its variant may be given in itemid, else in
            // uniqueid; the first non-empty match wins.
            if (pkg == null) pkg = find(arr(prod, "packages"), "sub_product_id", s(it, k));
        }
        // With no variant named, a configurable product's variant is chosen by matching every
        // attribute in its "attributes" object against the chosen options' attribute_id and value,
        // e.g. {"92":"red"} against [{"attribute_id":"92","value":"red"}]. A variant with no
        // attributes never matches, a later match replaces an earlier one, and every package here
        // must have an "attributes" object.
        if ("configurable".equals(s(prod, "typeid")) && pkg == null) {
            for (JsonElement e : arr(prod, "packages")) {
                JsonObject attrs = e.getAsJsonObject().getAsJsonObject("attributes");
                boolean all = attrs.size() > 0;
                for (String a : attrs.keySet()) {
                    JsonObject pick = find(chosen, "attribute_id", a);
                    all &= pick != null && s(attrs, a).equals(s(pick, "value"));
                }
                if (all) pkg = e.getAsJsonObject();
            }
            if (pkg == null) return fail("Please select the product options");
        }
        double optionPrice = d(s(it, "custom_option_price"));
        // the chosen custom options are kept as the app sends them; they tell cart lines apart
        String key = (pkg == null ? s(prod, "productid") : s(pkg, "sub_product_id")) + (chosen.size() == 0 ? "" : "|" + chosen);
        JsonObject src = pkg == null ? prod : pkg;
        // The line starts from the parent's item so name, category and image come from the parent;
        // price, sku, stock and quantity limits are then taken from the variant when there is one,
        // and the image only if the variant has images.
        JsonObject l = item(prod);
        l.addProperty("productid", s(src, pkg == null ? "productid" : "sub_product_id"));
        l.addProperty("parent_id", s(prod, "productid"));
        l.addProperty("sku", s(src, "sku"));
        l.addProperty("price", s(src, "price"));
        l.addProperty("specialprice", s(src, "specialprice"));
        l.addProperty("discount", discount(src));
        l.addProperty("available_stock", stock(src));
        l.addProperty("minimum_quantity", s(src, "minimum_quantity"));
        l.addProperty("maximum_quantity", s(src, "maximum_quantity"));
        if (pkg != null && arr(pkg, "images").size() > 0) l.addProperty("image", image(arr(pkg, "images")));
        l.addProperty("custom_option_price", money(optionPrice));
        // unit_price is the best price plus the custom option price: special 150 plus option 20
        // gives "170.00".
        l.addProperty("unit_price", money(unitPrice(src) + optionPrice));
        l.addProperty("attribute_string", s(it, "attribute_string"));
        l.addProperty("attributeid_string", s(it, "attributeid_string"));
        l.add("custom_option", chosen.deepCopy());
        l.addProperty("purchasetypeid", s(it, "purchasetypeid"));
        l.addProperty("upc", s(it, "upc"));
        l.addProperty("cash_on_delivery", s(prod, "cash_on_delivery"));
        l.addProperty("key", key);
        // A missing quantity gives 1 and a negative one gives 0: "" gives "1" and "-2" gives "0".
        l.addProperty("qty", String.valueOf(Math.max(i(s(it, "qty"), 1), 0)));
        // "1" marks a built line; callers tell it from a failure reply, whose status is "0", by
        // this field, and cartLine drops it again.
        l.addProperty("status", "1");
        return l;
    }

    /** Stock and min/max quantity rules; null when qty may be bought. */
    private JsonObject qtyProblem(JsonObject line, int qty) {
        // Stock is read fresh from the variant, or from the product when there is no variant,
        // while the limits come from the line. Checks run in order: out of stock, more than stock,
        // below the minimum (default 1), above the maximum (0 means none). With stock 5, min 2,
        // max 4: qty 1 fails the minimum, 5 the maximum, 6 the stock.
        JsonObject[] v = variant(s(line, "productid"));
        if (v == null) return fail(s(line, "name") + " is no longer available");
        int stock = stock(v[1] == null ? v[0] : v[1]);
        int min = i(s(line, "minimum_quantity"), 1), max = i(s(line, "maximum_quantity"), 0);
        if (stock <= 0) return fail("Sorry, " + s(line, "name") + " is out of stock");
        if (qty > stock) return fail("Only " + stock + " of " + s(line, "name") + " left in stock");
        if (qty < min) return fail("The minimum order quantity of " + s(line, "name") + " is " + min);
        if (max > 0 && qty > max) return fail("The maximum order quantity of " + s(line, "name") + " is " + max);
        return null;
    }

    /**
     * A reply copy of a stored line: key and status are dropped, uniqueid repeats the line's
     * product or variant id, the wishlist flag uses the parent id, and stock is refreshed from the
     * current data.
     */
    private JsonObject cartLine(JsonObject l, String uid) {
        JsonObject c = l.deepCopy();
        c.remove("key");
        c.remove("status");
        c.addProperty("uniqueid", s(l, "productid"));
        c.addProperty("is_in_wishlist", find(wishlistOf(uid), "productid", s(l, "parent_id")) != null ? "1" : "0");
        JsonObject[] v = variant(s(l, "productid"));
        if (v != null) c.addProperty("available_stock", stock(v[1] == null ? v[0] : v[1]));
        return c;
    }

    /**
     * Every item is checked before anything changes, so one failing item leaves the cart as it
     * was. A line with the same key is checked with the summed quantity: 2 in the cart plus 3
     * asked checks 5.
     */
    private JsonObject cartAdd(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        if (inactive(u)) return status("5", "Your account is not active");
        String uid = s(u, "qes_app_user_id");
        JsonArray cart = cartOf(uid);
        JsonArray items = items(p);
        if (items.size() == 0) return fail("No product to add");
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject l = line(e.getAsJsonObject());
            if (!"1".equals(s(l, "status"))) return l;
            JsonObject same = find(cart, "key", s(l, "key"));
            int qty = i(s(l, "qty"), 1) + (same == null ? 0 : i(s(same, "qty"), 0));
            JsonObject problem = qtyProblem(l, qty);
            if (problem != null) return problem;
            l.addProperty("qty", String.valueOf(qty));
            changes.add(new JsonObject[]{l, same});
        }
        // The reply's itemid is that of the last item handled, whether it was updated or newly
        // added.
        String itemId = "";
        for (JsonObject[] c : changes) {
            if (c[1] != null) {
                c[1].addProperty("qty", s(c[0], "qty"));
                itemId = s(c[1], "itemid");
            } else {
                itemId = String.valueOf(nextCartItem++);
                c[0].addProperty("itemid", itemId);
                cart.add(c[0]);
            }
        }
        JsonObject o = ok("Product added to cart");
        o.addProperty("itemid", itemId);
        o.addProperty("cart_count", String.valueOf(cart.size()));
        return o;
    }

    /**
     * An unknown user gets status "1" and an empty cart; cart_count is the number of lines, not
     * the summed quantity.
     */
    private JsonObject cart(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return list("", new JsonArray());
        String uid = s(u, "qes_app_user_id");
        JsonArray details = new JsonArray();
        for (JsonElement e : cartOf(uid)) details.add(cartLine(e.getAsJsonObject(), uid));
        JsonObject o = list("", details);
        o.addProperty("cart_count", String.valueOf(details.size()));
        return o;
    }

    /**
     * Tries itemid against itemid, itemid against productid, productid against productid, and
     * productid against parent_id, in that order; the first hit wins, so a parent id alone picks
     * that product's first line in the cart.
     */
    private JsonObject cartItem(JsonObject p, JsonArray cart) {
        for (String[] k : new String[][]{{"itemid", "itemid"}, {"itemid", "productid"}, {"productid", "productid"}, {"productid", "parent_id"}}) {
            JsonObject l = find(cart, k[1], s(p, k[0]));
            if (l != null) return l;
        }
        return null;
    }

    /**
     * Sets the quantity rather than adding to it: a missing quantity counts as -1 and is refused,
     * 0 removes the line, and any other value must pass qtyProblem first.
     */
    private JsonObject cartUpdate(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        if (inactive(u)) return status("5", "Your account is not active");
        JsonArray cart = cartOf(s(u, "qes_app_user_id"));
        JsonObject l = cartItem(p, cart);
        if (l == null) return fail("This item is not in your cart");
        int qty = i(s(p, "qty"), -1);
        if (qty < 0) return fail("Please enter a quantity");
        if (qty == 0) {
            cart.remove(l);
            return ok("Item removed from cart");
        }
        JsonObject problem = qtyProblem(l, qty);
        if (problem != null) return problem;
        l.addProperty("qty", String.valueOf(qty));
        return ok("Cart updated");
    }

    private JsonObject cartRemove(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        JsonArray cart = cartOf(s(u, "qes_app_user_id"));
        JsonObject l = cartItem(p, cart);
        if (l == null) return fail("This item is not in your cart");
        cart.remove(l);
        JsonObject o = ok("Item removed from cart");
        o.addProperty("cart_count", String.valueOf(cart.size()));
        return o;
    }

    /** Lines of an order or quote: the request's products; status "7" if one is no longer valid. */
    private JsonObject orderLines(JsonObject p) {
        // Lines are rebuilt from the request's products with current prices, not taken from the
        // stored cart; any problem, including an unbuildable item, is returned as status "7" with
        // its message.
        JsonArray lines = new JsonArray();
        JsonArray asked = arr(p, "products");
        if (asked.size() == 0) return status("7", "Your cart is empty");
        for (JsonElement e : asked) {
            JsonObject l = line(e.getAsJsonObject());
            if (!"1".equals(s(l, "status"))) return status("7", s(l, "msg"));
            JsonObject problem = qtyProblem(l, i(s(l, "qty"), 1));
            if (problem != null) return status("7", s(problem, "msg"));
            lines.add(l);
        }
        JsonObject o = ok("");
        o.add("lines", lines);
        return o;
    }

    /**
     * subtotal sums unit_price × qty. The coupon is looked up by its code, then by its hidden
     * code; an unknown, inactive or unmet coupon sets coupon_status "0" but still gives totals.
     * Discount and tax round to cents: subtotal 123.45 at 10% gives round(1234.5) / 100 = 12.35.
     */
    private JsonObject totals(JsonObject p, JsonArray lines) {
        double subtotal = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            subtotal += d(s(l, "unit_price")) * i(s(l, "qty"), 1);
        }
        JsonObject o = ok("");
        String coupon = s(p, "coupon_code");
        double discount = 0;
        String couponStatus = "", couponMsg = "";
        if (!coupon.isEmpty()) {
            JsonObject c = find(root.getAsJsonArray("coupons"), "coupon_code", coupon);
            if (c == null) c = find(root.getAsJsonArray("coupons"), "hidden_coupon_code", coupon);
            if (c == null || !"1".equals(s(c, "active"))) {
                couponStatus = "0";
                couponMsg = "The coupon code " + coupon + " is not valid";
            } else if (subtotal < d(s(c, "min_subtotal"))) {
                couponStatus = "0";
                couponMsg = "The subtotal for this coupon should be " + money(d(s(c, "min_subtotal")));
            } else {
                discount = Math.round(subtotal * d(s(c, "percent"))) / 100.0;
                couponStatus = "1";
                couponMsg = "Coupon " + s(c, "coupon_code") + " applied";
            }
        }
        double tax = Math.round(subtotal * d(s(settings, "tax_percent"))) / 100.0;
        double freeOver = d(s(settings, "free_shipping_over"));
        // Free shipping needs a positive free_shipping_over that the subtotal reaches, and it
        // zeroes only the "flatrate" method's price.
        boolean free = freeOver > 0 && subtotal >= freeOver;
        // a pickup-only product leaves a home delivery without shipping methods
        String pickupOnly = "";
        for (JsonElement e : lines) {
            // Delivery type "2" is a pickup order; for any other type the last pickup-only line's
            // name is kept for the message.
            if (!"2".equals(s(p, "delivery_type")) && "1".equals(s(e.getAsJsonObject(), "product_pickuponly"))) pickupOnly = s(e.getAsJsonObject(), "name");
        }
        JsonArray methods = new JsonArray();
        double shipping = 0;
        for (JsonElement e : pickupOnly.isEmpty() ? root.getAsJsonArray("shipping_methods") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            if (free && "flatrate".equals(s(m, "shipping_code"))) m.addProperty("shipping_price", "0.00");
            methods.add(m);
            // the chosen method, else the first one
            if (methods.size() == 1 || s(m, "shipping_code").equals(s(p, "shipping_method"))) shipping = d(s(m, "shipping_price"));
        }
        JsonObject pay = find(root.getAsJsonArray("payment_methods"), "payment_value", s(p, "payment_method"));
        // The chosen payment method's own price, such as a cash-on-delivery fee, is added to the
        // total; an unknown method adds nothing.
        double cod = pay == null ? 0 : d(s(pay, "price"));
        o.addProperty("subtotal", money(subtotal));
        o.addProperty("tax", money(tax));
        o.addProperty("shipping", money(shipping));
        o.addProperty("discount", money(discount));
        o.addProperty("cod_price", money(cod));
        // Example: subtotal 100, tax 5.00, shipping 40, cod 0, discount 10 gives "135.00".
        o.addProperty("grandtotal", money(subtotal + tax + shipping + cod - discount));
        o.addProperty("coupon_code", couponStatus.equals("1") ? coupon : "");
        o.addProperty("coupon_status", couponStatus);
        o.addProperty("coupon_msg", couponMsg);
        o.addProperty("shipping_msg", !pickupOnly.isEmpty() ? pickupOnly + " can only be picked up at the store" : free || freeOver <= 0 ? "" : "Add more for free standard delivery:");
        // The remaining amount for free delivery is sent only when that rule applies and is not
        // yet met: free_shipping_over 500 with subtotal 420 gives "80.00".
        o.addProperty("shipping_msg_amt", !pickupOnly.isEmpty() || free || freeOver <= 0 ? "" : money(freeOver - subtotal));
        // a shipping rule message blocks the checkout: only an unmet minimum order amount sends one
        double minOrder = d(s(settings, "min_order_amount"));
        o.addProperty("shipping_rule_msg", subtotal < minOrder ? "The minimum order amount is" : "");
        o.addProperty("shipping_rule_amt", subtotal < minOrder ? money(minOrder) : "");
        o.add("shipping_methods", methods);
        return o;
    }

    /** Status "0" for a delivery to a country outside the store's "ship_countries" (pickup and addressless orders pass). */
    private JsonObject deliveryRefused(JsonObject p) {
        // The country comes from shipping_address.country_id. An empty ship_countries list means
        // any country, and contains compares JSON primitives, so the ids must be listed as
        // strings: the number 91 does not equal the string "91".
        JsonElement a = p.get("shipping_address");
        String country = a != null && a.isJsonObject() ? s(a.getAsJsonObject(), "country_id") : "";
        JsonArray to = arr(settings, "ship_countries");
        if ("2".equals(s(p, "delivery_type")) || country.isEmpty() || to.size() == 0 || to.contains(new JsonPrimitive(country))) return null;
        JsonObject c = find(root.getAsJsonArray("countries"), "country_id", country);
        return fail("Sorry, we do not deliver to " + (c == null ? country : s(c, "name")));
    }

    /**
     * Checks in order: known user (else "7"), active account ("5"), delivery country ("0"), valid
     * lines ("7"). Nothing is stored: neither the cart nor the stock changes.
     */
    private JsonObject quote(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return status("7", "Please log in again");
        if (inactive(u)) return status("5", "Your account is not active");
        JsonObject refused = deliveryRefused(p);
        if (refused != null) return refused;
        JsonObject lines = orderLines(p);
        if (!"1".equals(s(lines, "status"))) return lines;
        JsonObject t = totals(p, arr(lines, "lines"));
        // the review screen adds the quote's discount to the subtotal: it is sent as a negative amount
        if (d(s(t, "discount")) > 0) t.addProperty("discount", money(-d(s(t, "discount"))));
        return t;
    }

    /**
     * The payment method must be one of the stored payment_methods, matched by payment_value.
     * Order ids count up from 100001; cash on delivery starts as "Pending", while other methods
     * start as "Pending payment" until the pay page marks them paid or cancelled.
     */
    private JsonObject placeOrder(JsonObject p, String base) {
        JsonObject u = user(p);
        if (u == null) return status("7", "Please log in again");
        if (inactive(u)) return status("5", "Your account is not active");
        String uid = s(u, "qes_app_user_id");
        String method = s(p, "payment_method");
        JsonObject pay = find(root.getAsJsonArray("payment_methods"), "payment_value", method);
        if (pay == null) return fail("The payment method is not available");
        JsonObject refused = deliveryRefused(p);
        if (refused != null) return refused;
        JsonObject result = orderLines(p);
        if (!"1".equals(s(result, "status"))) return result;
        JsonArray lines = arr(result, "lines");
        JsonObject t = totals(p, lines);
        JsonArray orders = root.getAsJsonArray("orders");
        String orderId = nextId(orders, "order_id", 100001);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("userid", uid);
        order.addProperty("email", s(p, "email").isEmpty() ? s(u, "app_user_email") : s(p, "email"));
        order.addProperty("created_at", now());
        order.addProperty("status", "cashondelivery".equals(method) ? "Pending" : "Pending payment");
        order.addProperty("payment_method", method);
        order.addProperty("currency", s(p, "currency").isEmpty() ? s(settings, "currency") : s(p, "currency"));
        for (String k : new String[]{"subtotal", "tax", "shipping", "discount", "cod_price", "grandtotal", "coupon_code"}) {
            order.add(k, t.get(k));
        }
        order.addProperty("shipping_method", s(p, "shipping_method"));
        order.addProperty("order_note", s(p, "order_note"));
        // The addresses are stored as the request's own JSON elements, or empty objects when
        // missing.
        order.add("shipping_address", p.has("shipping_address") ? p.get("shipping_address") : new JsonObject());
        order.add("billing_address", p.has("billing_address") ? p.get("billing_address") : new JsonObject());
        JsonArray items = new JsonArray();
        int n = 1;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            // variant() can't return null here: orderLines just resolved every line within the
            // same synchronized call.
            JsonObject[] v = variant(s(l, "productid"));
            JsonObject src = v[1] == null ? v[0] : v[1];
            // The quantity comes off the variant and also off its parent, mirroring restock(),
            // which puts it back on both.
            src.addProperty("available_stock", stock(src) - i(s(l, "qty"), 1));
            if (v[1] != null) v[0].addProperty("available_stock", stock(v[0]) - i(s(l, "qty"), 1));
            JsonObject it = new JsonObject();
            it.addProperty("item_id", String.valueOf(n++));
            it.addProperty("product_id", s(l, "parent_id"));
            it.addProperty("sub_product_id", s(l, "productid"));
            it.addProperty("sku", s(l, "sku"));
            it.addProperty("name", s(l, "name"));
            it.addProperty("qty", s(l, "qty"));
            it.addProperty("price", s(l, "unit_price"));
            it.addProperty("image", s(l, "image"));
            it.addProperty("attribute_string", s(l, "attribute_string"));
            it.addProperty("attributeid_string", s(l, "attributeid_string"));
            it.add("custom_option", l.get("custom_option"));
            items.add(it);
        }
        order.add("items", items);
        orders.add(order);
        // The user's whole stored cart is dropped, whatever lines the request named.
        carts.remove(uid);
        JsonObject o = ok("Thank you for your order");
        o.addProperty("order_id", orderId);
        // Online payments get the pay page link that page() serves; cash on delivery gets "".
        o.addProperty("url", "cashondelivery".equals(method) ? "" : base + "pay/" + orderId);
        o.addProperty("amazon_after_loggedin_url", "");
        o.add("grandtotal", t.get("grandtotal"));
        return o;
    }

    /**
     * Lists only orders whose userid matches the found user; an unknown user gets status "1" with
     * an empty list, newest order first.
     */
    private JsonObject orders(JsonObject p) {
        JsonObject u = user(p);
        JsonArray details = new JsonArray();
        if (u != null) {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (!s(order, "userid").equals(s(u, "qes_app_user_id"))) continue;
                details.add(order.deepCopy());
            }
        }
        return list("", newestFirst(details));
    }

    private JsonObject orderDetail(JsonObject p) {
        JsonObject order = find(root.getAsJsonArray("orders"), "order_id", s(p, "order_id"));
        JsonObject u = user(p);
        if (order == null || (u != null && !s(order, "userid").equals(s(u, "qes_app_user_id")))) return fail("Order not found");
        JsonObject detail = order.deepCopy();
        // Each item carries the id of its return request ("" when there is none).
        for (JsonElement e : arr(detail, "items")) {
            JsonObject it = e.getAsJsonObject();
            String returnId = "";
            for (JsonElement r : root.getAsJsonArray("returns")) {
                JsonObject ret = r.getAsJsonObject();
                // An item matches a return of the same order that lists its parent product_id,
                // ignoring case; when several returns match, the later one in the array wins.
                if (s(ret, "order_id").equals(s(order, "order_id")) && find(arr(ret, "products"), "productid", s(it, "product_id")) != null) {
                    returnId = s(ret, "return_id");
                }
            }
            it.addProperty("return_id", returnId);
        }
        JsonObject o = ok("");
        o.add("detail", detail);
        return o;
    }

    /** The payment page of an order that still waits for its online payment, and where it ends when paid. */
    private JsonObject paymentPage(JsonObject p, String base) {
        JsonObject order = find(root.getAsJsonArray("orders"), "order_id", s(p, "order_id"));
        JsonObject u = user(p);
        if (order == null || (u != null && !s(order, "userid").equals(s(u, "qes_app_user_id")))) return fail("Order not found");
        // Only an order in "Pending payment" has a page; success_url is the /done link that page()
        // turns into "Processing".
        if (!"Pending payment".equals(s(order, "status"))) return fail("Order " + s(order, "order_id") + " does not wait for a payment");
        JsonObject o = ok("");
        o.addProperty("order_id", s(order, "order_id"));
        o.addProperty("url", base + "pay/" + s(order, "order_id"));
        o.addProperty("success_url", base + "pay/" + s(order, "order_id") + "/done");
        return o;
    }

    /** Cancels an order whose payment was not made; its items go back in stock. */
    private JsonObject cancelOrder(JsonObject p) {
        JsonObject order = find(root.getAsJsonArray("orders"), "order_id", s(p, "order_id"));
        JsonObject u = user(p);
        if (order == null || (u != null && !s(order, "userid").equals(s(u, "qes_app_user_id")))) return fail("Order not found");
        // Only an unpaid online order can be cancelled here; orders already pending for cash on
        // delivery, paid or cancelled are refused.
        if (!"Pending payment".equals(s(order, "status"))) return fail("Order " + s(order, "order_id") + " can no longer be cancelled");
        restock(order);
        return ok("Order " + s(order, "order_id") + " is cancelled");
    }

    /**
     * Sets the status to "Canceled" first, then puts each item's quantity back on its variant and
     * parent; items whose variant no longer resolves are skipped.
     */
    private void restock(JsonObject order) {
        order.addProperty("status", "Canceled");
        for (JsonElement e : arr(order, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject[] v = variant(s(it, "sub_product_id"));
            if (v == null) continue;
            JsonObject src = v[1] == null ? v[0] : v[1];
            src.addProperty("available_stock", stock(src) + i(s(it, "qty"), 1));
            if (v[1] != null) v[0].addProperty("available_stock", stock(v[0]) + i(s(it, "qty"), 1));
        }
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject addressSave(JsonObject p) {
        JsonObject u = user(p);
        if (u == null) return fail("Please log in again");
        String uid = s(u, "qes_app_user_id");
        JsonArray all = root.getAsJsonArray("addresses");
        JsonObject a;
        // With an address_id, the address must exist and belong to this user; without one, a new
        // address is appended at once with the next id.
        if (!s(p, "address_id").isEmpty()) {
            a = find(all, "address_id", s(p, "address_id"));
            if (a == null || !s(a, "qes_app_user_id").equals(uid)) return fail("Address not found");
        } else {
            a = new JsonObject();
            a.addProperty("address_id", nextId(all, "address_id", 1));
            a.addProperty("qes_app_user_id", uid);
            all.add(a);
        }
        // On missing mandatory fields a new address is removed again (it has no app_user_address1
        // yet), while an existing one is left unchanged.
        if (s(p, "firstname").isEmpty() || s(p, "address1").isEmpty() || s(p, "city").isEmpty()) {
            if (!a.has("app_user_address1")) all.remove(a);
            return fail("Please fill all mandatory fields");
        }
        String[][] map = {{"firstname", "app_user_firstname"}, {"lastname", "app_user_lastname"}, {"mobile", "app_user_mobileno"},
                {"mobile", "app_user_contactno"}, {"company", "app_user_company_name"}, {"address1", "app_user_address1"},
                {"address2", "app_user_address2"}, {"city", "app_user_city_id"}, {"zipcode", "app_user_zip_id"},
                {"country_id", "app_user_country_id"}, {"state_id", "app_user_state_id"}, {"state", "app_user_state_name"}};
        // Every mapped field is overwritten, and a missing one becomes ""; the mobile number fills
        // two stored fields.
        for (String[] m : map) a.addProperty(m[1], s(p, m[0]));
        // is_default "1" clears the flag on the user's other addresses. Otherwise the address
        // becomes default only when no other of the user's addresses is, so a user's first address
        // is always the default.
        boolean makeDefault = "1".equals(s(p, "is_default"));
        boolean any = false;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (!s(o, "qes_app_user_id").equals(uid)) continue;
            if (makeDefault && o != a) o.addProperty("is_default", "0");
            any |= o != a && "1".equals(s(o, "is_default"));
        }
        a.addProperty("is_default", makeDefault || !any ? "1" : "0");
        JsonObject o = ok("Address saved");
        o.addProperty("address_id", s(a, "address_id"));
        return o;
    }

    /**
     * Each copy gains country_id, name and code; an unknown country gives "" for name and code,
     * because s() accepts a null object.
     */
    private JsonObject addresses(JsonObject p) {
        JsonObject u = user(p);
        JsonArray details = new JsonArray();
        if (u == null) return list("", details);
        for (JsonElement e : root.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!s(a, "qes_app_user_id").equals(s(u, "qes_app_user_id"))) continue;
            JsonObject c = a.deepCopy();
            JsonObject country = find(root.getAsJsonArray("countries"), "country_id", s(a, "app_user_country_id"));
            c.addProperty("country_id", s(a, "app_user_country_id"));
            c.addProperty("country_name", s(country, "name"));
            c.addProperty("country_code", s(country, "code"));
            details.add(c);
        }
        return list("", details);
    }

    // ---------------------------------------------------------------- reviews

    private JsonArray reviewsOf(String productId) {
        // Reviews come in stored order, so the last one in the array is the newest.
        JsonArray a = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("reviews")) {
            if (s(e.getAsJsonObject(), "productid").equals(productId)) a.add(e);
        }
        return a;
    }

    /**
     * Any user, or none, may review. The rating must parse to a number from 1 to 5, fractions
     * allowed, and is stored as the text sent.
     */
    private JsonObject reviewAdd(JsonObject p) {
        if (productById(s(p, "productid")) == null) return fail("This product is not available");
        double rating = d(s(p, "rating"));
        if (rating < 1 || rating > 5) return fail("Please give a rating");
        if (s(p, "title").isEmpty()) return fail("Please enter a title");
        JsonObject r = new JsonObject();
        r.addProperty("productid", s(p, "productid"));
        r.addProperty("userid", s(p, "userid"));
        r.addProperty("rating", s(p, "rating"));
        r.addProperty("review_title", s(p, "title"));
        r.addProperty("name", s(p, "name"));
        r.addProperty("created_at", now());
        r.addProperty("review_description", s(p, "review"));
        root.getAsJsonArray("reviews").add(r);
        return ok("Thank you for your review");
    }

    /**
     * Ratings are rounded for display, half up: "4.5" shows as "5"; the reviewer's userid is left
     * out.
     */
    private JsonObject reviews(JsonObject p) {
        JsonArray details = new JsonArray();
        for (JsonElement e : reviewsOf(s(p, "productid"))) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("rating", String.valueOf(Math.round(d(s(r, "rating")))));
            r.remove("userid");
            details.add(r);
        }
        return list("", newestFirst(details));
    }

    // ---------------------------------------------------------------- returns, inquiries, coupons, notifications

    private JsonObject ownReturn(JsonObject p) {
        // The return_id wins; otherwise the last return of the given order that lists the given
        // productid (any product when none is given) is used. null when nothing matches.
        JsonArray all = root.getAsJsonArray("returns");
        JsonObject r = find(all, "return_id", s(p, "return_id"));
        if (r == null && !s(p, "order_id").isEmpty()) {
            for (JsonElement e : all) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "order_id").equals(s(p, "order_id"))
                        && (s(p, "productid").isEmpty() || find(arr(o, "products"), "productid", s(p, "productid")) != null)) r = o;
            }
        }
        if (r == null) return null;
        JsonObject u = user(p);
        if (u != null && !s(u, "qes_app_user_id").equals(s(r, "userid"))) return null;
        return r;
    }

    private JsonObject returnDetail(JsonObject p) {
        JsonObject r = ownReturn(p);
        if (r == null) return fail("Return not found");
        // The copy leaves out the message thread, which returnMessages serves, and the owner's id.
        JsonObject d = r.deepCopy();
        d.remove("messages");
        d.remove("userid");
        JsonObject o = ok("");
        o.add("detail", d);
        return o;
    }

    private JsonObject returnCancel(JsonObject p) {
        JsonObject r = ownReturn(p);
        if (r == null) return fail("Return not found");
        // Returns already "Solved" or "Cancelled" can't change; any other status becomes
        // "Cancelled".
        if ("Solved".equals(s(r, "status")) || "Cancelled".equals(s(r, "status"))) return fail("This return is already " + s(r, "status"));
        r.addProperty("status", "Cancelled");
        return ok("Your return has been cancelled");
    }

    private JsonObject returnMessages(JsonObject p) {
        JsonObject r = ownReturn(p);
        // The stored messages array goes into the reply itself; a return without one gives an
        // empty list.
        return r == null ? fail("Return not found") : list("", arr(r, "messages"));
    }

    private JsonObject returnMessage(JsonObject p) {
        JsonObject r = ownReturn(p);
        if (r == null) return fail("Return not found");
        if (s(p, "message").isEmpty()) return fail("Please enter a message");
        // A consignment number is stored only when one is sent, so an empty value never clears it.
        if (!s(p, "customer_consignment_number").isEmpty()) r.addProperty("customer_consignment_number", s(p, "customer_consignment_number"));
        JsonObject m = new JsonObject();
        m.addProperty("message_id", nextId(arr(r, "messages"), "message_id", 1));
        m.addProperty("message", s(p, "message"));
        m.addProperty("from", "customer");
        m.addProperty("created_at", now());
        // The return must already hold a "messages" array, since getAsJsonArray gives null
        // otherwise; message ids count up from 1 within the return.
        r.getAsJsonArray("messages").add(m);
        return ok("Message sent");
    }

    /**
     * The whole request is copied and stamped with the time, so any extra fields are kept; email
     * and message are required.
     */
    private JsonObject inquiry(JsonObject p, JsonArray into, String thanks) {
        if (s(p, "email").isEmpty() || s(p, "message").isEmpty()) return fail("Please fill all mandatory fields");
        JsonObject copy = p.deepCopy();
        copy.addProperty("created_at", now());
        into.add(copy);
        return ok(thanks);
    }

    /**
     * Only active coupons are listed, and only with their two codes; percent and minimum subtotal
     * stay on the server.
     */
    private JsonObject coupons() {
        JsonArray details = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!"1".equals(s(c, "active"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("coupon_code", s(c, "coupon_code"));
            o.addProperty("hidden_coupon_code", s(c, "hidden_coupon_code"));
            details.add(o);
        }
        return list("", details);
    }

    private JsonArray notesOf(String uid) {
        // A notification with an empty userid is for everyone; any other notification only for the
        // user it names.
        JsonArray a = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("notifications")) {
            String to = s(e.getAsJsonObject(), "userid");
            if (to.isEmpty() || to.equals(uid)) a.add(e);
        }
        return a;
    }

    private int unread(String uid) {
        int n = 0;
        // getOrDefault does not store the empty set, so asking about a user changes nothing.
        Set<String> read = readNotes.getOrDefault(uid, new HashSet<>());
        for (JsonElement e : notesOf(uid)) if (!read.contains(s(e.getAsJsonObject(), "notification_id"))) n++;
        return n;
    }

    /**
     * Each note is a copy with its own is_read flag; count is the number still unread, newest
     * first.
     */
    private JsonObject notifications(JsonObject p) {
        String uid = s(p, "userid");
        Set<String> read = readNotes.getOrDefault(uid, new HashSet<>());
        JsonArray details = new JsonArray();
        for (JsonElement e : notesOf(uid)) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("is_read", read.contains(s(n, "notification_id")) ? "1" : "0");
            details.add(n);
        }
        JsonObject o = list("", newestFirst(details));
        o.addProperty("count", String.valueOf(unread(uid)));
        return o;
    }

    private JsonObject notificationRead(JsonObject p) {
        String uid = s(p, "userid");
        // Only a notification this user can see may be marked read; marking it again leaves the
        // count unchanged.
        if (find(notesOf(uid), "notification_id", s(p, "notification_id")) == null) return fail("Notification not found");
        readNotes.computeIfAbsent(uid, k -> new HashSet<>()).add(s(p, "notification_id"));
        JsonObject o = ok("");
        o.addProperty("count", String.valueOf(unread(uid)));
        return o;
    }

    // ---------------------------------------------------------------- web pages (social links, payment page)

    synchronized String page(String path) {
        // Serves /pay/<order id>, optionally followed by /done or /cancel, for any order in any
        // state; other paths are read as page names.
        if (path.startsWith("/pay/")) {
            // "/pay/100001/done" splits into ["100001", "done"]; "/pay/" alone gives an empty id,
            // which find never matches.
            String[] parts = path.substring(5).split("/");
            JsonObject order = find(root.getAsJsonArray("orders"), "order_id", parts[0]);
            if (order == null) return "<html><body><h1>Order not found</h1></body></html>";
            // done marks only an order still in "Pending payment" as "Processing"; a second visit
            // finds it no longer waiting.
            if (parts.length > 1 && "done".equals(parts[1])) {
                if (!"Pending payment".equals(s(order, "status"))) return "<html><body><h1>Order " + parts[0] + " does not wait for a payment</h1></body></html>";
                order.addProperty("status", "Processing");
                return "<html><body><h1>Payment received</h1><p>Order " + parts[0] + " is paid.</p></body></html>";
            }
            if (parts.length > 1 && "cancel".equals(parts[1])) {
                // Stock comes back only when the order was still unpaid, but this page reports it
                // cancelled in every case.
                if ("Pending payment".equals(s(order, "status"))) restock(order);
                return "<html><body><h1>Payment cancelled</h1><p>Order " + parts[0] + " is cancelled.</p></body></html>";
            }
            return "<html><body><h1>Pay for order " + parts[0] + "</h1><p>Amount: " + s(order, "grandtotal") + " "
                    + s(order, "currency") + "</p><a href=\"{base}pay/" + parts[0] + "/done\">Pay now</a> "
                    + "<a href=\"{base}pay/" + parts[0] + "/cancel\">Cancel</a></body></html>";
        }
        // Skips a six-character prefix such as "/page/", so "/page/product-15" gives "product-15";
        // a path shorter than six characters makes substring throw.
        String name = path.substring(6);
        for (JsonElement e : root.getAsJsonArray("pages")) {
            JsonObject pg = e.getAsJsonObject();
            if (s(pg, "page_name").equalsIgnoreCase(name)) return "<html><body>" + s(pg, "page_content") + "</body></html>";
        }
        // An unknown page name still gives a page, with the store name and the name with "<"
        // escaped.
        return "<html><body><h1>" + s(settings, "store_name") + "</h1><p>" + name.replace("<", "&lt;") + "</p></body></html>";
    }
}
