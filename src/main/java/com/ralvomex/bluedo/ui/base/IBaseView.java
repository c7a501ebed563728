/*
 * Implemented by screens to expose themselves as an activity and their application context.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;

public interface IBaseView {
    Activity context();
    Context applicationContext();
}
