/*
 * Holds public, mutable static strings: version and credit text, a URL, a file path that starts
 * null, and app and device details defaulting to "unknown".
 */
package com.syrovo.error;

public class G {
    public static String TraceVersion = "0.3.0";
    public static String TraceAVersion = "Created By: examplesoft  @2016";
    public static String URL = "http://trace.nullwire.com/collect/";
    public static String FILES_PATH;
    public static String APP_VERSION = "unknown";
    public static String APP_PACKAGE = "unknown";
    public static String PHONE_MODEL = "unknown";
    public static String ANDROID_VERSION = "unknown";

}
