/*
 * Receives the chosen index and item when a picker is confirmed.
 */
package com.pridario.sports.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
