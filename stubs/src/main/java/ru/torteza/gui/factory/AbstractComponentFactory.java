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
    CommonScreen create(String a0, String a1);
    DialogScreen createCompleteDialog(DialogType a0, String a1, int a2, DisplayedUserCase[] a3, UserCase a4);
    DialogScreen createDialog(DialogAction a0);
    DialogScreen createDialog(DialogType a0, String a1, int a2, DisplayedUserCase[] a3, UserCase a4);
    CustomPanel createDialogPanel(String a0);
    ComplexLockScreen createLockScreen();
    MenuScreen createMenu();
    DialogScreen createPayoutDialog(DialogType a0, String a1, int a2, DisplayedUserCase[] a3, UserCase a4, Service a5);
    ContentScreen createScreen(ContentScreenType a0, String a1);
    Shell createShell();
    WaitScreen createWaitScreen(String a0);
    WaitScreen createWaitScreen(String a0, String a1);
    Color getBackGroundColor();
    ImageStore getImageStore();
    String getSkinCode();
    void loadPreferences();
}
