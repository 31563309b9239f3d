/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

import javax.swing.JPanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.reference.service.Service;

public class BannerManagerTask {
    protected BannerManagerTask() { }
    public BannerManagerTask(long a0, int a1, JPanel a2, Service a3, String a4, int a5, int a6, RedirectListener a7, Object a8) { }
    public SimpleCancelListener getCallback() { return null; }
    public int getHeight() { return 0; }
    public RedirectListener getListener() { return null; }
    public JPanel getPanel() { return null; }
    public String getPlace() { return null; }
    public Service getService() { return null; }
    public long getShowTime() { return 0; }
    public long getStartTime() { return 0; }
    public int getWidth() { return 0; }
}
