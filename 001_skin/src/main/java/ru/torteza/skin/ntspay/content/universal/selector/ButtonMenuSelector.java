/*
 * Shows up to four selectable items as image-or-text buttons on a background panel, under an
 * invitation title, with the service logo in the top-right corner. The constructor builds the
 * panel and a fixed pool of four buttons once. init stores the items, sets the logo and title, and
 * calls paintLayer to refill and place those buttons. All buttons share one SelectListener, which
 * reads back the ComboBoxItem stored on the clicked button and hands it to the SelectorListener.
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

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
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

public class ButtonMenuSelector implements Selector {

    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private ClickButton navi1;
    private ClickButton navi2;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;
    private ScreenInit si;
    private ComboBoxItem[] items;
    private JLabel invitationLabel;
    private JLabel logo;

    /**
     * navi2 starts hidden; init makes both navigation buttons visible only when there are more
     * than 12 items.
     */
    public ButtonMenuSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2) {
        this.navi1 = navi1;
        this.navi2 = navi2;
        this.listener = listener;
        navi2.setVisible(false);
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        panel.setOpaque(false);
        // Rows from the top are a gap, the title, a shadow strip, the content, which fills the
        // rest (-1 is TableLayout's fill size), and a bottom gap.
        panel.setLayout(new TableLayout(new double[]{-1},
                new double[]{Scaler.y(20), Scaler.y(74), Scaler.y(35), -1, Scaler.y(30)}));

        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "0,1");

        content = new JPanel();
        content.setOpaque(false);
        panel.add(content, "0,3,f,f");

        // The shadow spans rows 2 and 3, centred and aligned to the top, so it reaches into the
        // top of the button area.
        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");


        actionListener = new SelectListener();
        // The four buttons are made once and reused on every init; only their content, visibility
        // and placement change.
        buttons = new LabeledClickButton[4];
        for (int i = 0; i < 4; i++) {
            buttons[i] = createButton();
        }

        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
        // Spanning rows 0 to 3 with right/top alignment pins the logo to the upper-right corner,
        // above the title row.
        panel.add(logo, "0,0,0,3,r,t");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        if (items.length > 12) {
            navi1.setVisible(true);
            navi2.setVisible(true);
        }
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
        DetailRender.setTitle(invitationLabel, sd, si);
        paintLayer();
    }

    private void paintLayer() {
        // The panel is hidden while it is rebuilt and shown at the end. All buttons are hidden
        // first, so slots without an item stay invisible.
        panel.setVisible(false);
        for (int i = 0; i < 4; i++) {
            buttons[i].setVisible(false);
        }
        // count ends as the smaller of 4 and items.length; items after the fourth are not shown.
        int count = 0;
        for (int i = 0; i < 4 && i < items.length; i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
            count++;
        }

        // four buttons go into a 2x2 grid, fewer into a single centered row
        content.removeAll();
        if (count == 4) {
            // Grid with fill margins and preferred-size cells (-2). Button i goes to column
            // (i%2)*2+1 and row (i/2)*2+1: 0→1,1, 1→3,1, 2→1,3, 3→3,3. The cells are separated by
            // a scaled 60 column gap and a 35 row gap.
            content.setLayout(new TableLayout(new double[]{-1, -2, Scaler.x(60), -2, -1},
                    new double[]{-1, -2, Scaler.y(35), -2, -1}));
        } else {
            // Seven columns alternate fill and preferred size. Three buttons take columns 1, 3 and
            // 5; two take 1 and 5, leaving 3 empty; one button sits in column 3. With no items,
            // nothing is added.
            content.setLayout(new TableLayout(new double[]{-1, -2,  -1, -2,  -1, -2,  -1},
                    new double[]{-1, -2,-1}));
        }
        for (int i = 0; i < 4 && i < items.length; i++) {
            if (count == 4) {
                content.add(buttons[i], (i % 2) * 2 + 1 + "," + ((i / 2) * 2 + 1));
            } else {
                if(count == 3) {
                    content.add(buttons[i],(i%3)*2+1+",1");
                } else if(count == 2) {
                    content.add(buttons[i],(i%2)*4+1+",1");
                } else {
                    content.add(buttons[i], "3,1");
                }
            }
        }

        panel.setVisible(true);
    }

    @Override
    public JPanel getPanel() {
        return panel;
    }

    /**
     * The unpressed background icon sets the preferred size so the button matches its image;
     * without that icon the size is left to the component.
     */
    private LabeledClickButton createButton() {
        LabeledClickButton b = new LabeledClickButton();
        b.setIcon(BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
        if(b.getIcon() != null) {
            b.setPreferredSize(new Dimension(b.getIcon().getIconWidth(), b.getIcon().getIconHeight()));
        }
        b.setPressedIcon(BsImageStore.getInstance().getIcon("buttons/selector/text_press.png"));
        b.setFont(FontFactory.getInstance().createBoldFont("content.selector.button"));
        b.setForeground(BsConstants.textColorBlue);
        b.getJLabel().setForeground(BsConstants.textColorBlue);
        b.addActionListener(actionListener);
        return b;
    }

    /**
     * Uses the item's service icon when an image name is set and the store finds it; otherwise it
     * shows the title as centred HTML text. The item is kept as the "item" client property for
     * SelectListener.
     */
    private void initButton(LabeledClickButton b, ComboBoxItem cbi) {
        if (cbi.getItem().getImage() != null && BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()) != null) {
            b.getJLabel().setText("");
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()));
        } else {
            b.getJLabel().setIcon(null);
            b.getJLabel().setText("<html><p align='center'>" + cbi.getTitle());
        }
        b.setEnabled(cbi.getItem().isEnable());
        b.putClientProperty("item", cbi);
    }


    /**
     * One instance serves all four buttons, so the clicked item comes from the source button's
     * "item" property set in initButton.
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
