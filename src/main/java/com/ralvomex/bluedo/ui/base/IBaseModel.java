/*
 * Contract for access to the current activity and the application context.
 */
package com.ralvomex.bluedo.ui.base;

import android.app.Activity;
import android.content.Context;

public interface IBaseModel {
    Activity context();
    Context applicationContext();

}
