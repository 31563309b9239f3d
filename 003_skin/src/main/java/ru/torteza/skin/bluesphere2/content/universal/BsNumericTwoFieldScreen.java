/*
 * Shows a two-field entry screen: the first field, numeric or text, is edited through an on-screen
 * keyboard into a field model, while the second field's title and value, or a fee taken from the
 * screen data, are only displayed beside it. The constructor builds the Swing layout once through
 * createPanel. Each _init call then checks the screen description, connects the new model to the
 * keyboard listener and the shared action notifier, and sets the labels, help, commission text and
 * button visibility. Keyboard and button events reach the ScreenListener given to setListener
 * through the notifier, and the extra button reaches it through the redirect listener. The flag
 * isProviderCommissionMaxPrior decides whether Next first works as a commission request that sends
 * "edit" before it lets the user continue.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.FieldUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.NumericActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.gui2.screen.textfield.TextFieldModel;
import ru.torteza.gui2.screen.textfield.ValidateNumericFieldListener;
import ru.torteza.gui2.screen.textfield.ValidateTextFieldListener;
import ru.torteza.gui2.screen.textfield.ViewUpdaterListener;
import ru.torteza.input.model.FeeSum;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.InputField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.field.text.VoidFormatter;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.AutoScrollPanel;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.utils.BsCommissionRender;

public class BsNumericTwoFieldScreen extends BsNumericCommonScreenA implements CommonSumScreen {

    private JPanel main;
    private JPanel panel;
    private JPanel sumPanel;
    private JPanel sumTitlePanel;
    private JPanel viewPanel;

    private ComplexKeyboardListener keyListener;
    private BsHeaderScreen headerScreen;
    private ButtonMenu2x buttonScreen;
    private ClickButton nextButton;
    private JLabel viewLabel;
    private JLabel invitationLabel;
    private Logger log = Logger.getLogger("gui");
    private JLabel failLabel;
    private JLabel helpLabel;
    private GuiKeyboard keyboard;
    /**
     * Model for the first field, replaced on every _init by a NumericFieldModel or a
     * TextFieldModel; the keyboard listener and the notifier are pointed at it there.
     */
    private InputFieldModel model;
    private InputField inputField;
    /**
     * Shows the second field's value after _init, then the fee from "#fee-sum" in provider mode;
     * the clear handlers blank it whenever input changes.
     */
    private JLabel commissionLabel;
    private JLabel commissionTitleLabel;

    /**
     * Receives its ScreenListener in setListener; the extra button uses it to jump to another
     * service instead of going through the notifier.
     */
    private SimpleRedirectListener redirectListener;

    private LocalExtraListener extraListener;

    /**
     * Single notifier shared by the button listeners, the Next handler and the keyboard listener;
     * it must exist before createPanel runs because those listeners capture it.
     */
    private final NumericActionNotifier notifier;

    private AutoScrollPanel commissionPanel;

    /**
     * Listener for the "Next" action, kept here rather than attached to the button, so
     * LocalActionListener can decide whether a click means Next or a commission request.
     */
    private ButtonActionListener next;
	
	/**
	 * When true, Next shows as a commission button until a fee is known, and key presses do not
	 * send "edit". It is reassigned only when the decor is non-null, so a null decor keeps the
	 * value from an earlier _init on this instance, which starts as false.
	 */
	private boolean isProviderCommissionMaxPrior = false;

    @Override
    public void updateData(java.util.Map<String, Object> data) {

    }

    /**
     * The notifier is assigned before createPanel because createPanel hands it to
     * ButtonActionListener and the keyboard listener; in the reverse order they would receive
     * null.
     */
    public BsNumericTwoFieldScreen() {
        notifier = new NumericActionNotifier() {
            // Synchronized on this notifier instance, so notifications from buttons and keyboard
            // handlers are delivered one at a time.
            public synchronized void notify(String action) {
                super.notify(action);
            }
        };
        createPanel();
    }

    @Override
    public void _init(ScreenDescription screen, ScreenInit screenInit) throws InitException {
        // A missing sequence fails with NullPointerException; a null field list, or any count
        // other than two, fails with InitException.
        if (screen.getSequence() == null) throw new NullPointerException("Field sequence is not specify");

        if (screen.getSequence().getFields() == null || screen.getSequence().getFields().size() != 2) {
            throw new InitException("Screen must have two field");
        }

        Field field;
        // Initialises the fields from the screen data and takes index 0 as the editable field;
        // only Numeric or Letter types pass, and later code treats anything not Numeric as a
        // TextField.
        if ((((field = (Field) screen.getSequence().initFields(ScreenUtil.toModel(screenInit.getData())).get(0)).getType() != FieldType.Numeric)
                && (field.getType() != FieldType.Letter))) {
            throw new InitException("Field has wrong type");
        }

        Field extraField;
        // initFields is called a second time with the same data, and index 1 becomes the
        // display-only field, held to the same type rule.
        if ((((extraField = (Field) screen.getSequence().initFields(ScreenUtil.toModel(screenInit.getData())).get(1)).getType() != FieldType.Numeric)
                && (extraField.getType() != FieldType.Letter))) {
            throw new InitException("Field has wrong type");
        }

        // The root panel stays hidden while labels, buttons and models are rebuilt, and is shown
        // again once setup is done.
        main.setVisible(false);
        String help;
        MessageBundle.setLocale(screenInit.getLocale());
        DetailRender.setHeader(headerScreen, screen, screenInit, false);
        DetailRender.setProvider(buttonScreen, screenInit);
        DetailRender.setTitle(invitationLabel, screen, screenInit);

        ScreenHelper.initNext(nextButton, screen.getButtons(), MessageBundle.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getButton1(), screen, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), screen, "Exit", MessageBundle.getString("shell.button.main.cancel"));

        if (screen.getExtraButton() != null) {
            if (screen.getExtraButton().getFile() != null) {
                ImageIcon icon;
                // The pressed icon name comes from replacing every "." in the file name with
                // "_press.", so "pay.png" becomes "pay_press.png". When the normal icon is not
                // found, both icons fall back to the client properties "icon1" and "icon2".
                if ((icon = BsImageStore.getInstance().getIcon(screen.getExtraButton().getFile()))
                        != null) {
                    buttonScreen.getExtraButton().setIcon(icon);
                    buttonScreen.getExtraButton().setPressedIcon(
                            BsImageStore.getInstance().getIcon(screen.getExtraButton().getFile().
                                    replace(".", "_press.")));
                } else {
                    buttonScreen.getExtraButton().setIcon((Icon) buttonScreen.getExtraButton().getClientProperty("icon1"));
                    buttonScreen.getExtraButton().setPressedIcon((Icon) buttonScreen.getExtraButton().getClientProperty("icon2"));
                }
            }

            buttonScreen.getExtraButton().setText(screen.getExtraButton().getName());
            extraListener.setServiceId(screen.getExtraButton().getServiceId());
            buttonScreen.getExtraButton().setVisible(true);
            // With an extra button the Prev button is hidden, so the two share a place in the
            // menu; without one, Prev is shown again.
            buttonScreen.getButton1().setVisible(false);
        } else {
            buttonScreen.getExtraButton().setVisible(false);
            buttonScreen.getButton1().setVisible(true);
        }
        if (field.getType() == FieldType.Numeric) {
            NumericField nf = (NumericField) field;
            inputField = nf;

            help = FieldUtil.getHelp(StoreHelper.processHelpTemplate(nf.getHelp(), screenInit.getData()));
            if (nf.getHelp() != null) {
                // Help text is wrapped in "<html>" unless it already starts with it, so the label
                // renders markup and wraps lines; a null help clears the label.
                helpLabel.setText(help.startsWith("<html>") ? help : "<html>" + help);
            } else {
                helpLabel.setText((String) null);
            }

            // The numeric model is sized by the field's unit and decimal counts. Its listeners
            // copy the value into viewLabel unformatted and enable or disable Next, with
            // failLabel, according to the field's checks.
            model = new NumericFieldModel(
                    nf.getUnitCount(), nf.getDecimalCount(), nf.isReadOnly(), nf.getFilter(),
                    nf.getKeyboard().getExtraCharacter());
            model.addListener(new ViewUpdaterListener(viewLabel, new VoidFormatter()));
            model.addListener(new ValidateNumericFieldListener(nextButton, failLabel, nf));
            failLabel.setText(MessageBundle.getString("Screen.numeric.number.fail"));
        } else {
            TextField tf = (TextField) field;
            inputField = tf;

            help = FieldUtil.getHelp(StoreHelper.processHelpTemplate(tf.getHelp(), screenInit.getData()));
            if (tf.getHelp() != null) {
                helpLabel.setText(help.startsWith("<html>") ? help : "<html>" + help);
            } else {
                helpLabel.setText((String) null);
            }

            // The text model uses the field's maximum length, prefix, postfix and filter, and
            // unlike the numeric branch it formats the view through the field's own view
            // formatter.
            model = new TextFieldModel(tf.getMaxLength(), tf.getPrefix(), tf.getPostfix(),
                    tf.isReadOnly(), tf.getFilter());
            model.addListener(new ViewUpdaterListener(viewLabel, tf.getViewFormatter()));
            model.addListener(new ValidateTextFieldListener(nextButton, failLabel, tf));
            failLabel.setText(MessageBundle.getString("Screen.numeric.text.fail"));
        }

        // The second field is never given to a model or the keyboard; only its title and current
        // value are copied into the sum row labels.
        InputField extraInputField = (InputField) extraField;
        commissionTitleLabel.setText(extraInputField.getTitle());
        commissionLabel.setText(extraInputField.getValue());
        keyListener.setModel(model);

        // The notifier is reset and then given the current field and model, so actions raised from
        // this screen refer to the field just set up.
        notifier.init();

        notifier.setField(inputField);
        notifier.setModel(model);

        keyboard.init(inputField.getKeyboard());
        // The starting value is set last, after the view and validation listeners are attached and
        // the keyboard is configured.
        model.setValue(inputField.getValue());

        commissionPanel.getPanel().setVisible(false);
        // Decor "info" or "diff-sum" shows the help label; any other decor hides it. Only decor
        // "commission" fills and shows the commission panel with the service's min/max text
        // followed by the fee details.
        if (!"info".equals(screen.getDecor()) && !"diff-sum".equals(screen.getDecor())) {
            if ("commission".equals(screen.getDecor())) {
                commissionPanel.setText(
                        "<html>" +
                                BsCommissionRender.getInstance().processMinMax(screenInit.getService()) +
                                BsCommissionRender.getInstance().processWithFeeSum(screenInit.getCommission(), screenInit.getService(),
                                        screenInit.getData(), screenInit.getLocale(), screenInit.getDateOfStartPayment(),
                                        screenInit.getProviderFee())
                );
                commissionPanel.getPanel().setVisible(true);
            }
            helpLabel.setVisible(false);
        } else {
            helpLabel.setVisible(true);
            if ((helpLabel.getText() != null) && helpLabel.getText().replace("<html>", "").trim().startsWith("file://")) {
                Image image;
                String imgStr = helpLabel.getText().replace("<html>", "");
                // help given as an image file: hide the text label when the image exists
                if ((image = BsImageStore.getInstance().getImage(imgStr = imgStr.trim()
                        .substring(7)))
                        != null) {
                    helpLabel.setVisible(false);
                }
            }
        }
        main.setVisible(true);
		
		if( screen.getDecor() != null){
			// Any non-null decor containing "noprov" turns provider mode off; every other non-null
			// decor turns it on.
			isProviderCommissionMaxPrior = screen.getDecor().contains("noprov")?false:true;
		}
		if(isProviderCommissionMaxPrior){
			// Provider mode reads a fee only when the screen data has a non-null "#fee-sum" entry.
			boolean hasFeeSum = (screenInit.getData() != null) && (screenInit.getData().get("#fee-sum") != null);
			if(hasFeeSum){
				if(screenInit.getData().get("#fee-sum") instanceof FeeSum){
					FeeSum feeSum = (FeeSum)screenInit.getData().get("#fee-sum");
					// The fee is divided by 100 as a float, so a stored 1550 shows as "15.5" and
					// 1500 as "15.0".
					commissionLabel.setText(String.valueOf((float)feeSum.getFee() / 100));
				}else if(screenInit.getData().get("#fee-sum") instanceof InputElement){
					InputElement feeSum = (InputElement)screenInit.getData().get("#fee-sum");
					commissionLabel.setText(feeSum.getValueTitle());
				}
			}
			// With no fee yet, Next becomes a commission button; with a fee already present, it
			// stays an ordinary Next.
			updateNextButtonStatus(!hasFeeSum);
		}
    }

    /**
     * Both listeners must be set: the notifier handles button and keyboard actions, and the
     * redirect listener handles the extra button.
     */
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
        redirectListener.setListener(listener);
    }

    public KeyboardListener getKeyboardListener() {
        return keyListener;
    }

    public JPanel getPanel() {
        return main;
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return notifier;
    }

    /**
     * The root uses BorderLayout: "First" holds the header, "Center" the content panel and "Last"
     * the two-button menu. The content TableLayout has five columns (margin, left column, filler,
     * right column, margin) and eight rows. Row 1 holds the title and error labels, row 2 the
     * input view and Next, row 4 the second field, rows 4–6 on the right the keyboard, and rows
     * 5–6 on the left the help and commission text.
     */
    private void createPanel() {
        main = new JPanel(new BorderLayout());
        {
            ImagePanel imagePanel;
            (imagePanel = BsButtonFactory.createImagePanel("header", true)).setLayout(new TableLayout(
                    new double[] {TableLayout.FILL}, new double[] {TableLayout.FILL}));
            main.add(imagePanel, "First");

            panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
            panel.setLayout(new TableLayout(
                    new double[] {
                            Scaler.x(50), Scaler.x(760),
                            TableLayout.FILL, Scaler.x(400),
                            Scaler.x(50)},

                    new double[] {
                            0.0, Scaler.y(42), Scaler.y(100),
                            Scaler.y(21), Scaler.y(100),
                            Scaler.y(21), TableLayout.FILL,
                            Scaler.y(21)}
            ));
            main.add(panel, "Center");

            headerScreen = new BsHeaderScreen();
            imagePanel.add(headerScreen.getPanel(), "0,0,c,c");
        }
        {
            viewPanel = new ImagePanel(BsImageStore.getInstance().getImage("elements/input_mobile.png"), false);
            viewPanel.setOpaque(false);
            viewPanel.setLayout(new TableLayout(
                    new double[] {
                            Scaler.x(30),
                            TableLayout.FILL,
                            Scaler.x(30)},

                    new double[] {
                            TableLayout.FILL
                    }));
            viewLabel = new JLabel();
            viewLabel.setFont(FontFactory.getInstance().createBoldFont("inputscreen.view"));
            viewLabel.setForeground(BsConstants.textColor);
            viewPanel.add(viewLabel, "1,0,r,c");
            panel.add(viewPanel, "1,2,l,t");
        }
        {
            buttonScreen = new ButtonMenu2x();
            buttonScreen.getButton1().addActionListener(new ButtonActionListener("Prev", notifier));
            buttonScreen.getButton1().setName("Digital.back");
            buttonScreen.getButton2().addActionListener(new ButtonActionListener("Exit", notifier));
            buttonScreen.getButton2().setName("Digital.cancel");
            main.add(buttonScreen.getPanel(), "Last");

            extraListener = new LocalExtraListener();
            buttonScreen.getExtraButton().addActionListener(extraListener);
        }
        {
            nextButton = BsButtonFactory.createDigitalActionButton();
            nextButton.setName("Digital.next");
            // The button's only listener is LocalActionListener, so every click passes through its
            // "action" property check before Next is sent.
            nextButton.addActionListener(new LocalActionListener());
            next = new ButtonActionListener("Next", notifier);
            panel.add(nextButton, "3,2");

            // The keyboard listener is tied to Next and to the cancel button, and receives the
            // shared notifier before the keyboard starts sending it events.
            keyListener = new LocalKeyboardListener(nextButton, buttonScreen.getButton2());
            keyListener.setActionNotifier(notifier);

            keyboard = createKeyboard();
            keyboard.getPanel().setOpaque(false);
            keyboard.addKeyboardListener(keyListener);
            panel.add(keyboard.getPanel(), "3,4,3,6");
        }
        {
            invitationLabel = BsButtonFactory.createInvitationLabel();
            panel.add(invitationLabel, "1,1,c,c");

            failLabel = BsButtonFactory.createFailLabel();
            panel.add(failLabel, "3,1,c,c");

            helpLabel = BsButtonFactory.createHelpLabel2();
            // The help label takes cell 1,5, which the commission panel added later also covers
            // (1,5 to 1,6); _init shows at most one of the two.
            panel.add(helpLabel, "1,5,1,5");
        }
        {
            redirectListener = new SimpleRedirectListener();
            commissionPanel = new AutoScrollPanel();
            commissionPanel.getPanel().setBackground(BsConstants.panelColor);
            commissionPanel.getPanel().setBorder(BorderFactory.createEmptyBorder(Scaler.y(10), Scaler.x(10), Scaler.y(10), Scaler.x(10)));
            commissionPanel.getLabel().setForeground(BsConstants.textColor);
            commissionPanel.getLabel().setFont(FontFactory.getInstance().createBoldFont(17.0f));
            commissionPanel.getLabel().setVerticalAlignment(JLabel.TOP);
        }

        {
            sumPanel = new ImagePanel(BsImageStore.getInstance().getImage("elements/input_sum_dark.png"), false);
            sumPanel.setOpaque(false);
            sumPanel.setLayout(new TableLayout(
                    new double[] {
                            Scaler.x(30),
                            TableLayout.FILL,
                            Scaler.x(30)},
                    new double[] {
                            TableLayout.FILL
                    }));

            commissionLabel = new JLabel();
            commissionLabel.setFont(FontFactory.getInstance().createBoldFont("inputscreen.view"));
            commissionLabel.setForeground(BsConstants.textColor);
            sumPanel.add(commissionLabel, "1,0,r,c");


            sumTitlePanel = ComponentUtil.createJPanelBySize(Scaler.x(300), Scaler.y(100));
            sumTitlePanel.setOpaque(false);
            sumTitlePanel.setLayout(new TableLayout(
                    new double[] {
                            TableLayout.FILL},
                    new double[] {
                            TableLayout.FILL}));

            commissionTitleLabel = new JLabel();
            commissionTitleLabel.setFont(FontFactory.getInstance().createBoldFont("inputscreen.invitation"));
            commissionTitleLabel.setForeground(BsConstants.textColor);
            sumTitlePanel.add(commissionTitleLabel, "0,0,c,c");


            // Title and value share cell 1,4, with the title aligned left and the value aligned
            // right in the same row.
            panel.add(sumTitlePanel, "1,4,l,c");
            panel.add(sumPanel, "1,4,r,c");
        }

        panel.add(commissionPanel.getPanel(), "1,5,1,6");
    }

    /**
     * Sends a redirect to the service id copied from the extra button description in _init; if
     * _init never set it, the id is 0.
     */
    private class LocalExtraListener implements ActionListener {
        private int serviceId;

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void actionPerformed(ActionEvent e) {
            redirectListener.onRedirect(serviceId);
        }
    }

    public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
    }
    
    /**
     * The "action" client property is what LocalActionListener reads, so text, font and meaning
     * change together. True gives "commission" with a 33-point font; false gives "next".
     */
    private void updateNextButtonStatus(boolean isCommission){
    	if(isCommission){
    		nextButton.putClientProperty("action", "commission");
    		nextButton.setText(MessageBundle.getString("Screen.std.sum.button.commission"));
    		nextButton.setFont(FontFactory.getInstance().createBoldFont(33.0f));
    	}else{
    		nextButton.putClientProperty("action", "next");
    		nextButton.setText(MessageBundle.getString("button.next"));
    		nextButton.setFont(FontFactory.getInstance().createBoldFont("button.next"));
    	}
    }
    
    private class LocalActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// A missing property, or "next", sends the stored Next action. "commission" is acted
			// on only in provider mode: the button switches back to Next and "edit" is sent, so a
			// second click proceeds.
			if(nextButton.getClientProperty("action") == null || "next".equals(nextButton.getClientProperty("action"))){
				next.actionPerformed(e);
			}else{
				if(isProviderCommissionMaxPrior && "commission".equals(nextButton.getClientProperty("action"))){
					updateNextButtonStatus(false);
					notifier.notify("edit");
				}
			}
		}
	}
    
    /**
     * Handlers call the parent's behaviour first, then reset the Next button for the current mode;
     * in provider mode any edit brings back the commission step.
     */
    private class LocalKeyboardListener extends ComplexKeyboardListener{
    	/**
    	 * Own field, filled by the overridden setActionNotifier, that the handlers below use
    	 * instead of the outer notifier.
    	 */
    	ActionNotifier notifier;
    	    	
		public LocalKeyboardListener(JButton next, JButton exit) {
			super(next, exit);
		} 

		@Override
		public void setActionNotifier(ActionNotifier notifier) {
			this.notifier = notifier;
		}
		
		@Override
		public void onKeyPress(char pressKey) {
			super.onKeyPress(pressKey);
			// In provider mode each key press turns Next back into a commission button; otherwise
			// Next stays normal and "edit" is sent after every key.
			updateNextButtonStatus(isProviderCommissionMaxPrior);
			if(!isProviderCommissionMaxPrior){
				notifier.notify("edit");
			}
		}
		
		@Override
		public void onClear() {
			super.onClear();
			// Clearing the input also clears the shown fee, since that fee no longer matches the
			// entered value.
			commissionLabel.setText("");
			updateNextButtonStatus(isProviderCommissionMaxPrior);
		}

		@Override
		public void onClearLast() {
			super.onClearLast();
			commissionLabel.setText("");
			updateNextButtonStatus(isProviderCommissionMaxPrior);
			
			// Outside provider mode, deleting a character sends "Edit" only while the model's
			// clear value still has characters; once it is empty, no notification is sent.
			if(!isProviderCommissionMaxPrior){
				if(!model.getClearValue().isEmpty()){
					notifier.notify("Edit");
				}else{
					commissionLabel.setText("");
				}
			}
		}

		@Override
		public void onCancel() {
			super.onCancel();
			// Cancelling also puts Next back to the state that fits the current mode.
			updateNextButtonStatus(isProviderCommissionMaxPrior);
		}

		@Override
		public void onEnter() {
			super.onEnter();
		}    	
    }
}
