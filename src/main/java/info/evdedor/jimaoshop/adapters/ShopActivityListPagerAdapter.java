/*
 * Supplies four ShopActivityListPager fragments for a ViewPager and its indicator. Each is built
 * with the shop id and a pair of codes: (1, 2), (2, 1), (3, 1) and (1, 0) in tab order. Titles and
 * the page count come from the shop_activities_titles string array.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.BaseListPager;
import info.evdedor.jimaoshop.fragments.ShopActivityListPager;

import java.util.ArrayList;
import java.util.List;

public class ShopActivityListPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    protected static String[] TITLES;

    protected List<BaseListPager> listPagers;

    protected long shopId;

    public ShopActivityListPagerAdapter(Context context, FragmentManager fm, long shopId) {
        super(fm);
        this.listPagers = new ArrayList<>();
        // TITLES is static even though it is written through this, so each new adapter replaces
        // the titles for every instance.
        this.TITLES = context.getResources().getStringArray(R.array.shop_activities_titles);

        this.shopId = shopId;
        this.listPagers.add(new ShopActivityListPager(context, shopId, 1, 2));
        this.listPagers.add(new ShopActivityListPager(context, shopId, 2, 1));
        this.listPagers.add(new ShopActivityListPager(context, shopId, 3, 1));
        this.listPagers.add(new ShopActivityListPager(context, shopId, 1, 0));
    }

    @Override
    public Fragment getItem(int position) {
        return this.listPagers.get(position);
    }

    @Override
    public int getCount() {
        // getItem indexes listPagers by position, so the title array must have no more than four
        // entries.
        return TITLES.length;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
