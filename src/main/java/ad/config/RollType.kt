package ad.config

/**
 * Where a linear video ad plays in the content: before, during or after it.
 */
enum class RollType {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL
}
