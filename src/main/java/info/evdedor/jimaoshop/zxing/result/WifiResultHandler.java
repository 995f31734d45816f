/*
 * A handler for a scanned WiFi network. Its one button adds the network and connects to it through
 * WifiConfigManager.configure, using the WifiManager from the application context. A toast then
 * reports either that connecting has started or that the encryption type is not supported.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.zxing.wifi.WifiConfigManager;

/** WiFi：连接到该网络。 */
public final class WifiResultHandler extends ResultHandler {

	public WifiResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_wifi);
	}

	@Override
	public void handleButtonPress(int index) {
		WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		try {
			WifiConfigManager.configure(wifiManager, (WifiParsedResult) getResult());
			// Shown once configure returns without throwing; it does not confirm that the
			// connection succeeded.
			ToastUtils.show(getActivity(), R.string.scan_wifi_connecting);
		} catch (IllegalArgumentException e) {
			// An encryption type NetworkType does not know, e.g. "WPA2".
			ToastUtils.show(getActivity(), R.string.scan_wifi_unsupported);
		}
	}
}
