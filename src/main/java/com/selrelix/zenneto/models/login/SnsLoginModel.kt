package com.selrelix.zenneto.models.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The member server's answer to a social sign-in: result code "00" with the login return URL,
 * "01" with a page to finish joining, else an error message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SnsLoginModel(
    var resultCode: String? = null,
    var returnUrl: String? = null,
    var errorMessage: String? = null
)
