/*
 * Supplies three ProductListPager fragments for a ViewPager and its page indicator, all for the
 * same shop id and created with the values 1, 2 and 0 in that tab order. Titles come from the
 * product_title string array, which also sets the page count.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.BaseListPager;
import info.evdedor.jimaoshop.fragments.ProductListPager;

import java.util.ArrayList;
import java.util.List;

public class ProductListPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    /**
     * Static, so every new adapter overwrites the titles seen by all instances.
     */
    protected static String[] TITLES;
    protected List<BaseListPager> listPagers;

    public ProductListPagerAdapter(Context context, FragmentManager fm, long shopId) {
        super(fm);
        this.listPagers = new ArrayList<>();
        TITLES = context.getResources().getStringArray(R.array.product_title);
        this.listPagers.add(new ProductListPager(context, 1, shopId));
        this.listPagers.add(new ProductListPager(context, 2, shopId));
        this.listPagers.add(new ProductListPager(context, 0, shopId));
    }

    @Override
    public Fragment getItem(int position) {
        return this.listPagers.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title array while getItem indexes listPagers, so the array must
        // have no more entries than listPagers, which holds three.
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
