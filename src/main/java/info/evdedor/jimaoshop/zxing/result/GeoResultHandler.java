/*
 * A handler for a scanned geographic location. Its one button opens the result's geo: URI with
 * ACTION_VIEW, for any app that can show it on a map.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;

/** 地理位置：用地图应用显示。 */
public final class GeoResultHandler extends ResultHandler {

	public GeoResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_show_map);
	}

	@Override
	public void handleButtonPress(int index) {
		openURL(((GeoParsedResult) getResult()).getGeoURI());
	}
}
