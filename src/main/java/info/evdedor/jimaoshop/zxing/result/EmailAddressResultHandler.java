/*
 * A handler for a scanned e-mail address. Its one button opens a mail composer addressed to the
 * first recipient, with the subject and body prefilled.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;

/** 邮件地址：写邮件。 */
public final class EmailAddressResultHandler extends ResultHandler {

	public EmailAddressResultHandler(Activity activity, ParsedResult result) {
		super(activity, result, R.string.scan_button_email);
	}

	@Override
	public void handleButtonPress(int index) {
		EmailAddressParsedResult email = (EmailAddressParsedResult) getResult();
		// ACTION_SENDTO with a mailto: URI targets e-mail apps; only getTos()[0] is used as the
		// recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.getTos()[0]));
		intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
		intent.putExtra(Intent.EXTRA_TEXT, email.getBody());
		launchIntent(intent);
	}
}
