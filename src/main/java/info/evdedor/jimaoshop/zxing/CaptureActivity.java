/*
 * A barcode scanning screen that uses the camera preview. The camera is opened in onResume and
 * released in onPause. The preview needs both the camera and the SurfaceView's surface, so
 * startPreview is tried from onResume and from surfaceCreated, and succeeds on whichever call
 * comes last. Each preview frame goes to onPreviewFrame, which passes its luminance plane through
 * a MultiFormatReader. A frame without a code is dropped; the first decoded one stops further
 * callbacks, renders a thumbnail, and hands the result to UIHelper.ShowScanResult before the
 * activity finishes.
 */
package info.evdedor.jimaoshop.zxing;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.BaseActivity;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;

import java.io.IOException;

/**
 * 二维码/条码扫描：相机预览的每一帧交给zxing解码，解出后打开扫描结果界面并关闭本界面；解不出则等下一帧。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/**
	 * One reader is reused for every frame and reset after each decode attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private Camera camera;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((SurfaceView) findViewById(R.id.svPreview)).getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open() opens the first back-facing camera and returns null if there is none.
			camera = Camera.open();
		} catch (RuntimeException e) {
			// in use or not allowed; camera stays null
		}
		// Covers both a failed open and a device with no back camera.
		if (camera == null) {
			ToastUtils.show(this, R.string.scan_camera_fail);
			finish();
			return;
		}
		// Registered before the preview starts so the first frames are delivered.
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before release so no frame arrives for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Nulled so that startPreview and onPause do nothing until the next onResume.
			camera = null;
		}
		super.onPause();
	}

	/** The preview starts once both the camera and the surface are there. */
	private void startPreview() {
		if (camera != null && surfaceHolder != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				ToastUtils.show(this, R.string.scan_camera_fail);
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that startPreview waits for a new surface.
		surfaceHolder = null;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame's dimensions come from the current preview size, which matches the layout of
		// data.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The preview is NV21: its first width*height bytes are the luminance plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			return; // no code in this frame: wait for the next one
		} finally {
			// reset runs both when a code is found and when it is not.
			reader.reset();
		}
		// Stops further frames so the result is handled only once.
		camera.setPreviewCallback(null);
		// The thumbnail is a downscaled grayscale render of the decoded frame.
		Bitmap barcode = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
				source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
		UIHelper.ShowScanResult(this, barcode, result.getText(), result.getRawBytes(),
				result.getBarcodeFormat(), result.getTimestamp());
		finish();
	}
}
