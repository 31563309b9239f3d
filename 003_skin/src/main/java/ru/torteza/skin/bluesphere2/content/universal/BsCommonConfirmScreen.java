/*
 * A two-step confirmation screen. The constructor builds the Swing layout once: a header, a
 * scrolling list of data fields, a commission box, a next button and a back/cancel bar. Each call
 * to _init refills that layout from a ScreenDescription and a ScreenInit. The three button
 * listeners and the keyboard listener all report to one shared notifier. That notifier receives
 * the screen listener from setListener and, on every _init, the list of input components (empty,
 * or the one confirmation checkbox). _init hides the whole panel while it rebuilds, then shows it
 * again and calls notifier.init() last.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.CheckBoxInputComponent;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.checkbox.CheckBoxField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.screen.description.ConfirmScreenDescription;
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

public class BsCommonConfirmScreen extends BaseCommonScreen {
		/**
		 * The button listeners, the keyboard listener and the input component list all feed into
		 * this notifier. It is the single route from a user action to the ScreenListener.
		 */
		private CommonActionNotifier notifier = new CommonActionNotifier();
		private ButtonActionListener next = new ButtonActionListener("Next", notifier);
		private ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
		private ButtonActionListener exit = new ButtonActionListener("Exit", notifier);

		private JPanel panel;

		private JPanel content;
		private JScrollPane scrollPane;

		private ScreenListener listener;

		private BsHeaderScreen headerScreen;

		private ButtonMenu2x buttonScreen;

		private JLabel info;

		private JPanel main = new JPanel(new BorderLayout());


		private ClickButton nextButton;

		private ActionKeyboardListener keyListener;

		private JPanel commissionPanel;
		private JLabel commissionLabel;

		private JCheckBox confirmCheckBox;

		/**
		 * Rebuilt on every _init. It holds either nothing or exactly one CheckBoxInputComponent,
		 * and is handed to the notifier.
		 */
		private LinkedList<InputComponent> components;

		public BsCommonConfirmScreen() {
			ImagePanel imagePanel;
			//верхняя часть
			imagePanel = BsButtonFactory.createImagePanel("header", true);
			imagePanel.setLayout(new TableLayout(new double[]{-1},new double[]{-1}));
			main.add(imagePanel, BorderLayout.PAGE_START);
			headerScreen = new BsHeaderScreen();
			imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

			panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
			// The columns are a margin, the 840-wide list column, a fill column, the 210-wide
			// button column and a margin. The rows are a margin, 32, 508, fill and a margin. The
			// list takes column 1 in rows 1–2, the next button sits at the top right of cell 3,2,
			// and the info label or checkbox takes row 3.
			panel.setLayout(new TableLayout(new double[]{Scaler.x(50), Scaler.x(840) ,-1, Scaler.x(210), Scaler.x(50)},
					new double[]{Scaler.y(10), Scaler.y(32), Scaler.y(508), -1, Scaler.y(10)}));
			main.add(panel, BorderLayout.CENTER);


			// кнопка "Далее"
			nextButton = BsButtonFactory.createLetterActionButton();
			nextButton.addActionListener(next);
			nextButton.setName("Digital.next");

			panel.add(nextButton,"3,2,r,t");

			// The 15-wide first column and the 110-high first row are empty spacers. They place
			// the commission box below and to the right of the next button, which sits at the top
			// of the same cell 3,2.
			final JPanel backCommissionPanel = new JPanel(new TableLayout(new double[]{Scaler.x(15), -1},
					new double[]{Scaler.y(110), -1}));
			backCommissionPanel.setOpaque(false);
			panel.add(backCommissionPanel, "2,2,3,3,f,f");
			//поле комнисии
			commissionPanel = new JPanel(new BorderLayout());
			commissionPanel.setBackground(BsConstants.panelColor);
			// With a null outer border, this compound border adds only 10 units of padding on each
			// side.
			commissionPanel.setBorder(BorderFactory.createCompoundBorder(null, BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10))));
			commissionLabel = new JLabel();
			commissionLabel.setForeground(BsConstants.textColor);
			commissionLabel.setFont(FontFactory.getInstance().createBoldFont(17));
			commissionLabel.setVerticalAlignment(JLabel.TOP);
			commissionPanel.add(commissionLabel);
			backCommissionPanel.add(commissionPanel, "1,1,f,f");



			//поля данных
			content = new JPanel();
			content.setOpaque(false);
			scrollPane = new JScrollPane(content);
			scrollPane.setOpaque(false);
			scrollPane.setBorder(null);
			scrollPane.setViewportBorder(null);
			scrollPane.getViewport().setOpaque(false);
			scrollPane.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

				public void adjustmentValueChanged(AdjustmentEvent e) {
					UserAction.getInstance().update();
				}
			});
			// The content layouts built in _init are always 840 units wide, the same as column 1,
			// so only vertical scrolling is needed.
			scrollPane.setHorizontalScrollBar(null);
			scrollPane.setFocusable(false);
			panel.add(scrollPane,"1,1,1,2");


			//нижняя часть
			buttonScreen = new ButtonMenu2x();
			buttonScreen.getButton1().addActionListener(prev);
			buttonScreen.getButton1().setName("Digital.back");
			buttonScreen.getButton2().addActionListener(exit);
			buttonScreen.getButton2().setName("Digital.cancel");
			main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);


			// Keyboard actions are bound to the next button and the cancel button (button 2). They
			// go through the same notifier as mouse clicks.
			this.keyListener = new ActionKeyboardListener(nextButton, buttonScreen.getButton2());
			keyListener.setActionNotifier(notifier);

			info = new JLabel();
			info.setForeground(BsConstants.textColor);
			info.setFont(FontFactory.getInstance().createFont(30));
			panel.add(info,"1,3,3,3,c,c");

			// Created once and reused. _init adds it to the panel only when the sequence contains
			// a checkbox field.
			confirmCheckBox = BsButtonFactory.createConfirmCheckBox();
		}


		/**
		 * If sd is not a ConfirmScreenDescription, csd, fields and message all stay null. In that
		 * case every data key is listed, no checkbox is built, and the info label gets a null
		 * text.
		 */
		public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
			List<String> fields = null;
			String message = null;
			ConfirmScreenDescription csd = null;
			if (sd instanceof ConfirmScreenDescription){
				csd = (ConfirmScreenDescription) sd;
				fields = csd.getFields();
				message = csd.getMessage();
			}

			main.setVisible(false);
			// The locale must be set before any MessageBundle.getString call below. Otherwise
			// button captions and the commission warning would come from the previous locale.
			MessageBundle.setLocale(si.getLocale());

			DetailRender.setHeader(headerScreen, sd, si, true);
			DetailRender.setProvider(buttonScreen,si);
			ScreenHelper.initNext(nextButton,sd.getButtons(), MessageBundle.getString("button.next"));
			ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
			ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
			nextButton.setEnabled(true);

			Collection<String> keys;
			// A non-empty field list selects and orders the rows. A null or empty list falls back
			// to every key of si.getData(), in that map's iteration order.
			if(fields != null && !fields.isEmpty())
				keys = fields;
			else
				keys = si.getData().keySet();


			// Hidden by default, so a screen without the "commission" decor does not keep the box
			// from a previous call. The "<html>" prefix makes the label render the renderer's
			// markup. The warning text is prepended only when the commission is not empty.
			commissionPanel.setVisible(false);
			if ("commission".equals(sd.getDecor())) {
				boolean ec = BsCommissionRender.getInstance().isEmptyCommission(si.getCommission(), si.getService().getMinComm());

				commissionLabel.setText("<html>" +
						(ec? "" : MessageBundle.getString("Screen.std.sum.commwarning")) +
						BsCommissionRender.getInstance().processWithFeeSum(si.getCommission(), si.getService(), si.getData(), si.getLocale(), si.getDateOfStartPayment(), si.getProviderFee()));
				commissionPanel.setVisible(true);

			}

			components = new LinkedList<InputComponent>();
			info.setVisible(true);
			// This clears a checkbox added by an earlier _init. Container.remove does nothing if
			// the checkbox is not a child.
			panel.remove(confirmCheckBox);
			String exKey = null;
			if (csd != null && csd.getSequence() != null) {
				List<IdentityField> initFields = csd.getSequence().initFields(ScreenUtil.toModel(si.getData()));
				CheckBoxField cbf = null;
				// If the sequence holds several CheckBoxFields, the last one wins.
				for (IdentityField f: initFields)
				   if (f instanceof CheckBoxField)
				   	cbf = (CheckBoxField) f;

				if (cbf != null) {
					// The checkbox's initial value comes from the checkbox field's id. That id also
					// becomes exKey, which hides its row from the list.
					IdentityField fld = cbf;
					confirmCheckBox.setEnabled(true);
					// The checkbox takes the same cell (1,3,3,3) as the info label, so the label
					// is hidden while the checkbox is shown.
					info.setVisible(false);
					CheckBoxInputComponent ic = new CheckBoxInputComponent(confirmCheckBox, cbf, si.getData().get(fld.getId()), new LocalInputListener());
					components.add(ic);
					panel.add(confirmCheckBox, "1,3,3,3,c,c");
					exKey = fld.getId();
				}
			}
			notifier.setComponents(components);


			// The old rows are dropped, and a layout with zero rows is created. Rows are then
			// inserted one pair per displayed entry.
			content.removeAll();
			TableLayout layout;
			// The "long" decor widens the title column from 320 to 560 and narrows the value
			// column from 520 to 280. Both variants total 840, matching the list column.
			if("long".equals(sd.getDecor()))
				layout = new TableLayout(new double[]{Scaler.x(560), Scaler.x(0), Scaler.x(280)},new double[]{});
			else
				layout = new TableLayout(new double[]{Scaler.x(320), Scaler.x(0), Scaler.x(520)},new double[]{});
			content.setLayout(layout);


			Object obj;
			InputElement ie;
			JLabel title;
			JLabel value;
			int pos = 0;
			for (String key: keys) {
            // A row is shown only when four conditions hold: the value exists, it is an
            // InputElement, bit 0 of its flags is clear, and its key is not exKey. For example,
            // flags 2 is shown and flags 3 is skipped. When exKey is null, the key test never
            // excludes anything.
            if ((obj = si.getData().get(key)) != null && obj instanceof InputElement && ((((ie = (InputElement) obj).getFlags()) & 1) == 0) && !(ie.getKey() != null && ie.getKey().equals(exKey))) {
					title = BsButtonFactory.createLetterInvitationLabel();
					value = BsButtonFactory.createGroupViewLabel();

					// If there is no key title, the raw key is used instead, followed by a colon.
					title.setText((ie.getKeyTitle() != null ? ie.getKeyTitle() : ie.getKey()) + ":");
					title.setVisible(true);

					value.setText(" " + ie.getValueTitle());
					value.setVisible(true);

					// Each entry adds a 40-high content row and then a 5-high spacer row, so entry
					// pos lands in row 2*pos. For example, the third entry (pos 2) goes in row 4,
					// with its spacer in row 5.
					layout.insertRow(layout.getNumRow(), Scaler.y(40));
					content.add(title, "0," + (pos << 1));
					content.add(value, "2," + (pos << 1));

					layout.insertRow(layout.getNumRow(), Scaler.y(5));

					pos++;
				}
			}

			info.setText(message);
			main.setVisible(true);
			// This runs last, after the components list and the layout are complete.
			notifier.init();
		}


		public void setListener(ScreenListener listener) {
			this.listener = listener;
			// Button and key events reach this listener only through the notifier.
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

		/**
		 * Both callbacks are empty, so checkbox changes and selections trigger nothing in this
		 * screen.
		 */
		private class LocalInputListener implements InputComponentListener {
			public void onChange() {
			}

			public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
			}
		}
	}
