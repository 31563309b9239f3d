/* Stand-in for the kiosk host: DJ Native Swing (chrriis.dj.nativeswing), a library not on Maven Central; only what the skins call. */
package chrriis.dj.nativeswing;

/** An option for a native component; the stand-in browser needs none. */
public class NSOption {

}
