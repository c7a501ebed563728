/*
 * Model interface for the Wi-Fi screen that adds no members to IBaseModel.
 */
package com.ralvomex.bluedo.ui.model.i;

import com.ralvomex.bluedo.ui.base.IBaseModel;

public interface IWifiModel extends IBaseModel {
}
