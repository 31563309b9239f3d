/*
 * Turns commands from an embedded web browser into banner clicks. The command, with question marks
 * removed, is parsed as an integer id, recorded as a BannerClick event and passed to the redirect
 * listener stored on the browser as "rl". Browsers without "rl", or with neither "rs" nor "rlb",
 * are ignored.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import chrriis.dj.nativeswing.swtimpl.components.WebBrowserAdapter;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.screen.content.BannerRedirectListener;
import ru.torteza.reference.adv.AdvStatisticType;

public class WebBrowserListener extends WebBrowserAdapter {
    public void commandReceived(WebBrowserCommandEvent e) {
        try {
            if ((e.getWebBrowser().getClientProperty("rl") == null)
                    || (
                    (e.getWebBrowser().getClientProperty("rs") == null)
                            && (e.getWebBrowser().getClientProperty("rlb") == null)
            )
            ) {
                return;
            }

            BannerRedirectListener rl = (BannerRedirectListener) e.getWebBrowser().getClientProperty("rl");
            Integer rs = (Integer) e.getWebBrowser().getClientProperty("rs");
            Integer rlb = (Integer) e.getWebBrowser().getClientProperty("rlb");

            // For command "?42" the id is 42. A non-numeric command throws here, before any
            // redirect, and the catch below only prints it.
            AppEnvironment.getInstance().addAdvEvent(Integer.parseInt(e.getCommand().replace("?", "")),
                    AdvStatisticType.BannerClick);

            // When both properties are set, rs takes precedence and toLabel is not called.
            if (rs != null) {
                rl.onRedirect(rs, Integer.parseInt(e.getCommand().replace("?", "")));
            } else if (rlb != null) {
                rl.toLabel(rlb, Integer.parseInt(e.getCommand().replace("?", "")));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
