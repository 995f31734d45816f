/*
 * A handler for a scanned book ISBN. Its one button passes the ISBN string to
 * ResultHandler.webSearch, which opens a browser search for it.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;

/** 图书ISBN：网上搜索。 */
public final class ISBNResultHandler extends ResultHandler {

	public ISBNResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, R.string.scan_button_web_search);
	}

	@Override
	public void handleButtonPress(int index) {
		webSearch(((ISBNParsedResult) getResult()).getISBN());
	}
}
