/*
 * Maps a Wi-Fi network type string to a constant: null and "nopass" give NO_PASSWORD, "WPA" and
 * "WEP" give their matches, and anything else throws.
 */
package info.evdedor.jimaoshop.zxing.wifi;

/**
 * 网络类型，常用类型有WEP,WPA,NO_PASSWORD
 *
 */
enum NetworkType {

	WEP, WPA, NO_PASSWORD;

	static NetworkType forIntentValue(String networkTypeString) {
		if (networkTypeString == null) {
			return NO_PASSWORD;
		}
		if ("WPA".equals(networkTypeString)) {
			return WPA;
		}
		if ("WEP".equals(networkTypeString)) {
			return WEP;
		}
		if ("nopass".equals(networkTypeString)) {
			return NO_PASSWORD;
		}
		throw new IllegalArgumentException(networkTypeString);
	}

}
