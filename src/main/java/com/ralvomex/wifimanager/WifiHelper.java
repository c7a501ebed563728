/*
 * Queries WifiManager live on every call. saved() maps configured network names to ids, current()
 * checks the connection against that map, and list() builds Wifi entries from the scan results
 * using both, sorted by key(). Each entry carries the configured network id that connect and
 * forget need, and both cast to Wifi, so only IWifi instances produced by list() can be passed
 * back.
 */
package com.ralvomex.wifimanager;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi over android.net.wifi.WifiManager: switch, scan list (scan results merged with the
 * configured networks and the connection info), connect and forget.
 */
public class WifiHelper {
    private final WifiManager manager;

    public WifiHelper(Context context) {
        // The application context is used, so the helper does not keep a reference to an activity.
        manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public boolean isEnabled() {
        return manager.isWifiEnabled();
    }

    public void setEnabled(boolean enabled) {
        manager.setWifiEnabled(enabled);
    }

    public boolean scan() {
        // Returns whether the scan request was accepted. Results arrive later and are read by
        // list().
        return manager.startScan();
    }

    /**
     * The connected network's name, or null when Wi-Fi is off, nothing is connected or its
     * network was forgotten.
     */
    public String current() {
        return current(saved());
    }

    private String current(Map<String, Integer> saved) {
        // Connection info is read only while Wi-Fi is on, so an off radio gives null before any
        // lookup.
        WifiInfo info = isEnabled() ? manager.getConnectionInfo() : null;
        String ssid = info == null ? null : unquote(info.getSSID());
        // The platform reports "<unknown ssid>" when the name is hidden from the app, and that is
        // treated like no connection.
        if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid)) return null;
        // A connection whose network id is -1 is kept. Otherwise its id must be among the
        // configured networks, so a removed network no longer counts as current.
        return info.getNetworkId() == -1 || saved.containsValue(info.getNetworkId()) ? ssid : null;
    }

    private Map<String, Integer> saved() {
        Map<String, Integer> saved = new HashMap<>();
        List<WifiConfiguration> configs = manager.getConfiguredNetworks();
        // Names are unquoted to match scan-result SSIDs. When two configurations share a name, the
        // later one's id replaces the earlier.
        if (configs != null) for (WifiConfiguration c : configs) saved.put(unquote(c.SSID), c.networkId);
        return saved;
    }

    /**
     * One entry per name (the strongest), connected first, then saved, then by signal.
     */
    public List<IWifi> list() {
        Map<String, Wifi> found = new LinkedHashMap<>();
        List<ScanResult> results = isEnabled() ? manager.getScanResults() : null;
        if (results == null) return new ArrayList<>();
        Map<String, Integer> saved = saved();
        String current = current(saved);
        for (ScanResult r : results) {
            Wifi old = found.get(r.SSID);
            // Skips empty names and any weaker or equal duplicate of a name already seen. For one
            // name, -70 then -55 keeps -55, while -55 then -55 keeps the first.
            if (TextUtils.isEmpty(r.SSID) || old != null && old.level >= r.level) continue;
            Integer id = saved.get(r.SSID);
            String caps = r.capabilities == null ? "" : r.capabilities;
            // WEP, PSK, EAP or SAE anywhere in the capabilities marks the network as encrypted.
            // Null capabilities count as open.
            boolean encrypt = caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP") || caps.contains("SAE");
            found.put(r.SSID, new Wifi(r.SSID, r.level, encrypt, r.SSID.equals(current), id == null ? -1 : id));
        }
        List<Wifi> list = new ArrayList<>(found.values());
        // Keys stay within a few thousand, so their difference cannot overflow. Ascending order
        // puts connected first (at -60 the key is 60), then saved (at -50 the key is 1050), then
        // the rest (at -40 the key is 2040).
        Collections.sort(list, (a, b) -> a.key() - b.key());
        // Copied into a List<IWifi> because a List<Wifi> cannot be returned as List<IWifi>
        // directly.
        return new ArrayList<IWifi>(list);
    }

    /**
     * Joins a saved network by its id, any other after adding it (password null for an open one).
     */
    public boolean connect(IWifi wifi, String password) {
        int id = ((Wifi) wifi).networkId;
        // An id of -1 means the network is not configured, so a configuration is added first.
        if (id == -1) {
            WifiConfiguration c = new WifiConfiguration();
            // WifiConfiguration takes the SSID and passphrase inside double quotes, so the name
            // home is stored as "home" with the quotes.
            c.SSID = '"' + wifi.name() + '"';
            // A null password selects KeyMgmt.NONE, and any password selects WPA_PSK.
            c.allowedKeyManagement.set(password == null ? WifiConfiguration.KeyMgmt.NONE : WifiConfiguration.KeyMgmt.WPA_PSK);
            if (password != null) c.preSharedKey = '"' + password + '"';
            // addNetwork returns -1 when the platform rejects the configuration, and the check
            // below turns that into false.
            id = manager.addNetwork(c);
        }
        // Evaluation stops at the first failure, so a failed add skips enabling. enableNetwork
        // with true also disables the other configured networks before reconnect.
        return id != -1 && manager.enableNetwork(id, true) && manager.reconnect();
    }

    public boolean forget(IWifi wifi) {
        int id = ((Wifi) wifi).networkId;
        // Only a configured network can be removed. An unsaved one returns false without calling
        // the manager.
        return id != -1 && manager.removeNetwork(id);
    }

    private static String unquote(String s) {
        // Strips one pair of surrounding quotes, turning "home" with quotes into home. Null, a
        // lone quote character or an unquoted name comes back unchanged.
        return s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    static class Wifi implements IWifi {
        final String name;
        final int level;
        final boolean encrypt, connected;
        final int networkId;

        Wifi(String name, int level, boolean encrypt, boolean connected, int networkId) {
            this.name = name;
            this.level = level;
            this.encrypt = encrypt;
            this.connected = connected;
            this.networkId = networkId;
        }

        int key() {
            // The sort key is the group offset minus the signal, so within a group a stronger
            // level sorts first: saved at -50 gives 1050, ahead of saved at -80 with 1080.
            return (connected ? 0 : isSaved() ? 1000 : 2000) - level;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String description2() {
            // Status label by priority: connected, then saved, then encrypted, and empty for an
            // open unsaved network.
            return connected ? "已连接" : isSaved() ? "已保存" : encrypt ? "加密" : "";
        }

        @Override
        public int level() {
            return level;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isSaved() {
            // Saved means a configured id was found for this name when list() built the entry.
            return networkId != -1;
        }

        @Override
        public boolean isEncrypt() {
            return encrypt;
        }
    }
}
