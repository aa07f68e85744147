/*
 * Shows a busy indicator in a dialog whose window background is transparent, so only the indicator
 * appears over the screen. The constructor chooses the indicator: the given drawable, which show()
 * then sets spinning, or a standard ProgressBar when the id is 0.
 */
package com.torvator.comman.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Progress indicator on a transparent dialog, shown while a request runs.
 */
public class TransparentProgressDialog extends Dialog {

    /**
     * This stays null when the ProgressBar was chosen, and show() uses that to skip the rotation.
     */
    private ImageView imageView;

    /**
     * @param resourceIdOfImage drawable turned round as the indicator; 0 shows a plain spinner
     * @param cancelable        whether Back closes the dialog
     */
    public TransparentProgressDialog(Context context, int resourceIdOfImage, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
        // A tap outside never closes the dialog. Only Back can, and only when cancelable is true.
        setCanceledOnTouchOutside(false);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (resourceIdOfImage != 0) {
            imageView = new ImageView(context);
            imageView.setImageResource(resourceIdOfImage);
            layout.addView(imageView);
        } else {
            layout.addView(new ProgressBar(context));
        }
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // The rotation starts after super.show() and is started again on every show(). Calling
        // startAnimation replaces any rotation already set on the view.
        if (imageView != null) {
            // Both pivot values are 0.5 of the view's own size, so the image turns about its
            // centre.
            RotateAnimation rotation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.setRepeatCount(Animation.INFINITE);
            // The image makes one full turn every 1000 ms. The linear interpolator keeps the speed
            // even, and the turn repeats without end.
            rotation.setDuration(1000);
            imageView.startAnimation(rotation);
        }
    }
}
