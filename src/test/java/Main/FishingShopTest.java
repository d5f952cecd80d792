/*
 * Buys from the fishing shop, reached by touch: a rod, a refused offer, and an echolot that cannot
 * be bought twice.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FishingShopTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void buysARodAndAnEcholotAndRefusesWhatItCannotPay() {
        menuByTouch(0);
        waitFor("the shop", () -> field(midlet.getWinManager(), "shopMenu") != null);
        key('1');
        expectMessage("Спасибо за покупку");
        waitIdle();
        assertEquals(400, midlet.GetPlayer().getMoney());
        // The bought rod goes to slot 1, since slot 0 already holds one.
        assertNotNull(midlet.GetPlayer().getUdockis()[1]);
        assertEquals("Удочка Спорт", midlet.GetPlayer().getUdockis()[1].name);

        // Two presses of '6' select an offer dearer than the 400 left.
        key('6');
        key('6');
        key('1');
        expectMessage("Не хватает денег");

        // '2' moves to the echolot, which costs 300.
        key('2');
        key('1');
        expectMessage("Спасибо за покупку");
        waitIdle();
        assertTrue(midlet.GetPlayer().isEchoLot());
        assertEquals(100, midlet.GetPlayer().getMoney());
        key('1');
        expectMessage("У вас есть эхолот");

        key('3');
        waitFor("the menu grid", () -> field(midlet.getWinManager(), "mainMenu") != null);
    }
}
