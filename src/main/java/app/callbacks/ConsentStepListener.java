/*
 * Callback pair for a step that either proceeds with a UserProfile or is declined.
 */
package app.callbacks;

import analytics.raas.UserProfile;

public interface ConsentStepListener {
    void onNextClicked(UserProfile profile);
    void onDeclined();
}
