/*
 * Wraps the playlist object from a JSON response; unknown keys are ignored and a null playlist is
 * omitted on output.
 */
package com.selrelix.zenneto.models.home

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
class LyricsDataModel (
    @JsonProperty("playlist")
    var playlist : PlaylistModel?
){

}
