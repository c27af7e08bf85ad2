package app.search

/**
 * The recent search keywords stored in the SearchDB table (newest first); a keyword is stored once
 * and only its date is refreshed when it is searched again.
 */
interface SearchDao {
    val all: List<SearchDb>

    fun isExist(keyword: String): Boolean

    fun getKeyword(keyword: String): SearchDb

    fun insert(searchDb: SearchDb)

    fun update(searchDb: SearchDb)

    fun delete(searchDb: SearchDb)

    fun deleteKeyword(keyword: String)
}
