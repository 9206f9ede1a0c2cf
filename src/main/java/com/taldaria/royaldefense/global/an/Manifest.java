/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.taldaria.royaldefense.global.an;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.taldaria.royaldefense.global.an.permission.C2D_MESSAGE";
  }
}
