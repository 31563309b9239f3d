/*
 * Builds a currency selection panel with up to ten amount buttons and an optional redirect button.
 * The constructor reads the "nds" rate once and builds the outer layout, three row panels, the
 * button pool and the redirect button. init stores the items, sets the title and logo, and
 * configures the redirect button and the label color from the screen's "edit" button description.
 * It then calls paintLayer, which fills the buttons and places them in one or two rows. Each
 * filled button shows the amount and, below it, a minimum sum calculated from the amount, currency
 * rate, nds and commission. A click passes the button's stored item to the SelectorListener.
 * initRedirectButton must run before paintLayer, because initButton applies the color it sets.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.MathCommissionCalculator;
import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class CurrencySelector implements Selector {

    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private ClickButton navi1;
    private ClickButton navi2;
    private SelectorListener listener;
    private IconifiedClickButton[] buttons;
    private ScreenInit si;
    private ComboBoxItem[] items;
    private JLabel invitationLabel;
    private ClickButton redirectButton;

    private JPanel line1;
    private JPanel line2;
    private JPanel line3;
    /**
     * Text color for the amount labels: chosen in initRedirectButton and falling back to gray.
     */
    private Color currentColor;
    private JLabel logo;
    /**
     * Read once in the constructor. Both a missing property and an unparsable value give 0.20; for
     * example, "abc" throws and falls back to 0.20.
     */
    private double nds;

    public CurrencySelector(SelectorListener listener, ClickButton navi1, ClickButton navi2, SimpleActionListener edit) {

        try {
            nds = Double.parseDouble(AppDefaults.getInstance().getProperty("nds", "0.20"));
        } catch (Exception e) {
            nds = 0.20;
        }

        this.listener = listener;
        this.navi1 = navi1;
        this.navi2 = navi2;
        navi2.setVisible(false);
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        panel.setOpaque(false);
        // One column and five scaled rows, with the invitation label in row 1 and the filling
        // content area in row 3.
        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(20), Scaler.y(74), Scaler.y(35), TableLayout.FILL, Scaler.y(30)}));

        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "0,1");

        content = new JPanel();
        content.setOpaque(false);
        // Content rows: a 30 margin, line1 in row 1, a 20 gap, line2 in row 3, a 15 gap, the
        // redirect button in row 5 and a 5 margin.
        content.setLayout(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{Scaler.y(30), Scaler.y(140), Scaler.y(20), Scaler.y(140), Scaler.y(15), Scaler.y(165), Scaler.y(5)}));
        panel.add(content, "0,3,f,f");

        line1 = new JPanel();
        line1.setOpaque(false);
        content.add(line1, "0,1,f,f");
        line2 = new JPanel();
        line2.setOpaque(false);
        content.add(line2, "0,3,f,f");
        line3 = new JPanel();
        line3.setOpaque(false);
        // line3 spans rows 1 to 3 and is vertically centered, so a single row of buttons sits
        // midway between the two-row positions.
        content.add(line3, "0,1,0,3,f,c");


        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");


        actionListener = new SelectListener();
        // Ten buttons are built once and reused; only as many as there are items, up to ten,
        // become visible.
        buttons = new IconifiedClickButton[10];
        for (int i = 0; i < 10; i++) {
            buttons[i] = createButton();
        }

        redirectButton = BsButtonFactory.createRedirectButton();
        // The edit listener is attached once here; initRedirectButton decides on each init whether
        // the button is shown.
        redirectButton.addActionListener(edit);
        content.add(redirectButton, "0,5,c,c");

        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
        panel.add(logo, "0,0,0,3,r,t");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        // Navigation appears only above twelve items, while paintLayer displays at most the first
        // ten.
        if (items.length > 12) {
            navi1.setVisible(true);
            navi2.setVisible(true);
        }
        DetailRender.setTitle(invitationLabel, sd, si);
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
        // This must come before paintLayer, because initButton colors labels with the currentColor
        // chosen here.
        initRedirectButton(sd);
        paintLayer();
    }

    private void paintLayer() {
        panel.setVisible(false);
        for (int i = 0; i < 10; i++) {
            buttons[i].setVisible(false);
        }
        int count = 0;
        for (int i = 0; i < 10 && i < items.length; i++) {
            initButton(buttons[i], items[i], si);
            buttons[i].setVisible(true);
            count++;
        }
        // All three rows are emptied because each call re-adds the buttons under new layouts.
        line1.removeAll();
        line2.removeAll();
        line3.removeAll();

        // Each row layout starts with a single FILL column at index 0. Button columns are appended
        // after it, and a final FILL closes the row, so three items give FILL, 120, 120, 120, FILL
        // and sit centered.
        TableLayout tl1 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
        TableLayout tl2 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});
        TableLayout tl3 = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL});

        line1.setLayout(tl1);
        line2.setLayout(tl2);
        line3.setLayout(tl3);
        // Nine or fewer items go into line3. Exactly ten split five and five across line1 and
        // line2, which then take buttons 0 to 4 and 5 to 9.
        if(items.length<10) {
            // fewer than ten items fit into a single centered row
            for (int i = 0; i < 9 && i < items.length; i++) {
                // Inserting at getNumColumn appends a column; button i goes to column i+1 because
                // column 0 is the leading FILL.
                tl3.insertColumn(tl3.getNumColumn(), Scaler.x(120));
                line3.add(buttons[i], (i + 1) + ",0");

            }
        } else {
            for (int i = 0; i < 5 && i < items.length; i++) {
                tl1.insertColumn(tl1.getNumColumn(), Scaler.x(120));
                line1.add(buttons[i], (i + 1) + ",0");
            }
            for (int i = 5; i < 10 && i < items.length; i++) {
                tl2.insertColumn(tl2.getNumColumn(), Scaler.x(120));
                // Subtracting 5 restarts the column count for the second row, so item 7 lands in
                // column 3.
                line2.add(buttons[i], (i-5 + 1) + ",0");
            }
        }
        // The trailing FILL is appended after the button columns in every row, including the
        // unused ones.
        tl1.insertColumn(tl1.getNumColumn(), TableLayout.FILL);
        tl2.insertColumn(tl2.getNumColumn(), TableLayout.FILL);
        tl3.insertColumn(tl3.getNumColumn(), TableLayout.FILL);
        panel.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * One column with a filling row over a preferred-height row; the two constraint strings select
     * these cells for the button's labels.
     */
    private IconifiedClickButton createButton() {
        TableLayout tl = new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL, TableLayout.PREFERRED});
        IconifiedClickButton b = new IconifiedClickButton(0, "0,0,c,c", "0,1,c,c", tl);
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/currency.png"));
        if (b.getIcon() != null)
            b.setPreferredSize(new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight()));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/currency_press.png"));

        b.getIconLabel().setFont(FontFactory.getInstance().createTahomaFont(32f));

        // The empty border set below gives each button 5-pixel scaled padding on all sides.
        b.setBorderPainted(true);

        b.getTitleLabel().setForeground(BsConstants.textColorGray);
        b.getTitleLabel().setFont(FontFactory.getInstance().createTahomaFont(20f));
        b.getTitleLabel().setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        b.setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5)));
        b.addActionListener(actionListener);
        return b;
    }

    /**
     * Both labels are cleared first, so a reused button shows no text when the item has no sum or
     * the screen has no currency rate.
     */
    private void initButton(IconifiedClickButton b, ComboBoxItem cbi, ScreenInit si) {
        b.getIconLabel().setText("");
        b.getTitleLabel().setText("");
        if (cbi.getItem().getData().getSum() != null && si.getCurrencyRate() != null) {
            Sum sp = new Sum(cbi.getItem().getData().getSum().getSum());
            // The lower label shows this minimum sum, computed from the item amount, the currency
            // rate, the nds value read in the constructor, and the screen's commission.
            Sum ss = MathCommissionCalculator.calculateMin(sp, si.getCurrencyRate(), nds, si.getCommission());
            // Any space in the formatted amount is replaced with a smaller-font space, narrowing
            // the gap inside the bold, centered figure.
            b.getIconLabel().setText("<html><b><center>" + SumFormatter.formatEur(sp, true).replace(" ", "<font size=-1> </font>"));
            b.getTitleLabel().setText(SumFormatter.format(ss));
        }
        // The color is applied even when the texts are empty, so it always reflects the current
        // screen.
        b.getIconLabel().setForeground(currentColor);
        b.setEnabled(cbi.getItem().isEnable());
        b.putClientProperty("item", cbi);
    }

    private void initRedirectButton(ScreenDescription sd) {
        // Reset on every init so a color from a previous screen never carries over.
        currentColor = null;
        ButtonInit bi = (ButtonInit) sd.getButtons().get("edit");
        if (bi != null && bi.getName() != null) {
            // name format: "<icon file>;<text color>"
            String[] split = bi.getName().split(";");
            ImageIcon icon = BsImageStore.getInstance().getIcon("buttons/redirect/" + split[0]);
            // With no matching icon the button is hidden, but a color given in the name is still
            // used for the labels.
            if (icon == null) {
                redirectButton.setVisible(false);
                try {
                    // Integer.decode accepts decimal, "0x" or "#" hex, so "#FF8800" gives an
                    // orange label color.
                    currentColor = new Color(Integer.decode(split[1]));
                } catch (Exception e) {
                }
            } else {
                redirectButton.setVisible(true);
                redirectButton.setEnabled(true);
                redirectButton.setIcon(icon);
                // The pressed image path comes from the normal one, so "a.png" becomes
                // "a_press.png".
                redirectButton.setPressedIcon(BsImageStore.getInstance().getIcon(("buttons/redirect/" + split[0]).replace(".png", "_press.png")));
                try {
                    currentColor = new Color(Integer.decode(split[1]));
                } catch (Exception e) {
                }

            }
        } else {
            // Without an "edit" entry or name, the button is hidden and the labels use gray.
            redirectButton.setVisible(false);
        }
        if (currentColor == null)
            currentColor = BsConstants.textColorGray;
    }


    /**
     * One instance serves all ten buttons and tells them apart by the event source.
     */
    private class SelectListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }
    }
}
