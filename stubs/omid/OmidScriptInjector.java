/*
 * Stand-in for the IAB Open Measurement SDK's script injector (not served by any registry): puts the
 * script into the markup as an inline script tag, at the start of its head (or body, or html
 * element), else before all of it.
 */
package omid;

import java.util.Locale;

public final class OmidScriptInjector {
    private OmidScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || html == null) {
            throw new IllegalArgumentException("Script content and HTML must not be null");
        }
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        String lower = html.toLowerCase(Locale.ROOT);
        for (String element : new String[] {"<head", "<body", "<html"}) {
            int start = lower.indexOf(element);
            int end = start < 0 ? -1 : lower.indexOf('>', start);
            if (end >= 0) {
                return html.substring(0, end + 1) + tag + html.substring(end + 1);
            }
        }
        return tag + html;
    }
}
