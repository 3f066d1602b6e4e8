/*
 * Callback that receives the text of a clicked spinner item.
 */
package com.syrovo.interfaces;

public interface ISpinnerItemClick {
    void onItemClick(String text);
}
