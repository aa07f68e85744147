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

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.torvator.AppHarness;
import com.torvator.R;
import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The theme home screen (FragmentHomeNewTheme_copy) run from the app's start: its reloads, links and extras. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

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

    // J38, J34: the "verticalview" broadcast redraws the home from its saved copy; a pull without
    // the store's pull-to-refresh setting only stops the spinner and marks the next load as a
    // refresh, which then comes from the server; with the setting, a pull fetches the home again.
    @Test
    public void reloadFromSavedCopyAndPullToRefresh() throws Exception {
        MainActivity main = launch("1");
        loginAsGuest(main);
        waitFor(() -> card(main, "Best sellers") != null);
        settle();
        File saved = new File(Environment.getExternalStorageDirectory(), Tags.FOLDERPATH + main.getString(R.string.app_name) + "/Homescreen");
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
        main.getSharedPreferences("pulltorefresh", 0).edit().putString("pulltorefreshkey", "1").commit();
        main.mImageViewSearch.performClick();
        waitFor(() -> top(main) instanceof FragmentSearchScreen);
        main.mImageViewHome.performClick();
        waitFor(() -> card(main, "Top picks") != null);
        pull(home(main));
        waitFor(() -> card(main, "Best sellers") != null);
        assertFalse(((SwipeRefreshLayout) home(main).getView().findViewById(R.id.fragment_home_swipeToRefresh)).isRefreshing());
    }

    // J33: a signed-in user's home asks for the recently viewed products; a product just viewed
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

    // J39: a pending deep link opens its product once the home is loaded; the product screen
    // then clears it.
    @Test
    public void deepLinkOpensProductAfterHomeLoads() {
        MainActivity main = launch("1");
        main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).edit().putString("deeplink", "102").commit();
        loginAsGuest(main);
        waitFor(() -> top(main) instanceof FragmentProductDetails);
        FragmentProductDetails details = (FragmentProductDetails) top(main);
        assertEquals("102", details.getArguments().getString(Tags.Product_id));
        assertEquals("", details.getArguments().getString(Tags.Sku_id));
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith("Teapot"));
        waitFor(() -> "".equals(main.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_DEEPLINK, 0).getString("deeplink", "")));
    }

    // J40, J41, J33 (guest): without a chat key the home starts no chat bubble and asks for no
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
