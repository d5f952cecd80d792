/*
 * Opens the newspaper screen from the seventh menu entry and enrols in tournaments by key presses.
 * It then checks the player details shown there and the refusal the client shows for an unknown
 * tournament.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ConfigData;

public class NewspaperTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void listsToursEnrolsAndShowsThePlayer() {
        menuByKeys(7);
        waitFor("the tournaments", () -> field(midlet.getWinManager(), "newspaperScreen") != null
                && field(field(midlet.getWinManager(), "newspaperScreen"), "items") != null);
        waitIdle();
        key('1');
        expectMessage("Вы записаны");

        key('8');
        key('1');
        expectMessage("Вы записаны");

        key('8');
        assertArrayEquals(new String[] {"Имя:", "rybak", "Счет:", "500", "Разряд:", "5"},
                (String[]) field(field(midlet.getWinManager(), "newspaperScreen"), "detailLines"));

        // The enrol request goes straight through the client with a name the server does not know,
        // so the refusal path is checked without the screen.
        midlet.client.send(ConfigData.getEntry(22) + "/Нет такого");
        expectMessage("Запись не возможна");
    }
}
