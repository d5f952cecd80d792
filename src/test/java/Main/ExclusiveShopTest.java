package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ExclusiveShopTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void buysForGameMoneyAndIsRefusedWithoutRealCoins() {
        openExclusiveOnGameMoney();
        assertEquals(1, field(field(midlet.getWinManager(), "catalogScreen"), "purchaseMode"));
        key('1');
        expectMessage("Куплено: Наживка Супер");
        waitIdle();
        assertEquals(350, midlet.GetPlayer().getMoney());
        assertEquals("Наживка Супер", midlet.GetPlayer().getSumka()[0]);

        key('2');
        key('1');
        expectMessage("Не хватает реалов");
        assertEquals(350, midlet.GetPlayer().getMoney());
    }
}
