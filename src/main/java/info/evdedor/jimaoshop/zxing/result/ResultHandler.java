/*
 * The base for per-type scan result actions. Each subclass passes its button labels, as string
 * resource ids, to the constructor. Callers read them with getButtonCount and getButtonText and
 * call handleButtonPress with the same index. Subclasses reach the parsed result and the activity
 * through package-private getters and start other apps through launchIntent, which shows a toast
 * when no app can handle the intent; openURL and webSearch build on it.
 */
package info.evdedor.jimaoshop.zxing.result;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.ParsedResult;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.ToastUtils;

/**
 * 扫描结果的处理：每类结果提供若干按钮（文字为字符串资源）及其动作。
 */
public abstract class ResultHandler {
	private final Activity activity;
	private final ParsedResult result;
	/**
	 * Label resource ids in button order; position i here matches index i in handleButtonPress.
	 */
	private final int[] buttons;

	ResultHandler(Activity activity, ParsedResult result, int... buttons) {
		this.activity = activity;
		this.result = result;
		this.buttons = buttons;
	}

	ParsedResult getResult() {
		return result;
	}

	Activity getActivity() {
		return activity;
	}

	public int getButtonCount() {
		return buttons.length;
	}

	/** The label of button index, a string resource. */
	public int getButtonText(int index) {
		// There is no range check, so index must be below getButtonCount.
		return buttons[index];
	}

	public abstract void handleButtonPress(int index);

	final void launchIntent(Intent intent) {
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			ToastUtils.show(activity, R.string.scan_no_app);
		}
	}

	final void openURL(String url) {
		launchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	final void webSearch(String query) {
		// Uri.encode percent-escapes the query; for example, a space becomes %20.
		openURL("https://www.baidu.com/s?wd=" + Uri.encode(query));
	}
}
