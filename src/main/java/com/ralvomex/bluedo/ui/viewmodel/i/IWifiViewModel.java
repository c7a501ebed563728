/*
 * View model type for the Wi-Fi screen that adds no members to IBaseViewModel.
 */
package com.ralvomex.bluedo.ui.viewmodel.i;

import com.ralvomex.bluedo.ui.base.IBaseViewModel;

public interface IWifiViewModel extends IBaseViewModel {
}
