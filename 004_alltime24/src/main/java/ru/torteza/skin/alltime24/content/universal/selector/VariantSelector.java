/*
 * Shows up to six items in three rows of two. Each item button can be followed by a panel with the
 * item's help text. init rebuilds the grid every time: it removes all children and creates new
 * buttons and help panels for the first six items only, with no paging. Each new button gets the
 * shared SelectListener and keeps its ComboBoxItem in the "item" client property, which the
 * listener passes to listener.onSelect. The navigation bar is created in the constructor and
 * configured in init.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.ButtonInit;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;

public class VariantSelector implements Selector{


    private JPanel panel;
    private JPanel content;
    private ActionListener actionListener;
    private SelectorListener listener;
    private RtNaviButtonScreen naviPanel;

    public VariantSelector(SelectorListener listener, SimpleActionListener prev, SimpleActionListener exit, SimpleActionListener edit) {
        this.listener = listener;
        panel = new JPanel(new TableLayout(new double[]{Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                                           new double[]{TableLayout.FILL, Scaler.y(130), Scaler.y(50)}));
        panel.setOpaque(false);
        content = new JPanel();
        content.setOpaque(false);
        // Column 1 and column 4 are preferred-width button columns, each followed by a fill column
        // (2 or 5) for its help panel, with a 10-unit gap between the pairs. The three middle rows
        // each take a third of the remaining height.
        content.setLayout(new TableLayout(new double[]{Scaler.x(5),   -2, TableLayout.FILL, Scaler.x(10), -2,  TableLayout.FILL, Scaler.x(0)},
                                          new double[]{Scaler.y(20),  1.0 / 3, 1.0 / 3, 1.0 / 3, Scaler.y(10)}));
        // "f,f" makes the grid fill the cell in both directions.
        panel.add(content, "0,0,2,0,f,f");

        actionListener = new SelectListener();

        naviPanel = new RtNaviButtonScreen();
        panel.add( naviPanel.getPanel(), "1,1");

        naviPanel.getPrev().addActionListener(prev);
        naviPanel.getExit().addActionListener(exit);
        naviPanel.getEdit().addActionListener(edit);
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        ScreenHelper.initNext( naviPanel.getNext(), sd.getButtons(), "" );
        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");
        ScreenHelper.initButton( naviPanel.getExit(), sd, "Exit", "" );
        ScreenHelper.initButton(naviPanel.getEdit(), sd, "Edit", "");
        // This bar is always shown, because this selector has no scroll alternative.
        naviPanel.getPanel().setVisible( true );

        Map<String, ButtonInit> map;
        if ( (map = sd.getButtons()) != null) {
            ButtonInit bi;
            if ( (bi = map.get("Edit")) != null) {
				naviPanel.getEdit().setVisible(true);
				naviPanel.getExit().setVisible(false);
			} else {
				naviPanel.getEdit().setVisible(false);
				naviPanel.getExit().setVisible(true);
			}
        }

        content.setVisible(false);
        // Clears the buttons and help panels from any earlier init before the new ones are added.
        content.removeAll();
        for (int i = 0; i < 3 * 2 && i < items.length; i++) {
            // The column is i%2*3+1 and the row is i/2+1. For example, i=3 gives column 4, row 2,
            // and its help goes to column 5 of the same row.
            content.add( createButton(items[i]), i%2*3+1 + "," + (i/2 + 1));
            JPanel help ;
            // An item without help text leaves its help cell empty.
            if ( (help = createHelp(items[i])) != null ) {
                content.add ( help, i%2*3+2 + "," + (i/2 + 1) );
            }
        }
        content.setVisible(true);

    }

    /**
     * Метод возвращает открытую наружу панель всего скрина
     */

    @Override
    public JPanel getPanel() {
        return panel;
    }
    /**
     * Метод создает кнопку
     */
    private JButton createButton(ComboBoxItem cbi) {
        LabeledClickButton b = new LabeledClickButton();
        // The icon is set first so its size can become the button's preferred size.
        b.setIcon( BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
        if ( b.getIcon() != null ) {
            b.setPreferredSize(new Dimension( b.getIcon().getIconWidth(), b.getIcon().getIconHeight() ));
        }
        b.setIcon( BsImageStore.getInstance().getIcon("buttons/selector/text.png"));
        b.setPressedIcon( BsImageStore.getInstance().getIcon("buttons/selector/text_press.png"));
        b.setFont( FontFactory.getInstance().createFont("content.selector.button") );
        b.setBorderPainted(true);
        b.setBorder( BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(5), Scaler.y(5), Scaler.x(5) ) );
        b.setForeground( BsConstants.getTextColorGray());
        b.getJLabel().setForeground(BsConstants.getTextColorGray());
        b.addActionListener(actionListener);

        // When the service image is found, the label shows only the icon with empty text.
        // Otherwise it shows the centred title.
        if ( cbi.getItem().getImage()!=null && BsImageStore.getInstance().getIcon( "icon/service/"+cbi.getItem().getImage()) != null) {
            b.getJLabel().setText( "");
            b.getJLabel().setIcon(BsImageStore.getInstance().getIcon("icon/service/" + cbi.getItem().getImage()));
        } else {
            b.getJLabel().setIcon( (Icon) null);
            b.getJLabel().setText( "<html><p align='center'>"+cbi.getTitle() );
        }
        b.putClientProperty("item", cbi);
        return b;
    }
    private JPanel createHelp(ComboBoxItem cbi) {
        String help;
        // An item with no help text gets no panel.
        if ( (help=cbi.getItem().getHelp()) == null ) {
            return null;
        }

        JLabel l = new JLabel();

        l.setForeground( BsConstants.getTextColorGray2() );
        l.setFont( FontFactory.getInstance().createFont(18.0F) );
        // Adds "<html>" unless the text already starts with it, so Swing renders the text as HTML.
        l.setText( help.startsWith("<html>") ? help : "<html>"+help );
        l.setBorder( BorderFactory.createEmptyBorder(Scaler.y(5), Scaler.x(20), Scaler.y(15), Scaler.x(10)));

        // The help label sits over the variant_help.png background image. Adding it without a
        // constraint puts it in the BorderLayout centre.
        ImagePanel imagePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/variant_help.png"), true);
        imagePanel.setOpaque(false);
        imagePanel.setLayout( new BorderLayout() );
        imagePanel.add(l);
        return imagePanel;
    }

    /**
     * A single instance is attached to every button that createButton makes. The chosen item comes
     * from that button's "item" client property.
     */
    private class SelectListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e) {
            JButton b = (JButton) e.getSource();
            ComboBoxItem cbi = (ComboBoxItem) b.getClientProperty("item");
            listener.onSelect(cbi, b);
        }

    }
}
