/*
 * Generic callback that hands back the clicked item of type T.
 */
package com.syrovo.interfaces;

public interface OnItemClickListener<T> {
    public void onItemClicked(T item);
}
