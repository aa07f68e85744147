/*
 * Runs the app's start-up under Robolectric and prints what a user would read at each stage. It
 * prints the seller dialog the launcher shows, then MainActivity's toolbar and top screen once its
 * loaders have had time to run. print and texts turn a view tree into indented lines of visible
 * text.
 */
package com.torvator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvator.controllers.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start command: `mvn -q test -Dtest=AppStart [-Dtorvator.code=1]`. Starts the stand-in
 * server and the launcher, prints the seller dialog, enters the code, follows splash and intro and
 * prints MainActivity's toolbar and top screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("Store server: " + AppHarness.serverUrl());
        // With no torvator.code property set, seller code "1" is entered.
        String code = System.getProperty("torvator.code", "1");
        // The callback gets the seller dialog while it is showing, so its texts are printed before
        // the code is entered.
        MainActivity main = AppHarness.launch(code, dialog -> print("Seller dialog", dialog.getWindow().getDecorView()));
        System.out.println("Seller code entered: " + code);
        // Give the screen's loaders time to fill it.
        long end = System.currentTimeMillis() + 3000;
        // Idles the main looper in 200 ms steps until 3 s of wall time have passed, which is about
        // 15 steps.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        print("Toolbar", main.toolbar);
        // The top fragment's root view is printed under that fragment's class name.
        print("Screen " + AppHarness.top(main).getClass().getSimpleName(), AppHarness.top(main).getView());
    }

    private static void print(String title, View root) {
        StringBuilder out = new StringBuilder("== " + title + " ==\n");
        texts(root, out);
        System.out.print(out);
    }

    private static void texts(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees print
        // nothing.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // An empty EditText prints its hint in square brackets, so input fields still show up
            // in the output.
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                out.append("  [").append(textView.getHint()).append("]\n");
            } else if (text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        // Children are visited in index order and depth-first, so lines come out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
