/*
 * Callback contract through which an implementer is asked to close a bottom sheet.
 */
package com.sollerio.listener;

public interface BottomSheetDismissListener {
    void dismissBottomSheet();
}
