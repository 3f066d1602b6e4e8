package com.syrovo.utils;

/**
 * App-wide keys and the one server-address setting.
 */
public class Constant {
    public static String ERROR_MESSAGE = "";
    public static final String ISLOGIN = "islogin";
    public static final String IS_SHOWN_LANGUAGE = "is_shown_language";
    public static final String IS_SHOWN_LANGUAGE_OPTION = "is_shown_language_option";
    /**
     * The ride server's address, ending with "/". Tests assign the in-process stand-in server's address.
     */
    public static String BASE_URL = System.getProperty("syrovo.server", "http://127.0.0.1:8080/");
}
