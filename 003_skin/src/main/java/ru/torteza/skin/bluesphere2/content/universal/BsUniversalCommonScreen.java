/*
 * Builds a data-entry screen that lays out one labelled input per field of a screen description,
 * above an on-screen letter keyboard and a digital keyboard. The constructor assembles the fixed
 * layout once, and each _init call clears and refills the field table for a new description and
 * data map. Both keyboards feed one RotateKeyboardListener, which is told the component list and
 * the active component's model. Focus changes flow through LocalFocusListener, which swaps the
 * help area, loads the field's keyboard and may raise a popup whose result comes back through
 * OnTopListener. The Next button is enabled only while every component reports itself valid.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ru.torteza.gui.bundle.exbb;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenLocalisationUtil;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.letter.BaseLetterKeyboard;
import ru.torteza.gui2.keyboard.letter.RotateKeyboardListener;
import ru.torteza.gui2.keyboard.letter.StandartLetterKeyboard;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenAdapter;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.AutoCompleteComponentB;
import ru.torteza.gui2.screen.input.DateInputComponentB;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponentB;
import ru.torteza.gui2.screen.input.SelectorInputComponent;
import ru.torteza.gui2.screen.input.TextInputComponentB;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.FieldSequence;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.autocomplete.AutoCompleteField;
import ru.torteza.input.model.field.date.DateField;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.UniScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory2.BsLetterKeyFactory;
import ru.torteza.skin.bluesphere2.factory2.MiniDigitalKeyFactory;
import ru.torteza.skin.bluesphere2.shell.gui.AutoCompleteListRenderer;
import ru.torteza.system.util.PathUtils;

/**
 * Screen whose input rows are rebuilt on every _init, so the fields below hold per-screen state
 * that is replaced rather than accumulated.
 */
public class BsUniversalCommonScreen extends BaseCommonScreen {
	/**
	 * Set just before the initial focus in _init; the next onSelect clears it instead of opening
	 * an onTop popup, so that first selection never pops up.
	 */
	private boolean skipPopup;
    private CommonActionNotifier notifier = new CommonActionNotifier();
    private RotateKeyboardListener keyboardListener;
    private JScrollPane sp;
    private Border b1;
    private Border b2;
    private JLabel failLabel;
    /**
     * Maps each created component back to its model field so onSelect can find the field's onTop
     * description; insertion order follows the screen's field order.
     */
    private Map<InputComponent, IdentityField> fields = new LinkedHashMap<InputComponent, IdentityField>();
    private List<InputComponent> components;
    private BaseLetterKeyboard letterKeyboard;
    private JPanel helpPanel;
    private JLabel helpLabel;
    private JPanel main = new JPanel(new BorderLayout());
    private ClickButton nextButton;
    private ButtonMenu2x buttonScreen;
    private BsHeaderScreen headerScreen;
    private JPanel tablePanel;
    private JPanel panel;

    /**
     * The layout built here is reused by every later _init; only tablePanel's contents change
     * between screens.
     */
    public BsUniversalCommonScreen() {
        ImagePanel headerPanel = BsButtonFactory.createImagePanel("header", true);
        headerPanel.setLayout(new TableLayout(new double[]{TableLayout.FILL}, new double[]{TableLayout.FILL}));
        main.add(headerPanel, BorderLayout.PAGE_START);

        panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
        // Eight columns by ten rows; row 1 has zero height, so the Next button spanning rows 1 to
        // 4 is anchored to the top of the area beside the scroll pane.
        panel.setLayout(new TableLayout(
                new double[]{
                        Scaler.x(50), Scaler.x(320), Scaler.x(520), Scaler.x(35), Scaler.x(70),
                        TableLayout.FILL, Scaler.x(210), Scaler.x(50)
                },
                new double[]{
                        Scaler.y(10), 0, Scaler.y(135), Scaler.y(10), Scaler.y(75),
                        Scaler.y(5), TableLayout.FILL, Scaler.y(4), Scaler.y(292), Scaler.y(4)
                }
        ));
        main.add(panel, BorderLayout.CENTER);
        headerScreen = new BsHeaderScreen();

        headerPanel.add(headerScreen.getPanel(), "0,0,c,c");
        buttonScreen = new ButtonMenu2x();
        // Each button forwards a command string to the shared notifier; _init later configures the
        // same buttons by these command names.
        buttonScreen.getButton1().addActionListener(new ButtonActionListener("Prev", notifier));
        buttonScreen.getButton1().setName("Digital.back");

        buttonScreen.getButton2().addActionListener(new ButtonActionListener("Exit", notifier));
        buttonScreen.getButton2().setName("Digital.cancel");
        main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

        nextButton = BsButtonFactory.createLetterActionButton();
        nextButton.addActionListener(new ButtonActionListener("Next", notifier));
        nextButton.setName("Digital.next");
        panel.add(nextButton, "6,1,6,4,r,t");


        tablePanel = new JPanel();
        tablePanel.setOpaque(false);
        JPanel p = new JPanel();
        // Wraps tablePanel in a fixed-width column with a preferred-height row, so the scroll pane
        // scrolls vertically while the width stays at the scaled 840.
        p.setLayout(new TableLayout(new double[]{Scaler.x(840)}, new double[]{TableLayout.PREFERRED}));
        p.setOpaque(false);
        p.add(tablePanel, "0,0,f,f");
        sp = new JScrollPane(p);
        sp.getVerticalScrollBar().setUnitIncrement(Scaler.y(20));
        sp.setViewportBorder(null);
        sp.setBorder(null);
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        panel.add(sp, "1,2,2,4");
        // The same listener is registered on both keyboards below, so key presses from either
        // reach whichever component is active.
        keyboardListener = new RotateKeyboardListener();
        DigitalKeyboard dk = new DigitalKeyboard(new MiniDigitalKeyFactory());
        dk.getPanel().setOpaque(false);
        dk.addKeyboardListener(keyboardListener);
        panel.add(dk.getPanel(), "6,8");
        File baseFolder = new File(PathUtils.getAppHome(), "/resources/keyboards/");
        // Key layouts are read from resources/keyboards under the application home, using the set
        // named standart; the digital keyboard is handed in as well.
        letterKeyboard = new StandartLetterKeyboard(new BsLetterKeyFactory(), new FileSetLoader(baseFolder, "standart"), dk);
        letterKeyboard.getPanel().setOpaque(false);
        letterKeyboard.addKeyboardListener(keyboardListener);
        panel.add(letterKeyboard.getPanel(), "1,8,4,8,f,f");

        helpLabel = BsButtonFactory.createHelpLabel();
        // helpLabel and helpPanel occupy the same cell; onSelect shows at most one of them at a
        // time.
        panel.add(helpLabel, "1,6,6,6");

        helpPanel = new JPanel();
        helpPanel.setLayout(new BorderLayout());
        helpPanel.setOpaque(false);
        panel.add(helpPanel, "1,6,6,6,f,f");
        failLabel = BsButtonFactory.createFailLabel();
       
        b1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
        // Both borders are passed to every text, numeric, autocomplete and date component created
        // in _init.
        b2 = BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0xef, 0x67, 0x23));
    }

	@SuppressWarnings("unchecked")
	@Override
    public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
	    if (sd.getSequence() == null || sd.getSequence().getFields() == null || sd.getSequence().getFields().isEmpty()) {
	    	throw new InitException("Не заданы поля");
	    }
	    if (sd.getSequence().getFields().size() > 10) {
	    	throw new InitException("Слишком много полей");
	    }
	
        Integer titleWidth = null;
        String focusedField = null;
        // Focused field and title width are read only from UniScreenDescription; any other
        // description leaves both null, giving default focus and title width.
        if (sd instanceof UniScreenDescription) {
            UniScreenDescription sd0 = (UniScreenDescription) sd;
            focusedField = sd0.getFocusedField();
            titleWidth = sd0.getTitleWidth();
        }
        // Texts looked up below depend on these locale calls, so they must run first.
        MessageBundle.setLocale(si.getLocale());
        exbb.setLocale(Locale.getDefault());
        failLabel.setText(MessageBundle.getString("inputscreen.fail"));
        letterKeyboard.setLocale(si.getLocale());
        ScreenHelper.initNext(nextButton, sd.getButtons(), MessageBundle.getString("button.next"));
        ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
        ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));

        DetailRender.setHeader(headerScreen, sd, si, true);
        DetailRender.setProvider(buttonScreen,si);

        // The table is hidden while rebuilt and shown again only if at least one component was
        // added.
        tablePanel.setVisible(false);
        tablePanel.removeAll();

        // Column 0 is the title width as a fraction: null gives 0.4, a title width of 30 gives 30
        // / 100.0 = 0.3; column 1 is a zero-width gap and column 2 takes the rest.
        TableLayout layout = new TableLayout(
                new double[]{
                        titleWidth == null ? 0.4 : titleWidth / 100.0, Scaler.x(0), TableLayout.FILL
                },
                new double[]{
                }
        );
        
        tablePanel.setLayout(layout);
        components = new LinkedList<InputComponent>();
        fields.clear();

        InputComponent focusedComp = null;
        // Fields come from the sequence initialised against the screen data model, in sequence
        // order.
        for (IdentityField f : sd.getSequence().initFields(ScreenUtil.toModel(si.getData()))) {
            // A field flagged isExist is added only when the data already holds a value under its
            // id; otherwise it gets no row.
            if (f.isExist()) {
                if (!si.getData().containsKey(f.getId())) continue;
            }
            InputComponent ic = null;
            if (f.getType() == FieldType.Letter) {
                TextField field = (TextField) f;
                ic = new TextInputComponentB(BsButtonFactory.createGroupViewLabel(), field, si.getData().get(field.getId()), new LocalFocusListener(), b1, b2);
                String text = field.getTitle();
            } else if (f.getType() == FieldType.Numeric) {
                NumericField field = (NumericField) f;
                ic = new NumericInputComponentB(BsButtonFactory.createGroupViewLabel(), field, si.getData().get(field.getId()), new LocalFocusListener(), b1, b2);
                String text = field.getTitle();
            } else if (f.getType() == FieldType.Selector) {
                SelectorField field = (SelectorField) f;
                JComboBox jc = new JComboBox();
                Font font = FontFactory.getInstance().createBoldFont("groupscreen.view");
                jc.setFont(font);
                ic = new SelectorInputComponent(jc, field, si.getData().get(field.getId()), new LocalFocusListener(), Scaler.y(35));
                String text = field.getTitle();
            } else if (f.getType() == FieldType.AutoComplete) {
                AutoCompleteField field = (AutoCompleteField) f;
                ic = new AutoCompleteComponentB(BsButtonFactory.createGroupViewLabel(), field, si.getData().get(field.getId()), new LocalFocusListener(), new AutoCompleteListRenderer(), b1, b2);
                String text = field.getTitle();
            } else if (f.getType() == FieldType.Date) {
                DateField field = (DateField) f;
                ic = new DateInputComponentB(BsButtonFactory.createGroupViewLabel(), field, si.getData().get(field.getId()), new LocalFocusListener(), b1, b2);
                String text = field.getTitle();
            }
            // The title is chosen from the field's title and title id, falling back to the raw id
            // when neither yields text.
            String text = ScreenLocalisationUtil.chooseText(f.getTitle(), f.getTitleId());
            if (text == null) {
                text = f.getId();
            }

            // A null focusedField never matches, because equals(null) is false.
            if (f.getId().equals(focusedField)) {
                focusedComp = ic;
            }
            
            JLabel label = BsButtonFactory.createLetterInvitationLabel();
            label.setText(text + ":");            
            // Each field adds a 40-unit row and then a 4-unit spacer; the label goes in column 0
            // and the input in column 2 of the row just inserted at index getNumRow() - 1.
            layout.insertRow(layout.getNumRow(), Scaler.y(40));
            tablePanel.add(label, "0," + (layout.getNumRow() - 1) + ",f,f");
            tablePanel.add(ic.getComponent(), "2," + (layout.getNumRow() - 1) + ",f,f");
            components.add(ic);
            fields.put(ic, f);

            layout.insertRow(layout.getNumRow(), Scaler.x(4));
        }

        // drop the trailing spacer row, if any rows were added
        if (layout.getNumRow() > 0) {
            layout.deleteRow(layout.getNumRow() - 1);
        }
        // The listener and the notifier receive the same list object that processNext and onSelect
        // iterate.
        keyboardListener.setComponents(components);
        sp.getVerticalScrollBar().setValue(0);

        notifier.init();
        notifier.setComponents(components);
        skipPopup = true;

        // Initial focus goes to the named field if it produced a component, else to the first row;
        // processNext then sets the Next button for the loaded values.
        if (!components.isEmpty()) {
            tablePanel.setVisible(true);
            if (focusedComp != null) {
            	focusedComp.getFocus();
            } else {
            	components.get(0).getFocus();
            }
            processNext();
        }
    }

    @Override
    public void setListener(ScreenListener listener) {
        notifier.setListener(listener);
    }

    @Override
    public JPanel getPanel() {
        return main;
    }

    @Override
    public KeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    @Override
    public ActionNotifier getActionNotifier() {
        return notifier;
    }

    /**
     * Uses the non-short-circuit &= so isValid runs on every component; a single invalid one
     * disables Next, and an empty list leaves it enabled.
     */
    private void processNext() {
    	boolean res = true;
    	for (InputComponent c : components) {
    		res &= c.isValid();
    	}
        nextButton.setEnabled(res);
    }    
    
    /**
     * One instance is created per component in _init; all share the outer screen's state, so
     * selecting any component updates the same keyboards and help area.
     */
    private class LocalFocusListener implements InputComponentListener {

        /**
         * Marks the selected component active, tells every other component it lost focus, then
         * routes keyboard input to the selected component's model.
         */
        public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
        	
        	
            keyboardListener.setActiveComponent(component);
            for (InputComponent c : components) {
                if (c != component) {
                    c.onLostFocus();
                }
            }
            keyboardListener.setModel(model);
            if (component.getHelp() != null && !component.getHelp().isEmpty()) {
                if (component.getHelp().replace("<html>", "").trim().startsWith("file://")) {
                    Image im = BsImageStore.getInstance().getImage(component.getHelp().replace("<html>", "").trim().substring(7));
                    if (im != null) {
                        helpLabel.setVisible(false);
                        helpPanel.removeAll();
                        helpPanel.add(new ImagePanel(im, true));
                        helpPanel.setVisible(true);
                    } else {
                        helpLabel.setVisible(false);
                        helpPanel.setVisible(false);
                    }

                } else {
                    helpPanel.setVisible(false);
                    helpLabel.setVisible(true);
                    helpLabel.setText(component.getHelp());
                }
            } else {
                helpLabel.setVisible(false);
                helpPanel.setVisible(false);
            }
            // The letter keyboard is reloaded only when the field supplies a keyboard; otherwise
            // the previous layout stays.
            if (keyboard != null) {
            	letterKeyboard.init(keyboard);
            }

        	// For a field with a non-empty onTop value, a one-field screen description is built
        	// from that value and sent as a popup; its answer returns through OnTopListener bound
        	// to this component.
        	if (!skipPopup) {
        		IdentityField idf = fields.get(component);
        		if (idf != null && idf.getOnTop() != null) {
        			if (!idf.getOnTop().isEmpty()) {
        		        ScreenDescription sd = new ScreenDescription(idf.getOnTop());
		                List<IdentityField> l = new LinkedList<IdentityField>();
		                l.add(idf);
		        		sd.setSequence(new FieldSequence(l));
		        		notifier.notifyPopup(sd, new OnTopListener(component));
        			}
        		}        		
        	} else {
        		skipPopup = false;
        	}

        }

        /**
         * Called on edits, so the Next button tracks validity after every change.
         */
        public void onChange() {
            processNext();
        }
    	
    }

    /**
     * Receives the popup's outcome for the component that opened it.
     */
    private class OnTopListener extends ScreenAdapter {
    	private final InputComponent component;
    	
		public OnTopListener(InputComponent component) {
			this.component = component;
		}

		@Override
		public void onAction(String command, Map<String, Object> values, Runnable cancelListener) {
			for (InputComponent ic: components) {
				ic.getComponent().setEnabled(true);
			}
			notifier.init();
            if (ActionType.isNext(command)) {
            	component.update(values);
            }
		}    	
    	
    }

}
