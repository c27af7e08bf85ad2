/*
 * Search history entry. Because id is declared outside the constructor, data-class equality
 * ignores it.
 */
package app.search

data class SearchDb(var keyword: String, var date: String) {
    var id:Int = 0

    override fun toString(): String {
        return "SearchDB(keyword=$keyword, date=$date)"
    }
}
