/*
 * Zero-argument function whose result depends on the kind given at construction. Kinds 0 and 1
 * each return a new PendingLiveEvent. Every other kind, including negatives and values above 7,
 * returns Unit.INSTANCE.
 */
package com.selrelix.zenneto.viewmodels;

import app.podcast2.PendingLiveEvent;
import app.menu.recentplay.MyZennetoRecentPlayFragment;

import com.selrelix.zenneto.ui.home.SubscriptionPodCast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultValueFunction implements Function0 {
    public final int kind;

    public DefaultValueFunction(int id) {
        this.kind = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PodcastDetailViewModel.Companion companion = PodcastDetailViewModel.Companion;
                // Each call creates a fresh event, so calling it twice gives two separate objects
                // with no shared state.
                return new PendingLiveEvent();
            case 1:
                PodcastDetailViewModel.Companion companion2 = PodcastDetailViewModel.Companion;
                return new PendingLiveEvent();
            case 2:
                // Kinds 2 to 6 read nothing, and kind 7 and the default only read a companion. All
                // of them return the same Unit.
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                MyZennetoRecentPlayFragment.Companion companion8 = MyZennetoRecentPlayFragment.Companion;
                return Unit.INSTANCE;
            default:
                MyZennetoRecentPlayFragment.Companion companion9 = MyZennetoRecentPlayFragment.Companion;
                return Unit.INSTANCE;
        }
    }
}
