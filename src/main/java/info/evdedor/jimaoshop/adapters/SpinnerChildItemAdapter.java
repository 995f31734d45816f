package info.evdedor.jimaoshop.adapters;

import android.content.Context;

import info.evdedor.jimaoshop.R;

import java.util.List;

/**
 * Binds the choices of a SlideUpSpinner (Strings or ShopCategory entries) to rows of
 * list_item_spinner_child. The plain tag of each row is the item itself, which the spinners' click
 * listeners read.
 */
public class SpinnerChildItemAdapter extends FilterChildItemAdapter {

    public SpinnerChildItemAdapter(Context context, List<Object> items) {
        super(context, items, R.layout.list_item_spinner_child);
    }
}
