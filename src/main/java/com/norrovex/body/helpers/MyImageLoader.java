package com.norrovex.body.helpers;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The image loader that App.initImageLoader configures.
 */
public class MyImageLoader {
    public static ImageLoader imageLoader = ImageLoader.getInstance();
}
