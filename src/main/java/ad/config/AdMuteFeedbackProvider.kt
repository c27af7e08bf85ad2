package ad.config

/**
 * Provides the reasons a user can mute an ad.
 */
interface AdMuteFeedbackProvider {
  /**
   * The reasons a user can mute an ad.
   *
   * @return A list of [MuteReason].
   */
  val adMuteFeedbacks: List<MuteReason>
}
