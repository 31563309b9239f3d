/* Stand-in for the kiosk host: DJ Native Swing (chrriis.dj.nativeswing), a library not on Maven Central; only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

/** Receives a browser's commands; does nothing until overridden. */
public class WebBrowserAdapter {
    public WebBrowserAdapter() { }
    public void commandReceived(WebBrowserCommandEvent e) {  }
}
