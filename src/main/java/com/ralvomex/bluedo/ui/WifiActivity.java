/*
 * Drives the Wi-Fi screen through WifiHelper. initView wires the switch, pull-to-refresh and item
 * taps, registers for scan, network and Wi-Fi state broadcasts, asks for fine location and starts
 * a scan. Every path that changes state ends in load(), which redraws the current-network card and
 * the list. Encrypted networks prompt for a password that is stored under the network name before
 * joining. The see-password button reads that value back and answers through the
 * SeePwdBackListenerUtils callbacks, which onDestroy unregisters together with the receiver.
 */
package com.ralvomex.bluedo.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.orange.zhongzo.util.Pref;
import com.orange.zhongzo.util.SeePwdBackListenerUtils;
import com.ralvomex.bluedo.adapter.WifiAdapter;
import com.ralvomex.bluedo.adapter.base.i.OnItemClickListener;
import com.ralvomex.bluedo.ui.base.BaseActivity;
import com.ralvomex.bluedo.ui.injector.components.DaggerWifiActivityComponent;
import com.ralvomex.bluedo.ui.injector.modules.WifiModule;
import com.ralvomex.bluedo.ui.view.IWifiView;
import com.ralvomex.bluedo.ui.viewmodel.i.IWifiViewModel;
import com.ralvomex.bluedo.widget.ConnectDialog;
import com.ralvomex.bluedo.widget.ConnectedDialog;
import com.ralvomex.bluedo.widget.NoPassDialog;
import com.ralvomex.bluedo.widget.SavedDialog;
import com.ralvomex.wifimanager.IWifi;
import com.ralvomex.wifimanager.WifiHelper;

/**
 * Wi-Fi screen: switch, current network, scan list (tap → one of four dialogs), its kept
 * password and a location-settings button.
 */
public class WifiActivity extends BaseActivity<IWifiViewModel, WifiActivityBriefnessor> implements IWifiView, SeePwdBackListenerUtils.SeePwdBackListener {
    /**
     * Not assigned in this class. It has to be in place before initView, which attaches it to the
     * list and sets its listener.
     */
    WifiAdapter adapter;
    private WifiHelper wifi;
    /**
     * Each of the three registered broadcasts only triggers load(), so the screen follows the
     * newest scan and connection state.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void injector() {
        // WifiModule hands this activity to the view model it provides, and inject fills this
        // class's injected fields from the component.
        DaggerWifiActivityComponent.builder().wifiModule(new WifiModule(this)).build().inject(this);
    }

    @Override
    protected void initView() {
        wifi = new WifiHelper(this);
        briefnessor.title_tx.setText("WiFi");
        briefnessor.back_btn.setOnClickListener(v -> finish());
        // The switch is set to the current radio state before its listener is attached, so this
        // setChecked does not call setEnabled.
        briefnessor.open.setChecked(wifi.isEnabled());
        briefnessor.open.setOnCheckedChangeListener((b, checked) -> {
            // load() right after setEnabled can still see the old state. The WIFI_STATE_CHANGED
            // broadcast reloads once the change has completed.
            wifi.setEnabled(checked);
            load();
        });
        briefnessor.rc_view.setLayoutManager(new LinearLayoutManager(this));
        briefnessor.rc_view.setAdapter(adapter);
        // The cast selects the OnItemClickListener form, so the adapter's onClick calls onTap with
        // only the tapped IWifi.
        adapter.setOnRecyclerViewListener((OnItemClickListener<IWifi>) this::onTap);
        briefnessor.refresh.setOnRefreshListener(() -> {
            wifi.scan();
            load();
            // The spinner stops at once. Results that arrive later reach the list through the
            // scan-results broadcast.
            briefnessor.refresh.setRefreshing(false);
        });
        briefnessor.see_wifi_pwd.setOnClickListener(v -> {
            // The stored password is looked up by the name shown on the current card, the same key
            // the password dialog saves under. An empty or unknown name gives no password and
            // leads to the fail callback.
            String pwd = Pref.getString(briefnessor.current_name.getText().toString(), this);
            if (TextUtils.isEmpty(pwd)) SeePwdBackListenerUtils.getInstance(getApplicationContext()).addFail();
            else SeePwdBackListenerUtils.getInstance(getApplicationContext()).addSuccess(pwd);
        });
        // Paired with removeListener in onDestroy, so callbacks reach this activity only while it
        // exists.
        SeePwdBackListenerUtils.getInstance(getApplicationContext()).addListener(this);
        briefnessor.rb_open_location.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // From TIRAMISU onward the receiver is registered as not exported. System broadcasts such
        // as these three still reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(receiver, filter);
        // Recent Android versions withhold scan results without fine location, so it is requested
        // here with request code 1 when missing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        wifi.scan();
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the open-location button hides once the user comes back from
        // the location settings it opens.
        boolean on = LocationManagerCompat.isLocationEnabled((LocationManager) getSystemService(LOCATION_SERVICE));
        briefnessor.rb_open_location.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    void load() {
        String current = wifi.current();
        // current is null when Wi-Fi is off, nothing is connected or the name is unavailable, and
        // the card is hidden then.
        briefnessor.cv_current.setVisibility(current == null ? View.GONE : View.VISIBLE);
        briefnessor.current_name.setText(current);
        adapter.setData(wifi.list());
    }

    private void onTap(IWifi w) {
        // The checks run in this order, so a connected network always gets the forget dialog even
        // though it is also saved, and a saved encrypted network joins without asking for the
        // password again.
        if (w.isConnected()) {
            new ConnectedDialog(this).content("忘记网络 " + w.name() + "？").setOnConnectedDialogListener(() -> {
                wifi.forget(w);
                load();
            }).show();
        } else if (w.isSaved()) {
            new SavedDialog(this).content("连接已保存的网络 " + w.name() + "？").setOnSavedDialogListener(() -> join(w, null)).show();
        } else if (!w.isEncrypt()) {
            new NoPassDialog(this).content(w.name() + " 是开放网络，是否连接？").setOnConnectDialogListener(() -> join(w, null)).show();
        } else {
            new ConnectDialog(this).setOnConnectDialogListener(pwd -> {
                // An empty password only shows a toast, and nothing is saved or joined.
                if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is saved before joining, so it is kept even when the connect fails.
                // The see-password button later reads it under the same name.
                Pref.saveString(w.name(), pwd, this);
                join(w, pwd);
            }).show();
        }
    }

    private void join(IWifi w, String pwd) {
        // load() runs whether the connect succeeded or not, so the list shows the new saved or
        // connected state.
        if (!wifi.connect(w, pwd)) Toast.makeText(this, "连接失败", Toast.LENGTH_SHORT).show();
        load();
    }

    @Override
    public void onSeePwdSuccess(String pwd) {
        Toast.makeText(this, "密码：" + pwd, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSeePwdFail() {
        Toast.makeText(this, "没有保存该网络的密码", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Both registrations from initView are undone here, before super.onDestroy.
        SeePwdBackListenerUtils.getInstance(getApplicationContext()).removeListener(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
