/*
 * Callback that returns the chosen payment method's id as a string.
 */
package com.syrovo.interfaces;

public interface PaymentMethod {
    void paymentMethod(String id);
}
