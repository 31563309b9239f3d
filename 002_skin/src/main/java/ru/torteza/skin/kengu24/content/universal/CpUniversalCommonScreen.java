/*
 * Builds a data-entry screen with a title, one to four input fields (text, numeric or selector),
 * an on-screen letter keyboard, Prev/Exit/Next buttons and a top banner. The constructor builds
 * the fixed frame once, and each init call rebuilds the field area from a ScreenDescription and
 * the ScreenInit data. The components list is shared: keyboardListener, notifier,
 * LocalFocusListeer and processNext all read it. LocalFocusListeer moves typing to the selected
 * field, and processNext enables Next only while every field is valid. setListener should be
 * called so that button actions and banner clicks reach a ScreenListener.
 */
package ru.torteza.skin.kengu24.content.universal;

import info.clearthought.layout.TableLayout;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.gui.component.ImagePanel;
import ru.torteza.gui.utils.Scaler;
import ru.torteza.gui.utils.ScreenUtil;
import ru.torteza.gui2.keyboard.KeyboardListener;
import ru.torteza.gui2.keyboard.letter.RotateKeyboardListener;
import ru.torteza.gui2.keyboard.loader.FileSetLoader;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.ScreenHelper;
import ru.torteza.gui2.screen.ScreenInit;
import ru.torteza.gui2.screen.ScreenListener;
import ru.torteza.gui2.screen.input.InputComponent;
import ru.torteza.gui2.screen.input.InputComponentListener;
import ru.torteza.gui2.screen.input.NumericInputComponentI;
import ru.torteza.gui2.screen.input.SelectorInputComponent;
import ru.torteza.gui2.screen.input.TextInputComponentI;
import ru.torteza.gui2.screen.listener.SimpleRedirectListener;
import ru.torteza.gui2.screen.listener.ng.ActionNotifier;
import ru.torteza.gui2.screen.listener.ng.ButtonActionListener;
import ru.torteza.gui2.screen.listener.ng.CommonActionNotifier;
import ru.torteza.gui2.screen.textfield.InputFieldModel;
import ru.torteza.input.model.field.Field;
import ru.torteza.input.model.field.FieldType;
import ru.torteza.input.model.field.IdentityField;
import ru.torteza.input.model.field.InitException;
import ru.torteza.input.model.field.numeric.NumericField;
import ru.torteza.input.model.field.selector.SelectorField;
import ru.torteza.input.model.field.text.Keyboard;
import ru.torteza.input.model.field.text.TextField;
import ru.torteza.input.model.screen.Event;
import ru.torteza.input.model.screen.description.ScreenDescription;
import ru.torteza.input.model.screen.description.UniScreenDescription;
import ru.torteza.skin.kengu24.BsImageStore;
import ru.torteza.skin.kengu24.bundle.FontFactory;
import ru.torteza.skin.kengu24.bundle.Messages;
import ru.torteza.skin.kengu24.content.panel.add.CpButtonMenuScreen;
import ru.torteza.skin.kengu24.content.universal.detail.DetailRender;
import ru.torteza.skin.kengu24.factory.BsButtonFactory;
import ru.torteza.skin.kengu24.factory.CpLetterKeyFactory;
import ru.torteza.skin.kengu24.gui.CpLetterKeyboard;
import ru.torteza.skin.kengu24.utils.AdvHelper;
import ru.torteza.skin.kengu24.utils.BannerManager;
import ru.torteza.system.util.PathUtils;

public class CpUniversalCommonScreen implements CommonScreen{
	/**
	 * Maximum number of fields shown. init allows one extra declared field before filtering, then
	 * enforces this limit on what remains.
	 */
	private static final int FIELD_COUNT=4;
	private JPanel panel;
	private JPanel main;
	private CpButtonMenuScreen buttonScreen;
	private CpLetterKeyboard letterKeyboard;

	private List<InputComponent> components;
	private JPanel content;
	
	private Icon f1;
	private Icon f2;
	private Icon f3;
	
	private Icon f1w;
	private Icon f2w;
	private Icon f3w;
	
	private CommonActionNotifier notifier=new CommonActionNotifier();
	private ScreenListener listener;
	
	private RotateKeyboardListener keyboardListener;
	
	private ScreenDescription description;
	private ScreenInit initData;
	private JLabel screenTitle;
	private SimpleRedirectListener redirectListener;
	private JPanel bannerPanel;
	public CpUniversalCommonScreen(){
		
		main = new ImagePanel(BsImageStore.getInstance().getBackGround("bg"),true);
		// TableLayout sizes: -1 fills the remaining space and -2 uses preferred size. Rows are the
		// banner (200 scaled), the form, the button bar at preferred height, and a 20-pixel bottom
		// margin.
		main.setLayout(new TableLayout(new double[]{-1},new double[]{Scaler.y(200),-1,-2,Scaler.y(20)}));
		
		panel = new JPanel();
		panel.setOpaque(false);
		// Rows are the title (45), field area (185), a zero-height spacer, the keyboard (445) and
		// the filled remainder; columns 0 and 2 are 50-pixel side margins.
		panel.setLayout(new TableLayout(new double[]{Scaler.x(50),-1,Scaler.x(50)},new double[]{Scaler.y(45),Scaler.y(185),Scaler.y(0),Scaler.y(445),-1}));
		main.add(panel,"0,1");
		
		screenTitle = BsButtonFactory.createLetterTitleLabel();
		panel.add(screenTitle,"1,0");
	
		
		content = new JPanel();
		content.setOpaque(false);
		panel.add(content,"1,1");
		
		JPanel panel2 = new JPanel();
		panel2.setOpaque(false);
		panel2.setLayout(new TableLayout(new double[]{-1},new double[]{-1}));
		
		
		keyboardListener=new RotateKeyboardListener();
			
		// Keyboard layouts are loaded from resources/keyboards under the application home, using
		// the set named kengu24.
		letterKeyboard = new CpLetterKeyboard(new CpLetterKeyFactory(), new FileSetLoader(new File(PathUtils.getAppHome(),"/resources/keyboards/"), "kengu24"));
	
		letterKeyboard.getPanel().setOpaque(false);
		letterKeyboard.addKeyboardListener(keyboardListener);
		panel2.add(letterKeyboard.getPanel(),"0,0");
		panel.add(panel2,"1,3");
		
		
		buttonScreen = new CpButtonMenuScreen();
		// These action names match the names that init passes to ScreenHelper.initButton, and they
		// reach the listener through notifier.
		buttonScreen.getPrev().addActionListener(new ButtonActionListener("Prev", notifier));
		buttonScreen.getMain().addActionListener(new ButtonActionListener("Exit", notifier));
		buttonScreen.getNext().addActionListener(new ButtonActionListener("Next", notifier));
		main.add(buttonScreen.getPanel(),"0,2");
		
		redirectListener = new SimpleRedirectListener();
		// f1/f2 are the normal and active frames for multi-field inputs, and f1w/f2w are their
		// warning versions. f3/f3w serve the single-field layout for both the normal and active
		// states.
		f1= BsImageStore.getInstance().getIcon("elements/input_letter.png");
		f2= BsImageStore.getInstance().getIcon("elements/input_letter_active.png");
		f1w= BsImageStore.getInstance().getIcon("elements/input_letter_warn.png");
		f2w= BsImageStore.getInstance().getIcon("elements/input_letter_warn_active.png");
		f3= BsImageStore.getInstance().getIcon("elements/letter.png");
		f3w= BsImageStore.getInstance().getIcon("elements/letter_warn.png");
	
	}
	
	@Override
	public void init(ScreenDescription description, ScreenInit data)
			throws InitException {
		this.description=description;
		this.initData=data;
		// Hidden while the field area is rebuilt and shown again at the end; an InitException
		// thrown below leaves it hidden.
		main.setVisible(false);
		
		DetailRender.setTitle(screenTitle, description, data);
		
		
		
		if (description.getSequence() == null || description.getSequence().getFields() == null || description.getSequence().getFields().isEmpty()) {
			throw new InitException("Не заданы поля");
		} 
		// One field above FIELD_COUNT is tolerated here because the filter below may drop fields.
		// For example, five declared fields with one dropped leaves four, which passes the later
		// check.
		if (description.getSequence().getFields().size() > FIELD_COUNT + 1) {
			throw new InitException("Слишком много полей");
		} 
		
		String focusedField=null;
		// Only a UniScreenDescription can name a field to focus first.
		if(description instanceof UniScreenDescription){
			final UniScreenDescription usd = (UniScreenDescription)description;
			focusedField=usd.getFocusedField();
		}
		// The locale must be set on Messages before the button texts below are read from it.
		Messages.setLocale(data.getLocale());
		letterKeyboard.setLocale(data.getLocale());
		
		ScreenHelper.initNext(buttonScreen.getNext(), description.getButtons(),Messages.getString("button.next"));
		ScreenHelper.initButton(buttonScreen.getPrev(), description, "Prev", Messages.getString("shell.button.main.back"));
		ScreenHelper.initButton(buttonScreen.getMain(), description, "Exit", Messages.getString("shell.button.main.cancel"));
	
		
		content.setVisible(false);
		content.removeAll();
		components = new LinkedList<InputComponent>();
		InputComponent focusedComponent=null;
		int index = 0;
		
		// initFields builds the field objects from the screen data converted to the model form.
		List<IdentityField> l=description.getSequence().initFields(ScreenUtil.toModel(data.getData()));
		
		// drop fields that must already exist but have no value in the data
		Iterator<IdentityField> iter = l.iterator();
		outer:while(iter.hasNext()){
			Field f = (Field)iter.next();
			if(f.isExist()&&!data.getData().containsKey(f.getId())){
				iter.remove();
				continue outer;
			}
		}
		
		// Checked again after filtering: five declared fields with none dropped fail here.
		if (l.size() > FIELD_COUNT) {
			throw new InitException("Слишком много полей");
		}
		// A single field gets one wide column with rows for the title, a 65-pixel input and help
		// text. Larger counts get two fill columns and alternating title and 55-pixel input rows.
		if(l.size()==1){
		content.setLayout(new TableLayout(new double[]{Scaler.x(5),-1,Scaler.x(140),Scaler.x(6)},new double[]{
				-1,
				Scaler.y(65),
				-1
		}));
		}else if(l.size()==2){
		content.setLayout(new TableLayout(new double[]{Scaler.x(5),-1,Scaler.x(5),-1,Scaler.x(6)},new double[]{
			Scaler.y(15),
			-1,
			Scaler.y(55),
			-1
	}));
		}else{
		content.setLayout(new TableLayout(new double[]{Scaler.x(5),-1,Scaler.x(5),-1,Scaler.x(6)},new double[]{
			Scaler.y(5),
			-1,
			Scaler.y(55),
			-1,
			Scaler.y(55),
			-1
	}));	
		}
		// Raw cast because initFields returns IdentityField elements that are used here as Field.
		outer:for(Field f:(List<Field>)(List)l){
			if (index>=FIELD_COUNT) {
				break;
			}
			if(f.isExist()&&!data.getData().containsKey(f.getId()))continue outer;
			String title=null;
			String help=null;
			InputComponent inputComponent=null;
			// Single-field screens use the larger view label with f3 frames; otherwise the group
			// label with f1/f2 frames. The field's current value comes from the init data by id.
			if(f.getType()==FieldType.Letter){
				TextField field = ((TextField)f); 
			
				if(l.size()==1){
				inputComponent =new TextInputComponentI(
						BsButtonFactory.createLetterViewLabel(), field,
						data.getData().get(field.getId()),
						new LocalFocusListeer(),f3,f3,f3w,f3w);
				}else
				inputComponent =new TextInputComponentI(
						BsButtonFactory.createGroupLetterViewLabel2(), field,
						data.getData().get(field.getId()),
						new LocalFocusListeer(),f1,f2,f1w,f2w);
				
				title = field.getTitle();
				help = field.getHelp();
			}else if(f.getType()==FieldType.Numeric){
				NumericField field = ((NumericField)f); 
			
				if(l.size()==1){
				inputComponent =new NumericInputComponentI(
						BsButtonFactory.createLetterViewLabel(), field,
						data.getData().get(field.getId()),
						new LocalFocusListeer(),f3,f3,f3w,f3w);
				}else
				inputComponent =new NumericInputComponentI(
						BsButtonFactory.createGroupLetterViewLabel2(), field,
						data.getData().get(field.getId()),
						new LocalFocusListeer(),f1,f2,f1w,f2w);
				
				title = field.getTitle();
				help = field.getHelp();
			}else if(f.getType()==FieldType.Selector){
				SelectorField field = ((SelectorField)f); 
			
				// Selectors get a JComboBox with the bold font also used for the letter views.
				JComboBox c = new JComboBox();
				c.setFont(FontFactory.getInstance().createBoldFont("groupscreen.view"));
				
				inputComponent =new SelectorInputComponent(
						c, field,
						data.getData().get(field.getId()),
						new LocalFocusListeer(),
						Scaler.x(40));
					
				
				title=field.getTitle();
				help = field.getHelp();
			}
			
			// If no field id matches focusedField, focus later falls back to the first component.
			if(f.getId().equals(focusedField))focusedComponent=inputComponent;
			
			JLabel l1 = BsButtonFactory.createGroupLetterInvitationLabel2();
			JLabel l1help = BsButtonFactory.createGroupLetterInvitationLabel2();
			// The help label is filled in every case but is only added in the single-field layout.
			l1.setText("<html><p align=right>"+title);
			l1help.setText(help);
			if(l.size()==1){
			content.add(l1, "1,0,"+"l,c");
			content.add(inputComponent.getComponent(), "1,1,f,f");
			content.add(l1help, "1,2,l,c");
			}else{
				// two columns, each field takes a title row and an input row
				content.add(l1, ""+(((index % 2) * 2 + 1)) + "," + ((index / 2) * 2 + 1) + ",l,b");
				content.add(inputComponent.getComponent(), ""+(((index % 2) * 2 + 1)) + "," + ((index / 2) * 2 + 2) + ",f,f");
				
			}
			components.add(inputComponent);
			
			index++;
			
		}
		
		// notifier.init runs before setComponents, so the new list is set after any notifier
		// reset.
		keyboardListener.setComponents(components);
		notifier.init();
		notifier.setComponents(components);
		// Focusing first routes the keyboard to that field through LocalFocusListeer; processNext
		// then sets the initial state of Next.
		if(!components.isEmpty()){
			if(focusedComponent!=null){
				focusedComponent.getFocus();
			}else
			components.get(0).getFocus();
			processNext();
			}
		// The previous banner is removed before a new one is built, so repeated init calls do not
		// stack banners in cell 0,0.
		BannerManager.getInstance().reset();
		if(bannerPanel!=null){
			main.remove(bannerPanel);
			bannerPanel=null;
		}
		
		final int width = Scaler.x(1280);
		// The TOP banner is requested first; the TOP-SERVICE-GROUP request receives it, and its
		// result is used only when TOP gave nothing.
		bannerPanel = AdvHelper.getImageBanner(null,data.getService(),"TOP",width,Scaler.y(200),redirectListener);
		JPanel bannerPanel2 = AdvHelper.getImageBanner(bannerPanel,data.getService(),"TOP-SERVICE-GROUP",width,Scaler.y(200),redirectListener);
		if(bannerPanel==null)bannerPanel = bannerPanel2;
		if(bannerPanel!=null)
			main.add(bannerPanel,"0,0");
		
		
		main.setVisible(true);
		content.setVisible(true);
	}

	/**
	 * The same listener receives button actions through notifier and banner clicks through
	 * redirectListener.
	 */
	@Override
	public void setListener(ScreenListener listener) {
		notifier.setListener(listener);
		
		redirectListener.setListener(listener);
	}

	@Override
	public KeyboardListener getKeyboardListener() {
		return keyboardListener;
	}
	@Override
	public JPanel getPanel() {
		return main;
	}
	/**
	 * Links field selection to the shared keyboard. On select, the field becomes active in
	 * keyboardListener and every other component loses focus. Its model then receives the keys,
	 * and the keyboard layout is reloaded only when the field supplies one.
	 */
	private class LocalFocusListeer implements InputComponentListener{
		public void onSelect(final InputComponent component, final InputFieldModel model, Keyboard keyboard) {
			keyboardListener.setActiveComponent(component);
			for (InputComponent c : components){
				if(c!=component)c.onLostFocus();
			}
			keyboardListener.setModel(model);
			
			if(keyboard!=null)
				letterKeyboard.init(keyboard);
			
		}

		@Override
		public void onChange() {
			processNext();
		}
		
	}
	 /**
	  * ANDs isValid over all components, so one invalid field disables Next; with an empty list
	  * the result stays true.
	  */
	 private void processNext() {
			boolean res=true;
			for (InputComponent c:components){
				res &= c.isValid();
			}
			buttonScreen.getNext().setEnabled(res);
		}
	/**
	 * Re-enables every input component and the given button when run.
	 */
	private class LocalCancelListener implements Runnable {
		private JButton button;
		public LocalCancelListener(JButton button){
			this.button=button;
		}
		@Override
		public void run() {
			for(InputComponent ic:components){
				ic.getComponent().setEnabled(true);
			}
			button.setEnabled(true);
		}
		
	}

	/**
	 * Events are ignored by this screen.
	 */
	@Override
	public void onEvent(Event e) {
		
	}

	@Override
	public ActionNotifier getActionNotifier() {
		return null;
	}

}
