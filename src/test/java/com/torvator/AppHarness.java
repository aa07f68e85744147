package com.torvator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.torvator.views.FragmentSearchScreen;
import com.torvator.views.FragmentProductDetails;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvator.comman.services.gsonvo.GetLanguageData;
import com.torvator.comman.services.gsonvo.GetLoginData;
import com.torvator.comman.services.webservice.PostParseGet;
import com.torvator.comman.utils.AllURL;
import com.torvator.comman.utils.Tags;
import com.torvator.comman.utils.network.HttpConnector;
import com.torvator.controllers.ActivitySplashScreen;
import com.torvator.controllers.IntroductionScreen;
import com.torvator.controllers.MainActivity;
import com.torvator.controllers.SupplierIDScreen;
import com.torvator.views.FragmentLoginScreen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import storeserver.StoreServer;

/** Runs the app from its launcher against the stand-in store server, for the screen tests. */
public final class AppHarness {

    private static final Map<MainActivity, ActivityController<MainActivity>> CONTROLLERS = new WeakHashMap<>();
    private static final List<Intent> STARTED_SERVICES = new ArrayList<>();

    private AppHarness() {
    }

    /**
     * Starts the stand-in server once per JVM on 127.0.0.1:8765, the port the seller dialog's radio
     * button names; when another run holds that port, on a free port, which launch() then puts on
     * the radio button.
     */
    public static synchronized String serverUrl() {
        String url = System.getProperty("torvator.harness.server");
        if (url == null) {
            Path data = Paths.get(System.getProperty("torvator.store", "stubs/server/store.json"));
            StoreServer server;
            try {
                server = StoreServer.start(8765, data);
            } catch (IllegalStateException e) {
                server = StoreServer.start(0, data);
            }
            url = server.baseUrl();
            System.setProperty("torvator.harness.server", url);
        }
        return url;
    }

    /**
     * Starts another stand-in server, on a free port, whose data is the data file's with the given
     * store settings (name, value, ...) changed; returns its URL, for the seller dialog's radio button.
     */
    public static String storeWith(String... settings) throws IOException {
        Path data = Paths.get(System.getProperty("torvator.store", "stubs/server/store.json"));
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < settings.length; i += 2) {
            root.getAsJsonObject("store").addProperty(settings[i], settings[i + 1]);
        }
        Path copy = Files.createTempFile("store", ".json");
        Files.write(copy, root.toString().getBytes(StandardCharsets.UTF_8));
        return StoreServer.start(0, copy).baseUrl();
    }

    /**
     * Loaders and tasks that a test left running post their results to the main looper, which the
     * next test's set-up runs: each test's @After lets them end here (their errors are that test's).
     */
    public static void finishWork() {
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(30);
            } catch (RuntimeException | InterruptedException leftover) {
                // the test's own
            }
        }
    }

    /** Launcher -> seller dialog (code, Go) -> splash -> intro (first run) -> the resumed MainActivity. */
    public static MainActivity launch(String sellerCode) {
        return launch(sellerCode, dialog -> { });
    }

    /** As launch(sellerCode), handing the seller dialog to onDialog before the code is typed. */
    public static MainActivity launch(String sellerCode, Consumer<Dialog> onDialog) {
        return launch(null, sellerCode, onDialog);
    }

    /** As launch(sellerCode, onDialog), the launcher started with the given intent (a link, a notification's tap; null: from the home screen). */
    public static MainActivity launch(Intent start, String sellerCode, Consumer<Dialog> onDialog) {
        serverUrl();
        STARTED_SERVICES.clear();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what this launch starts counts
        }
        Activity launcher = Robolectric.buildActivity(SupplierIDScreen.class, start).setup().get();
        Dialog dialog = sellerDialog();
        RadioButton radio = (RadioButton) dialog.findViewById(R.id.sellerid_dialog_radio_local);
        if (!radio.getText().toString().equals(serverUrl())) {
            radio.setText(serverUrl());
        }
        onDialog.accept(dialog);
        ((EditText) dialog.findViewById(R.id.sellerid_dialog_edittext_email)).setText(sellerCode);
        dialog.findViewById(R.id.sellerid_dialog_textview_go).performClick();
        Intent next = nextStarted(launcher);
        if (next.getComponent().getClassName().equals(ActivitySplashScreen.class.getName())) {
            next = nextStarted(Robolectric.buildActivity(ActivitySplashScreen.class, next).setup().get());
        }
        if (next.getComponent().getClassName().equals(IntroductionScreen.class.getName())) {
            Activity intro = Robolectric.buildActivity(IntroductionScreen.class, next).setup().get();
            // "Get started" shows on the last page
            ViewPager pager = (ViewPager) intro.findViewById(R.id.fragment_intro_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            intro.findViewById(R.id.fragment_intro_button_skip).performClick();
            next = nextStarted(intro);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        CONTROLLERS.put(main, controller);
        waitFor(() -> top(main) != null);
        return main;
    }

    /** Launches against the given store server (the seller dialog's radio button set to it). */
    public static MainActivity launchAt(String store) {
        return launch("1", dialog -> ((RadioButton) dialog.findViewById(R.id.sellerid_dialog_radio_local)).setText(store));
    }

    /** The lifecycle controller of a MainActivity that launch() returned (to pause, resume, ...). */
    public static ActivityController<MainActivity> controller(MainActivity a) {
        return CONTROLLERS.get(a);
    }

    /** Every service the app started since the last launch(), in order (waitFor runs the IntentServices). */
    public static List<Intent> startedServices() {
        return STARTED_SERVICES;
    }

    /** The newest seller dialog shown (a late dialog of another screen may be newer). */
    public static Dialog sellerDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.sellerid_dialog_radio_local) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("the seller dialog is not shown");
    }

    /** The last activity the given one started, waiting for it. */
    private static Intent nextStarted(Activity from) {
        Intent[] last = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(from).getNextStartedActivity()) != null) {
                last[0] = i;
            }
            return last[0] != null;
        });
        return last[0];
    }

    /**
     * Idles the main looper (moving its clock on), runs the IntentServices the app started (as the
     * system would) and sleeps until the condition holds; fails after ~10 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    private static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            STARTED_SERVICES.add(intent);
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    IntentServiceController<? extends IntentService> controller =
                            Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create();
                    Method onHandleIntent = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    onHandleIntent.setAccessible(true);
                    onHandleIntent.invoke(controller.get(), intent);
                    controller.destroy();
                }
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The fragment on top of activity_main_container. */
    public static Fragment top(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.activity_main_container);
    }

    /** Presses "continue as guest" on the login screen on top and waits for the screen that follows. */
    public static void loginAsGuest(MainActivity a) {
        waitFor(() -> top(a) instanceof FragmentLoginScreen);
        FragmentLoginScreen login = (FragmentLoginScreen) top(a);
        login.mTextViewLoginGuest.performClick();
        waitFor(() -> !(top(a) instanceof FragmentLoginScreen));
    }

    /** Types email and password into the login screen on top, presses Login and waits for the next screen. */
    public static void loginAs(MainActivity a, String email, String password) {
        waitFor(() -> top(a) instanceof FragmentLoginScreen);
        FragmentLoginScreen login = (FragmentLoginScreen) top(a);
        ((TextView) login.getView().findViewById(R.id.fragment_login_temp_edittext_username)).setText(email);
        ((TextView) login.getView().findViewById(R.id.fragment_login_temp_edittext_password)).setText(password);
        login.mTextViewLoginButton.performClick();
        waitFor(() -> !(top(a) instanceof FragmentLoginScreen));
    }

    /** Waits until a fragment of the given type is on top and returns it. */
    public static <T> T waitTop(MainActivity a, Class<T> type) {
        waitFor(() -> type.isInstance(top(a)));
        return type.cast(top(a));
    }

    /** The app's labels (GetLanguage) as the app stored them. */
    public static GetLanguageData.GetLanguage texts(MainActivity a) {
        return new PostParseGet(a).getLangDataObj(a);
    }

    /** The texts of every TextView under the view (depth first, shown or not), one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The TextView (depth first, shown or not) whose text is exactly the given one, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As findText, but only a TextView that is shown (isShown()). */
    public static TextView findShownText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findShownText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The TextView (depth first, under VISIBLE views only) whose text contains the given text, or null. */
    public static TextView findTextContaining(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findTextContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view that handles clicks: the given one or a parent row. */
    public static void clickRow(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Sets the text of the EditText with that id in the fragment's view. */
    public static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    /** The user the app has stored (guest or signed in). */
    public static GetLoginData.User user(MainActivity a) {
        return new PostParseGet(a).getUserDataObj(a).getData().getUser();
    }

    /** Moves the main looper's clock past the 1 s click guard of the app's buttons, so they take the next click. */
    public static void pastClickGuard() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** A request to the store server, as the app makes them; returns the reply's "data". */
    public static JSONObject post(String route, JSONObject body) throws Exception {
        return HttpConnector.getJSONObject(AllURL.NEW_CRM1_URL + route, body.put("supplierid", Tags.SUPPLIER_ID)).getJSONObject("data");
    }

    /** Toolbar search -> the first match's details, loaded (its title starts with name). */
    public static FragmentProductDetails openProduct(MainActivity a, String query, String name) {
        a.mImageViewSearch.performClick();
        View v = waitTop(a, FragmentSearchScreen.class).getView();
        ListView list = (ListView) v.findViewById(R.id.fragment_search_screen_listview);
        // After Back from a product the search screen is still on top, with the last results.
        ListAdapter previous = list.getAdapter();
        ((EditText) v.findViewById(R.id.fragment_search_screen_edittext)).setText(query);
        v.findViewById(R.id.fragment_search_screen_button_search).performClick();
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != previous && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).performClick();
        FragmentProductDetails details = waitTop(a, FragmentProductDetails.class);
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith(name));
        return details;
    }
}
