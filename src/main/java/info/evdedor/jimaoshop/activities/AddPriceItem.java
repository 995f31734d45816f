/*
 * Form screen that saves a new price item for one shop. savePriceItem checks the title and then
 * the price range, and shows a blocking progress dialog. It then calls appContext.savePriceItem on
 * a worker thread and hands the outcome to a Handler. The Handler dismisses the dialog, shows a
 * toast, and on success opens the shop's price item list.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.results.NoDataResult;

public class AddPriceItem extends BaseActivity {

	@InjectView(R.id.etPriceRange)
	EditText etPriceRange;

	@InjectView(R.id.etTitle)
	EditText etTitle;

	private long shopId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_price_item);
		ButterKnife.inject(this);

		// Falls back to 0 when the launching intent carries no shopId extra.
		this.shopId = getIntent().getLongExtra("shopId", 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_price_item, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId())
		{
		// The menu action and the button share one save path.
		case R.id.actionSave:
			savePriceItem();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@OnClick(R.id.btnSave)
	public void savePriceItem() {
		final String title = etTitle.getText().toString();
		// Title is checked before the price range, so with both empty only the title hint shows
		// and focus goes to the title field.
		if (StringUtils.isEmpty(title))
		{
			ToastUtils.show(this, R.string.price_item_title_validate_hint);
			etTitle.requestFocus();
			return;
		}

		final String priceRange = etPriceRange.getText().toString();
		if (StringUtils.isEmpty(priceRange))
		{
			ToastUtils.show(this, R.string.price_item_range_validate_hint);
			etPriceRange.requestFocus();
			return;
		}

		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
		// Built on the UI thread that runs savePriceItem, so handleMessage and its dialog and
		// toast calls run there too.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();

				// what is -1 only when the worker's call threw; otherwise obj holds the
				// NoDataResult.
				if (msg.what == -1)
				{
					ToastUtils.show(AddPriceItem.this, R.string.operate_fail);
				} else
				{
					NoDataResult result = (NoDataResult) msg.obj;
					ToastUtils.show(AddPriceItem.this, result.getMessage());
					if (result.isSuccess())
					{
						UIHelper.showManagePriceItemListActivity(AddPriceItem.this, shopId, true);
					}
				}

			}
		};

		Thread thread = new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try
				{
					msg.what = 0;
					msg.obj = appContext.savePriceItem(title, priceRange, shopId);
				} catch (Exception e)
				{
					msg.what = -1;
					msg.obj = e;
				}
				handler.sendMessage(msg);
			}
		};

		thread.start();

	}

}
