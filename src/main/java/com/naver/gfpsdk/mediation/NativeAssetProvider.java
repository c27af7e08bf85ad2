package com.naver.gfpsdk.mediation;

import ad.config.AdImageData;
import ad.config.BackgroundColorProvider;
import ad.config.BadgeStyle;

/**
 * The assets of one native ad as the templates and the app's native ad code read them; a missing
 * asset is null.
 */
public interface NativeAssetProvider {

    String getTitle();

    BadgeStyle getTitleWithOption();

    String getBody();

    BadgeStyle getBodyWithOption();

    String getAdvertiserName();

    BadgeStyle getAdvertiserNameWithOption();

    String getCallToAction();

    BadgeStyle getCallToActionWithOption();

    String getSocialContext();

    BadgeStyle getSocialContextWithOption();

    String getNotice();

    BadgeStyle getNoticeWithOption();

    BackgroundColorProvider getAdStyleOption();

    AdImageData getIcon();

    AdImageData getImage();

    String getExtraText(String key);

    BadgeStyle getExtraTextWithOption(String key);

    AdImageData getExtraImage(String key);
}
