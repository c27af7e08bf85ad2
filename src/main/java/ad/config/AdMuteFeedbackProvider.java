package ad.config;

import java.util.List;

/**
 * Provides the reasons a user can mute an ad.
 */
public interface AdMuteFeedbackProvider {
  /**
   * The reasons a user can mute an ad.
   *
   * @return A list of {@link MuteReason}.
   */
  List<MuteReason> getAdMuteFeedbacks();
}
