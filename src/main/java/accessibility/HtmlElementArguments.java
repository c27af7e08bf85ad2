/*
 * Reads the HTML element string, which getString returns as null when the key is absent.
 */
package accessibility;

public final class HtmlElementArguments extends ActionArguments {
    public String getHTMLElement() {
        return this.arguments.getString("ACTION_ARGUMENT_HTML_ELEMENT_STRING");
    }
}
