/*
 * Loads images from URLs into ImageViews off the main thread. loadBitmap records the cache key
 * each view now waits for, then either serves a cached bitmap at once or shows the placeholder and
 * hands the download to a pool of four threads. The worker decodes the image, rounds its corners
 * if asked, caches it and posts it to the main thread. There it is applied only if the view still
 * waits for that same key. The cache, the pool and the waiting map are static, so every instance
 * shares them; only the placeholder and the handler belong to an instance.
 */
package info.evdedor.jimaoshop.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：先显示占位图，在后台线程下载并解码，再交给仍在等这张图的 ImageView；解码后的图留在一个小的内存缓存里。
 * The view's own tag is left to the callers (they keep ids there), so the url a view waits for is
 * kept in a map here.
 */
public class BitmapManager {

	/**
	 * The limit is in bytes, not entries: sizeOf counts each bitmap's pixel bytes. For example, a
	 * 200x200 ARGB_8888 image has 800 bytes per row times 200 rows, 160000 bytes.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getRowBytes() * value.getHeight();
		}
	};
	private static final ExecutorService pool = Executors.newFixedThreadPool(4);
	/**
	 * With weak keys, a view that is no longer referenced anywhere else drops out of the map
	 * without an explicit remove.
	 */
	private static final Map<ImageView, String> waiting = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

	private final Bitmap defaultBmp;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BitmapManager(Bitmap defaultBmp) {
		this.defaultBmp = defaultBmp;
	}

	public void loadBitmap(String url, ImageView imageView) {
		loadBitmap(url, imageView, false, 0);
	}

	/**
	 * @param isRound 是否显示为圆角
	 * @param radius  圆角半径（像素）
	 */
	public void loadBitmap(final String url, final ImageView imageView, final boolean isRound, final float radius) {
		// Rounded and plain versions of one url are cached apart; for example, radius 8 gives the
		// key url#r8.0.
		final String key = isRound ? url + "#r" + radius : url;
		// Recorded before the cache lookup, so even a cache hit overrides any older download still
		// headed for this view.
		waiting.put(imageView, key);
		Bitmap bitmap = cache.get(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageBitmap(defaultBmp);
		pool.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bmp = downloadBitmap(url);
				// After a failed download the placeholder stays and nothing is cached, so the next
				// call for this url tries again.
				if (bmp == null) {
					return;
				}
				if (isRound) {
					bmp = toRoundCorner(bmp, radius);
				}
				cache.put(key, bmp);
				final Bitmap result = bmp;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A recycled row may have been given another url meanwhile.
						if (key.equals(waiting.get(imageView))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	/** Shows the placeholder: a download still running for this view no longer lands in it. */
	public void showDefault(ImageView imageView) {
		waiting.remove(imageView);
		imageView.setImageBitmap(defaultBmp);
	}

	private static Bitmap downloadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status outside 2xx, such as 404, yields null instead of an attempt to decode the
			// response body.
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static Bitmap toRoundCorner(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
