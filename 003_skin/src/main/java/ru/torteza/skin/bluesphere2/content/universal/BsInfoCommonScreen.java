/*
 * Builds and refills a Swing information screen with a header strip on top, a content area in the
 * middle and a two-button bar at the bottom. The constructor lays everything out once, and each
 * _init call refills it from an InfoScreenDescription. _init sets the button texts and the header,
 * then shows either scrollable justified text or an image (a banner for the "cardreader" decor,
 * otherwise a stored image) with the text placed beside it. The Next, Back and Exit buttons report
 * through one shared notifier, whose listener is supplied separately through setListener.
 */
package ru.torteza.skin.bluesphere2.content.universal;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.BaseCommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.SimpleActionNotifier;
import ru.torteza.input.model.InputElement;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.description.InfoScreenDescription;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.skin.bluesphere2.BsImageStore;
import ru.torteza.skin.bluesphere2.bundle.FontFactory;
import ru.torteza.skin.bluesphere2.bundle.MessageBundle;
import ru.torteza.skin.bluesphere2.content.panel.add.BsHeaderScreen;
import ru.torteza.skin.bluesphere2.content.panel.add.ButtonMenu2x;
import ru.torteza.skin.bluesphere2.content.universal.detail.DetailRender;
import ru.torteza.skin.bluesphere2.factory.BsButtonFactory;

/**
 * Экран показа информации<br>
 * На ресурсе выставляется decor="cardreader" для получения специального статического баннера.
 *
 */
public class BsInfoCommonScreen extends BaseCommonScreen {
  
  /**
   * The three button listeners below receive this notifier, so it must be declared before them,
   * because field initializers run in textual order.
   */
  private final SimpleActionNotifier notifier = new SimpleActionNotifier();
  private final ButtonActionListener next = new ButtonActionListener("Next", notifier);
  private final ButtonActionListener prev = new ButtonActionListener("Prev", notifier);
  private final ButtonActionListener exit = new ButtonActionListener("Exit", notifier);
  
  protected final ClickButton nextButton;
  
  private final JPanel panel;
  private final JPanel main = new JPanel(new BorderLayout());
  
  // Заголовок
  private final BsHeaderScreen headerScreen;
  // Кнопки
  private final ButtonMenu2x buttonScreen;
  
  /**
   * Holds the description from the latest _init and stays null until the first call.
   */
  private InfoScreenDescription isd;
  
  /**
   * infoLabel sits inside the scroll pane and shows the text when there is no image; infoLabel2
   * sits in the right-hand columns and shows the text only next to an image.
   */
  private final JLabel infoLabel;
  private final JLabel infoLabel2;
  /**
   * Fixed-size holder for the image or banner; its size is read in _init to request the banner,
   * and its single child is replaced on each init.
   */
  private final JPanel imagePanel;
  
  public BsInfoCommonScreen() 
  {
    // Группируем все вместе по вертикали
    ImagePanel imagePanel = BsButtonFactory.createImagePanel("header", true);
    imagePanel.setLayout(new TableLayout(
        new double[] {-1},
        new double[] {-1}));
    main.add(imagePanel, BorderLayout.PAGE_START);
    
    // Главная часть экрана
    panel = new ImagePanel(BsImageStore.getInstance().getBackGround("content"), true);
    // Column 1 stretches (-1) and holds the text or image; columns 3 and 4 hold the next button
    // and the secondary label; the last row takes the remaining height.
    panel.setLayout(new TableLayout(
        new double[] {Scaler.x(20), -1, Scaler.x(10), Scaler.x(150), Scaler.x(210), Scaler.x(50)},
        new double[] {Scaler.y(10), Scaler.y(42), Scaler.y(100), Scaler.y(42), -1}));
    main.add(panel, BorderLayout.CENTER);
    
    // Заголовок
    headerScreen = new BsHeaderScreen();
    imagePanel.add(headerScreen.getPanel(), "0,0,c,c");
    
    // Кнопки
    buttonScreen = new ButtonMenu2x();
    buttonScreen.getButton1().addActionListener(prev);
    buttonScreen.getButton1().setName("Digital.back");
    buttonScreen.getButton2().addActionListener(exit);
    buttonScreen.getButton2().setName("Digital.cancel");
    
    main.add(buttonScreen.getPanel(), BorderLayout.PAGE_END);
    
    infoLabel2 = new JLabel();
    infoLabel2.setFont(FontFactory.getInstance().createFont(22));
    infoLabel2.setVerticalAlignment(SwingConstants.TOP);
    // Spans columns 3–4 and rows 3–4, so the secondary label sits below the next button.
    panel.add(infoLabel2, "3,3,4,4");
    
    JPanel contentScrollPanel = new JPanel();
    // The fixed 920-wide middle column caps the label width, so text wraps instead of scrolling
    // sideways; the preferred-height row (-2) lets long text grow the panel and bring up the
    // vertical scrollbar.
    contentScrollPanel.setLayout(new TableLayout(new double[]{Scaler.x(10), Scaler.x(920), Scaler.x(10)}, new double[]{-2}));
    contentScrollPanel.setOpaque(false);
    infoLabel = new JLabel();
    infoLabel.setFont(FontFactory.getInstance().createFont(22));
    infoLabel.setVerticalAlignment(SwingConstants.TOP);
    contentScrollPanel.add(infoLabel, "1,0,c,c");

    JScrollPane scroll = new JScrollPane();
    // Both the scroll pane and its viewport must be transparent for the content background to show
    // through.
    scroll.setOpaque(false);
    scroll.getViewport().setOpaque(false);
    scroll.setViewportView(contentScrollPanel);
    scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    scroll.setViewportBorder(null);
    scroll.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, Scaler.x(10)));
    // Covers columns 1–3 and rows 1–4, overlapping the image holder; when an image is shown, _init
    // hides the label inside the pane, not the pane itself.
    panel.add(scroll, "1,1,3,4");
    
    this.imagePanel = ComponentUtil.createJPanelBySize(Scaler.x(940), Scaler.y(640));
    this.imagePanel.setLayout(new TableLayout(
        new double[] {-1},
        new double[] {-1}));
    this.imagePanel.setOpaque(false);
    panel.add(this.imagePanel, "1,1,1,4");
    
    nextButton = BsButtonFactory.createLetterActionButton();
    nextButton.addActionListener(next);
    nextButton.setName("Digital.next");
    // Right- and top-aligned within column 4 across rows 1–2.
    panel.add(nextButton, "4,1,4,2,r,t");
  }
  
  @Override
  public void _init(ScreenDescription sd, ScreenInit si) throws InitException 
  {
    notifier.init();
    // Hidden while being refilled and shown again at the end; if the type check below throws, the
    // screen stays hidden.
    main.setVisible(false);
    
    if (!(sd instanceof InfoScreenDescription)) {
      throw new InitException("Need's to use InfoScreenDescription");
    }
    
    isd = (InfoScreenDescription) sd;
    
    // Must run before the getString calls so the button captions use the screen's locale.
    MessageBundle.setLocale(si.getLocale());
    
    ScreenHelper.initButton(nextButton, sd, "Next", MessageBundle.getString("button.next"));
    ScreenHelper.initButton(buttonScreen.getButton1(), sd, "Prev", MessageBundle.getString("shell.button.main.back"));
    ScreenHelper.initButton(buttonScreen.getButton2(), sd, "Exit", MessageBundle.getString("shell.button.main.cancel"));
    
    DetailRender.setHeader(this.headerScreen, sd, si, true);
    DetailRender.setProvider(this.buttonScreen, si);
    
    // Resets to the text-only state; the image branch below overrides it.
    imagePanel.setVisible(false);
    infoLabel.setVisible(true);
    infoLabel2.setVisible(false);
    
    String info;
    // With a key, the text is the value of the InputElement stored under that key in the screen
    // data; otherwise it comes straight from the description.
    if (isd.getKey() != null) {
      InputElement ie = (InputElement) si.getData().get(isd.getKey());
      info = ie.getValue();
    } else {
      info = isd.getInfo();
    }
    
    // Обычный текст оборачиваем в HTML для выравнивания по ширине
    if (info != null && !info. isEmpty() && !info.startsWith("<html>")) {
      // For example "Hello" becomes "<html><p align='justify'>Hello</p></html>"; null, empty or
      // already-HTML text is left unchanged.
      info= "<html><p align='justify'>"+info+"</p></html>";
    }
    
    // An image name that is blank after trimming counts as no image.
    if (isd.getImage() != null && !isd.getImage().trim().isEmpty()) {
      JPanel imagePanel = null;
      JPanel ip = null;
      if ("cardreader".equals(isd.getDecor())) {
        List<Integer> bi = new LinkedList<Integer>();
        // The banner is requested at the holder's current size, and the list filled by the call is
        // then reported as BannerShow events.
        ip = AdvHelper.getImageBanner(null, si.getService(), "INFO-CARDREADER", this.imagePanel.getSize().width, this.imagePanel.getSize().height, null, null, bi, true);
        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
      }
      
      // Falls back to the stored image when the decor is not "cardreader" or no banner came back.
      if(ip == null){
        imagePanel = new ImagePanel(BsImageStore.getInstance().getImage(isd.getImage()), true);
      } else {
        imagePanel = ip;
      }

      imagePanel.setOpaque(false);
      // Removes the previous init's image so the holder has exactly one child in cell 0,0.
      this.imagePanel.removeAll();

      this.imagePanel.add(imagePanel, "0,0,c,c");
      this.imagePanel.setVisible(true);
      infoLabel.setVisible(false);
      
      // Next to an image, the text moves to infoLabel2; empty text leaves it hidden from the reset
      // above.
      if (info != null && !info.isEmpty()) {
        infoLabel2.setText(info);
        infoLabel2.setVisible(true);
      }
    }
    
    // Runs in both branches, so the hidden label still holds the latest text.
    infoLabel.setText(info);
    main.setVisible(true);
  }
  
  
  @Override
  public void setListener(ScreenListener listener) 
  {
    notifier.setListener(listener);
  }
  
  @Override
  public KeyboardListener getKeyboardListener() 
  {
    // This screen has no keyboard handling.
    return null;
  }
  
  @Override
  public JPanel getPanel() 
  {
    return main;
  }
  
  @Override
  public ActionNotifier getActionNotifier() 
  {
    return notifier;
  }
  
}
