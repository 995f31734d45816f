/*
 * A handler for a scanned product barcode. Its one button passes the normalized product ID to
 * ResultHandler.webSearch, which opens a browser search for it.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;

import info.evdedor.jimaoshop.R;

/** 商品条码：网上搜索。 */
public final class ProductResultHandler extends ResultHandler {

	public ProductResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, R.string.scan_button_web_search);
	}

	@Override
	public void handleButtonPress(int index) {
		webSearch(((ProductParsedResult) getResult()).getNormalizedProductID());
	}
}
