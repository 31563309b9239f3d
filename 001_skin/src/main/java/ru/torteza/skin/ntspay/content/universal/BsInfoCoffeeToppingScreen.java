/*
 * Shows a drink's details screen in a coffee skin, with a scaled cup picture, a list of
 * ingredients, topping toggle buttons and a 0 to 6 counter drawn as a progress bar, plus Back,
 * Exit and Next navigation. The constructor builds the fixed layout once through createPanel, and
 * each init call refills the variable parts from the screen description and the session data map.
 * The counter and the topping choice are held by up to two NumericInputComponentPG inputs kept in
 * components. Each change in them runs processNext, which shows and enables Next only while every
 * input is valid. Button presses and keys go to the shared CommonActionNotifier under the names
 * "Prev", "Exit" and "Next", and a one-second timer drives the countdown shown in the navigation
 * panel.
 */
package ru.torteza.skin.ntspay.content.universal;

import coffee.machine.model.Topping;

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
import ru.torteza.skin.ntspay.shell.gui.components.ToppingRadioButton;
import ru.torteza.skin.ntspay.utils.IconUtils;
import ru.torteza.skin.ntspay.utils.ScreenHelper;
import ru.torteza.skin.ntspay.utils.TimeoutTickerListener;

public class BsInfoCoffeeToppingScreen implements CommonScreen {

  private JPanel main;
  private ComplexKeyboardListener keyListener;
  private JLabel invitationLabel;
  private JProgressBar progressBar;
  private SimpleRedirectListener redirectListener;
  private CommonActionNotifier notifier;

  private TopCoffeePanel topPanel;
  private MenuInfoNaviCoffeePanel naviPanel;

  private ClickButton incButton;
  private ClickButton decButton;

  /**
   * Inputs whose isValid results gate the Next button in processNext; init replaces this list, so
   * it holds only the current description's fields.
   */
  private LinkedList<InputComponent> components;

  /**
   * Counter input for the first field, bound to the visible progressBar; the inc and dec listeners
   * rewrite its model value as text.
   */
  private NumericInputComponentPG numericComponent;

  /**
   * Topping input for the second field, bound to a progress bar that is never added to the layout,
   * so it only stores the chosen topping number as text, with "0" meaning no topping.
   */
  private NumericInputComponentPG toppingComponent;

  //variable components
  private JPanel toppingPanel;
  /**
   * Toggle buttons in the order the toppings map was iterated, with key 0 skipped; the default
   * selection picks from this list by position, taking defaultToppingNo minus one as the index.
   */
  private List<ToppingRadioButton> toppingButtonsList = new LinkedList<ToppingRadioButton>();
  private JPanel ingredientsPanel;

  //static labels
  private JLabel ingredientsLabel;
  private JLabel ingredientsLine;
  private JLabel fieldTitle;
  private JLabel fieldLine;
  private JLabel toppingTitle;
  private JLabel toppingLine;

  private JLabel cup;


  /**
   * Fires every 1000 ms into the shared TimeoutTickerListener, which init points at the navigation
   * panel's left label.
   */
  private Timer timeoutTimer;
  private TimeoutTickerListener tickerListener;

  /**
   * Topping number parsed from the second field's default value; 0 when there is no second field,
   * in which case no button starts checked.
   */
  private int defaultToppingNo;





  /**
   * The notifier must exist before createPanel, because the navigation button listeners and the
   * keyboard listener built there take it as an argument.
   */
  public BsInfoCoffeeToppingScreen() {
    notifier = new CommonActionNotifier();
    createPanel();
  }

  public void init(ScreenDescription sd, ScreenInit si) throws InitException {

    if ( sd.getSequence() == null ) {
      throw new NullPointerException("Field sequence is not specify");
    }

    // The screen takes at most two fields. When the list is present, the code below reads index 0,
    // and index 1 only when there is a second field.
    if ( sd.getSequence().getFields()!= null && sd.getSequence().getFields().size() > 2 ) {
      throw new InitException("Screen must have no more two field");
    }

    NumericField field = null;
    NumericField toppingField = null;
    defaultToppingNo = 0;

    // Both fields are built from the same session data, so the counter and the topping inputs
    // start from the values currently stored for this screen.
    if(sd.getSequence().getFields() != null && sd.getSequence().getFields().size() > 0) {
      Field f = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
      if ( f.getType() != FieldType.Numeric )  {
        throw new InitException("Field has wrong type");
      }
      field = (NumericField) f;
      if ( sd.getSequence().getFields().size() > 1 ) {
        f = (Field) sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(1);
        if ( f.getType() != FieldType.Numeric )  {
          throw new InitException("Field has wrong type");
        }
        toppingField = ( NumericField ) f;
        // Integer.parseInt throws NumberFormatException here if the default value is not a plain
        // integer, for example "" or null, so a second field needs a numeric default.
        defaultToppingNo = Integer.parseInt(toppingField.getDefaultValue());
      }
    }

    // The panel stays hidden while labels, buttons and icons are replaced, and is shown again only
    // as the last step of init.
    main.setVisible(false);

    Messages.setLocale(si.getLocale());

    DetailRender.setTitleInfo(invitationLabel, sd, si);

    // The banner helper fills bi with the banners it displays, and the whole list is then reported
    // once as a BannerShow event.
    List<Integer> bi = new LinkedList<Integer>();
    AdvHelper.getImageBanner(topPanel.getBanner(), si.getService(), "COFFEE_INGREDIENTS_TOP", topPanel.getBanner().getWidth(), topPanel.getBanner().getHeight(), redirectListener,null,bi,true);
    AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);

    ingredientsLabel.setText(Messages.getString("Screen.std.coffee.info.ingredients"));
    ScreenHelper.initNext(naviPanel.getNextButton(), sd.getButtons(), Messages.getString("button.next"));
    ScreenHelper.initButton(naviPanel.getBackButton(), sd, "Prev",Messages.getString("shell.button.main.back"));
    ScreenHelper.initButton(naviPanel.getHomeButton(), sd,"Exit", Messages.getString("shell.button.main.cancel"));

    naviPanel.getLeftInfoLabel().setText(Messages.getString("navipanel.credit"));
    // With no current money keeper the credit reads as a zero Sum, so the label is never left
    // empty.
    naviPanel.getRightInfoLabel().setText( Session.getInstance().getCurrentKeeper() == null ? new Sum(0).toString() :
        Session.getInstance().getCurrentKeeper().getSum().toString());

    ingredientsPanel.removeAll();
    Map<String, Object> data = si.getData();
    if (data.get("#ingredients") instanceof List) {
      List<String> ings = (List<String>) data.get("#ingredients");
      for(String s: ings) {
        JLabel ing = BsButtonFactory.createIngredientLabel();
        ing.setText(s);
        ingredientsPanel.add(ing);
      }
    }

    toppingTitle.setText(Messages.getString("Screen.std.coffee.info.topping"));

    // The cup picture is looked up by drink id and scaled to 465 by 365 scaled units, the width of
    // the content column it sits in; when there is no picture for that id, the generic cup image
    // is used without scaling.
    ImageIcon icon = BsImageStore.getInstance().getIcon("elements/coffee_cups/" + data.get("#drink-id") + ".png");
    if (icon != null) {
      icon = IconUtils.getProperImage(Scaler.x(465), Scaler.y(365), icon);
      cup.setIcon(icon);
    } else {
      cup.setIcon(BsImageStore.getInstance().getIcon("elements/coffee_cup.png"));
    }

    // Counter widgets start hidden and are shown only when a first field exists, so a description
    // without fields shows no counter.
    progressBar.setVisible(false);
    decButton.setVisible(false);
    incButton.setVisible(false);
    fieldTitle.setVisible(false);
    fieldLine.setVisible(false);

    components = new LinkedList<InputComponent>();

    if ( field != null ) {
      numericComponent = new NumericInputComponentPG(progressBar , field, si.getData().get(field.getId()), new LocalFocusListeer(), null, null);

      fieldTitle.setText( field.getTitle() == null ? null : field.getTitle().toUpperCase() );

      progressBar.setMinimum(0);
      // The range 0 to 6 matches the limits in LocalIncListener and LocalDecListener, so the bar
      // can show every value they can set.
      progressBar.setMaximum(6);

      components.add(numericComponent);

      progressBar.setVisible(true);
      decButton.setVisible(true);
      incButton.setVisible(true);
      fieldTitle.setVisible(true);
      fieldLine.setVisible(true);
    }

    if ( toppingField != null ) {
      toppingComponent = new NumericInputComponentPG(
          new JProgressBar() ,
          toppingField,
          toppingField.getDefaultValue(),
          new LocalFocusListeer(),
          null,
          null);
      components.add(toppingComponent);
    }

    toppingButtonsList.clear();
    toppingPanel.removeAll();

    Map<Integer,Topping> toppings = null;

    if ( data.get("#toppings") instanceof Map) {
      toppings = (Map<Integer,Topping>) data.get("#toppings");

      LocalSelectToppingListener localSelectToppingListener =  new LocalSelectToppingListener();

      for (Map.Entry<Integer,Topping> pair: toppings.entrySet()) {
        Integer currentToppingNo = pair.getKey();
        Topping currentTopping = pair.getValue();
        // Key 0 gets no button, since topping number 0 stands for no topping, the value the
        // listeners store when nothing is checked.
        if(currentToppingNo.equals(0)) {continue;}
        ToppingRadioButton toggleButton = BsButtonFactory.createToppingToggleButton(currentTopping.getId() + "", currentTopping.getName());
        toggleButton.setToppingNo( currentToppingNo);
        // A topping is selectable only when its result is exactly 1; other results leave the
        // button disabled, and LocalSelectToppingListener then cannot check it.
        toggleButton.setEnabled(currentTopping.getResult() == 1);


        toggleButton.addActionListener(localSelectToppingListener);
        toppingButtonsList.add(toggleButton);
        toppingPanel.add(toggleButton);
      }
      // For example, with toppings keyed 1, 2 and 3 and a default of 2, the second button added is
      // checked if it is enabled; if the default is 0 or that button is disabled, the stored
      // topping becomes "0".
      if (defaultToppingNo != 0 && toppingButtonsList.get(defaultToppingNo - 1).isEnabled()) {
        toppingButtonsList.get(defaultToppingNo - 1).setChecked(true);
      } else {
          toppingComponent.getModel().setValue("0");
      }
    }

    // The notifier is reset and given the new inputs before processNext, so Next starts out
    // matching the validity of the freshly built fields.
    notifier.init();
    notifier.setComponents(components);
    processNext();

    tickerListener.setLbl(naviPanel.getLeftInfoLabel());
    tickerListener.setBeforeText(Messages.getString("navipanel.expira.in"));
    tickerListener.setChangeSum(Session.getInstance().getCurrentKeeper() == null ? null :
        Session.getInstance().getCurrentKeeper().getSum());
    // If the point options cannot be read, the timeout is not set here and the shared ticker keeps
    // the value it already had.
    try {
      tickerListener.setTimeout(ReferenceManager.getInstance().getPointOptions().getGuiProcessTimeout());
    } catch (ReferenceException re ) {
    }
    timeoutTimer.start();
    main.setVisible(true);
  }

  /**
   * The screen listener is passed both to the notifier, for the navigation buttons and keys, and
   * to the redirect listener given to the banner.
   */
  public void setListener(ScreenListener listener) {
    notifier.setListener(listener);
    redirectListener.setListener(listener);
  }

  public KeyboardListener getKeyboardListener() {
    return keyListener;
  }


  public JPanel getPanel() {
    return main;
  }

  public void onEvent(Event e) {
  }

  public ActionNotifier getActionNotifier() {
    return null;
  }


  /**
   * Makes the topping buttons act as a radio group that can be cleared: clicking the checked
   * button unchecks it and stores "0", and clicking any other button unchecks all, checks that one
   * and stores its topping number.
   */
  private class LocalSelectToppingListener implements ActionListener{

    @Override
    public void actionPerformed(ActionEvent e) {
      if(((ToppingRadioButton)e.getSource()).isChecked()){
        ((ToppingRadioButton)e.getSource()).setChecked(false);
        toppingComponent.getModel().setValue("0");
      } else {
        for(ToppingRadioButton btn: toppingButtonsList){
          btn.setChecked(false);
        }
        ((ToppingRadioButton)e.getSource()).setChecked(true);
        toppingComponent.getModel().setValue("" + ((ToppingRadioButton)e.getSource()).getToppingNo());
      }
    }
  }

  /**
   * Lowers the counter by one within 0 to 6: "3" becomes "2", while an empty value, "0", a value
   * of 7 or more, or text that is not a number all become "0".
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
        // A value of 0 is sent through the exception path as well, so decrementing never goes
        // below 0.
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
   * Raises the counter by one: an empty value becomes "1", 0 to 5 go up by one, 6 or more is set
   * to "6", and a negative or non-numeric value becomes "0", so "5" gives "6" and "-2" gives "0".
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



  /**
   * Builds the fixed layout once, with the top banner panel, the content area and the navigation
   * panel in the middle column of a three-by-three table; init later fills and shows or hides
   * these widgets but does not rebuild the layout.
   */
  private void createPanel() {
    main = new ImagePanel(BsImageStore.getInstance().getImage( "bg_coffee.png" ), true);
    main.setLayout(new TableLayout(new double[]{ Scaler.x( 70 ), -1, Scaler.x( 70 )}, new double[]{ Scaler.y( 233 ), -1, Scaler.y ( 142 )}));

    topPanel = new TopCoffeePanel();
    naviPanel = new MenuInfoNaviCoffeePanel();

    main.add(topPanel.getPanel(), "1,0");
    main.add(naviPanel.getPanel(), "1,2");

    ImagePanel content = new ImagePanel(BsImageStore.getInstance().getImage( "/elements/main_content_coffee.png" ), true);
    content.setOpaque(false);
    // Content columns are the margin, the 465-unit cup column, a gap, the stretching right column
    // and a margin; rows are a top gap, the title, the title shadow, a gap, the 524-unit body and
    // a bottom gap.
    content.setLayout(new TableLayout(new double[]{ Scaler.x( 45 ), Scaler.x( 465 ), Scaler.x(53), -1, Scaler.x(41)}, new double[]{ Scaler.y( 15 ), Scaler.y( 50 ), Scaler.y( 40 ), Scaler.y(10), Scaler.y( 524 ), Scaler.y(10)}));
    main.add(content, "1,1");

    JPanel leftContent = new JPanel(new TableLayout(new double[]{-1}, new double[]{ Scaler.y( 409 ), Scaler.y(0), Scaler.y( 40 ), Scaler.y( 15 ), Scaler.y(0), Scaler.y( 60 )}));
    // In this right column, row 0 holds the topping title, row 1 its underline, row 3 the topping
    // buttons, row 5 the counter title, row 6 its underline and row 8 the counter.
    JPanel rightContent = new JPanel(new TableLayout(new double[]{-1}, new double[]{ Scaler.y( 40 ), Scaler.y(15), Scaler.y( 5 ), Scaler.y( 230 ), Scaler.y(15), Scaler.y( 30),  Scaler.y(15), Scaler.y( 4 ), Scaler.y(170)}));

    content.add(leftContent, "1,4,f,f");
    content.add(rightContent, "3,4,f,f");
    leftContent.setOpaque(false);
    rightContent.setOpaque(false);

    invitationLabel = BsButtonFactory.createInvitationCoffeeLabel();
    content.add(invitationLabel, "1,1,3,1,c,c");
    invitationLabel.setText("Invitation label");

    content.add(new ImagePanel(BsImageStore.getInstance().getImage( "/elements/title_shadow.png" ), true), "1,2,3,2,c,t");

    toppingLine = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_info_title.png")) ;
    rightContent.add(toppingLine, "0,1,c,c");

    toppingTitle = BsButtonFactory.createCoffeeInfoFieldTitleLabel();
    rightContent.add(toppingTitle, "0,0,c,c");

    fieldTitle = BsButtonFactory.createCoffeeInfoFieldTitleLabel();
    rightContent.add(fieldTitle, "0,5,c,c");

    fieldLine = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_info_title.png")) ;
    rightContent.add(fieldLine, "0,6,c,c");

    toppingPanel = new JPanel(new FlowLayout());
    toppingPanel.setOpaque(false);
    rightContent.add(toppingPanel, "0,3,f,f");

    // Columns are the minus button, a gap, the stretching progress bar, a gap and the plus button,
    // and the bar spans rows 1 and 2 so it sits above the buttons' row.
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
    countPanel.add(progressBar, "2,1,2,2");

    incButton = BsButtonFactory.createSugarPlusButton();
    incButton.addActionListener(new LocalIncListener());
    countPanel.add(incButton, "4,2,c,t");

    decButton = BsButtonFactory.createSugarMinusButton();
    decButton.addActionListener(new LocalDecListener());
    countPanel.add(decButton, "0,2,c,t");

    ingredientsLabel = BsButtonFactory.createCoffeeInfoFieldTitleLabel();
    leftContent.add(ingredientsLabel, "0, 2, c, c");

    ingredientsLine = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_info_title.png")) ;
    leftContent.add(ingredientsLine, "0, 3, c, c");

    ingredientsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    ingredientsPanel.setOpaque(false);
    leftContent.add(ingredientsPanel, "0,5,f,f");

    cup = new JLabel(BsImageStore.getInstance().getIcon("elements/coffee_cup.png")) ;
    cup.setBorder(BorderFactory.createEmptyBorder(0, Scaler.x(2), Scaler.y(43), 0));
    leftContent.add(cup, "0,0,c,c");

    // These command names match those passed to ScreenHelper.initButton and initNext in init,
    // which set up the same buttons from the description's buttons.
    naviPanel.getBackButton().addActionListener(new ButtonActionListener("Prev", notifier));
    naviPanel.getHomeButton().addActionListener(new ButtonActionListener("Exit", notifier));
    naviPanel.getNextButton().addActionListener(new ButtonActionListener("Next", notifier));

    // Keyboard input is tied to the Next and Exit buttons and reports through the same notifier as
    // the mouse clicks.
    keyListener = new ComplexKeyboardListener(naviPanel.getNextButton(), naviPanel.getHomeButton());
    keyListener.setActionNotifier(notifier);


    redirectListener = new SimpleRedirectListener();
    // The ticker is a shared instance, so the label, text, sum and timeout that init sets on it
    // replace whatever an earlier screen set.
    tickerListener = TimeoutTickerListener.getInstance();
    timeoutTimer = new Timer(1000, tickerListener);
    TimeoutTickerListener.runWhileShowing(main, timeoutTimer);
  }

  /**
   * Only onChange does work: every edit of either input re-checks the Next button, while onSelect
   * is left empty.
   */
  private class LocalFocusListeer implements InputComponentListener {
    public void onSelect(InputComponent comp, InputFieldModel m, Keyboard k) {
    }

    public void onChange() {
      processNext();
    }
  }


  /**
   * Combines validity with a bitwise AND so every component is checked, and an empty list leaves
   * res true, which shows Next. Hiding the button as well as disabling it means an invalid screen
   * offers no Next at all.
   */
  private void processNext() {
    boolean res = true;
    
    for ( InputComponent c : components ) {
      res &= c.isValid();
    }
    
    naviPanel.getNextButton().setEnabled(res);
    naviPanel.getNextButton().setVisible(res);
  }
}
