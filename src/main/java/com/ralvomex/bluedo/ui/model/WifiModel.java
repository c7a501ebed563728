/*
 * Model for the Wi-Fi screen that adds nothing of its own and passes the given IWifiViewModel on
 * to BaseModel's constructor.
 */
package com.ralvomex.bluedo.ui.model;

import com.ralvomex.bluedo.ui.base.BaseModel;
import com.ralvomex.bluedo.ui.model.i.IWifiModel;
import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;

public class WifiModel extends BaseModel<IWifiViewModel> implements IWifiModel {

    public WifiModel(IWifiViewModel viewModel) {
        super(viewModel);
    }

}
