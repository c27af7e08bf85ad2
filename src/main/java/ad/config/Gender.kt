package ad.config

/**
 * The user's gender as the ad request sends it, by [code].
 */
enum class Gender(val code: String) {
    MALE("M"),
    FEMALE("F"),
    OTHER("O")
}
