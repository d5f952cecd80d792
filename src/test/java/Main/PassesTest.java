/*
 * Buys a two-day pass for the first point on the passes screen and checks its price, the money
 * left and the stored pass. It then moves to a point the player lacks experience for and expects a
 * refusal.
 */
package Main;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class PassesTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    @Test
    public void buysATwoDayPassAndIsRefusedWithoutExperience() {
        menuByTouch(3);
        waitFor("the passes screen", () -> field(midlet.getWinManager(), "passesScreen") != null);
        Object screen = field(midlet.getWinManager(), "passesScreen");
        assertEquals("Река Быстрая", field(screen, "pointName"));
        key('2');
        assertEquals(96, field(screen, "totalCost"));
        key('1');
        expectMessage("Спасибо за покупку");
        waitIdle();
        // 500 - 96 = 404, and the stored pass is name.minutes, 2880 being two days of 1440
        // minutes.
        assertEquals(404, midlet.GetPlayer().getMoney());
        assertEquals("Река Быстрая.2880", midlet.GetPlayer().getPutItems()[1]);

        key('6');
        assertEquals("Пруд Лесной", field(screen, "pointName"));
        key('1');
        expectMessage("Мало опыта");
    }
}
