/*
 * Activity type that adds no members to VActivity and inherits all of its behaviour.
 */
package com.ralvomex.bluedo.vs;

import com.ralvomex.bluedo.abs.ui.VActivity;

public class VSManagerActivity extends VActivity {
}
