/*
 * Public static, non-final strings holding store links, ad unit ids and other settings; any code
 * can reassign them at runtime, and several start empty.
 */
package com.velnora;

public class information {

public static String XMLUrl = "";
public static String fbUrl = "";
public static String twUrl = "";
public static String PkgUrl = "https://play.google.com/store/apps/details?id=com.velnora";
public static String admob_banner_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
public static String admob_full_screen_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
public static String Goplay = "market://details?id=com.velnora";
public static String Email = "";

}
