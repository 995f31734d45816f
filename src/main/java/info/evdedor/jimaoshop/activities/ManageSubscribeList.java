/*
 * Shows a shop's bookings as tabbed pages, with a pager adapter built for one shop id and a tab
 * indicator tied to the pager.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.adapters.SubscribeListPagerAdapter;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

/**
 * 预约选项卡
 */
public class ManageSubscribeList extends BaseActivity {

	@InjectView(R.id.subscribePager)
	ViewPager pager;

    @InjectView(R.id.subscribeIndicator)
    TabPageIndicator indicator;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_subscribe);
        ButterKnife.inject(this);

		long shopId = getIntent().getLongExtra("shopId", 0);

		// With no shop id in the intent, the logged-in user's shop is looked up. If that fails,
		// the screen tells so and closes.
		if (shopId == 0) {
			try {
				// This lookup runs on the UI thread; any exception, including a missing login user
				// or null result data, leads to the catch.
				SingleResult<ShopSummary> result = appContext.GetShopSummaryByUser(AppContext.loginUser.Id, false);
                shopId = result.getData().ShopId;
			} catch (Exception e) {
				e.printStackTrace();
				UIHelper.ToastMessage(this, R.string.load_error);
				finish();
				return;
			}
		}
		pager.setAdapter(new SubscribeListPagerAdapter(this, getSupportFragmentManager(), shopId));
        // The indicator is bound only after the pager has its adapter, which it needs to build the
        // tabs.
        indicator.setViewPager(pager);
	}

}
