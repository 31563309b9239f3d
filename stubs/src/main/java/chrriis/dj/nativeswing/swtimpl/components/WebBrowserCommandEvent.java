/* Stand-in for the kiosk host: not its code, only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.Map;

public class WebBrowserCommandEvent {
    public Map getCommand() { return null; }
    public JWebBrowser getWebBrowser() { return null; }
}
