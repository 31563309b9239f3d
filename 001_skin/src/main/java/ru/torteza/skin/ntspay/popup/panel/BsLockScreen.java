/*
 * Shows a lock-screen dialog panel with the localized title and an uppercase message, and turns
 * mouse releases into area clicks. The panel is split into a 3-by-2 grid: areas 1-3 run across the
 * top half from left to right and 4-6 across the bottom half. The area number is sent to the
 * registered LockScreenListener.
 */
package ru.torteza.skin.ntspay.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.popup.lock.LockScreen;
import ru.torteza.gui.screen.popup.lock.LockScreenClick;
import ru.torteza.gui.screen.popup.lock.LockScreenListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;

public class BsLockScreen implements LockScreen {

	private JLabel label;
	private JLabel title;
	private ImagePanel panel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/dialog_panel.png"), true);
	private LocalMouseLisener localMouseLisener;
	private LockScreenListener listener;
	
	public BsLockScreen() {
		panel.setOpaque(false);
		// Rows: 20 padding, a 70 title row, the fill message row and 10 padding.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(15), TableLayout.FILL, Scaler.x(15)}, new double[]{Scaler.y(20), Scaler.y(70), TableLayout.FILL,Scaler.y(10)}));
	
		title = new JLabel();
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setForeground(BsConstants.dialogTextColor);
		title.setFont(FontFactory.getInstance().createBoldFont(40f));
		panel.add(title, "1,1");
		
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(BsConstants.textColorWhite);
		label.setFont(FontFactory.getInstance().createFont("popup.dialog.new"));
		panel.add(label, "1,2");
		
		localMouseLisener = new LocalMouseLisener();
		panel.addMouseListener(localMouseLisener);
		// The label shares the listener, so releases over the message text also count as area
		// clicks.
		label.addMouseListener(localMouseLisener);
	}
	
	@Override
	public void setText(String text) {
		title.setText(Messages.getString("dialog.title"));
		// A null text throws at toUpperCase.
		label.setText("<html><p align='center'>" + text.toUpperCase());
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
	
	@Override
	public void setListener(LockScreenListener listener) {
		this.listener = listener;
	}
	
	private class LocalMouseLisener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			
			// The size is read on each release, so the grid follows the panel's current laid-out
			// size.
			int h = panel.getHeight();
			int w = panel.getWidth();
			
			// Events from both the panel and the label are converted to panel coordinates.
			int x = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), panel).x;
			int y = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), panel).y;
			
			
			int area = -1;
			
			// Example: with w=600 and h=400, a release at (450,300) is in the bottom half and
			// right third, giving area 6, and a release at (250,100) gives area 2. Points exactly
			// on a boundary go to the lower half or to the column on the right.
			if (y < h/2) {
				if (x < w/3) {
					area = 1;
				} else if (x < w*2/3) {
					area = 2;
				} else {
					area = 3;
				}
			} else {
				if (x < w/3) {
					area = 4;
				} else if (x < w*2/3) {
					area = 5;
				} else {
					area = 6;
				}
			}
			
			if (area > 0) {
				// With no listener, the release is ignored.
				if (listener != null) {
					listener.onAreaClick(new LockScreenClick(area));
				}
			}
		}
	}
	


}
