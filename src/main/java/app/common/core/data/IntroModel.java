package app.common.core.data;

/**
 * The intro settings of the video radio's pre-roll ad (the SMR ad's switch, tag, media, site, custom
 * keyword and exposure log address), as BoraAt reads them.
 */
public class IntroModel {
    public boolean boraSmrPreAdEnabled;
    public String boraSmrPreAdTag;
    public String boraSmrPreAdMedia;
    public String boraSmrPreAdSite;
    public String boraSmrPreAdCustomKeyword;
    public String boraSmrPreAdLog;

    public boolean isBoraSmrPreAdEnabled() {
        return boraSmrPreAdEnabled;
    }

    public String getBoraSmrPreAdTag() {
        return boraSmrPreAdTag;
    }

    public String getBoraSmrPreAdMedia() {
        return boraSmrPreAdMedia;
    }

    public String getBoraSmrPreAdSite() {
        return boraSmrPreAdSite;
    }

    public String getBoraSmrPreAdCustomKeyword() {
        return boraSmrPreAdCustomKeyword;
    }

    public String getBoraSmrPreAdLog() {
        return boraSmrPreAdLog;
    }
}
