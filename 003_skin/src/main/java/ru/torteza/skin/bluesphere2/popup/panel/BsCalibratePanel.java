/*
 * Runs a touch calibration screen with four toggle targets in the screen corners. The OK button
 * becomes usable once all four have been pressed. A press on the bare background instead marks an
 * error and also enables OK, and OK then reports Cancel rather than Ok to the registered listener.
 * Repeat clears the targets, the error flag and OK so the sequence can start over. The inner
 * listeners share the b1–b4 selection state, the error flag and the enabled state of next.
 */
package ru.torteza.skin.bluesphere2.popup.panel;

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
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

public class BsCalibratePanel implements CompletePanel {

    private JPanel main = ComponentUtil.createJPanelBySize(ScreenUtil.getScreenSize().getSize());
    private PanelListener listener;
    private JLabel info;
    private JToggleButton b1,b2,b3,b4;
    private ClickButton repeat;
    private ClickButton next;
    private boolean error;

    public BsCalibratePanel() {
        // Columns 1 and 4 and rows 1 and 5 are the 73 px corner cells that hold the targets. The
        // fill columns 2–3 and rows 2–4 hold the info text, with Repeat and OK placed over its
        // bottom row.
        main.setLayout(new TableLayout(new double[]{Scaler.x(10),Scaler.x(73),-1,-1,Scaler.x(73),Scaler.x(10)}
                                        ,new double[]{Scaler.y(10),Scaler.y(73),-1,-1,-1,Scaler.y(73),Scaler.y(10)}));
        main.setBackground(Color.WHITE);
        // This must be assigned before the four targets register it. The field is declared below
        // the constructor but is set here.
        buttonListener = new LocalButtonListener();
        b1 = BsButtonFactory.createTargetButton();
        b1.addActionListener(buttonListener);
        main.add(b1,"1,1,f,f");
        b2 = BsButtonFactory.createTargetButton();
        b2.addActionListener(buttonListener);
        main.add(b2,"1,5,f,f");
        b3 = BsButtonFactory.createTargetButton();
        b3.addActionListener(buttonListener);
        main.add(b3,"4,1,f,f");
        b4 = BsButtonFactory.createTargetButton();
        b4.addActionListener(buttonListener);
        main.add(b4,"4,5,f,f");
        info = BsButtonFactory.createSearchLabel();
        info.setText(MessageBundle.getString("Provider.admin.calibrate.info"));
        main.add(info,"2,2,3,4");
        repeat = BsButtonFactory.createNextButton();
        repeat.addActionListener(new LocalRepeatListener());
        repeat.setText(MessageBundle.getString("button.repeat"));
        main.add(repeat,"2,4,c,c");
        next = BsButtonFactory.createNextButton();
        next.addActionListener(new LocalNextListener());
        next.setText("OK");
        main.add(next,"3,4,c,c");
        // OK stays disabled until every target has been hit or the background has been pressed.
        next.setEnabled(false);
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

    private LocalButtonListener buttonListener;
    private class LocalButtonListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
            // Re-selects the clicked button, so a second tap on a target cannot toggle it back
            // off.
            if (e.getSource() instanceof JToggleButton) {
                JToggleButton button;
                (button = (JToggleButton) e.getSource()).setSelected(true);
            }
            // This only ever enables OK. Disabling it again is left to Repeat.
            if (b1.isSelected() && b2.isSelected() && b3.isSelected() && b4.isSelected()) {
                next.setEnabled(true);
            }
            UserAction.getInstance().update();
        }
    }

    private class LocalRepeatListener implements ActionListener{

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

    private class LocalNextListener implements ActionListener{

        @Override
        public void actionPerformed(ActionEvent e) {
            // Without a listener, OK does nothing. If the background was pressed since the last
            // Repeat, Cancel is reported even when all four targets were hit.
            if (listener != null) {
                if(error) {
                    listener.onUserAction(UserCase.Cancel);
                    return;
                }
                listener.onUserAction(UserCase.Ok);
            }
        }
    }
    private class LocalPanelPressListaner extends MouseInputAdapter{

        @Override
        public void mousePressed(MouseEvent e) {
            // A press that reaches the background panel itself, rather than a target, both flags
            // the calibration as failed and enables OK, so the screen can be left at once.
            error = true;
            next.setEnabled(true);
            UserAction.getInstance().update();
        }
    }
}
