/*
 * Shows a shop's activities in tabs. onCreate takes the shop id from the "shopId" extra; when that
 * is absent or 0, it takes the id from the logged-in user's shop summary instead. It then builds a
 * pager adapter for that id and ties the tab indicator to the pager. The publish item in the
 * options menu opens the publish screen for the same id.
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
import info.evdedor.jimaoshop.adapters.ShopActivityListPagerAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

/**
 * 我的店活动
 */
public class ShopActivityList extends BaseActivity {

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;
    @InjectView(R.id.pager)
    ViewPager pager;

    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_page_layout);
        // Must follow setContentView so indicator and pager can be found in the inflated layout;
        // both are used at the end of onCreate.
        ButterKnife.inject(this);

        shopId = getIntent().getLongExtra("shopId", 0);
        // A failed lookup shows a toast and closes the screen, so no pager is built with shopId 0.
        try {
            if (shopId == 0) {
                SingleResult<ShopSummary> result = appContext
                        .GetShopSummaryByUser(AppContext.loginUser.Id, false);
                // A null result or data object throws here, and the catch below handles it like a
                // failed lookup.
                shopId = result.getData().ShopId;
            }
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.ToastMessage(this, R.string.load_error);
            finish();
            return;
        }

        pager.setAdapter(new ShopActivityListPagerAdapter(this, getSupportFragmentManager(), shopId));
        // Comes after setAdapter because the indicator builds its tabs from the pager's adapter.
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_ads, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionPublish:
                // Passes the resolved shopId, so the publish screen gets the same shop as the
                // tabs.
                UIHelper.showMyShopPublish(this, shopId);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
