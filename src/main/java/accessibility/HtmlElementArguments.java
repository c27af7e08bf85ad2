package accessibility;

public final class HtmlElementArguments extends ActionArguments {
    /**
     * Returns null when the key is absent.
     */
    public String getHTMLElement() {
        String string = this.arguments.getString("ACTION_ARGUMENT_HTML_ELEMENT_STRING");
        return string;
    }
}
