/*
 * Turns the cipher text and credentials from a wifi code into a WifiConfiguration and connects
 * through the given WifiManager. checkWifiType maps the type text to a cipher enum. Connect
 * rejects an empty SSID or the INVALID type, turns wifi on if needed, replaces any saved network
 * with the same SSID, adds and enables the new one, saves and reconnects. It returns true only
 * when enableNetwork and reconnect both succeed.
 */
package com.system.o2o.express.twodismensional.result;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 按二维码里的 SSID、密码和加密方式连接 wifi
 */
public class O2OWifiConnect {

	public enum WifiCipherType {
		WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
	}

	private WifiManager wifiManager;

	public O2OWifiConnect(WifiManager wifiManager) {
		this.wifiManager = wifiManager;
	}

	/**
	 * 二维码 "T:" 的值：WPA/WPA2、WEP、nopass 或空
	 */
	public WifiCipherType checkWifiType(String type) {
		// Examples: null, "  " and "nopass" give NOPASS; "wpa2" gives WPA through the prefix
		// check; "wep" gives WEP; anything else gives INVALID.
		if (type == null || type.trim().length() == 0 || type.trim().equalsIgnoreCase("nopass")) {
			return WifiCipherType.WIFICIPHER_NOPASS;
		}
		String t = type.trim().toUpperCase();
		if (t.startsWith("WPA")) {
			return WifiCipherType.WIFICIPHER_WPA;
		}
		if (t.equals("WEP")) {
			return WifiCipherType.WIFICIPHER_WEP;
		}
		return WifiCipherType.WIFICIPHER_INVALID;
	}

	public boolean Connect(String ssid, String password, WifiCipherType type) {
		if (ssid == null || ssid.length() == 0 || type == WifiCipherType.WIFICIPHER_INVALID) {
			return false;
		}
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		// Saved SSIDs are stored quoted, so the lookup compares against the quoted name. Removing
		// the old entry lets the new credentials take effect.
		WifiConfiguration old = isExsits(ssid);
		if (old != null) {
			wifiManager.removeNetwork(old.networkId);
		}
		WifiConfiguration config = createWifiInfo(ssid, password, type);
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 when the configuration is refused.
		if (netId < 0) {
			return false;
		}
		// Passing true disables the other configured networks, so the device joins this one.
		boolean enabled = wifiManager.enableNetwork(netId, true);
		wifiManager.saveConfiguration();
		return enabled && wifiManager.reconnect();
	}

	private WifiConfiguration isExsits(String ssid) {
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		if (configs != null) {
			for (WifiConfiguration config : configs) {
				if (("\"" + ssid + "\"").equals(config.SSID)) {
					return config;
				}
			}
		}
		return null;
	}

	private WifiConfiguration createWifiInfo(String ssid, String password, WifiCipherType type) {
		WifiConfiguration config = new WifiConfiguration();
		// The quotes mark the SSID as a text name.
		config.SSID = "\"" + ssid + "\"";
		switch (type) {
		case WIFICIPHER_NOPASS:
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		case WIFICIPHER_WEP:
			// Keys of 10, 26 or 58 hex digits are stored raw, and any other key is quoted as text.
			// Both open and shared authentication are allowed.
			config.wepKeys[0] = isHexWepKey(password) ? password : "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			break;
		case WIFICIPHER_WPA:
			// Exactly 64 hex digits are used as a raw pre-shared key; any other password is quoted
			// as a passphrase.
			config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		default:
			break;
		}
		return config;
	}

	private static boolean isHexWepKey(String key) {
		if (key == null) {
			return false;
		}
		int len = key.length();
		return (len == 10 || len == 26 || len == 58) && key.matches("[0-9A-Fa-f]+");
	}
}
