/*
 * Drives the base menu of the game: one thread started by start runs a frame loop that polls key
 * states, takes the last key from keyPressed, routes input to whichever screen is active, paints
 * it with the dialog overlay on top and flushes, then sleeps 100 ms. At most one screen flag is
 * true at a time, because each show method clears all flags and screen objects through
 * resetScreens before setting its own. Screens are created lazily by drawScreens on the first
 * frame after a show call, so the reply setters do nothing until that frame. Nearly every method
 * synchronizes on the canvas, so painting, input handling and show calls never interleave.
 */
package unnamed;

import Main.MAIN;
import Main.SettingsStore;

import javax.microedition.lcdui.game.GameCanvas;

public final class MainCanvas extends GameCanvas implements Runnable {

  /**
   * Handed to the constructor of every screen except the GridScreen main menu.
   */
  MAIN game;
  /**
   * Exactly one of these flags is set by the most recent show call. All are false until the first
   * one, and until then frames paint only the dialog overlay.
   */
  private boolean mainMenuShown;
  private boolean shopShown;
  private boolean sellFishShown;
  private boolean passesShown;
  private boolean bagShown;
  private boolean newspaperShown;
  private boolean exclusiveShopShown;
  private boolean mapShown;
  private boolean foodShopShown;
  /**
   * Cleared by stop. run checks it at the top of each frame and returns once it is false.
   */
  private boolean running = false;
  /**
   * Each screen field is null until drawScreens builds it for the shown flag, and resetScreens
   * nulls it again, so showing a screen always starts a fresh instance.
   */
  private GridScreen mainMenu;
  private ShopMenu shopMenu;
  private SellFishScreen sellFishScreen;
  private RentScreen passesScreen;
  private InventoryScreen bagScreen;
  private TournamentScreen newspaperScreen;
  private ExclusiveShopScreen exclusiveShopScreen;
  private MapScreen mapScreen;
  private FoodShopScreen foodShopScreen;
  /**
   * Last key code passed to keyPressed, or 0 when there is none. If two presses arrive within one
   * 100 ms frame, only the later one survives.
   */
  private int pendingKey;
  /**
   * Debounce state for the polled key bits, set and cleared only in handleKeys.
   */
  private boolean keyHeld = false;

  public MainCanvas(MAIN game) {
    // Passing false keeps keyPressed callbacks coming alongside getKeyStates polling, and
    // pendingKey depends on them.
    super(false);
    this.setFullScreenMode(true);
    this.game = game;
  }

  /**
   * Called only from the show methods. Dropping the old screen objects discards their state, such
   * as the selection a menu had when it was last shown.
   */
  private synchronized void resetScreens() {
    this.mainMenuShown = false;
    this.shopShown = false;
    this.sellFishShown = false;
    this.passesShown = false;
    this.bagShown = false;
    this.newspaperShown = false;
    this.exclusiveShopShown = false;
    this.mapShown = false;
    this.foodShopShown = false;
    this.mainMenu = null;
    this.shopMenu = null;
    this.sellFishScreen = null;
    this.passesScreen = null;
    this.bagScreen = null;
    this.newspaperScreen = null;
    this.exclusiveShopScreen = null;
    this.mapScreen = null;
    this.foodShopScreen = null;
  }

  public final synchronized void showFoodShop() {
    this.resetScreens();
    this.foodShopShown = true;
  }

  public final synchronized void showMainMenu() {
    this.resetScreens();
    this.mainMenuShown = true;
  }

  public final synchronized void showSellFish() {
    this.resetScreens();
    this.sellFishShown = true;
  }

  public final synchronized void showShop() {
    this.resetScreens();
    this.shopShown = true;
  }

  public final synchronized void showPasses() {
    this.resetScreens();
    this.passesShown = true;
  }

  public final synchronized void showBag() {
    this.resetScreens();
    this.bagShown = true;
  }

  public final synchronized void showNewspaper() {
    this.resetScreens();
    this.newspaperShown = true;
  }

  public final synchronized void showExclusiveShop() {
    this.resetScreens();
    this.exclusiveShopShown = true;
  }

  public final synchronized void showMap() {
    this.resetScreens();
    this.mapShown = true;
  }

  /**
   * running is set before the thread starts, so the first check in run sees true. Each call starts
   * another thread running the same loop.
   */
  public final void start() {
    Thread thread = new Thread(this);
    this.running = true;
    thread.start();
  }

  /**
   * The loop ends after the frame in progress finishes. Painting stops, but the shown flag and
   * screen objects are kept.
   */
  public final synchronized void stop() {
    this.running = false;
  }

  /**
   * Builds the ten-button grid in display order. Each button takes two image paths and a label,
   * and gets an action constructed with this canvas.
   */
  private synchronized void initMainMenu() {
    this.mainMenu = new GridScreen(this.getGraphics(), "БАЗА");
    Button shopButton;
    (shopButton = new Button("/images/button/but_shop.png", "/images/button/but_shop_wb.png", "Рыболовный магазин"))
        .setAction(new ShowShopAction(this));
    this.mainMenu.addItem(shopButton);
    Button foodShopButton;
    (foodShopButton = new Button("/images/button/but_eshop.png", "/images/button/but_eshop_wb.png", "Продуктовый магазин"))
        .setAction(new ShowFoodShopAction(this));
    this.mainMenu.addItem(foodShopButton);
    Button saleButton;
    (saleButton = new Button("/images/button/but_sale.png", "/images/button/but_sale_wb.png", "Продажа рыбы"))
        .setAction(new ShowSellFishAction(this));
    this.mainMenu.addItem(saleButton);
    Button ticketsButton;
    (ticketsButton = new Button("/images/button/but_put.png", "/images/button/but_put_wb.png", "Путевки"))
        .setAction(new ShowPassesAction(this));
    this.mainMenu.addItem(ticketsButton);
    Button locationsButton;
    (locationsButton = new Button("/images/button/but_locate.png", "/images/button/but_locate_wb.png", "Локации"))
        .setAction(new ShowMapAction(this));
    this.mainMenu.addItem(locationsButton);
    Button bagButton;
    (bagButton = new Button("/images/button/but_bag.png", "/images/button/but_bag_wb.png", "Рюкзак")).setAction(new ShowBagAction(this));
    this.mainMenu.addItem(bagButton);
    Button exclusiveButton;
    (exclusiveButton = new Button("/images/button/but_rshop.png", "/images/button/but_rshop_wb.png", "Эксклюзивные товары"))
        .setAction(new ShowExclusiveShopAction(this));
    this.mainMenu.addItem(exclusiveButton);
    Button newsButton;
    (newsButton = new Button("/images/button/but_news.png", "/images/button/but_news_wb.png", "Газета 'Пузатый поплавок'"))
        .setAction(new ShowNewspaperAction(this));
    this.mainMenu.addItem(newsButton);
    Button settingsButton;
    (settingsButton = new Button("/images/button/but_setting.png", "/images/button/but_setting_wb.png", "Настройки"))
        .setAction(new ShowSettingsAction(this));
    this.mainMenu.addItem(settingsButton);
    Button exitButton;
    (exitButton = new Button("/images/button/but_exit.png", "/images/button/but_exit_wb.png", "Выход"))
        .setAction(new ExitAction(this));
    this.mainMenu.addItem(exitButton);
  }

  /**
   * The menu is assigned before its buttons are added. If any step throws, the exception is
   * swallowed and the partly filled menu stays in place for drawing.
   */
  private synchronized void initShopMenu() {
    this.shopMenu = new ShopMenu(this.getGraphics(), this.game);

    try {
      Button rodsButton;
      (rodsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "УДОЧКИ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(rodsButton);
      Button reelsButton;
      (reelsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "КАТУШКИ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(reelsButton);
      Button linesButton;
      (linesButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "ЛЕСКИ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(linesButton);
      Button hooksButton;
      (hooksButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "КРЮЧКИ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(hooksButton);
      Button baitsButton;
      (baitsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "НАЖИВКИ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(baitsButton);
      Button miscButton;
      (miscButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "РАЗНОЕ")).setAction(new NoOpAction(this));
      this.shopMenu.addItem(miscButton);
      this.shopMenu.setCategory("/data/shop.rr");
    } catch (Exception e) {
      e.toString();
    }
  }

  private synchronized void initFoodShopScreen() {
    this.foodShopScreen = new FoodShopScreen(this.game);
  }

  private synchronized void initSellFishScreen() {
    this.sellFishScreen = new SellFishScreen(this.game);
  }

  private synchronized void initPassesScreen() {
    this.passesScreen = new RentScreen(this.game);
  }

  private synchronized void initBagScreen() {
    this.bagScreen = new InventoryScreen(this.game);
  }

  private synchronized void initNewspaperScreen() {
    this.newspaperScreen = new TournamentScreen(this.game);
  }

  private synchronized void initExclusiveShopScreen() {
    this.exclusiveShopScreen = new ExclusiveShopScreen(this.game);
  }

  private synchronized void initMapScreen() {
    this.mapScreen = new MapScreen(this.game);
  }

  /**
   * Like the other reply setters, this returns without effect when the screen has not been built
   * yet, for example when a reply arrives before the first frame after showSellFish.
   */
  public final synchronized void setSaleReport(String[] items) {
    if (this.sellFishScreen != null) {
      this.sellFishScreen.showReport(items);
    }
  }

  public final synchronized void setRankProgress(String item) {
    if (this.sellFishScreen != null) {
      this.sellFishScreen.showLevelProgress(item);
    }
  }

  /**
   * Synchronized like the sale setters, so a reply that arrives while drawScreens is still building
   * the screen waits for it instead of being dropped, and a show call cannot drop the screen
   * between the check and the call.
   */
  public final synchronized void setTournaments(String[] items) {
    if (this.newspaperScreen != null) {
      this.newspaperScreen.setItems(items);
    }
  }

  /**
   * Writes the reply field of the newspaper screen directly.
   */
  public final synchronized void setAutoTournament(String[] paths) {
    if (this.newspaperScreen != null) {
      this.newspaperScreen.reply = paths;
    }
  }

  public final synchronized void setExclusiveOffers(String[] offers) {
    if (this.exclusiveShopScreen != null) {
      this.exclusiveShopScreen.setOffers(offers);
    }
  }

  public final synchronized void setRealCoins(int value) {
    if (this.exclusiveShopScreen != null) {
      this.exclusiveShopScreen.setRealCoins(value);
    }
  }

  /**
   * Reads the screen once and calls it outside the lock, as the reply may open a location.
   */
  public final void setGoReply(String text) {
    // The local copy ensures that a concurrent show call, which nulls the field under the lock,
    // cannot make it null between the check and the call.
    MapScreen screen = this.mapScreen;
    if (screen != null) {
      screen.onCommand(text);
    }
  }

  public final synchronized void refreshFoodShop() {
    if (this.foodShopScreen != null) {
      this.foodShopScreen.onPurchased();
    }
  }

  public final synchronized void refreshBag() {
    if (this.bagScreen != null) {
      this.bagScreen.reloadItems();
    }
  }

  /**
   * Each pass is one frame: poll the key states, consume the pending key, handle input, paint and
   * flush, then sleep 100 ms, which allows at most ten frames a second. An interrupted sleep just
   * moves on to the next frame.
   */
  public final void run() {
    while (true) {
      if (this.running) {
        // Polled outside the lock. GameCanvas reports keys pressed since the last call as well as
        // keys still held.
        int keyStates = this.getKeyStates();
        // The pending key is read and cleared under the lock, so a press is never lost between them.
        int key;
        synchronized (this) {
          key = this.pendingKey;
          this.pendingKey = 0;
        }
        this.handleKeys(key, keyStates);
        this.drawScreens();
        // Copies the off-screen buffer that drawScreens painted to the display.
        this.flushGraphics();

        try {
          Thread.sleep(100L);
          continue;
        } catch (Exception e) {
          continue;
        }
      }

      // Reached once stop has cleared running, and the thread then ends.
      return;
    }
  }

  /**
   * At most one branch runs because of the single-flag rule. Each branch builds its screen on
   * first use and paints it, and the dialog overlay is drawn last so it covers the screen.
   */
  private synchronized void drawScreens() {
    if (this.mainMenuShown) {
      if (this.mainMenu == null) {
        this.initMainMenu();
      }

      this.mainMenu.paintGrid();
    }

    if (this.shopShown) {
      if (this.shopMenu == null) {
        this.initShopMenu();
      }

      this.shopMenu.drawContents();
    }

    if (this.sellFishShown) {
      if (this.sellFishScreen == null) {
        this.initSellFishScreen();
      }

      this.sellFishScreen.paint(this.getGraphics());
    }

    if (this.passesShown) {
      if (this.passesScreen == null) {
        this.initPassesScreen();
      }

      this.passesScreen.paint(this.getGraphics());
    }

    if (this.bagShown) {
      if (this.bagScreen == null) {
        this.initBagScreen();
      }

      this.bagScreen.paint(this.getGraphics());
    }

    if (this.newspaperShown) {
      if (this.newspaperScreen == null) {
        this.initNewspaperScreen();
      }

      this.newspaperScreen.paint(this.getGraphics());
    }

    if (this.exclusiveShopShown) {
      if (this.exclusiveShopScreen == null) {
        this.initExclusiveShopScreen();
      }

      this.exclusiveShopScreen.paint(this.getGraphics());
    }

    if (this.mapShown) {
      if (this.mapScreen == null) {
        this.initMapScreen();
      }

      this.mapScreen.paint(this.getGraphics());
    }

    if (this.foodShopShown) {
      if (this.foodShopScreen == null) {
        this.initFoodShopScreen();
      }

      this.foodShopScreen.paint(this.getGraphics());
    }

    DialogManager.drawOverlay(this.getGraphics());
  }

  /**
   * Only records the key. run hands it to handleKeys on the next frame.
   */
  protected final synchronized void keyPressed(int key) {
    pendingKey = key;
  }

  /**
   * Like refreshBag, this does nothing until the frame that builds the screen has run.
   */
  public final synchronized void updateBag() {
    if (bagShown && bagScreen != null) {
      bagScreen.reloadItems();
    }
  }

  /**
   * Combines a polled bit mask with a single keypad code. The masks are the GameCanvas pressed
   * bits: 2 UP, 4 LEFT, 32 RIGHT, 64 DOWN and 256 FIRE. Keypad codes are compared as the
   * characters '0' to '9'. While the dialog indicator is active, the method returns before keyHeld
   * is touched.
   */
  private synchronized void handleKeys(int key, int states) {
    if (DialogManager.isIndicatorActive()) {
      return;
    }

    // Handle key repeat prevention logic
    if (keyHeld & ((states & 256) != 0)) {
      return;
    }
    if (!SettingsStore.isMultiPress() & keyHeld & (states != 0)) {
      return;
    }
    if (keyHeld & (states != 0)) {
      keyHeld = false;
      return;
    }
    if (states != 0 & !keyHeld) {
      keyHeld = true;
    }
    if (keyHeld & (states == 0)) {
      keyHeld = false;
    }

    // If there are messages, handle them first
    if (DialogManager.hasMessages()) {
      // Only FIRE or '5' dismisses a message. Every other input is swallowed while messages are
      // queued.
      if (((states & 256) != 0) | (key == '5')) {
        DialogManager.dismissMessage();
      }
      return;
    }

    // UP selector (arrow up)
    if (((states & 2) != 0) | (key == '2')) {
      if (mainMenuShown && mainMenu != null) {
        mainMenu.moveUp();
      }
      if (shopShown && shopMenu != null) {
        shopMenu.onUpKey();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onUpKey();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onUpKey();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.onUpKey();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.onUpKey();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.onUpKey();
      }
      if (mapShown && mapScreen != null) {
        // Selection wraps around: with five points, index 0 moves to 4. The old point's button
        // gets load(false) and the new one load(true). This assumes points holds at least one
        // Button.
        MapScreen map = mapScreen;
        ((Button) map.points.elementAt(map.selectedIndex)).load(false);

        if (map.selectedIndex > 0) {
          --map.selectedIndex;
        } else if (map.selectedIndex <= 0) {
          map.selectedIndex = map.points.size() - 1;
        }

        ((Button) map.points.elementAt(map.selectedIndex)).load(true);
      }
    }

    // DOWN selector (arrow down)
    if (((states & 64) != 0) | (key == '8')) {
      if (mainMenuShown && mainMenu != null) {
        mainMenu.moveDown();
      }
      if (shopShown && shopMenu != null) {
        shopMenu.selectNext();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onDownKey();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onDownKey();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.onDownKey();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.onDownKey();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.onDownKey();
      }
      if (mapShown && mapScreen != null) {
        // Mirror of UP: with five points, index 4 wraps to 0.
        MapScreen map = mapScreen;
        ((Button) map.points.elementAt(map.selectedIndex)).load(false);

        if (map.selectedIndex < map.points.size() - 1) {
          ++map.selectedIndex;
        } else if (map.selectedIndex >= map.points.size() - 1) {
          map.selectedIndex = 0;
        }

        ((Button) map.points.elementAt(map.selectedIndex)).load(true);
      }
    }

    // LEFT (arrow left)
    if (((states & 4) != 0) | (key == '4')) {
      // The map takes no left or right input, and the food shop takes no up or down input.
      if (mainMenuShown && mainMenu != null) {
        mainMenu.movePrevious();
      }
      if (shopShown && shopMenu != null) {
        shopMenu.previousOffer();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onLeftKey();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onLeftKey();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.onLeftKey();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.onLeftKey();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.onLeftKey();
      }
      if (foodShopShown && foodShopScreen != null) {
        foodShopScreen.onLeftKey();
      }
    }

    // RIGHT (arrow right)
    if (((states & 32) != 0) | (key == '6')) {
      if (mainMenuShown && mainMenu != null) {
        mainMenu.moveNext();
      }
      if (shopShown && shopMenu != null) {
        shopMenu.nextOffer();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onRightKey();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onRightKey();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.onRightKey();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.onRightKey();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.onRightKey();
      }
      if (foodShopShown && foodShopScreen != null) {
        foodShopScreen.onRightKey();
      }
    }

    // SELECT (center key '5')
    if (((states & 256) != 0) | (key == '5')) {
      // Only the main menu and the map act on select. The other screens use '1' and '3' for their
      // actions.
      if (mainMenuShown && mainMenu != null) {
        mainMenu.activateSelected();
      }
      if (mapShown && mapScreen != null) {
        MapScreen map = mapScreen;
        ((Button) map.points.elementAt(map.selectedIndex)).activate();
      }
    }

    // Key '1'
    if (key == '1') {
      if (shopShown && shopMenu != null) {
        shopMenu.onLeftTap();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onLeftTap();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onLeftTap();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.useSelected();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.confirm();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.sendPurchase();
      }
      if (foodShopShown && foodShopScreen != null) {
        foodShopScreen.buyItem();
      }
    }

    // Key '3'
    if (key == '3') {
      if (shopShown && shopMenu != null) {
        shopMenu.onRightTap();
      }
      if (sellFishShown && sellFishScreen != null) {
        sellFishScreen.onRightTap();
      }
      if (passesShown && passesScreen != null) {
        passesScreen.onRightTap();
      }
      if (bagShown && bagScreen != null) {
        bagScreen.onRightTap();
      }
      if (newspaperShown && newspaperScreen != null) {
        newspaperScreen.onRightTap();
      }
      if (exclusiveShopShown && exclusiveShopScreen != null) {
        exclusiveShopScreen.onMenuKey();
      }
      if (foodShopShown && foodShopScreen != null) {
        foodShopScreen.backToMenu();
      }
    }

    // Key '7'
    if (key == '7' && bagShown && bagScreen != null) {
      bagScreen.sendSelectedCommand();
    }
  }

  /**
   * Runs under the canvas lock, so it never overlaps a frame's input handling or painting. Unlike
   * key presses, touches act at once rather than on the next frame.
   */
  protected final synchronized void pointerPressed(int x, int y) {
    if (DialogManager.isIndicatorActive()) {
      return;
    }

    // If there are active system/game messages handle touch routing
    if (DialogManager.hasMessages()) {
      // While messages are open, they take every touch.
      DialogManager.handleTouch(x, y);
      return;
    }

    if (mainMenuShown && mainMenu != null) {
      mainMenu.selectAt(x, y);
    }
    if (shopShown && shopMenu != null) {
      shopMenu.handleTouch(x, y);
    }
    if (sellFishShown && sellFishScreen != null) {
      sellFishScreen.handleTouch(x, y);
    }
    if (passesShown && passesScreen != null) {
      passesScreen.handleTouch(x, y);
    }
    if (bagShown && bagScreen != null) {
      bagScreen.handleTouch(x, y);
    }
    if (newspaperShown && newspaperScreen != null) {
      newspaperScreen.handleTouch(x, y);
    }
    if (exclusiveShopShown && exclusiveShopScreen != null) {
      exclusiveShopScreen.handleTouch(x, y);
    }
    if (mapShown && mapScreen != null) {
      MapScreen map = mapScreen;
      // A first tap on a point selects it, and a second tap on the selected point activates it.
      // For example, with point 1 selected, a tap on point 3 moves the selection to 3, and another
      // tap there activates it. A tap outside every point leaves the selection unchanged. The old
      // selection gets load(false) before the loop and the final one gets load(true) after it.
      int touchY = y;
      int touchX = x;
      MapScreen target = map;
      ((Button) map.points.elementAt(target.selectedIndex)).load(false);

      for (int index = 0; index < target.points.size(); ++index) {
        if (((Button) target.points.elementAt(index)).contains(touchX, touchY)) {
          if (target.selectedIndex == index) {
            ((Button) target.points.elementAt(target.selectedIndex)).activate();
          } else {
            target.selectedIndex = index;
          }
        }
      }

      ((Button) target.points.elementAt(target.selectedIndex)).load(true);
    }

    if (foodShopShown && foodShopScreen != null) {
      foodShopScreen.handleTouch(x, y);
    }
  }
}
