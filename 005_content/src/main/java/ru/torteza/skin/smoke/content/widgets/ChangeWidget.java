/*
 * Shows a change sum and a countdown using labels found by name in a prebuilt widget panel. Each
 * action event recomputes the seconds left as the set timeout minus UserAction's timeout. The
 * label then shows that time as mm:ss, or is hidden once the value goes negative. With no parent,
 * or a failed lookup, the fields stay null and every method skips the missing label.
 */
package ru.torteza.skin.smoke.content.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.beryl.gui.Widget;
import org.beryl.gui.widgets.Label;
import org.beryl.gui.widgets.Panel;

import ru.torteza.app.ProblemNotifier;
import ru.torteza.cash.Sum;
import ru.torteza.gui.screen.Screen;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.skin.smoke.utils.LocalizeHelper;
import ru.torteza.skin.smoke.utils.StringUtils;

public class ChangeWidget implements Screen, ActionListener {

    private int timeout;

    private Label titleLabel;
    private Label sumLabel;
    private Label timeLabel;

    private JPanel panel;

    public ChangeWidget(Panel parent) {
        if (parent == null) {
            return;
        }

        // A failed lookup is reported and the fields not yet assigned stay null.
        try {
            panel = (JPanel) Widget.findComponentInParent("changePanel", parent);
            titleLabel = (Label) Widget.findWidgetInParent("titleLabel", parent);
            sumLabel = (Label) Widget.findWidgetInParent("sumLabel", parent);
            timeLabel = (Label) Widget.findWidgetInParent("timeLabel", parent);
        } catch (Exception ex) {
            ProblemNotifier.notifyError(ex);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // For example, a timeout of 125 with 20 from UserAction leaves 105 seconds, shown as
        // "01:45".
        int time = timeout - UserAction.getInstance().getTimeout();

        JLabel label = timeLabel == null ? null : (JLabel) timeLabel.getWidget();

        // Zero still shows "00:00". Only a negative value hides the label.
        if (time >= 0 && label != null) {
            label.setText(String.format("%02d:%02d", time / 60, time % 60));
            label.setVisible(true);
        } else if (label != null) {
            label.setVisible(false);
        }
    }

    public void setChangeValue(Sum changeValue) {
        JLabel sum = sumLabel == null ? null : (JLabel) sumLabel.getWidget();
        if (sum != null) {
            sum.setText(StringUtils.setSumText(changeValue));
            sum.setVisible(true);
        }
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void localize() {
        LocalizeHelper.safeLocalize(titleLabel);
    }

    public JPanel getPanel() {
        // Null when no parent was given or the lookup failed.
        return panel;
    }
}
