/*
 * Builds in code a dialog with a centred message and a single confirm button. A click on the
 * button goes to the listener set through setConfirmClickListener, or to dismiss() when no
 * listener is set. The setters return the dialog, so the text and the listener can be chained
 * before show().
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
 * Message dialog with a single confirm button. The view is built in code. Without a listener
 * the button just closes the dialog.
 */
public class SweetAlertDialogSingleButton extends Dialog implements View.OnClickListener {

    private final TextView contentTextView;
    private final Button confirmButton;
    private OnSweetClickListener confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialogSingleButton dialog);
    }

    public SweetAlertDialogSingleButton(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        // Back closes the dialog, but a tap outside it does not.
        setCanceledOnTouchOutside(false);

        // At density 1.5 the padding is 16 * 1.5 + 0.5 = 24.5, which truncates to 24 pixels.
        int padding = dpToPx(context, 16);
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(padding, padding, padding, padding);

        contentTextView = new TextView(context);
        contentTextView.setGravity(Gravity.CENTER);
        // The message stays hidden until setContentText receives a non-null string.
        contentTextView.setVisibility(View.GONE);
        rootView.addView(contentTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, padding, 0, 0);
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(this);
        buttonRow.addView(confirmButton);
        rootView.addView(buttonRow);

        setContentView(rootView);
    }

    private static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public SweetAlertDialogSingleButton setContentText(String text) {
        contentTextView.setText(text);
        // Null hides the message view. An empty string keeps it visible with no text.
        contentTextView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialogSingleButton setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialogSingleButton setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The confirm button is the only view registered with this listener, so no view check is
        // needed. A listener that is set replaces dismissal and must close the dialog itself if
        // that is wanted.
        if (confirmClickListener != null) {
            confirmClickListener.onClick(this);
        } else {
            dismiss();
        }
    }
}
