package com.torvator.controllers;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * CustomFragment used for transaction Of Fragments
 */
public abstract class CustomFragmentActivity extends AppCompatActivity {
	
	// ======================================================================
	// ADD FRAGMENT WITH ANIMATION
	// ======================================================================
	public abstract void addFragment(Fragment f, boolean b, int adding,
			String tag);

	// ======================================================================
	// ADD FRAGMENT WITHOUT ANIMATION
	// ======================================================================
	public abstract void addFragmentWithoutAnimation(Fragment f, boolean b,
			int adding, String tag);

	// ======================================================================
	// USED FOR REPLACE FRAGMENT
	// ======================================================================
	public abstract void replaceFragment(Fragment f, boolean b, int adding,
			String tag);

	// ======================================================================
	// USED FOR REMOVE CURRENT FRAGMENT
	// ======================================================================
	public abstract void removeFragment(Fragment f, String tag);
}
