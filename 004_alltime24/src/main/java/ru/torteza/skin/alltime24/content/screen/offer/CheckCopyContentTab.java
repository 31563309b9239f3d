/*
 * Builds a data-entry tab with one to four text or numeric input rows, a help label, a digital
 * on-screen keyboard and a navigation bar with Exit and Next buttons. The tab is used only after
 * init(ScreenDescription, ScreenInit) has stored the description and input data, checked the field
 * count and rebuilt the rows through initComponents. One shared component list is handed to the
 * notifier, the keyboard listener and the focus listener. Selecting a field sends its model to the
 * keyboard listener and can swap the keyboard layout. Each change re-checks every field, so Next
 * is enabled only while all of them are valid.
 */
package ru.torteza.skin.alltime24.content.screen.offer;

import info.clearthought.layout.TableLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.GuiKeyboard;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.keyboard.letter.RotateKeyboardListener;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponentI;
import ru.torteza.gui2.screen.input.TextInputComponentI;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.UniScreenDescription;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.NaviButtonScreen;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;
import ru.torteza.skin.alltime24.factory2.BigDigitalKeyFactory;

public class CheckCopyContentTab implements OfferScreenTab {

        /**
         * Forwards navigation presses as named commands to the screen listener; initComponents
         * re-initialises it and gives it the current component list.
         */
        private final CommonActionNotifier notifier = new CommonActionNotifier();

        /**
         * Set by init and read by initComponents, so it is null until init has run.
         */
        private ScreenDescription sd;

        private ScreenInit si;

        private final JPanel main = new JPanel();

        private final JPanel content;

        //-- левая часть экрана --
        private final JPanel componentsPanel;
        //подсказка к активному полю
        private final JLabel helpLabel;

        private final NaviButtonScreen naviPanel;

        private final Icon fieldIcon;
        private final Icon fieldIconActive;

        private final Icon fieldIconError;
        private final Icon fieldIconActiveError;

        private final List<InputComponent> components;

        private final RotateKeyboardListener keyboardListener;

        private final GuiKeyboard guiKeyboard;

        public CheckCopyContentTab() {
                main.setOpaque(false);
                // In TableLayout, -1 means fill the remaining space: content spans columns 3–4 of
                // the flexible top row, and the navigation bar spans all six columns of the
                // fixed-height bottom row.
                main.setLayout(new TableLayout(new double[]{Scaler.x(40), Scaler.x(13), Scaler.x(45), -1, Scaler.x(167), Scaler.x(35)},
                    new double[]{-1, Scaler.y(97)}));

                content = new JPanel();
                content.setOpaque(false);
                // The left field area goes in column 1 and the keyboard in column 3, both in the
                // flexible middle row between two fixed 90-pixel bands.
                content.setLayout(new TableLayout(new double[]{Scaler.x(10), -1, Scaler.x(0), Scaler.x(430), Scaler.x(50)},
                    new double[]{Scaler.y(90), -1, Scaler.y(90)}));
                main.add(content, "3,0,4,0,f,f");

                final JPanel leftContentPanel = new JPanel();
                leftContentPanel.setOpaque(false);
                // -2 is TableLayout's preferred size: the field rows take only the height they
                // need, and the help label fills what is left below them.
                leftContentPanel.setLayout(new TableLayout(new double[]{-1}, new double[]{-2, -1}));
                content.add(leftContentPanel, "1,1,f,f");
                componentsPanel = new JPanel();
                componentsPanel.setOpaque(false);
                // Placeholder layout only; initComponents replaces it with a fresh layout on every
                // rebuild.
                componentsPanel.setLayout(new TableLayout(new double[]{Scaler.x(0), -1, Scaler.x(0), Scaler.x(430), Scaler.x(50)},
                    new double[]{Scaler.y(90), -1, Scaler.y(90)}));
                leftContentPanel.add(componentsPanel, "0,0,f,t");
                helpLabel = BsButtonFactory.createCheckCopyHelpLabel();
                leftContentPanel.add(helpLabel, "0,1,f,t");

                fieldIcon = BsImageStore.getInstance().getIcon("elements/input_keyboard_short.png");
                fieldIconActive = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_active.png");
                fieldIconError = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_error.png");
                fieldIconActiveError = BsImageStore.getInstance().getIcon("elements/input_keyboard_short_active_error.png");

                //-- Панель навигационных кнопок --
                naviPanel = new NaviButtonScreen();
                // The Exit button is reported to the listener under the command "Prev", not
                // "Exit".
                naviPanel.getExit().addActionListener(new ButtonActionListener("Prev", notifier));
                // Search and Prev are hidden, so Exit and Next are the only navigation buttons on
                // this tab.
                naviPanel.getSearch().setVisible(false);
                naviPanel.getPrev().setVisible(false);
                naviPanel.getNext().addActionListener(new ButtonActionListener("Next", notifier));
                main.add(naviPanel.getPanel(), "0,1,5,1,f,f");
                // The keyboard listener is built around the Next button and later receives the
                // active field model and the component list.
                keyboardListener = new RotateKeyboardListener(naviPanel.getNext());

                guiKeyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
                guiKeyboard.getPanel().setOpaque(false);
                guiKeyboard.addKeyboardListener(keyboardListener);
                content.add(guiKeyboard.getPanel(), "3,1,f,f");
                // The same list object is cleared and refilled on each rebuild, so every holder
                // given it by setComponents sees the current fields.
                components = new LinkedList<InputComponent>();
        }

        /**
         * Stores the description and data first, because initComponents reads both fields rather
         * than taking them as parameters.
         */
        public void init(ScreenDescription sd, ScreenInit si) throws InitException {
                this.sd = sd;
                this.si = si;

                // Requires one to four declared fields; five or more throw before any button or
                // field is touched. The limit counts declared fields, before hidden ones are
                // filtered out.
                if ((sd.getSequence() == null) || (sd.getSequence().getFields() == null) || sd.getSequence().getFields().isEmpty()) {
                        throw new InitException("Не заданы поля");
                } else if (sd.getSequence().getFields().size() > 4) {
                        throw new InitException("Слишком много полей");
                }

                //кнопки
                naviPanel.getExit().setText(Messages.getString("menu.exit"));
                //Инициализируем кнопку Далее
                ScreenHelper.initNext(naviPanel.getNext(), sd.getButtons(), Messages.getString("infoscreen.checkcopy"));

                //ищем поле в фокусе
                String focusedFieldId = null;
                // A focused field id can come only from UniScreenDescription; otherwise it stays
                // null and the first built component gets focus.
                if (sd instanceof UniScreenDescription) {
                        focusedFieldId = ((UniScreenDescription) sd).getFocusedField();
                }
                // The locale is applied before the rows are built, so the new components are
                // created under the current message and keyboard locale.
                Messages.setLocale(si.getLocale());
                guiKeyboard.setLocale(si.getLocale());

                initComponents(focusedFieldId);
        }

        private void initComponents(String focusedFieldId) throws InitException {
                //--------	Создаем поля ввода -----
                componentsPanel.setVisible(false);
                components.clear();
                componentsPanel.removeAll();
                InputComponent focusedComponent = null;

                // Three columns with the middle one filling, and no rows yet; two rows are
                // appended for each field that is kept.
                TableLayout layout = new TableLayout(new double[]{Scaler.x(10), -1, Scaler.x(10)}, new double[]{});
                componentsPanel.setLayout(layout);

                // initFields receives the data converted to a model; the double cast turns the
                // returned list into a List<Field> without a checked conversion.
                for (Field field : (List<Field>) (List<?>) sd.getSequence().initFields(ScreenUtil.toModel(si.getData()))) {
                        if (!field.isExist()) continue;
                        // A field whose id is absent from the init data is treated as hidden and
                        // gets no row.
                        if (!si.getData().containsKey(field.getId())) continue; //-скрыто

                        InputComponent component = null;

                        JLabel inputTitle = BsButtonFactory.createCheckCopyInputComponentTitleLabel();

                        // Only Letter and Numeric fields become components; any other type skips
                        // the rest of the loop, so it gets no row and its title label is
                        // discarded.
                        switch (field.getType()) {
                                case Letter:
                                        TextField textField = (TextField) field;
                                        component = new TextInputComponentI(BsButtonFactory.createLetterViewLabel(), textField, si.getData().get(textField.getId()), new LocalFocusListeer(), fieldIcon, fieldIconActive, fieldIconError, fieldIconActiveError);
                                        inputTitle.setText(textField.getTitle());
                                        break;
                                case Numeric:
                                        NumericField numericField = (NumericField) field;
                                        component = new NumericInputComponentI(BsButtonFactory.createLetterViewLabel(), numericField, si.getData().get(numericField.getId()), new LocalFocusListeer(), fieldIcon, fieldIconActive, fieldIconError, fieldIconActiveError);
                                        inputTitle.setText(numericField.getTitle());
                                        break;
                                default:
                                        continue;
                        }

                        // With a null focused id this comparison is always false, so no component
                        // is picked here.
                        if (field.getId().equals(focusedFieldId)) {
                                focusedComponent = component;
                        }

                        components.add(component);

                        // Adds a 53-pixel input row and a 10-pixel gap. For the first kept field
                        // these are rows 0 and 1, and the input goes in row 0 (row count 2 minus
                        // 2); the second field uses rows 2 and 3.
                        layout.insertRow(layout.getNumRow(), Scaler.y(53));
                        layout.insertRow(layout.getNumRow(), Scaler.y(10));

                        JPanel inputRow = new JPanel();
                        inputRow.setOpaque(false);
                        // The title is right-aligned in the filling column, followed by a 12-pixel
                        // gap; the input takes 0.6, a relative share of the row width.
                        inputRow.setLayout(new TableLayout(new double[]{-1, Scaler.x(12), 0.6}, new double[]{-1}));

                        inputRow.add(inputTitle, "0,0,r,c");
                        inputRow.add(component.getComponent(), "2,0,c,c");

                        componentsPanel.add(inputRow, "1," + (layout.getNumRow() - 2) + ",f,f");
                }

                // The notifier is reset before it gets the rebuilt list, so no links to components
                // from an earlier build remain.
                notifier.init();
                notifier.setComponents(components);
                keyboardListener.setComponents(components);

                // If every field was skipped, no focus is set and the Next button keeps its
                // previous enabled state.
                if (!components.isEmpty()) {
                        if (focusedComponent != null) {
                                focusedComponent.getFocus();
                        } else {
                                components.get(0).getFocus();
                        }

                        // Sets the initial enabled state of Next from the validity of the freshly
                        // built fields.
                        processNext();
                }
                componentsPanel.setVisible(true);
        }

        /**
         * Uses the non-short-circuit &=, so isValid runs on every component. Example: valid,
         * invalid, valid gives true, false, false, and Next is disabled; an empty list gives true.
         */
        private void processNext() {
                boolean res = true;
                for (InputComponent c : components) {
                        res &= c.isValid();
                }
                naviPanel.getNext().setEnabled(res);
        }

        @Override
        public void init(Locale locale) {
        }

        @Override
        public void localize(Locale locale) {
        }

        /**
         * A new instance is given to each component, but all of them act on the outer tab's shared
         * list, keyboard and help label.
         */
        private class LocalFocusListeer implements InputComponentListener {

                /**
                 * Makes the selected component the keyboard's target and tells every other
                 * component it lost focus, so only one field stays highlighted.
                 */
                public void onSelect(InputComponent component, InputFieldModel model, Keyboard keyboard) {
                        keyboardListener.setActiveComponent(component);

                        //Убираем подсветку с остальных обьектов
                        for (InputComponent c : components) {
                                if (c != component) {
                                        c.onLostFocus();
                                }
                        }

                        keyboardListener.setModel(model);
                        // A null keyboard keeps whatever layout the keyboard last had.
                        if (keyboard != null) {
                                guiKeyboard.init(keyboard);
                        }
                        helpLabel.setText(component.getHelp());
                }

                /**
                 * Every edit re-checks all fields, so Next follows the validity of the whole set.
                 */
                public void onChange() {
                        processNext();
                }
        }

//-- Внешние методы --

        public KeyboardListener getKeyboardListener() {
                return keyboardListener;
        }

        public void setListener(ScreenListener listener) {
                notifier.setListener(listener);
        }

        public ActionNotifier getActionNotifier() {
                return notifier;
        }

        @Override
        public JPanel getPanel() {
                return main;
        }
}
