/* Stand-in for the kiosk host: not its code, only what the skins call. */
package chrriis.dj.nativeswing;

public class NSOption {

}
