/*
 * Shows a month calendar for picking one date within optional bounds and returns that date as form
 * data. _init takes the first field of the screen description, which must be a date field, and
 * reads its bounds and its initial selection. It then sets localized labels, positions the
 * calendar and calls rebuild to draw the grid. The month buttons shift the calendar and redraw it,
 * and the day buttons update selectDate. The next button packs the selected date into an
 * InputElement and sends it through the BarcodeActionNotifier with "Next", while exit sends
 * "Exit".
 */
package ru.torteza.skin.bluesphere2.content.universal.popup;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.BarcodeActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.date.DateField;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsConstants;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;
import ru.torteza.skin.bluesphere2.shell.gui.ToggleButton;

public class DatePopupScreen extends BaseCommonScreen {

	private JPanel main;
	private BarcodeActionNotifier notifier = new BarcodeActionNotifier();
	private ClickButton prevM;
	private ClickButton nextM;
	private ClickButton exit;
	private ClickButton next;
	private ToggleButton[] days;
	private JLabel[] dayTitles;
	private JLabel title;

	private Calendar calendar;
	private SimpleDateFormat dayFormat;
	private Date maxDate;
	private Date minDate;

	private Date selectDate;
	private DateField field;

	public DatePopupScreen() {
		main = new JPanel();
		main.setBackground(BsConstants.backColor);
		int w = Scaler.x(80);
		int h = Scaler.y(80);
		// Columns 2 to 8 hold the weekdays. Row 1 holds the title, row 2 the weekday names, rows 3
		// to 8 the six weeks, and row 10 the exit and next buttons.
		main.setLayout(new TableLayout(new double[] { Scaler.x(10),
				Scaler.x(20), w, w, w, w, w, w, w, Scaler.x(20), Scaler.x(10) },
				new double[] { Scaler.y(10), Scaler.y(65), Scaler.y(35), h, h,
						h, h, h, h, Scaler.y(10), Scaler.y(65), Scaler.y(10) }));
		title = BsButtonFactory.createDatePopupTitle();
		main.add(title, "1,1,9,1,c,c");

		prevM = BsButtonFactory.createMonthPrev();
		prevM.addActionListener(new LocalMonthListener());
		main.add(prevM, "2,1,3,1,l,c");

		nextM = BsButtonFactory.createMonthNext();
		nextM.addActionListener(new LocalMonthListener());
		main.add(nextM, "7,1,8,1,r,c");

		// Forty-two cells cover six weeks, which is enough for any month whatever weekday it
		// starts on. Cell i goes to column i % 7 + 2 and row i / 7 + 3, so cell 9 lands in column
		// 4, row 4.
		days = new ToggleButton[42];
		LocalGroupListener groupListener = new LocalGroupListener();
		int i;
		for (i = 0; i < 42; i++) {
			days[i] = new ToggleButton(Color.BLACK, Color.WHITE, UIManager
					.getColor("Button.background"), new Color(0, 172, 236));
			days[i].setContentAreaFilled(true);
			days[i].setBorderPainted(true);
			days[i].setFont(FontFactory.getInstance().createBoldFont(36f));
			days[i].addActionListener(groupListener);
			main.add(days[i], (i % 7 + 2) + "," + (i / 7 + 3) + ",f,f");
		}

		dayTitles = new JLabel[7];
		for (i = 0; i < 7; i++) {
			dayTitles[i] = BsButtonFactory.createDaysTitle();
			main.add(dayTitles[i], (i + 2) + ",2,f,f");
		}

		exit = BsButtonFactory.createDateBackButton();
		exit.addActionListener(new LocalActionListener());
		main.add(exit, "2,10,5,10,l,c");

		next = BsButtonFactory.createDateNextButton();
		next.addActionListener(new LocalActionListener());
		main.add(next, "5,10,8,10,r,c");
	}

	@Override
	public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
		// At least one field is required, and the first must be of type Date, or InitException
		// stops initialization.
		if (sd.getSequence() == null
				|| sd.getSequence().getFields() == null
				|| sd.getSequence().getFields().isEmpty())
			throw new InitException("Не заданы поля");

		if (((IdentityField) sd.getSequence().getFields().get(0)).getType() != FieldType.Date)
			throw new InitException("FieldType.Date required");

		this.field = (DateField) sd.getSequence().getFields().get(0);

		minDate = field.getFrom();
		maxDate = field.getTo();

		// The value from the screen data is parsed with the field's formatter. If it is missing
		// or does not parse, the field's own value is used.
		try {
			InputElement element = (InputElement) si.getData().get(field.getId());
			selectDate = element != null ? field.getFormater().parse(
					element.getValue()) : field.getValue();
		} catch (ParseException ex) {
			selectDate = field.getValue();
		}

		MessageBundle.setLocale(si.getLocale());
		// The weekday loop further down replaces these texts, so the headers end up with the
		// locale's short names.
		for (int i = 0; i < 7; i++)
			dayTitles[i].setText(MessageBundle.getString("days." + (i + 1)));

		ScreenHelper.initNext(next, sd.getButtons(), MessageBundle
				.getString("button.accept"));

		ScreenHelper.initButton(exit, sd, "Exit", MessageBundle
				.getString("shell.button.main.cancel"));
		calendar = Calendar.getInstance(si.getLocale());
		// The displayed month starts from the field value, or from the start of today when there
		// is none.
		calendar.setTime(field.getValue() != null ? field.getValue()
				: new Date());
		// The time is cleared only for today's date. A field value keeps its time of day, which
		// matters because rebuild compares cells with selectDate and the bounds as exact instants.
		if (field.getValue() == null) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}
		dayFormat = new SimpleDateFormat("d");

		// Week starts on Monday; Sunday goes to the last column
		DateFormatSymbols dfs = new DateFormatSymbols(si.getLocale());
		// The short-weekday array is indexed by Calendar constants from 1 (Sunday) to 7
		// (Saturday). Columns 0 to 5 therefore take indexes 2 to 7, and column 6 takes index 1.
		for (int j = 0; j < 7; j++)
			if (j + 2 > 7)
				dayTitles[j].setText(dfs.getShortWeekdays()[1]);
			else
				dayTitles[j].setText(dfs.getShortWeekdays()[j + 2]);

		rebuild();
	}

	/**
	 * Calendar must already be set by _init. Every cell is reset first so that no date, text or
	 * press state carries over from the previous month.
	 */
	private void rebuild() {
		if (calendar == null)
			throw new IllegalStateException("Calendar is not set");
		if (days == null)
			throw new IllegalStateException("Days array is not set");

		title.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
				si.getLocale())
				+ " " + calendar.get(Calendar.YEAR));

		for (int i = 0; i < 42; i++) {
			days[i].setEnabled(false);
			days[i].setPressed(false);
			days[i].putClientProperty("date", null);
			days[i].setText("");
		}
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Turns the first day's weekday into a Monday-based column offset: Monday (2) gives 0,
		// Wednesday (4) gives 2, and Sunday (1) gives -1, which wraps to 6.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 2;
		if (weekday < 0)
			weekday = 6;
		int countAdd = 0;
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		for (int j = 0; j < 42; j++) {
			if (j < weekday || countAdd >= maxDays)
				continue;
			// Only in-range dates are enabled and carry a "date" property, but every day still
			// shows its number.
			if (isInInerval(calendar.getTime())) {
				days[j].putClientProperty("date", calendar.getTime());
				days[j].setEnabled(true);
			}
			days[j].setText(dayFormat.format(calendar.getTime()));
			// doClick routes the initial selection through the group listener, so the day is
			// pressed just as a touch would press it.
			if (calendar.getTime().equals(selectDate))
				days[j].doClick();

			countAdd++;
			// The calendar isn't advanced past the last day, so it stays in the displayed month.
			// One more step would land in the following month and make the next-month button skip
			// a month.
			if (countAdd < maxDays)
				calendar.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Both bounds are inclusive, and a null bound leaves that side open.
	 */
	private boolean isInInerval(Date date) {
		if (minDate != null && date.compareTo(minDate) < 0)
			return false;
		if (maxDate != null && date.compareTo(maxDate) > 0)
			return false;
		return true;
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
		return null;
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return notifier;
	}

	/**
	 * A click on the day already pressed is ignored. Otherwise this presses the new day, takes its
	 * "date" property as the selection, releases every other day and enables next.
	 */
	private class LocalGroupListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() instanceof ToggleButton) {
				ToggleButton selected = (ToggleButton) e.getSource();
				if (selected.isPressed())
					return;
				selected.setPressed(true);
				selectDate = (Date) selected.getClientProperty("date");
				for (ToggleButton b : days)
					if (b != selected)
						b.setPressed(false);
				next.setEnabled(true);
			}
		}

	}

	private class LocalMonthListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Any source other than prevM moves forward, since only the two month buttons use this
			// listener.
			if (e.getSource() == prevM) {
				calendar.add(Calendar.MONTH, -1);
				rebuild();
			} else {
				calendar.add(Calendar.MONTH, 1);
				rebuild();
			}
		}
	}
	
	private class LocalActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// With no selected date, an empty map is sent with "Next". Otherwise the entry under
			// the field id holds the date formatted once for the value and once with the title
			// formatter.
			if (e.getSource() == next) {
				Map<String, Object> data = new LinkedHashMap<String, Object>();
				if (field != null && selectDate != null)
					data.put(
							field.getId(),
							new InputElement(field.getId(), field.getTitle(),
									field.getTitleId(), field.getFormater()
											.format(selectDate), field
											.getFormaterTitle().format(
													selectDate), 0));
				notifier.setBarcodeData(data);
				notifier.notify("Next");
			} else
				notifier.notify("Exit");
		}
	}

}
