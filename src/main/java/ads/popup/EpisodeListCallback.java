/*
 * Turns the results of episode page requests into EpisodeListView updates. It acts as a Kotlin
 * Function1 whose branch is fixed by the type code given at construction.
 */
package ads.popup;

import kotlin.jvm.functions.Function1;

import retrofit2.Call;

public final class EpisodeListCallback implements Function1 {
    public final int type;
    public final EpisodeListView owner;

    public EpisodeListCallback(EpisodeListView episodeListView, int type) {
        this.type = type;
        this.owner = episodeListView;
    }

    @Override
    public final Object invoke(Object obj) {
        // Types 0 and 2 cast the argument to a response string and append or prepend its episodes.
        // Type 1 and every other code cast it to a Call and only clear both loading flags, so
        // paging can be requested again.
        switch (this.type) {
            case 0: {
                String response = (String) obj;
                this.owner.parseEpisodes(response, false);
                return null;
            }
            case 1: {
                Call call = (Call) obj;
                this.owner.loadingNext = false;
                this.owner.loadingPrevious = false;
                return null;
            }
            case 2: {
                String response = (String) obj;
                this.owner.parseEpisodes(response, true);
                return null;
            }
            default: {
                Call call = (Call) obj;
                this.owner.loadingNext = false;
                this.owner.loadingPrevious = false;
                return null;
            }
        }
    }
}
