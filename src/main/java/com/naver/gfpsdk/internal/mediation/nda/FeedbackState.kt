/*
 * Declares four feedback states with no data or transition rules of their own.
 */
package com.naver.gfpsdk.internal.mediation.nda

enum class FeedbackState {
    IDLE,
    CONFIRM,
    FEEDBACK,
    BLOCKED
}
