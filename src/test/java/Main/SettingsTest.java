/*
 * Checks the settings flows on one logged-in session: saving and cancelling the settings form, the
 * about form and its back command, resetting the save, and ignoring a damaged settings record.
 * Stored values are checked by changing them in memory through SettingsStore and loading them back
 * from the record store. The tests share the midlet and stored settings, so each one starts from
 * the state the one before left.
 */
package Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs test1 to test4 in sequence, which the shared state between them needs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SettingsTest extends MidletHarness {
    @BeforeClass
    public static void start() throws Exception {
        startServer();
        startAndLogin("rybak", "klev");
    }

    static void openSettings() {
        menuByTouch(8);
        waitFor("the settings form", () -> current() == midlet.getSetting());
    }

    @Test
    public void test1SaveStoresTheValuesAndCancelDoesNot() {
        openSettings();
        assertFalse(midlet.getChoiceGroup().isSelected(0));
        midlet.getChoiceGroup().setSelectedIndex(0, true);
        midlet.getGauge1().setValue(70);
        command(midlet.getOkCommand4());
        waitFor("the menu", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());

        // The in-memory values are spoiled first, so loadSettings can only return true and 70 if
        // the save command wrote them.
        SettingsStore.setVibration(false);
        SettingsStore.setEffectsVolume((byte) 0);
        SettingsStore.loadSettings();
        assertTrue(SettingsStore.isVibration());
        assertEquals(70, SettingsStore.getEffectsVolume());

        openSettings();
        assertTrue(midlet.getChoiceGroup().isSelected(0));
        // Unticking and then cancelling must leave the stored vibration true.
        midlet.getChoiceGroup().setSelectedIndex(0, false);
        command(midlet.getCancelCommand());
        waitFor("the menu", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());
        SettingsStore.loadSettings();
        assertTrue(SettingsStore.isVibration());
    }

    @Test
    public void test2AboutOpensAndBackReturns() {
        openSettings();
        midlet.commandAction(midlet.getScreenCommand(), midlet.getStringItem1());
        waitFor("the about form", () -> current() == midlet.getAbout());
        command(midlet.getBackCommand());
        waitFor("the settings form", () -> current() == midlet.getSetting());
        command(midlet.getCancelCommand());
        waitFor("the menu", () -> midlet.getWinManager() != null && current() == midlet.getWinManager());
    }

    @Test
    public void test3ResetGivesTheStartingSaveAgain() {
        buyFoodAndReturn();
        // Money falls from 500 to 490 here, so waiting for 500 after the reset proves the starting
        // save came back.
        assertEquals(490, midlet.GetPlayer().getMoney());

        openSettings();
        midlet.commandAction(midlet.getOkCommand5(), midlet.getStringItem3());
        waitFor("the reset question", () -> current() == midlet.getRESET());
        command(midlet.getOkCommand8());
        waitFor("the starting save", () -> midlet.GetPlayer().getMoney() == 500);
    }

    @Test
    public void test4ASaveCutShortIsNotReadBack() throws Exception {
        // The current settings are saved, and deleting record 14 then shortens the store.
        // Vibration is set false in memory, and loadSettings must leave it false rather than read
        // back the shortened record set.
        SettingsStore.saveSettings();
        RecordStore store = RecordStore.openRecordStore("setting", false);
        store.deleteRecord(14);
        store.closeRecordStore();
        SettingsStore.setVibration(false);
        SettingsStore.loadSettings();
        assertFalse(SettingsStore.isVibration());
    }
}
