/*
 * Placeholder AppData that reports no icon and no name (both null), is never first-open or
 * loading, and answers false to every reorder, launch, delete and shortcut check.
 */
package com.ralvomex.bluedo.home.models;

import android.graphics.drawable.Drawable;

public class EmptyAppData implements AppData {

    @Override
    public boolean isFirstOpen() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public Drawable getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean canReorder() {
        return false;
    }

    @Override
    public boolean canLaunch() {
        return false;
    }

    @Override
    public boolean canDelete() {
        return false;
    }

    @Override
    public boolean canCreateShortcut() {
        return false;
    }
}
