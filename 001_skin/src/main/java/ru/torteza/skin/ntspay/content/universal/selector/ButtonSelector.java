/*
 * Lays out up to four selectable items as image-or-text buttons under an invitation title, with
 * the service logo at the top right of a background panel. The constructor creates the panel and a
 * fixed set of four buttons and hides navi2; the navigation buttons are not used after that. Each
 * init stores the items, sets the logo and title, and calls paintLayer to refill and place the
 * buttons. A shared SelectListener turns a click into a SelectorListener call carrying that
 * button's ComboBoxItem.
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

public class ButtonSelector implements Selector {

    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private LabeledClickButton[] buttons;
    private ScreenInit si;
    private ComboBoxItem[] items;
    private JLabel invitationLabel;
    private JLabel logo;

    public ButtonSelector(SelectorListener listener, ClickButton navi1, ClickButton navi2) {
        this.listener = listener;
        navi2.setVisible(false);
        panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/main_content.png"), true);
        panel.setOpaque(false);
        // Rows are a top gap, the title, a shadow strip, the content (-1 means fill the remaining
        // height) and a bottom gap.
        panel.setLayout(new TableLayout(new double[]{-1},
                new double[]{Scaler.y(20), Scaler.y(74), Scaler.y(35), -1, Scaler.y(30)}));

        invitationLabel = BsButtonFactory.createInvitationLabel();
        panel.add(invitationLabel, "0,1");

        content = new JPanel();
        content.setOpaque(false);
        panel.add(content, "0,3,f,f");

        // Spans rows 2 and 3, centred and top-aligned, so the shadow runs into the upper edge of
        // the button area.
        panel.add(new ImagePanel(BsImageStore.getInstance().getImage("/elements/title_shadow.png"), true), "0,2,0,3,c,t");


        actionListener = new SelectListener();
        // Created once and reused by every init; paintLayer only changes their content, visibility
        // and cell.
        buttons = new LabeledClickButton[4];
        for (int i = 0; i < 4; i++) {
            buttons[i] = createButton();
        }

        logo = new JLabel();
        logo.setBorder(BorderFactory.createEmptyBorder(Scaler.y(15), 0, 0, Scaler.x(30)));
        // The span over rows 0 to 3 with right/top alignment keeps the logo in the upper-right
        // corner.
        panel.add(logo, "0,0,0,3,r,t");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        this.si = si;
        this.items = items;
        logo.setIcon(BsImageStore.getInstance().getIcon("icon/logo/" + si.getService().getImage()));
        DetailRender.setTitle(invitationLabel, sd, si);
        paintLayer();
    }

    private void paintLayer() {
        // The panel is hidden during the rebuild and shown again at the end. Every button is
        // hidden first, so unused slots stay invisible.
        panel.setVisible(false);
        for (int i = 0; i < 4; i++) {
            buttons[i].setVisible(false);
        }
        // count becomes min(4, items.length); any fifth and later items are not displayed.
        int count = 0;
        for (int i = 0; i < 4 && i < items.length; i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
            count++;
        }

        // four buttons go into a 2x2 grid, fewer into a single centered row
        content.removeAll();
        if (count == 4) {
            // The 2x2 grid puts button i at column (i%2)*2+1 and row (i/2)*2+1, which gives cells
            // 1,1, 3,1, 1,3 and 3,3. The preferred-size cells (-2) are split by a scaled 60 column
            // gap and a 35 row gap.
            content.setLayout(new TableLayout(new double[]{-1, -2, Scaler.x(60), -2, -1},
                    new double[]{-1, -2, Scaler.y(35), -2, -1}));
        } else {
            // The row alternates fill and preferred columns. Three buttons use columns 1, 3 and 5;
            // two use 1 and 5 with 3 empty; a single button goes to the centre column 3. An empty
            // item array adds nothing.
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
     * The preferred size is taken from the unpressed background icon when it loads, so the button
     * takes that image's size.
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
     * Shows the service icon only when the item names an image and the store returns it; otherwise
     * it shows the title as centred HTML. The item is stored under "item" for the click handler.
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
     * Shared by all four buttons; the clicked item is read from the "item" client property of the
     * event source.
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
