/*
 * A handler for a scanned URL. Its one button opens the URI with ACTION_VIEW, normally in a
 * browser; launchIntent shows a toast if nothing can open it.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import info.evdedor.jimaoshop.R;

/** 网址：用浏览器打开。 */
public final class URIResultHandler extends ResultHandler {

	public URIResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_open_browser);
	}

	@Override
	public void handleButtonPress(int index) {
		openURL(((URIParsedResult) getResult()).getURI());
	}
}
