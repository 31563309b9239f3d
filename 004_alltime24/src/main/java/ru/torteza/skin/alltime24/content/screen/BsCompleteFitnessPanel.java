/*
 * Shows the closing screen of the fitness flow: a title, a central icon button and two gray
 * message labels on a background image. The constructor lays these out once. init reads the "pack"
 * object from the init data through bean-property paths. It then picks the cancel or the ok texts
 * and icon, depending on whether the pack reports a cancel, whether anything was paid out, or
 * whether change was returned. A press on the central button is passed to the PanelListener given
 * through setListener. getPanel returns the same main panel every time, so one instance is reused
 * across inits.
 */
package ru.torteza.skin.alltime24.content.screen;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class BsCompleteFitnessPanel implements CompletePanel {

    private JPanel content, main;
    private PanelListener listener;
    private Locale locale;
    private JLabel topMessage;
    private JLabel bottomMessage;
    private Logger log;
    private JLabel title;
    private ClickButton centerButton;


    public BsCompleteFitnessPanel() {
        log = Logger.getLogger("gui");
        log.setAdditivity(false);
        BsImageStore bsImageStore = BsImageStore.getInstance();
        main = new ImagePanel(bsImageStore.getImage("bg_motiv.png"), true);
        // Main has a scaled 130-unit title row, a filling middle row and a scaled 100-unit bottom
        // row; the title sits centered at the bottom of the first row.
        TableLayout mainLayout = new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(100)});
        main.setLayout(mainLayout);

        title = BsButtonFactory.createFitnessTitle();
        main.add(title, "0,0,c,b");

        content = new JPanel(new TableLayout(new double[]{TableLayout.FILL}, new double[]{Scaler.y(155), Scaler.y(455), TableLayout.FILL}));
        content.setOpaque(false);
        // Content spans main's rows 1 and 2 ("0,1,0,2"). It is split again into a 155-unit message
        // row, a 455-unit button row and a filling row for the bottom message.
        main.add(content, "0,1,0,2,f,f");

        centerButton = new ClickButton();
        centerButton.addActionListener(new CompleteListener());
        content.add(centerButton, "0,1,c,c");

        topMessage = BsButtonFactory.crateConfirmFitnessSmall2BoldGrayLabel();
        content.add(topMessage, "0,0,c,b");

        bottomMessage = BsButtonFactory.crateConfirmFitnessSmall4BoldGrayLabel();
        content.add(bottomMessage, "0,2,c,t");
    }

    @Override
    public void init(CompleteInit init) {
        this.locale = init.getLocale();
        Messages.setLocale(locale);
        // Only the two messages are cleared. If none of the three branches below fires, for
        // example with no cancel, no payout and no change, the messages stay empty while the title
        // and icon keep their values from the previous init.
        this.topMessage.setText("");
        this.bottomMessage.setText("");

        SumResult sumResult = null;
        try {
            // "pack.sumResult" is a nested path: "pack" is looked up on the data object, then its
            // sumResult property is read.
            sumResult = (SumResult) PropertyUtils.getProperty(init.getData(), "pack.sumResult");

            // isCancel is called reflectively with no arguments. A null result fails the Boolean
            // unboxing and ends up in the catch below.
            boolean isCancel = (Boolean) MethodUtils.invokeMethod(PropertyUtils.getProperty(init.getData(), "pack"), "isCancel", null);
            if (isCancel) {
                title.setText(Messages.getString("Screen.end.fitness.message.title.cancel"));
                topMessage.setText(Messages.getString("Screen.end.fitness.message.top.cancel"));
                bottomMessage.setText(Messages.getString("Screen.end.fitness.message.bottom.cancel"));
                centerButton.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/ending/cancel.png"));
            } else if (!sumResult.getOut().isEmpty()) {
                title.setText(Messages.getString("Screen.end.fitness.message.title.ok"));
                topMessage.setText(Messages.getString("Screen.end.fitness.message.top.ok"));
                bottomMessage.setText(Messages.getString("Screen.end.fitness.message.bottom.ok"));
                centerButton.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/ending/ok.png"));
            } else if (sumResult.getChange() != null && !sumResult.getChange().isEmpty()) {
                title.setText(Messages.getString("Screen.end.fitness.message.title.cancel"));
                topMessage.setText(Messages.getString("Screen.end.fitness.message.top.cancel"));
                bottomMessage.setText(Messages.getString("Screen.end.fitness.message.bottom.cancel"));
                centerButton.setIcon(BsImageStore.getInstance().getIcon("/elements/fitness/ending/cancel.png"));
            }

        } catch (Exception ex) {
            // Failures are only logged, so the panel is still shown with whatever was set before
            // the exception.
            log.error(ex, ex);
        }

    }

    @Override
    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    private class CompleteListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The button reports a null action; before setListener has been called, clicks are
            // ignored.
            if (listener != null) listener.onUserAction(null);
        }
    }
}
