/*
 * Builds PlaylistModel instances from JSON with Jackson and sorts them with Collections.sort using
 * the model's own compareTo. The order checked is the larger START_TIME first and a null
 * START_TIME last, and two songs with the same start time compare as 0.
 */
package com.selrelix.zenneto.models.home;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** Songs sort newest first, a song without a start time last, songs of the same start time as equals. */
public class PlaylistModelOrderTest {
    @Test
    public void songsSortNewestFirstWithoutStartTimeLast() throws Exception {
        List<PlaylistModel> songs = new ArrayList<>(List.of(song("A", null), song("B", 100L), song("C", 200L)));
        Collections.sort(songs);

        assertEquals("C", songs.get(0).getSongTitle());
        assertEquals("B", songs.get(1).getSongTitle());
        assertEquals("A", songs.get(2).getSongTitle());
        // D and B both start at 100, so compareTo returns 0 even though their titles differ.
        assertEquals(0, song("D", 100L).compareTo(songs.get(1)));
    }

    private static PlaylistModel song(String title, Long startTime) throws Exception {
        // A null startTime is concatenated as the JSON literal null, so START_TIME is present but
        // null rather than missing.
        return new ObjectMapper().readValue("{\"SONG_TITLE\":\"" + title + "\",\"START_TIME\":" + startTime + "}", PlaylistModel.class);
    }
}
