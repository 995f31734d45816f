/*
 * Gives a pager two pages of PointProductExchangRecordListPager fragments for one shop, built with
 * the values 1 and 2, with titles from the exchang_order_dispose string array. Both fragments are
 * created in the constructor and reused by getItem.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.PointProductExchangRecordListPager;

import java.util.ArrayList;
import java.util.List;

public class PointProductExchangeRecordListPageAdapter extends
        FragmentPagerAdapter implements IconPagerAdapter {

    /**
     * Static, so every instance shares it and each new adapter overwrites it with the array read
     * from its own context.
     */
    protected static String[] TITLES;
    protected List<PointProductExchangRecordListPager> listPagers = new ArrayList<PointProductExchangRecordListPager>();

    public PointProductExchangeRecordListPageAdapter(Context context,
                                                     FragmentManager fm, long shopId) {
        super(fm);

        TITLES = context.getResources().getStringArray(
                R.array.exchang_order_dispose);
        // Page 0 gets the value 1 and page 1 gets the value 2, each passed together with shopId.
        listPagers.add(new PointProductExchangRecordListPager(context, 1,
                shopId));
        listPagers.add(new PointProductExchangRecordListPager(context, 2,
                shopId));
    }

    @Override
    public Fragment getItem(int position) {
        return listPagers.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the titles array while getItem indexes the two-element fragment
        // list, so the array needs exactly two entries; a third would make getItem throw
        // IndexOutOfBoundsException at position 2.
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

}
