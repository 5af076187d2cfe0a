/*
 * Only holds the image view; it has no behavior of its own.
 */
package com.quamelia.zbb.adapter;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Kept as the page view's tag so a recycled page finds its image view again.
 */
class PagerViewHolder {
    NetworkImageView imageView;
}
