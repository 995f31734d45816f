/*
 * Lists a shop's products in swipeable tabs. onCreate settles which shop to show, gives the pager
 * an adapter built for that shop and ties the tab indicator to the pager. The action bar's publish
 * item opens the product editor for the same shop with a null product.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ProductListPagerAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

/**
 * 商品列表
 *
 */
public class ProductList extends BaseActivity {

	private long shopId;

	@InjectView(R.id.indicator) TabPageIndicator indicator;
	@InjectView(R.id.pager) ViewPager pager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tab_page_layout);
		ButterKnife.inject(this);
		// 0 means no shop was passed, so the shop of the logged-in user is looked up on the main
		// thread. If that lookup throws, the screen tells so and closes.
		shopId = getIntent().getLongExtra("shopId", 0);
		try {
			if(shopId == 0){
				SingleResult<ShopSummary> result = appContext.GetShopSummaryByUser(AppContext.loginUser.Id, false);
				// A result whose data is null also throws here and lands in the same catch.
				shopId = result.getData().ShopId;
			}
		} catch (Exception e) {
			e.printStackTrace();
			UIHelper.ToastMessage(this, R.string.load_error);
			finish();
			return;
		}
		// The indicator reads its tabs from the pager's adapter, so the adapter is set before
		// setViewPager is called.
		pager.setAdapter(new ProductListPagerAdapter(this, getSupportFragmentManager(), shopId));
		indicator.setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.message_publish, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.actionPublish:
			UIHelper.showProductEdit1(this, shopId, null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
}
