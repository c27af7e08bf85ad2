/*
 * Zero-argument factory that builds a new LiveData holder chosen by classId. Each call returns a
 * fresh SingleLiveEvent, MutableLiveData or PendingLiveEvent, and two kinds come with a starting
 * value. Any id above 28 or below 0 falls to a plain MutableLiveData. Nothing is cached, so every
 * call yields a distinct holder.
 */
package com.selrelix.zenneto.viewmodels;

import androidx.lifecycle.MutableLiveData;

import app.podcast2.PendingLiveEvent;
import app.podcast2.SingleLiveEvent;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class LiveDataFactory implements Function0 {
    public final int classId;

    public LiveDataFactory(int id) {
        this.classId = id;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Kinds 0, 3, 5, 6, 9, 10, 11, 15, 17, 19, 20 and 21 give SingleLiveEvent. Kinds
                // 25 and 26 give PendingLiveEvent, and the rest give MutableLiveData.
                return new SingleLiveEvent();
            case 1:
                return new MutableLiveData();
            case 2:
                return new MutableLiveData();
            case 3:
                return new SingleLiveEvent();
            case 4:
                return new MutableLiveData();
            case 5:
                return new SingleLiveEvent();
            case 6:
                return new SingleLiveEvent();
            case 7:
                // From kind 7 on, each branch first reads the PodcastDetailViewModel companion,
                // but the returned holder does not depend on that read.
                PodcastDetailViewModel.Companion companion = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 8:
                PodcastDetailViewModel.Companion companion2 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 9:
                PodcastDetailViewModel.Companion companion3 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 10:
                PodcastDetailViewModel.Companion companion4 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 11:
                PodcastDetailViewModel.Companion companion5 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 12:
                PodcastDetailViewModel.Companion companion6 = PodcastDetailViewModel.Companion;
                MutableLiveData mutableLiveData = new MutableLiveData();
                // postValue hands the value to the main thread, so getValue right after
                // construction still returns null until that message runs. Observers then see an
                // empty list.
                mutableLiveData.postValue(new ArrayList());
                return mutableLiveData;
            case 13:
                PodcastDetailViewModel.Companion companion7 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 14:
                PodcastDetailViewModel.Companion companion8 = PodcastDetailViewModel.Companion;
                MutableLiveData mutableLiveData2 = new MutableLiveData();
                // This has the same deferred start as kind 12, here with false. Code reading the
                // value synchronously must handle null until the post lands.
                mutableLiveData2.postValue(Boolean.FALSE);
                return mutableLiveData2;
            case 15:
                PodcastDetailViewModel.Companion companion9 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 16:
                PodcastDetailViewModel.Companion companion10 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 17:
                PodcastDetailViewModel.Companion companion11 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 18:
                PodcastDetailViewModel.Companion companion12 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 19:
                PodcastDetailViewModel.Companion companion13 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 20:
                PodcastDetailViewModel.Companion companion14 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 21:
                PodcastDetailViewModel.Companion companion15 = PodcastDetailViewModel.Companion;
                return new SingleLiveEvent();
            case 22:
                PodcastDetailViewModel.Companion companion16 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 23:
                PodcastDetailViewModel.Companion companion17 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 24:
                PodcastDetailViewModel.Companion companion18 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 25:
                PodcastDetailViewModel.Companion companion19 = PodcastDetailViewModel.Companion;
                // Kinds 25 and 26 are the only ones producing a PendingLiveEvent.
                return new PendingLiveEvent();
            case 26:
                PodcastDetailViewModel.Companion companion20 = PodcastDetailViewModel.Companion;
                return new PendingLiveEvent();
            case 27:
                PodcastDetailViewModel.Companion companion21 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            case 28:
                PodcastDetailViewModel.Companion companion22 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
            default:
                // Ids 29 and up, and negative ids, land here.
                PodcastDetailViewModel.Companion companion23 = PodcastDetailViewModel.Companion;
                return new MutableLiveData();
        }
    }
}
