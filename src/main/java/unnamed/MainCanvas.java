package unnamed;

import Main.MAIN;
import Main.SettingsStore;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * Full-screen game canvas that owns one visible screen at a time, selected by a set of "shown"
 * flags. A screen object is built lazily on the first frame its flag is set and is dropped
 * whenever another screen is chosen, so each switch starts that screen fresh.
 */
public final class MainCanvas extends GameCanvas implements Runnable {

  MAIN game;
  private boolean mainMenuShown;
  private boolean shopShown;
  private boolean chatShown;
  private boolean mapShown;
  private boolean infoShown;
  private boolean routeShown;
  private boolean catalogShown;
  private boolean buttonGroupShown;
  private boolean helpShown;
  private boolean running = false;
  private GridScreen mainMenu;
  private ShopMenu shopMenu;
  private SellFishScreen chatScreen;
  private RentScreen mapScreen;
  private InventoryScreen infoScreen;
  private TournamentScreen routeScreen;
  private ShopScreen2 catalogScreen;
  private MapScreen buttonGroup;
  private ShopScreen helpScreen;
  /**
   * Last key code from keyPressed. The loop consumes it once per frame and then clears it, so a
   * press is handled at most once.
   */
  private int pendingKey;
  /**
   * Edge-detection latch for the polled key states. It stops a held key from repeating every 100
   * ms frame.
   */
  private boolean keyHeld = false;

  public MainCanvas(MAIN game) {
    super(false);
    this.setFullScreenMode(true);
    this.game = game;
  }

  /**
   * Clears every flag and screen reference. Every show method calls this first, so at most one
   * flag is ever set, and the next frame rebuilds the chosen screen from scratch.
   */
  private synchronized void resetScreens() {
    this.mainMenuShown = false;
    this.shopShown = false;
    this.chatShown = false;
    this.mapShown = false;
    this.infoShown = false;
    this.routeShown = false;
    this.catalogShown = false;
    this.buttonGroupShown = false;
    this.helpShown = false;
    this.mainMenu = null;
    this.shopMenu = null;
    this.chatScreen = null;
    this.mapScreen = null;
    this.infoScreen = null;
    this.routeScreen = null;
    this.catalogScreen = null;
    this.buttonGroup = null;
    this.helpScreen = null;
  }

  /**
   * The show methods only set a flag. The screen object is created on the render thread by
   * drawScreens, not here.
   */
  public final synchronized void showHelp() {
    this.resetScreens();
    this.helpShown = true;
  }

  public final synchronized void showMainMenu() {
    this.resetScreens();
    this.mainMenuShown = true;
  }

  public final synchronized void showChat() {
    this.resetScreens();
    this.chatShown = true;
  }

  public final synchronized void showShop() {
    this.resetScreens();
    this.shopShown = true;
  }

  public final synchronized void showMap() {
    this.resetScreens();
    this.mapShown = true;
  }

  public final synchronized void showInfo() {
    this.resetScreens();
    this.infoShown = true;
  }

  public final synchronized void showRoute() {
    this.resetScreens();
    this.routeShown = true;
  }

  public final synchronized void showCatalog() {
    this.resetScreens();
    this.catalogShown = true;
  }

  public final synchronized void showButtonGroup() {
    this.resetScreens();
    this.buttonGroupShown = true;
  }

  /**
   * The flag is set before the thread starts, so run() cannot see false and exit at once. Calling
   * this twice starts two loops that share pendingKey.
   */
  public final void start() {
    Thread thread = new Thread(this);
    this.running = true;
    thread.start();
  }

  /**
   * The loop sees this on its next pass and returns. The current frame still finishes.
   */
  public final synchronized void stop() {
    this.running = false;
  }

  /**
   * Button order sets the grid order. Each action class is bound by position, so reordering
   * buttons changes what each one does.
   */
  private synchronized void initMainMenu() {
    this.mainMenu = new GridScreen(this.getGraphics(), "БАЗА");
    Button shopButton;
    (shopButton = new Button("/images/button/but_shop.png", "/images/button/but_shop_wb.png", "Рыболовный магазин"))
        .setAction(new ContinueAction(this));
    this.mainMenu.addItem(shopButton);
    Button foodShopButton;
    (foodShopButton = new Button("/images/button/but_eshop.png", "/images/button/but_eshop_wb.png", "Продуктовый магазин"))
        .setAction(new CloseAction(this));
    this.mainMenu.addItem(foodShopButton);
    Button saleButton;
    (saleButton = new Button("/images/button/but_sale.png", "/images/button/but_sale_wb.png", "Продажа рыбы"))
        .setAction(new StartGameAction(this));
    this.mainMenu.addItem(saleButton);
    Button ticketsButton;
    (ticketsButton = new Button("/images/button/but_put.png", "/images/button/but_put_wb.png", "Путевки"))
        .setAction(new BackAction(this));
    this.mainMenu.addItem(ticketsButton);
    Button locationsButton;
    (locationsButton = new Button("/images/button/but_locate.png", "/images/button/but_locate_wb.png", "Локации"))
        .setAction(new OpenHelpAction(this));
    this.mainMenu.addItem(locationsButton);
    Button bagButton;
    (bagButton = new Button("/images/button/but_bag.png", "/images/button/but_bag_wb.png", "Рюкзак")).setAction(new ExitAction(this));
    this.mainMenu.addItem(bagButton);
    Button exclusiveButton;
    (exclusiveButton = new Button("/images/button/but_rshop.png", "/images/button/but_rshop_wb.png", "Эксклюзивные товары"))
        .setAction(new ReloadAction(this));
    this.mainMenu.addItem(exclusiveButton);
    Button newsButton;
    (newsButton = new Button("/images/button/but_news.png", "/images/button/but_news_wb.png", "Газета 'Пузатый поплавок'"))
        .setAction(new ResetAction(this));
    this.mainMenu.addItem(newsButton);
    Button settingsButton;
    (settingsButton = new Button("/images/button/but_setting.png", "/images/button/but_setting_wb.png", "Настройки"))
        .setAction(new SaveSettingsAction(this));
    this.mainMenu.addItem(settingsButton);
    Button exitButton;
    (exitButton = new Button("/images/button/but_exit.png", "/images/button/but_exit_wb.png", "Выход"))
        .setAction(new ExitListener(this));
    this.mainMenu.addItem(exitButton);
  }

  /**
   * Any exception while building buttons or loading the category file is swallowed. The menu
   * object already exists by then, so it stays partly filled and is not rebuilt on later frames.
   */
  private synchronized void initShopMenu() {
    this.shopMenu = new ShopMenu(this.getGraphics(), this.game);

    try {
      Button rodsButton;
      (rodsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "УДОЧКИ")).setAction(new NullCallbackB(this));
      this.shopMenu.addItem(rodsButton);
      Button reelsButton;
      (reelsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "КАТУШКИ")).setAction(new NullCallbackA(this));
      this.shopMenu.addItem(reelsButton);
      Button linesButton;
      (linesButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "ЛЕСКИ")).setAction(new NullCallbackA(this));
      this.shopMenu.addItem(linesButton);
      Button hooksButton;
      (hooksButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "КРЮЧКИ")).setAction(new NullCallbackA(this));
      this.shopMenu.addItem(hooksButton);
      Button baitsButton;
      (baitsButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "НАЖИВКИ")).setAction(new NullCallbackA(this));
      this.shopMenu.addItem(baitsButton);
      Button miscButton;
      (miscButton = new Button("/images/button/b_ud.png", "/images/button/b_ud_wb.png", "РАЗНОЕ")).setAction(new NullCallbackA(this));
      this.shopMenu.addItem(miscButton);
      // Category data is loaded after all six category buttons have been added.
      this.shopMenu.setCategory("/data/shop.rr");
    } catch (Exception e) {
      e.toString();
    }
  }

  private synchronized void initHelpScreen() {
    this.helpScreen = new ShopScreen(this.game);
  }

  private synchronized void initChatScreen() {
    this.chatScreen = new SellFishScreen(this.game);
  }

  private synchronized void initMapScreen() {
    this.mapScreen = new RentScreen(this.game);
  }

  private synchronized void initInfoScreen() {
    this.infoScreen = new InventoryScreen(this.game);
  }

  private synchronized void initRouteScreen() {
    this.routeScreen = new TournamentScreen(this.game);
  }

  private synchronized void initCatalogScreen() {
    this.catalogScreen = new ShopScreen2(this.game);
  }

  private synchronized void initButtonGroup() {
    this.buttonGroup = new MapScreen(this.game);
  }

  /**
   * Data pushed here is dropped if the screen has not been created yet, for example before its
   * first frame after a show call.
   */
  public final synchronized void setChatItems(String[] items) {
    if (this.chatScreen != null) {
      this.chatScreen.showReport(items);
    }
  }

  public final synchronized void setChatItem(String item) {
    if (this.chatScreen != null) {
      this.chatScreen.showLevelProgress(item);
    }
  }

  /**
   * Synchronized like the chat setters, so a reply that arrives while drawScreens is still building
   * the screen waits for it instead of being dropped, and a show call cannot drop the screen
   * between the check and the call.
   */
  public final synchronized void setRouteItems(String[] items) {
    if (this.routeScreen != null) {
      this.routeScreen.setItems(items);
    }
  }

  /**
   * Writes the reply field of the route screen directly, with no method call in between.
   */
  public final synchronized void setRoutePaths(String[] paths) {
    if (this.routeScreen != null) {
      TournamentScreen screen = this.routeScreen;
      String[] newReply = paths;
      TournamentScreen target = screen;
      screen.reply = newReply;
    }
  }

  public final synchronized void setCatalogItems(String[] offers) {
    if (this.catalogScreen != null) {
      this.catalogScreen.setOffers(offers);
    }
  }

  public final synchronized void setCatalogIndex(int value) {
    if (this.catalogScreen != null) {
      this.catalogScreen.setRealCoins(value);
    }
  }

  /**
   * Reads the screen once and calls it outside the lock, as the reply may open a location.
   */
  public final void setButtonGroupText(String text) {
    MapScreen screen = this.buttonGroup;
    if (screen != null) {
      screen.onCommand(text);
    }
  }

  public final synchronized void refreshHelp() {
    if (this.helpScreen != null) {
      this.helpScreen.onPurchased();
    }
  }

  public final synchronized void refreshInfo() {
    if (this.infoScreen != null) {
      InventoryScreen screen;
      (screen = this.infoScreen).reloadItems();
    }
  }

  /**
   * Fixed loop of about 10 frames per second: read input, draw, flush, then sleep. An interrupted
   * sleep only skips the wait, and the loop carries on.
   */
  public final void run() {
    while (true) {
      if (this.running) {
        int keyStates = this.getKeyStates();
        // The pending key is read and cleared under the lock, so a press is never lost between them.
        int key;
        synchronized (this) {
          key = this.pendingKey;
          this.pendingKey = 0;
        }
        this.handleKeys(key, keyStates);
        this.drawScreens();
        this.flushGraphics();

        try {
          Thread.sleep(100L);
          continue;
        } catch (Exception e) {
          continue;
        }
      }

      return;
    }
  }

  /**
   * Flags are tested in a fixed order, and the dialog overlay is always drawn last so it stays on
   * top of whichever screen is shown.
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

    if (this.chatShown) {
      if (this.chatScreen == null) {
        this.initChatScreen();
      }

      this.chatScreen.paint(this.getGraphics());
    }

    if (this.mapShown) {
      if (this.mapScreen == null) {
        this.initMapScreen();
      }

      this.mapScreen.paint(this.getGraphics());
    }

    if (this.infoShown) {
      if (this.infoScreen == null) {
        this.initInfoScreen();
      }

      this.infoScreen.paint(this.getGraphics());
    }

    if (this.routeShown) {
      if (this.routeScreen == null) {
        this.initRouteScreen();
      }

      this.routeScreen.paint(this.getGraphics());
    }

    if (this.catalogShown) {
      if (this.catalogScreen == null) {
        this.initCatalogScreen();
      }

      this.catalogScreen.paint(this.getGraphics());
    }

    if (this.buttonGroupShown) {
      if (this.buttonGroup == null) {
        this.initButtonGroup();
      }

      this.buttonGroup.paint(this.getGraphics());
    }

    if (this.helpShown) {
      if (this.helpScreen == null) {
        this.initHelpScreen();
      }

      this.helpScreen.paint(this.getGraphics());
    }

    DialogManager.drawOverlay(this.getGraphics());
  }

  /**
   * Only the latest press is kept. Two presses within one frame keep just the second.
   */
  protected final synchronized void keyPressed(int key) {
    pendingKey = key;
  }

  /**
   * Like refreshInfo, this does nothing until the frame that builds the screen has run.
   */
  public final synchronized void updateInfo() {
    if (infoShown && infoScreen != null) {
      infoScreen.reloadItems();
    }
  }

  /**
   * Game-action bits are tested from getKeyStates: 2 up, 64 down, 4 left, 32 right, 256 fire.
   * Digit keys come from keyPressed as character codes.
   */
  private synchronized void handleKeys(int key, int states) {
    // All input is ignored while the indicator is showing.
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
    // With auto-update on, a held key flips the latch on alternate frames. Holding a key therefore
    // acts on every other frame instead of every frame.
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
        shopMenu.onShow();
      }
      if (chatShown && chatScreen != null) {
        chatScreen.onShow();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onShow();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.onShow();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.onShow();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.onShow();
      }
      // Moves up with wrap-around: from index 0 it jumps to the last point. The old button's
      // highlight is turned off before the index changes and the new one is turned on after. An
      // empty point list would fail at elementAt.
      if (buttonGroupShown && buttonGroup != null) {
        MapScreen map = buttonGroup;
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
      if (chatShown && chatScreen != null) {
        chatScreen.onHide();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onHide();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.onHide();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.onHide();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.onHide();
      }
      // Moves down with wrap-around: from the last index it goes back to 0. The highlight is
      // swapped the same way as for up.
      if (buttonGroupShown && buttonGroup != null) {
        MapScreen map = buttonGroup;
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
      if (mainMenuShown && mainMenu != null) {
        mainMenu.movePrevious();
      }
      if (shopShown && shopMenu != null) {
        shopMenu.previousOffer();
      }
      if (chatShown && chatScreen != null) {
        chatScreen.onUpdate();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onUpdate();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.onUpdate();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.onUpdate();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.onUpdate();
      }
      if (helpShown && helpScreen != null) {
        helpScreen.onUpdate();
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
      if (chatShown && chatScreen != null) {
        chatScreen.onDestroy();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onDestroy();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.onDestroy();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.onDestroy();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.onDestroy();
      }
      if (helpShown && helpScreen != null) {
        helpScreen.onDestroy();
      }
    }

    // SELECT (center key '5')
    if (((states & 256) != 0) | (key == '5')) {
      if (mainMenuShown && mainMenu != null) {
        mainMenu.activateSelected();
      }
      if (buttonGroupShown && buttonGroup != null) {
        MapScreen map = buttonGroup;
        ((Button) map.points.elementAt(map.selectedIndex)).activate();
      }
    }

    // Key '1'
    if (key == '1') {
      if (shopShown && shopMenu != null) {
        shopMenu.onLeftTap();
      }
      if (chatShown && chatScreen != null) {
        chatScreen.onLeftTap();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onLeftTap();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.useSelected();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.confirm();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.sendPurchase();
      }
      if (helpShown && helpScreen != null) {
        helpScreen.buyItem();
      }
    }

    // Key '3'
    if (key == '3') {
      if (shopShown && shopMenu != null) {
        shopMenu.onRightTap();
      }
      if (chatShown && chatScreen != null) {
        chatScreen.onRightTap();
      }
      if (mapShown && mapScreen != null) {
        mapScreen.onRightTap();
      }
      if (infoShown && infoScreen != null) {
        infoScreen.onRightTap();
      }
      if (routeShown && routeScreen != null) {
        routeScreen.onRightTap();
      }
      if (catalogShown && catalogScreen != null) {
        catalogScreen.onMenuKey();
      }
      if (helpShown && helpScreen != null) {
        helpScreen.backToMenu();
      }
    }

    // Key '7'
    if (key == '7' && infoShown && infoScreen != null) {
      infoScreen.sendSelectedCommand();
    }
  }

  /**
   * Touch follows the same gating as keys: the indicator blocks it, and an open dialog takes the
   * tap first.
   */
  protected final synchronized void pointerPressed(int x, int y) {
    if (DialogManager.isIndicatorActive()) {
      return;
    }

    // If there are active system/game messages handle touch routing
    if (DialogManager.hasMessages()) {
      DialogManager.handleTouch(x, y);
      return;
    }

    if (mainMenuShown && mainMenu != null) {
      mainMenu.selectAt(x, y);
    }
    if (shopShown && shopMenu != null) {
      shopMenu.handleTouch2(x, y);
    }
    if (chatShown && chatScreen != null) {
      chatScreen.handleTouch(x, y);
    }
    if (mapShown && mapScreen != null) {
      mapScreen.handleTouch(x, y);
    }
    if (infoShown && infoScreen != null) {
      infoScreen.handleTouch(x, y);
    }
    if (routeShown && routeScreen != null) {
      routeScreen.handleTouch(x, y);
    }
    if (catalogShown && catalogScreen != null) {
      catalogScreen.handleTouch(x, y);
    }
    // Tapping an unselected point selects it, and tapping the selected point again activates it.
    // The highlight is cleared before the scan and put back on the final selection.
    if (buttonGroupShown && buttonGroup != null) {
      MapScreen map = buttonGroup;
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

    if (helpShown && helpScreen != null) {
      helpScreen.handleTouch(x, y);
    }
  }
}
