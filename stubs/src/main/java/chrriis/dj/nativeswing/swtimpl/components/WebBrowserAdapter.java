/* Stand-in for the kiosk host: not its code, only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

public class WebBrowserAdapter {
    public WebBrowserAdapter() { }
    public void commandReceived(WebBrowserCommandEvent a0) {  }
}
