/*
 * Builds a coffee selection panel over a background image with up to twelve buttons, each showing
 * an item's name and, when the item has a sum, its price. The constructor builds the outer layout
 * and a fixed pool of twelve buttons once. init stores the items, sets the service logo and title,
 * and calls paintLayer, which refills the buttons and places them in a centered grid. Each button
 * keeps its ComboBoxItem as the "item" client property, and the shared listener reads it back on
 * click to pass to the SelectorListener.
 */
package ru.torteza.skin.ntspay.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.utils.CoffeeUtil;
import ru.torteza.skin.ntspay.utils.SumFormatter;

public class CoffeeSelector implements Selector {

    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    /**
     * Navigation buttons come from the caller; the constructor hides navi2, and only init makes
     * them visible, when there are more than twelve items.
     */
    private ClickButton navi1;
    private ClickButton navi2;
    private SelectorListener listener;
    /**
     * This pool is created once and reused on every init, so each button's text, state and item
     * must be overwritten in initButton.
     */
    private IconifiedClickButton[] buttons;
    private ScreenInit si;
    /**
     * Holds the array from the last init; paintLayer reads it to fill and place the buttons.
     */
    private ComboBoxItem[] items;
    private JLabel invitationLabel;

    private JLabel logo;

    public CoffeeSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2) {
        this.listener = listener;
        this.navi1 = navi1;
        this.navi2 = navi2;
        navi2.setVisible(false);
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content_coffee.png"), true);
        panel.setOpaque(false);
        // One column and five scaled rows: a top margin where the logo starts, the invitation
        // label in row 1, a shadow row, the filling content area in row 3 and a bottom margin.
        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(36), Scaler.y(60), Scaler.y(35), TableLayout.FILL, Scaler.y(30)}));

        invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
        panel.add(invitationLabel, "0,1,c,c");

        content = new JPanel();
        content.setOpaque(false);
        panel.add(content, "0,3,f,f");

        // The shadow spans rows 2 to 3 and is top-aligned, so it overlays the upper edge of the
        // content area.
        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");


        // The listener must exist before createButton runs, because every button registers this
        // same instance.
        actionListener = new SelectListener();
        // Twelve buttons are built regardless of item count; paintLayer shows only as many as
        // there are items.
        buttons = new IconifiedClickButton[12];
        for (int i = 0; i < 12; i++) {
            buttons[i] = createButton();
        }

        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
        // The logo spans rows 0 to 3 aligned top-right; its empty border keeps it off the top and
        // right edges.
        panel.add(logo, "0,0,0,3,r,t");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        // Navigation is only ever switched on here; paintLayer still shows no more than the first
        // twelve items.
        if (items.length > 12) {
            navi1.setVisible(true);
            navi2.setVisible(true);
        }

        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
        DetailRender.setTitle(invitationLabel, sd, si);
        paintLayer();
    }

    private void paintLayer() {
        // The panel stays hidden while buttons are reset and re-added, and is shown again at the
        // end of the method.
        panel.setVisible(false);
        for (int i = 0; i < 12; i++) {
            buttons[i].setVisible(false);
        }
        int count = 0;
        for (int i = 0; i < 12 && i < items.length; i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
            count++;
        }
        // Old placements are dropped because every call adds the buttons into freshly computed
        // cells of a new layout.
        content.removeAll();

        // Outer FILL columns and rows center the grid: button columns 1, 3, 5 and 7 are separated
        // by scaled 11-pixel gaps, and button rows 1, 3 and 5 by 15-pixel gaps.
        content.setLayout(new TableLayout(
                new double[]{TableLayout.FILL, TableLayout.PREFERRED, Scaler.x(11), TableLayout.PREFERRED, Scaler.x(11), TableLayout.PREFERRED, Scaler.x(11), TableLayout.PREFERRED, TableLayout.FILL},
                new double[]{TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(15), TableLayout.PREFERRED, Scaler.y(15), TableLayout.PREFERRED, TableLayout.FILL, Scaler.y(9)}));

        for (int i = 0; i < 12 && i < items.length; i++) {
            // up to four items sit in the middle row 3; five to eight fill rows 1 and 5; otherwise
            // item i goes to column i%4*2+1, row i/4*2+1, so item 6 lands at column 5, row 3
            if(items.length<=4) {
                content.add(buttons[i], "" + (i%4 * 2 + 1) + "," + (i / 4*2+3) + ",c,c");
            } else {
                // With five to eight items, item 5 goes to column 5%4*2+1 = 3 and row 1*4+1 = 5,
                // leaving the middle row empty.
                if(items.length<=8)
                    content.add(buttons[i], "" + (i%4 * 2 + 1) + "," + (i / 4 * 4 + 1) + ",c,c");
                else
                    content.add(buttons[i], "" + (i%4 * 2 + 1) + "," + (i / 4*2+1) + ",c,c");
            }
        }
        panel.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * Three columns with 15-pixel side margins and two rows; the two constraint strings passed to
     * IconifiedClickButton pick cells in this layout.
     */
    private IconifiedClickButton createButton() {
        TableLayout tl = new TableLayout(new double[]{Scaler.x(15), TableLayout.FILL, Scaler.x(15)}, new double[]{TableLayout.FILL, TableLayout.PREFERRED});
        IconifiedClickButton b = new IconifiedClickButton(0, "1,1,c,c", "1,0,c,b", tl);
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/coffee.png"));
        // The preferred size follows the image, so grid cells match the artwork; when the icon is
        // missing the default size stays.
        if (b.getIcon() != null)
            b.setPreferredSize(new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight()));
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/coffee_press.png"));

        b.setFont(FontFactory.getInstance().createBoldFont("content.selector.button"));
        b.setForeground(BsConstants.textColorOrange);

        b.getIconLabel().setForeground(BsConstants.textColorOrange);
        b.getIconLabel().setFont(FontFactory.getInstance().createGothamFont(32f));
        b.getIconLabel().setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(3), Scaler.y(15), Scaler.x(3)));

        b.getTitleLabel().setFont(FontFactory.getInstance().createGothamFont(34f));
        b.getTitleLabel().setBorder(BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(3), Scaler.y(5), Scaler.x(3)));
        b.getTitleLabel().setForeground(BsConstants.textColorBrown);
        b.getTitleLabel().setVerticalAlignment(SwingConstants.BOTTOM);
        b.addActionListener(actionListener);
        return b;
    }

    private void initButton(IconifiedClickButton b, ComboBoxItem cbi) {
        // The HTML prefix makes the title bold and centered; the name is shaped by
        // CoffeeUtil.prepareCoffeeName with the argument 10.
        b.getTitleLabel().setText("<html><b><center>" + CoffeeUtil.prepareCoffeeName(cbi.getTitle(), 10));
        // The price is cleared first so a reused button does not keep the previous item's price
        // when the new item has no data or sum.
        b.getIconLabel().setText("");
        if (cbi.getItem().getData() != null && cbi.getItem().getData().getSum() != null) {
            b.getIconLabel().setText(SumFormatter.format(new Sum(cbi.getItem().getData().getSum().getSum())));
        }
        b.setEnabled(cbi.getItem().isEnable());
        // This stored item is what SelectListener hands to the SelectorListener on click.
        b.putClientProperty("item", cbi);
    }

    /**
     * One instance serves all twelve buttons and tells them apart by the event source.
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
