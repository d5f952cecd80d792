/*
 * Buys from the exclusive shop on a server that grants 10 coins: once for game money, once for
 * coins, then an offer the coins cannot cover.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExclusiveShopTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer("--coins", "10");
        startAndLogin("rybak", "klev");
    }

    @Test
    public void buysForGameMoneyAndRealCoinsAndIsRefusedWhenCoinsAreShort() {
        openExclusiveOnGameMoney();
        assertEquals(10, field(field(midlet.getWinManager(), "exclusiveShopScreen"), "realCoins"));
        assertEquals(1, field(field(midlet.getWinManager(), "exclusiveShopScreen"), "purchaseMode"));
        key('1');
        expectMessage("Куплено: Наживка Супер");
        waitIdle();
        assertEquals(350, midlet.GetPlayer().getMoney());
        assertEquals("Наживка Супер", midlet.GetPlayer().getSumka()[0]);

        // '2' switches payment to coins, so game money stays at 350 and only the count of bag
        // items grows.
        key('2');
        key('1');
        expectMessage("Куплено: Наживка Супер");
        waitIdle();
        assertEquals(350, midlet.GetPlayer().getMoney());
        assertEquals(2, midlet.GetPlayer().countNonNull(midlet.GetPlayer().getSumka()));

        // '4' moves to an offer costing more than the coins left.
        key('4');
        key('1');
        expectMessage("Не хватает реалов");
    }
}
