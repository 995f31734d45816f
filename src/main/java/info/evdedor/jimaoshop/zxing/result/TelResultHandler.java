/*
 * A handler for a scanned phone number. Its one button opens the dialer with the tel: URI filled
 * in; ACTION_DIAL shows the number without placing the call.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.TelParsedResult;

import info.evdedor.jimaoshop.R;

/** 电话号码：拨号。 */
public final class TelResultHandler extends ResultHandler {

	public TelResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_dial);
	}

	@Override
	public void handleButtonPress(int index) {
		launchIntent(new Intent(Intent.ACTION_DIAL, Uri.parse(((TelParsedResult) getResult()).getTelURI())));
	}
}
