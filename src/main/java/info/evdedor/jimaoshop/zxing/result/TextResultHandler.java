/*
 * A handler for scanned text with two buttons. Index 0 copies the display text to the clipboard
 * and confirms with a toast; any other index runs a web search for the same text.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.ToastUtils;

/** 文本（及其他类型）：复制到剪贴板，或网上搜索。 */
public final class TextResultHandler extends ResultHandler {

	public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
		super(activity, result, R.string.scan_button_copy, R.string.scan_button_web_search);
	}

	@Override
	public void handleButtonPress(int index) {
		// getDisplayResult gives the readable form of the parsed result, and both actions use it.
		String text = getResult().getDisplayResult();
		if (index == 0) {
			ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip has a null label and holds only the text.
			clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
			ToastUtils.show(getActivity(), R.string.scan_copied);
		} else {
			webSearch(text);
		}
	}
}
