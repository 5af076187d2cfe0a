/*
 * Builds one Volley image loader with an in-memory bitmap cache on first use, hands it to every
 * caller and rebuilds it when the application object changes. Each image URL goes through
 * HttpClient.rewrite before the request is made, while the cache stays keyed by the URL the caller
 * asked for.
 */
package com.quamelia.zbb.util;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.api.HttpClient;

/**
 * The one Volley ImageLoader of the app, with a memory cache of an eighth of the heap.
 */
public class ImageLoaderUtil {
    private static ImageLoader imageLoader;
    private static AppContext owner;

    public static synchronized ImageLoader getImageLoader() {
        AppContext app = AppContext.getInstance();
        // A new application object gets a new request queue and an empty cache.
        if (imageLoader == null || owner != app) {
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
                    (int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sizes are counted in bytes to match the limit; LruCache's default counts one
                    // per entry.
                    return value.getByteCount();
                }
            };
            imageLoader = new ImageLoader(Volley.newRequestQueue(app), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            }) {
                // Images follow the server setting of HttpClient like every other request.
                @Override
                protected Request<Bitmap> makeImageRequest(String url, int maxWidth, int maxHeight,
                                                           ImageView.ScaleType scaleType, String cacheKey) {
                    return super.makeImageRequest(HttpClient.rewrite(url), maxWidth, maxHeight, scaleType, cacheKey);
                }
            };
            owner = app;
        }
        return imageLoader;
    }
}
