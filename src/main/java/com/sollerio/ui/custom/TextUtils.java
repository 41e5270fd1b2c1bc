/*
 * Writes a full name and a username into two text views and hides each view whose string is empty.
 * Both strings must be non-null, since isEmpty is called on them.
 */
package com.sollerio.ui.custom;

import android.view.View;
import android.widget.TextView;

public class TextUtils {
    public static void setNames(TextView nameText, TextView usernameText, String fullName, String username) {
        nameText.setText(fullName);
        usernameText.setText(username);

        nameText.setVisibility(fullName.isEmpty() ? View.GONE : View.VISIBLE);
        usernameText.setVisibility(username.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
