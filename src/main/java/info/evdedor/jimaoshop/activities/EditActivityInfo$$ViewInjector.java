/*
 * Wires an EditActivityInfo to its layout. inject looks up twenty views by id in source through
 * the finder, stores seventeen of them in the activity's fields, and attaches listeners that
 * forward events to the activity's methods. Seven text fields get TextWatchers whose onTextChanged
 * calls back into the activity, and ten buttons get debounced click listeners. reset sets the
 * seventeen fields back to null and removes no listeners. inject must run before the activity
 * reads any of those fields.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

/**
 * Binds the views and listeners of {@link EditActivityInfo}.
 */
public class EditActivityInfo$$ViewInjector {
  /**
   * Each view is cast to TextView, Button or LinearLayout without a compile-time check, so each id
   * must name a view of that kind in the layout. The description string passed with each lookup
   * names the field and method the view serves, and the finder uses it in its error when the view
   * is absent.
   */
  public static void inject(ButterKnife.Finder finder, final info.evdedor.jimaoshop.activities.EditActivityInfo target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.letClickLimit, "field 'letClickLimit' and method 'onLetTextPoints'");
    target.letClickLimit = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only onTextChanged forwards, because beforeTextChanged and afterTextChanged are empty. It
      // fires on every edit, including setText calls made by the activity itself, so each
      // keystroke or programmatic change in this field reruns onLetTextPoints.
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    // letDescription gets no listener; the activity reads its text only when it validates before a
    // save.
    view = finder.findRequiredView(source, R.id.letDescription, "field 'letDescription'");
    target.letDescription = (LabeledEditText) view;
    view = finder.findRequiredView(source, R.id.btnSetSignupDeadline, "field 'btnSetSignupDeadline' and method 'setSignupDeadline'");
    target.btnSetSignupDeadline = (Button) view;
    // DebouncingOnClickListener passes the click on to doClick while filtering out rapid repeat
    // clicks, so a quick double tap does not run setSignupDeadline twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.setSignupDeadline();
        }
      });
    view = finder.findRequiredView(source, R.id.letPresentLimit, "field 'letPresentLimit' and method 'onLetTextPoints'");
    target.letPresentLimit = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btnToogleSignupAndPresent, "field 'btnToggleSignupAndPresent' and method 'toggleSignupConfig'");
    target.btnToggleSignupAndPresent = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.toggleSignupConfig();
        }
      });
    view = finder.findRequiredView(source, R.id.btnAddPic, "field 'btnAddPic' and method 'addBanner'");
    target.btnAddPic = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          // p0 is the btnAddPic view this listener was set on. It is cast to Button because
          // addBanner declares a Button parameter.
          target.addBanner((android.widget.Button) p0);
        }
      });
    // Field and id names differ here (letClickPoints on R.id.letClick); the same holds for
    // letPresentPoints and letSignupPoints further down.
    view = finder.findRequiredView(source, R.id.letClick, "field 'letClickPoints' and method 'onLetTextPoints'");
    target.letClickPoints = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.letPresent, "field 'letPresentPoints' and method 'onLetTextPoints'");
    target.letPresentPoints = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    // Unlike the six point and limit fields, the title field's watcher calls onTitleTextChange.
    // That method may call setText on this same field, which re-enters this watcher once.
    view = finder.findRequiredView(source, R.id.letTitle, "field 'letTitle' and method 'onTitleTextChange'");
    target.letTitle = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onTitleTextChange();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.btnPointsProportion, "field 'btnPointsProportion' and method 'showPointProportion'");
    target.btnPointsProportion = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.showPointProportion();
        }
      });
    // The two LinearLayouts are stored without listeners, because the activity adds and removes
    // child views in them at run time.
    view = finder.findRequiredView(source, R.id.llPicHolder, "field 'llPicHolder'");
    target.llPicHolder = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.letSignup, "field 'letSignupPoints' and method 'onLetTextPoints'");
    target.letSignupPoints = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.letSignupLimit, "field 'letSignupLimit' and method 'onLetTextPoints'");
    target.letSignupLimit = (LabeledEditText) view;
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
        target.onLetTextPoints();
      }
      public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3) {
      }
      public void afterTextChanged(
        android.text.Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.llSetRange, "field 'llSetRange'");
    target.llSetRange = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btnSetTimeRange, "field 'btnSetTimeRange' and method 'selectStartTimeAndEndTime'");
    target.btnSetTimeRange = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.selectStartTimeAndEndTime();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPublish, "field 'btnPublish' and method 'publishActivity'");
    target.btnPublish = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.publishActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSetPresentDeadline, "field 'btnSetPresentDeadline' and method 'setPresentDeadline'");
    target.btnSetPresentDeadline = (Button) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.setPresentDeadline();
        }
      });
    // The last three buttons are bound to methods only, so the activity keeps no field for them
    // and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnSetRange, "method 'showSetRange'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.showSetRange();
        }
      });
    view = finder.findRequiredView(source, R.id.btnPreview, "method 'preview'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.preview();
        }
      });
    view = finder.findRequiredView(source, R.id.btnSaveDraft, "method 'saveDraft'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0) {
          target.saveDraft();
        }
      });
  }
  /**
   * Nulls each of the seventeen stored fields so the activity no longer holds those views. The
   * listeners that inject attached stay on the views.
   */
  public static void reset(info.evdedor.jimaoshop.activities.EditActivityInfo target) {
    target.letClickLimit = null;
    target.letDescription = null;
    target.btnSetSignupDeadline = null;
    target.letPresentLimit = null;
    target.btnToggleSignupAndPresent = null;
    target.btnAddPic = null;
    target.letClickPoints = null;
    target.letPresentPoints = null;
    target.letTitle = null;
    target.btnPointsProportion = null;
    target.llPicHolder = null;
    target.letSignupPoints = null;
    target.letSignupLimit = null;
    target.llSetRange = null;
    target.btnSetTimeRange = null;
    target.btnPublish = null;
    target.btnSetPresentDeadline = null;
  }
}
