package com.torvator.views;

/**
 * Base of the screens outside the cart and checkout flow.
 */
public abstract class NonCartFragment extends ParentFragment {
}
