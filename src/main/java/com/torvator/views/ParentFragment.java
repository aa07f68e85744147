package com.torvator.views;

import android.support.v4.app.Fragment;

import com.torvator.controllers.MainActivity;

/**
 * Base of every screen fragment. MainActivity calls setDrawerStatus() and doWork() on the
 * fragment that comes back on top of the back stack, so that is where a screen refreshes.
 */
public abstract class ParentFragment extends Fragment {

    /* Enables or locks the drawer for this screen; by default it is locked and the back arrow shown. */
    public void setDrawerStatus() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).disableDrawer();
        }
    }

    /* Fragments resume in the order they were added, so the top screen's drawer state is the one that stands. */
    @Override
    public void onResume() {
        super.onResume();
        setDrawerStatus();
    }

    /* Refreshes the screen when it is on top again. */
    public void doWork() {
    }

    /* Refreshes the toolbar's cart badge from the local cart. */
    public void checkCart() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).checkCartCount();
        }
    }
}
