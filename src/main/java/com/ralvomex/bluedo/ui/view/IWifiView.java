/*
 * View interface for the Wi-Fi screen that adds no members to IBaseView.
 */
package com.ralvomex.bluedo.ui.view;

import com.ralvomex.bluedo.ui.base.IBaseView;

public interface IWifiView extends IBaseView {
}
