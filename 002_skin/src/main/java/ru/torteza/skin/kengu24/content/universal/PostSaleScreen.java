/*
 * Shows a post-sale confirmation screen: a check-mark title, a subtitle, up to two side-by-side
 * banners and Exit and Search buttons. The constructor builds the layout once. init sets the texts
 * for the current locale and replaces the banners, and setListener forwards "Search", "Exit" and
 * banner redirects to one ScreenListener.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.components.button.LabeledClickButton;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.listener.SimpleActionListener;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.skin.kengu24.BsConstants;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;

public class PostSaleScreen implements CommonScreen{

	private JPanel main;
	private JPanel panel;
	private JPanel bannerContent;
	private JPanel bannerPanel, bannerPanel2;
	private CpButtonMenuScreen navigationScreen;
	private JLabel titleLabel,subTitleLabel;
	/**
	 * Each listener carries the action name it reports to the screen listener set in setListener.
	 */
	private SimpleActionListener search=new SimpleActionListener("Search");
	private SimpleActionListener exit=new SimpleActionListener("Exit");
	private SimpleRedirectListener redirectListener=new SimpleRedirectListener();
	
	
	public PostSaleScreen(){
		
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"),true);
		// Rows are an 80-pixel top gap, the filled content, a 50-pixel gap, the button bar at
		// preferred height and a 20-pixel bottom margin.
		main.setLayout(new TableLayout(new double[]{-1},new double[]{Scaler.y(80),-1,Scaler.y(50),-2,Scaler.y(20)}));
		
		panel = new JPanel();
		panel.setOpaque(false);
		// The title and subtitle each take a fill row, so they split the free height; the banner
		// row below uses preferred height after a 20-pixel gap.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(50)*2,-1,Scaler.x(50)*2},new double[]{Scaler.y(0),-1,-1,Scaler.y(20),-2,Scaler.y(0)}));
		main.add(panel,"0,1");
		
		titleLabel = new JLabel();
		titleLabel.setIcon(BsImageStore.getInstance().getIcon("elements/check_mark_circle.png"));
		titleLabel.setIconTextGap(Scaler.x(20));
		titleLabel.setForeground(BsConstants.textColorWhite);
		titleLabel.setFont(FontFactory.getInstance().createBoldFont(60));
		panel.add(titleLabel,"1,1,c,c");
		
		subTitleLabel = new JLabel();
		subTitleLabel.setForeground(BsConstants.textColorWhite);
		subTitleLabel.setFont(FontFactory.getInstance().createBoldFont(45));
		panel.add(subTitleLabel,"1,2,c,c");
		
		
		bannerContent = new JPanel();
		bannerContent.setOpaque(false);
		// Banners go in columns 1 and 3 at preferred width, and the fill column between them
		// pushes them to opposite sides.
		bannerContent.setLayout(new TableLayout(new double[]{Scaler.x(0),-2,-1,-2,Scaler.x(0)},new double[]{Scaler.y(0),-2,Scaler.y(0)}));
		
		panel.add(bannerContent,"1,4");
		navigationScreen = new CpButtonMenuScreen(true,false);
		// Only the main and search buttons stay visible, so Prev and Next get no listeners.
		navigationScreen.getNext().setVisible(false);
		navigationScreen.getPrev().setVisible(false);
		navigationScreen.getMain().addActionListener(exit);
		navigationScreen.getSearch().addActionListener(search);
		main.add(navigationScreen.getPanel(),"0,3");
		
		
	}                            

	@Override
	public void init(ScreenDescription description, ScreenInit initData)
			throws InitException {
		
		
		// Set before any Messages.getString call below, so all texts follow the init locale.
		Messages.setLocale(initData.getLocale());
		// Both buttons are re-enabled on every init.
		navigationScreen.getMain().setEnabled(true);
		navigationScreen.getSearch().setEnabled(true);
		((LabeledClickButton)navigationScreen.getMain()).getJLabel().setText(Messages.getString("shell.button.main"));
		((LabeledClickButton)navigationScreen.getSearch()).getJLabel().setText(Messages.getString("shell.button.providersearch"));
		titleLabel.setText(Messages.getString("Screen.std.postsale.title"));
		subTitleLabel.setText(Messages.getString("Screen.std.postsale.subtitle"));
		// Hidden while the old banners are removed and new ones added, so repeated init calls do
		// not stack panels.
		bannerContent.setVisible(false);
		if(bannerPanel!=null){
			bannerContent.remove(bannerPanel);
			bannerPanel=null;
		}
		if(bannerPanel2!=null){
			bannerContent.remove(bannerPanel2);
			bannerPanel2=null;
		}
		
		
		// Both banner requests receive the same id list.
		final List<Integer> bannerIds = new LinkedList<Integer>();
		bannerPanel = AdvHelper.getImageBanner(null,initData.getService(),"POST-SALE1",Scaler.x(508),Scaler.y(546),redirectListener,null,bannerIds,true);
		// A missing banner leaves its cell empty; the other banner keeps its side.
		if(bannerPanel!=null)
		bannerContent.add(bannerPanel,"1,1");
		
		 bannerPanel2 = AdvHelper.getImageBanner(null,initData.getService(),"POST-SALE2",Scaler.x(508),Scaler.y(546),redirectListener,null,bannerIds,false);
		if(bannerPanel2!=null)
		bannerContent.add(bannerPanel2,"3,1");
		
		bannerContent.setVisible(true);
			
		
		
	}

	@Override
	public void setListener(ScreenListener listener) {
		search.setListener(listener);
		exit.setListener(listener);
		redirectListener.setListener(listener);
	}

	/**
	 * This screen takes no keyboard input.
	 */
	@Override
	public KeyboardListener getKeyboardListener() {
		return null;
	}

	@Override
	public JPanel getPanel() {
		return main;
	}

	@Override
	public void onEvent(Event e) {
		
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}

}
