/*
 * Mutable holder for one playable item's metadata: id, URIs, genre, album art, title, artist and
 * duration. It has plain getters and setters and a reset that empties every field.
 */
package app.playback;

public final class MediaInfo {
   /**
    * Object fields start as null, the Java default, until a setter or reset assigns them.
    */
   public String mediaId;
   public String mediaUri;
   public String genre;
   public String albumArtUri;
   public String programTitle;
   public String artist;
   /**
    * Stored exactly as passed to setDuration; reset puts it back to 0L.
    */
   public long duration;
   public String encryptedUri;

   public final String getMediaId() {
      return this.mediaId;
   }

   public final void setMediaId(String mediaId) {
      this.mediaId = mediaId;
   }

   public final String getMediaUri() {
      return this.mediaUri;
   }

   public final void setMediaUri(String mediaUri) {
      this.mediaUri = mediaUri;
   }

   public final String getEncryptedUri() {
      return this.encryptedUri;
   }

   public final void setEncryptedUri(String encryptedUri) {
      this.encryptedUri = encryptedUri;
   }

   public final String getAlbumArtUri() {
      return this.albumArtUri;
   }

   public final void setAlbumArtUri(String albumArtUri) {
      this.albumArtUri = albumArtUri;
   }

   public final String getProgramTitle() {
      return this.programTitle;
   }

   public final void setProgramTitle(String programTitle) {
      this.programTitle = programTitle;
   }

   public final String getArtist() {
      return this.artist;
   }

   public final void setArtist(String artist) {
      this.artist = artist;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }

   public final String getGenre() {
      return this.genre;
   }

   public final void setGenre(String genre) {
      this.genre = genre;
   }

   /**
    * Clears each String field to "" and duration to 0. After reset, getMediaId returns "" rather
    * than the null a fresh instance gives, so the two states can be told apart.
    */
   public final void reset() {
      this.mediaId = "";
      this.mediaUri = "";
      this.genre = "";
      this.albumArtUri = "";
      this.programTitle = "";
      this.artist = "";
      this.duration = 0L;
      this.encryptedUri = "";
   }
}
