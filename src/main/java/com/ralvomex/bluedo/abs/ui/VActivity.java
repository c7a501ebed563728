/*
 * AppCompatActivity base whose getActivity() returns the activity itself.
 */
package com.ralvomex.bluedo.abs.ui;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public class VActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }
}
