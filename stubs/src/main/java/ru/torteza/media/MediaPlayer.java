/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.media;

/** The sound player: plays nothing here. */
public class MediaPlayer {
    private static final MediaPlayer INSTANCE = new MediaPlayer();

    public static MediaPlayer getInstance() { return INSTANCE; }

    public void play(String fileName) {  }
}
