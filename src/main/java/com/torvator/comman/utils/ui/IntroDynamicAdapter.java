package com.torvator.comman.utils.ui;

/**
 * Declared by IntroductionScreen, which pages its intro with its own CustomPagerAdapter instead.
 */
public class IntroDynamicAdapter {
}
