/*
 * Abstract input that keeps a numeric text model and mirrors it onto a progress bar. Each model
 * change is parsed into the bar's value and reported to the outer listener, and a mouse press on
 * the bar counts as user activity and requests focus. Subclasses supply focus handling and
 * warnings.
 */
package ru.torteza.skin.ntspay.gui.input;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.numeric.NumericField;

public abstract class NumericInputProgressComponent implements InputComponent {

    protected NumericField field;
    protected JProgressBar component;
    protected InputFieldModel model;
    protected InputComponentListener listener;

    public NumericInputProgressComponent(JProgressBar component, NumericField field, Object originalValue, final InputComponentListener listener) {
        this.field = field;
        this.listener = listener;

        this.component = component;
        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                UserAction.getInstance().update();
                getFocus();
            }
        });

        model = new NumericFieldModel(field.getUnitCount(), field.getDecimalCount(), field.isReadOnly(),
                field.getFilter(), field.getKeyboard().getExtraCharacter());

        model.addListener(new FieldListener() {

            public void onChange(String value) {
                // Only all-digit text moves the bar: "42" sets 42, while null, empty or text like
                // "4.5" resets it to the bar's minimum.
                if (value != null && value.matches("\\d{1,}")){
                    NumericInputProgressComponent.this.component.setValue(Integer.parseInt(value));
                }
                else
                    NumericInputProgressComponent.this.component.setValue(NumericInputProgressComponent.this.component.getMinimum());
                // The outer listener is told after the bar is updated, on every change, valid or
                // not.
                NumericInputProgressComponent.this.listener.onChange();
            }
        });

        // Loaded after the listener is attached, so any notification raised here already updates
        // the bar.
        model.setValue(field.getValue());

    }

    public boolean isValid() {
        boolean valid = field.getValidator().validate(model.getValue());
        // An empty value is never marked, so an untouched field shows no warning even when the
        // validator rejects it.
        setWarning(!model.getValue().isEmpty() && !valid);
        return valid;
    }

    public void putData(Map<String, Object> data) {
        InputElement ie = new InputElement(field.getId(), field.getTitle(), model.getValue(),
                field.getModificator().modify(model.getValue()), component.getValue() + "", 0);
        data.put(field.getId(), ie);
    }

    public JComponent getComponent() {
        return component;
    }

    public InputFieldModel getModel() {
        return model;
    }

    public String getHelp() {
        return field.getHelp();
    }

    @Override
    public String toString() {
        return "NumericInputComponent{" +
                "field=" + field +
                '}';
    }
}
