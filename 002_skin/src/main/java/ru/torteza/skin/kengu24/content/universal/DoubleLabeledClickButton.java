package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;

/**
 * Кнопка меню, содержит 2 текстовые метки, одна основная вторая вспомогательная
 */
public class DoubleLabeledClickButton extends ClickButton {
    /**
     * Menu button with an icon in column 1 spanning both text rows, and the title above the
     * subtitle in column 3.
     */
    private JLabel iconlabel;

	private JLabel titleLabel;
    private JLabel subTitleLabel;
	private boolean onButton;
  
    public DoubleLabeledClickButton() {
        // onButton stays false here, so setText updates only the labels and the symbol.
        this(0, 0, 0, 0, "c,c", "c,c");
    }
    
    public DoubleLabeledClickButton(boolean onButton) {
        this(0, 0, 0, 0, "c,c", "c,c");
        this.onButton = onButton;
    }
	 /**
	 * Кнопка без боковых отступов
	 */
	public DoubleLabeledClickButton( double top, double bottom) {
			this(top, bottom, 0, 0, "c,c","c,c");
	}

	 /**
	 * Кнопка всегда содержит иконку, но ее можно сделать невидимой (если заполнить
	 * пустым изображением))
	 */
	public DoubleLabeledClickButton( double top, double bottom,double left, double right) {
		this(top, bottom, left, right, "c,c","c,c");
	}
    
    /**
     * Имеется выбор выравнивания текста меток
     * 
     */
    public DoubleLabeledClickButton(double top,double bottom,double left, double right,  String pos,String pos2) {
        super();
        iconlabel = new JLabel();
        iconlabel.setVerticalAlignment(SwingConstants.CENTER);
        titleLabel = new JLabel();
        subTitleLabel = new JLabel();
        // Columns: left margin, icon at preferred width, a 15 gap, text filling the rest, right
        // margin. Rows: top margin, title, zero spacer, subtitle, bottom margin. pos and pos2 are
        // TableLayout "horizontal,vertical" alignments.
        setLayout(new TableLayout(new double[] { left, -2, Scaler.x(15), -1, right },new double[] {top,-1,Scaler.y(0),-1,bottom }));
        add(iconlabel, "1,1,1,3");
        add(titleLabel, "3,1," + pos);
        add(subTitleLabel, "3,3," + pos2);
    }

    /**
	 * @return the onButton
	 */
	public boolean isOnButton() {
		return onButton;
	}

	/**
	 * @param onButton the onButton to set
	 */
	public void setOnButton(boolean onButton) {
		this.onButton = onButton;
	}

	public JLabel getTitleLabel() {
        return titleLabel;
    }
    
    public JLabel getSubTitleLabel() {
        return subTitleLabel;
    }
    
    public JLabel getIconLabel(){
    	return iconlabel;
    }
    
    /**
     * Задает текст первой и второй метки
     */
    public void setText(String text) {
    	// Both labels always get the same text. The button's own text is set only when onButton is
    	// true.
    	if(onButton)
    		super.setText(text);
        // The labels are null until the six-argument constructor assigns them, hence these checks.
        if (titleLabel != null) {
            titleLabel.setText(text);
        }
        if (subTitleLabel != null) {
            subTitleLabel.setText(text);
        }
        setSymbol(text);
    }
    
/**
 * Включает или отключает кнопку и обе метки
 */
    @Override
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        titleLabel.setEnabled(b);
        subTitleLabel.setEnabled(b);
    }
    /**
	 * Задает шрифт текста всех меток
	 */
    public void setFont(Font font) {
        super.setFont(font);
        if (titleLabel != null) {
            titleLabel.setFont(font);
        }
        if (subTitleLabel != null) {
            subTitleLabel.setFont(font);
        }
    }

   
}
