/* Stand-in for the kiosk host: DJ Native Swing (chrriis.dj.nativeswing), a library not on Maven Central; only what the skins call. */
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;
import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A web browser as a Swing panel: a read-only editor pane that shows the HTML or page it is given.
 * A clicked link is handed to the listeners as a command (its href, e.g. "?42").
 */
public class JWebBrowser extends JPanel {
    private final JEditorPane pane = new JEditorPane();
    private final List<WebBrowserAdapter> listeners = new ArrayList<WebBrowserAdapter>();

    protected JWebBrowser() {
        super(new BorderLayout());
        pane.setEditable(false);
        pane.setContentType("text/html");
        pane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    WebBrowserCommandEvent ev = new WebBrowserCommandEvent(JWebBrowser.this, e.getDescription());
                    for (WebBrowserAdapter l : new ArrayList<WebBrowserAdapter>(listeners)) l.commandReceived(ev);
                }
            }
        });
        add(pane, BorderLayout.CENTER);
    }
    public JWebBrowser(NSOption a0) { this(); }
    public JWebBrowser(NSOption[] a0) { this(); }
    public JWebBrowser(NSOption a0, NSOption a1) { this(); }

    public void addWebBrowserListener(WebBrowserAdapter a0) { listeners.add(a0); }
    public static NSOption constrainVisibility() { return new NSOption(); }
    public static NSOption destroyOnFinalization() { return new NSOption(); }

    /** Shows the page at the URL; one that can't be read leaves the pane as it was. */
    public void navigate(String a0) {
        try {
            pane.setPage(a0);
        } catch (Exception e) {
        }
    }

    /** There are no bars (address, buttons, status) to show. */
    public void setBarsVisible(boolean a0) {  }

    public void setHTMLContent(String a0) {
        pane.setContentType("text/html");
        pane.setText(a0);
    }
}
