/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.reference.service.Service;

/** Banner panels: there are no banners here (see AdvExtractor), so none is made. */
public class AdvHelper {
    public static JPanel getImageBanner(JPanel a0, Service a1, String a2, int a3, int a4, RedirectListener a5, Object a6, List<Integer> a7, boolean a8) { return null; }
    public static JPanel getImageBanner(Object a0, Object a1, String a2, int a3, int a4, Object a5, Object a6, List<Integer> a7, boolean a8) { return null; }
    public static void getImageBanner(JPanel a0, Object a1, String a2, int a3, int a4, Object a5, Object a6, List<Integer> a7, boolean a8) {  }
    public static JComponent getPopupBanner(Object a0, int a1, int a2) { return null; }
}
