/* Stand-in for the kiosk host: not its code, only what the skins call. */
package ru.torteza.gui.factory;

import java.awt.Color;
import ru.torteza.gui.screen.content.ContentScreen;
import ru.torteza.gui.screen.content.menu.MenuScreen;
import ru.torteza.gui.screen.popup.dialog.DialogScreen;
import ru.torteza.gui.screen.popup.dialog.DialogType;
import ru.torteza.gui.screen.popup.dialog.DisplayedUserCase;
import ru.torteza.gui.screen.popup.dialog.UserCase;
import ru.torteza.gui.screen.popup.dialog.custom.CustomPanel;
import ru.torteza.gui.screen.popup.wait.WaitScreen;
import ru.torteza.gui.screen.shell.Shell;
import ru.torteza.gui.utils.ImageStore;
import ru.torteza.gui2.screen.CommonScreen;
import ru.torteza.gui2.screen.custom.ComplexLockScreen;
import ru.torteza.input.model.advanced.actions.dialog.DialogAction;
import ru.torteza.reference.service.Service;

public interface AbstractComponentFactory {
    CommonScreen create(String type, String decor);
    DialogScreen createCompleteDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase);
    DialogScreen createDialog(DialogAction action);
    DialogScreen createDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase);
    CustomPanel createDialogPanel(String type);
    ComplexLockScreen createLockScreen();
    MenuScreen createMenu();
    DialogScreen createPayoutDialog(DialogType type, String message, int timeout, DisplayedUserCase[] cases, UserCase defaultCase, Service service);
    ContentScreen createScreen(ContentScreenType type, String param);
    Shell createShell();
    WaitScreen createWaitScreen(String text);
    WaitScreen createWaitScreen(String type, String text);
    Color getBackGroundColor();
    ImageStore getImageStore();
    String getSkinCode();
    void loadPreferences();
}
