package com.selrelix.zenneto.models.writestory

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The board server's answer to one image upload (BoardApi.processDirectUploadImage): where the
 * file now stands, its size and its thumbnails.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UploadResponse(
    @JsonProperty("fileUrl")
    var fileUrl: String? = null,
    @JsonProperty("fileSize")
    var fileSize: Long? = null,
    @JsonProperty("thumbnail")
    var thumbnail: UploadThumbnail? = null
)
