/*
 * Declares an empty class with no members, state or behaviour.
 */
package kr.co.raltalin.library.player.ads

class AuincamHelper
