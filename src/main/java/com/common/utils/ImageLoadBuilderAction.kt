package com.common.utils

import coil.request.ImageRequest

// Default no-op request builder block
class ImageLoadBuilderAction : (ImageRequest.Builder) -> Unit {
    /**
     * Empty on purpose: the builder keeps the settings it already has.
     */
    override fun invoke(builder: ImageRequest.Builder) {
    }
}
