/*
 * Holds the compile-time isAmazon flag, fixed to false here.
 */
package com.valdano.grudgeball;

public class Store {
  public final static boolean isAmazon = false;
}
