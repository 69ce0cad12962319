/*
 * Loads screenshot bitmaps for an app gallery, keyed by app id and position, through three tiers:
 * a soft-reference memory map, a file cache and a background download. loadCapture returns a
 * bitmap at once when memory or disk has it; otherwise it starts a DownloadJob and returns null.
 * The download listener later decodes the file, caches it and posts it to each registered
 * CaptureBaseHandler whose appId matches. Decoding scales to fixed pixel sizes chosen by screen
 * density, image orientation and gallery type. Handlers must be added with addHandler before a
 * download completes in order to receive it.
 */
package com.zenravex.sdk.dao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Gallery;

import com.zenravex.sdk.download.DownloadJob;
import com.zenravex.sdk.download.DownloadJobListener;
import com.zenravex.sdk.util.FileCache;
import com.zenravex.sdk.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrePareCapture {
	private static String CLASS_NAME = PrePareCapture.class.getSimpleName();
	private Context context;

	/**
	 * Values are soft references, so a cached bitmap can be reclaimed under memory pressure; a key
	 * that is present may still yield null, which execute treats as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> memoryCache = new HashMap<String, SoftReference<Bitmap>>();

	private FileCache fileCache;

	int h, w;

	private int captureOrientation;
	private static final int zoomscale = 2;
	public static final int TYPE_Horizontal = 0;
	public static final int TYPE_vertical = 1;
	public static final int TYPE_FIX = 2;
	public static final int TYPE_FULL = 3;
	private static final float computscale_Horizontal_big = 2.0f;
	private static final float computscale_vertical_big = 1.55f;
	private static final float computscale_Horizontal_big_Full = 2.4f;
	private static final float computscale_vertical_big_Full = 2.4f;
	private static final float computscale_vertical_small = 0.8f;
	private static final float computscale_Horizontal_small = 1.2f;
	/**
	 * Static, so each new instance overwrites the density seen by every instance, taking it from
	 * that instance's display metrics.
	 */
	private static float density;
	private DisplayMetrics displayMetrics;
	/**
	 * Any value other than TYPE_FULL makes getlocalBitmap decode through getScaleBitmap(String).
	 */
	private int galleryType = -1;

	/**
	 * Guarded by synchronizing on the list itself in addHandler, removeHandler and the download
	 * listener.
	 */
	private List<CaptureBaseHandler> mHandlers = new ArrayList<CaptureBaseHandler>();

	/**
	 * Defaults to vertical captures and gallery type TYPE_FIX.
	 */
	public static PrePareCapture getInstance(Context context) {
		return new PrePareCapture(context, TYPE_vertical, TYPE_FIX);
	}

	public static PrePareCapture getInstance(Context context,
			int captureOrientation, int galleryType) {
		return new PrePareCapture(context, captureOrientation, galleryType);
	}

	public static PrePareCapture getInstance(Context context,
			int captureOrientation) {
		return new PrePareCapture(context, captureOrientation, TYPE_FIX);
	}

	/**
	 * Returns the bitmap at once or null; on null a download may have started, and the bitmap then
	 * arrives later through a registered handler.
	 */
	public Bitmap loadCapture(String url, int appId, int postion, int type) {
		return execute(url, appId, postion, type);
	}

	public PrePareCapture(Context context, int captureOrientation,
			int galleryType) {
		this.context = context;
		this.captureOrientation = captureOrientation;
		fileCache = new FileCache(context);
		displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
		density = displayMetrics.density;
		this.galleryType = galleryType;
		h = displayMetrics.heightPixels;
		w = displayMetrics.widthPixels;
	}

	private Bitmap execute(String url, int appId, int postion, int type) {
		Bitmap bitmap = null;
		if (url == null) {
			return null;
		}

		// Memory cache key, e.g. appId 7 and position 2 give 7_2; the download listener builds the
		// same format, so both paths share entries.
		String cachekey = appId + "_" + postion;
		if (memoryCache.containsKey(cachekey)) {
			bitmap = memoryCache.get(cachekey).get();
		}
		if (null == bitmap) {
			bitmap = getlocalBitmap(url, new PrepareCaptureTag(appId, type,
					postion));
			if (null != bitmap) {
				memoryCache.put(cachekey, new SoftReference<Bitmap>(bitmap));
			} else {
				// The download targets the same FileCache file that getlocalBitmap reads, so the
				// completion listener can decode it from disk; this caller still gets null.
				getRemoteBitmap(url, appId, postion, type);
			}
		}
		return bitmap;
	}

	private void getRemoteBitmap(String capUrl, int appId, int postion, int type) {
		DownloadJob dJob = new DownloadJob(context, capUrl,
				fileCache.getFile(capUrl, appId), 0);
		dJob.setDownloadJobListener(mDownloadJobListener);
		// The tag carries appId, position and type through the job to the completion listener,
		// which needs appId for the file path and for matching handlers.
		final PrepareCaptureTag tag = new PrepareCaptureTag();
		tag.type = type;
		tag.position = postion;
		tag.appId = appId;
		dJob.setTag(tag);
		dJob.start();
	}

	public void addHandler(CaptureBaseHandler handler) {
		synchronized (mHandlers) {
			mHandlers.add(handler);
		}
	}

	private DownloadJobListener mDownloadJobListener = new DownloadJobListener() {
		@Override
		public void onDownloadStateChanged(DownloadJob downloadJob, int state) {
			switch (state) {
			// the downloaded file is read back from the local cache
			case DownloadJob.STATE_COMPLETED: {
				PrepareCaptureTag tag = (PrepareCaptureTag) downloadJob.getTag();
				// A job without a PrepareCaptureTag, or whose file cannot be decoded, produces no
				// message and no cache entry.
				if (tag == null) {
					return;
				}
				final Bitmap b = getlocalBitmap(downloadJob.getUrl(), tag);
				if (null == b) {
					return;
				}

				synchronized (mHandlers) {
					Iterator<CaptureBaseHandler> iterator = mHandlers
							.iterator();
					while (iterator.hasNext()) {
						CaptureBaseHandler handler = iterator.next();
						// Only handlers registered for the tag's appId are notified. If none is
						// registered, the bitmap is not put in the memory cache either, and a
						// later loadCapture rereads it from disk.
						if (handler.appId == tag.appId) {
							String filecachekey = tag.appId + "_"
									+ tag.position;
							memoryCache.put(filecachekey, new SoftReference<Bitmap>(
									b));
							Message message = Message.obtain();
							message.arg1 = tag.appId;
							message.arg2 = tag.position;
							message.obj = b;
							handler.sendMessage(message);
						}
					}
				}
			}
				break;
			default:
				break;
			}
		}

		@Override
		public void onDownloading(DownloadJob downloadJob) {
		}
	};

	private Bitmap getlocalBitmap(String url, PrepareCaptureTag tag) {
		File f = fileCache.getFile(url, tag.appId);
		// Only an existing regular file is decoded; otherwise null tells the caller to download.
		if (f.exists() && !f.isDirectory()) {
			if (galleryType == TYPE_FULL) {
				// In full mode, a density under 2, e.g. 1.5, decodes the file at its own size; 2
				// or more uses the fixed sizes of getScaleFullBitmap.
				if (density < 2f) {
					return getBitmap(f.getAbsolutePath());
				} else {
					return getScaleFullBitmap(f.getAbsolutePath());
				}
			} else {
				return getScaleBitmap(f.getAbsolutePath());
			}
		}
		return null;
	}

	class PrepareCaptureTag {
		int appId;
		int type;
		int position;

		public PrepareCaptureTag() {
		}

		public PrepareCaptureTag(int appId, int type, int position) {
			this.appId = appId;
			this.type = type;
			this.position = position;
		}
	}

	/**
	 * Subclasses set appId before addHandler; the download listener compares it with the appId of
	 * each finished job.
	 */
	public static class CaptureBaseHandler extends Handler {
		public int appId;
	}

	public Bitmap getBitmap(String filepath) {
		if (null == filepath) {
			return null;
		}

		Bitmap bitmap = null;
		// RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha; the decoder is
		// given a 12 KB temporary buffer.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		bfOptions.inTempStorage = new byte[12 * 1024];
		try {
			FileInputStream fs = new FileInputStream(new File(filepath));
			if (null == fs) {
				return null;
			}
			try {
				// Decoding from the file descriptor leaves the stream to the finally block, which
				// closes it whether or not decoding threw.
				bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,
						bfOptions);

			} catch (IOException e) {
				e.printStackTrace();
				if (galleryType == TYPE_FIX) {
					return null;
				}
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (FileNotFoundException e) {
			if (galleryType == TYPE_FIX) {
				return null;
			}
		} catch (OutOfMemoryError error) {
			if (galleryType == TYPE_FIX) {
			}
		}
		return bitmap;
	}

	/**
	 * Decodes at full size through getBitmap, then stretches the result to exactly dstWidth by
	 * dstHeight without filtering and without keeping the aspect ratio. Returns null on a failed
	 * decode or when memory runs out.
	 */
	public Bitmap getScaleBitmap(String filePath, int dstWidth, int dstHeight) {
		Bitmap bit = null;
		bit = getBitmap(filePath);
		if (bit != null) {
			try {
				bit = Bitmap.createScaledBitmap(bit, dstWidth, dstHeight,
						false);
			} catch (OutOfMemoryError error) {
				Logger.d(CLASS_NAME, "OutOfMemoryError  getScaleBitmap");
				if (galleryType == TYPE_FIX) {
					return null;
				}
				return null;
			}
		}
		return bit;
	}

	/**
	 * Decodes the whole stream at full size before scaling, so memory holds both bitmaps at the
	 * peak. Returns null if the stream does not decode or memory runs out.
	 */
	public Bitmap getScaleBitmap(InputStream is, int dstWidth, int dstHeight) {
		Bitmap bitmap = null;
		try {
			Bitmap decoded = BitmapFactory.decodeStream(is);
			if (decoded != null) {
				bitmap = Bitmap.createScaledBitmap(decoded, dstWidth, dstHeight, false);
			}
		} catch (OutOfMemoryError error) {
			Logger.d(CLASS_NAME, "OutOfMemoryError  createScaledBitmap");
			if (galleryType == TYPE_FIX) {
				return null;
			}
		}
		return bitmap;
	}

	/**
	 * Also empties the whole memory cache through clearCache, recycling every cached bitmap
	 * whatever its appId. Bitmaps obtained earlier must not be drawn after this call.
	 */
	public void removeHandler(Handler handler, int cachekey_appId) {
		synchronized (mHandlers) {
			if (mHandlers.contains(handler))
				mHandlers.remove(handler);
			clearCache(cachekey_appId);
		}
	}

	private void clearCache(int cachekey_appId) {
		Collection<SoftReference<Bitmap>> cachebitmaps = memoryCache.values();
		for (SoftReference<Bitmap> cachebitmap : cachebitmaps) {
			Bitmap bitmap = cachebitmap.get();
			if (bitmap != null) {
				// The log runs only for bitmaps not yet recycled, while recycle() is called in
				// either case.
				if (!bitmap.isRecycled())
					Logger.d(CLASS_NAME,
							"SoftReference---cachebitmap recycle");
				bitmap.recycle();
			}
		}
		memoryCache.clear();
		System.gc();
	}

	/**
	 * Sizes are in pixels by density: above 1.5, horizontal is 680x440 and vertical 341x527. A
	 * density between 1 and 1.5, e.g. 1.33, takes the sizes of 1.5.
	 */
	public Gallery.LayoutParams getSmallLayoutParams() {
		Gallery.LayoutParams lp;
		float captureH = 0;
		float captureW = 0;
		if (captureOrientation == TYPE_Horizontal) {
			if (density > 1.5) {
				captureH = 440;
				captureW = 680;
			} else if (density < 1) {
				captureH = 160;
				captureW = 240;
			} else if (density == 1) {
				captureH = 160;
				captureW = 240;
			} else if (density <= 1.5) {
				captureH = 288;
				captureW = 432;
			}
		} else {
			if (density > 1.5) {
				captureH = 527;
				captureW = 341;
			} else if (density < 1) {
				captureH = 240;
				captureW = 160;
			} else if (density == 1) {
				captureH = 240;
				captureW = 160;
			} else if (density <= 1.5) {
				captureH = 288;
				captureW = 192;
			}

		}
		lp = new Gallery.LayoutParams((int) captureW,
				(int) captureH);

		return lp;
	}

	public Gallery.LayoutParams getSFullLayoutParams() {
		Gallery.LayoutParams lp;
		int captureH = 0;
		int captureW = 0;
		// Only two size tiers: a density above 1.5 gives 864x528 and any other density gives
		// 480x320. Vertical swaps width and height, e.g. 528 wide by 864 tall.
		if (density > 1.5) {
			captureW = 864;
			captureH = 528;
		} else {
			captureW = 480;
			captureH = 320;
		}

		if (captureOrientation == TYPE_Horizontal) {
			lp = new Gallery.LayoutParams(captureW, captureH);
		} else {
			lp = new Gallery.LayoutParams(captureH, captureW);
		}
		return lp;
	}

	public Bitmap getScaleBitmap(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A bounds-only pass reads the image size without allocating pixels, so the orientation
		// branch is chosen before the real decode; a square image counts as vertical.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int realWidth = opts.outWidth;
		int realHeight = opts.outHeight;
		Bitmap bitmap;
		if (realWidth > realHeight) {
			if (density > 1.5) {
				int w = 680;
				int h = 440;
				bitmap = getScaleBitmap(filePath, w, h);
			} else if (density < 1) {
				// At density 1 or lower, the image is subsampled by zoomscale 2 instead of being
				// resized to a fixed size, e.g. a 1000x600 file decodes to 500x300.
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density == 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density <= 1.5)

			{
				// Densities between 1 and 1.5, e.g. 1.33, are scaled as 1.5 is.
				int w = 432;
				int h = 288;
				bitmap = getScaleBitmap(filePath, w, h);
			} else {
				// Reached only when density fails every comparison, as NaN would.
				bitmap = null;
			}
		} else {
			if (density > 1.5) {
				int w = 372;
				int h = 558;
				bitmap = getScaleBitmap(filePath, w, h);
			} else if (density < 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density == 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density <= 1.5)

			{
				int w = 192;
				int h = 288;
				bitmap = getScaleBitmap(filePath, w, h);
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * Same structure as getScaleBitmap(String) but with larger targets. From getlocalBitmap it
	 * runs only in TYPE_FULL mode at density 2 or more, where the 816x528 and 576x864 branches
	 * apply.
	 */
	public Bitmap getScaleFullBitmap(String filePath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);
		int realWidth = opts.outWidth;
		int realHeight = opts.outHeight;
		Bitmap bitmap;
		if (realWidth > realHeight) {
			if (density > 1.5) {
				int w = 816;
				int h = 528;
				bitmap = getScaleBitmap(filePath, w, h);
			} else if (density < 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density == 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density <= 1.5)

			{
				int w = 432;
				int h = 288;
				bitmap = getScaleBitmap(filePath, w, h);
			} else {
				bitmap = null;
			}
		} else {
			if (density > 1.5) {
				int w = 576;
				int h = 864;
				bitmap = getScaleBitmap(filePath, w, h);
			} else if (density < 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density == 1) {
				bitmap = getBitmap(filePath, zoomscale);
			} else if (density <= 1.5)

			{
				int w = 240;
				int h = 360;
				bitmap = getScaleBitmap(filePath, w, h);
			} else {
				bitmap = null;
			}
		}
		return bitmap;
	}

	/**
	 * inSampleSize is a subsampling factor: 2 keeps every second pixel in each direction, a
	 * quarter of the pixels, and values below 1 are treated as 1.
	 */
	public static Bitmap getBitmap(String imagePath, int scale) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(imagePath, opts);
	}

	public static Bitmap getBitmap(InputStream is, int scale) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = scale;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(is, null, opts);
	}

}
