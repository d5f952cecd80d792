/*
 * Checks the bag screen on one logged-in MIDlet: swapping and discarding a rod, using an item
 * bought in the exclusive shop, and eating food. The tests share the player's save, so each starts
 * where the one before left the bag.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BagTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    static Object bag() {
        return field(midlet.getWinManager(), "bagScreen");
    }

    /**
     * Tabs are reached by pressing '2' upPresses times after the bag opens.
     */
    static void openBagOnTab(int upPresses) {
        menuByKeys(5);
        waitFor("the bag", () -> bag() != null);
        for (int i = 0; i < upPresses; i++) key('2');
    }

    @Test
    public void test1EquipsARodThenThrowsItAway() {
        openBagOnTab(0);
        // '1' swaps the selected bag rod with the equipped one, so the bag slot then holds the rod
        // that was equipped.
        key('1');
        waitFor("the swapped rod", () -> "Удочка Старая".equals(midlet.GetPlayer().getCollectSpin().rod.name));
        waitIdle();
        assertEquals("Удочка Спорт", midlet.GetPlayer().getUdockis()[0].name);
        assertEquals(1, ((java.util.Vector) field(bag(), "items")).size());

        // '7' discards the selected item; on the emptied tab a second press only shows a message.
        key('7');
        waitFor("the empty rod tab", () -> ((java.util.Vector) field(bag(), "items")).isEmpty());
        waitIdle();
        assertNull(midlet.GetPlayer().getUdockis()[0]);
        key('7');
        expectMessage("Нет предмета");
        key('3');
    }

    @Test
    public void test2UsesAnExclusiveItem() {
        openExclusiveOnGameMoney();
        for (int i = 0; i < 2; i++) {
            key('1');
            expectMessage("Куплено: Наживка Супер");
            waitIdle();
        }
        key('3');

        openBagOnTab(2);
        assertEquals(2, ((java.util.Vector) field(bag(), "items")).size());
        key('1');
        expectMessage("Удачно");
        waitIdle();
        // Two were bought and one used, so one remains in the bag.
        assertEquals(1, midlet.GetPlayer().countNonNull(midlet.GetPlayer().getSumka()));
        assertEquals(1, ((java.util.Vector) field(bag(), "items")).size());
        key('3');
    }

    @Test
    public void test3EatsFoodFromTheFoodTab() {
        openBagOnTab(3);
        key('1');
        expectMessage("А есть то нечего");
        key('3');

        // The food tab was empty above, so food is bought first.
        buyFoodAndReturn();

        openBagOnTab(3);
        float before = midlet.getBn().getValue();
        key('1');
        expectMessage("Очень вкусно");
        // Eating adds 15 to the hunger value, frees the only filled slot and is written to the
        // settings store.
        assertEquals(before + 15, midlet.getBn().getValue(), 0.01);
        assertEquals(0, midlet.getBn().countSlots());
        assertEquals(before + 15, SettingsStore.loadHungryState().getValue(), 0.01);
        key('3');
    }
}
