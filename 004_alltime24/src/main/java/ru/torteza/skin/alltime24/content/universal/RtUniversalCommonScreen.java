/*
 * Builds a form screen that shows one to six input fields from a screen description, with an
 * on-screen letter or digit keyboard and Prev/Next buttons. The constructor builds the fixed panel
 * tree once, and init must be called each time the screen is shown. init resets the title,
 * keyboards and buttons, then initICsAndPlaceIt rebuilds the input components in a one-column or
 * two-column panel, chosen by field count. Each component gets a LocalFocusListeer: on select it
 * points the shared keyboard listener at that component and shows the matching keyboard, and on
 * change it recomputes whether Next is enabled. The notifier, the keyboard listener and the focus
 * listeners all share one components list.
 */
package ru.torteza.skin.alltime24.content.universal;

import static ru.torteza.gui.utils.Scaler.x;
import static ru.torteza.gui.utils.Scaler.y;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.letter.RotateKeyboardListener;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponentI;
import ru.torteza.gui2.screen.input.SelectorInputComponent;
import ru.torteza.gui2.screen.input.TextInputComponentI;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.UniScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.FontFactory;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreenService;
import ru.torteza.skin.alltime24.content.panel.add.RtServiceInfoPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtUniversalInputPanel;
import ru.torteza.skin.alltime24.content.panel.add.RtUniversalInputPanel2;
import ru.torteza.skin.alltime24.content.universal.detail.DetailRender;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.factory2.BsLetterKeyFactory;
import ru.torteza.skin.alltime24.factory2.GroupDigitalKeyFactory;
import ru.torteza.skin.alltime24.gui.AllTime24LetterKeyboard;
import ru.torteza.skin.alltime24.gui.GroupDigitalKeyboard;
import ru.torteza.system.util.PathUtils;

public class RtUniversalCommonScreen implements CommonScreen {

	/**
	 * Receives the Prev and Next button actions and passes them to the listener given through
	 * setListener; init hands it the current components.
	 */
	private CommonActionNotifier notifier = new CommonActionNotifier();
	/**
	 * One listener is shared by both keyboards, so keys from either go to whichever component
	 * onSelect made active; it is built with the Next button.
	 */
	private RotateKeyboardListener keyboardListener;

	// stuff
	private ScreenListener listener;
	/**
	 * Stored by init and read again by initICsAndPlaceIt, so init must set them before building
	 * components.
	 */
	private ScreenDescription description;
	private ScreenInit initData;

	// visual
	// raw visual
	private ImagePanel main;
	private JPanel content;
	private JPanel headerPanel;

	private JLabel headerLabel;

	// service logo image
	private RtServiceInfoPanel serviceInfoPanel;

	// button screen
	private NaviButtonScreenService buttonScreen;

	// input components
	private List<InputComponent> components;

	/**
	 * Id of the field to focus first, taken only from a UniScreenDescription; focusedComp is the
	 * component built for that id, or null.
	 */
	private String focusedField;
	private InputComponent focusedComp;
	private AllTime24LetterKeyboard letterKeyboard;
	private GroupDigitalKeyboard letterKeyboardNumeric;
	// current displayed keyboard
	private GuiKeyboard currentKeyboard;

	// field icon
	private Icon fieldIcon;
	/**
	 * The constructor loads the long icon variants, but initICsAndPlaceIt reloads all four for the
	 * chosen layout before passing them to each component.
	 */
	private Icon fieldIconActive;
	private Icon fieldIconError;
	private Icon fieldIconActiveError;

	// input panel
	private JPanel kbPanel;
	/**
	 * Both panels sit in the same content cell, and only the one picked for the current field
	 * count is made visible.
	 */
	private RtUniversalInputPanel inputPanel1;
	private RtUniversalInputPanel2 inputPanel2;
	/**
	 * Points at the help label of the visible input panel; onSelect writes the focused component's
	 * help text into it.
	 */
	private JLabel helpLabel;

	public RtUniversalCommonScreen() {

		main = new ImagePanel(ElementFactory.getBackgroud("letter_1"), true);
		// TableLayout sizes: -1 fills the remaining space, other values are scaled pixels. Columns
		// are 60 margin, fill, 60 margin; rows are 67 header, fill content, 34 gap, 105 button bar
		// and 37 bottom.
		main.setLayout(new TableLayout(new double[] { x(60), -1, x(60) }, new double[] { y(67), -1, y(34), y(105), y(37) }));

		// header			
		headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.setLayout(new TableLayout(new double[] { x(40), x(1200), x(40) }, new double[] { y(67) }));
		headerLabel = BsButtonFactory.createInvitationLabel();
		headerPanel.add(headerLabel, "1,0,l,f");
		// Header spans all three columns of row 0.
		main.add(headerPanel, "0,0,2,0,l,f");

		// content
		content = new JPanel(new TableLayout(new double[] { x(0), -1, x(540), x(0) }, new double[] { y(12), y(121), y(12), y(279), y(12), -1, y(0) }));
		// Content rows are 121 for the service icon and 279 for the input panel, separated by 12
		// gaps, with the keyboard row filling what is left.
		content.setOpaque(false);
		main.add(content, "1,1,f,f");

		// button screen
		buttonScreen = new NaviButtonScreenService();
		main.add(buttonScreen.getPanel(), "0,3,2,3,f,f");

		// //////////////////
		// CONTENT ///
		// /////////////////

		// Service icon panel
		JPanel serviceIcon = new JPanel(new TableLayout(new double[] { -1 }, new double[] { -1 }));
		serviceIcon.setOpaque(false);
		serviceInfoPanel = new RtServiceInfoPanel();
		serviceIcon.add(serviceInfoPanel.getPanel(), "0,0,c,c");

		content.add(serviceIcon, "1,1,2,1,c,c");

		// input panel
		inputPanel1 = new RtUniversalInputPanel();
		content.add(inputPanel1.getPanel(), "1,3,2,3,f,f");

		// input panel 2
		inputPanel2 = new RtUniversalInputPanel2();
		// Same cell as inputPanel1 ("1,3,2,3"); visibility decides which one shows.
		content.add(inputPanel2.getPanel(), "1,3,2,3,f,f");

		// ///////////////////////
		// CONTENT END ///
		// ///////////////////////

		buttonScreen.getPrev().addActionListener(new ButtonActionListener("Prev", notifier));
		buttonScreen.getNext().addActionListener(new ButtonActionListener("Next", notifier));

		keyboardListener = new RotateKeyboardListener(buttonScreen.getNext());

		// keyboard
		letterKeyboard = new AllTime24LetterKeyboard(new BsLetterKeyFactory(), new FileSetLoader(new File(PathUtils.getAppHome(), "/resources/keyboards/"), "alltime24"));
		letterKeyboard.getPanel().setOpaque(false);
		// Keyboard panels are transparent so the screen background shows through them.
		letterKeyboard.addKeyboardListener(keyboardListener);

		letterKeyboardNumeric = new GroupDigitalKeyboard(new GroupDigitalKeyFactory());
		letterKeyboardNumeric.getPanel().setOpaque(false);
		letterKeyboardNumeric.addKeyboardListener(keyboardListener);

		// The keyboards are centred in a fixed 340-high row between two fill rows; both share cell
		// 0,1, and setKeyboard shows only one.
		kbPanel = new JPanel(new TableLayout(new double[] { -1 }, new double[] { -1, y(340), -1 }));
		kbPanel.setOpaque(false);
		kbPanel.add(letterKeyboard.getPanel(), "0,1,c,c");
		kbPanel.add(letterKeyboardNumeric.getPanel(), "0,1,c,c");

		content.add(kbPanel, "1,5,2,5,f,f");

		// prepare element icons
		fieldIcon = BsImageStore.getInstance().getIcon("elements/input_keyboard.png");
		fieldIconActive = BsImageStore.getInstance().getIcon("elements/input_keyboard_active.png");
		fieldIconError = BsImageStore.getInstance().getIcon("elements/input_keyboard_error.png");
		fieldIconActiveError = BsImageStore.getInstance().getIcon("elements/input_keyboard_active_error.png");

	}

	@Override
	public void init(ScreenDescription screenDescription, ScreenInit screenInit) throws InitException {
		description = screenDescription;
		initData = screenInit;

		// Precondition: the sequence must exist and hold at least one field, or init fails with
		// InitException.
		if (screenDescription.getSequence() == null || screenDescription.getSequence().getFields() == null || screenDescription.getSequence().getFields().isEmpty())
			throw new InitException("Не заданы поля");

		// More than six fields is rejected; at most two columns of three rows are laid out.
		if (screenDescription.getSequence().getFields().size() > 6)
			throw new InitException("Слишком много полей");

		// Cleared on every init so a preselection from an earlier description does not carry over.
		focusedField = null;
		if (screenDescription instanceof UniScreenDescription) {
			UniScreenDescription usd = (UniScreenDescription) screenDescription;
			focusedField = usd.getFocusedField();
		}

		// The locale is set first because the title and button texts below are read from Messages.
		Messages.setLocale(screenInit.getLocale());
		letterKeyboard.setLocale(screenInit.getLocale());
		letterKeyboardNumeric.setLocale(screenInit.getLocale());

		// fill the screen
		// set title
		DetailRender.setTitle(headerLabel, screenDescription, screenInit);

		// service info
		DetailRender.setServiceIcon(serviceInfoPanel.getIconLabel(), screenInit);
		serviceInfoPanel.getTitleLabel().setText(screenInit.getService().getName());

		// Both keyboards stay hidden until a selected component supplies a keyboard; the letter
		// keyboard is only the default reference.
		letterKeyboard.getPanel().setVisible(false);
		letterKeyboardNumeric.getPanel().setVisible(false);
		currentKeyboard = letterKeyboard;

		// buttons
		ScreenHelper.initNext(buttonScreen.getNext(), screenDescription.getButtons(), Messages.getString("button.next"));
		ScreenHelper.initButton(buttonScreen.getPrev(), screenDescription, "Prev", Messages.getString("button.prev"));

		// concrete fields
		initICsAndPlaceIt();

		// listener
		notifier.init();
		// Components must already exist here, since the notifier and keyboard listener get the
		// same list built by initICsAndPlaceIt.
		notifier.setComponents(components);
		keyboardListener.setComponents(components);

		// focus the preselected or the first field
		if (!components.isEmpty()) {
			// Focuses the preselected component if one matched, otherwise the first in display
			// order.
			if (focusedComp != null) {
				focusedComp.getFocus();
			} else {
				components.get(0).getFocus();
			}
			// Sets Next's enabled state once from the initial values, before any change event
			// arrives.
			processNext();	
		}
	}

	@Override
	public void setListener(ScreenListener listener) {
		// The listener is stored only in the notifier, which is what delivers Prev/Next actions.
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
	public void onEvent(Event e) {
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return notifier;
	}

	/**
	 * One instance is created per component, and it reacts to that component being selected or
	 * edited.
	 */
	private class LocalFocusListeer implements InputComponentListener {

		@Override
		public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
			// The active component is set before the model so keyboard input is routed to the
			// newly selected field.
			keyboardListener.setActiveComponent(component);

			// All other components are told they lost focus, so only one shows the active icon.
			for (InputComponent c : components) {
				if (c != component) {
					c.onLostFocus();
				}
			}

			keyboardListener.setModel(model);

			// When the component supplies no keyboard, whichever keyboard is visible stays as it
			// is.
			if (keyboard != null) {
				setKeyboard(keyboard);
				currentKeyboard.init(keyboard);
			}

			helpLabel.setText(component.getHelp());
		}

		@Override
		public void onChange() {
			processNext();
		}
	}

	private void processNext() {
		// Next is enabled only if every component is valid. Example: three components whose
		// isValid returns true, false, true leave res false, so Next is disabled.
		boolean res = true;

		for (InputComponent c : components) {
			res &= c.isValid();
		}
		
		buttonScreen.getNext().setEnabled(res);
	}

	private void initICsAndPlaceIt() throws InitException {
		// The "<html><center>" prefix makes the label render centred HTML; a null service name
		// becomes an empty title.
		inputPanel1.getTitle().setText("<html><center>" + (initData.getService().getName() != null ? initData.getService().getName() : ""));
		// set input panel titles tmp labels
		inputPanel2.getTitleLeft().setText("<html><center>" + (initData.getService().getName() != null ? initData.getService().getName() : ""));
		inputPanel2.getTitleRight().setText("<html><center>" + Messages.getString("Screen.std.group.inputpanel.title.right"));

		// list of components
		components = new LinkedList<InputComponent>();
		// Reset so a component from a previous init cannot stay focused.
		focusedComp = null;

		// Both panels are hidden and emptied first so a repeated init does not stack old rows.
		inputPanel1.getPanel().setVisible(false);
		inputPanel2.getPanel().setVisible(false);

		inputPanel1.getInputPanel().removeAll();
		inputPanel2.getInputPanel().removeAll();

		// This list only decides the layout, and its size counts every field, including ones the
		// isExist check below may skip.
		List<IdentityField> initFields = this.description.getSequence().initFields(ScreenUtil.toModel(initData.getData()));
		// Starts as two 10-wide margins and one fill row at the top. The trailing fill row added
		// at the end balances it, so the rows are centred vertically.
		TableLayout layout = new TableLayout(new double[] { x(10), x(10) }, new double[] { -1 });

		JPanel inputContainer;
		int columns;
		// Three or fewer fields give columns [10, fill, 10] with long icons. Four to six give [10,
		// fill, 33, fill, 10] with short icons, so fields go in columns 1 and 3.
		if (initFields.size() <= 3) {
			main.setImage(ElementFactory.getBackgroud("letter_1"), true);
			layout.insertColumn(1, -1);
			// first
			inputContainer = inputPanel1.getInputPanel();
			helpLabel = inputPanel1.getHelpLabel();
			columns = 1;

			// icons
			// prepare element icons
			fieldIcon = BsImageStore.getInstance().getIcon("elements/input_keyboard.png");
			fieldIconActive = BsImageStore.getInstance().getIcon("elements/input_keyboard_active.png");
			fieldIconError = BsImageStore.getInstance().getIcon("elements/input_keyboard_error.png");
			fieldIconActiveError = BsImageStore.getInstance().getIcon("elements/input_keyboard_active_error.png");

			inputPanel1.getPanel().setVisible(true);

		} else {
			main.setImage(ElementFactory.getBackgroud("letter_2"), true);
			// second
			layout.insertColumn(1, -1);
			layout.insertColumn(2, x(33));
			layout.insertColumn(3, -1);
			inputContainer = inputPanel2.getInputPanel();
			helpLabel = inputPanel2.getHelpLabel();
			columns = 2;

			// icons

			fieldIcon = BsImageStore.getInstance().getIcon("elements/input_keyboard_short.png");
			fieldIconActive = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_active.png");
			fieldIconError = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_error.png");
			fieldIconActiveError = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_active_error.png");

			inputPanel2.getPanel().setVisible(true);

		}

		inputContainer.setLayout(layout);

		// FILL
		int index = 0;
		for (Field f : (List<Field>) (List<?>) this.description.getSequence().initFields(ScreenUtil.toModel(initData.getData()))) {

			// A field marked as existing is shown only when the initial data already holds a value
			// for its id; other fields are always shown.
			if (!f.isExist() || initData.getData().containsKey(f.getId())) {

				InputComponent inputComponent = null;

				JLabel inputTitle = BsButtonFactory.createLetterInputComponentTitleLabel();

				if (f.getType() == FieldType.Letter) {
					TextField field = (TextField) f;
					TextInputComponentI tic = new TextInputComponentI(
							BsButtonFactory.createLetterViewLabel(),
							field,
							initData.getData().get(field.getId()),
							new LocalFocusListeer(),
							fieldIcon,
							fieldIconActive,
							fieldIconError,
							fieldIconActiveError
					);
					inputComponent = tic;
					inputTitle.setText(field.getTitle());
				}

				else if (f.getType() == FieldType.Numeric) {
					NumericField field = (NumericField) f;
					NumericInputComponentI nic = new NumericInputComponentI(
							BsButtonFactory.createLetterViewLabel(),
							field,
							initData.getData().get(field.getId()),
							new LocalFocusListeer(),
							fieldIcon,
							fieldIconActive,
							fieldIconError,
							fieldIconActiveError
					);
					inputComponent = nic;
					inputTitle.setText(field.getTitle());
				}

				else if (f.getType() == FieldType.Selector) {
					SelectorField field = (SelectorField) f;
					JComboBox<?> comboBox = BsButtonFactory.createGroupSelectorComboBox();
					// The combo box is 10 smaller than the field icon in each dimension, so it
					// matches the long or short icon of the chosen layout.
					comboBox.setPreferredSize(new Dimension(fieldIcon.getIconWidth() - 10, fieldIcon.getIconHeight() - 10));
					comboBox.setFont(FontFactory.getInstance().createBoldFont("groupscreen.view"));
					SelectorInputComponent sic = new SelectorInputComponent(comboBox, field, initData.getData().get(field.getId()), (InputComponentListener) new LocalFocusListeer(), x(40));
					inputComponent = sic;

					inputTitle.setText(field.getTitle());
				} else {
					// Any other field type aborts init with InitException, leaving the components
					// list partly filled.
					throw new InitException("Поля " + f.getType().name() + " не определены в этом интерфейсе.");
				}

				// A null focusedField never matches, so focusedComp stays null.
				if (f.getId().equals(focusedField)) {
					focusedComp = inputComponent;
				}
				components.add(inputComponent);

				// prepare input component
				int xPos = index % columns;

				// A new 53-high row and a 10 spacer are added when a new row starts. With one
				// column that happens for every field; with two, for every even index.
				if (xPos == 0) {
					layout.insertRow(layout.getNumRow(), y(53));
					layout.insertRow(layout.getNumRow(), y(10));
				}

				JPanel inputRow = new JPanel();
				inputRow.setOpaque(false);
				// Title is right-aligned in a fill column, then a 12 gap; the component takes 0.6
				// of the row width.
				inputRow.setLayout(new TableLayout(new double[] { -1, x(12), 0.6 }, new double[] { -1 }));
				inputRow.add(inputTitle, "0,0,r,c");
				inputRow.add(inputComponent.getComponent(), "2,0,f,f");

				// Column is xPos*2+1, giving 1 or 3, and the row is the 53-high one just added.
				// Example with two columns: index 0 goes to cell 1,1 and index 1 to cell 3,1.
				// Index 2 adds rows 3 and 4 and goes to cell 1,3.
				inputContainer.add(inputRow, (((xPos << 1) + 1) + "," + (layout.getNumRow() - 2) + ",f,f"));

				index++;
			} // end if
		}

		// Trailing fill row mirrors the leading fill row at index 0.
		layout.insertRow(layout.getNumRow(), -1);
		inputContainer.setVisible(true);
	}

	// --------------------------------------------------------------------
	// /// HELPER ///
	// ---------------------------------------------------------------------

	private void setKeyboard(Keyboard keyboard) {
		// Called from onSelect before currentKeyboard.init. Both keyboards are hidden, then the
		// digit keyboard is shown for KeyboardType.Digital and the letter keyboard for anything
		// else.
		letterKeyboard.getPanel().setVisible(false);
		letterKeyboardNumeric.getPanel().setVisible(false);
		if (KeyboardType.Digital.equals(keyboard.getType())) {
			currentKeyboard = letterKeyboardNumeric;
		} else {
			currentKeyboard = letterKeyboard;
		}
		currentKeyboard.getPanel().setVisible(true);
	}
}
