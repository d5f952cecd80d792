/*
 * Starts the server with a keepnet of two fish (1200 g and 300 g), sells them through the sale
 * screen and checks the report, the money and the emptied keepnet. A second sale must then be
 * refused as empty.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class SellFishTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer("--keepnet", "Лещ.1200,Окунь.300");
        startAndLogin("rybak", "klev");
    }

    @Test
    public void sellsTheKeepnetShowsTheReportAndThenFindsItEmpty() {
        menuByKeys(2);
        waitFor("the sale screen", () -> field(midlet.getWinManager(), "sellFishScreen") != null);
        key('1');
        Object screen = field(midlet.getWinManager(), "sellFishScreen");
        Vector lines = (Vector) field(screen, "lines");
        // The lines vector is fetched once and waited on in place, so the screen must keep filling
        // that same object.
        waitFor("the report and the rank", () -> lines.contains("80 оч. опыта"));
        waitIdle();
        assertTrue(lines.contains("Всего продано рыб - 2"));
        // Only the 1200 g fish gets its own line of 60. The total is 210, and 500 + 210 = 710.
        assertTrue(lines.contains("1.2кг.-60"));
        assertTrue(lines.contains("Общая сумма - 210"));
        assertEquals(710, midlet.GetPlayer().getMoney());
        assertEquals(0, midlet.GetPlayer().countNonNull(midlet.GetPlayer().getSadoks()));

        key('8');
        assertEquals(1, field(screen, "scrollOffset"));
        key('1');
        expectMessage("Садок пуст.");
    }
}
