/*
 * Builds a two-column communal services screen: the left titled panel lists items not yet chosen,
 * and the right one is a cart of chosen items with a remove button per row and a running total in
 * its title. _init splits the NestedData list into the selected and notSelected sets by each
 * item's "selected" element, then renders both columns from page 0 through processServices and
 * processCart. Each render clears its panel and rebuilds it with up to nine rows, or seven rows
 * plus prev/next buttons when there are more than nine items; the navigation buttons carry their
 * target page and re-run the same render. Clicks do not change the sets here: they go to the
 * ScreenListener as "Prev", "Next" or "Edit" actions, together with a cancel callback that
 * re-enables the clicked button.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ru.torteza.cash.Sum;
import ru.torteza.cash.ac;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.Data;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.NestedData;
import ru.torteza.input.model.StoreHelper;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.CommunalScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsButtonMenuScreen3;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

/**
 * Экран выбора коммунальных услуг: список доступных услуг
 * и корзина выбранных услуг
 */
public class BsCommunalCommonScreen extends BaseCommonScreen {

  /**
   * Root panel returned by getPanel: header at PAGE_START, content in the center, and the bottom
   * button bar at PAGE_END.
   */
  private JPanel main = new JPanel(new BorderLayout());
  private BsButtonMenuScreen3 buttonScreen;
  private ImagePanel content;

  private LocalButtonListener buttonListener;

  private JLabel totalLabel;
  private JLabel totalSumLabel;

  private BsHeaderScreen headerScreen;

  /**
   * Receives every action this screen emits; set through setListener and used without a null check
   * on each click, so it must be set before the user can press any button.
   */
  private ScreenListener listener;

  //TitledBorder because required update
  private TitledBorder cartBorder;
  /**
   * goodBorder gets a new title on each processServices run, and cartBorder gets the formatted
   * cart total on each processCart run.
   */
  private TitledBorder goodBorder;

  //здесь дополнительные кнопки для навигации по списку услуг на экране
  private JPanel cartPanel;
  private JPanel goodPanel;
  /**
   * The page navigation buttons are created lazily by the getters below and reused on every
   * render, so each one gets exactly one navigation listener however many times its page is
   * redrawn.
   */
  private ClickButton cartPrevButton;
  private ClickButton cartNextButton;

  private ClickButton servicePrevButton;
  private ClickButton serviceNextButton;

  private CommunalScreenDescription description;

  /**
   * Wraps the List stored in the ScreenInit data under the description's key; _init puts each of
   * its items into exactly one of the two sets below.
   */
  private NestedData nested;

  /**
   * Insertion-ordered sets, so pages follow the order of the source list; an item equal to one
   * already stored is kept once.
   */
  private Set<Data> selected;
  private Set<Data> notSelected;



  public BsCommunalCommonScreen() {

    //создаем панель для заголовка
    ImagePanel header = BsButtonFactory.createImagePanel("header", true);
    header.setLayout(new TableLayout(new double[]{TableLayout.FILL},
        new double[]{TableLayout.FILL}));

    //добавляем к основной
    main.add(header, BorderLayout.PAGE_START);

    //создаем содержимое панели
    headerScreen = new BsHeaderScreen();

    //добавляем содержимое к панели
    header.add(headerScreen.getPanel(), "0,0,c,c");

    //создаем основную часть экрана
    content = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
    // Columns are a 25-unit margin, the goods column, a 10-unit gap, the cart column and a 25-unit
    // margin; rows are padding, fill and padding, so goods goes at "1,1" and the cart at "3,1".
    content.setLayout(new TableLayout(new double[]{Scaler.x(25), TableLayout.FILL,
        Scaler.x(10), TableLayout.FILL, Scaler.x(25)},
        new double[]{Scaler.y(10), TableLayout.FILL, Scaler.y(10)}));
    //и добавляем ее к основной панели
    main.add(content);

    //экран с кнопками
    buttonScreen = new BsButtonMenuScreen3();
    // The back button sends "Prev" and the next button sends "Next"; LocalActionListener disables
    // each one on click until its cancel callback runs.
    buttonScreen.getMain().addActionListener(new LocalActionListener("Prev"));
    buttonScreen.getMain().setName("Digital.back");
    buttonScreen.getNext().addActionListener(new LocalActionListener("Next"));
    buttonScreen.getNext().setName("Digital.next");

    main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);

    buttonListener = new LocalButtonListener();

    //список услуг доступных к заказу
    goodPanel = new JPanel();
    goodPanel.setOpaque(false);
    goodBorder = BorderFactory.createTitledBorder(new LineBorder(Color.WHITE),
        MessageBundle.getString("Screen.communal.title.availableserv") + " ");
    goodBorder.setTitleFont(FontFactory.getInstance().createBoldFont("communal.title"));
    goodBorder.setTitleColor(Color.WHITE);
    goodPanel.setBorder(goodBorder);

    //панели с кнопками для услуг
    goodPanel.setLayout(new TableLayout(new double[]{Scaler.x(5), //отступ
                                                    TableLayout.FILL, //поле с наименование
                                                    Scaler.x(5) //отступ
                                                },
        //вертикальный размер рассчитываем на панель выше :
        new double[]{Scaler.y(5), //отступ
            Scaler.y(60), TableLayout.FILL, //1
            Scaler.y(60), TableLayout.FILL, //2
            Scaler.y(60), TableLayout.FILL, //3
            Scaler.y(60), TableLayout.FILL, //4
            Scaler.y(60), TableLayout.FILL, //5
            Scaler.y(60), TableLayout.FILL, //6
            Scaler.y(60), TableLayout.FILL, //7
            Scaler.y(60), TableLayout.FILL, //8
            Scaler.y(60), //9
          Scaler.y(5) //отступ
        }));
    // goodPanel's rows are: index 0 padding, odd indices 1 to 17 the nine fixed-height button
    // slots, even indices 2 to 16 stretching gaps, and 18 padding; the render methods address
    // slots only by these odd indices.
    content.add(goodPanel, "1,1");

    //корзина
    cartPanel = new JPanel();
    cartPanel.setOpaque(false);
    cartBorder = BorderFactory.createTitledBorder(new LineBorder(Color.WHITE),
        MessageBundle.getString("Screen.price.services.selected") + " ");
    cartBorder.setTitleFont(FontFactory.getInstance().createBoldFont("communal.title"));
    cartBorder.setTitleColor(Color.WHITE);
    cartPanel.setBorder(cartBorder);

    //панели с кнопками для корзины
    cartPanel.setLayout(new TableLayout(new double[]{Scaler.x(5),
                                                    TableLayout.FILL,
                                                    Scaler.x(5),
                                                    Scaler.x(60), //ширина кнопки минус выбранн.услуги
                                                    Scaler.x(5)
                                                },
        //вертикальный размер рассчитываем на панель выше :
        new double[]{Scaler.y(5), //отступ
            Scaler.y(60), TableLayout.FILL, //1
            Scaler.y(60), TableLayout.FILL, //2
            Scaler.y(60), TableLayout.FILL, //3
            Scaler.y(60), TableLayout.FILL, //4
            Scaler.y(60), TableLayout.FILL, //5
            Scaler.y(60), TableLayout.FILL, //6
            Scaler.y(60), TableLayout.FILL, //7
            Scaler.y(60), TableLayout.FILL, //8
            Scaler.y(60), //9
            Scaler.y(5) //отступ
        }));
    // cartPanel uses the same row scheme, with the item button in column 1 and the 60-unit wide
    // remove button in column 3 of the same row.
    content.add(cartPanel, "3,1");


    totalLabel = new JLabel();
    totalLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));
    totalSumLabel = new JLabel();
    totalSumLabel.setFont(FontFactory.getInstance().createBoldFont("communal.menu"));

    buttonListener = new LocalButtonListener();
    selected = new LinkedHashSet<>();
    notSelected = new LinkedHashSet<>();
  }

  /**
   * Отрисовка списка невыбранных услуг:
   * не более 9 кнопок на экран, а при наличии навигации - 7
   * @param screen number
   */
  private void processServices(int screen) {
    // The panel is hidden while its children are removed and re-added, and shown again at the end.
    goodPanel.setVisible(false);
    goodPanel.removeAll();
    //всего лишь отрисовываем список услуг, каждую услугу в квадрате с размером таблицы и не более 9 в экране
    int buttonCount = 9;
    int startIndex = 0;
    int addPos = 0; //добавочная позиция строк при наличии кнопок навигации

    // This copy is used only for its size.
    List<Data> list = new LinkedList<Data>(notSelected);

    // Past nine items, the first and last slots are taken by the prev/next buttons, leaving seven
    // item slots per page.
    if(list.size() > 9) {//услуг больше, чем помещается на экран: добавляем навигацию

      //с навигационными кнопками сдвигаем позицию и уменьшаем количество строк на экране
      addPos = 2; //2 добавочные позиции, для перехода на следующие позиции
      buttonCount = 7;

      // Ceiling division: 10 items give 10/7 = 1 with remainder 3, so 2 pages; 14 items give
      // exactly 2 pages.
      int screenCount = (list.size() / buttonCount) + (((list.size() % buttonCount) > 0) ? 1 : 0);
      //смещение в списке по ячейкам услуг
      startIndex = (screen * buttonCount);

      //по идее меньше 9 оно не должно быть
      ClickButton prev = getServicePrevButton();
      // Prev is disabled on page 0; the "screen" client property holds the page that
      // ServicesNaviListener will render on click.
      prev.setEnabled(screen > 0);
      prev.putClientProperty("screen", screen - 1);
      // Prev takes slot row 1 and next takes row 17, the ninth slot, which leaves rows 3 to 15 for
      // the seven items.
      goodPanel.add(prev, "1,1,c,c");
      ClickButton next = getServiceNextButton();
      next.setEnabled((screen + 1) < screenCount);
      next.putClientProperty("screen", screen + 1);
      goodPanel.add(next, "1,17,c,c");
    }

    int i = 0;
    // The whole set is walked to keep i as the global index, but only items with startIndex <= i <
    // startIndex + buttonCount get a button.
    for(Data d : notSelected) {
      Map<String, InputElement> map = StoreHelper.convert(d.getElements());

      if((i >= startIndex) && (i - startIndex) < buttonCount) {
        // HTML text lets the button label wrap and be centered.
        StringBuilder buff = new StringBuilder("<html><p align=center>");
        buff.append(map.get("name") == null ?
            MessageBundle.getString("Screen.communal.title.theservice") :
            map.get("name").getValue());
        ClickButton button;
        // Only items whose "allow-change-state" element equals "1" get a click listener; all
        // others are created with a null listener.
        if(map.get("allow-change-state") != null &&
            ("1".equals(map.get("allow-change-state").getValue()))) {
          button = BsButtonFactory.createCommunalGoodButton(buff.toString(), d, new LocalButtonListener());
        } else {
          button = BsButtonFactory.createCommunalGoodButton(buff.toString(), d, null);
        }
        // startIndex is a multiple of buttonCount, so i % buttonCount is the position on the page;
        // doubled plus one gives the odd slot row, and addPos shifts it one slot down below prev.
        // Example: 10 items on page 1, i = 8 gives 8 % 7 = 1, so row 2*1 + 1 + 2 = 5.
        goodPanel.add(button, "1," + ((((i % buttonCount) << 1) + 1) + addPos));
      }
      i++;
    }
    goodBorder.setTitle(MessageBundle.getString("Screen.communal.title.service"));

    // Showing the panel is queued as a later event-queue task, so it runs after all the removals
    // and additions made in this call.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        goodPanel.setVisible(true);
      }
    });
  }

  /**
   * Отрисовка корзины выбранных услуг:
   * в первом столбце кнопка с названием услуги, в третьем управляющая кнопка "X";
   * не более 9 строк на экран, а при наличии навигации - 7
   * @param screen number
   */
  private void processCart(int screen) {
    cartPanel.setVisible(false);
    cartPanel.removeAll();
    //всего лишь отрисовываем список услуг, каждую услугу в квадрате с размером таблицы и не более 9 в экране
    int buttonCount = 9;
    int startIndex = 0;
    int addPos = 0; //добавочная позиция строк при наличии кнопок навигации

    List<Data> list = new LinkedList<Data>(selected);

    if(list.size() > 9) {//услуг больше, чем помещается на экран: добавляем навигацию

      //с навигационными кнопками сдвигаем позицию и уменьшаем количество строк на экране
      addPos = 2; //2 добавочные позиции, для перехода на следующие позиции
      buttonCount = 7;

      int screenCount = (list.size() / buttonCount) + (((list.size() % buttonCount) > 0) ? 1 : 0);
      //смещение в списке по ячейкам услуг
      startIndex = (screen * buttonCount);

      //по идее меньше 9 оно не должно быть
      ClickButton prev = getCartPrevButton();
      prev.setEnabled(screen > 0);
      prev.putClientProperty("screen", screen - 1);
      cartPanel.add(prev, "1,1,c,c");
      ClickButton next = getCartNextButton();
      next.setEnabled((screen + 1) < screenCount);
      next.putClientProperty("screen", screen + 1);
      cartPanel.add(next, "1,17,c,c");
    }

    // total starts from ac.a() and adds the sum of every selected item, including those on other
    // pages, so the cart title shows the whole cart whatever page is shown.
    Sum total = ac.a();

    int i = 0;
    for(Data d : selected) {
      Map<String, InputElement> map = StoreHelper.convert(d.getElements());

      //сумма услуги в копейках, запятая допускается как десятичный разделитель
      Sum temp;
      // The amount string may use a comma as the decimal separator: "12,5" becomes 12.5, then
      // round(1250.0) gives 1250, in the total's currency. A non-numeric value makes
      // Double.parseDouble throw NumberFormatException, which leaves processCart.
      if( map.get("summ") != null && map.get("summ").getValue() != null &&
          !(map.get("summ").getValue().trim().isEmpty())) {
        temp = new Sum((int)Math.round(100 *
            Double.parseDouble(map.get("summ").getValue().replace(',', '.'))), total.getCurrency());
      } else {
        temp = ac.a();
      }

      total = total.add(temp);

      if((i >= startIndex) && (i - startIndex) < buttonCount) {
        StringBuilder buff = new StringBuilder("<html><p align=center>");
        buff.append(map.get("name") == null ?
            MessageBundle.getString("Screen.communal.title.theservice") :
            map.get("name").getValue());

        // The amount is appended whenever a "summ" element exists; spaces become &nbsp; so the
        // amount part does not break across lines inside the HTML label.
        if(map.get("summ") != null) {
          buff.append((" (" + MessageBundle.getString("Screen.communal.title.amount") + " "
              + temp + ")").replace(" ", "&nbsp;") );
        }

        // Name buttons share buttonListener. Their items are in selected, not notSelected, so a
        // click on one is forwarded only when it is marked "edit" below.
        ClickButton button = BsButtonFactory.createCommunalCartButton(buff.toString(), d, buttonListener);

        if(map.get("editable") != null &&
            ("1".equals(map.get("editable").getValue()))) {
          button.putClientProperty("action", "edit");
        }


        // The item button and its remove button use the same posY so they sit on one row.
        int posY = (((i % buttonCount) << 1) + 1) + addPos;
        cartPanel.add(button, "1," + posY);


        //добавляем кнопку для удаления услуги из корзины
        if(map.get("allow-change-state") != null &&
            ("1".equals(map.get("allow-change-state").getValue()))) {
          // The remove button gets buttonListener only when "allow-change-state" is "1"; both
          // variants are tagged "remove" so LocalButtonListener sends them as "#removed".
          button = BsButtonFactory.createCommunalDelButton("X", d, buttonListener);
        } else {
          button = BsButtonFactory.createCommunalDelButton("X", d, null);
        }
        button.putClientProperty("action", "remove");
        cartPanel.add(button, "3," + posY);
      }
      i++;
    }
    cartBorder.setTitle(MessageFormat.format(MessageBundle.getString("Screen.communal.title.cart"), total));

    //отключаем кнопку next пока сумма нулевая
    if(total.isEmpty()) {
      buttonScreen.getNext().setEnabled(false);
    } else {
      buttonScreen.getNext().setEnabled(true);
    }

    EventQueue.invokeLater(new Runnable() {
      public void run() {
        cartPanel.setVisible(true);
      }
    });
  }







  @Override
  public JPanel getPanel() {
    return main;
  }

  @Override
  public void _init(ScreenDescription sd, ScreenInit si) throws InitException {
    // Any other description type ends in the InitException below.
    if(sd instanceof CommunalScreenDescription) {
      description = (CommunalScreenDescription) sd;

      // The data stored under the description's key must be a List; anything else, including null,
      // makes _init throw InitException.
      Object obj = si.getData().get(description.getKey());
      if(obj instanceof List) {
        nested = new NestedData(description.getKey(), (List)obj);
      } else {
        throw new InitException(obj + " не является NestedData");
      }

      // The locale is set before the button captions and the header are read from MessageBundle,
      // so they come out in the session's language.
      MessageBundle.setLocale(si.getLocale());

      ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(),
          MessageBundle.getString("button.next"));
      ScreenHelper.initButton(buttonScreen.getMain(), sd, "Prev",
          MessageBundle.getString("shell.button.main.back"));

      DetailRender.setHeader(headerScreen, sd, si, true);

      //отрисовываем список услуг

      selected.clear();
      // Both sets are cleared first, so a repeated _init rebuilds them from the new data and keeps
      // nothing from the previous one.
      notSelected.clear();
      Iterator<Data> iter = nested.getData().iterator();
      while(iter.hasNext()) {
        Data d = iter.next();
        // An item counts as chosen only when its "selected" element exists and equals "1"; a
        // missing element or any other value sends it to notSelected.
        Map<String, InputElement> map = StoreHelper.convert(d.getElements());
        //формируем разделение услуг по принципу выбрана или нет
        if(map.get("selected") != null && ("1".equals(map.get("selected").getValue()))) {
          selected.add(d);
        } else {
          notSelected.add(d);
        }
      }
      //генерируем набор кнопок, начиная с первого экрана
      processServices(0);
      //отрисовываем список выбранных услуг
      processCart(0);
    } else {
      throw new InitException("Неверное описание экрана");
    }
  }

  @Override
  public void setListener(ScreenListener l) {
    listener = l;
  }

  @Override
  public KeyboardListener getKeyboardListener() {
    return null;
  }

  @Override
  public ActionNotifier getActionNotifier() {
    return null;
  }

  /**
   * Lazy getters: each button is created and given its listener only on first use, then reused by
   * every later render.
   */
  private ClickButton getServiceNextButton() {
    if(serviceNextButton == null) {
      serviceNextButton = BsButtonFactory.createCommunalCartNextButton();
      serviceNextButton.addActionListener(new ServicesNaviListener());
    }
    return serviceNextButton;
  }

  private ClickButton getServicePrevButton() {
    if(servicePrevButton == null) {
      servicePrevButton = BsButtonFactory.createCommunalCartPrevButton();
      servicePrevButton.addActionListener(new ServicesNaviListener());
    }
    return servicePrevButton;
  }

  private ClickButton getCartNextButton() {
    if(cartNextButton == null) {
      cartNextButton = BsButtonFactory.createCommunalCartNextButton();
      cartNextButton.addActionListener(new CartNaviListener());
    }
    return cartNextButton;
  }

  private ClickButton getCartPrevButton() {
    if(cartPrevButton == null) {
      cartPrevButton = BsButtonFactory.createCommunalCartPrevButton();
      cartPrevButton.addActionListener(new CartNaviListener());
    }
    return cartPrevButton;
  }

  /**
   * Reads the target page stored on the clicked button and re-renders the service list in a later
   * event-queue task; the page Integer is unboxed into processServices' int parameter.
   */
  private class ServicesNaviListener implements ActionListener {
    @Override
    public void actionPerformed(final ActionEvent e) {
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          goodPanel.setVisible(false);
          ClickButton cb = (ClickButton)e.getSource();
          Integer screen = (Integer)cb.getClientProperty("screen");
          processServices(screen);
        }
      });
    }
  }

  /**
   * Same as ServicesNaviListener, for the cart column, using processCart.
   */
  private class CartNaviListener implements ActionListener {
    @Override
    public void actionPerformed(final ActionEvent e) {
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          ClickButton cb = (ClickButton)e.getSource();
          Integer screen = (Integer)cb.getClientProperty("screen");
          processCart(screen);
        }
      });
    }
  }

  /**
   * Прослушка кнопок навигации
   */
  private class LocalActionListener implements ActionListener {
    /**
     * Action name sent to the listener; this class creates it only with "Prev" and "Next".
     */
    private String type;
    public LocalActionListener(String type) {
      this.type = type;
    }
    @Override
    public void actionPerformed(ActionEvent e) {
      JButton b = (JButton)e.getSource();
      // The button stays disabled to block repeated presses until the listener runs the
      // LocalCancelListener passed with the action.
      b.setEnabled(false);
      Map<String, Object> map = new LinkedHashMap<>();
      listener.onAction(type, map, new LocalCancelListener(b));
    }
  }

  /**
   * обработка повторного нажатия
   */
  private class LocalCancelListener implements Runnable {
    private JButton b;
    public LocalCancelListener(JButton b) {
      this.b = b;
    }
    @Override
    public void run() {
      // The button is re-enabled only when one was supplied.
      if(b != null){
        b.setEnabled(true);
      }
    }
  }

  /**
   * Turns a click on an item button into an "Edit" action with the item under "#selected" or
   * "#removed"; the button must carry its Data in the "data" client property, otherwise nothing is
   * sent.
   */
  private class LocalButtonListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      JButton b = (JButton)e.getSource();
      Object obj;
      if( ((obj = b.getClientProperty("data")) != null) && (obj instanceof Data)) {
        Map<String, Object> dt = new HashMap<>();
        Data d = (Data)obj;
        // A click on an item in the available list, or on a cart button marked "edit", sends the
        // item as "#selected"; a button marked "remove" sends it as "#removed".
        if(notSelected.contains(d) || "edit".equals(b.getClientProperty("action"))) {
          dt.put("#selected", (Data)obj);
        } else if ("remove".equals(b.getClientProperty("action"))){
          dt.put("#removed", (Data)obj);
        } else {
          // Cart name buttons without the "edit" tag fall here and send nothing.
          return;
        }

        listener.onAction("Edit", dt, new LocalCancelListener(b));
      }
    }
  }


}
