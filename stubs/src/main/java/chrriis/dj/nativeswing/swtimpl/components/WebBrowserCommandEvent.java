/* Stand-in for the kiosk host: not its code, only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;


public class WebBrowserCommandEvent {
    public String getCommand() { return null; }
    public JWebBrowser getWebBrowser() { return null; }
}
