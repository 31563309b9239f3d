/* Stand-in for the kiosk host: not its code, only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;
import javax.swing.JPanel;

public class JWebBrowser extends JPanel {
    protected JWebBrowser() { }
    public JWebBrowser(NSOption a0) { }
    public JWebBrowser(NSOption[] a0) { }
    public JWebBrowser(NSOption a0, NSOption a1) { }
    public void addWebBrowserListener(WebBrowserAdapter a0) {  }
    public static NSOption constrainVisibility() { return null; }
    public static NSOption destroyOnFinalization() { return null; }
    public void navigate(String a0) {  }
    public void setBarsVisible(boolean a0) {  }
    public void setHTMLContent(String a0) {  }
}
