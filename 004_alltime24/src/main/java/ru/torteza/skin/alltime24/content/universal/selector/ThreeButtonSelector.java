/*
 * Builds a screen with three side-by-side item buttons, a title, a commission text and an offer
 * link, and reports which item was chosen to a SelectorListener. The constructor lays out the
 * panels and wires the buttons. init stores the items, renders the commission and calls
 * paintLayer, which binds items[0..2] to the three buttons. Each button keeps its ComboBoxItem in
 * the "item" client property. The shared SelectListener reads that property back on click and
 * passes it to listener.onSelect.
 */
package ru.torteza.skin.alltime24.content.universal.selector;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.listener.SelectorListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.BsCommissionRender;

public class ThreeButtonSelector implements Selector{

    private final JLabel labelPayment;
    private final ClickButton offerButton;
    private final JLabel commision;
    private final JPanel panelMain;
    private final JPanel panelContent;
    private final ActionListener actionListener;
    private final SelectorListener listener;
    private final LabeledClickButton[]buttons;
	private ComboBoxItem[] items;
	private final RtNaviButtonScreen naviPanel;

    public ThreeButtonSelector(SelectorListener listener, SimpleActionListener prev, SimpleActionListener exit, SimpleActionListener edit) {
        this.listener = listener;
        actionListener= new SelectListener();
        // One fill column and two rows: row 0 fills and holds panelContent, and row 1 is a scaled
        // 50-unit strip that nothing is added to.
        panelMain = new JPanel(new TableLayout(new double[][]{ {TableLayout.FILL}, {TableLayout.FILL , Scaler.y(50)}}));
        // Three columns with 5-unit side margins. The rows used are 1 (title), 3 (commission, 160
        // high), 5 (the 259-high button row), 7 (offer link) and 8 (fill, exit button). Rows 4 and
        // 6 have zero height and add no space.
        panelContent = new JPanel(new TableLayout(new double[][]{ {Scaler.x(5), TableLayout.FILL, Scaler.x(5)},
                                                                  {Scaler.y(40), Scaler.y(50), Scaler.y(10),Scaler.y(160),Scaler.y(0),Scaler.y(259),Scaler.y(0),Scaler.y(30),TableLayout.FILL,Scaler.y(35)}}));

        naviPanel = new RtNaviButtonScreen();
        commision = BsButtonFactory.createCommisionLabel();
        buttons = new LabeledClickButton[3];

        // The argument picks the starting icon, e.g. "oplata" loads "/buttons/oplata.png".
        // initButton later replaces that icon or text from the bound item.
        buttons[0] = createButton("newpayment");
        buttons[1] = createButton("oplata");
        buttons[2] = createButton("calcucatecomm");
        labelPayment = BsButtonFactory.createThreePayLabel();
        offerButton = BsButtonFactory.createOfferButton();
        // Clicking the offer link fires the edit listener.
        offerButton.addActionListener(edit);

        // The exit button is added straight into panelContent below, not through the navigation
        // panel's own panel.
        naviPanel.getExit().addActionListener(exit);

        panelMain.setOpaque(false);
        panelContent.setOpaque(false);
        labelPayment.setText(Messages.getString("Screen.std.sum.three.title"));
        offerButton.setText(Messages.getString("Screen.std.sum.three.oferta") );
        // Кнопка выхода
            panelContent.add(naviPanel.getExit(), "1, 8, c, b");
        // Кнопки новый платеж получение чека рассчитать комиссию
        panelContent.add(buttons[0], "1, 5, l, c");
        // All three buttons share cell (1,5), and the l, c and r horizontal alignments spread them
        // left, centre and right within it.
        panelContent.add(buttons[1], "1, 5, c, c");
        panelContent.add(buttons[2], "1, 5, r, c");
        // Описание операции
        panelContent.add(labelPayment, "1, 1, c , c");
        // Коммиссия для три кнопки
        panelContent.add(commision, "1, 3, c,  t");
        // ссылка оферты
        panelContent.add(offerButton, "1, 7, c,  c");

        panelMain.add(panelContent, "0, 0");

    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si, ComboBoxItem[] items) {
        // Kept for paintLayer, which reads indexes 0, 1 and 2 without a length check, so items
        // must hold at least three entries.
        this.items = items;
        ScreenHelper.initButton(naviPanel.getExit(), sd, "Exit", "");
        // Renders the commission from the ScreenInit values through BsCommissionRender, passing
        // null and "CASH" as the last two arguments, and wraps the result in centred bold HTML.
        commision.setText("<html><p align='center'>"+"<b>"+ BsCommissionRender.getInstance().process( si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getMenuItem().isIgnoreMinMaxCommission(),si.getDateOfStartPayment(),null,"CASH"));

        paintLayer();
    }

    private void paintLayer() {
        // The panel stays hidden while all three buttons are rebound and is shown again at the
        // end, so the new bindings appear together.
        panelContent.setVisible(false);
        for (int i = 0; i < 3; i++) {
            buttons[i].setVisible(false);
        }
        //Инициализация кнопок
        for (int i = 0; i < 3; i++) {
            initButton(buttons[i], items[i]);
            buttons[i].setVisible(true);
        }
        panelContent.setVisible(true);
    }
    /**
     * Метод рисует кнопку по Combobox Item переданному
     * @param b Кнопка которую инициализируем
     * @param cbi Комбобокс итем, по которому отрисуем кнопку
     */
        private void initButton(LabeledClickButton b, ComboBoxItem cbi) {
            // An icon is used only when the item names an image and the store finds it under
            // "buttons/". Otherwise the item's title is shown as centred HTML text.
            if ( cbi.getItem().getImage()!=null && BsImageStore.getInstance().getIcon( "buttons/" + cbi.getItem().getImage()) != null) {
                b.getJLabel().setIcon(BsImageStore.getInstance().getIcon( "buttons/" + cbi.getItem().getImage()));
                // Clearing the text stops a title from an earlier binding showing beside the icon.
                b.getJLabel().setText( null);
            } else {
                b.getJLabel().setIcon( null);
                b.getJLabel().setText( "<html><p align='center'>"+cbi.getTitle() );
            }
            // Disabled items stay visible but cannot be clicked.
            b.setEnabled(cbi.getItem().isEnable());
            // SelectListener reads this property back to learn which item the button stands for.
            b.putClientProperty("item", cbi);
        }

    /**
     * Метод возвращает открытую наружу панель всего скрина
     */

    @Override
    public JPanel getPanel() {
        return panelMain;
    }

    /**
     * Метод создает кнопку
     * @param value имя картинки кнопки без расширения
     */
    private LabeledClickButton createButton(String value) {
        LabeledClickButton b = ElementFactory.createThreePayButton();
        // This path starts with "/buttons/", while initButton looks icons up under "buttons/"
        // without the leading slash.
        b.getJLabel().setIcon( BsImageStore.getInstance().getIcon( "/buttons/" + value +".png" ) );
        b.addActionListener(actionListener);
        return b;
    }




    /**
     * A single instance serves all three buttons. It identifies the item through the client
     * property, not through the button's index.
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
