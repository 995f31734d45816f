/*
 * A handler for a scanned SMS. Its one button opens a message composer addressed to the first
 * number, with the body prefilled.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.SMSParsedResult;

import info.evdedor.jimaoshop.R;

/** 短信：打开短信编辑。 */
public final class SMSResultHandler extends ResultHandler {

	public SMSResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_sms);
	}

	@Override
	public void handleButtonPress(int index) {
		SMSParsedResult sms = (SMSParsedResult) getResult();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sms.getNumbers()[0]));
		// "sms_body" is the extra that messaging apps read as the prefilled text; only
		// getNumbers()[0] goes into the URI.
		intent.putExtra("sms_body", sms.getBody());
		launchIntent(intent);
	}
}
