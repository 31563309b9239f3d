/*
 * Builds a Swing screen that shows an entered number, the operator matched to it and up to seven
 * alternative operator buttons, and passes the user's choice to registered listeners. The
 * constructor lays out the header, the content grid and the bottom back button once. init fills in
 * texts, icons and candidate items each time the screen is used. Listeners read the stored init,
 * so init must run before any button can be pressed. The next and current buttons report
 * init.getCurrent(), a candidate reports the MenuItem kept in its "item" client property, and back
 * reports onBack.
 */
package ru.torteza.skin.bluesphere2.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.other.OperatorSelectInit;
import ru.torteza.gui.screen.content.other.OperatorSelectListener;
import ru.torteza.gui.screen.content.other.OperatorSelectScreen;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen2;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsOperatorSelectScreen implements OperatorSelectScreen {
	private final JLabel viewLabel;
	private final JLabel invitationLabel;
	private final BsHeaderScreen headerScreen;
	private final JPanel main = new JPanel(new BorderLayout());
	private final BsButtonMenuScreen2 buttonScreen;
	private final Set<OperatorSelectListener> listeners;
	private final ClickButton nextButton;
	private final LabeledClickButton current;
	/**
	 * Null until init is called, and LocalCurrentListener dereferences it without a check.
	 */
	private OperatorSelectInit init;
	/**
	 * A fixed pool of seven buttons is reused, and init shows only the first min(7, candidate
	 * count) of them.
	 */
	private final LabeledClickButton[] candidateButtons;
	public BsOperatorSelectScreen() {
		ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
		// A single -1 (fill) column and row give the header panel one cell that takes the whole
		// area, so the header is centred with "0,0,c,c".
		imagePanel.setLayout(new TableLayout(new double[] { -1 },
				new double[] { -1 }));
		main.add(imagePanel, BorderLayout.PAGE_START);

		headerScreen = new BsHeaderScreen();
		imagePanel.add(headerScreen.getPanel(), "0,0,c,c");

		JPanel panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
		// Columns are a 50 margin, 760 for the labels and the number, a fill gap, 400 for the next
		// button and a 50 margin. Rows are an empty first row, then the invitation, the number and
		// next button, a spacer, the candidates caption, the candidate strip, the confirmation
		// caption and the current button. Constraints such as "1,4,3,4" span columns 1 to 3.
		panel.setLayout(new TableLayout(new double[]{
				Scaler.x(50),
				Scaler.x(760),
				-1,
				Scaler.x(400),
				Scaler.x(50)
		}, new double[]{
				0,
				Scaler.y(42),
				Scaler.y(100),
				Scaler.y(42),
				Scaler.y(45),
				Scaler.y(160),
				Scaler.y(45),
				Scaler.y(160)
		}));
		main.add(panel, BorderLayout.CENTER);
        
		nextButton = BsButtonFactory.createDigitalActionButton();
		nextButton.setFont(FontFactory.getInstance().createBoldFont(30));
		// Shares the listener type with the current button, so next also reports the current
		// operator.
		nextButton.addActionListener(new LocalCurrentListener());
		nextButton.setName("Digital.next");
		panel.add(nextButton, "3,2");

		viewLabel = BsButtonFactory.createMobileViewLabel();
		panel.add(viewLabel, "1,2,l,t");
		
		invitationLabel = BsButtonFactory.createInvitationLabel();
		panel.add(invitationLabel, "1,1,c,c");
		
		JLabel candidatesLabel = new JLabel();
		candidatesLabel.setFont(FontFactory.getInstance().createBoldFont(30));
		candidatesLabel.setForeground(BsConstants.textColor);
		candidatesLabel.setText("База данных операторов показала, что выбран оператор");
		panel.add(candidatesLabel, "1,4,3,4,c,c");
		
		JPanel candidatesPanel = new JPanel(new FlowLayout());
		candidatesPanel.setOpaque(false);
		panel.add(candidatesPanel, "1,5,3,5");
		candidateButtons = new LabeledClickButton[7];
		Icon icon = BsImageStore.getInstance().getIcon("/buttons/service/operator.png");
		Icon pressIcon = BsImageStore.getInstance().getIcon("/buttons/service/operator_press.png");
		// Every operator button is sized to the unpressed icon.
		Dimension dim = new Dimension(icon.getIconWidth(), icon.getIconHeight());
		for (int i = 0; i < 7; i++) {
			candidateButtons[i] = new LabeledClickButton();
			candidateButtons[i].setIcon(icon);
			candidateButtons[i].setPressedIcon(pressIcon);
			// The listener takes the item from the event source, so one class serves all seven
			// buttons.
			candidateButtons[i].addActionListener(new LocalChangeListener());
			candidateButtons[i].setPreferredSize(dim);
			candidatesPanel.add(candidateButtons[i]);
		}
		
		JLabel currentLabel = new JLabel();
		currentLabel.setFont(FontFactory.getInstance().createBoldFont(30));
		currentLabel.setForeground(BsConstants.textColor);
		currentLabel.setText("Вы уверены, что введенный номер принадлежит данному оператору?");
		panel.add(currentLabel, "1,6,3,6,c,c");
		current = new LabeledClickButton();
		current.setIcon(icon);
		current.setPressedIcon(pressIcon);
		current.setPreferredSize(dim);
		current.addActionListener(new LocalCurrentListener());
		panel.add(current, "1,7,3,7,c,c");
		
		buttonScreen = new BsButtonMenuScreen2();
		buttonScreen.getButton().addActionListener(new LocalBackListener());
		main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
		
		// A set, so the same listener added twice is notified once, and the notification order is
		// not defined.
		listeners = new HashSet<OperatorSelectListener>();
	}
	@Override
	public void addListener(OperatorSelectListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}
	@Override
	public void afterHide() {
	}
	@Override
	public void afterShow() {
	}
	@Override
	public JPanel getPanel() {
		return main;
	}
	@Override
	public void init(OperatorSelectInit init) {
		this.init = init;
		// The locale is set first so the string lookups below use init's language.
		MessageBundle.setLocale(init.getLocale());
		headerScreen.setData(MessageBundle.getString("Screen.std.operator.select.title"), null);
		buttonScreen.getButton().setText(MessageBundle.getString("shell.button.main.back"));
		invitationLabel.setText(MessageBundle.getString("inputscreen.invitation"));
		viewLabel.setText(init.getNumber());
		nextButton.setText(MessageBundle.getString("Screen.std.operator.select.next"));
		
		// The icon path is "/icon/service/" followed by the current operator's service image name.
		current.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/icon/service/" + init.getCurrent().getService().getImage()));
		// Hides every button first so buttons left over from an earlier, longer candidate list
		// disappear. For example, after 5 candidates and then 2, buttons 2 to 4 are hidden.
		for (LabeledClickButton lcb: candidateButtons) {
			lcb.setVisible(false);
		}
		// Stops at seven or at the list size, so candidates past the seventh are never shown.
		for (int i = 0; i < 7 && i < init.getCandidates().size(); i++) {
			LabeledClickButton lcb = candidateButtons[i];
			MenuItem mi = (MenuItem) init.getCandidates().get(i);
			lcb.getJLabel().setIcon(BsImageStore.getInstance().getIcon("/icon/service/" + mi.getService().getImage()));
			// LocalChangeListener reads this property back when the button is pressed.
			lcb.putClientProperty("item", mi);
			lcb.setVisible(true);
		}
	}
	private class LocalCurrentListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (OperatorSelectListener listener: listeners) {
				listener.onSelect(init.getCurrent());
			}
		}
	}
	private class LocalChangeListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JButton source = (JButton) e.getSource();
			// This is the item stored by init for the pressed button.
			MenuItem item = (MenuItem) source.getClientProperty("item");
			for (OperatorSelectListener listener: listeners) {
				listener.onSelect(item);
			}
		}
	}
	private class LocalBackListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			for (OperatorSelectListener listener: listeners) {
				// Each listener is told the user went back, and no selection is reported.
				listener.onBack();
			}
		}
	}
}
