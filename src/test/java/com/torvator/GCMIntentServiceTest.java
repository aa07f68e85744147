/*
 * Tests push handling from the GCM message broadcast through to the screen the notification opens.
 * push copies one notification's fields from the store data file into extras and waits for
 * GCMIntentService to start. tap asserts that exactly one notification is showing with the
 * expected text. It then relaunches the app through AppHarness with that notification's intent.
 * The tests check that product, cart and category pushes land on their fragments and that no
 * notification appears once the promotional toggle is clicked.
 */
package com.torvator;

import static com.torvator.AppHarness.findTextContaining;
import static com.torvator.AppHarness.waitFor;
import static com.torvator.AppHarness.waitTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import com.torvator.comman.utils.Tags;
import com.torvator.controllers.MainActivity;
import com.torvator.controllers.SupplierIDScreen;
import com.torvator.views.FragmentCart;
import com.torvator.views.FragmentHomeNewTheme_copy;
import com.torvator.views.FragmentMenu;
import com.torvator.views.FragmentNotification;
import com.torvator.views.FragmentProductListing;
import com.torvator.views.FragmentProductDetails;
import com.torvator.views.FragmentSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;

/** Pushes delivered as GCM delivers them; the notification's tap opens the app at the push's target. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

    @After
    public void finishWork() {
        // Runs after every test, including failing ones, so AppHarness can finish the work the
        // test started.
        AppHarness.finishWork();
    }

    /** GCM's message broadcast for a notification of the data file, its fields as extras; waits until the handler ran. */
    private static void push(String notificationId) throws Exception {
        // The data file path can be overridden with the torvator.store property.
        JSONArray notes = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("torvator.store",
                "stubs/server/store.json"))), StandardCharsets.UTF_8)).getJSONArray("notifications");
        // No category com.torvator: Robolectric registers a manifest receiver by its actions alone.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Every entry whose notification_id matches adds all its fields as string extras. If none
        // matches, the broadcast carries no extras.
        for (int i = 0; i < notes.length(); i++) {
            JSONObject note = notes.getJSONObject(i);
            if (note.getString("notification_id").equals(notificationId)) {
                for (Iterator<String> keys = note.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    push.putExtra(key, note.getString(key));
                }
            }
        }
        // Counting the services started so far limits the wait to services started by this
        // broadcast.
        List<Intent> started = AppHarness.startedServices();
        int before = started.size();
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // Blocks until some service started after the broadcast is GCMIntentService.
        waitFor(() -> started.subList(before, started.size()).stream()
                .anyMatch(i -> i.getComponent().getClassName().equals(GCMIntentService.class.getName())));
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Taps the notification shown: its intent starts the launcher, which leads to MainActivity. */
    private static MainActivity tap(String text) {
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(text, shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent reads the PendingIntent's intent without sending it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(SupplierIDScreen.class.getName(), tap.getComponent().getClassName());
        // The seller code is "1" and the dialog callback does nothing.
        return AppHarness.launch(tap, "1", dialog -> { });
    }

    @Test
    public void productCartAndCategoryPushesOpenTheirTargetsFromTheNotification() throws Exception {
        AppHarness.loginAs(AppHarness.launch("1"), "demo@demo.test", "demo123");
        // Notification "3" must also send a display_message broadcast carrying the same text.
        push("3");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                i.getAction().equals("display_message") && "The Mug is back in stock.".equals(i.getStringExtra("message"))));
        MainActivity a = tap("The Mug is back in stock.");
        FragmentProductDetails details = waitTop(a, FragmentProductDetails.class);
        // Waits for the loaded product, whose name starts with "Mug".
        waitFor(() -> details.mTextViewProductName.getText().toString().startsWith("Mug"));
        // The server counts the notification read: the inbox shows it in plain type.
        a.mImageViewNotification.performClick();
        FragmentNotification inbox = waitTop(a, FragmentNotification.class);
        waitFor(() -> findTextContaining(inbox.getView(), "The Mug is back in stock.") != null);
        // assertSame checks for the DEFAULT typeface instance itself.
        assertSame(Typeface.DEFAULT, findTextContaining(inbox.getView(), "The Mug is back in stock.").getTypeface());

        push("4");
        waitTop(tap("Your cart is waiting for you."), FragmentCart.class);

        // a category push opens its listing once: the app's next start opens the home
        push("5");
        waitTop(tap("Kitchen items are on sale."), FragmentProductListing.class);
        // A plain launch afterwards lands on the home fragment, not the listing.
        waitTop(AppHarness.launch("1"), FragmentHomeNewTheme_copy.class);
    }

    @Test
    public void noNotificationWithPushSwitchedOff() throws Exception {
        MainActivity a = AppHarness.launch("1");
        AppHarness.loginAs(a, "demo@demo.test", "demo123");
        // Opens the menu directly rather than through the toolbar.
        a.addFragment(new FragmentMenu(), true, 0, Tags.TAG_FRAGMENT_MENU);
        waitTop(a, FragmentMenu.class).getView().findViewById(R.id.fragment_menu_textview_settings).performClick();
        // Clicking flips the promotional toggle from its starting state; push "3" must then post
        // nothing.
        waitTop(a, FragmentSettings.class).getView().findViewById(R.id.fragment_setting_togglebutton_promotional).performClick();
        push("3");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
