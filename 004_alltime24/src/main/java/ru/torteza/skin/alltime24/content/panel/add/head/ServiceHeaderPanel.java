/*
 * Builds the header used on service screens: an invitation label above an advertising banner, plus
 * the same hidden change panel and swap logic as the main header. The constructor builds only
 * empty components. initBanner fills the banner and records that it was shown, while init sets
 * just the change title. Banner clicks go through LocalRedirectListener to every registered
 * MenuLayerListener, either as a direct service redirect or as a group found by label.
 */
package ru.torteza.skin.alltime24.content.panel.add.head;

import info.clearthought.layout.TableLayout;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.app.AppEnvironment;
import ru.torteza.cash.Sum;
import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.screen.content.RedirectListener;
import ru.torteza.gui.screen.content.banner.AdvHelper;
import ru.torteza.gui.screen.menu.MenuLayerListener;
import ru.torteza.gui.utils.ComponentUtil;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.menu.GroupByLabelVisitor;
import ru.torteza.gui.utils.menu.MenuUtils;
import ru.torteza.gui2.screen.listener.SimpleBannerRedirectListener;
import ru.torteza.reference.adv.AdvStatisticType;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.skin.alltime24.BsImageStore;
import ru.torteza.skin.alltime24.bundle.Messages;
import ru.torteza.skin.alltime24.factory.BsButtonFactory;

public class ServiceHeaderPanel implements HeaderPanel {


    private JPanel panel;
    private JPanel changePanel;
    private JLabel changeTitleLabel;
    private JLabel changeValueLable;

    private JPanel dataPanel;

    private JLabel headerLabel;
    private JPanel banner;

    private Set<MenuLayerListener> listeners = new HashSet<MenuLayerListener>();
    private SimpleBannerRedirectListener redirectListener;


    public ServiceHeaderPanel() {

        panel = new JPanel();
        panel.setOpaque(false);

        // dataPanel covers all four cells of this grid, while changePanel keeps only the fill
        // cell, leaving the right and bottom margins free.
        panel.setLayout(new TableLayout(new double[]{TableLayout.FILL, Scaler.x(4)}, new double[]{TableLayout.FILL, Scaler.y(15)}));


        changePanel = new ImagePanel(BsImageStore.getInstance().getImage("/elements/change_bg.png"), true);
        changePanel.setOpaque(false);

        changePanel.setLayout(new TableLayout(
            new double[]{Scaler.x(3), Scaler.x(10), Scaler.x(624), Scaler.x(10),Scaler.x(136), Scaler.x(3)},
            new double[]{Scaler.y(3),Scaler.y(52),Scaler.y(3)}));

        changePanel.setVisible(false);

        panel.add(changePanel, "0,0,r,b");


        changeTitleLabel = BsButtonFactory.createChangeTitleLable();

        changePanel.add(changeTitleLabel, "2,1,r,f");

        changeValueLable = BsButtonFactory.createChangeValueLable();

        changePanel.add(changeValueLable, "4,1,c,f");



        dataPanel = new JPanel();

        dataPanel.setOpaque(false);

        dataPanel.setLayout(new TableLayout(
            new double[]{Scaler.x(38), Scaler.x(25), Scaler.x(1179), Scaler.x(38)},
            new double[]{Scaler.y(67),Scaler.y(29), Scaler.y(100), Scaler.y(14), TableLayout.FILL}));

        panel.add(dataPanel, "0,0,1,1,f,f");

        headerLabel = BsButtonFactory.createInvitationLabel();

        // The label spans columns 2 and 3 of the top row, left-aligned. Callers set its text
        // through getHeaderLabel.
        dataPanel.add(headerLabel, "2,0,3,0,l,c");

        redirectListener = new SimpleBannerRedirectListener();

        banner = ComponentUtil.createJPanelBySize(Scaler.x(1280), Scaler.y(100));
        banner.setOpaque(false);

        // The banner spans every column and rows 1 to 4, centred below the invitation label.
        dataPanel.add(banner,"0,1,3,4,c,c");

    }

    @Override
    public void init(Dealer dealer, Point term) {

        changeTitleLabel.setText(Messages.getString("shell.header.change"));
    }

    /**
     * Call this after construction to load the HEADER-SERVICE banner into the banner panel. The
     * list starts empty, and whatever it holds after the AdvHelper call is reported as BannerShow
     * events.
     */
    public void initBanner(){

        List<Integer> bi = new LinkedList<Integer>();
        AdvHelper.getImageBanner(banner, null, "HEADER-SERVICE", 1280, 151, new LocalRedirectListener(), null, bi, true);

        AppEnvironment.getInstance().addAdvEvent(bi, AdvStatisticType.BannerShow);
    }

    @Override
    public JPanel getPanel() {

        return panel;
    }

    @Override
    public void initChange(Sum sum) {

        // A null or empty sum shows the banner area again. Otherwise the change panel takes its
        // place and shows the sum's text.
        if (sum != null && !sum.isEmpty()){

            dataPanel.setVisible(false);
            changePanel.setVisible(true);
            changeValueLable.setText(sum.toString());
        }
        else{

            dataPanel.setVisible(true);
            changePanel.setVisible(false);
        }
    }

    /**
     * A null collection is ignored, and the set drops listeners that are already registered.
     */
    public void addListener(Collection<MenuLayerListener> listeners) {

        if (listeners != null){
            this.listeners.addAll(listeners);
        }
    }

    private class LocalRedirectListener implements RedirectListener {

        /**
         * Passes the clicked banner's service id unchanged to every listener.
         */
        public void onRedirect(int serid) {

            for (MenuLayerListener mll : listeners){

                mll.onRedirect(serid);
            }
        }

        /**
         * Walks the menu with a visitor that looks for the group behind labelid. When no service
         * type is found, no listener is called.
         */
        public void toLabel(int labelid) {

            GroupByLabelVisitor visitor = new GroupByLabelVisitor(labelid);

            MenuUtils.processMenu(visitor);

            if(visitor.getServiceType() != null){

                for (MenuLayerListener mll : listeners){

                    mll.onGroup(visitor.getServiceType());
                }
            }
        }
    }


    public JLabel getHeaderLabel() {

        return headerLabel;
    }
}
