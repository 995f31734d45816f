/*
 * Stand-in for ActionBar-PullToRefresh (Chris Banes, uk.co.senab.actionbarpulltorefresh:library),
 * which is not served: only the setup chain the app calls,
 * from(activity).allChildrenArePullable().listener(l).setup(layout).
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ActionBarPullToRefresh {

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static class SetupWizard {
        private OnRefreshListener listener;

        /** The layout's whole content can be pulled (the only mode the stand-in has). */
        public SetupWizard allChildrenArePullable() {
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.listener = listener;
        }
    }
}
