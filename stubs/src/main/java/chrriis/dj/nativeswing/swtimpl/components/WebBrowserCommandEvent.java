/* Stand-in for the kiosk host: DJ Native Swing (chrriis.dj.nativeswing), a library not on Maven Central; only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

/** A command sent by the page shown in a browser. */
public class WebBrowserCommandEvent {
    private final JWebBrowser webBrowser;
    private final String command;

    public WebBrowserCommandEvent(JWebBrowser webBrowser, String command) {
        this.webBrowser = webBrowser;
        this.command = command;
    }

    public String getCommand() { return command; }
    public JWebBrowser getWebBrowser() { return webBrowser; }
}
