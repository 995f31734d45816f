/*
 * Loads an image file as a bitmap that fits a given box, and writes bitmaps out as JPEG.
 * loadImgThumbnail decodes twice: the first pass reads only the bounds to pick a power-of-two
 * sample size, and the second reads the pixels, which are then scaled down to fit w×h.
 * saveImageToSD creates any missing parent directories before it opens the stream.
 */
package info.evdedor.jimaoshop.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片操作工具
 */
public class ImageUtils {

	/**
	 * 读取图片缩略图：按 inSampleSize 解码，再缩放到 w×h 以内（保持比例）。文件无法解码时返回 null。
	 */
	public static Bitmap loadImgThumbnail(String filePath, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This pass fills outWidth and outHeight without allocating pixels, and leaves them
		// non-positive when the file cannot be decoded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while half the sampled size still covers the box. For 4000×3000 into
		// 500×500, the sample goes 1, then 2, then 4, and stops because 3000/8 = 375 < 500, so the
		// decode gives 1000×750.
		while (opts.outWidth / (sample * 2) >= w && opts.outHeight / (sample * 2) >= h) {
			sample *= 2;
		}
		// Fresh options, so inJustDecodeBounds is off for the real decode.
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		if (bitmap == null) {
			return null;
		}
		// Continuing the example, min(500/1000, 500/750) = 0.5 gives 500×375. A scale of 1 or more
		// keeps the bitmap as it is, so images are never enlarged.
		float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
		if (scale < 1) {
			int newW = Math.max(1, Math.round(bitmap.getWidth() * scale));
			int newH = Math.max(1, Math.round(bitmap.getHeight() * scale));
			bitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
		}
		return bitmap;
	}

	/**
	 * 保存图片为 JPEG，必要时建立上级目录
	 */
	public static void saveImageToSD(String filePath, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null) {
			throw new IOException("no bitmap to save to " + filePath);
		}
		File file = new File(filePath);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}
}
