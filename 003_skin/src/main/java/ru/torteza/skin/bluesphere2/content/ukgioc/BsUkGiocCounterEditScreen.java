/*
 * Builds a touch screen for editing one meter reading. It shows a read-only previous reading and
 * four editable fields: current reading, consumption, sum and extra sum. It also has an on-screen
 * digit keypad and back/next buttons. The constructor lays out the components once, and init must
 * run next: it loads values from the "#editable" Data entry and creates the numeric models that
 * every listener reads. Tapping a field makes its model the keypad's target, each model change is
 * copied into its label, and editing the current reading or consumption recomputes the other from
 * the previous reading. Next writes non-empty model values back into the elements before calling
 * the screen listener.
 */
package ru.torteza.skin.bluesphere2.content.ukgioc;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardAdapter;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.digital.DigitalKeyboard;
import ru.torteza.gui2.screen.ActionType;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.textfield.FieldListener;
import ru.torteza.gui2.screen.textfield.NumericFieldModel;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.KeyboardType;
import ru.torteza.input.model.field.text.VoidFilter;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.factory2.BigDigitalKeyFactory;
import ru.torteza.system.util.MoneyToStr;

public class BsUkGiocCounterEditScreen implements CommonScreen {

    private JPanel main;
    private JPanel panel;
    private JLabel info1;
    private JLabel info2;
    private JLabel info3;

    private JLabel viewPrev;
    private JLabel viewCur;
    private JLabel viewUsed;
    private JLabel viewSum;
    private MoneyToStr mts=new MoneyToStr();
    private JLabel viewDop;
    private JPanel content;
    
    private BsButtonMenuScreen3 buttonScreen;
    private DigitalKeyboard digitalKeyboard;

    private ScreenListener listener;

    /**
     * Model that keypad keys edit. It is null until init runs, and the keypad listener ignores
     * keys while it is null. After init it changes only when a field is tapped.
     */
    private NumericFieldModel currentModel;
    private NumericFieldModel modelCur;
    private NumericFieldModel modelUsed;
    private NumericFieldModel modelSum;
    private NumericFieldModel modelDop;
    private BsUkGiocCounterEditScreen.LocalKeyboardListener lkl;
    /**
     * Elements of the "#editable" Data, looked up by the names "prev", "curr", "used", "sum",
     * "dop" and "dp".
     */
    private Map<String, InputElement> data;
    /**
     * Fraction digits for the previous, current and consumption readings, read from the "dp"
     * element in init.
     */
    private int dp;

    public BsUkGiocCounterEditScreen() {

        // Three rows: a fixed header height, a middle row that takes the remaining space, and a
        // fixed row for the button menu.
        main = new JPanel(new TableLayout(new double[]{-1}, new double[]{Scaler.y(80), -1, Scaler.y(90)}));
        info1 = BsButtonFactory.createSearchLabel();
        info2 = BsButtonFactory.createSearchLabel();
        info3 = BsButtonFactory.createSearchLabel();

        //панель
        panel = new JPanel();
        panel.setOpaque(false);
        // Rows 1, 3 and 5 hold the three header labels with small gaps between them, row 6 holds
        // the separator and row 7 takes the rest for content.
        panel.setLayout(new TableLayout(new double[]{Scaler.x(50), -1, Scaler.x(50)},
                new double[]{Scaler.y(20), Scaler.y(40), Scaler.y(10), Scaler.y(40), Scaler.y(10),
                        Scaler.y(40), Scaler.y(10), -1, Scaler.y(10)}));
        //content
        content = new JPanel(new TableLayout(new double[]{Scaler.x(10), -1, Scaler.x(10), Scaler.x(460), Scaler.x(10), Scaler.x(400), Scaler.x(10)},
                new double[]{Scaler.y(10), Scaler.y(95), Scaler.y(10), Scaler.y(95), Scaler.y(10),
                        Scaler.y(95), Scaler.y(10), Scaler.y(95), Scaler.y(10), Scaler.y(95), -1}));
        // In content, column 1 holds the captions, column 3 the value views and column 5 the
        // keypad. The five value rows sit at odd indices 1 to 9, and row 10 takes the remaining
        // height.
        content.setOpaque(false);

        //============== Начальные показатели +++++
        viewPrev = BsButtonFactory.createCounterView();
        // The previous reading gets the "disable" icon and no mouse listener, so it can never
        // become the input target.
        setReadonly(viewPrev);

        // One shared listener for all four editable views; it tells them apart by the event
        // source.
        LocalMouseListener ml = new LocalMouseListener();

        viewCur = BsButtonFactory.createCounterView();
        viewCur.addMouseListener(ml);
        viewUsed = BsButtonFactory.createCounterView();
        viewUsed.addMouseListener(ml);
        viewSum = BsButtonFactory.createCounterView();
        viewSum.addMouseListener(ml);
        viewDop = BsButtonFactory.createCounterView();
        viewDop.addMouseListener(ml);

        content.add(viewPrev, "3,1,l,c");
        content.add(viewCur, "3,3,l,c");
        content.add(viewUsed, "3,5,l,c");
        content.add(viewSum, "3,7,l,c");
        content.add(viewDop,"3,9,l,c");
        
        JLabel label;
        label = BsButtonFactory.createSearchLabel();
        label.setText("<html><b>Предыдущие показания:");
        content.add(label, "1,1");
        label = BsButtonFactory.createSearchLabel();
        label.setText("<html><b>Текущие показания:");
        content.add(label, "1,3");
        label = BsButtonFactory.createSearchLabel();
        label.setText("<html><b>Расход:");
        content.add(label, "1,5");
        label = BsButtonFactory.createSearchLabel();
        label.setText("<html><b>Сумма:");
        content.add(label, "1,7");
        label = BsButtonFactory.createSearchLabel();
        label.setText("<html><b>Сумма(доп.):");
        content.add(label, "1,9");

        digitalKeyboard = new DigitalKeyboard(new BigDigitalKeyFactory());
        
        digitalKeyboard.getPanel().setOpaque(false);
        digitalKeyboard.getPanel().setPreferredSize(new Dimension(Scaler.x(400), Scaler.y(500)));
        digitalKeyboard.init(new Keyboard(KeyboardType.Digital, '.'));

        lkl = new LocalKeyboardListener();
        digitalKeyboard.addKeyboardListener(lkl);
 
        // The keypad spans column 5 across all rows 0 to 10, centred horizontally and aligned to
        // the top.
        content.add(digitalKeyboard.getPanel(), "5,0,5,10,c,t");

        panel.add(info1, "1,1,c,c");
        panel.add(info2, "1,3,c,c");
        panel.add(info3, "1,5,c,c");
        panel.add(BsButtonFactory.createSeparator(), "1,6");
        panel.add(content, "1,7");

        // The panel covers both the header and middle rows, so the header labels sit over the
        // header image.
        main.add(panel, "0,0,0,1");

        //header
        ImagePanel imagePanel1 = BsButtonFactory.createImagePanel("header", true);
        // Swing paints components added later beneath earlier ones, so these image panels, placed
        // in the same cells after panel, act as its background.
        main.add(imagePanel1, "0,0,f,f");

        //content
        ImagePanel imagePanel2 = BsButtonFactory.createImagePanel("content", true);
        main.add(imagePanel2, "0,1,f,f");

        //menu
        buttonScreen = new BsButtonMenuScreen3();
        main.add(buttonScreen.getPanel(), "0,2");
        buttonScreen.getNext().setText("ВПЕРЕД");
        buttonScreen.getMain().setText("НАЗАД");
        
        // These type strings are checked with ActionType.isNext and passed unchanged to
        // listener.onAction.
        buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
        buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
    }

    public JPanel getPanel() {
        return main;
    }

    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        // Without a Data value under "#editable" there is nothing to edit, so init fails with
        // InitException instead of leaving the models null.
        if (si.getData().get("#editable") != null
                && si.getData().get("#editable") instanceof Data) {
            data = StoreHelper.convert(((Data) si.getData().get("#editable")).getElements());
            setNoActiveAll();
            // --- заголовок ---
            info1.setText(StoreHelper.getElement("#header1", si.getData()).getValue());
            info2.setText(StoreHelper.getElement("#header2", si.getData()).getValue());
            info3.setText(StoreHelper.getElement("#header3", si.getData()).getValue());
            MessageBundle.setLocale(si.getLocale());
            ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), MessageBundle.getString("button.next"));
            ScreenHelper.initButton(buttonScreen.getMain(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
            
            // An empty "dp" value means 0 fraction digits; a non-numeric value makes parseInt
            // throw out of init.
            dp = Integer.parseInt(StoreHelper.getElement2("dp", data).getValue().isEmpty() ? "0" : StoreHelper.getElement2("dp", data).getValue());
            // The current reading and consumption models use dp fraction digits, while the sum
            // models use a fixed 2, matching the formatValue calls below. Each model gets its own
            // listener instance, so each has its own busy flag.
            modelCur = new NumericFieldModel(5, dp, false, new VoidFilter(), null);
            modelCur.addListener(new LocalModelListener(modelCur));
            modelUsed = new NumericFieldModel(5, dp, false, new VoidFilter(), null);
            modelUsed.addListener(new LocalModelListener(modelUsed));
            modelSum = new NumericFieldModel(5, 2, false, new VoidFilter(), null);
            modelSum.addListener(new LocalModelListener(modelSum));
            modelDop = new NumericFieldModel(5, 2, false, new VoidFilter(), null);
            modelDop.addListener(new LocalModelListener(modelDop));

            // The current reading starts selected, so keys typed before any tap go into modelCur.
            setActive(viewCur);
            currentModel = modelCur;

            setNoActive(viewUsed);
            
            // The labels are filled from the stored elements, not from the models; a label shows
            // model text only after its model changes.
            viewPrev.setText(formatValue(dp, StoreHelper.getElement2("prev", data).getValue()));
            viewCur.setText(formatValue(dp, StoreHelper.getElement2("curr", data).getValue()));
            viewUsed.setText(formatValue(dp, StoreHelper.getElement2("used", data).getValue()));
            viewSum.setText(formatValue(2, StoreHelper.getElement2("sum", data).getValue()));
            viewDop.setText(formatValue(2, StoreHelper.getElement2("dop", data).getValue()));

        } else {
            throw new InitException("#editable не задано");
        }
    }
    
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    public KeyboardListener getKeyboardListener() {
        return lkl;
    }

    public void onEvent(Event e) {
    }

    public ActionNotifier getActionNotifier() {
        return null;
    }
    
    /**
     * Formats value with exactly dp fraction digits and no grouping, and returns "-" for null or
     * blank input. For dp=2, "23.400000000000006" becomes "23.40", and "5" becomes "5.00".
     * Non-numeric text throws NumberFormatException.
     */
    public static String formatValue(int dp, String value){
        if(value==null || value.trim().isEmpty()) return "-";
        NumberFormat nf=NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(dp);
        nf.setMinimumFractionDigits(dp);
        nf.setGroupingUsed(false);
        double d=Double.parseDouble(value);
        // The default locale may use a comma as the decimal separator, so it is turned back into a
        // dot for display and for later parseDouble calls.
        return nf.format(d).replace(',', '.');
    }
    
    private class LocalKeyboardListener extends KeyboardAdapter {
        /**
         * Set when a field is tapped, so the first key afterwards replaces the shown value instead
         * of appending to it.
         */
        private boolean needClear = false;
        public void setNeedClear(boolean needClear) {
            this.needClear = needClear;
        }
        @Override
        public void onKeyPress(char key) {
            if(currentModel != null){
                if(needClear){
                    currentModel.clear();
                    needClear = false;
                }
                currentModel.add(key);
            }
        }
        @Override
        public void onClearLast() {
            if (currentModel != null) {
                currentModel.clearLast();
            }

        }

    }
    
    /**
     * Mirrors its model into the matching label. For the current reading and consumption it also
     * starts recalculate, whose setValue calls notify the other model's listener.
     */
    private class LocalModelListener implements FieldListener {
        /**
         * Guards only this listener against re-entering recalculate during its own call; the other
         * model's listener has a separate flag.
         */
        private boolean busy = false;
        private NumericFieldModel model;

        public LocalModelListener(NumericFieldModel model) {
            this.model = model;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        public boolean isBusy() {
            return busy;
        }

        /**
         * Sum and extra sum are independent, so they only update their label. The two readings
         * trigger recalculation.
         */
        public void onChange(String value) {
            if (model == modelSum) {
                viewSum.setText(model.getValue());
            } else if (model == modelDop) {
                viewDop.setText(model.getValue());
            } else {
                if (model == modelCur) {
                    viewCur.setText(model.getValue());
                } else if (model == modelUsed) {
                    viewUsed.setText(model.getValue());
                }
                if(!busy){
                    busy = true;
                    recalculate();
                    busy = false;
                }
                
            }
            
            // Any edit enables Next again.
            buttonScreen.getNext().setEnabled(true);
        }
    }
   
    private class LocalMouseListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
                // Each branch first resets all four editable icons, then highlights the tapped
                // view and routes keypad input to its model.
                if (e.getSource() == viewCur) {
                    setNoActiveAll();
                    setActive(viewCur);
                    currentModel = modelCur;
                } else if (e.getSource() == viewUsed) {
                    setNoActiveAll();
                    setActive(viewUsed);
                    currentModel = modelUsed;
                } else  if (e.getSource() == viewSum) {
                    setNoActiveAll();
                    setActive(viewSum);
                    currentModel = modelSum;
                }else  if (e.getSource() == viewDop) {
                    setNoActiveAll();
                    setActive(viewDop);
                    currentModel = modelDop;
                }
                // Clearing is deferred to the next key press, so a tap on its own leaves the value
                // in place.
                lkl.setNeedClear(true);
             
           
        }
        
    }
    
    private class LocalActionListener implements ActionListener{
        
        String type;

        public LocalActionListener(String type) {
            this.type = type;
        }

        public void actionPerformed(ActionEvent e) {
            if(e.getSource() instanceof JButton){
                JButton button=(JButton)e.getSource();
                if(ActionType.isNext(type)){
                    // Empty models are skipped, so fields the user never touched keep their stored
                    // values.
                    if(!modelCur.getValue().isEmpty()){
                        StoreHelper.getElement2("curr", data).setValue(modelCur.getValue());
                    }
                    if(!modelUsed.getValue().isEmpty()){
                        StoreHelper.getElement2("used", data).setValue(modelUsed.getValue());
                    }
                    if(!modelSum.getValue().isEmpty()){
                        StoreHelper.getElement2("sum", data).setValue(modelSum.getValue());
                    }
                    if(!modelDop.getValue().isEmpty()){
                        StoreHelper.getElement2("dop", data).setValue(modelDop.getValue());
                    }else if(StoreHelper.getElement2("dop", data).getValue().isEmpty()){
                       StoreHelper.getElement2("dop", data).setValue("0.0"); 
                    }
                    // No values go in the map. The cancel runnable lets the listener re-enable the
                    // pressed button.
                    listener.onAction(type, new HashMap<String, InputElement>(), new LocalCancelRunnable(button));
                }else{
                    listener.onAction(type, new HashMap<String, InputElement>(), new LocalCancelRunnable(button));
                }

            }
        }
    }

    private class LocalCancelRunnable implements Runnable{
        
        JButton button;
        
        public LocalCancelRunnable(JButton button) {
            this.button = button;
        }

        public void run() {
            button.setEnabled(true);
        }
    }
    

    /**
     * The icons come from client properties on the label; if a property is missing, the current
     * icon stays.
     */
    private void setReadonly(JLabel label) {
        ImageIcon icon = (ImageIcon) label.getClientProperty("disable");
        if (icon != null) {
            label.setIcon(icon);
        }
    }

    private void setActive(JLabel label) {
        ImageIcon icon = (ImageIcon) label.getClientProperty("active");
        if (icon != null) {
            label.setIcon(icon);
        }
    }

    private void setNoActive(JLabel label) {
        ImageIcon icon = (ImageIcon) label.getClientProperty("noactive");
        if (icon != null) {
            label.setIcon(icon);
        }
    }

    /**
     * Uses viewCur's "noactive" icon for all four editable views; if viewCur has none, no icon
     * changes. viewPrev is left out, so it keeps its read-only look.
     */
    private void setNoActiveAll() {
        ImageIcon icon = (ImageIcon) viewCur.getClientProperty("noactive");
        if (icon != null) {
            viewCur.setIcon(icon);
            viewDop.setIcon(icon);
            viewSum.setIcon(icon);
            viewUsed.setIcon(icon);
        }
    }

    // Keeps current and used readings consistent with the previous reading
    private void recalculate(){
        // With no previous reading there is nothing to derive from, so both fields are left as
        // typed.
        String prev=StoreHelper.getElement2("prev", data).getValue();
        if(prev.isEmpty()){
            return;
        }
        double prev1=Double.parseDouble(prev);
        // The direction follows the selected field, not the model that fired. While the current
        // reading is selected, consumption is derived; otherwise the current reading is.
        if(currentModel==modelCur){
                try{
                    Double curr=Double.parseDouble(modelCur.getValue());
                    double used=curr-prev1;
                    // A reading below the previous one would give negative consumption, so it is
                    // shown as zero. For example, with prev 100 and dp 2, current 123.4 gives
                    // "23.40" and current 90 gives "0.00".
                    if(used<0){
                        modelUsed.setValue(formatValue(dp, "0.0"));
                        return;
                    }
                    modelUsed.setValue(formatValue(dp, String.valueOf(curr-prev1)));
                }catch (Exception e) {
                    modelUsed.setValue(formatValue(dp, "0.0"));
                }
        }else{
            try{
                Double used=Double.parseDouble(modelUsed.getValue());
                // Current reading is prev plus consumption: with prev 100, dp 0 and consumption 5,
                // it becomes "105".
                modelCur.setValue(formatValue(dp, String.valueOf(prev1+used)));
            }catch(Exception e){
                modelCur.setValue(formatValue(dp, "0.0"));
            }
        }
    }
    
    

}
