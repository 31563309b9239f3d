/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.media;

public class MediaPlayer {
    public static MediaPlayer getInstance() { return null; }
    public void play(String a0) {  }
}
