/*
 * A WebView that owns a thin horizontal ProgressBar as a child view. init builds the bar, makes it
 * 3dp high and hidden, and installs a WebChromeClient that shows and advances it while progress is
 * below 100 and hides it at 100. onScrollChanged moves the bar with the scroll offset so it stays
 * on screen. Setting another WebChromeClient replaces this one, and the bar then stops updating.
 */
package info.evdedor.jimaoshop.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带进度条的 WebView：顶部一条细的横向进度条，由自己的 WebChromeClient 更新，加载完成后隐藏。
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {

	private ProgressBar progressBar;

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Converts 3dp to pixels, with +0.5f rounding. For example, density 2.0 gives 6 px.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
		// WebView places children by x/y, hence AbsoluteLayout params; the bar starts at 0,0 with
		// full width.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
				AbsoluteLayout.LayoutParams.MATCH_PARENT, height, 0, 0));
		progressBar.setMax(100);
		progressBar.setVisibility(GONE);
		addView(progressBar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress >= 100) {
					progressBar.setVisibility(GONE);
				} else {
					if (progressBar.getVisibility() == GONE) {
						progressBar.setVisibility(VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The bar stays at the top of the visible part of the page.
		if (progressBar == null) {
			// progressBar stays null until init runs after the super constructor, so a scroll
			// before then gets only the default handling.
			super.onScrollChanged(l, t, oldl, oldt);
			return;
		}
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// Sets the bar's position to the scroll offset, keeping it at the top of the visible page.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
