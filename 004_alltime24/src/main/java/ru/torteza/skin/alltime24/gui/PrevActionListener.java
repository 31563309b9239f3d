/*
 * Turns a button press into a screen action of the fixed type given at construction, reporting
 * which field is being edited. setListener must be called before the first press.
 */
package ru.torteza.skin.alltime24.gui;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Map;

import javax.swing.JButton;

import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleCancelListener;
import ru.torteza.input.model.InputElement;

public class PrevActionListener implements ActionListener {
    private String type;
    private ScreenListener listener;

    public PrevActionListener(String type) {
        this.type = type;
    }

    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The work is queued on the event thread. The source must be a JButton whose client
        // property "key" names the field.
        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                JButton clicked = (JButton) e.getSource();
                // The button is disabled first so it cannot fire again, then it is handed to
                // SimpleCancelListener along with the request.
                clicked.setEnabled(false);
                String fieldId = (String) clicked.getClientProperty("key");
                // The single "#edited" entry carries the field id in both value positions of the
                // InputElement.
                Map<String, InputElement> params = Collections.singletonMap("#edited", new InputElement("#edited", fieldId, fieldId));
                listener.onAction(type, params, new SimpleCancelListener(clicked));
            }
        } );
    }
}
