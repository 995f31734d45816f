/*
 * Binds AddPriceItem's title and price-range fields from the given source and routes clicks on the
 * save button to savePriceItem; reset nulls the two fields but leaves the click listener in place.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class AddPriceItem$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.AddPriceItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.etPriceRange, "field 'etPriceRange'");
        target.etPriceRange = (EditText) view;
        view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
        target.etTitle = (EditText) view;
        // The label passed to findRequiredView names the binding in the error raised when the view
        // is missing.
        view = finder.findRequiredView(source, R.id.btnSave, "method 'savePriceItem'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View view
                ) {
                    target.savePriceItem();
                }
            });
    }

    public static void reset(info.evdedor.jimaoshop.activities.AddPriceItem target) {
        target.etPriceRange = null;
        target.etTitle = null;
    }
}
