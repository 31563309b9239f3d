/*
 * Builds the kiosk main menu screen as one Swing panel: a top banner, an info strip, a row of up
 * to seven small hot-key buttons, a paged grid of rubric (service group) buttons and four
 * navigation buttons. The constructor creates the fixed layouts once, and initLayer fills them
 * from LayerData each time the layer is shown. updateRubricGroups draws one page of rubrics and is
 * called again by the next and back buttons, so it relies on the locale and service types that
 * initLayer stores. Clicks are sent to the registered MenuLayerListener set, except the three
 * navigation buttons that open a provider through AppEnvironment.
 */
package ru.torteza.skin.kengu24.content.screen.menu;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import ru.torteza.app.AppEnvironment;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.ClickButton;
import ru.torteza.gui.components.button.DataButtonListener;
import ru.torteza.gui.components.button.IconifiedClickButton;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.content.menu.StateUtil;
import ru.torteza.gui.screen.menu.LayerData;
import ru.torteza.gui.screen.menu.MenuLayer;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.screen.menu.listeners.CommonButtonListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.ComplexMenuItem;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.HotKeyVisitor;
import ru.torteza.gui.utils.menu.MenuByServiceIdVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.provider.ProviderType;
import ru.torteza.reference.menu.ButtonStatus;
import ru.torteza.reference.menu.MenuItem;
import ru.torteza.reference.menu.MenuItemState;
import ru.torteza.reference.service.ServiceType;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpInfoPanel;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.utils.ButtonHelper;

public class MainMenuLayer implements MenuLayer
{    
    private LocalGroupListener groupListener;
    /**
     * Attached to every hot-key button made from a root menu item; it forwards the item to each
     * registered listener.
     */
    private LocalMenuListener menuListener;
    /**
     * Inner content container in row 2 of mainPanel; holds hot keys in row 1, rubrics in row 2 and
     * navigation in row 4, with a flexible gap in row 3.
     */
    private final JPanel panel;
    private JPanel hotKeysPanel;                                          /** панель быстрых клавиш */
    private JPanel groupKeyPanel;                                         /** панель для отображения рубрик */
    /**
     * Root component returned by getPanel; its rows are banner (0), info panel (1) and content
     * (2).
     */
    private JPanel mainPanel;
    private ResourceBundle bundle;
    /**
     * A HashSet, so a listener added twice is notified only once per event.
     */
    private Set<MenuLayerListener> listeners = new HashSet<MenuLayerListener>();
    /**
     * Stored by initLayer because rubric pages redrawn later from NaviListener still need the
     * locale.
     */
    private Locale currentLocal;
    /**
     * Must be set by initLayer before updateRubricGroups runs, since that method iterates it
     * without a null check.
     */
    private ServiceType[] allServiceTypes;
    private LabeledClickButton statusButton;
    private LabeledClickButton searchProviderButton;
    private LabeledClickButton infoButton;
    private LabeledClickButton checkButton;
    private JPanel navigateButtonPanel;
    private CpInfoPanel infoPanel;
    /**
     * Kept so the next initLayer can remove the previous banner before adding a new one.
     */
    private JPanel bannerPanel;
    private Logger log;

    /**
     * Recreated on each initLayer that has a root menu.
     */
    private NaviListener naviListener;
    
    public MainMenuLayer()
    {
        mainPanel = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"), true);
        // Row 0 is sized to the banner height (200 scaled) so the banner built in initLayer fits
        // it exactly.
        mainPanel.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { Scaler.y(200), TableLayout.PREFERRED, TableLayout.FILL }));
        infoPanel = new CpInfoPanel();
        mainPanel.add(infoPanel.getPanel(), "0,1");
        
        int smallButtonW = 163;
        panel = new JPanel();
        panel.setOpaque( false );
        // In unscaled units the hot-key layout rows below (20 + 163 + 17) add up to this same 200.
        int buttonSizeH = Scaler.y(smallButtonW + 37);

        // Row 0 has zero height; the trailing fixed row keeps a 24-pixel (scaled) bottom margin.
        panel.setLayout(new TableLayout(new double[] { TableLayout.FILL }, new double[] { 0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED, Scaler.y(24)}));
        
        mainPanel.add(panel, "0,2");

        statusButton = BsButtonFactory.createCheckStatusButton();
        statusButton.addActionListener( new LocalStatusListener() );
        searchProviderButton = BsButtonFactory.createSearchProvider();
        searchProviderButton.addActionListener( new LocalSearchProviderListener() );
        infoButton = BsButtonFactory.createInfoButton();
        infoButton.addActionListener( new LocalOfferListener() );
        checkButton = BsButtonFactory.createPrintCheckButton();
        checkButton.addActionListener( new LocalCheckCopyListener() );
        
        hotKeysPanel = ComponentUtil.createJPanelBySize(Scaler.x(1280), buttonSizeH);
        hotKeysPanel.setOpaque( false );
        
        
        final Integer side = Scaler.x(30);        
        int size = Scaler.x(smallButtonW);
        int h = Scaler.y(smallButtonW);
        
        // Seven equal button columns sit at odd indexes 1 to 13, separated by FILL gaps and framed
        // by 30-pixel sides, so hot-key cell n lives in column n*2+1.
        TableLayout tableLayout = new TableLayout(new double[] {
                side, size, TableLayout.FILL, size, TableLayout.FILL,  
                size, TableLayout.FILL, size, TableLayout.FILL, 
                size, TableLayout.FILL, size, TableLayout.FILL,
                size, side
                }, new double[] { Scaler.y(20), h, Scaler.y(17) });
        
        hotKeysPanel.setLayout(tableLayout);
        panel.add(hotKeysPanel, "0,1");
        
        groupKeyPanel = new JPanel();
        groupKeyPanel.setOpaque( false );

        final Integer groupSide = Scaler.x(30);        
        int groupSize = Scaler.x(296);
        int groupH = Scaler.y(207);
        
        // Four button columns at indexes 1, 3, 5, 7 over two rows give eight rubric cells per
        // page.
        TableLayout groupTableLayout = new TableLayout(new double[] {
                groupSide, groupSize, TableLayout.FILL, groupSize, TableLayout.FILL,  
                groupSize, TableLayout.FILL, groupSize, groupSide
                }, new double[] { groupH, groupH });
        
        // The gap is in raw pixels and is not passed through Scaler.
        groupTableLayout.setVGap(20);
        
        groupKeyPanel.setLayout( groupTableLayout );
        panel.add(groupKeyPanel, "0,2");

        navigateButtonPanel = new JPanel();
        navigateButtonPanel.setOpaque( false );

        final Integer navSide = Scaler.x(30);        
        int navSize = Scaler.x(296);
        
        // Uses the same column widths as the rubric grid so the four navigation buttons line up
        // under the rubric columns.
        TableLayout navigateTableLayout = new TableLayout(new double[] {
                navSide, navSize, TableLayout.FILL, navSize, TableLayout.FILL,  
                navSize, TableLayout.FILL, navSize, navSide
                }, new double[] { TableLayout.PREFERRED });
        
        navigateButtonPanel.setLayout( navigateTableLayout );
        panel.add(navigateButtonPanel, "0,4");
        
        log = Logger.getLogger("gui");
        // Messages from the "gui" logger do not also go to parent appenders.
        log.setAdditivity(false);
        menuListener = new LocalMenuListener();
        groupListener = new LocalGroupListener();
    }

    @Override
    public void initLayer(LayerData data)
    {
        // Set first so every Messages.getString call below returns text in the layer's locale.
        Messages.setLocale(data.getLocale());
        // Panels are hidden while their children are replaced and shown again at the end.
        hotKeysPanel.setVisible(false);
        hotKeysPanel.removeAll();

        // The navigation panel is not cleared; its four buttons are added again below, and Swing
        // moves a component that already has a parent instead of duplicating it.
        navigateButtonPanel.setVisible( false );

        statusButton.getJLabel().setText( Messages.getString("shell.button.paysearch") );
        searchProviderButton.getJLabel().setText(Messages.getString("shell.button.providersearch") );
        infoButton.getJLabel().setText(Messages.getString("shell.button.offer") );
        checkButton.getJLabel().setText(Messages.getString("shell.button.chcopy") );

        String title = "";
        // The title is only built when a non-empty change value exists; it is substituted into the
        // "title.change" pattern.
        if (data.getChange() != null && !data.getChange().isEmpty())
            title = MessageFormat.format(Messages.getString("title.change"), data.getChange());
        // When deep is zero or less, info2 keeps whatever text it already had.
        if (data.getDeep() > 0)
        {
            infoPanel.getInfo2().setText(title);
        }
        
        // One listener instance serves all hot-key buttons created from the visitor.
        CommonButtonListener hkcbl = new CommonButtonListener(listeners);
        if (data.getRoot() != null)
        {
            // Hot keys leave free as many of the 7 cells as the root has items (at most 7).
            int rootCount = data.getRoot().getMenuItems() != null ? Math.min(7, data.getRoot().getMenuItems().length) : 0;
            // Example: a root with 3 items leaves 7 - 3 = 4 as the first argument, so at most 4
            // visitor items plus 3 root items fill the 7 cells.
            HotKeyVisitor hkv = new HotKeyVisitor(7 - rootCount, true);
            MenuUtils.processMenu(hkv);
            ComplexMenuItem[] items = hkv.getSortedItems();
            // idx counts placed hot keys and later becomes the first free cell for root items.
            int idx = 0;
            for (ComplexMenuItem cmi : items)
            {
                IconifiedClickButton button = BsButtonFactory.createSmallServiceButton();
                button.setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
                button.setPreferredSize(new Dimension(Scaler.x(163), Scaler.y(163)));
                ButtonHelper.initSmallServiceButton(button, cmi.getMenuItem(), cmi.getState(), data.getLocale());
                button.addActionListener( hkcbl );
                // Blocked and Hidden items are still placed but shown disabled; a null state
                // leaves the button enabled.
                if (cmi != null && cmi.getState()!= null  && ( cmi.getState().getButtonStatus() == ButtonStatus.Blocked || cmi.getState().getButtonStatus() == ButtonStatus.Hidden) )
                    button.setEnabled( false );
                else
                    button.setEnabled( true );
                
                // Example: idx 2 maps to column 5, row 1.
                hotKeysPanel.add(button, "" + (idx * 2 + 1) + ",1");
                if ((++idx == 7))
                    break;
            }
            
            // Root items continue from the first free cell and stop when all seven cells are used.
            int pos = idx;
            if (data.getRoot().getMenuItems() != null)
            {
                // Root items take the cells after the hot keys, in order.
                for (int i = 0 ; pos < 7 && i < data.getRoot().getMenuItems().length ; i++)
                {
                    MenuItem mi = data.getRoot().getMenuItems()[i];
                    // The state is looked up in the data's state list; when none is found the
                    // button stays enabled.
                    MenuItemState mis = StateUtil.getState(mi, data.getMenuItemStates());
                    IconifiedClickButton button = null; 
                    if( button== null)
                    {
                        button = BsButtonFactory.createSmallServiceButton();
                        button.setSize(new Dimension(Scaler.x(163), Scaler.y(163)));
                    }

                    button.setPreferredSize( new Dimension(Scaler.x(163), Scaler.y(163)) ); 
                    ButtonHelper.initSmallServiceButton(button, mi, mis, data.getLocale());
                    button.addActionListener((ActionListener) menuListener);
                    if(  mis != null && (mis.getButtonStatus() == ButtonStatus.Blocked || mis.getButtonStatus() == ButtonStatus.Hidden ) )
                        button.setEnabled( false );
                    else
                        button.setEnabled( true );
                    hotKeysPanel.add(button, "" + (pos * 2 + 1) + ",1");
                    pos++;
                }
            }
            
            // These assignments must happen before updateRubricGroups(0), which reads both fields.
            this.currentLocal = data.getLocale();            
            this.allServiceTypes = data.getRoot().getTypes();
            naviListener = new NaviListener();
            updateRubricGroups( 0 );
            
            // The four navigation buttons occupy the four columns, centred.
            navigateButtonPanel.add( statusButton, "1,0,c,c");
            navigateButtonPanel.add( searchProviderButton,"3,0,c,c" );
            navigateButtonPanel.add( checkButton, "5,0,c,c");
            navigateButtonPanel.add( infoButton , "7,0,c,c");

        }
        
        List<Integer> bi = new LinkedList<Integer>();
        // Only one banner may sit in row 0, so any banner from an earlier call is removed first.
        if( bannerPanel != null )
        {
            mainPanel.remove( bannerPanel );
        }
        // Requests a TOP banner sized to row 0; when null comes back the row stays empty.
        bannerPanel = AdvHelper.getImageBanner(null, null, "TOP", Scaler.x(1280), Scaler.y(200), new LocalRedirectListener(), null, bi, true);
        if( bannerPanel != null )
        {
            mainPanel.add( bannerPanel , "0,0");
        }
        
        hotKeysPanel.setVisible(true);
        navigateButtonPanel.setVisible( true );
    }

    
    /**
     * Shows page screenNo of the visible rubrics in the eight-cell grid. The first page shows 7
     * rubrics plus next, a middle page 6 plus back and next, the last page 7 plus back, and a
     * single page up to 8 with no navigation.
     */
    private void updateRubricGroups( int screenNo )
    {
        groupKeyPanel.setVisible(false);
        groupKeyPanel.removeAll();
        
        CommonButtonListener cbl = new CommonButtonListener(listeners);
        
        // Service types that are hidden or whose name starts with "#" are not shown.
        ArrayList<ServiceType> visibleSTs = new ArrayList<ServiceType>();
        for( ServiceType st : allServiceTypes )
        {
            if( !st.getName().startsWith("#") && !st.getHidden() )
            {
                visibleSTs.add( st );
            }
        }
        
        if( visibleSTs.size() > 0 )
        {
            // Page count: up to 8 visible types fit on one page; beyond that the first page takes
            // 7 and the rest spill onto later pages.
            int serviceCellsCount = 8;
            int screenNum = 1;
            if( visibleSTs.size() - serviceCellsCount > 0 )
            {
                // Trace with 15 types: count 8, which is over 7, so count becomes 1 and screenNum
                // 2, then ceil(1/6) adds 1, giving 3 pages (0-6, 7-12, 13-14). With 14 types count
                // is 7 and the answer is 2 pages.
                int count = (visibleSTs.size() - 7);
                if( count == 7 )
                    screenNum++;
                else
                {
                    if( count - 7 > 0 )
                    {
                        count = count - 7;
                        screenNum ++;
                    }
                    // Ceiling division by 6, the capacity of a middle page.
                    screenNum += count  / (serviceCellsCount-2) + ( count  % (serviceCellsCount-2) == 0 ? 0 : 1 );
                }
            }
            if( visibleSTs.size() > 0 )
            {
                // Cells available for rubrics on this page: 8 for a single page, 6 for a middle
                // page, otherwise 7.
                int groupCellCount = 7;
                if( screenNum == 1 )
                    groupCellCount = 8;
                if( screenNo != 0 && screenNo != screenNum - 1 )
                    groupCellCount = 6;
     
                // Index of the first rubric on this page: 0 on page 0, 7 on page 1, then 6 more
                // for each later page (page 3 starts at 19).
                int groupCount = 7;
                if( screenNo == 0 )
                    groupCount = 0;
                else if( screenNo > 1 )
                    groupCount += ( screenNo - 1 ) * 6;
                
                int xPos = 0;
                int yPos = 0;
                // On any page after the first, cell 0 is reserved for the back button, so rubrics
                // start in cell 1.
                if( screenNo != 0 && screenNum > 1 )
                    xPos++;
                for( int i = 0; i < groupCellCount && i + groupCount < visibleSTs.size() ; i ++ )
                {
                    ServiceType st = visibleSTs.get( i + groupCount );
                    IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton( i+1 );
                    button.addActionListener( cbl );
                    ButtonHelper.initButton( button, st, currentLocal, BsImageStore.imagePrefixM );
                    
                    // Cell (xPos, yPos) maps to grid column xPos*2+1 and row yPos.
                    groupKeyPanel.add( button, ""+(xPos*2+1)+", "+yPos+",c,c" );
                    
                    xPos++;
                    
                    // Four cells per row; after the fourth the next rubric goes to the start of
                    // row 1.
                    if( xPos > 3 )
                    {
                        xPos = 0;
                        yPos++;
                    }
                }
                // Navigation buttons are built from throw-away ServiceType objects so they reuse
                // the normal group button look.
                if( screenNum > 1 )
                {
                    if( screenNo != screenNum - 1 )
                    {
                        ServiceType st = new ServiceType();
                        st.setImage("next.png");
                        st.setName(  Messages.getString("menu.next") );
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton( 1 ) ;
                        button.addActionListener( naviListener );
                        button.setPreferredSize( new Dimension(Scaler.x(296), Scaler.y(207)) ); 
                        ButtonHelper.initButton( button, st, currentLocal, BsImageStore.imagePrefixM );
                        // NaviListener reads this property to know which page to draw.
                        button.putClientProperty("screen", new Integer( screenNo + 1 ) );
                        // Next always takes the last cell (column 7, row 1), which the page's cell
                        // count leaves free.
                        groupKeyPanel.add( button, "7,1,f,f" );
                    }
                    if( screenNo != 0 )
                    {
                        ServiceType st = new ServiceType();
                        st.setImage("back.png");
                        st.setName(  Messages.getString("menu.prev") );
                        IconifiedClickButton button = BsButtonFactory.createGroupIconifiedButton( 1 ) ;
                        button.addActionListener( naviListener );
                        button.setPreferredSize( new Dimension(Scaler.x(296), Scaler.y(207)) ); 
                        ButtonHelper.initButton( button, st, currentLocal, BsImageStore.imagePrefixM );
                        button.putClientProperty("screen", new Integer( screenNo - 1 ) );
                        
                        // Back always takes the first cell (column 1, row 0), which the xPos
                        // offset leaves free.
                        groupKeyPanel.add( button, "1,0,f,f" );
                    }
                }
            }
        }
        
        groupKeyPanel.setVisible(true);
    }
    
    @Override
    public void addListener(MenuLayerListener listener)
    {
        // Null listeners are ignored.
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    public void removeListeners()
    {
        listeners.clear();
    }
    
    @Override
    public JPanel getPanel()
    {        
        return mainPanel;
    }
    
    /**
     * Pages the rubric grid; it only works on buttons that carry an Integer "screen" client
     * property.
     */
    private class NaviListener implements ActionListener
    {
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            ClickButton navi = (ClickButton) e.getSource();
            // Unboxing throws if the property is missing.
            Integer screen = (Integer)navi.getClientProperty("screen");
            updateRubricGroups( screen );
        }
        
    }

    private class LocalGroupListener implements DataButtonListener<ServiceType>
    {
        @Override
        public void update(ServiceType data)
        {
            // Forwards a chosen rubric to every registered listener.
            for (MenuLayerListener mll : listeners)
            {
                mll.onGroup(data);
            }
        }
    }

    private class LocalMenuListener implements DataButtonListener<MenuItem>
    {
        @Override
        public void update(MenuItem data)
        {
            for (MenuLayerListener mll : listeners)
            {
                // The second argument to onMenuItem is always null here.
                mll.onMenuItem(data, null);
            }
        }
    }

    private class LocalOfferListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            for (MenuLayerListener mll : listeners)
            {
                mll.onOffer();
            }
            
        }
    }

    private class LocalStatusListener implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Opens the payment status provider directly rather than notifying the menu listeners.
            AppEnvironment.getInstance().open( ProviderType.PaymentStatusProvider );
        }
    }
    
    private class LocalSearchProviderListener implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Opens the service search provider directly.
            AppEnvironment.getInstance().open( ProviderType.SearchService );
        }
    }
    
    private class LocalCheckCopyListener implements ActionListener 
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Opens the receipt copy provider directly.
            AppEnvironment.getInstance().open( ProviderType.ChCopyProvider );
        }
    }
    
    
    /**
     * Handles banner clicks: a service id leads to its menu item, a label leads to a rubric.
     */
    private class LocalRedirectListener implements RedirectListener
    {
        @Override
        public void onRedirect(int serviceId)
        {
            // Finds the menu item for the service id by walking the whole menu with a visitor,
            // then sends it to every listener.
            MenuByServiceIdVisitor mbsiv = new MenuByServiceIdVisitor(serviceId);
            MenuUtils.processMenu(mbsiv);
            MenuItem mi = mbsiv.getMenuItem();
            for (MenuLayerListener mll : listeners)
            {
                mll.onMenuItem(mi, null);
            }
        }

        @Override
        public void toLabel(int label)
        {
            GroupByLabelVisitor visitor = new GroupByLabelVisitor(label);
            MenuUtils.processMenu(visitor); 
            // Listeners are notified only when a rubric with that label was found.
            if( visitor.getServiceType() != null )
            {
                for (MenuLayerListener mll : listeners)
                {
                    mll.onGroup(visitor.getServiceType());
                }
            }
        }
    }
}
