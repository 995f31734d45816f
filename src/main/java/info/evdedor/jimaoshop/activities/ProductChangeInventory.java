/*
 * This screen adds to or takes away from a product's stock. onCreate reads shopId, productId and
 * the direction type from the launching intent, and sets the bar title from type.
 * saveChangeInventory checks the entered count and sends it to appContext on a worker thread. A
 * Handler made in the same call then runs on the main thread. It shows a toast with the result
 * and, on success, hides the keyboard and opens the shop's product list.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.results.NoDataResult;

/**
 * 增减库存
 *
 */
public class ProductChangeInventory extends BaseActivity {

	private long shopId;
	private long productId;
	/**
	 * 0 means add and 1 means subtract. Any other value keeps the default title.
	 */
	private int type;
	@InjectView(R.id.letProductCount) LabeledEditText productCount;
	@InjectView(R.id.letDescription) LabeledEditText letDescription;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.product_change_inventory);
		ButterKnife.inject(this);
		shopId = getIntent().getLongExtra("shopId", 0);
		productId = getIntent().getLongExtra("productId", 0);
		type = getIntent().getIntExtra("type", 0);
		System.out.println("ddddddddd :" + type);
		if(type == 0){
			actionBar.setTitle(R.string.apply_add_inventory);
		}else if(type == 1){
			actionBar.setTitle(R.string.apply_jian_inventory);
		}
		
		
	}
	
	@OnClick(R.id.btnSave)
	public void saveChangeInventory() {
		// The count is always entered as a positive number, and type decides its sign. Anything
		// that gives less than 1 is refused and focus goes back to the count field.
		final int inventory = StringUtils.toInt(productCount.getText());
		if (inventory < 1) {
			ToastUtils.show(this, R.string.input_inventory);
			productCount.requestFocus();
		} else {
			final String remark = letDescription.getText().toString();
			final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
			// A Handler created with no arguments on the main thread runs handleMessage there, so
			// it may touch the dialog and views. The worker thread only posts one Message to it.
			final Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					dialog.dismiss();
					// The worker sets -1 when the call threw; obj then holds the exception, which
					// is not read here.
					if (msg.what == -1) {
						ToastUtils.show(ProductChangeInventory.this, R.string.operate_fail);
					} else {
						NoDataResult result = (NoDataResult) msg.obj;
						if(!result.isSuccess()){
							ToastUtils.show(ProductChangeInventory.this, result.getMessage());
							return;
						}
						
						if(type == 1){
							ToastUtils.show(ProductChangeInventory.this, "减少库存量保存成功");
						}else{
							ToastUtils.show(ProductChangeInventory.this, "新增库存量保存成功");
						}
						
						// hideSoftInputFromWindow needs a window token, and the count field gives
						// one. Closing the keyboard and clearing focus happens before leaving for
						// the product list.
						final LabeledEditText editTextView = (LabeledEditText) ProductChangeInventory.this.findViewById(R.id.letProductCount);
						InputMethodManager imm = (InputMethodManager) ProductChangeInventory.this.getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(editTextView.getWindowToken(), 0); //强制隐藏键盘
						productCount.clearFocus();
						letDescription.clearFocus();
						
						UIHelper.showMyProducts(ProductChangeInventory.this, shopId);
					}
				}
			};
			new Thread() {
				@Override
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						// Type 0 sends the count as it is. Every other type sends it negated, so 3
						// entered with type 1 goes out as -3.
						if(type == 0){
							msg.obj = appContext.saveChangeInventory(productId, inventory,remark);
						}else{
							msg.obj = appContext.saveChangeInventory(productId, -inventory,remark);
						}
						
					} catch (Exception e) {
						msg.what = -1;
						msg.obj = e;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
	
	
}
