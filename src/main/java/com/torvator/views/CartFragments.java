package com.torvator.views;

/**
 * Base of the screens of the cart and checkout flow.
 */
public abstract class CartFragments extends ParentFragment {
}
