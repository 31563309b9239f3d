/*
 * A service confirmation screen. It shares the frame of the confirmation screen but shows an HTML
 * description of the service instead of a list of fields. The constructor builds the header, a
 * scrollable HTML text pane, a commission box, a next button and a back/cancel bar. The next
 * button, the back/cancel bar and the keyboard listener all report to one SimpleActionNotifier,
 * which never receives input components. Each _init hides the panel and sets the locale before
 * captions are fetched. It then fills the header, buttons, service text and commission, shows the
 * panel, and finally calls notifier.init().
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;
import ru.torteza.skin.bluesphere2.utils.BsServiceInfoRenderer;

public class BsCommonConfirmServiceScreen extends BaseCommonScreen {
		/**
		 * No input components are ever passed to this notifier; it only relays the Next/Prev/Exit
		 * button and key actions.
		 */
		private SimpleActionNotifier notifier = new SimpleActionNotifier();
		private ButtonActionListener next = new ButtonActionListener("Next", notifier);
		private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
		private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);

		private JPanel panel;

		private ScreenListener listener;

		private BsHeaderScreen headerScreen;

		private ButtonMenu2x buttonScreen;

		private JPanel main = new JPanel(new BorderLayout());


		private ClickButton nextButton;

		private ActionKeyboardListener keyListener;

		private JPanel commissionPanel;
		private JLabel commissionLabel;

		private JTextPane pane;

		private JScrollPane scroll;

		public BsCommonConfirmServiceScreen() {
			ImagePanel imagePanel;
			//верхняя часть
			imagePanel = BsButtonFactory.createImagePanel("header", true);
			imagePanel.setLayout(new TableLayout(new double[]{-1},new double[]{-1}));
			main.add(imagePanel, BorderLayout.PAGE_START);
			headerScreen = new BsHeaderScreen();
			imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

			panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
			// The grid matches the confirmation screen. Here the text pane spans column 1 from row
			// 1 to row 3, because there is no info label or checkbox row to leave free.
			panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(840) ,-1, Scaler.x(210), Scaler.x(50)},
					new double[]{Scaler.y(10), Scaler.y(32), Scaler.y(508), -1, Scaler.y(10)}));
			main.add(panel, BorderLayout.CENTER);


			// кнопка "Далее"
			nextButton = BsButtonFactory.createLetterActionButton();
			nextButton.addActionListener(next);
			nextButton.setName("Digital.next");

			panel.add(nextButton,"3,2,r,t");

			// The 15-wide column and the 110-high row are spacers. They keep the commission box
			// clear of the next button at the top of cell 3,2.
			final JPanel backCommissionPanel = new JPanel(new TableLayout(new double[]{Scaler.x(15), -1},
					new double[]{Scaler.y(110), -1}));
			backCommissionPanel.setOpaque(false);
			panel.add(backCommissionPanel, "2,2,3,3,f,f");
			//поле комнисии
			commissionPanel = new JPanel(new BorderLayout());
			commissionPanel.setBackground(BsConstants.panelColor);
			// With a null outer border, this compound border only adds 10 units of padding on
			// every side.
			commissionPanel.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10))));
			commissionLabel = new JLabel();
			commissionLabel.setForeground(BsConstants.textColor);
			commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17));
			commissionLabel.setVerticalAlignment(JLabel.TOP);
			commissionPanel.add(commissionLabel);
			backCommissionPanel.add(commissionPanel, "1,1,f,f");



			//нижняя часть
			buttonScreen = new ButtonMenu2x();
			buttonScreen.getButton1().addActionListener(prev);
			buttonScreen.getButton1().setName("Digital.back");
			buttonScreen.getButton2().addActionListener(exit);
			buttonScreen.getButton2().setName("Digital.cancel");
			main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);


			// Keyboard actions are bound to the next and cancel buttons and go through the same
			// notifier as clicks.
			this.keyListener = new ActionKeyboardListener(nextButton, buttonScreen.getButton2());
			keyListener.setActionNotifier(notifier);

			pane = new JTextPane();
			pane.setOpaque(false);
			pane.setContentType("text/html");
			pane.setEditable(false);
			pane.setFocusable(false);
			// With this property the HTML inherits the pane's 24-point font wherever the markup
			// sets no font of its own.
			pane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
			pane.setFont(FontFactory.getInstance().createFont(24));

			scroll = new JScrollPane();
			scroll.setViewportView(pane);

			scroll.setOpaque(false);
			scroll.setBorder(null);
			scroll.setViewportBorder(null);
			scroll.getViewport().setOpaque(false);
			scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
					UserAction.getInstance().update();
				}
			});

			// The f,f alignment stretches the scroll pane to fill the whole column 1 span.
			panel.add(scroll,"1,1,1,3,f,f");
		}


		public void _init(ScreenDescription sd, ScreenInit si) throws InitException {

			main.setVisible(false);
			// The locale must be set before any MessageBundle.getString below, so captions and the
			// commission warning use the screen's locale.
			MessageBundle.setLocale(si.getLocale());

			DetailRender.setHeader(headerScreen, sd, si, true);
			DetailRender.setProvider(buttonScreen,si);
			ScreenHelper.initNext(nextButton,sd.getButtons(), MessageBundle.getString("button.next"));
			ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
			ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
			nextButton.setEnabled(true);

			// The "<html>" prefix is prepended to the renderer output so the text pane treats it
			// as HTML.
			pane.setText("<html>" + BsServiceInfoRenderer.process(si));

			// Unlike the confirmation screen, the commission is computed on every call and the box
			// is never hidden. si.getService() is therefore dereferenced unconditionally. The
			// warning text is added only when the commission is not empty.
			boolean ec = BsCommissionRender.getInstance().isEmptyCommission(si.getCommission(), si.getService().getMinComm());

			commissionLabel.setText("<html>" +
					(ec? "" : MessageBundle.getString("Screen.std.sum.commwarning")) +
					BsCommissionRender.getInstance().processWithFeeSum(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getDateOfStartPayment(), si.getProviderFee()));

			// The panel becomes visible only after all content is set, and the notifier is
			// initialised last.
			main.setVisible(true);
			notifier.init();
		}


		public void setListener(ScreenListener listener) {
			this.listener = listener;
			// Actions reach this listener only through the notifier.
			notifier.setListener(listener);
		}

		public KeyboardListener getKeyboardListener() {
			return keyListener;
		}

		public JPanel getPanel() {
			return main;
		}

		public ActionNotifier getActionNotifier() {
			return notifier;
		}

}
