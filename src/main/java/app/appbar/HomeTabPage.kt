package app.appbar

/** A page of the home pager that is told whether it is the page now shown. */
interface HomeTabPage {
    var current: Boolean
}
