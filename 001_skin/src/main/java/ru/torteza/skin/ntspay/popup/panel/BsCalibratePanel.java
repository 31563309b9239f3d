/*
 * Shows a full-screen white calibration panel with four target toggle buttons in the corners, an
 * instruction label and repeat/OK buttons, and reports the outcome to a PanelListener. Each target
 * press leaves that target selected, and once all four are selected OK becomes enabled. A press
 * that reaches the panel background sets the shared error flag and also enables OK, so OK then
 * reports Cancel instead of Ok. Repeat clears the targets and the flag and disables OK again, and
 * every state change is followed by UserAction.getInstance().update().
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;

public class BsCalibratePanel implements CompletePanel {

	private JPanel main = ComponentUtil.createJPanelBySize(ScreenUtil.getScreenSize().getSize());
	private PanelListener listener;
	
	private JLabel info;
	private JToggleButton b1;
	private JToggleButton b2;
	private JToggleButton b3;
	private JToggleButton b4;
	
	private ClickButton repeat;
	private ClickButton next;

	/**
	 * Set by a background press and cleared only by repeat; while it is set, OK reports Cancel
	 * even if all four targets were hit.
	 */
	private boolean error;

	private LocalButtonListener buttonListener;
	
	public BsCalibratePanel() {
		super();
		
		// Columns are a 10 margin, a 73 target column, two fill columns, 73 and 10; rows are 10,
		// 73, three fill rows, 73 and 10, so cells (1,1), (1,5), (4,1) and (4,5) are scaled 73x73
		// corner squares inset from the edges.
		double[][] size = new double[][]{
				{Scaler.x(10), Scaler.x(73), TableLayout.FILL, TableLayout.FILL, Scaler.x(73),Scaler.x(10)},
				{Scaler.y(10), Scaler.y(73), TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, Scaler.y(73),Scaler.y(10)}
		};
		main.setLayout(new TableLayout(size));
		main.setBackground(Color.WHITE);
		
		buttonListener = new LocalButtonListener();
		
		b1 = BsButtonFactory.createTargetButton();
		b1.addActionListener(buttonListener);
		main.add(b1, "1,1,f,f");
		
		b2 = BsButtonFactory.createTargetButton();
		b2.addActionListener(buttonListener);
		main.add(b2, "1,5,f,f");

		b3 = BsButtonFactory.createTargetButton();
		b3.addActionListener(buttonListener);
		main.add(b3, "4,1,f,f");
		
		b4 = BsButtonFactory.createTargetButton();
		b4.addActionListener(buttonListener);
		main.add(b4, "4,5,f,f");

		info = BsButtonFactory.createSearchLabel();
		info.setText(Messages.getString("Provider.admin.calibrate.info"));
		// The label spans the centre block of columns 2-3 and rows 2-4; repeat and next sit in row
		// 4 of the same columns, over its lower part.
		main.add(info, "2,2,3,4");

		repeat = BsButtonFactory.createNextButton();
		repeat.addActionListener(new LocalRepeatListener());
		repeat.setText(Messages.getString("button.repeat"));
		main.add(repeat, "2,4,c,c");
		
		next = BsButtonFactory.createNextButton();
		next.addActionListener(new LocalNextListener());
		next.setText("OK");
		main.add(next, "3,4,c,c");
		next.setEnabled(false);
		
		// Registered on the main panel only, so it fires for presses on the panel itself rather
		// than on the target or navigation buttons.
		main.addMouseListener(new LocalPanelPressListaner());
	}

	@Override
	public void init(CompleteInit init) {
	}

	@Override
	public void setListener(PanelListener listener) {
		this.listener = listener;
	}

	@Override
	public JPanel getPanel() {
		return main;
	}
	
	private class LocalButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof JToggleButton) {
				JToggleButton button = (JToggleButton) e.getSource();
				// Forces the target back to selected, since a second click on a toggle button
				// would otherwise deselect it; only repeat unselects targets.
				button.setSelected(true);
			}
			// Targets may be hit in any order, and nothing in this listener disables OK again.
			if (b1.isSelected() && b2.isSelected() && b3.isSelected() && b4.isSelected()) {
				next.setEnabled(true);
			}
			UserAction.getInstance().update();
		}
	}
	
	private class LocalRepeatListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			b1.setSelected(false);
			b2.setSelected(false);
			b3.setSelected(false);
			b4.setSelected(false);
			next.setEnabled(false);
			error = false;
			UserAction.getInstance().update();
		}
	}
	
	private class LocalNextListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Without a listener, pressing OK has no effect.
			if (listener != null) {
				if (error) {
					listener.onUserAction(UserCase.Cancel);
				} else {
					listener.onUserAction(UserCase.Ok);
				}
			}
		}
	}
	
	private class LocalPanelPressListaner extends MouseInputAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			error = true;
			next.setEnabled(true);
			UserAction.getInstance().update();
		}
	}
	
}
