/*
 * Shows a shop's sign-up lists in tabs, resolving the shop id the same way as the activity list
 * screen. The id comes from the "shopId" extra or, when that is 0 or absent, from the logged-in
 * user's shop summary. A pager adapter built for that id is then attached, and the tab indicator
 * follows the pager.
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
import info.evdedor.jimaoshop.adapters.ShopActivitySignUpListPagerAdapter;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

public class ShopActivitySignUpList extends BaseActivity {

    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.indicator)
    TabPageIndicator indicator;

    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tab_page_layout);
        // Must run after setContentView so the annotated fields are found in the inflated layout.
        ButterKnife.inject(this);

        shopId = getIntent().getLongExtra("shopId", 0);
        // A failed lookup shows a toast and closes the screen; no adapter gets shopId 0.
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

        pager.setAdapter(new ShopActivitySignUpListPagerAdapter(this, getSupportFragmentManager(),
                shopId));
        // Comes after setAdapter because the indicator builds its tabs from the pager's adapter.
        indicator.setViewPager(pager);
    }
}
