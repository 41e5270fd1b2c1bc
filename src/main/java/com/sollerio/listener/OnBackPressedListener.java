/*
 * Single-method callback an implementer provides to handle a back action.
 */
package com.sollerio.listener;

public interface OnBackPressedListener {
    void doBack();
}
