/* Stand-in for the maker's framework (not served): images through Universal-Image-Loader. */
package com.waqu.android.framework.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderUtil {

	public static void loadImage(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}

	/** placeholderRes shows while loading, and when the url is empty or fails. */
	public static void loadImage(String url, ImageView view, int placeholderRes) {
		ImageLoader.getInstance().displayImage(url, view, new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
				.showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes).build());
	}
}
