/*
 * Binds the icon and name views of one ActivityColumnAdapter grid cell into its ViewHolder.
 * findRequiredView fails, naming the field, if the cell layout lacks either id, and reset nulls
 * both references.
 */
package info.evdedor.jimaoshop.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;

public class ActivityColumnAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ActivityColumnAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivIcon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(ActivityColumnAdapter.ViewHolder target) {
    target.ivIcon = null;
    target.tvName = null;
  }
}
