/*
 * Builds a small confirmation dialog entirely in code: a centred message above a row with an
 * optional cancel button and a confirm button. The constructor creates and wires every view, and
 * the chainable setters then fill in texts, visibility and listeners. Both buttons send their
 * clicks to the dialog's own onClick. It routes each click by view identity to the matching
 * listener, or dismisses the dialog when that listener is null.
 */
package com.torvator.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog with a message, a confirm button and an optional cancel button. The view
 * is built in code. A button without a listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * These views are created once in the constructor and never replaced, so the setters can
     * change them before or after show().
     */
    private final TextView contentTextView;
    private final Button confirmButton;
    private final Button cancelButton;
    /**
     * These stay null until set, and a null listener means its button only dismisses the dialog.
     */
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back closes the dialog, but a tap outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Converts 16dp to pixels. At density 2.0 the result is 16 * 2.0 + 0.5 = 32.5, which
        // truncates to 32; adding 0.5 makes the cast round to the nearest whole number.
        int padding = dpToPx(context, 16);
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(padding, padding, padding, padding);

        contentTextView = new TextView(context);
        contentTextView.setGravity(Gravity.CENTER);
        // The message stays hidden until setContentText gets a non-null string, so a dialog with
        // no message shows only the buttons.
        contentTextView.setVisibility(View.GONE);
        rootView.addView(contentTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, padding, 0, 0);
        // The cancel button is added before the confirm button, so it sits to the left of it. It
        // stays GONE until showCancelButton(true) is called.
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(this);
        buttonRow.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(this);
        buttonRow.addView(confirmButton);
        rootView.addView(buttonRow);

        setContentView(rootView);
    }

    private static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SweetAlertDialog setContentText(String text) {
        contentTextView.setText(text);
        // Only null hides the message. An empty string leaves an empty TextView visible.
        contentTextView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean isShow) {
        cancelButton.setVisibility(isShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == confirmButton) {
            // A listener replaces the default dismissal. If the dialog should close, the listener
            // has to call dismissWithAnimation() or dismiss() itself.
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (view == cancelButton) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * Closes the dialog; the fade is the dialog window's own exit animation.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
