/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.adv.AdvDescription;
import ru.torteza.gui.adv.AdvExtractor;
import ru.torteza.gui.adv.ContentType;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.reference.adv.Banner;
import ru.torteza.reference.service.Service;

/**
 * Banner panels: the place's image banner from AdvExtractor (the file under the app home, scaled to
 * the size given) is put into the given panel; its id goes to the shown list, and a tap leads to
 * the banner's service (onRedirect) or label (toLabel). No banner, a missing file or Flash: nothing.
 */
public class AdvHelper {
    public static JPanel getImageBanner(JPanel target, Service service, String place, int width, int height, RedirectListener listener, Object callback, List<Integer> shown, boolean reset) { return show(target, service, place, width, height, listener, shown); }
    public static JPanel getImageBanner(Object target, Object service, String place, int width, int height, Object listener, Object callback, List<Integer> shown, boolean reset) { return show(target, service, place, width, height, listener, shown); }
    public static void getImageBanner(JPanel target, Object service, String place, int width, int height, Object listener, Object callback, List<Integer> shown, boolean reset) { show(target, service, place, width, height, listener, shown); }
    public static JComponent getPopupBanner(Object url, int width, int height) { return null; }

    private static JPanel show(Object target, Object service, String place, int w, int h, final Object listener, List<Integer> shown) {
        AdvDescription adv = AdvExtractor.getInstance().extract(null, place, service instanceof Service ? ((Service) service).getId() : null);
        if (adv == null || adv.getContentType() != ContentType.Image || adv.getPath() == null) return null;
        // the description's path is already the file under the app home
        File f = new File(adv.getPath());
        if (!f.isFile()) return null;
        Image img = new ImageIcon(f.getPath()).getImage();
        if (w > 0 && h > 0) img = img.getScaledInstance(w, h, Image.SCALE_DEFAULT);
        final Banner banner = adv.getBanner();
        JLabel label = new JLabel(new ImageIcon(img));
        label.setName("banner:" + banner.getId());
        label.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!(listener instanceof RedirectListener)) return;
                if (banner.getIdReferService() != null) ((RedirectListener) listener).onRedirect(banner.getIdReferService());
                else if (banner.getLabel() != null) ((RedirectListener) listener).toLabel(banner.getLabel());
            }
        });
        JPanel panel = target instanceof JPanel ? (JPanel) target : new JPanel();
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add(label, BorderLayout.CENTER);
        panel.revalidate();
        if (shown != null) shown.add(banner.getId());
        return panel;
    }
}
