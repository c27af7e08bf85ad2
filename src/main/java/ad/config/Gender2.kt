package ad.config

/**
 * The user's gender as the ad request sends it, by [code].
 */
enum class Gender2(val code: String) {
    MALE("M"),
    FEMALE("F"),
    OTHER("O")
}
