package com.torvator.views;

import static com.torvator.AppHarness.clickRow;
import static com.torvator.AppHarness.findText;
import static com.torvator.AppHarness.launch;
import static com.torvator.AppHarness.loginAsGuest;
import static com.torvator.AppHarness.texts;
import static com.torvator.AppHarness.top;
import static com.torvator.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.controllers.SupplierIDScreen;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The theme home screen (FragmentHomeNewTheme_copy) run from the app's start: its reloads, links and extras. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @After
    public void finishWork() {
        AppHarness.finishWork();
    }

    private static FragmentHomeNewTheme_copy home(MainActivity main) {
        waitFor(() -> top(main) instanceof FragmentHomeNewTheme_copy && top(main).getView() != null);
        return (FragmentHomeNewTheme_copy) top(main);
    }

    /** The card of the home whose title is the given one, or null. */
    private static View card(MainActivity main, String title) {
        ViewGroup cards = (ViewGroup) home(main).getView().findViewById(R.id.fragment_home_new_theme_linear_top_main);
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (findText(cards.getChildAt(i), title) != null) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /** Lets the home's delayed reloads (after the splash and on doWork) run and finish. */
    private static void settle() {
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            waitFor(() -> true);
        }
    }

    /** What a pull on the home's list does: the spinner starts and the refresh listener runs. */
    private static void pull(FragmentHomeNewTheme_copy home) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.getView().findViewById(R.id.fragment_home_swipeToRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    // reload broadcast, pull to refresh: the "verticalview" broadcast redraws the home from its saved copy; the first home,
    // drawn before the store's settings came, only stops the spinner on a pull and marks the next
    // load as a refresh; a later home follows the store's pull-to-refresh setting, on in the data
    // file: a pull fetches the home again.
    @Test
    public void reloadFromSavedCopyAndPullToRefresh() throws Exception {
        MainActivity main = launch("1");
        loginAsGuest(main);
        waitFor(() -> card(main, "Best sellers") != null);
        settle();
        File saved = new File(main.getFilesDir(), Tags.FOLDERPATH + main.getString(R.string.app_name) + "/Homescreen");
        String json = FileUtils.readFileToString(saved, StandardCharsets.UTF_8);
        FileUtils.write(saved, json.replace("Best sellers", "Top picks"), StandardCharsets.UTF_8);
        main.sendBroadcast(new Intent("verticalview"));
        waitFor(() -> card(main, "Top picks") != null);
        assertNull(card(main, "Best sellers"));

        View before = card(main, "Top picks");
        pull(home(main));
        assertFalse(((SwipeRefreshLayout) home(main).getView().findViewById(R.id.fragment_home_swipeToRefresh)).isRefreshing());
        waitFor(() -> true);
        assertSame(before, card(main, "Top picks"));
        main.sendBroadcast(new Intent("verticalview"));
        waitFor(() -> card(main, "Best sellers") != null);
        assertTrue(FileUtils.readFileToString(saved, StandardCharsets.UTF_8).contains("Best sellers"));

        FileUtils.write(saved, json.replace("Best sellers", "Top picks"), StandardCharsets.UTF_8);
        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
        main.mImageViewHome.performClick();
        waitFor(() -> card(main, "Top picks") != null);
        pull(home(main));
        waitFor(() -> card(main, "Best sellers") != null);
        assertFalse(((SwipeRefreshLayout) home(main).getView().findViewById(R.id.fragment_home_swipeToRefresh)).isRefreshing());
    }

    // pull to refresh: a store whose pull-to-refresh setting is "0" has the pull off on its homes.
    @Test
    public void pullToRefreshOffByStoreSetting() throws Exception {
        MainActivity off = AppHarness.launchAt(AppHarness.storeWith("pull_to_refresh", "0"));
        loginAsGuest(off);
        waitFor(() -> card(off, "Best sellers") != null);
        off.mImageViewSearch.performClick();
        waitFor(() -> top(off) instanceof FragmentSearchScreen);
        off.mImageViewHome.performClick();
        waitFor(() -> top(off) instanceof FragmentHomeNewTheme_copy && top(off).getView() != null);
        assertFalse(home(off).getView().findViewById(R.id.fragment_home_swipeToRefresh).isEnabled());
    }

    // recently viewed request: a signed-in user's home asks for the recently viewed products; a product just viewed
    // leads that card.
    @Test
    public void recentlyViewedCardLedByLastViewedProduct() {
        MainActivity main = launch("1");
        AppHarness.loginAs(main, "demo@demo.test", "demo123");
        waitFor(() -> card(main, "Best sellers") != null);
        clickRow(findText(card(main, "Best sellers"), "Chef knife"));
        waitFor(() -> top(main) instanceof FragmentProductDetails);
        FragmentProductDetails details = (FragmentProductDetails) top(main);
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith("Chef knife"));
        main.mImageViewHome.performClick();
        waitFor(() -> card(main, "Recently viewed") != null && card(main, "Recently viewed").getVisibility() == View.VISIBLE);
        String recent = texts(card(main, "Recently viewed"));
        assertTrue(recent, recent.contains("Chef knife"));
        for (String other : new String[]{"Mug", "Teapot", "T-shirt", "Engraved pen", "Notebook", "Hoodie", "Tea towel"}) {
            assertTrue(recent, !recent.contains(other) || recent.indexOf(other) > recent.indexOf("Chef knife"));
        }
    }

    // deep link open: the product link that Share makes is routed to the app's launcher; the app starts as
    // usual and opens that product once the home is loaded; the product screen then clears it.
    @Test
    public void deepLinkOpensProductAfterHomeLoads() {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deep_link3, "102", "1")));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SupplierIDScreen.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity main = AppHarness.launch(link, "1", dialog -> { });
        loginAsGuest(main);
        waitFor(() -> top(main) instanceof FragmentProductDetails);
        FragmentProductDetails details = (FragmentProductDetails) top(main);
        assertEquals("102", details.getArguments().getString(Tags.Product_id));
        assertEquals("", details.getArguments().getString(Tags.Sku_id));
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith("Teapot"));
        waitFor(() -> "".equals(main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).getString("deeplink", "")));
    }

    // floating chat bubble: with the store's guest-chat setting "1" and a chat key, a signed-in user's home starts
    // the chat bubble with the user's name, email and phone.
    @Test
    public void guestChatSettingGivesSignedInUsersDetailsToChat() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = AppHarness.launchAt(AppHarness.storeWith("zopim_key", "chat-key", "zopim_guest", "1"));
        AppHarness.loginAs(main, "demo@demo.test", "demo123");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = AppHarness.startedServices().stream()
                .filter(i -> i.getComponent().getClassName().endsWith("FloatingViewService")).findFirst().orElse(null)) != null);
        Intent chat = started[0];
        assertEquals("1", chat.getStringExtra("startzopim"));
        assertEquals("chat-key", chat.getStringExtra("startzopimkey"));
        assertEquals("Dana Demo", chat.getStringExtra("startzopimname"));
        assertEquals("demo@demo.test", chat.getStringExtra("startzopimemail"));
        assertEquals("5550123", chat.getStringExtra("startzopimphone"));
    }

    // floating chat bubble, close ad, recently viewed request (guest): without a chat key the home starts no chat bubble and asks for no
    // overlay permission; the ad's close icon hides the ad; a guest's home skips the recently
    // viewed request, so that card is empty and hidden.
    @Test
    public void guestHomeWithoutChatAdOrRecentlyViewed() {
        MainActivity main = launch("1");
        loginAsGuest(main);
        waitFor(() -> card(main, "Best sellers") != null);
        settle();
        // the empty card is drawn without its title and hidden
        assertNull(card(main, "Recently viewed"));
        ViewGroup cards = (ViewGroup) home(main).getView().findViewById(R.id.fragment_home_new_theme_linear_top_main);
        assertEquals(View.GONE, cards.getChildAt(cards.getChildCount() - 1).getVisibility());
        for (Intent started : AppHarness.startedServices()) {
            assertFalse(started.getComponent().getClassName().endsWith("FloatingViewService"));
        }
        Intent activity;
        while ((activity = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(activity.toString(), android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(activity.getAction()));
        }

        FragmentHomeNewTheme_copy home = home(main);
        assertEquals(View.VISIBLE, home.advertiseLayout.getVisibility());
        home.mImageViewCloseAd.performClick();
        assertEquals(View.GONE, home.advertiseLayout.getVisibility());
    }
}
