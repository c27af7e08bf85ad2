/*
 * Subclasses Factory without adding any members, so all behaviour comes from Factory.
 */
package app.coroutines2;

public final class DefaultCallFactory extends Factory {
}
