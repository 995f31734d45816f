/*
 * Binds the Settings screen's views and click handlers. inject looks up each required view in
 * source by id. It stores seven of them into the target's fields and attaches a
 * DebouncingOnClickListener that forwards clicks to the matching Settings method. Three views
 * (terms, clean cache, support) get only a listener and are never stored. reset nulls the seven
 * stored fields and does not remove any listener.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;

public class Settings$$ViewInjector {
  /**
   * target is final so the anonymous listeners can call back into it. Each description string
   * names the field and/or method bound to that id, and ButterKnife uses it in its error message
   * when the id is absent.
   */
  public static void inject(ButterKnife.Finder finder, final Settings target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCacheSize, "field 'tvCacheSize'");
    target.tvCacheSize = (TextView) view;
    // One lookup serves both the field assignment and the listener, so the stored TextView and the
    // clickable view are the same instance.
    view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount' and method 'showMyProfile'");
    target.tvAccount = (TextView) view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run the
    // target method twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showMyProfile();
        }
      });
    view = finder.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'showFeedback'");
    target.tvFeedback = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.tvCheckUpdate, "field 'tvCheckUpdate' and method 'checkUpdate'");
    target.tvCheckUpdate = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.checkUpdate();
        }
      });
    view = finder.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'showAbout'");
    target.tvAbout = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showAbout();
        }
      });
    view = finder.findRequiredView(source, R.id.ctvPushMessage, "field 'ctvPushMessage' and method 'setPushMessage'");
    target.ctvPushMessage = (CheckedTextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setPushMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.btnLoginOrLogout, "field 'btnLoginOrLogout' and method 'loginOrLogout'");
    target.btnLoginOrLogout = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.loginOrLogout();
        }
      });
    // No field is assigned for this id or the next two; Settings only handles their clicks.
    view = finder.findRequiredView(source, R.id.tvTerms, "method 'showTerms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showTerms();
        }
      });
    view = finder.findRequiredView(source, R.id.llCleanCache, "method 'cleanCache'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cleanCache();
        }
      });
    view = finder.findRequiredView(source, R.id.tvSupport, "method 'callSupport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.callSupport();
        }
      });
  }

  /**
   * Only the stored fields are cleared; the listeners set in inject stay on the views and still
   * hold a reference to target.
   */
  public static void reset(Settings target) {
    target.tvCacheSize = null;
    target.tvAccount = null;
    target.tvFeedback = null;
    target.tvCheckUpdate = null;
    target.tvAbout = null;
    target.ctvPushMessage = null;
    target.btnLoginOrLogout = null;
  }
}
