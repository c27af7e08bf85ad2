package ad.config

/**
 * What an ad's AdChoices offers: a privacy link ([PrivacyInfo]), mute reasons ([AdMuteFeedbackProvider]), or both.
 */
interface AdChoicesData
