/*
 * Read-only view of an app entry: its open and loading state, icon, name and which actions it
 * allows.
 */
package com.ralvomex.bluedo.home.models;

import android.graphics.drawable.Drawable;

public interface AppData {

    boolean isFirstOpen();

    boolean isLoading();

    Drawable getIcon();

    String getName();

    boolean canReorder();

    boolean canLaunch();

    boolean canDelete();

    boolean canCreateShortcut();
}
