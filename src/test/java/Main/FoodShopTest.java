/*
 * Fills the five hunger slots from the food shop, then checks the cost, the stored slots and the
 * refusal once full.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class FoodShopTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void buysFoodIntoTheHungerBarUntilItIsFull() {
        menuByKeys(1);
        waitFor("the food shop", () -> field(midlet.getWinManager(), "foodShopScreen") != null);
        int before = midlet.getBn().countSlots();
        for (int i = before; i < 5; i++) {
            key('1');
            expectMessage("Спасибо за покупку");
            waitIdle();
        }
        // Each food costs 10, so three purchases starting from two filled slots leave 470.
        assertEquals(500 - 10 * (5 - before), midlet.GetPlayer().getMoney());
        assertEquals("Хлеб.10.15", midlet.getBn().getSlots()[4]);
        assertEquals(5, SettingsStore.loadHungryState().countSlots());
        // A sixth food has no slot.
        key('1');
        expectMessage("Нет места");
    }
}
