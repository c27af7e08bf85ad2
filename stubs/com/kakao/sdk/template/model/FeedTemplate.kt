// Stand-in for the Kakao SDK's message template (a sharing service, not rebuilt): a feed message as plain data.
package com.kakao.sdk.template.model

class Link(val androidExecutionParams: String? = null, val iosExecutionParams: String? = null)

class Button(val title: String, val link: Link)

class Content(val title: String, val imageUrl: String, val link: Link, val description: String? = null)

class FeedTemplate(val content: Content, val buttons: List<Button> = emptyList(), val buttonTitle: String? = null)
