/*
 * Builds and fills a confirmation screen with a background panel, a title, and a bottom navigation
 * bar whose forward button is hidden. The centre area holds a clickable image button beside a
 * framed panel of three labels. init reads up to four entries from the screen data by position:
 * the first picks the button's image files, and the second, third and fourth fill the month,
 * amount and card-number labels. The order of entries comes from the description's field list, or
 * from the data map's own key order when there is no list. Button and keyboard actions all report
 * through one shared notifier, whose listener is supplied by setListener.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Image;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.FitnessNaviPanel;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtConfirmFitnessScreen implements CommonScreen {

    private JPanel main;

    private JPanel content;

    private JLabel title;

    private ButtonActionListener next;

    private ButtonActionListener prev;

    /**
     * Single channel for the Next and Prev button actions and the keyboard action; init re-arms it
     * as its last step.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private ActionKeyboardListener keyListener;

    private FitnessNaviPanel naviPanel;

    private ClickButton nextButton;
    /**
     * Assigned once in the constructor and refilled on every init call, so one instance can be
     * reused for successive screens.
     */
    private final ImagePanel confirmPanel;
    private final JLabel month;
    private final JLabel cardNumber;
    private final JLabel sumLabel;

    public RtConfirmFitnessScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);

        main = new ImagePanel(BsImageStore.getInstance().getImage("bg_motiv.png"), true);
        // One full-width column over three rows: a scaled 130 px title strip, a stretching body
        // and a scaled 100 px navigation strip.
        main.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(100)}));
        title = BsButtonFactory.createFitnessTitle();
        main.add(title, "0,0,c,b");

        naviPanel = new FitnessNaviPanel();
        main.add(naviPanel.getPanel(), "0,2,f,f");
        // Forward navigation goes only through nextButton, so the bar's own Next is hidden and
        // only its Prev is wired.
        naviPanel.getNext().setVisible(false);
        naviPanel.getPrev().addActionListener(prev);

        // The two FILL columns at the edges share the spare width, which keeps the button, the
        // fixed 80 px gap before it and the confirm panel centred as a group.
        content = new JPanel(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(80),
                TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL},
                new double[]{TableLayout.FILL}));
        content.setOpaque(false);
        // The span "0,1,0,2" stretches the content over both the body row and the navigation row.
        main.add(content, "0,1,0,2,f,f");

        nextButton = new ClickButton();
        content.add(nextButton, "2,0,c,c");

        Image confirmPanelImage = BsImageStore.getInstance().getImage("/elements/fitness/confirmPanel.png");
        confirmPanel = new ImagePanel(confirmPanelImage, true);
        // Labels use the FILL column, and the 45 px column is a right margin; the FILL rows above
        // and below centre the small, big and small rows vertically.
        confirmPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(45)},
                new double[]{TableLayout.FILL, Scaler.y(100), Scaler.y(200), Scaler.y(100), TableLayout.FILL}));
        confirmPanel.setOpaque(false);
        content.add(confirmPanel, "3,0,c,c");

        month = BsButtonFactory.crateConfirmFitnessSmallLabel();
        // Bottom alignment here and top alignment for the card number pull both small labels
        // towards the amount in the middle row.
        confirmPanel.add(month, "0,1,c,b");

        sumLabel = BsButtonFactory.crateConfirmFitnessBigLabel();
        confirmPanel.add(sumLabel, "0,2,c,c");

        cardNumber = BsButtonFactory.crateConfirmFitnessSmallLabel();
        confirmPanel.add(cardNumber, "0,3,c,t");

        prev = new ButtonActionListener("Prev", notifier);
        naviPanel.getPrev().addActionListener(prev);
        next = new ButtonActionListener("Next", notifier);
        nextButton.addActionListener(next);
        // The keyboard listener is built around nextButton and reports through the same notifier
        // as the mouse clicks.
        keyListener = new ActionKeyboardListener(nextButton, null);
        keyListener.setActionNotifier(notifier);
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        List<String> fields = null;
        if (sd instanceof ConfirmScreenDescription) {
            ConfirmScreenDescription csd = (ConfirmScreenDescription) sd;
            fields = csd.getFields();
            csd.getMessage();
        }
        Messages.setLocale(si.getLocale());
        title.setText(sd.getTitle());
        ScreenHelper.initButton(naviPanel.getPrev(), sd, "Prev", "");
        // The content stays hidden while its labels and icons are replaced and is shown again at
        // the end.
        content.setVisible(false);
        Object obj;
        InputElement ie;
        // An empty or absent field list falls back to every key of the data map, so the positional
        // meaning then depends on that map's iteration order.
        Collection<String> keys = (fields == null) || (fields.isEmpty()) ? si.getData().keySet() : fields;
        String[] k = keys.toArray(new String[keys.size()]);

        // The first entry's value is appended to this prefix to name the icon; for example, value
        // "12" gives /elements/fitness/tariff/card12.png and card12_press.png. A missing or
        // non-InputElement entry leaves the plain "card" name.
        String card = "card";
        if (k.length > 0) {
            obj = si.getData().get(k[0]);
            if ((obj instanceof InputElement)) {
                ie = (InputElement) obj;
                card = card + ie.getValue();
            }
        }
        if (k.length > 1) {
            obj = si.getData().get(k[1]);
            if ((obj instanceof InputElement)) {
                ie = (InputElement) obj;
                // The display title is preferred over the raw value, and the result is
                // upper-cased.
                this.month.setText((ie.getValueTitle() == null ? ie.getValue() : ie.getValueTitle()).toUpperCase());
            } else {
                this.month.setText(null);
            }
        } else {
            this.month.setText(null);
        }
        if (k.length > 2) {
            obj = si.getData().get(k[2]);
            if ((obj instanceof InputElement)) {
                ie = (InputElement) obj;
                try {
                    // The raw value is parsed as a number and shown in the default locale's
                    // currency format. Any failure, such as non-numeric or null text, drops to the
                    // catch, which shows the title or raw value unformatted.
                    this.sumLabel.setText(NumberFormat.getCurrencyInstance().format(Double.parseDouble(ie.getValue())).toUpperCase());
                } catch (Exception exception) {
                    this.sumLabel.setText(ie.getValueTitle() == null ? ie.getValue() : ie.getValueTitle());
                }
            } else if ((obj instanceof TransactionSum)) {
                TransactionSum ts = (TransactionSum)obj;
                // The sum is scaled by 10 to the power of its fraction digits; for example, 150050
                // with 2 digits is shown as 1500.50 in the default currency format.
                this.sumLabel.setText(NumberFormat.getCurrencyInstance().format(ts.getSum() / Math.pow(10.0D, ts.getFractionDigits())));
            } else {
                sumLabel.setText(null);
            }
        } else {
            sumLabel.setText(null);
        }
        if (k.length > 3) {
            obj = si.getData().get(k[3]);
            if ((obj instanceof InputElement)) {
                ie = (InputElement) obj;
                cardNumber.setText(ie.getValueTitle() == null ? ie.getValue() : ie.getValueTitle());
            } else {
                cardNumber.setText(null);
            }
        } else {
            cardNumber.setText(null);
        }
        nextButton.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/tariff/" + card + ".png"));
        nextButton.setPressedIcon(BsImageStore.getInstance().getIcon("/elements/fitness/tariff/" + card + "_press.png"));
        content.setVisible(true);
        // Called after all labels and icons are set, so the notifier is prepared for the freshly
        // filled screen.
        notifier.init();
    }

    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    public JPanel getPanel() {
        return main;
    }

    /**
     * Screen events are ignored.
     */
    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return notifier;
    }
}
