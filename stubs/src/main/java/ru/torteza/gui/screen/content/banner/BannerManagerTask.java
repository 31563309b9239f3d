/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.screen.content.banner;

import javax.swing.JPanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.reference.service.Service;

/** A banner to show again after its show time: where, for which service, at what size. */
public class BannerManagerTask {
    private long startTime;
    private int showTime;
    private JPanel panel;
    private Service service;
    private String place;
    private int width;
    private int height;
    private RedirectListener listener;
    private Object callback;

    protected BannerManagerTask() { }

    /** Start time (ms), show time (ms), panel, service, place, width, height, listener, callback. */
    public BannerManagerTask(long startTime, int showTime, JPanel panel, Service service, String place, int width, int height, RedirectListener listener, Object callback) {
        this.startTime = startTime;
        this.showTime = showTime;
        this.panel = panel;
        this.service = service;
        this.place = place;
        this.width = width;
        this.height = height;
        this.listener = listener;
        this.callback = callback;
    }

    public SimpleCancelListener getCallback() { return callback instanceof SimpleCancelListener ? (SimpleCancelListener) callback : null; }
    public int getHeight() { return height; }
    public RedirectListener getListener() { return listener; }
    public JPanel getPanel() { return panel; }
    public String getPlace() { return place; }
    public Service getService() { return service; }
    public long getShowTime() { return showTime; }
    public long getStartTime() { return startTime; }
    public int getWidth() { return width; }
}
