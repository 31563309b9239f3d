/*
 * Starts the skin through a Kiosk as the host would, checks which component factory it built,
 * reads the root menu's texts for each expected group and hot service, then taps one hot service
 * to see it handed to the host.
 */
package ru.torteza.skin.kengu24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The kengu24 skin started as the host starts it: loader, factory, preferences, shell and menu. */
public class StartTest {

    @Test
    public void mainMenuShowsTheDataFilesGroupsAndHotServicesAndHandsAServiceToTheHost() throws Exception {
        Kiosk k = new Kiosk();
        assertEquals("ru.torteza.skin.kengu24.factory.BsComponentFactory", k.host.factory.getClass().getName());
        List<String> root = k.texts();
        for (String group : new String[] {"Сотовая связь", "Интернет и ТВ", "Коммунальные услуги", "Штрафы и налоги",
                "Игры и развлечения", "Переводы и кошельки", "Пустая группа", "Информация"}) {
            assertTrue(group + " in " + root, root.contains(group));
        }
        for (String hot : new String[] {"МТС", "Билайн", "МегаФон"}) {
            assertTrue(hot + " in " + root, root.contains(hot));
        }
        // The tap returns what the host printed; a handed-on service reads "service", its id, then
        // its title.
        String printed = k.tap("Билайн");
        assertTrue(printed, printed.startsWith("service 11 Билайн"));
    }
}
