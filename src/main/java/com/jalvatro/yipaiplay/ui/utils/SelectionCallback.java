/*
 * Lets a caller ask whether every item or no item is currently selected.
 */
package com.jalvatro.yipaiplay.ui.utils;

public interface SelectionCallback {
    boolean isAllSelected();
    boolean isNoneSelected();
}
