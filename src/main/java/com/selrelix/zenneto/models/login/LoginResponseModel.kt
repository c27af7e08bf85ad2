package com.selrelix.zenneto.models.login

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The member server's answer to a login: "Y" in loginYn on success, with the user's id, number, name
 * (URL-encoded), login JWT, join platform, and the consent flag; message explains a refusal.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LoginResponseModel(
    var loginYn: String? = null,
    var message: String? = null,
    var userId: String? = null,
    var userNo: String? = null,
    var userName: String? = null,
    var loginInfoJwt: String? = null,
    var birth: String? = null,
    var sex: String? = null,
    var joinPlatform: String? = null,
    var joinInfoExist: String? = null,
    var agreeYn: String? = null
)
