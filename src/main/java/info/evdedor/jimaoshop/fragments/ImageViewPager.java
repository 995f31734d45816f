package info.evdedor.jimaoshop.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;

public class ImageViewPager extends Fragment {

	@InjectView(R.id.ivImage)
	ImageView ivImage;
	private BitmapManager bitmapManager;
	private String imageUrl;

	/** The framework re-creates the page through this after a restart; the path comes back from its arguments. */
	public ImageViewPager() {
	}

	/**
	 * The loader and the image path are fixed at construction. The image is requested each time
	 * the view is created.
	 */
	public ImageViewPager(BitmapManager bitmapManager, String imageUrl) {
		this.bitmapManager = bitmapManager;
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments().getString("imageUrl");
		// A page re-created after a restart gets a loader of its own, with the callers' placeholder.
		if (bitmapManager == null)
			bitmapManager = new BitmapManager(BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_view_pager, container,
				false);
		ButterKnife.inject(this, view);

		// An empty path leaves the ImageView untouched. Otherwise the path is appended to
		// AppConfig.SERVER_API, so it must be relative to that base.
		if (!StringUtils.isEmpty(imageUrl))
			bitmapManager.loadBitmap(AppConfig.SERVER_API + imageUrl, ivImage);
		return view;
	}
}
