/*
 * Shows an app's screenshots as ImageViews, one per URL, with images supplied by the shared
 * PrePareCapture for the given orientation. The constructor registers mHandler with
 * PrePareCapture, and clear removes it again. When a message arrives whose arg1 equals this app
 * id, the list is redrawn so captures now available replace the placeholder.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenravex.sdk.dao.PrePareCapture;
import com.zenravex.sdkall.frame.util.BitmapCache;

public class CaptureAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mCaptureUrls;
    private PrePareCapture mPareCapture;
    private int mAppId;

    private PrePareCapture.CaptureBaseHandler mHandler = new PrePareCapture.CaptureBaseHandler() {
        public void handleMessage(Message msg) {
            // PrePareCapture is shared, so the handler may receive messages for other apps; arg1
            // filters them down to the app id copied into the handler by the constructor.
            if (msg.arg1 == appId) {
                notifyDataSetChanged();
            }
        };
    };

    public CaptureAdapter(Context context, String[] capturesUrls, int appId, int captureOrientation) {
        mContext = context;
        // A null or empty URL array becomes an empty one, so getCount is 0 and getItem is never
        // reached.
        if (capturesUrls == null || capturesUrls.length < 1) {
            mCaptureUrls = new String[0];
        } else {
            mCaptureUrls = capturesUrls;
        }
        mAppId = appId;
        mPareCapture = PrePareCapture.getInstance(mContext, captureOrientation);
        mHandler.appId = mAppId;
        mPareCapture.addHandler(mHandler);
    }

    @Override
    public int getCount() {
        return mCaptureUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return mCaptureUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(mContext);
        }
        Bitmap bitmap = mPareCapture.loadCapture(mCaptureUrls[index], mAppId, index, 2);
        // Until the capture is available, the cell gets PrePareCapture's small layout, a centred
        // scale and a nine-patch placeholder; a later refresh rebinds it.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            imageView.setLayoutParams(mPareCapture.getSmallLayoutParams());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundDrawable(BitmapCache.getInstance().getNinePatchDrawable(
                mContext, "cmge_default_ad.9.png"));
        }
        return imageView;
    }

    public void clear() {
        mPareCapture.removeHandler(mHandler, 2);
    }
}
