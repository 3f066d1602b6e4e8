package com.syrovo.utils;

/**
 * Enumerations shared by the screens.
 */
public class EnumarationHelper {

    /**
     * How HomeActivity was opened; NO means not from an intent such as a notification.
     */
    public enum OpenFromIntent {
        NO
    }
}
