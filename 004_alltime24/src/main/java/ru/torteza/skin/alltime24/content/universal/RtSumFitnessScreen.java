/*
 * Shows a fitness tariff confirmation screen: a card-image button that acts as Next, a Prev
 * button, and a panel showing how much more money is needed. The constructor builds the fixed
 * layout and routes both buttons through one SimpleActionNotifier. init reads "|"-separated data
 * keys, either the default "id1" or the SumScreenDescription title. It uses them to pick the card
 * images and the month text from the screen data. updateSums then fills in the required sum and
 * the remaining difference, and enables the card button according to canPay.
 */
package ru.torteza.skin.alltime24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.Image;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ActionKeyboardListener;
import ru.torteza.gui2.screen.CommonSumScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.SumScreenDescription;
import ru.torteza.service.comission.SumResult;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.FitnessNaviPanel;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class RtSumFitnessScreen implements CommonSumScreen {
    private JPanel main;

    private ButtonActionListener prev;
    private ButtonActionListener next;

    /**
     * Receives the Next and Prev button actions; setListener forwards the screen listener to it.
     */
    private SimpleActionNotifier notifier = new SimpleActionNotifier();

    private boolean disableOnCash;

    private ActionKeyboardListener keyListener;

    private ScreenInit si;

    private JPanel content;
    private JLabel title;
    private FitnessNaviPanel naviPanel;
    private ClickButton nextButton;
    private ImagePanel confirmPanel;

    private final JLabel warning;
    private final JLabel sumLabel;
    private final JLabel cardSumTitle;
    private final JLabel cardSum;
    private final JLabel monthTitle;
    private final JLabel month;
    private final JLabel changeWarning;


    public RtSumFitnessScreen() {
        next = new ButtonActionListener("Next", notifier);
        prev = new ButtonActionListener("Prev", notifier);

        main = new ImagePanel(BsImageStore.getInstance().getImage("bg_motiv.png"), true);
        // Three rows: a 130-high title, filled content and a 100-high navigation strip.
        main.setLayout(new TableLayout(
                new double[]{TableLayout.FILL},
                new double[]{Scaler.y(130), TableLayout.FILL, Scaler.y(100)}));

        title = BsButtonFactory.createFitnessTitle();
        main.add(title, "0,0,c,b");

        naviPanel = new FitnessNaviPanel();
        main.add(naviPanel.getPanel(), "0,2,f,f");

        // A column width of -2.0 is TableLayout.PREFERRED, so the card button and the confirm
        // panel keep their natural widths and are centred between two filled margins with an 80
        // gap.
        content = new JPanel(new TableLayout(
                new double[]{TableLayout.FILL, Scaler.x(80), -2.0, -2.0, TableLayout.FILL},
                new double[]{TableLayout.FILL, TableLayout.FILL}));

        content.setOpaque(false);
        // Content spans rows 1 and 2, so it overlaps the navigation panel's row.
        main.add(content, "0,1,0,2,f,f");

        nextButton = new ClickButton();
        content.add(nextButton, "2,0,2,1,c,c");


        Image confirmPanelImage = BsImageStore.getInstance().getImage("/elements/fitness/confirmPanel.png");


        confirmPanel = new ImagePanel(confirmPanelImage, true);
        confirmPanel.setLayout(new TableLayout(
                new double[]{TableLayout.FILL, Scaler.x(45)},
                new double[]{TableLayout.FILL, Scaler.y(100), Scaler.y(200), Scaler.y(100), TableLayout.FILL}));
        confirmPanel.setOpaque(false);
        content.add(confirmPanel, "3,0,3,1,c,c");

        warning = BsButtonFactory.crateConfirmFitnessSmallLabel();
        confirmPanel.add(warning, "0,1,c,b");

        sumLabel = BsButtonFactory.crateConfirmFitnessBigLabel();
        confirmPanel.add(sumLabel, "0,2,c,c");

        // TableLayout.FILL is -1.0, so FILL * 2.0 gives -2.0, which is PREFERRED; rows 0 and 2
        // take their preferred heights, and only row 3 fills.
        JPanel bottomPanel = new JPanel(new TableLayout(
                new double[]{TableLayout.FILL, Scaler.x(5), Scaler.x(210)},
                new double[]{TableLayout.FILL * 2.0, Scaler.y(5), TableLayout.FILL * 2.0, TableLayout.FILL}
                ));
        bottomPanel.setOpaque(false);
        confirmPanel.add(bottomPanel, "0,3,f,f");

        cardSumTitle = BsButtonFactory.crateConfirmFitnessSmall2Label();
        bottomPanel.add(cardSumTitle, "0,0,r,b");

        cardSum = BsButtonFactory.crateConfirmFitnessSmall2Label();
        bottomPanel.add(cardSum, "2,0,l,b");

        monthTitle = BsButtonFactory.crateConfirmFitnessSmall2Label();
        bottomPanel.add(monthTitle, "0,2,r,t");

        month = BsButtonFactory.crateConfirmFitnessSmall2Label();
        bottomPanel.add(month, "2,2,l,t");

        content.add(confirmPanel, "3,0,3,1,c,c");

        changeWarning = BsButtonFactory.crateConfirmFitnessSmall3GrayLabel();
        // The empty border moves the text down by 50 and in from the right by 45, matching the
        // 45-wide right column of the confirm panel.
        changeWarning.setBorder(BorderFactory.createEmptyBorder(Scaler.y(50), 0, 0, Scaler.x(45)));
        content.add(changeWarning, "3,1,c,c");

        // The navigation panel's Next is hidden; the card button nextButton fires the Next action
        // instead.
        naviPanel.getNext().setVisible(false);
        naviPanel.getPrev().addActionListener(prev);
        nextButton.addActionListener(next);
    }

    @Override
    public void init(ScreenDescription sd, ScreenInit si) throws InitException {
        this.si = si;

        Messages.setLocale(si.getLocale());

        ScreenHelper.initNext(
                nextButton,
                sd.getButtons(),
                "");

        ScreenHelper.initButton(
                naviPanel.getPrev(), sd, "Prev",
                "");

        String ids = "id1";

        if(sd instanceof SumScreenDescription) {
            SumScreenDescription ssd = (SumScreenDescription) sd;
            // A non-empty title replaces the default keys; for example "tariff|period" takes the
            // card from data key "tariff" and the month from "period".
            if(ssd.getScreenTitle() != null && !ssd.getScreenTitle().isEmpty()) {
                ids = ssd.getScreenTitle();
            }
        }

        Messages.setLocale(si.getLocale());
        title.setText(Messages.getString("Screen.std.sum.fitness.title"));
        warning.setText(Messages.getString("Screen.std.sum.fitness.warning"));
        cardSumTitle.setText(Messages.getString("Screen.std.sum.fitness.card-sum"));
        monthTitle.setText(Messages.getString("Screen.std.sum.fitness.month"));
        changeWarning.setText(Messages.getString("Screen.std.sum.fitness.warning.change"));

        // The pipe is escaped because String.split takes a regular expression, in which | means
        // alternation.
        String[] split = ids.split("\\|");

        String card = "card";
        // The card name is "card" plus the element value: value 12 gives "card12", and so
        // card12.png, card12_press.png and card12_disable.png are loaded below. A missing or
        // non-InputElement entry leaves plain "card".
        if (split.length > 0) {
            Object obj = si.getData().get(split[0]);
            if (obj instanceof InputElement) {
                InputElement ie = (InputElement) obj;
                card = card + ie.getValue();
            }
        }

        if (split.length > 1) {
            Object obj = si.getData().get(split[1]);
            if (obj instanceof InputElement) {
                InputElement ie = (InputElement) obj;
                // The value title is preferred over the raw value; "-" is shown when there is no
                // second key or its data entry is not an InputElement.
                month.setText(ie.getValueTitle() == null ? ie.getValue() : ie.getValueTitle());
            } else {
                month.setText("-");
            }
        } else {
            month.setText("-");
        }

        BsImageStore imageStore = BsImageStore.getInstance();
        nextButton.setIcon(imageStore.getIcon("/elements/fitness/tariff/" + card + ".png"));
        nextButton.setPressedIcon(imageStore.getIcon("/elements/fitness/tariff/" + card + "_press.png"));
        nextButton.setDisabledIcon(imageStore.getIcon("/elements/fitness/tariff/" + card + "_disable.png"));
        notifier.init();
    }

	@Override
	public void setListener(ScreenListener listener) {
		notifier.setListener(listener);
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		return keyListener;
	}

	@Override
	public void updateSums(Sum sumIncome, Sum operSum, Sum sumRequired, Sum minLimit, Sum maxLimit, SumResult result, Sum fullComm, boolean canPay, boolean canBack, boolean canCBC) {
		Sum minSum;

		confirmPanel.setVisible(false);

		// The card button is enabled only when canPay is true.
		nextButton.setEnabled(canPay);

		minSum = sumRequired;
		// A null required sum is replaced by the result of ac.a() before it is used.
		if(minSum == null) {
			minSum = ac.a();
		}

		cardSum.setText(minSum.toString().toUpperCase());

		// The amount still needed is computed in basic units and clamped at zero: required 50000
		// with income 20000 gives 30000, and income 60000 gives 0; sumIncome must not be null.
		int need = minSum.getBasicSum() - sumIncome.getBasicSum();
		if(need < 0) {
			need = 0;
		}

		// The remaining amount is shown in the currency of the required sum, uppercased like the
		// card sum.
		sumLabel.setText(new Sum(need, minSum.getCurrency()).toString().toUpperCase());

		confirmPanel.setVisible(true);
	}
    @Override
    public JPanel getPanel() {
        return main;
    }

	/**
	 * Screen events are ignored.
	 */
	@Override
	public void onEvent(Event e) {
	}

	@Override
    public ActionNotifier getActionNotifier() {
        return notifier;
    }


    /**
     * The basic sum is treated as hundredths: null gives "0", 12300 gives "123", and 12345 gives
     * "123.45".
     */
    private String formatSum(Sum sum) {
        if(sum == null)
            return "0";

        if (sum.getBasicSum() % 100 != 0) {
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(2);
            df.setMinimumFractionDigits(2);
            DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
            // The decimal separator is forced to '.' and grouping is turned off, so 123456.78
            // prints as "123456.78" whatever the default locale's symbols.
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            df.setGroupingUsed(false);
            return df.format(sum.getBasicSum() / 100.0);


        } else {
            return String.valueOf(sum.getBasicSum() / 100);
        }
    }
}
