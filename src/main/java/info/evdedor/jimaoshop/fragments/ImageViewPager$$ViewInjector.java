/*
 * Binds the ImageView with id ivImage to ImageViewPager's ivImage field, failing when the layout
 * lacks it; reset sets the field back to null.
 */
package info.evdedor.jimaoshop.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ImageViewPager$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.fragments.ImageViewPager target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = (ImageView) view;
  }

  public static void reset(info.evdedor.jimaoshop.fragments.ImageViewPager target) {
    target.ivImage = null;
  }
}
