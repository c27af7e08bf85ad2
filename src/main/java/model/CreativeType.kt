package model

/**
 * The kinds of ad creative a mediation provider can render.
 */
enum class CreativeType {
    BANNER,
    NATIVE,
    VIDEO,
}
