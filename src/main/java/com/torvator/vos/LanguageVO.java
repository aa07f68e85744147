package com.torvator.vos;

/**
 * One selectable language; only listed.
 */
public class LanguageVO {

}
