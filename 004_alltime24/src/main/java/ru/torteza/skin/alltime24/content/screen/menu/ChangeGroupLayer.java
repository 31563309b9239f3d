/*
 * Shows the menu's payout candidates as pages of up to 15 service buttons in a 5 by 3 grid.
 * Previous and next buttons move between pages, and the exit button is hidden. The candidate list
 * comes from a visitor run over the whole menu, not from the group passed in the layer data.
 * Button clicks go through a CommonButtonListener to the registered listeners, and the back action
 * is sent to all of them.
 */
package ru.torteza.skin.alltime24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;

import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui.utils.menu.PayoutServiceVisitor;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.content.panel.add.RtNaviButtonScreen;
import ru.torteza.skin.alltime24.factory.ElementFactory;
import ru.torteza.skin.alltime24.utils.ButtonHelper;

public class ChangeGroupLayer implements MenuLayer {

	private JPanel main;
	
  private JPanel content;

  private Set<MenuLayerListener> listeners;

  private LayerData data;

  /**
   * Fixed pool of 15 buttons reused on every page; only those with an item are made visible.
   */
  private IconifiedClickButton[] buttons;

  /**
   * Zero-based index of the page last painted, read by the paging buttons.
   */
  private int currentScreen;

  private ServiceType parent;

  private RtNaviButtonScreen naviPanel;

  public ChangeGroupLayer() {
  	this.main = new JPanel();
  	this.main.setOpaque(false);
  	// The content grid spans the middle three columns of row 1, and the paging panel sits in the
  	// centre cell of row 2.
  	this.main.setLayout(new TableLayout(
        new double[] { Scaler.x(0), Scaler.x(5), -1, Scaler.x(5), Scaler.x(0) }, // Горизонталь
        new double[] { Scaler.y(20), -1, Scaler.y(130), Scaler.y(50) }));
  	//Контент
		this.content = new JPanel();
    this.content.setOpaque(false);
    // Five columns of 20% each and three rows of a third each give the 15 button cells.
    this.content.setLayout(new TableLayout(
        new double[] { Scaler.x(0), 0.2, 0.2, 0.2, 0.2, 0.2, Scaler.x(0) }, // Горизонталь
        new double[] { Scaler.y(0), 1d / 3, 1d / 3, 1d / 3, Scaler.y(10) })); // Вертикаль
    this.main.add(content, "1,1,3,1");
    //Навигационные кнопки
    this.naviPanel = new RtNaviButtonScreen();
    this.main.add(naviPanel.getPanel(), "2,2");
    NaviListener nl = new NaviListener();
    LocalBackListener lbl = new LocalBackListener();
    this.naviPanel.getPrev().addActionListener(nl);
    this.naviPanel.getNext().addActionListener(nl);
    this.naviPanel.getExit().addActionListener(lbl);
    // Hidden, though it still carries the back listener.
    this.naviPanel.getExit().setVisible(false);
    //Кнопки контента
    this.listeners = new HashSet<MenuLayerListener>();
    // The listener shares the listeners set, so listeners added later through addListener also get
    // button clicks.
    CommonButtonListener cbl = new CommonButtonListener(listeners);
    this.buttons = new IconifiedClickButton[15];
    for(int i = 0; i < this.buttons.length; i++) {
      this.buttons[i] = ElementFactory.createServiceButton();
      this.buttons[i].addActionListener(cbl);
    	// Button i goes to column i % 5 + 1 and row i / 5 + 1, so button 7 lands in column 3, row
    	// 2.
    	this.content.add(this.buttons[i], (i % 5 + 1) + ", " + (i / 5 + 1));
    }
  }
  
	@Override
	public void initLayer(LayerData data) {
		this.data = data;
		Messages.setLocale(data.getLocale());
		this.main.setVisible(false);
		this.parent = data.getRoot();
    paintLayer(0);
    this.main.setVisible(true);
	}

	private void paintLayer(int screenNo) {
		this.currentScreen = screenNo;
		this.content.setVisible(false);
    //Скрываем все кнопки
    naviPanel.getPrev().setEnabled(false);
    naviPanel.getNext().setEnabled(false);
    for(IconifiedClickButton button : buttons) button.setVisible(false);
    PayoutServiceVisitor visitor = new PayoutServiceVisitor();
    MenuUtils.processMenu(visitor);
    List<MenuItem> list = visitor.getCandidates();
    // With no candidates, all buttons stay hidden and paging is disabled.
    if (!list.isEmpty()) {
      //Вывод кнопок
    	int totalScreens = list.size() / 15 + (list.size() % 15 == 0 ? 0 : 1);
      naviPanel.getPrev().setVisible(totalScreens > 1);
      naviPanel.getNext().setVisible(totalScreens > 1);
      // Enabling is decided from the requested page before it is clamped; a page out of range is
      // then reset to 0.
      naviPanel.getPrev().setEnabled(screenNo != 0);
      naviPanel.getNext().setEnabled(screenNo != (totalScreens - 1));
      if(screenNo >= totalScreens || screenNo < 0) {
      	screenNo = 0;
      }
      // Page 2 shows items 30 to 44; with 31 items only the first button is filled and shown.
      int startIndex = screenNo * 15;      
      int index = 0;
      for (int j = 0; j < 15; j++) {
        MenuItem obj = (startIndex + index) < list.size() ? list.get(startIndex + index) : null;
        if ((startIndex + index) < list.size() && obj instanceof MenuItem) {
          MenuItem mi = obj;
          // Each item's state is looked up among the states carried by the layer data.
          MenuItemState mis = StateUtil.getState(obj, data.getMenuItemStates());
          ButtonHelper.initSmallButton(buttons[j], mi, mis, data.getLocale());
          buttons[j].setVisible(true);
        }
        index++;
      }
    }
    this.content.setVisible(true);
	}
	
	@Override
	public JPanel getPanel() {
		return this.main;
	}

	@Override
	public void addListener(MenuLayerListener listener) {
		if(listener != null) {
	    listeners.add(listener);
	  } 		
	}
	
  private class LocalBackListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      for(MenuLayerListener mll : listeners) {
        mll.onBack();
      }
    }
  }

  private class NaviListener implements ActionListener {
    @Override
    public void actionPerformed(ActionEvent e) {
      // Any source other than the previous button is treated as the next button.
      if (e.getSource() == naviPanel.getPrev()) {
        paintLayer(currentScreen - 1);
      } else {
        paintLayer(currentScreen + 1);
      }
    }
  }
  
  @Override
  public String toString() {
  	return "ChangeGroupLayer"; 
  }
  
}
