/*
 * Shows paged HTML text from a content loader, with Exit, Prev and Next buttons, and keeps the
 * current page and locale as state. localize reloads the loader when the locale really changes
 * (resetting to the first page), updates the buttons and shows the current page. The Prev/Next
 * listener only moves the page index and then calls localize with the unchanged locale to redraw.
 * init clears the stored locale so the next localize counts as a change.
 */
package ru.torteza.skin.alltime24.content.screen.offer;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.JTextPane;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.utils.HtmlContentLoader;

/**
 * Класс реализации таба HTML-контента.
 */
public class HtmlContentTab implements OfferScreenTab {

    private final JPanel main;
    private final HtmlContentLoader contentLoader;
    private final NaviButtonScreen naviPanel;

    private final JTextPane textPane;

    /**
     * Zero-based index into the loader's pages; it is reset to 0 whenever a new locale is applied.
     */
    private int currentPage;
    /**
     * null means no locale has been applied yet.
     */
    private Locale currentLocale;

    public HtmlContentTab(HtmlContentLoader contentLoader, ActionListener exitActionListener) {
        this.contentLoader = contentLoader;
        this.currentLocale = null;

        main = new JPanel();
        main.setOpaque(false);
        main.setLayout(new TableLayout(new double[]{Scaler.x(40), Scaler.x(13), Scaler.x(45), -1, Scaler.x(167), Scaler.x(35)},
                new double[]{-1, Scaler.y(97)}));

        LocalPrevNextListener prevNextListener = new LocalPrevNextListener();
        //-- Панель навигационных кнопок --
        naviPanel = new NaviButtonScreen();
        naviPanel.getExit().addActionListener(exitActionListener);
        naviPanel.getSearch().setVisible(false);
        naviPanel.getPrev().addActionListener(prevNextListener);
        naviPanel.getNext().addActionListener(prevNextListener);
        main.add(naviPanel.getPanel(), "0,1,5,1,f,f");

        //-- Текст --
        textPane = new JTextPane();
        textPane.setOpaque(false);
        textPane.setFont(FontFactory.getInstance().createFont(30f));
        textPane.setContentType("text/html");
        textPane.setEditable(false);
        textPane.setFocusable(false);
        main.add(textPane, "3,0,4,0,f,f");
    }

    @Override
    public void init(Locale locale) {
        // Clearing both makes localize treat any non-null locale as new. init(null) therefore does
        // not reset the page, because both sides compare as null.
        currentLocale = null;
        contentLoader.setLocale(null);
        localize(locale);
    }

    @Override
    public void localize(Locale locale) {
        Messages.setLocale(locale);

        // Null-safe inequality: it is true when exactly one side is null or when two non-null
        // locales differ.
        if (currentLocale != null ? !currentLocale.equals(locale) : locale != null) {
            contentLoader.setLocale(locale);
            currentLocale = locale;
            currentPage = 0;
        }

        // The paging buttons appear only when there is more than one page. Example: with 3 pages
        // on page 2, Prev is enabled and Next is disabled.
        naviPanel.getPrev().setVisible(contentLoader.getCountPages() > 1);
        naviPanel.getPrev().setEnabled(currentPage > 0);
        naviPanel.getNext().setVisible(contentLoader.getCountPages() > 1);
        naviPanel.getNext().setEnabled(currentPage < (contentLoader.getCountPages() - 1));

        naviPanel.getExit().setText(Messages.getString("menu.exit"));
        naviPanel.getPrev().setText(Messages.getString("menu.prev"));
        naviPanel.getNext().setText(Messages.getString("menu.next"));

        textPane.setVisible(false);
        // The pane is hidden while its text is replaced, then shown again.
        textPane.setText(contentLoader.loadText(currentPage));
        textPane.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    class LocalPrevNextListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // These bounds keep currentPage between 0 and the page count minus 1, so a press on a
            // boundary button leaves the page unchanged.
            if ((e.getSource() == naviPanel.getPrev()) && (currentPage > 0)) {
                currentPage--;
            }

            if ((e.getSource() == naviPanel.getNext()) && ((currentPage + 1) < contentLoader.getCountPages())) {
                currentPage++;
            }

            // The locale has not changed, so localize keeps the new page and only redraws the text
            // and buttons.
            localize(currentLocale);
        }
    }
}
