/*
 * Screen that shows a description's single selector field using one of several selector views,
 * chosen by the description's decor. The constructor builds the layout and registers five
 * selectors that share one SelectorNextListener. init checks the field, converts its items into
 * ComboBoxItem entries, refreshes the top banner and swaps the chosen selector's panel into the
 * content area. setListener passes the screen listener to next, prev, exit and the banner
 * redirect.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.ComboBoxItem;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SelectorNextListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.selector.SelectorItem;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.universal.selector.BsButtonSelector;
import ru.torteza.skin.kengu24.content.universal.selector.BsSumSelector;
import ru.torteza.skin.kengu24.content.universal.selector.ButtonSelector;
import ru.torteza.skin.kengu24.content.universal.selector.ListSelector;
import ru.torteza.skin.kengu24.content.universal.selector.Selector;
import ru.torteza.skin.kengu24.content.universal.selector.VariantSelector;
import ru.torteza.skin.kengu24.utils.AdvHelper;
import ru.torteza.skin.kengu24.utils.BannerManager;

public class CpSelectorCommonScreen implements CommonScreen
{
  private JPanel main;
  private Map<String, Selector> selectors;
  private JPanel content;
  private CpButtonMenuScreen buttonScreen;
  private SelectorNextListener next;
  private SimpleActionListener prev = new SimpleActionListener("Prev");
  private SimpleActionListener exit = new SimpleActionListener("Exit");
  private ScreenDescription sd;
  private ScreenInit si;
  private SimpleRedirectListener redirectListener;
  private JPanel bannerPanel;

  public CpSelectorCommonScreen()
  {
    super();

    next = new SelectorNextListener();
    main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);

    // Rows are the banner (200 scaled), content filling the rest, the button bar at preferred
    // height (TableLayout -2), and a 20 bottom margin.
    main.setLayout(new TableLayout(new double[]{-1},
            new double[]{Scaler.y(200), -1, -2, Scaler.y(20)}));


    content = new JPanel(new BorderLayout());
    content.setOpaque(false);

    main.add(content, "0,1");

    buttonScreen = new CpButtonMenuScreen();
    buttonScreen.getPrev().addActionListener(prev);
    // The bar's main button reports "Exit", while back reports "Prev".
    buttonScreen.getMain().addActionListener(exit);
    main.add(buttonScreen.getPanel(), "0,2");


    selectors = new HashMap<String, Selector>();
    // Only the list selector gets the Next button; the other selectors receive just the next
    // listener.
    selectors.put("list", new ListSelector(next, buttonScreen.getNext()));
    selectors.put("variant", new VariantSelector(next));
    selectors.put("button", new ButtonSelector(next));
    selectors.put("sum", new BsSumSelector(next));
    selectors.put("image", new BsButtonSelector(next));
    redirectListener = new SimpleRedirectListener();
  }

  public void init(ScreenDescription sd, ScreenInit si) throws InitException
  {
    this.sd = sd;
    this.si = si;


    // Exactly one field is required; null fields or any other count throw "Screen must have one
    // field".
    if (sd.getSequence().getFields() != null && sd.getSequence().getFields().size() == 1)
    {
      // The type check uses the field built by initFields. The raw field from getFields is then
      // cast and initialised separately with the same data before it goes to the next listener.
      IdentityField field = sd.getSequence().initFields(ScreenUtil.toModel(si.getData())).get(0);
      if (field.getType() != FieldType.Selector)
        throw new InitException("Field has wrong type");

      main.setVisible(false);
      Messages.setLocale(si.getLocale());
      SelectorField sf = (SelectorField) (sd.getSequence().getFields().get(0));
      sf.init(ScreenUtil.toModel(si.getData()));
      next.setSelectorField(sf);
      ScreenHelper.initNext(buttonScreen.getNext(), sd.getButtons(), Messages.getString("button.next"));
      ScreenHelper.initButton(buttonScreen.getPrev(), sd, "Prev", Messages.getString("shell.button.main.back"));
      ScreenHelper.initButton(buttonScreen.getMain(), sd, "Exit", Messages.getString("shell.button.main.cancel"));
      // Next stays hidden; advancing happens through the selectors via the shared next listener.
      buttonScreen.getNext().setVisible(false);
      ComboBoxItem[] items = new ComboBoxItem[sf.getItems().size()];
      for (int i = 0; i < items.length; i++)
      {
        SelectorItem item = sf.getItems().get(i);
        // Each item keeps its value, its title (passed twice) and the SelectorItem itself.
        ComboBoxItem cbi = new ComboBoxItem(item.getValue(), item.getTitle(), item.getTitle(), item);
        items[i] = cbi;
      }

      // unknown decor falls back to the list selector
      Selector selector = selectors.get(sd.getDecor());
      if (selector == null)
        selector = selectors.get("list");

      BannerManager.getInstance().reset();
      if (bannerPanel != null) {
        main.remove(bannerPanel);
        bannerPanel = null;
      }
      // The "TOP" placement is tried first. "TOP-SERVICE-SEL" is requested with that result and is
      // used only when "TOP" returned null; if both are null the banner row stays empty.
      bannerPanel = AdvHelper.getImageBanner(null, si.getService(), "TOP", Scaler.x(1280), Scaler.y(200), redirectListener);

      JPanel bannerPanel2 = AdvHelper.getImageBanner(bannerPanel, si.getService(), "TOP-SERVICE-SEL", Scaler.x(1280), Scaler.y(200), redirectListener);
      if (bannerPanel == null) {
        bannerPanel = bannerPanel2;
      }

      if (bannerPanel != null) {
        main.add(bannerPanel, "0,0");
      }   


      selector.init(sd, si, items);

      // Content is hidden while its single child is swapped, so the old selector never shows next
      // to the new one.
      content.setVisible(false);
      content.removeAll();
      content.add(selector.getPanel());
      content.setVisible(true);
      main.setVisible(true);
    }
    else
      throw new InitException("Screen must have one field");
  }

  public void setListener(ScreenListener listener)
  {
    next.setListener(listener);
    prev.setListener(listener);
    exit.setListener(listener);
    redirectListener.setListener(listener);
  }

  public KeyboardListener getKeyboardListener()
  {
    // This screen takes no keyboard input.
    return null;
  }

  public JPanel getPanel()
  {
    return main;
  }

  public void onEvent(Event e)
  {
  }

  public ActionNotifier getActionNotifier()
  {
    return null;
  }
}
