/*
 * Stand-in for the IAB Open Measurement SDK's interaction types (not served by any registry).
 */
package media;

public enum InteractionType {
    CLICK,
    INVITATION_ACCEPTED,
}
