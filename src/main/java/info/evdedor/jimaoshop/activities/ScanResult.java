/*
 * Shows a decoded barcode passed in through intent extras and offers actions for it. The extras
 * rebuild a ZXing Result, with no result points. The parsed type, content and format are shown,
 * and a ResultHandler from the factory supplies up to four action buttons. A URI accepted by
 * RegexUtils.checkEvdedorUserUrl jumps straight to the user's signup records and closes this
 * screen.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.zxing.result.ResultButtonListener;
import info.evdedor.jimaoshop.zxing.result.ResultHandler;
import info.evdedor.jimaoshop.zxing.result.ResultHandlerFactory;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResult extends BaseActivity {
	@InjectView(R.id.result_button_view)
	ViewGroup buttonView;
	@InjectView(R.id.tvType)
	TextView tvType;
	@InjectView(R.id.ivBarcode)
	ImageView ivBarcode;
	@InjectView(R.id.tvResult)
	TextView tvResult;
	@InjectView(R.id.tvFormat)
	TextView tvFormat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		ButterKnife.inject(this);
		final ProgressDialog dialog = ProgressDialog.show(this, null, "处理中");
		Intent intent = getIntent();
		Bitmap bitmap = intent.getParcelableExtra("barcode");
		ivBarcode.setImageBitmap(bitmap);
		String content = intent.getStringExtra("text");
		byte[] bytes = intent.getByteArrayExtra("rawBytes");
		BarcodeFormat format = (BarcodeFormat) intent.getSerializableExtra("format");
		long time = intent.getLongExtra("timestamp", 0);
		// The extras must include "format", since format.toString() is called further down; a
		// missing timestamp becomes 0.
		Result result = new Result(content, bytes, null, format, time);
		ParsedResult parseResult = ResultParser.parseResult(result);
		ParsedResultType type = parseResult.getType();
		tvResult.setText("内容："+content);
		tvFormat.setText("格式："+format.toString());
		tvType.setText("类型："+type.toString());
		ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, result);
		// 显示按钮
		int buttonCount = resultHandler.getButtonCount();
		buttonView.requestFocus();
		// The container is read as exactly four TextView children. With a button count of 2,
		// children 0 and 1 get text and listeners, and 2 and 3 are hidden.
		for (int x = 0; x < 4; x++) {
			TextView button = (TextView) buttonView.getChildAt(x);
			if (x < buttonCount) {
				button.setVisibility(View.VISIBLE);
				button.setText(resultHandler.getButtonText(x));
				button.setOnClickListener(new ResultButtonListener(resultHandler, x));
			} else {
				button.setVisibility(View.GONE);
			}
		}
		dialog.dismiss();
		// 用户资料
		if (type==ParsedResultType.URI && RegexUtils.checkEvdedorUserUrl(content)) {
			// find() takes the first run of digits anywhere in the content: for "abc42def7"
			// group(0) is "42", which is passed on as the user id.
			Pattern pattern = Pattern.compile("(\\d+)");
			Matcher matcher = pattern.matcher(content);
			if (matcher.find()) {
				 UIHelper.showUserActivitySignupRecords(this, matcher.group(0));
				 // Closes this screen only when a number was found; otherwise the result stays on
				 // screen.
				 finish();
			}
		}
	}
}
