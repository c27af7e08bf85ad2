package com.selrelix.zenneto.data;

/**
 * One banner popup as the servers describe it; BannerPopupData copies its fields.
 */
public class BannerPopupInfo {
    public String popupImageUrlAndroid;
    public String popupImageUrlIOS;
    public String popupLinkUrl;
    public String popupCheckType;
    public String popupCheckMessage;
    public String popupId;
    public String serviceYN;
}
