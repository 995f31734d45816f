/*
 * Builds a WifiConfiguration from a scanned WiFi result and asks WifiManager to add and enable it.
 * The encryption type is resolved first, so an unknown type throws before WiFi is switched on or
 * anything is added. The SSID and key are then wrapped in double quotes, and key management is set
 * for WPA, WEP or an open network.
 */
package info.evdedor.jimaoshop.zxing.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.google.zxing.client.result.WifiParsedResult;

/**
 * 按扫描到的WiFi信息添加并连接网络。
 */
public final class WifiConfigManager {
	private WifiConfigManager() {
	}

	/**
	 * Throws IllegalArgumentException for an encryption type NetworkType does not know.
	 */
	public static void configure(WifiManager wifiManager, WifiParsedResult result) {
		NetworkType type = NetworkType.forIntentValue(result.getNetworkEncryption());
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration reads quoted strings as ASCII text, so home becomes "home"; the same
		// applies to the keys below.
		config.SSID = quoted(result.getSsid());
		config.hiddenSSID = result.isHidden();
		switch (type) {
		case WPA:
			config.preSharedKey = quoted(result.getPassword());
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			break;
		case WEP:
			// WEP uses key slot 0 as the transmit key, with shared-key authentication.
			config.wepKeys[0] = quoted(result.getPassword());
			config.wepTxKeyIndex = 0;
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		default:
			// Any other type is configured as an open network with no key management.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			break;
		}
		int networkId = wifiManager.addNetwork(config);
		// addNetwork returns −1 on failure, and then nothing is enabled. Passing true to
		// enableNetwork disables the other saved networks so this one is chosen.
		if (networkId >= 0) {
			wifiManager.enableNetwork(networkId, true);
		}
	}

	private static String quoted(String s) {
		return "\"" + s + "\"";
	}
}
