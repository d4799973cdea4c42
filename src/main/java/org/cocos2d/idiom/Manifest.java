/*
 * Holds the custom broadcast permission name as a string constant.
 */
package org.cocos2d.idiom;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST = "com.quavoto.ccwtn.permission.KW_SDK_BROADCAST";
  }
}
