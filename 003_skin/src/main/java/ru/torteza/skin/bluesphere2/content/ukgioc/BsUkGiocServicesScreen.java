/*
 * Shows a scrollable list of services, each as a row with its name, its amount and an entry
 * button, plus three header lines and a running total. The constructor builds the fixed frame
 * once; init clears and rebuilds the list rows from the "#services" list in the screen data on
 * every call. Next and Prev buttons and each row's entry button report through the ScreenListener
 * given to setListener, so setListener must be called before any button is clicked. Each action
 * also carries a callback that re-enables the clicked button.
 */
package ru.torteza.skin.bluesphere2.content.ukgioc;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.system.util.MoneyToStr;

public class BsUkGiocServicesScreen implements CommonScreen {
    private JPanel main;
    private JPanel panel;
    private JLabel info1;
    private JLabel info2;
    private JLabel info3;
    private MoneyToStr mts = new MoneyToStr();
    private JLabel info4;

    private JPanel content;
    private BsButtonMenuScreen3 buttonScreen;
    private JScrollPane scrollPane;
    private ScreenListener listener;
    /**
     * One listener instance is shared by every row's entry button; it finds the row's data through
     * the "data" client property of the clicked button.
     */
    private LocalActionListener editListener = new LocalActionListener("Edit");

    public BsUkGiocServicesScreen() {
        // One full-width column with three rows: an 80-unit header, a content area that takes the
        // remaining height, and a 90-unit button bar.
        main = new JPanel(new TableLayout(new double[]{-1.},
                new double[]{Scaler.y(80), TableLayout.FILL, Scaler.y(90)}));
        info1 = BsButtonFactory.createSearchLabel();
        info2 = BsButtonFactory.createSearchLabel();
        info3 = BsButtonFactory.createSearchLabel();
        info4 = BsButtonFactory.createSearchLabel();


        panel = new JPanel();
        panel.setOpaque(false);
        // The rows with a FILL width are spacers; text goes in rows 1, 3 and 5, separators in rows
        // 6 and 8, the list in row 7 (which takes the spare height) and the total in row 9.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), TableLayout.FILL, Scaler.x(50)},
                new double[]{
                        Scaler.y(20),
                        Scaler.y(40),
                        Scaler.y(10),
                        Scaler.y(40),
                        Scaler.y(10),
                        Scaler.y(40),
                        Scaler.y(10),
                        TableLayout.FILL,
                        Scaler.y(10),
                        Scaler.y(50)
                }));
        content = new JPanel();
        content.setOpaque(false);

        scrollPane = new JScrollPane(content);
        scrollPane.setOpaque(false);
        // Rows are laid out at a fixed scaled width, so only vertical scrolling is allowed.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getViewport().setOpaque(false);

        scrollPane.setBorder(null);
        scrollPane.setViewportBorder(null);
        panel.add(info1, "1,1,c,c");
        panel.add(info2, "1,3,c,c");
        panel.add(info3, "1,5,c,c");
        panel.add(BsButtonFactory.createSeparator(), "1,6");
        panel.add(scrollPane, "1,7");
        panel.add(BsButtonFactory.createSeparator(), "1,8");
        panel.add(info4, "1,9");
        // The text panel spans the header and content rows and is added before the two background
        // images, so Swing paints it above them.
        main.add(panel, "0,0,0,1");

        ImagePanel pnlHeader = BsButtonFactory.createImagePanel("header", true);
        main.add(pnlHeader, "0,0,f,f");
        ImagePanel pnlContent = BsButtonFactory.createImagePanel("content", true);
        main.add(pnlContent, "0,1,f,f");


        buttonScreen = new BsButtonMenuScreen3();
        main.add(buttonScreen.getPanel(), "0,2");

        // The same menu component supplies both buttons: getNext sends "Next" and getMain sends
        // "Prev".
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // The services value must be a List whose elements are Data; any other value, including
        // null, goes to the else branch and fails init.
        Object nestedDataList = si.getData().get("#services");
        if (nestedDataList instanceof java.util.List) {
            java.util.List<Data> list = (java.util.List<Data>) nestedDataList;
            info1.setText(StoreHelper.getElement("#header1", si.getData()).getValue());
            info2.setText(StoreHelper.getElement("#header2", si.getData()).getValue());
            info3.setText(StoreHelper.getElement("#header3", si.getData()).getValue());

            // The locale has to be set before the button captions below are looked up.
            MessageBundle.setLocale(si.getLocale());
            ScreenHelper.initNext(buttonScreen.getNext(),  sd.getButtons(),MessageBundle.getString("button.next"));
            buttonScreen.getNext().setEnabled(true);
            ScreenHelper.initButton(buttonScreen.getMain(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
            double d = 0;
            int h = 0;
            // The panel stays hidden while old rows are removed and new ones are added, and is
            // shown again only after the total and size are set.
            content.setVisible(false);
            content.removeAll();
            // Six columns: margin, name (780), amount (200), gap, button (180), margin; there are
            // no rows yet, and the loop adds two per service.
            TableLayout layout = new TableLayout(new double[]{Scaler.x(10),
                    Scaler.x(780), Scaler.x(200), Scaler.x(10),
                    Scaler.x(180), Scaler.x(10)},
                    new double[]{});
            content.setLayout(layout);
            for (Iterator<Data> dataIterator = list.iterator(); dataIterator.hasNext(); ) {
                Data next = dataIterator.next();
                Map<String, InputElement> stringInputElementMap = StoreHelper.convert(next.getElements());

                // An empty "sum" counts as zero, for example "" gives 0.0 and "12.50" gives 12.5;
                // a non-numeric value makes parseDouble throw.
                double v = Double.parseDouble(StoreHelper.getElement2("sum", stringInputElementMap).getValue().isEmpty()
                        ? "0" : StoreHelper.getElement2("sum", stringInputElementMap).getValue());
                // Appending at getNumRow adds a row at the end, so getNumRow() - 1 below is the
                // index of the row just added.
                layout.insertRow(layout.getNumRow(), Scaler.y(65));
                JLabel label = BsButtonFactory.createSearchLabel();
                label.setText(StoreHelper.getElement2("name", stringInputElementMap).getValue());
                content.add(label, "1," + (layout.getNumRow() - 1) + ",f,f");
                label = BsButtonFactory.createSearchLabel();
                label.setText(MoneyToStr.format(v));
                content.add(label, "2," + (layout.getNumRow() - 1) + ",r,f");
                ClickButton button = BsButtonFactory.createHelpButton();
                button.setText("ВВЕСТИ");
                // The entry button is enabled only when "manual" is exactly "1"; any other value,
                // including an empty one, leaves it disabled.
                button.setEnabled("1".equals(StoreHelper.getElement2("manual", stringInputElementMap).getValue()));
                // Stores the service's Data on the button so the shared edit listener can send it
                // as "#editable".
                button.putClientProperty("data", next);
                button.addActionListener(editListener);
                content.add(button, "4," + (layout.getNumRow() - 1) + ",f,f");
                // Each service adds 65 for its row and 5 for its spacer row, so with three
                // services h = 3 * (y(65) + y(5)).
                h += Scaler.y(65);
                h += Scaler.y(5);
                layout.insertRow(layout.getNumRow(), Scaler.y(5));
                d += v;
            }
            // d is the sum of all parsed amounts, for example 12.5 + 0 + 30 = 42.5.
            info4.setText("Всего за услуги: " + MoneyToStr.format(d));
            // The height is set by hand from h so the scroll pane knows how tall the rebuilt list
            // is; the width follows the scroll pane's preferred width.
            content.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, h));

            content.setVisible(true);
        } else {
            throw new InitException(nestedDataList + " не является NestedData");
        }
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return null;
    }

    @Override
    public void onEvent(Event event) {

    }

    @Override
    public ActionNotifier getActionNotifier() {
        return null;
    }

    /**
     * type is the action name sent to the ScreenListener: "Edit", "Next" or "Prev".
     */
    private class LocalActionListener implements ActionListener {
        String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() instanceof JButton) {
                JButton button = (JButton) e.getSource();
                // An Edit action sends the clicked row's Data under "#editable"; Next and Prev
                // send an empty map.
                if ("Edit".equals(type)) {
                    listener.onAction(type, Collections.singletonMap("#editable", button.getClientProperty("data")),
                            new LocalCancelRunnable(button));
                } else {
                    listener.onAction(type, new HashMap<String, Object>(), new LocalCancelRunnable(button));
                }

            }
        }
    }

    /**
     * Passed along with each action; running it re-enables the button that triggered the action.
     */
    private class LocalCancelRunnable implements Runnable {
        JButton button;

        public LocalCancelRunnable(JButton button) {
            this.button = button;
        }

        @Override
        public void run() {
            button.setEnabled(true);
        }
    }

}
