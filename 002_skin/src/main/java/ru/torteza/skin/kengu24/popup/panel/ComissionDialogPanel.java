/*
 * Builds a scrollable popup that shows the commission for a payment: a line of summary boxes
 * (minimum, maximum, fixed, percent, uniform note and coin rates) and a two-column table of
 * sum-range steps and per-nominal note or coin fees. The constructor lays out the fixed frame
 * once. Each init call first picks the commission for the current payment with
 * selectMaxPrioritetCommission, then clears and refills the header and table panels. The shared
 * fields commission, colorIndex, xIndexHeader and yIndexHeader are reset per init and read by the
 * helpers. When nothing can be shown, a centered "no commission" panel replaces the title and
 * content.
 */
package ru.torteza.skin.kengu24.popup.panel;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

import ru.torteza.app.CommissionCalculator;
import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.popup.dialog.custom.CompleteInit;
import ru.torteza.gui.screen.popup.dialog.custom.CompletePanel;
import ru.torteza.gui.screen.popup.dialog.custom.PanelListener;
import ru.torteza.gui.useraction.UserAction;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.TransactionSum;
import ru.torteza.reference.bwlist.PersonalNumber;
import ru.torteza.reference.bwlist.PersonalNumberType;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionStep;
import ru.torteza.service.comission.CommissionUnit;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;

public class ComissionDialogPanel extends BsDialogPanel implements CompletePanel {

	private Logger log = Logger.getLogger("gui");

	private ClickButton closeButton;

	private PanelListener listener;

	private JLabel titleLabel;

	private JPanel emptyPanel;

	private JLabel emptyLabel;

	private JPanel mainPanel;
	private JPanel contentPanel;
	private JPanel headerPanel;
	private JPanel tablePanel;

	private Commission commission;

	/**
	 * Grid position of the next header label; columns 1 and 3 and rows 1, 3, 5… are the cells
	 * addLabelToHeaderTextColor fills, so both restart at 1 on every init.
	 */
	private int xIndexHeader = 1;
	private int yIndexHeader = 1;

	/**
	 * Index into colorList for the next header label; it wraps around, so header backgrounds
	 * repeat every three labels.
	 */
	private int colorIndex = 0;

	private List<Color> colorList = new ArrayList<>();

	private JScrollPane scroll;

	public ComissionDialogPanel() {

		colorList.add(new Color(203, 205, 142));
		colorList.add(new Color(148, 118, 103));
		colorList.add(new Color(183, 206, 228));

		mainPanel = ComponentUtil.createImagePanelBySize(new Dimension(Scaler.x(800), Scaler.y(600)));

		mainPanel.setBackground(Color.WHITE);
		mainPanel.setBorder(BorderFactory.createLineBorder(BsConstants.borderColorCommissionDialog, 5));
		mainPanel.setOpaque(true);

		// Rows are top margin, title (row 1), gap, scrollable content (row 3, takes the remaining
		// height), close button (row 4) and bottom margin; the single column fills the width.
		mainPanel.setLayout(
				new TableLayout(new double[] { -1 }, new double[] { Scaler.y(25), Scaler.y(40), Scaler.y(20), -1, Scaler.y(80), Scaler.y(25) }));

		emptyPanel = new JPanel();
		emptyPanel.setOpaque(false);
		emptyPanel.setLayout(new TableLayout(new double[] { -1 }, new double[] { -1 }));

		String noCommText = Messages.getString("Screen.std.sum.nocomm");
		// Texts without html markup are wrapped so the JLabel centers them and wraps long lines.
		if (!noCommText.contains("<html>")) {
			noCommText = "<html><p align='center'>" + Messages.getString("Screen.std.sum.nocomm");
		}

		emptyLabel = new JLabel();
		emptyLabel.setVerticalAlignment(SwingConstants.CENTER);
		emptyLabel.setHorizontalAlignment(SwingConstants.CENTER);
		emptyLabel.setFont(FontFactory.getInstance().createBoldFont("content.infoscreen"));
		emptyLabel.setText(noCommText);
		emptyLabel.setForeground(BsConstants.textColorBlack);

		emptyPanel.add(emptyLabel, "0,0");

		contentPanel = new JPanel();
		contentPanel.setOpaque(false);

		// An 80-unit margin on each side; row 1 holds the header boxes and row 2 the table, both
		// at preferred height, so the scroll pane can measure the content.
		contentPanel.setLayout(new TableLayout(new double[] { Scaler.x(80), -1, Scaler.x(80) }, new double[] { 0, -2, -2, -1 }));

		titleLabel = new JLabel();
		titleLabel.setVerticalAlignment(SwingConstants.TOP);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setFont(FontFactory.getInstance().createBoldFont("content.infoscreen"));
		titleLabel.setText(Messages.getString("Screen.std.comission.screen.title"));
		titleLabel.setForeground(BsConstants.textColorBlack);

		mainPanel.add(titleLabel, "0,1");

		headerPanel = new JPanel();
		headerPanel.setOpaque(false);

		contentPanel.add(headerPanel, "1,1");

		tablePanel = new JPanel();
		tablePanel.setOpaque(false);

		contentPanel.add(tablePanel, "1,2");

		closeButton = BsButtonFactory.createDialogButton(Messages.getString("button.close"));
		closeButton.addActionListener(new CloseListener());

		mainPanel.add(closeButton, "0,4");

		scroll = new JScrollPane();
		scroll.setViewportView(contentPanel);
		scroll.setOpaque(false);
		scroll.setBorder(null);
		scroll.setViewportBorder(null);
		scroll.getViewport().setOpaque(false);
		scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Reports every vertical scroll movement to UserAction.
		scroll.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {

			@Override
			public void adjustmentValueChanged(AdjustmentEvent e) {
				UserAction.getInstance().update();
			}
		});
		mainPanel.add(scroll, "0,3");

		emptyPanel.setVisible(false);
		// The empty panel spans rows 0 to 3, covering the title and the content area; it starts
		// hidden and is shown by init only when there is nothing to list.
		mainPanel.add(emptyPanel, "0,0,0,3");
	}

	public void setListener(PanelListener listener) {
		this.listener = listener;
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}

	/**
	 * Picks the commission to display. It starts from the menu item's commission, and a
	 * white-listed personal number whose number equals any screen input other than #sum replaces
	 * it. Unless the menu item ignores limits, the result is then clamped between the service's
	 * minimum and maximum commissions by comparing the fee each would charge on the payment sum. A
	 * null current commission skips the clamping and is returned as null.
	 */
	@SuppressWarnings("unchecked")
	private Commission selectMaxPrioritetCommission(CompleteInit init) {

		PersonalNumber[] personalNumbers = ((PersonalNumber[]) init.getData().get("pernumbers"));

		log.info("personalNumbers = " + Arrays.toString(personalNumbers));

		Commission miCommission = init.getMenuItem().getCommission();

		Commission currentCommission = miCommission;
		Commission maxCommission = init.getService().getCommission();
		Commission minCommission = init.getService().getMinComm();

		boolean ignoreMinMaxCommission = init.getMenuItem().isIgnoreMinMaxCommission();

		Map<String, Object> screenData = (Map<String, Object>) init.getData().get("screen-data");

		Sum sum = null;

		// The keeper sum is the fallback; a usable #sum value on the screen replaces it below.
		Sum keeperSum = (Sum) init.getData().get("keeper-sum");
		if (keeperSum != null && keeperSum instanceof Sum) {
			sum = keeperSum;
		}

		if (screenData != null) {
			Object obj = screenData.get("#sum");
			if (obj != null) {
				if (obj instanceof TransactionSum) {
					TransactionSum ts = (TransactionSum) obj;
					// TransactionSum holds minor units plus a digit count, e.g. 12345 with 2
					// fraction digits becomes 12345 × 10^-2 = 123.45.
					sum = new Sum(ts.getSum() * Math.pow(10, -ts.getFractionDigits()));
				} else if (obj instanceof InputElement) {
					InputElement sumIE = (InputElement) obj;
					// Only plain amounts with at most two decimals are parsed, e.g. "150" or
					// "150.5"; other text leaves the earlier sum in place.
					if (sumIE.getValue().matches("^\\d+(\\.\\d{0,2})?")) {
						sum = new Sum(Double.parseDouble(sumIE.getValue()));
					}
				}
			}

			if (personalNumbers != null && personalNumbers.length > 0) {
				for (PersonalNumber pn : personalNumbers) {
					for (String key : screenData.keySet()) {
						obj = screenData.get(key);
						if (obj != null && obj instanceof InputElement) {
							if(key.equals("#sum")) continue;
							InputElement value = (InputElement) obj;
							// The break exits only the loop over screen keys, so the next personal
							// number is still checked, and the last matching white number in the
							// array decides.
							if (value.getValue().equals(pn.getNumber()) && pn.getType() == PersonalNumberType.White) {
								currentCommission = pn.getCommission();
								break;
							}
						}
					}
				}
			}
		}

		if (currentCommission != null && ignoreMinMaxCommission == false) {
			// When the service's minimum and maximum are the same commission, it is returned at
			// once without any fee comparison.
			if (minCommission != null && maxCommission != null && maxCommission.getId() == minCommission.getId()) {
				return maxCommission;
			}

			// Without a known payment sum, the commissions are compared on a sum of 1000.
			Sum compareSum = sum != null ? sum : new Sum(1000);

			if (minCommission != null) {
				Sum minCom = CommissionCalculator.calculateCommissionSum(compareSum, null, minCommission, null, null, null,
						init.getDateOfStartPayment(), init.getCashSource());
				Sum com = CommissionCalculator.calculateCommissionSum(compareSum, null, currentCommission, null, null, null,
						init.getDateOfStartPayment(), init.getCashSource());

				// If the minimum commission would charge more than the chosen one, the minimum
				// wins; e.g. 15 against 10 on the compare sum selects the minimum.
				if (minCom.compareTo(com) > 0) {
					currentCommission = minCommission;
				}
			}

			if (maxCommission != null) {
				Sum maxCom = CommissionCalculator.calculateCommissionSum(compareSum, null, maxCommission, null, null, null,
						init.getDateOfStartPayment(), init.getCashSource());
				Sum com = CommissionCalculator.calculateCommissionSum(compareSum, null, currentCommission, null, null, null,
						init.getDateOfStartPayment(), init.getCashSource());

				// The fee of the possibly raised commission is recomputed here, and if it exceeds
				// the maximum's fee the maximum is used instead.
				if (maxCom.compareTo(com) < 0) {
					currentCommission = maxCommission;
				}
			}

			return currentCommission;
		} else {
			return currentCommission;
		}
	}

	/**
	 * Rebuilds the whole panel for one payment and must run before the panel is shown.
	 * headersArray collects the summary boxes, while rowsMapList and headersMapList are parallel
	 * lists in which each table section has a key-to-value row map and a two-item column caption
	 * list. allRowsSize counts one caption row per section plus one per data row, and it sizes the
	 * table layout. Any exception is logged and leaves the panel in whatever state it reached.
	 */
	public void init(CompleteInit init) {
		try {
			// Scrolls back to the top and restores the visible content, since an earlier call may
			// have scrolled or switched to the empty panel.
			scroll.getVerticalScrollBar().setValue(0);
			scroll.repaint();

			contentPanel.setVisible(true);
			titleLabel.setVisible(true);
			emptyPanel.setVisible(false);

			commission = selectMaxPrioritetCommission(init);
			log.info("CommissionDialog init: init.getCommission() = " + commission);

			// Header placement and color cycling restart so each init lays labels out from the
			// first cell and color.
			colorIndex = 0;
			xIndexHeader = 1;
			yIndexHeader = 1;

			// The locale must be set before any Messages lookup below, or the texts come out in the
			// previous language.
			Messages.setLocale(init.getLocale());
			titleLabel.setText(Messages.getString("Screen.std.comission.screen.title"));
			String noCommText = Messages.getString("Screen.std.sum.nocomm");
			if (!noCommText.contains("<html>")) {
				noCommText = "<html><p align='center'>" + noCommText;
			}
			emptyLabel.setText(noCommText);
			closeButton.setText(Messages.getString("button.close"));
			ArrayList<String> headersArray = new ArrayList<String>();

			if (commission != null) {
				// Limits and fixed value appear only when set and positive; a zero or null amount
				// adds no box.
				if (commission.getMin() != null && commission.getMin().getBasicSum() > 0) {
					headersArray.add(Messages.getString("Screen.std.sum.mincomm") + commission.getMin().toString());
				}

				if (commission.getMax() != null && commission.getMax().getBasicSum() > 0) {
					headersArray.add(Messages.getString("Screen.std.sum.maxcomm") + commission.getMax().toString());
				}

				if (commission.getFixedValue() != null && commission.getFixedValue().getBasicSum() > 0) {
					headersArray
							.add(MessageFormat.format(Messages.getString("Screen.std.comission.screen.fix"), commission.getFixedValue().toString()));
				}

				if (commission.getPercentValue() > 0) {
					headersArray
							.add(MessageFormat.format(Messages.getString("Screen.std.comission.screen.percent"), commission.getPercentValue()));
				}

				int allRowsSize = 0;

				ArrayList<Map<String, String>> rowsMapList = new ArrayList<Map<String, String>>();
				ArrayList<ArrayList<String>> headersMapList = new ArrayList<ArrayList<String>>();

				Color tableHeaderColor = new Color(183, 206, 228);

				//receive commission steps part
				if (commission.getSteps() != null) {

					ArrayList<CommissionStep> comStepList = new ArrayList<CommissionStep>();

					for (CommissionStep cs : commission.getSteps()) {
						// Only steps enabled for the payment start date with the "CASH" source are
						// listed.
						if (CommissionCalculator.isStepEnable(cs, init.getDateOfStartPayment(), "CASH")) {
							comStepList.add(cs);
						}
					}

					if (comStepList.isEmpty() == false) {
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

						headersMapList.add(new ArrayList<String>() {
							{
								add(Messages.getString("Screen.std.sum.income2"));
								add(Messages.getString("Screen.std.sum.commval"));
							}
						});

						allRowsSize++;

						CommissionStep[] comStepsArray = comStepList.toArray(new CommissionStep[comStepList.size()]);

						// Each step covers the range from its own sum up to the next enabled
						// step's sum; the last step has no upper bound, e.g. steps at 0, 500 and
						// 1000 give the keys "0–500", "500–1000" and "from 1000".
						for (int index = 0; index < comStepsArray.length; index++) {
							CommissionStep cs = comStepsArray[index];

							String key = "";
							String value = "";
							if (index < comStepsArray.length - 1) {
								CommissionStep cs2 = comStepsArray[index + 1];
								key = MessageFormat.format(Messages.getString("Screen.std.comission.screen.fromto"), cs.getSum(), cs2.getSum());
							} else {
								key = MessageFormat.format(Messages.getString("Screen.std.comission.screen.from"), cs.getSum());
							}

							// A step with both a positive percent and a positive fixed part shows
							// both; otherwise it shows the percent alone, or failing that the
							// fixed value, even if that is zero.
							if (cs.getFixedValue().getSum() > 0 && cs.getPercentValue() > 0) {
								// <Процент> % и <Фиксированное значение>
								value = MessageFormat.format(Messages.getString("Screen.std.comission.screen.step.percentfix"), cs.getPercentValue(),
										cs.getFixedValue());
							} else if (cs.getPercentValue() > 0) {
								// <Процент> %
								value = MessageFormat.format(Messages.getString("Screen.std.comission.screen.step.percent"), cs.getPercentValue());
							} else {
								value = cs.getFixedValue().toString();
							}

							map.put(key, value);
							allRowsSize++;
						}

						rowsMapList.add(map);

					}

				}

				if (commission.getUnits() != null && commission.getUnits().isEmpty() == false) {

					Map<Sum, Sum> notes = getNotes();
					Map<Sum, Sum> coins = getCoins();

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					boolean flag = true;
					Sum lastPercent = null;

					if (notes != null && notes.isEmpty() == false) {
						for (Sum nominal : notes.keySet()) {
							// Converts each fixed fee into a percent of its nominal, e.g. a fee of
							// 2 on a 100 note gives 2 / 100 × 100 = 2 %.
							Sum percent = notes.get(nominal).div(nominal.getSum()).mul(100);

							if (lastPercent == null) {
								lastPercent = percent;
							} else if (percent.equals(lastPercent) == false) {
								flag = false;
							}

							map.put(nominal.toString(), notes.get(nominal).toString());
						}

						// When every note carries the same percent, which includes the case of a
						// single note, the table is dropped and one summary box states that rate
						// instead.
						if (flag) {
							map.clear();

							headersArray.add(
									Messages.getString("Screen.std.sum.notecomm")
											+ " "
											+ MessageFormat.format(
													Messages.getString("Screen.std.comission.screen.step.percent"),
													lastPercent.getSum()));

						} else {
							allRowsSize += map.size();
						}

						if (map.size() > 0 && flag == false) {
							rowsMapList.add(map);

							headersMapList.add(new ArrayList<String>() {
								{
									add(Messages.getString("Screen.std.comission.screen.unit.edtitle"));
									add(Messages.getString("Screen.std.sum.notecomm"));
								}
							});

							allRowsSize++;
						}
					}

					// Coins are handled exactly like notes, with fresh accumulators so the note
					// results do not leak in.
					map = new LinkedHashMap<String, String>();
					flag = true;
					lastPercent = null;

					if (coins != null && coins.isEmpty() == false) {
						for (Sum nominal : coins.keySet()) {

							Sum percent = coins.get(nominal).div(nominal.getSum()).mul(100);

							if (lastPercent == null) {
								lastPercent = percent;
							} else if (percent.equals(lastPercent) == false) {
								flag = false;
							}

							map.put(nominal.toString(), coins.get(nominal).toString());
						}

						if (flag) {
							map.clear();

							headersArray.add(Messages.getString("Screen.std.sum.coincomm") + " "
									+ MessageFormat.format(Messages.getString("Screen.std.comission.screen.step.percent"), lastPercent.getSum()));

						} else {
							allRowsSize += map.size();
						}

						if (map.size() > 0 && flag == false) {
							rowsMapList.add(map);

							headersMapList.add(new ArrayList<String>() {
								{
									add(Messages.getString("Screen.std.comission.screen.unit.edtitle"));
									add(Messages.getString("Screen.std.sum.coincomm"));
								}
							});

							allRowsSize++;
						}
					}

				}

				headerPanel.removeAll();

				if (headersArray.size() > 0) {
					// Row sizes for the header grid: index 0 is a zero-height top row, then pairs
					// of a 40-unit label row and a 10-unit gap. With 3 boxes the array has 5
					// entries and the loop fills 1–4; with 4 boxes it has 6 entries and the last
					// stays 0. Labels sit on the odd rows, two per row.
					double[] headerList = new double[headersArray.size() + 2];

					headerList[0] = Scaler.y(0);

					for (int i = 1; i <= headersArray.size(); i += 2) {
						headerList[i] = Scaler.y(40);
						headerList[i + 1] = Scaler.y(10);
					}

					// Two or more boxes use two 307-wide columns with a 16-unit gap; a single box
					// gets one 307-wide column centered between two fill columns, matching column
					// 1 where the first label lands.
					if (headersArray.size() > 1) {
						headerPanel.setLayout(new TableLayout(
								new double[] { Scaler.x(0), Scaler.x(307), Scaler.x(16), Scaler.x(307), Scaler.x(0) }, headerList));
					} else {
						headerPanel.setLayout(new TableLayout(new double[] { -1, Scaler.x(307), -1 }, headerList));
					}

					for (String name : headersArray) {
						addLabelToHeaderTextColor(name);
					}
				}

				// One 50-unit caption row per section plus one 37-unit row per data entry; the
				// extra last slot stays 0.
				double[] yRowsLayout = new double[allRowsSize + 1];

				int curI = 0;

				for (int i = 0; i < rowsMapList.size(); i++) {
					Map<String, String> rowsMap = rowsMapList.get(i);

					yRowsLayout[curI] = Scaler.y(50);
					curI++;

					for (int j = 0; j < rowsMap.size(); j++) {
						yRowsLayout[curI] = Scaler.y(37);
						curI++;
					}
				}

				tablePanel.removeAll();
				tablePanel.setLayout(new TableLayout(new double[] { Scaler.x(320), Scaler.x(320) }, yRowsLayout));

				int y = 0;

				for (int index = 0; index < rowsMapList.size(); index++) {
					Map<String, String> rowsMap = rowsMapList.get(index);
					ArrayList<String> headers = headersMapList.get(index);

					if (rowsMap.size() > 0) {
						// Every caption list built above holds two entries, so each section gets a
						// caption row across both columns.
						if (headers.size() > 0) {

							JLabel header1Label = BsButtonFactory.createComissionInfoLabelBackground(tableHeaderColor, false);
							header1Label.setText(headers.get(0));

							tablePanel.add(header1Label, "0," + y);

							if (headers.size() > 1) {
								JLabel header2Label = BsButtonFactory.createComissionInfoLabelBackground(tableHeaderColor, false);
								header2Label.setText(headers.get(1));

								tablePanel.add(header2Label, "1," + y);
							}

							y++;
						}

						for (String key : rowsMap.keySet()) {

							JLabel keyLabel = BsButtonFactory.createComissionTableLabel(tableHeaderColor);
							keyLabel.setText(key);

							tablePanel.add(keyLabel, "0, " + y);

							JLabel valueLabel = BsButtonFactory.createComissionTableLabel(tableHeaderColor);
							valueLabel.setText(rowsMap.get(key));

							tablePanel.add(valueLabel, "1, " + y);

							y++;

							// Stops once every layout row is used, so no label is placed outside
							// the grid.
							if (y >= yRowsLayout.length)
								break;
						}

						if (y >= yRowsLayout.length)
							break;
					}
				}

				// A commission that yields no box and no table row is treated like having no
				// commission at all.
				if (allRowsSize == 0 && headersArray.isEmpty()) {
					contentPanel.setVisible(false);
					titleLabel.setVisible(false);
					emptyPanel.setVisible(true);
				}

				return;
			}

			// Reached only when no commission was selected.
			contentPanel.setVisible(false);
			titleLabel.setVisible(false);
			emptyPanel.setVisible(true);

		} catch (Exception ex) {
			log.error("CommissionDialogPanel.init: " + ex.getMessage());

			log.error("CommissionDialogPanel.init.stackTrace: " + Arrays.toString(ex.getStackTrace()));
		}
	}

	/**
	 * Returns banknote fees keyed by nominal, sorted in ascending nominal order by the TreeMap.
	 * Units are looked up by id among the coin and cash units of the default CashFactory; when an
	 * id occurs in both, the cash unit replaces the coin one. Units with a zero fixed fee are
	 * skipped. If two units share a nominal, the one iterated later replaces the earlier, and
	 * HashSet order is unspecified. It reads the commission field, so init must set it first.
	 */
	private Map<Sum, Sum> getNotes() {
		HashSet<CommissionUnit> units = commission.getUnits();
		TreeMap<Sum, Sum> notes = new TreeMap<Sum, Sum>();

		if (units != null && units.isEmpty() == false) {
			Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();

			for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			for (CommissionUnit unit : units) {
				if (unit.getFixedValue().getSum() == 0)
					continue;
				CashUnit cu = unitsList.get(unit.getCashUnit());
				// type 3 is a banknote unit
				if (cu != null && cu.getType() == 3) {
					notes.put(cu.getNominal(), unit.getFixedValue());
				}
			}
		}

		return notes;
	}

	/**
	 * Same lookup as getNotes, but keeps only units of type 4, again sorted by nominal with
	 * zero-fee units skipped.
	 */
	private Map<Sum, Sum> getCoins() {
		HashSet<CommissionUnit> units = commission.getUnits();
		TreeMap<Sum, Sum> coins = new TreeMap<Sum, Sum>();

		if (units != null && units.isEmpty() == false) {
			Map<Integer, CashUnit> unitsList = new HashMap<Integer, CashUnit>();

			for (CashUnit cu : CashFactory.getDefaultInstance().getCoinUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			for (CashUnit cu : CashFactory.getDefaultInstance().getCashUnits()) {
				unitsList.put(cu.getId(), cu);
			}

			for (CommissionUnit unit : units) {
				if (unit.getFixedValue().getSum() == 0)
					continue;
				CashUnit cu = unitsList.get(unit.getCashUnit());
				// type 4 is a coin unit
				if (cu != null && cu.getType() == 4) {
					coins.put(cu.getNominal(), unit.getFixedValue());
				}
			}
		}

		return coins;
	}

	/**
	 * Places the next summary box in the header grid, alternating columns 1 and 3 and moving down
	 * two rows after column 3. For example, boxes 1–4 land at (1,1), (3,1), (1,3) and (3,3).
	 * Backgrounds cycle through the three colors of colorList.
	 */
	private void addLabelToHeaderTextColor(String text) {
		if (colorIndex >= colorList.size()) {
			colorIndex = 0;
		}

		Color backColor = colorList.get(colorIndex);
		colorIndex++;

		JLabel label = BsButtonFactory.createComissionInfoLabelBackground(backColor, true);
		label.setText(text);

		headerPanel.add(label, xIndexHeader + "," + yIndexHeader);

		xIndexHeader += 2;
		if (xIndexHeader > 3) {
			xIndexHeader = 1;
			yIndexHeader += 2;
		}
	}

	/**
	 * Passes a close click to the registered PanelListener with a null argument; without a
	 * listener the click does nothing.
	 */
	private class CloseListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (listener != null) {
				listener.onUserAction(null);

			}
		}
	}

}
