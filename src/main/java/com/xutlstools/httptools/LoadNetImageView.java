/*
 * setImageUrl reads the picture at a URL on a new thread, decodes it, and sets it on the UI thread
 * through the view's own post queue.
 */
package com.xutlstools.httptools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** An ImageView that shows the picture at a URL, fetched off the main thread. */
public class LoadNetImageView extends ImageView {

	public LoadNetImageView(Context context) {
		super(context);
	}

	// for the list rows' layout
	public LoadNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Keeps the current picture when the URL cannot be read. */
	public void setImageUrl(Context context, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// decodeStream answers null for data that is not an image, and that null is
					// still set, which clears the view.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// View.post runs the task on the UI thread, the only thread allowed to change
					// the view.
					post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
