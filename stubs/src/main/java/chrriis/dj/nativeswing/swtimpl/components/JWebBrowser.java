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
 * A clicked link is handed to the listeners as a command (its href, e.g. "?42"), and so is a tap on
 * a page that submits its form to command://X on a click (X followed by "?").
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
        // a tap on a page whose body submits a form to command://X (a banner page) sends the command "X?"
        pane.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("action=\"command://([^\"]*)\"").matcher(html);
                if (!m.find()) return;
                WebBrowserCommandEvent ev = new WebBrowserCommandEvent(JWebBrowser.this, m.group(1) + "?");
                for (WebBrowserAdapter l : new ArrayList<WebBrowserAdapter>(listeners)) l.commandReceived(ev);
            }
        });
        add(pane, BorderLayout.CENTER);
    }

    /** The page's source as given (the pane keeps only what it can show). */
    private String html = "";
    public JWebBrowser(NSOption option) { this(); }
    public JWebBrowser(NSOption[] options) { this(); }
    public JWebBrowser(NSOption firstOption, NSOption secondOption) { this(); }

    public void addWebBrowserListener(WebBrowserAdapter listener) { listeners.add(listener); }
    public static NSOption constrainVisibility() { return new NSOption(); }
    public static NSOption destroyOnFinalization() { return new NSOption(); }

    /** Shows the page at the URL; one that can't be read leaves the pane as it was. */
    public void navigate(String url) {
        try {
            html = url.startsWith("file:") ? new String(java.nio.file.Files.readAllBytes(new java.io.File(new java.net.URI(url.replace("file://", "file:"))).toPath()), "UTF-8") : "";
            pane.setPage(url);
        } catch (Exception e) {
        }
    }

    /** There are no bars (address, buttons, status) to show. */
    public void setBarsVisible(boolean visible) {  }

    public void setHTMLContent(String htmlContent) {
        pane.setContentType("text/html");
        html = htmlContent == null ? "" : htmlContent;
        pane.setText(htmlContent);
    }
}
