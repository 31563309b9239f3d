/*
 * Shows one drink's details: the cup picture, the ingredient list and an optional sugar control.
 * The constructor builds the whole panel once. Each init validates the screen description and
 * refills the title, banner, navigation labels, ingredients and cup from the screen data. It shows
 * the sugar bar and -/+ buttons only when the sequence holds one numeric field. The -/+ listeners
 * write that field's model value, and LocalFocusListeer, handed to the component, re-runs
 * processNext on change; Prev, Exit and Next reach the host through the notifier.
 */
package ru.torteza.skin.ntspay.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import ru.torteza.app.AppEnvironment;
import ru.torteza.app.session.Session;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.listener.ComplexKeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.ReferenceException;
import ru.torteza.reference.ReferenceManager;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.ntspay.BsConstants;
import ru.torteza.skin.ntspay.BsImageStore;
import ru.torteza.skin.ntspay.bundle.FontFactory;
import ru.torteza.skin.ntspay.bundle.Messages;
import ru.torteza.skin.ntspay.content.panel.add.MenuInfoNaviCoffeePanel;
import ru.torteza.skin.ntspay.content.panel.add.TopCoffeePanel;
import ru.torteza.skin.ntspay.content.universal.detail.DetailRender;
import ru.torteza.skin.ntspay.factory.BsButtonFactory;
import ru.torteza.skin.ntspay.gui.SugarProgressBarUI;
import ru.torteza.skin.ntspay.gui.input.NumericInputComponentPG;
import ru.torteza.skin.ntspay.utils.IconUtils;
import ru.torteza.skin.ntspay.utils.ScreenHelper;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

/**
 * Drink info screen: the cup, the drink's ingredients and, when the sequence has a numeric field,
 * the sugar level on a 0..6 bar with -/+ buttons. Next, Back and Home go to the host through a
 * CommonActionNotifier.
 */
public class BsInfoCoffeeIngredientsScreen implements CommonScreen {

  /**
   * Root panel; hidden while init refills it and shown again at the end.
   */
  private JPanel main;
  /**
   * Maps keys to the Next and Home buttons and reports through the notifier.
   */
  private ComplexKeyboardListener keyListener;
  private JLabel invitationLabel;
  private JProgressBar progressBar;
  /**
   * Receives banner clicks; it gets the host listener in setListener.
   */
  private SimpleRedirectListener redirectListener;
  /**
   * Single route for Prev, Exit and Next; it is re-initialised and given the current components on
   * every init.
   */
  private CommonActionNotifier notifier;

  private TopCoffeePanel topPanel;
  private MenuInfoNaviCoffeePanel naviPanel;

  private ClickButton incButton;
  private ClickButton decButton;

  /**
   * Rebuilt on every init, either empty or holding just the numeric component; processNext
   * validates its contents.
   */
  private LinkedList<InputComponent> components;

  /**
   * Created anew only when the screen has a field; the -/+ buttons that read it are visible only
   * in that case.
   */
  private NumericInputComponentPG numericComponent;

  private JPanel ingredientsPanel;

  private JLabel ingredientsTitle;
  private JLabel ingredientsLine;
  private JLabel fieldTitle;
  private JLabel fieldLine;

  private JLabel cup;

  private Timer timeoutTimer;
  private TimeoutTickerListener tickerListener;

  public BsInfoCoffeeIngredientsScreen() {
    // The notifier must exist before createPanel, which wires the navigation buttons and the
    // keyboard listener to it.
    notifier = new CommonActionNotifier();
    createPanel();
  }

  /**
   * Requires a sequence, at most one field, and that field numeric. All checks run before any
   * visible change, so an invalid description throws while the panel is still as the last init
   * left it.
   */
  public void init(ScreenDescription sd, ScreenInit si) throws InitException {

    if ( sd.getSequence() == null ) {
      throw new NullPointerException("Field sequence is not specify");
    }

    // The sugar field is optional; more than one field is refused.
    if ( sd.getSequence().getFields() != null && sd.getSequence().getFields().size() > 1 ) {
      throw new InitException("Screen must have no more one field");
    }

    NumericField field = null;
    if ( sd.getSequence().getFields() != null && !sd.getSequence().getFields().isEmpty() ) {
      // Fields are initialised from the screen data converted by ScreenUtil.toModel, and the only
      // one is taken.
      Field f = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
      if ( f.getType() != FieldType.Numeric ) {
        throw new InitException("Field has wrong type");
      }
      field = (NumericField) f;
    }

    main.setVisible(false);

    Messages.setLocale(si.getLocale());

    DetailRender.setTitleInfo(invitationLabel, sd, si);

    List<Integer> bi = new LinkedList<Integer>();
    // The banner is requested at the current size of the top panel's banner area, and its clicks
    // go to redirectListener.
    AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_INGREDIENTS_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), redirectListener, null, bi, true);
    // Whatever getImageBanner added to bi is reported as one BannerShow event.
    AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

    ingredientsTitle.setText(Messages.getString("Screen.std.coffee.info.ingredients"));
    ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
    // Back and Home are bound to the description's "Prev" and "Exit" buttons, the same names their
    // listeners send in createPanel.
    ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev", Messages.getString("shell.button.main.back"));
    ScreenHelper.initButton(naviPanel.getHomeButton(), sd, "Exit", Messages.getString("shell.button.main.cancel"));

    naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
    // Credit is the current keeper's sum, or a zero sum when there is no keeper.
    naviPanel.getRightInfoLabel().setText( Session.getInstance().getCurrentKeeper() == null ? new Sum(0).toString() :
        Session.getInstance().getCurrentKeeper().getSum().toString());

    // The screen object is reused, so the list of the previous drink is dropped first.
    ingredientsPanel.removeAll();
    Map<String, Object> data = si.getData();
    // Only a List value is used, with its elements cast to String and given one label each in list
    // order; any other value leaves the panel empty.
    if (data.get("#ingredients") instanceof List) {
      List<String> ings = (List<String>) data.get("#ingredients");
      for (String s : ings) {
        JLabel ing = BsButtonFactory.createIngredientLabel();
        ing.setText(s);
        ingredientsPanel.add(ing);
      }
    }

    // The cup of this drink, scaled to the left column, or the generic cup.
    ImageIcon icon = BsImageStore.getInstance().getIcon("elements/coffee_cups/" + data.get("#drink-id") + ".png");
    if (icon != null) {
      // Scaled into the 465 by 365 box; 465 is the width of the content's cup column.
      icon = IconUtils.getProperImage(Scaler.x(465), Scaler.y(365), icon);
      cup.setIcon(icon);
    } else {
      cup.setIcon(BsImageStore.getInstance().getIcon("elements/coffee_cup.png"));
    }

    // Sugar controls start hidden and are shown below only when a field exists, so a drink without
    // one keeps none visible from the previous init.
    progressBar.setVisible(false);
    decButton.setVisible(false);
    incButton.setVisible(false);
    fieldTitle.setVisible(false);
    fieldLine.setVisible(false);

    components = new LinkedList<InputComponent>();

    if ( field != null ) {
      // The initial value is the screen data entry under the field's id, and change callbacks go
      // to LocalFocusListeer.
      numericComponent = new NumericInputComponentPG(progressBar, field, si.getData().get(field.getId()), new LocalFocusListeer(), null, null);

      // A null title stays null instead of reaching toUpperCase.
      fieldTitle.setText( field.getTitle() == null ? null : field.getTitle().toUpperCase() );

      progressBar.setMinimum(0);
      // The 0..6 range matches the clamping in LocalIncListener and LocalDecListener.
      progressBar.setMaximum(6);

      components.add(numericComponent);

      progressBar.setVisible(true);
      decButton.setVisible(true);
      incButton.setVisible(true);
      fieldTitle.setVisible(true);
      fieldLine.setVisible(true);
    }

    notifier.init();
    notifier.setComponents(components);
    // Sets Next's state for the initial value before the screen is shown, not only after the first
    // change.
    processNext();

    tickerListener.setLbl(naviPanel.getLeftInfoLabel());
    tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
    // Null when there is no keeper, as for the credit label.
    tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null ? null :
        Session.getInstance().getCurrentKeeper().getSum());
    // If the point options cannot be read, the ticker keeps whatever timeout it already had.
    try {
      tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
    } catch (ReferenceException re ) {
    }
    // Starts ticking every second into the shared ticker configured just above.
    timeoutTimer.start();
    main.setVisible(true);
  }

  public void setListener(ScreenListener listener) {
    // Both the notifier, for buttons and keys, and the banner redirect listener report to the same
    // host listener.
    notifier.setListener(listener);
    redirectListener.setListener(listener);
  }

  public KeyboardListener getKeyboardListener() {
    return keyListener;
  }

  public JPanel getPanel() {
    return main;
  }

  /**
   * Screen events are ignored.
   */
  public void onEvent(Event e) {
  }

  public ActionNotifier getActionNotifier() {
    // Returns no notifier; actions leave through the listener given to setListener.
    return null;
  }

  /**
   * Lowers the sugar by one within 1..6. Empty, null, 0, negative, 7 or more, and non-numeric
   * values all reset to "0".
   */
  private class LocalDecListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      String value = numericComponent.getModel().getValue();
      if ( value == null || value.equals("") ) {
        numericComponent.getModel().setValue("0");
      } else
      try {
        Integer res = Integer.parseInt(value);
        // Traces: "3" becomes "2" and "1" becomes "0". "0", "-2" and "7" throw here and fall to
        // the reset, and "abc" fails in parseInt and also resets.
        if ( res >= 7 || res <= 0)  {
          throw new Exception();
        }
        numericComponent.getModel().setValue( "" + ( res - 1 ));
      } catch ( Exception ex ) {
        numericComponent.getModel().setValue("0");
      }
    }
  }

  /**
   * Raises the sugar by one up to 6. Empty or null becomes "1", 6 or more stays "6". Negative or
   * non-numeric values reset to "0".
   */
  private class LocalIncListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
      String value = numericComponent.getModel().getValue();
      if ( value == null || value.equals("") ) {
        numericComponent.getModel().setValue("1");
      } else
      try {
        Integer res = Integer.parseInt(value);
        // Traces: "0" becomes "1" and "5" becomes "6", while "6" and "9" become "6". "-1" throws
        // and resets to "0", and "abc" fails in parseInt and resets.
        if ( res >= 6 || res <= -1)  {
          if ( res >= 6 ) {
            numericComponent.getModel().setValue( "6");
          } else
          throw new Exception();
        } else {
          numericComponent.getModel().setValue( "" + ( res + 1 ));
        }
      } catch ( Exception ex ) {
        numericComponent.getModel().setValue("0");
      }
    }
  }

  private void createPanel() {
    main = new ImagePanel(BsImageStore.getInstance().getImage( "bg_coffee.png" ), true);
    // Side columns are 70 wide, the top row is 233 high for the top panel, the content fills the
    // middle and the bottom row is 142 high for the navigation panel.
    main.setLayout(new TableLayout(new double[]{ Scaler.x( 70 ), -1, Scaler.x( 70 )}, new double[]{ Scaler.y( 233 ), -1, Scaler.y ( 142 )}));

    topPanel = new TopCoffeePanel();
    naviPanel = new MenuInfoNaviCoffeePanel();

    main.add(topPanel.getPanel(), "1,0");
    main.add(naviPanel.getPanel(), "1,2");

    ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage( "/elements/main_content_coffee.png" ), true);
    content.setOpaque(false);
    // Columns: margin 45, cup column 465, gap 53, right column (fills), margin 41. Rows: margin,
    // title 50, shadow 40, spacer, body 524, spacer.
    content.setLayout(new TableLayout(new double[]{ Scaler.x( 45 ), Scaler.x( 465 ), Scaler.x(53), -1, Scaler.x(41)}, new double[]{ Scaler.y( 15 ), Scaler.y( 50 ), Scaler.y( 40 ), Scaler.y(10), Scaler.y( 524 ), Scaler.y(10)}));
    main.add(content, "1,1");

    // Left: the cup. Right: the ingredients, then the sugar title and bar.
    JPanel leftContent = new JPanel(new TableLayout(new double[]{-1}, new double[]{-1}));
    // Rows: ingredient title, its underline, spacer, ingredients 220 high, spacer, sugar title,
    // its underline, spacer, sugar controls 170 high.
    JPanel rightContent = new JPanel(new TableLayout(new double[]{-1}, new double[]{ Scaler.y( 50 ), Scaler.y(15), Scaler.y( 5 ), Scaler.y( 220 ), Scaler.y(15), Scaler.y( 30),  Scaler.y(15), Scaler.y( 4 ), Scaler.y(170)}));

    content.add(leftContent, "1,4,f,f");
    content.add(rightContent, "3,4,f,f");
    leftContent.setOpaque(false);
    rightContent.setOpaque(false);

    invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
    content.add(invitationLabel, "1,1,3,1,c,c");

    content.add(new ImagePanel(BsImageStore.getInstance().getImage( "/elements/title_shadow.png" ), true), "1,2,3,2,c,t");

    cup = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_cup.png")) ;
    // The 43-high bottom inset raises the cup within its centred cell.
    cup.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(2), Scaler.y(43), 0));
    leftContent.add(cup, "0,0,c,c");

    ingredientsTitle = BsButtonFactory.createIngredientTitleLabel();
    rightContent.add(ingredientsTitle, "0,0,c,c");

    ingredientsLine = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_info_title.png")) ;
    rightContent.add(ingredientsLine, "0,1,c,c");

    // A left-aligned FlowLayout that wraps ingredient labels onto new lines when the width runs
    // out.
    ingredientsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    ingredientsPanel.setOpaque(false);
    rightContent.add(ingredientsPanel, "0,3,f,f");

    fieldTitle = BsButtonFactory.createCoffeeInfoFieldTitleLabel();
    rightContent.add(fieldTitle, "0,5,c,c");

    fieldLine = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_info_title.png")) ;
    rightContent.add(fieldLine, "0,6,c,c");

    // Columns: minus button, gap 10, bar (fills), gap 6, plus button. Rows: zero high, 26 high,
    // fill.
    JPanel countPanel = new JPanel(
        new TableLayout(
        new double[]{-2,Scaler.x(10),-1,Scaler.x(6),-2},
        new double[]{Scaler.y(0),Scaler.y(26),-1}));
    countPanel.setOpaque(false);
    rightContent.add(countPanel, "0,8,f,f");

    progressBar = new JProgressBar();
    progressBar.setUI(new SugarProgressBarUI(FontFactory.getInstance().createGothamFont(27), BsConstants.textColorGray3));
    progressBar.setOpaque(false);
    progressBar.setBorder(new EmptyBorder(0, Scaler.x(10),0,Scaler.x(10)));
    // The bar spans column 2 over rows 1 and 2, while the buttons sit top-aligned in row 2, so the
    // bar starts 26 higher than the buttons.
    countPanel.add(progressBar, "2,1,2,2");

    incButton = BsButtonFactory.createSugarPlusButton();
    incButton.addActionListener(new LocalIncListener());
    countPanel.add(incButton, "4,2,c,t");

    decButton = BsButtonFactory.createSugarMinusButton();
    decButton.addActionListener(new LocalDecListener());
    countPanel.add(decButton, "0,2,c,t");

    // "Prev" and "Exit" match the names passed to ScreenHelper.initButton in init.
    naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
    naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));
    naviPanel.getNextButton().addActionListener(new ButtonActionListener("Next", notifier));

    keyListener = new ComplexKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
    keyListener.setActionNotifier(notifier);

    redirectListener = new SimpleRedirectListener();
    tickerListener = TimeoutTickerListener.getInstance();
    timeoutTimer = new Timer(1000, tickerListener);
    TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
  }

  /**
   * A change of the sugar value re-evaluates Next.
   */
  private class LocalFocusListeer implements InputComponentListener {
    public void onSelect(InputComponent comp, InputFieldModel m, Keyboard k) {
    }

    public void onChange() {
      // Every change of the field's value re-checks Next.
      processNext();
    }
  }

  /**
   * Next is enabled and visible only when every component is valid. With no sugar field Next is
   * available at once.
   */
  private void processNext() {
    boolean res = true;

    for ( InputComponent c : components ) {
      // &= calls isValid on every component with no short-circuit.
      res &= c.isValid();
    }

    naviPanel.getNextButton().setEnabled(res);
    naviPanel.getNextButton().setVisible(res);
  }
}
