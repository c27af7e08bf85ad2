// Stand-in for the Kakao SDK's token info (a sign-in service, not rebuilt).
package com.kakao.sdk.user.model

data class AccessTokenInfo(val id: Long?, val expiresIn: Long)
