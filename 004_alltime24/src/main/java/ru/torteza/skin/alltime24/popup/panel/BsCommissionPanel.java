/*
 * Shows commission information for a payment on an image background: a title image, an
 * auto-scrolling text area with the rendered commission, and a close button. init must be called
 * before display to set the locale, the button caption and the commission text. Pressing close
 * reports a user action with a null argument to the panel listener.
 */
package ru.torteza.skin.alltime24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.alltime24.BsConstants;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.shell.gui.components.AutoScrollPanel;
import ru.torteza.skin.alltime24.utils.BsCommissionRender;

public class BsCommissionPanel implements CompletePanel{

    private PanelListener listener;
    private JPanel content;
    private ClickButton closeButton;
    private JPanel title;
    private AutoScrollPanel autoPanel;

    public BsCommissionPanel(){
        content = new ImagePanel(BsImageStore.getInstance().getImage("elements/dialog_panel.png"),true);
        // The title image spans all three columns of row 1, the text area sits in the middle
        // column of the 215-pixel row 4, and the close button spans row 6.
        content.setLayout(new TableLayout(new double[]{
                Scaler.x(50),
                TableLayout.FILL,
                Scaler.x(50)
        },new double[]{
                Scaler.y(55), // Бокс 1
                Scaler.y(140), // Бокс 2.1
                Scaler.y(20),  // промеж
                TableLayout.FILL, // Бокс 2.2
                Scaler.y(215), // Бокс 2.3
                TableLayout.FILL, // Бокс 2.4
                Scaler.y(105), // Бокс 3
                Scaler.y(45)
        }));
        content.setOpaque(false);

        title = new ImagePanel(BsImageStore.getInstance().getImage("elements/cominfo.png"),true);
        content.add(title,"0,1,2,1,c,c");

        autoPanel = new AutoScrollPanel();
        // Text starts at the top of the area, in a bold 25-point grey font.
        autoPanel.getLabel().setVerticalAlignment(SwingConstants.TOP);
        autoPanel.getLabel().setFont(FontFactory.getInstance().createBoldFont(25f));
        autoPanel.getLabel().setForeground(BsConstants.getTextColorGray());
        content.add(autoPanel.getPanel(),"1,4,f,f");

        // Created with empty text; the localized caption is set in init.
        closeButton = BsButtonFactory.createDialogButton("");
        closeButton.addActionListener(new CloseListener());
        content.add(closeButton,"0,6,2,6,c,c");
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    public JPanel getPanel() {
        return content;
    }

    public void init(CompleteInit init) {
        // The locale is set on the Messages bundle first, so the close caption below is read in
        // the payment's locale.
        Messages.setLocale(init.getLocale());
        closeButton.setText(Messages.getString("button.close"));
        String commission = init.getCommission();
        // The renderer receives the commission, the service, the "screen-data" map from the init
        // data when data exists (null otherwise), the locale, the menu item's ignore-min-max flag,
        // the payment start date, a null argument and the cash source. getMenuItem must not return
        // null here.
        autoPanel.setText("<html><center>" + BsCommissionRender.getInstance().process(commission,init.getService(),init.getData()!=null?(Map)init.getData().get("screen-data"):null,init.getLocale(),init.getMenuItem().isIgnoreMinMaxCommission(),init.getDateOfStartPayment(),null,init.getCashSource()));
    }


    private class CloseListener implements ActionListener{
        @Override
        public void actionPerformed(ActionEvent e) {
            // Without a listener, a press on close does nothing.
            if(listener!=null)
                listener.onUserAction(null);
        }
    }
}
