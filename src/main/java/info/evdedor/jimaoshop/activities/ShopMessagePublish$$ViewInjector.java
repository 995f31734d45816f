/*
 * Binds the views of the ShopMessagePublish layout to that activity's fields and connects four of
 * its buttons to its handlers. inject looks up each id in source through the finder and casts the
 * view to the field's type. For the draft, preview, add-picture and release buttons it also
 * attaches a click listener that calls back into the target. reset clears the same nine fields.
 * inject must run after the layout is set on source, because every lookup is required.
 */
package info.evdedor.jimaoshop.activities;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.widgets.LabeledEditText;

public class ShopMessagePublish$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ShopMessagePublish target, Object source)
	{
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted text names the
		// field and the method in that failure message.
		view = finder.findRequiredView(source, R.id.btnDraft, "field 'btnDraft' and method 'saveDraft'");
		target.btnDraft = (Button) view;
		// ButterKnife's debouncing listener suppresses a rapid repeat click, so a quick double tap
		// does not start two saves.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.saveDraft();
			}
		});
		target.releaseDate = (TextView) finder.findRequiredView(source, R.id.tvrelease_date, "field 'releaseDate'");
		view = finder.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'Preview'");
		target.btnPreview = (Button) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.Preview();
			}
		});
		view = finder.findRequiredView(source, R.id.btnAddMessage, "field 'btnAddMessage' and method 'addMessagePic'");
		target.btnAddMessage = (Button) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// The clicked view is passed in, cast to Button to match addMessagePic's parameter.
				target.addMessagePic((android.widget.Button) p0);
			}
		});
		target.llPicHolder = (LinearLayout) finder.findRequiredView(source, R.id.llMessage, "field 'llPicHolder'");
		view = finder.findRequiredView(source, R.id.letTitle, "field 'letTitle'");
		target.letTitle = (LabeledEditText) view;
		view = finder.findRequiredView(source, R.id.letnotice_content, "field 'content'");
		target.content = (LabeledEditText) view;
		target.releaseTime = (TextView) finder.findRequiredView(source, R.id.tvrelease_time, "field 'releaseTime'");
		view = finder.findRequiredView(source, R.id.btnRelease, "field 'btnRelease' and method 'saveRelease'");
		target.btnRelease = (Button) view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.saveRelease();
			}
		});
	}

	/**
	 * This nulls every field that inject set, so the activity stops holding these views. The click
	 * listeners stay attached to the views themselves.
	 */
	public static void reset(ShopMessagePublish target)
	{
		target.btnDraft = null;
		target.releaseDate = null;
		target.btnPreview = null;
		target.btnAddMessage = null;
		target.llPicHolder = null;
		target.letTitle = null;
		target.content = null;
		target.releaseTime = null;
		target.btnRelease = null;
	}
}
