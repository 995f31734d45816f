/*
 * Supplies three PropertyNoticeListPager fragments for a ViewPager and its indicator, created with
 * 0, 1 and 2 in tab order and all for one shop id. Page titles and the page count come from the
 * shop_message string array.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.PropertyNoticeListPager;

import java.util.ArrayList;
import java.util.List;

public class PropertyNoticeListPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * Static, so constructing another adapter replaces these titles for every instance.
     */
    protected static String[] TITLES;

    protected List<PropertyNoticeListPager> listPagers;

    protected AppContext appContext;

    public PropertyNoticeListPagerAdapter(Context context, FragmentManager fm, long shopId) {
        super(fm);
        this.listPagers = new ArrayList<>();
        TITLES = context.getResources().getStringArray(R.array.shop_message);
        appContext = new AppContext();
        this.listPagers.add(new PropertyNoticeListPager(context, 0, shopId));
        this.listPagers.add(new PropertyNoticeListPager(context, 1, shopId));
        this.listPagers.add(new PropertyNoticeListPager(context, 2,shopId));
    }

    @Override
    public Fragment getItem(int position) {
        return this.listPagers.get(position);
    }

    @Override
    public int getCount() {
        // getItem indexes listPagers by position, so the shop_message array may hold at most three
        // titles.
        return TITLES.length;
    }

    @Override
    public int getIconResId(int index) {
        // No tab icons: 0 is returned for every index.
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
