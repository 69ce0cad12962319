/*
 * Shows the camera preview full-screen and decodes QR codes from its frames on a HandlerThread
 * with zxing, one frame at a time. The camera opens only when the surface exists, the camera
 * permission is granted and no camera is open yet. onResume and surfaceCreated both try to open
 * it, and onPause and surfaceDestroyed both close it. The decoding flag drops frames while one is
 * being decoded; the main-thread handler clears it on a failed decode. On success that handler
 * starts ScanFinishActivity with the text and finishes. onDestroy posts quit to stop the decode
 * thread's looper.
 */
package com.sydarix.google.zxing.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sydarix.google.zxing.utils.QrcodeMsg;

/**
 * 扫描二维码：相机的预览帧在解码线程里用 zxing 解码，扫到后打开 ScanFinishActivity（extra "result"）并关闭本页。
 */
public class ScanQrcodeActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	SurfaceView surfaceView;
	Camera camera;
	/** 预览画面已可用 */
	boolean hasSurface;
	/** 一帧正在解码，其间到达的预览帧略过 */
	boolean decoding;
	/**
	 * These are read once in openCamera and travel with each frame as arg1 and arg2.
	 */
	int previewWidth, previewHeight;

	Handler decodeHandler;

	/** 主线程：收解码结果 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QrcodeMsg.decode_succeeded:
				Intent intent = new Intent(ScanQrcodeActivity.this, ScanFinishActivity.class);
				intent.putExtra("result", (String) msg.obj);
				startActivity(intent);
				finish();
				break;
			case QrcodeMsg.decode_failed:
				// 等下一帧
				decoding = false;
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		setContentView(surfaceView);

		HandlerThread decodeThread = new HandlerThread("decode");
		decodeThread.start();
		// This handler runs on the "decode" thread and handles messages in order. After quit, no
		// later message is handled.
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == QrcodeMsg.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				} else if (msg.what == QrcodeMsg.quit) {
					getLooper().quit();
				}
			}
		};
		// The permission is only requested here. Once the user answers, the activity resumes and
		// onResume's openCamera checks it again.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		closeCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		decodeHandler.sendEmptyMessage(QrcodeMsg.quit);
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	/** 画面可用、已有相机权限而相机未开时，打开后置相机开始预览 */
	void openCamera() {
		// This guard also stops a second open when onResume and surfaceCreated both call
		// openCamera.
		if (camera != null || !hasSurface
				|| checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			camera = Camera.open();
			// Display orientation turns only the shown preview. The frames passed to decode keep
			// the camera's own orientation and size.
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(surfaceView.getHolder());
			Camera.Size size = camera.getParameters().getPreviewSize();
			previewWidth = size.width;
			previewHeight = size.height;
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			Log.e("sydarix", "openCamera() fail", e);
			closeCamera();
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	void closeCamera() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame arrives for a
			// released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The camera was opened on the main thread, so frames arrive there too, and the flag is
		// set and cleared on a single thread. While one frame is being decoded, later frames are
		// dropped.
		if (!decoding) {
			decoding = true;
			decodeHandler.obtainMessage(QrcodeMsg.decode, previewWidth, previewHeight, data).sendToTarget();
		}
	}

	/** 解码线程：预览帧（NV21）的亮度部分交给 zxing */
	void decode(byte[] data, int width, int height) {
		try {
			// The source reads the first width*height bytes, the NV21 luminance plane, as the
			// whole frame, with no crop and no mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			handler.obtainMessage(QrcodeMsg.decode_succeeded, text).sendToTarget();
		} catch (ReaderException e) {
			// 这一帧里没有二维码
			handler.sendEmptyMessage(QrcodeMsg.decode_failed);
		}
	}
}
