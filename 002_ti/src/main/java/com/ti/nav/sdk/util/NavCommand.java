/*
 * String constants: one key name and five edit-command values (cut, copy, paste, delete, select
 * all).
 */
package com.ti.nav.sdk.util;

public interface NavCommand
{
  public static final String KEY = "NavCommandKey";
  public static final String CUT_VALUE = "cut";
  public static final String COPY_VALUE = "copy";
  public static final String PASTE_VALUE = "paste";
  public static final String DELETE_VALUE = "delete";
  public static final String SELECT_ALL_VALUE = "select all";
}
