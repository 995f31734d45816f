/*
 * Turns a raw barcode scan into a handler, chosen by the parsed content type, for an activity to
 * act on. ZXing's ResultParser does the parsing, and the switch maps each type to its handler
 * class.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Manufactures {@link ResultHandler}s based on the type of barcodes detected.
 */
public final class ResultHandlerFactory {
	private ResultHandlerFactory() {
	}

	public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
		ParsedResult result = parseResult(rawResult);
		// Product, ISBN and the text fallback also receive the raw result; any type not listed
		// here goes to the text handler.
		switch (result.getType()) {
		case ADDRESSBOOK:
			return new AddressBookResultHandler(activity, result);
		case EMAIL_ADDRESS:
			return new EmailAddressResultHandler(activity, result);
		case PRODUCT:
			return new ProductResultHandler(activity, result, rawResult);
		case URI:
			return new URIResultHandler(activity, result);
		case GEO:
			return new GeoResultHandler(activity, result);
		case TEL:
			return new TelResultHandler(activity, result);
		case SMS:
			return new SMSResultHandler(activity, result);
		case CALENDAR:
			return new CalendarResultHandler(activity, result);
		case WIFI:
			return new WifiResultHandler(activity, result);
		case ISBN:
			return new ISBNResultHandler(activity, result, rawResult);
		default:
			return new TextResultHandler(activity, result, rawResult);
		}
	}

	private static ParsedResult parseResult(Result rawResult) {
		return ResultParser.parseResult(rawResult);
	}

}
