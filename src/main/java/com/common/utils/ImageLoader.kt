package com.common.utils

import android.widget.ImageView
import coil.load
import coil.request.ImageRequest

/**
 * Loads an image (url, uri, file or resource) into the view through coil.
 */
fun ImageView.loadImage(data: Any?, builder: ImageRequest.Builder.() -> Unit = ImageLoadBuilderAction()) =
    load(data, builder = builder)
