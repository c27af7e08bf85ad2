// Stand-in for the Kakao SDK's token model (a sign-in service, not rebuilt); the stand-in client never issues one.
package com.kakao.sdk.auth.model

data class OAuthToken(val accessToken: String, val refreshToken: String = "")
