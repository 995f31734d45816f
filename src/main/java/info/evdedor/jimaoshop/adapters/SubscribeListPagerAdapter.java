/*
 * Provides a two-page pager of a shop's bookings, each page a SubscribeListPager built with the
 * value 1 or 2. Titles come from my_subscribe_list_titles. Pages are created in the constructor
 * and returned by position, and no icons are supplied.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.SubscribeListPager;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListPagerAdapter extends FragmentPagerAdapter implements
        IconPagerAdapter {
    /**
     * This field is static, so each constructor call refills the titles that every instance reads.
     */
    protected static String[] TITLES;
    protected List<SubscribeListPager> listPagers;

    public SubscribeListPagerAdapter(Context context, FragmentManager fm , long shopId) {
        super(fm);
        listPagers = new ArrayList<SubscribeListPager>();
        TITLES = context.getResources().getStringArray(R.array.my_subscribe_list_titles);

        // Page 0 gets 1 and page 1 gets 2, and the title array must list its entries in that
        // order.
        listPagers.add(new SubscribeListPager(context, 1, shopId));
        listPagers.add(new SubscribeListPager(context, 2, shopId));

    }

    @Override
    public Fragment getItem(int position) {
        return listPagers.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the array needs exactly two entries to match the two
        // pages.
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
