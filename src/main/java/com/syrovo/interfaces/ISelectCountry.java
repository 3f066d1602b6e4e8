/*
 * Callback that returns a selected country's id as a string.
 */
package com.syrovo.interfaces;

public interface ISelectCountry {
    void selectCountry(String id);
}
