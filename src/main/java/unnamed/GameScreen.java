/*
 * Runs the fishing screen of a J2ME game: run() loops until stopLoop, and each pass reads keys and
 * the touch action that pointerPressed left in pendingAction, advances a cast, bite, hook and
 * landing cycle, paints the location, bottom panel, depth chart, tension bar and any dialog, then
 * calls flushGraphics and sleeps frameDelay ms. Fishing progress lives in state, fishing and
 * hooked. A bite request goes out through game.client.send, and the server's reply enters through
 * onFishCaught, which moves state back from 3 and may start a bite. While running is true, input
 * goes to the InventoryScreen side panel instead of the water. resume() flags gear changes so the
 * next frame's loadLocation re-reads them from the player.
 */
package unnamed;

import Main.MAIN;
import Main.SettingsStore;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.TiledLayer;

public final class GameScreen extends GameCanvas implements Runnable {
   /**
    * Non-null while a modal DialogWindow is shown. The run loop and pointerPressed then send input
    * to it instead of the water, and its confirm paths set it back to null.
    */
   public DialogWindow dialog = null;
   private InventoryScreen sidePanel;
   /**
    * True while the inventory side panel is open: enable() sets it through the "bag" action and
    * stop() clears it.
    */
   private boolean running;
   private FishImages fishBook;
   private int backgroundColor;
   /**
    * One-shot key from keyPressed, cleared every frame once read. keyCode, by contrast, stays set
    * until keyReleased so held keys keep moving the cursor.
    */
   private int pressedKey = 0;
   private String locationName;
   private int rodWeight = 0;
   /**
    * Set by resume() and consumed by loadLocation at the start of the next frame.
    */
   private boolean initialized = false;
   /**
    * Indexed [column][row], with 24 columns of 15 pixels and one row per 15-pixel strip of water.
    * A depth of 0 or less is treated as no water, so casts and fish moves onto it are refused.
    */
   private int[][] depthMap;
   /**
    * Depth limit for gearType 2, set from the depth dialog. Bite requests and the chart marker use
    * the smaller of it and the bottom depth.
    */
   public int maxDepth = 30;
   private int screenWidth = 360;
   private int screenHeight = 520;
   /**
    * Top y of the water area. The constructor sets it so that rowCount strips of 15 pixels end at
    * y 520.
    */
   private int surfaceY = 90;
   private boolean hooked = false;
   private boolean fishing = false;
   private boolean splashing = false;
   private int splashRadius = 4;
   private int driftX = 0;
   private int driftY = 0;
   /**
    * Grows by tensionStep on each jerking frame while hooked and decays otherwise. A jerk that
    * takes it above 100 breaks the rod or the line, and the bar never draws more than 100.
    */
   private int tension = 0;
   private int tensionStep = 1;
   private int frameDelay = 50;
   /**
    * Frames the float stays pulled under (gearType 2) before the fish leaves.
    */
   private int biteTimer = 0;
   /**
    * Frames a hooked fish stays on without a jerk; each jerk resets it.
    */
   private int hookTimer = 0;
   private int frameCounter = 0;
   private int cursorX;
   private int cursorY;
   private int fishX;
   private int fishY;
   private int hookX;
   private int hookY;
   /**
    * Pushes the drawn float down by this many pixels: 1 to 7 while nibbling, 9 once the bite
    * takes.
    */
   private int escapeTimer = 0;
   private int bobTimer = 0;
   /**
    * Frames before a bite takes effect. A jerk while it is still positive scares the fish off.
    */
   private int biteDelay = 0;
   /**
    * Command for the run loop from a touch or key: label picks the action, and code and level
    * carry the x and y of the touch or cursor.
    */
   private TextRecord pendingAction = new TextRecord(0, 0, "no");
   private int catchWeight;
   private String fishName;
   private int lineWeight = 0;
   private int keyCode = 0;
   // 0 while idle, the cast gear type while fishing, 3 while waiting for the server's reply
   private int state = 0;
   /**
    * 0 without a complete gear set, otherwise the player's gear variant. Type 1 draws a small dot
    * and hooks by itself; type 2 draws a float, uses maxDepth and needs a jerk.
    */
   private int gearType = 0;
   private boolean actionHeld = false;
   /**
    * Whether any key was down in the previous frame; used to tell a new press from a held one.
    */
   private boolean keyLatch = false;
   private Image locationImage;
   private Image floatImage;
   private Image buttonDownImage;
   private Image buttonUpImage;
   /**
    * Checked at the top of each frame, so clearing it lets the current frame finish before run()
    * returns.
    */
   private boolean looping = true;
   private boolean jerking = false;
   private boolean chatOpen = false;
   private boolean unreadChat = false;
   /**
    * True while the day image is loaded and false while the night image is, so updateBackground
    * reloads an image only when the period changes.
    */
   private boolean nightMode = true;
   private MAIN game;
   private int deepestValue;
   /**
    * The depth chart is 160 pixels wide with one point per row, so for example 20 rows give 8
    * pixels per row.
    */
   private float pixelsPerColumn;
   private StringBuffer messageBuffer;
   private TiledLayer profileTile;
   private Image panelImage;
   private int rowCount;
   private Image mapIcon;
   private Image bagIcon;
   private Image deepIcon;
   private Image mailIcon;
   /**
    * Order matters: loadProfileTile takes a name's position here to pick its tile, so inserting a
    * name shifts the tiles of every name after it.
    */
   private String[] baitNames = new String[]{
      "Боил",
      "Геркулес",
      "Горошек",
      "Жук",
      "Зелень",
      "Икра",
      "Капуста",
      "Картофель",
      "Крабовое мясо",
      "Кузнечик",
      "Кукуруза",
      "Кусочки мяса",
      "Личинка короеда",
      "Лягушка",
      "Макароны",
      "Макуха",
      "Манка",
      "Молюск",
      "Мотыль",
      "Муха",
      "Опарыш",
      "Перловка",
      "Поденка",
      "Помидоры",
      "Раковая шейка",
      "Ручейник",
      "Сырный кубик",
      "Тесто",
      "Хирономида",
      "Хлеб",
      "Червь",
      "Кусочки рыбы",
      "Живец"
   };

   /**
    * Hours 22 to 4 select the night image and colour, and 5 to 21 the day ones. If loading fails,
    * the old image, colour and flag stay as they were, and the next frame tries again.
    */
   private void updateBackground(byte hour) {
      if ((hour >= 22 | hour < 5) & this.nightMode) {
         try {
            this.locationImage = Image.createImage("/locations/" + this.locationName + "/image_night.png");
            this.backgroundColor = 4685;
            this.nightMode = false;
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      if ((hour >= 5) & (hour < 22) & !this.nightMode) {
         try {
            this.locationImage = Image.createImage("/locations/" + this.locationName + "/image.png");
            this.backgroundColor = 699367;
            this.nightMode = true;
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * TiledLayer cells are 1-based (0 draws nothing), so a bait's cell is its index in baitNames
    * plus 1. An unknown name uses cell 34, and "нету" (no rod) uses cell 35.
    */
   private void loadProfileTile(String baitName) {
      int cell = 34;

      for(int index = 0; index < this.baitNames.length; ++index) {
         if (this.baitNames[index].equals(baitName)) {
            cell = index + 1;
         }
      }

      if (baitName.equals("нету")) {
         cell = 35;
      }

      // Blank fallback so the TiledLayer below still gets an image when the tile sheet fails to
      // load.
      Image tiles = Image.createImage(200, 400);

      try {
         tiles = Image.createImage("/images/proftile.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      // A single 40 by 40 cell; run() places and paints it in the bottom panel every frame, so it
      // must exist before the first frame paints.
      this.profileTile = new TiledLayer(1, 1, tiles, 40, 40);
      this.profileTile.setCell(0, 0, cell);
   }

   /**
    * Only sets the flag; the run loop creates the panel on its next frame.
    */
   private synchronized void enable() {
      this.running = true;
   }

   private synchronized void createPanel() {
      this.sidePanel = new InventoryScreen(this.game);
   }

   /**
    * Dropping the panel means the next opening builds a new InventoryScreen.
    */
   public final void stop() {
      this.running = false;
      this.sidePanel = null;
   }

   /**
    * Raises the marker drawn over the mail icon, unless the chat is already open.
    */
   public final void markChatUnread() {
      if (!this.chatOpen) {
         this.unreadChat = true;
      }
   }

   /**
    * Loads images, reads the location's depth grid and sets a random start cursor and fish drift.
    * The constructor does not start run().
    */
   public GameScreen(String locationName, MAIN game) {
      super(false);
      this.fishBook = new FishImages();
      this.game = game;
      this.locationName = locationName;
      // The day image loaded just below replaces whatever this call picks. At night, the first
      // frame's updateBackground call is what switches to the night image.
      this.updateBackground((byte)GameClock.getHour());

      try {
         this.locationImage = Image.createImage("/locations/" + this.locationName + "/image.png");
         this.backgroundColor = 699367;
         this.nightMode = true;
         this.floatImage = Image.createImage("/images/ud.png");
         this.buttonDownImage = Image.createImage("/images/button/b_dw.png");
         this.buttonUpImage = Image.createImage("/images/button/b_up.png");
         this.bagIcon = Image.createImage("/images/button/bag.png");
         this.mapIcon = Image.createImage("/images/button/map.png");
         this.deepIcon = Image.createImage("/images/button/deep.png");
         this.mailIcon = Image.createImage("/images/button/mail.png");
         this.panelImage = Image.createImage("/images/panel.png");
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.setFullScreenMode(true);
      // Initial drift of a hooked fish: one pixel per frame on each axis, in a random direction.
      if (RandomUtil.nextInt(100) < 50) {
         this.driftX = -1;
      } else {
         this.driftX = 1;
      }

      if (RandomUtil.nextInt(100) < 50) {
         this.driftY = -1;
      } else {
         this.driftY = 1;
      }

      // data.rr is split on "/": field 1 holds the row count and field 2 the comma-separated
      // depths, 24 per row, one row after another.
      String data = (new ResourceReader()).readTextDecoded("/locations/" + locationName + "/data.rr");
      String[] parts = StringUtil.split(data, "/", 0);
      this.rowCount = Integer.parseInt(parts[1]);
      // Each row is a 15-pixel strip that ends at y 520. For example, 20 rows give surfaceY 220,
      // so the water spans y 220 to 520.
      this.surfaceY = 520 - this.rowCount * 15;
      String[] values = StringUtil.split(parts[2], ",", 0);
      // Stored by column and then row, while the file lists the 24 columns of a row together.
      // deepestValue keeps the largest depth read.
      this.depthMap = new int[24][this.rowCount];
      int index = 0;
      this.deepestValue = 0;

      for(int row = 0; row < this.rowCount; ++row) {
         for(int column = 0; column < 24; ++column) {
            int depth = Integer.parseInt(values[index]);
            this.depthMap[column][row] = depth;
            if (depth > this.deepestValue) {
               this.deepestValue = depth;
            }

            ++index;
         }
      }

      this.pixelsPerColumn = 160.0F / (float)this.rowCount;
      // Random offsets from x 50 and from the top edge of the water.
      this.cursorX = RandomUtil.nextInt(100) + 50;
      this.cursorY = RandomUtil.nextInt(100) + this.surfaceY;
      SparkleEffect.resetParticles();
      // Sets initialized so the first frame's loadLocation reads the player's gear and creates
      // profileTile before run() paints it.
      this.resume();
      EventScheduler.setHandler(new SessionCallback(this));
      GameClock.getHour();
   }

   /**
    * Ends a bite as lost: it clears the fishing state, shows the message, sends ConfigData entry 2
    * and shows the busy indicator. Other classes reach it through breakLine.
    */
   private synchronized void showLineBroke() {
      this.hooked = false;
      this.state = 0;
      this.fishing = false;
      this.tension = 0;
      SparkleEffect.resetParticles();
      this.dialog = new DialogWindow(
         0, "ВНИМАНИЕ!", new String[]{"Эх, сорвалась!"}, 250, 175, 0, this, new NoOpHandler(this)
      );
      this.game.client.send(ConfigData.getEntry(2));
      DialogManager.showIndicator();
   }

   /**
    * Each pass applies pending gear changes, handles input, then paints the screen from the
    * background up while advancing the fishing state in the same blocks. The order of the blocks
    * below is therefore also their drawing order.
    */
   public final void run() {
      while (this.looping) {
         // Applies a pending resume() before this frame uses gearType, the weights or profileTile.
         this.loadLocation();
         Graphics g = this.getGraphics();
         this.updateBackground((byte)GameClock.getHour());
         this.jerking = false;
         this.actionHeld = false;
         // frameCounter cycles through 101 values, 0 to 100; the bite request below can fire only
         // at 25 and 75.
         ++this.frameCounter;
         if (this.frameCounter > 100) {
            this.frameCounter = 0;
         }

         // While the inventory is open, keys go only to the side panel and the water block below
         // is skipped.
         if (this.running) {
            this.handleKeys(this.pressedKey, this.getKeyStates());
            this.pressedKey = 0;
         }

         if (!this.running) {
            int keyStates = this.getKeyStates();
            // Input is ignored while the busy indicator or the chat is up. Fire held from an
            // earlier frame is also ignored unless a fish is hooked, so holding fire casts or
            // confirms once but keeps reeling every frame while hooked.
            if (!DialogManager.isIndicatorActive()
               && !this.chatOpen
               && !(!this.hooked & (keyStates & 256) != 0 && this.keyLatch & keyStates != 0)) {
               // The latch is set on the first frame with any key down and cleared on the first
               // frame with none.
               if (keyStates != 0 & !this.keyLatch) {
                  this.keyLatch = true;
               }

               if (this.keyLatch & keyStates == 0) {
                  this.keyLatch = false;
               }

               // number keys 2, 4, 5, 6, 8 mirror the directions and fire. The dialog is read once,
               // as a touch or the confirm callback may close it meanwhile.
               DialogWindow dialog = this.dialog;
               if (DialogManager.hasMessages()) {
                  // A queued message takes fire or key 5 before anything else sees it.
                  if ((keyStates & 256) != 0 | this.keyCode == 53) {
                     DialogManager.dismissMessage();
                  }
               } else if (dialog == null) {
                  if ((keyStates & 256) != 0) {
                     this.jerking = true;
                  }

                  // Moves the cursor 2 pixels per frame while a key is held, keeping it inside 0
                  // to screenWidth and between surfaceY and screenHeight minus 4.
                  if (((keyStates & 4) != 0 | this.keyCode == 52) & this.cursorX - 2 > 0) {
                     this.cursorX -= 2;
                  }

                  if (((keyStates & 32) != 0 | this.keyCode == 54) & this.cursorX + 2 < this.screenWidth) {
                     this.cursorX += 2;
                  }

                  if (((keyStates & 2) != 0 | this.keyCode == 50) & this.cursorY - 2 > this.surfaceY) {
                     this.cursorY -= 2;
                  }

                  if (((keyStates & 64) != 0 | this.keyCode == 56) & this.cursorY + 2 < this.screenHeight - 4) {
                     this.cursorY += 2;
                  }

                  // Keys 3, 1 and 7 queue the same map, bag and chat actions as the touch icons;
                  // pendingAction is handled later in this frame.
                  if (this.pressedKey == 51) {
                     this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "baza");
                  }

                  if (this.pressedKey == 49) {
                     this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "bag");
                  }

                  if (this.pressedKey == 55) {
                     this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "chat");
                  }

                  if (this.keyCode == 53) {
                     this.jerking = true;
                  }

                  // Key # reels in by clearing the fishing state, with no server message.
                  if (this.keyCode == 35) {
                     this.state = 0;
                     this.fishing = false;
                     this.hooked = false;
                     this.tension = 0;
                     this.escapeTimer = 0;
                  }

                  // Key * opens the depth dialog for any gear except type 1, cancelling the
                  // current cast first.
                  if (this.keyCode == 42 & this.gearType != 1) {
                     this.state = 0;
                     this.fishing = false;
                     this.hooked = false;
                     this.tension = 0;
                     this.escapeTimer = 0;
                     this.dialog = new DialogWindow(
                        1,
                        "Ввод значений",
                        new String[]{"Установите нужную", "глубину"},
                        250,
                        175,
                        this.maxDepth,
                        this,
                        new MaxDepthSetter(this)
                     );
                  }
               } else {
                  // Confirm passes the dialog's state and scroll to its callback and then closes
                  // the dialog. While the dialog's timer is above 0, confirm is not accepted.
                  if (((keyStates & 256) != 0 | this.keyCode == 53) && dialog.timer <= 0) {
                     DialogWindow current = dialog;
                     current.callback.handle(current.state, current.scroll);
                     current.state.dialog = null;
                  }

                  // Left and right change the entered value by 1, only in input mode 1; up and
                  // down change it by 50.
                  if (((keyStates & 4) != 0 | this.keyCode == 52) && dialog.mode == 1) {
                     DialogWindow current = dialog;
                     --current.scroll;
                  }

                  if ((keyStates & 2) != 0 | this.keyCode == 50) {
                     DialogWindow current = dialog;
                     current.scroll += 50;
                  }

                  if ((keyStates & 64) != 0 | this.keyCode == 56) {
                     DialogWindow current = dialog;
                     current.scroll -= 50;
                  }

                  if (((keyStates & 32) != 0 | this.keyCode == 54) && dialog.mode == 1) {
                     DialogWindow current = dialog;
                     ++current.scroll;
                  }
               }
            }
         }

         // Cleared whichever branch ran, so a key press acts in one frame only.
         this.pressedKey = 0;
         g.setColor(this.backgroundColor);
         g.fillRect(0, 0, 360, 640);
         // The location image sits directly above the bottom panel; both are measured up from the
         // 640-pixel screen bottom.
         g.drawImage(this.locationImage, 0, 640 - this.panelImage.getHeight() - this.locationImage.getHeight(), 0);
         g.drawImage(this.panelImage, 0, 640 - this.panelImage.getHeight(), 0);
         int panelTop = 640 - this.panelImage.getHeight();
         int panelWidth = this.panelImage.getWidth();
         g.setColor(16777215);
         g.fillRect(5, panelTop + 20, panelWidth, 50);
         g.setColor(6117445);
         g.drawRect(5, panelTop + 20, panelWidth, 50);
         g.drawImage(this.bagIcon, 10, 640 - this.bagIcon.getHeight() - 2, 0);
         g.drawImage(this.mapIcon, 20 + this.bagIcon.getWidth() + 10, 640 - this.bagIcon.getHeight() - 2, 0);
         this.profileTile.setPosition(180, panelTop + 20 + (25 - this.profileTile.getHeight() / 2));
         this.profileTile.paint(g);
         this.game.getBn().draw(185 + this.profileTile.getWidth(), panelTop + 25, g);
         int chartTop = 640 - this.panelImage.getHeight() + 25;
         // The chart is a cross-section through the hook's column: one point per row, with depth
         // growing downward from chartTop.
         DepthCell hookCell = this.getDepthCell(this.hookX, this.hookY);
         int column = hookCell.column;
         int[] profile = new int[this.rowCount];

         for(int row = this.rowCount - 1; row >= 0; --row) {
            profile[row] = this.depthMap[column][row];
         }

         int highest = 0;

         for(int index = 0; index < profile.length; ++index) {
            if (profile[index] > highest) {
               highest = profile[index];
            }
         }

         // Maps the column's deepest point to 27 pixels below chartTop. For example, a highest
         // depth of 300 gives 0.09 pixels per unit, so depth 150 is drawn 13 pixels down.
         float scale = 27.0F / (float)highest;
         float previousX = 0.0F;
         float previousDepth = (float)profile[0];
         g.setFont(Font.getFont(64, 0, 8));
         g.setColor(14142614);
         g.fillRect(10, chartTop, 160, 40);
         g.setColor(13287307);
         g.drawLine(10, chartTop + 13, 170, chartTop + 13);
         g.drawLine(10, (int)((double)chartTop + 26.4), 170, (int)((double)chartTop + 26.4));
         g.drawLine(50, chartTop, 50, chartTop + 40);
         g.drawLine(90, chartTop, 90, chartTop + 40);
         g.drawLine(130, chartTop, 130, chartTop + 40);
         g.setColor(8417100);
         g.drawRect(10, chartTop, 160, 40);
         // The curve appears only while a cast is out. If GetPlayer().isEchoLot() is false, a
         // notice text is drawn instead.
         if (this.state != 0) {
            if (this.game.GetPlayer().isEchoLot()) {
               for(float x = 0.0F; x < (float)profile.length; ++x) {
                  g.drawLine(10 + (int)(previousX * this.pixelsPerColumn), chartTop + (int)(previousDepth * scale), 10 + (int)(x * this.pixelsPerColumn), chartTop + (int)((float)profile[(int)x] * scale));
                  // Start and end are the same point, so this draws one pixel just below the
                  // previous point, thickening the curve.
                  g.drawLine(
                     10 + (int)(previousX * this.pixelsPerColumn),
                     chartTop + (int)(previousDepth * scale) + 1,
                     10 + (int)(previousX * this.pixelsPerColumn),
                     chartTop + (int)(previousDepth * scale) + 1
                  );
                  previousX = x;
                  previousDepth = (float)profile[(int)x];
               }

               // Carries the last row's depth flat to the chart's right edge at x 170.
               g.drawLine(10 + (int)(previousX * this.pixelsPerColumn), chartTop + (int)(previousDepth * scale), 170, chartTop + (int)(previousDepth * scale));
               if (this.gearType == 1) {
                  g.setColor(16727614);
                  g.fillArc(
                     (int)(10.0F + this.pixelsPerColumn * (float)hookCell.row),
                     (int)((float)chartTop + (float)hookCell.depth * scale) - 3,
                     4,
                     4,
                     90,
                     360
                  );
                  g.setColor(8417100);
                  // The depth is shown divided by 100, so a stored 250 reads 2.5. Anchor 40 is
                  // right and bottom.
                  g.drawString(String.valueOf((float)hookCell.depth / 100.0F), 168, chartTop + 40, 40);
               }

               if (this.gearType == 2) {
                  g.setColor(16727614);
                  // For gearType 2 the marker hangs at maxDepth, or at the bottom where the water
                  // is shallower. For example, maxDepth 150 over depth 300 is marked at 150.
                  int markDepth = this.maxDepth;
                  if (this.maxDepth > hookCell.depth) {
                     markDepth = hookCell.depth;
                  }

                  g.fillArc(
                     (int)(10.0F + this.pixelsPerColumn * (float)hookCell.row), (int)((float)chartTop + (float)markDepth * scale) - 3, 4, 4, 90, 360
                  );
                  g.setColor(8417100);
                  g.drawString(String.valueOf((float)hookCell.depth / 100.0F), 170, chartTop + 40, 40);
               }
            } else {
               g.setColor(8417100);
               g.drawString("НЕТ ЭХОЛОТА", 90, chartTop + 20, 65);
            }
         }

         // A water touch moves the cursor there and casts in this same frame. Setting state to 0
         // abandons any cast already out.
         if (this.pendingAction.label.equals("water")) {
            this.state = 0;
            this.cursorX = this.pendingAction.code;
            this.cursorY = this.pendingAction.level;
            this.jerking = true;
         }

         // While hooked, this label survives from frame to frame until pointerReleased clears it,
         // so holding a finger on the button reels continuously.
         if (this.pendingAction.label.equals("fish_button")) {
            this.jerking = true;
            this.actionHeld = true;
         }

         if (this.pendingAction.label.equals("baza")) {
            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
            this.game.client.send(ConfigData.getEntry(31));
            DialogManager.showIndicator();
         }

         // Opens the inventory; the panel is built near the end of this frame.
         if (this.pendingAction.label.equals("bag")) {
            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
            this.enable();
            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
         }

         // The depth dialog opens only for gearType 2 and, as with the * key, cancels the cast
         // that is out.
         if (this.pendingAction.label.equals("deep")) {
            if (this.gearType == 2) {
               this.state = 0;
               this.fishing = false;
               this.hooked = false;
               this.tension = 0;
               this.escapeTimer = 0;
               this.dialog = new DialogWindow(
                  1,
                  "Ввод значений",
                  new String[]{"Установите нужную", "глубину"},
                  300,
                  150,
                  this.maxDepth,
                  this,
                  new MaxDepthSetter(this)
               );
            }

            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
         }

         // Chat opens only when SettingsStore.isChatOn() is true. The unread marker is cleared as
         // it opens.
         if (this.pendingAction.label.equals("chat") & SettingsStore.isChatOn()) {
            this.chatOpen = true;
            this.game.ShowChat();
            this.unreadChat = false;
            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
         }

         // Except while hooked, every touch action is used up in the frame that reads it.
         if (!this.hooked) {
            this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
         }

         // A cast is possible only with no cast out and no dialog open, and that is also when the
         // crosshair is drawn.
         if (this.state == 0 && this.dialog == null) {
            g.setColor(65535);
            g.drawLine(this.cursorX - 6, this.cursorY, this.cursorX + 6, this.cursorY);
            g.drawLine(this.cursorX, this.cursorY - 6, this.cursorX, this.cursorY + 6);
            // A cast is refused with a dialog when no complete gear set is assembled or
            // getBn().getValue() is below 1. It is refused silently when the target cell has no
            // water.
            if (this.jerking) {
               if ((this.gearType == 0) | !this.game.GetPlayer().isCollectSpinComplete()) {
                  this.dialog = new DialogWindow(
                     0, "ВНИМАНИЕ!", new String[]{"Удочка не собрана!"}, 250, 175, 0, this, new NoOpHandler(this)
                  );
               } else if ((this.game.getBn().getValue() < 1.0F) & (this.state == 0)) {
                  this.dialog = new DialogWindow(
                     0, "Информация", new String[]{"Есть хочу"}, 250, 175, 0, this, new NoOpHandler(this)
                  );
                  this.pendingAction = new TextRecord(this.cursorX, this.cursorY, "");
               } else if (this.getDepthCell(this.cursorX, this.cursorY).depth > 0) {
                  SparkleEffect.resetParticles();
                  SoundPlayer.playSound(0);
                  // state takes the gear type, 1 or 2, which selects how bites, the float and the
                  // chart are handled from here on.
                  this.state = this.gearType;
                  this.tension = 0;
                  this.hookX = this.cursorX;
                  this.hookY = this.cursorY;
                  this.escapeTimer = 0;
                  this.bobTimer = 0;
                  this.fishing = false;
                  this.splashing = true;
                  this.hooked = false;
               }
            }
         }

         // now and then ask the server whether something bites at the hook's cell
         if (this.state != 0 && this.state != 3 && !this.hooked && !this.fishing && ((this.frameCounter == 25) | (this.frameCounter == 75))
            && RandomUtil.nextInt(100) > 50) {
            DepthCell cell = this.getDepthCell(this.hookX, this.hookY);
            // The request joins ConfigData entry 29, depth, column and row with "/". For gearType
            // 2 the depth is capped at maxDepth, so depth 300 with maxDepth 150 at column 6, row 2
            // sends .../150/6/2.
            this.messageBuffer = new StringBuffer(ConfigData.getEntry(29) + "/");
            if (this.gearType == 1) {
               this.messageBuffer.append(String.valueOf(cell.depth));
            } else if (this.gearType == 2) {
               if (cell.depth <= this.maxDepth) {
                  this.messageBuffer.append(String.valueOf(cell.depth));
               } else {
                  this.messageBuffer.append(this.maxDepth);
               }
            }

            this.messageBuffer.append("/");
            this.messageBuffer.append(String.valueOf(cell.column));
            this.messageBuffer.append("/");
            this.messageBuffer.append(String.valueOf(cell.row));
            // State 3 blocks further requests until onFishCaught answers; the float or dot is
            // still drawn meanwhile.
            this.state = 3;
            this.game.client.send(this.messageBuffer.toString());
         }

         if (this.fishing && !this.hooked) {
            if (this.state == 2) {
               // For gearType 2, once biteDelay is negative the float is pulled under for
               // biteTimer frames. A jerk in that window hooks the fish; otherwise the fish leaves
               // and the cast ends.
               if (this.biteDelay < 0) {
                  this.escapeTimer = 9;
                  --this.biteTimer;
                  if (this.jerking) {
                     this.fishing = false;
                     this.hooked = true;
                     this.fishX = this.hookX;
                     this.fishY = this.hookY;
                     EventScheduler.scheduleEvent(this.game.GetPlayer().getCollectSpin().hook.name, this.catchWeight);
                  }

                  if (this.biteTimer < 0) {
                     this.fishing = false;
                     this.escapeTimer = 0;
                     this.state = 0;
                  }
               }

               // Before the bite, the float twitches now and then: escapeTimer is set to a small
               // value and counts back down, and sometimes a splash ring starts.
               if (this.escapeTimer > 0) {
                  --this.escapeTimer;
               } else if (RandomUtil.nextInt(200) > 170) {
                  this.escapeTimer = RandomUtil.nextInt(7) + 1;
                  if (!this.splashing & RandomUtil.nextInt(100) > 70) {
                     this.splashing = true;
                  }
               }
            }

            if (this.state == 1) {
               // gearType 1 hooks the fish by itself as soon as biteDelay is negative; no jerk is
               // needed.
               if (this.biteDelay < 0) {
                  this.fishing = false;
                  this.hooked = true;
                  this.fishX = this.hookX;
                  this.fishY = this.hookY;
                  EventScheduler.scheduleEvent(this.game.GetPlayer().getCollectSpin().hook.name, this.catchWeight);
               }

               if (this.bobTimer > 0) {
                  --this.bobTimer;
               } else if (RandomUtil.nextInt(200) > 170) {
                  this.bobTimer = 2;
                  if (!this.splashing & RandomUtil.nextInt(100) > 85) {
                     this.splashing = true;
                  }
               }
            }

            // Decremented after the checks above. The hook checks need -1, so the fish is taken
            // one frame after the count reaches 0.
            this.biteDelay--;
            if (this.biteDelay > 0 & this.jerking) {
               this.fishing = false;
               this.state = 0;
               this.tension = 0;
            }
         }

         SparkleEffect.drawParticles(g);
         // The ring widens 2 pixels per frame from 4. After it is drawn at 24 the radius becomes
         // 26 and the ring ends, so it shows for 11 frames.
         if (this.splashing) {
            g.setColor(220, 220, 220);
            g.drawArc(this.hookX - this.splashRadius / 2, this.hookY - 3, this.splashRadius, 4, 90, 360);
            this.splashRadius += 2;
            if (this.splashRadius > 25) {
               this.splashing = false;
               this.splashRadius = 4;
            }
         }

         if (this.hooked) {
            // rodWeight is the rod's weight in kg. Multiplying by 1000 compares it with
            // catchWeight in grams. For example limit 2 lets fish up to 2000 g be held once
            // tension passes 99.
            if ((this.tension > 99) & (this.rodWeight * 1000 < this.catchWeight)) {
               this.fishing = false;
               this.hooked = false;
               this.tension = 0;
               this.state = 0;
               this.dialog = new DialogWindow(
                  0, "ВНИМАНИЕ!", new String[]{"Порвалась леска!"}, 250, 175, 0, this, new NoOpHandler(this)
               );
               SoundPlayer.playSound(4);
               DialogManager.showIndicator();
               this.game.client.send(ConfigData.getEntry(44) + "/2");
               this.game.client.send(ConfigData.getEntry(2));
               SparkleEffect.resetParticles();
            } else {
               // Each frame a hooked fish may reverse its x drift and pick a new y drift, mostly
               // -1. Fish over 500 g sometimes get a -3 burst.
               if (RandomUtil.nextInt(100) > 95) {
                  this.driftX = -this.driftX;
               }

               if (RandomUtil.nextInt(100) > 60) {
                  if (RandomUtil.nextInt(100) < 75) {
                     this.driftY = -1;
                  } else {
                     this.driftY = 1;
                  }
               }

               if ((this.catchWeight > 500) & (RandomUtil.nextInt(100) > 93)) {
                  this.driftY = -3;
               }

               // The fish moves only onto cells with water. A step onto land or off the grid,
               // where getDepthCell gives 0, is skipped.
               if (this.getDepthCell(this.fishX + this.driftX, this.fishY + this.driftY).depth > 0) {
                  this.fishX += this.driftX;
                  this.fishY += this.driftY;
               }

               // A jerk pulls the fish 4 pixels toward larger y and 2 to the right, or 1 to the
               // left near x 300. Below y 520 getDepthCell reports a huge depth, so the pull past
               // the bottom edge is always allowed.
               if (this.jerking & this.getDepthCell(this.fishX, this.fishY + 4).depth > 0) {
                  this.fishY += 4;
                  if (this.fishX + 2 < 300) {
                     this.fishX += 2;
                  } else {
                     --this.fishX;
                  }
               }

               if (this.fishX < 0) {
                  this.fishX = 0;
               }

               if (this.fishX > 360) {
                  this.fishX = 360;
               }

               if (this.fishY < this.surfaceY) {
                  this.fishY = this.surfaceY + 1;
               }

               // The bottom edge of the water is where a fish is landed. Reaching y 520 during a
               // jerk ends the hook and sends ConfigData entry 30; in every case the y drift is
               // reversed.
               if (this.fishY > 520) {
                  this.fishY = 520;
                  this.driftY = -this.driftY;
                  if (this.jerking) {
                     this.fishing = false;
                     this.hooked = false;
                     this.tension = 0;
                     this.state = 0;
                     this.game.client.send(ConfigData.getEntry(30));
                     DialogManager.showIndicator();
                     SparkleEffect.resetParticles();
                  }
               }

               // Without jerks the fish escapes with no message once this falls below 0; each jerk
               // resets it to 270.
               this.hookTimer--;
               if (this.jerking) {
                  this.hookTimer = 270;
               }

               if (this.hookTimer < 0) {
                  this.hooked = false;
                  this.state = 0;
                  this.fishing = false;
                  this.tension = 0;
                  SparkleEffect.resetParticles();
               }

               // A particle trail and a dot mark the fish's position.
               SparkleEffect.addParticle(new Point(this.fishX, this.fishY));
               g.setColor(16777215);
               g.drawRect(this.fishX, this.fishY, 1, 1);
            }
         }

         // Draws the gearType 2 float while its cast or request is out: upright when maxDepth lies
         // within the water depth, flat where the bottom is shallower. With escapeTimer at 8, only
         // 5 of its 13 pixels show.
         if (!(this.state != 2 & this.state != 3) && this.gearType == 2 && !this.hooked) {
            if (this.maxDepth <= this.getDepthCell(this.hookX, this.hookY).depth) {
               g.setColor(16711680);
               g.fillRect(this.hookX - 1, this.hookY - 13 + this.escapeTimer, 2, 13 - this.escapeTimer);
               g.setColor(16777215);
               g.drawLine(this.hookX - 1, this.hookY - 10 + this.escapeTimer, this.hookX + 1, this.hookY - 10 + this.escapeTimer);
            } else {
               g.setColor(16711680);
               g.fillRect(this.hookX - 11, this.hookY - 2 + this.escapeTimer / 3, 22, 4);
               g.setColor(16777215);
               g.drawLine(this.hookX - 7, this.hookY - 2 + this.escapeTimer / 3, this.hookX - 7, this.hookY + this.escapeTimer / 3);
            }
         }

         // The gearType 1 dot is shifted down by bobTimer while nibbling.
         if (!(this.state != 1 & this.state != 3) && this.gearType == 1 && !this.hooked) {
            g.setColor(16777215);
            g.fillArc(this.hookX - 1, this.hookY - 2 + this.bobTimer, 3, 3, 90, 360);
         }

         // Above 100, the rod breaks when rodWeight is greater than lineWeight, and the line
         // breaks otherwise. Each break reports ConfigData entry 44 with a code and then sends
         // entry 2.
         if (this.hooked) {
            if (this.jerking) {
               this.tension += this.tensionStep;
               if (this.tension > 100) {
                  if (this.rodWeight > this.lineWeight) {
                     this.tension = 100;
                     this.tension = 0;
                     this.hooked = false;
                     this.state = 0;
                     this.fishing = false;
                     this.dialog = new DialogWindow(
                        0, "ВНИМАНИЕ!", new String[]{"Вы сломали удочку!"}, 250, 175, 0, this, new NoOpHandler(this)
                     );
                     SoundPlayer.playSound(3);
                     DialogManager.showIndicator();
                     SparkleEffect.resetParticles();
                     this.game.client.send(ConfigData.getEntry(44) + "/4");
                     this.game.client.send(ConfigData.getEntry(2));
                  }

                  if (this.rodWeight <= this.lineWeight) {
                     this.tension = 100;
                     this.tension = 0;
                     this.hooked = false;
                     this.state = 0;
                     this.fishing = false;
                     this.dialog = new DialogWindow(
                        0, "ВНИМАНИЕ!", new String[]{"Вы порвали леску!"}, 250, 175, 0, this, new NoOpHandler(this)
                     );
                     SoundPlayer.playSound(4);
                     DialogManager.showIndicator();
                     SparkleEffect.resetParticles();
                     this.game.client.send(ConfigData.getEntry(44) + "/2");
                     this.game.client.send(ConfigData.getEntry(2));
                  }
               }

               // A fish of rodWeight × 1000 grams or more breaks the line on any jerk. For
               // example, rodWeight 2 with a 2000 g fish breaks at once.
               if (this.rodWeight * 1000 <= this.catchWeight) {
                  this.tension = 100;
                  this.tension = 0;
                  this.hooked = false;
                  this.state = 0;
                  this.fishing = false;
                  this.dialog = new DialogWindow(
                     0, "ВНИМАНИЕ!", new String[]{"Вы порвали леску!"}, 250, 175, 0, this, new NoOpHandler(this)
                  );
                  SoundPlayer.playSound(4);
                  DialogManager.showIndicator();
                  SparkleEffect.resetParticles();
                  this.game.client.send(ConfigData.getEntry(44) + "/2");
                  this.game.client.send(ConfigData.getEntry(2));
               }
            } else {
               // Without a jerk, tension falls by tensionStep × reel power / 20 per frame, floored
               // at 0. For example, step 60 and power 10 take off 30 per frame.
               this.tension = (int)((float)this.tension - (float)this.tensionStep * (this.game.GetPlayer().getCollectSpin().reel.power / 20.0F));
               if (this.tension < 0) {
                  this.tension = 0;
               }
            }
         }

         // True whenever state is not 0. The rod arc bends further as tension grows, with its
         // sweep capped at 150 degrees.
         if (!(this.state == 0 & this.state != 3)) {
            g.setColor(16727614);
            int bend;
            if ((bend = this.tension) > 70) {
               bend = 70;
            }

            g.drawArc(290, (107 + this.tension / 6) * 370 / 240 + 120, (18 + this.tension / 35) * 360 / 240 - 2, 262, 365 + this.tension / 3, bend + 80);
            g.drawImage(this.floatImage, 300, 365, 0);
         }

         g.setColor(15658734);
         g.fillRect(5, this.screenHeight - 15, 244, 11);
         g.setColor(7829367);
         g.drawRect(5, this.screenHeight - 15, 244, 11);
         // The bar fades from green to red as tension rises. For example, tension 50 gives red 127
         // and green 128 and fills 120 pixels, at 2.4 pixels per point, up to 240 at 100.
         int green = 255 - (int)((float)this.tension * 2.55F);
         int red = (int)((float)this.tension * 2.55F);
         if (green < 0) {
            green = 0;
         }

         if (red > 255) {
            red = 255;
         }

         g.setColor(red, green, 0);
         int filled;
         if ((filled = this.tension) > 100) {
            filled = 100;
         }

         g.fillRect(7, this.screenHeight - 13, (int)((double)filled * 2.4), 8);
         // The button is drawn pressed on frames with a jerk or a held touch.
         if (this.actionHeld | this.jerking) {
            g.drawImage(
               this.buttonDownImage, 360 - this.buttonDownImage.getWidth(), 640 - this.buttonDownImage.getHeight(), 0
            );
         } else {
            g.drawImage(this.buttonUpImage, 360 - this.buttonUpImage.getWidth(), 640 - this.buttonUpImage.getHeight(), 0);
         }

         if (this.dialog != null) {
            this.dialog.paint(g);
         }

         g.setColor(16777215);
         Font font = Font.getFont(64, 0, 8);
         g.setFont(font);
         // The clock is drawn twice, first 2 pixels up and left in a dark colour and then in
         // white, as a shadow. Anchor 36 is left and bottom.
         int clockY = 640 - this.bagIcon.getHeight() / 2 + font.getHeight() / 2;
         g.setColor(7431490);
         g.drawString(GameClock.formatTime(), 5 + (this.bagIcon.getWidth() << 1) + 40, clockY - 2, 36);
         g.setColor(16777215);
         g.drawString(GameClock.formatTime(), 5 + (this.bagIcon.getWidth() << 1) + 42, clockY, 36);
         Toast.paint(g);
         g.drawImage(this.mailIcon, 360 - this.deepIcon.getWidth() - 5, 20, 0);
         g.setColor(16727614);
         // The red strip over the mail icon stays until the chat is opened.
         if (this.unreadChat) {
            g.fillRect(360 - this.deepIcon.getWidth() - 5, 20, this.deepIcon.getWidth(), 3);
         }

         // Only gearType 2 shows the depth icon, which matches the "deep" action doing nothing for
         // other gear.
         if (this.gearType == 2) {
            g.drawImage(this.deepIcon, 360 - this.deepIcon.getWidth() - 5, 25 + this.deepIcon.getHeight() + 5, 0);
         }

         // The side panel is created on the first frame after enable() and painted on top of the
         // finished frame.
         if (this.running) {
            if (this.sidePanel == null) {
               this.createPanel();
            }

            this.sidePanel.paint(this.getGraphics());
         }

         if (SettingsStore.isStealth()) {
            g.drawString("s", 355, 0, 24);
         }

         // Events scheduled when a fish was hooked are cancelled on any frame without a hooked
         // fish.
         if (!this.hooked) {
            EventScheduler.cancelEvents();
         }

         DialogManager.drawOverlay(g);
         this.flushGraphics();

         try {
            // Frames are therefore spaced by frameDelay ms plus the time the frame's work takes;
            // an interrupt only ends the sleep early.
            Thread.sleep((long)this.frameDelay);
         } catch (InterruptedException e) {
         }
      }
   }

   /**
    * Lets input reach the water again once the chat is left.
    */
   public final void clearChatFlag() {
      this.chatOpen = false;
   }

   /**
    * Refreshes an open panel, and makes the next frame reload gear through loadLocation, which
    * also drops any cast.
    */
   public final synchronized void resume() {
      if (this.running) {
         this.sidePanel.reloadItems();
      }

      this.initialized = true;
   }

   public final void stopLoop() {
      try {
         this.looping = false;
      } catch (Exception e) {
      }
   }

   /**
    * Runs at the start of each frame but acts only after resume(). Without a complete gear set it
    * zeroes gearType and the weights and uses the "нету" tile; otherwise it takes them from the
    * player's gear and bait.
    */
   private synchronized void loadLocation() {
      if (this.initialized) {
         if (!this.game.GetPlayer().isCollectSpinComplete()) {
            this.gearType = 0;
            this.lineWeight = 0;
            this.rodWeight = 0;
         } else {
            this.gearType = this.game.GetPlayer().getCollectSpinVariant();
            this.lineWeight = this.game.GetPlayer().getCollectSpin().line.weight;
            this.rodWeight = this.game.GetPlayer().getCollectSpin().rod.weight;
         }

         if (this.game.GetPlayer().isCollectSpinComplete()) {
            this.loadProfileTile(this.game.GetPlayer().getCollectSpin().bait.name);
         } else {
            this.loadProfileTile("нету");
         }

         this.state = 0;
         this.hooked = false;
         this.fishing = false;
         SparkleEffect.resetParticles();
         this.initialized = false;
      }
   }

   /**
    * Reply to a bite request, ignored unless state is 3. Either kind of reply returns state to the
    * gear type so the next request can go out. Any name other than ConfigData entry 36 also starts
    * the bite phase.
    */
   public final void onFishCaught(String fishName, int weight) {
      if (this.state != 3) {
         return;
      } else if (fishName.equals(ConfigData.getEntry(36))) {
         this.state = this.gearType;
      } else {
         this.state = this.gearType;
         // Tension added per jerking frame grows with fish weight and falls with line capacity
         // times stretch. For example weight 1000, lineWeight 100 and stretch 1.5 give 9000 / 150 =
         // 60. The result is clamped to 1..70, so tension always moves and one frame never adds
         // more than 70.
         this.tensionStep = (int)((float)weight * 9.0F / ((float)this.lineWeight * this.game.GetPlayer().getCollectSpin().line.length));
         if (this.tensionStep <= 0) {
            this.tensionStep = 1;
         }

         if (this.tensionStep > 70) {
            this.tensionStep = 70;
         }

         this.fishing = true;
         // All three counts are in frames and get random lengths above fixed minimums: the delay
         // before the bite, how long the float stays under, and how long the hook holds without a
         // jerk.
         this.biteDelay = RandomUtil.nextInt(150) + 70;
         this.biteTimer = RandomUtil.nextInt(77) + 50;
         this.hookTimer = RandomUtil.nextInt(250) + 100;
         this.fishName = fishName;
         this.catchWeight = weight;
         SoundPlayer.playSound(2);
         this.game.getDisplay().flashBacklight(300);
         if (SettingsStore.isVibration()) {
            this.game.getDisplay().vibrate(300);
         }
      }
   }

   /**
    * Uses the name and weight stored by the last onFishCaught. It plays the sound, vibrates if
    * enabled, shows the busy indicator and sends ConfigData entry 2 first.
    */
   public final void sendCatch() {
      SoundPlayer.playSound(1);
      if (SettingsStore.isVibration()) {
         this.game.getDisplay().vibrate(300);
      }

      DialogManager.showIndicator();
      this.game.client.send(ConfigData.getEntry(2));
      DialogManager.showImageMessage(
         this.fishName.toLowerCase(),
         this.catchWeight + " гр",
         "Пойманная рыба",
         this.fishBook.getFishImage(this.fishName)
      );
   }

   /**
    * Shows the text in an information dialog, with the same sound, indicator and entry 2 message
    * as sendCatch.
    */
   public final void showInfo(String text) {
      SoundPlayer.playSound(1);
      DialogManager.showIndicator();
      this.game.client.send(ConfigData.getEntry(2));
      this.dialog = new DialogWindow(0, "Информация", new String[]{text}, 400, 250, 0, this, new NoOpHandler(this));
   }

   /**
    * A touch goes, by priority, to the open side panel, nowhere while the chat is open, to a
    * queued message, to the water and icon areas, or to the open dialog.
    */
   protected final void pointerPressed(int x, int y) {
      if (this.running) {
         this.handlePointer(x, y);
      } else if (this.chatOpen) {
      } else if (DialogManager.hasMessages()) {
         DialogManager.handleTouch(x, y);
      } else if (this.dialog == null) {
         // Later matches overwrite earlier ones, so a touch on the mail or depth icon wins over a
         // water touch at the same spot. The run loop acts on the label in its next frame.
         this.pendingAction = new TextRecord(0, 0, "no");
         if (y > this.surfaceY & y < 520 & x > 0 & x < 360) {
            this.pendingAction = new TextRecord(x, y, "water");
         }

         if ((y > 640 - this.buttonDownImage.getHeight() & y < 640) & (x > 360 - this.buttonDownImage.getWidth() & x < 360)) {
            this.pendingAction = new TextRecord(x, y, "fish_button");
         }

         // The bag and map hit areas start at x 5 and each covers one icon width, side by side
         // with a 10-pixel gap.
         if ((x >= 5 & y >= 640 - this.bagIcon.getHeight() - 2) & (x <= 5 + this.bagIcon.getWidth() & y <= 640)) {
            this.pendingAction = new TextRecord(x, y, "bag");
         }

         if ((x >= 5 + this.bagIcon.getWidth() + 10 & y >= 640 - this.bagIcon.getHeight() - 2)
            & (x <= 5 + (this.bagIcon.getWidth() << 1) + 10 & y <= 640)) {
            this.pendingAction = new TextRecord(x, y, "baza");
         }

         if ((x >= 360 - this.deepIcon.getWidth() - 5 & y >= 20)
            & (x <= 355 & y <= 20 + this.mailIcon.getHeight())) {
            this.pendingAction = new TextRecord(x, y, "chat");
         }

         if ((x >= 360 - this.deepIcon.getWidth() - 5 & y >= 20 + this.deepIcon.getHeight() + 5)
            & (x <= 355 & y <= 20 + (this.deepIcon.getHeight() << 1) + 5)) {
            this.pendingAction = new TextRecord(x, y, "deep");
         }
      } else {
         DialogWindow box = this.dialog;
         // A mode 0 dialog closes on its OK band. For a box height of 175 that band is x 135 to
         // 225 and y 308 to 338, that is 220 − 87 + 175 to 250 − 87 + 175.
         if (box.mode == 0
            && ((x > 135 & x < 225)
               & (y > 220 - box.height / 2 + box.height & y < 250 - box.height / 2 + box.height))) {
            box.state.dialog = null;
         }

         if (box.mode == 1) {
            if ((x > 255 & x < 285)
               & (y > 170 - box.height / 2 + box.height & y < 200 - box.height / 2 + box.height)) {
               // The arrows set scrollDelta to +1 or −1 until pointerReleased clears it. Confirm
               // writes scroll straight into maxDepth and closes the dialog, while the key confirm
               // path calls the callback instead.
               box.scrollDelta = 1;
            }

            if ((x > 75 & x < 105)
               & (y > 170 - box.height / 2 + box.height & y < 200 - box.height / 2 + box.height)) {
               box.scrollDelta = -1;
            }

            if ((x > 135 & x < 225)
               & (y > 220 - box.height / 2 + box.height & y < 250 - box.height / 2 + box.height)) {
               box.state.maxDepth = box.scroll;
               box.state.dialog = null;
            }
         }
      }
   }

   /**
    * Releasing ends any held arrow and a held fish button, whose label the hooked state would
    * otherwise keep.
    */
   protected final void pointerReleased(int x, int y) {
      if (this.dialog != null) {
         DialogWindow box = this.dialog;
         box.scrollDelta = 0;
      }

      this.pendingAction.label = "no";
   }

   /**
    * keyCode stays set until release so held actions keep acting; pressedKey is read once by the
    * run loop.
    */
   protected final void keyPressed(int code) {
      this.keyCode = code;
      this.pressedKey = code;
   }

   protected final void keyReleased(int code) {
      this.keyCode = 0;
   }

   /**
    * Converts a screen point to a grid cell: column is x / 15, and row counts 15-pixel strips down
    * from surfaceY. For example, with surfaceY 220 the point (100, 250) is column 6, row 2. Points
    * off the grid throw inside the try and return depth 0, which every caller treats as no water.
    */
   private DepthCell getDepthCell(int x, int y) {
      DepthCell cell = new DepthCell(0, 0, 0);

      try {
         // Works out to surfaceY.
         int top = 370 - (370 - this.surfaceY);
         int column = x / 15;
         int row = (y - top) / 15;
         // points below the water area report an out-of-range depth
         if (y > 520) {
            return new DepthCell(column, row, 777777777);
         }

         cell = new DepthCell(column, row, this.depthMap[column][row]);
      } catch (Exception e) {
         e.toString();
      }

      return cell;
   }

   /**
    * Side panel keys act once per press. With multi-press off, a held key acts once until
    * released. With it on, the latch clears and sets on alternate frames, so a held key acts every
    * second frame. Held fire acts only on its first frame.
    */
   private synchronized void handleKeys(int code, int keyStates) {
      if (DialogManager.isIndicatorActive()) {
         return;
      }

      if (this.keyLatch & (keyStates & 256) != 0) {
         return;
      }

      if (!SettingsStore.isMultiPress() & this.keyLatch & keyStates != 0) {
         return;
      }

      if (this.keyLatch & keyStates != 0) {
         this.keyLatch = false;
         return;
      }

      if (keyStates != 0 & !this.keyLatch) {
         this.keyLatch = true;
      }

      if (this.keyLatch & keyStates == 0) {
         this.keyLatch = false;
      }

      if (DialogManager.hasMessages()) {
         if ((keyStates & 256) != 0 | code == 53) {
            DialogManager.dismissMessage();
         }
      } else {
         if (((keyStates & 2) != 0 | code == 50) && this.running && this.sidePanel != null) {
            this.sidePanel.onUpKey();
         }

         if (((keyStates & 64) != 0 | code == 56) && this.running && this.sidePanel != null) {
            this.sidePanel.onDownKey();
         }

         if (((keyStates & 4) != 0 | code == 52) && this.running && this.sidePanel != null) {
            this.sidePanel.onLeftKey();
         }

         if (((keyStates & 32) != 0 | code == 54) && this.running && this.sidePanel != null) {
            this.sidePanel.onRightKey();
         }

         if (code == 49 && this.running && this.sidePanel != null) {
            this.sidePanel.useSelected();
         }

         if (code == 51 && this.running && this.sidePanel != null) {
            this.sidePanel.onRightTap();
         }

         if (code == 55 && this.running && this.sidePanel != null) {
            this.sidePanel.sendSelectedCommand();
         }
      }
   }

   /**
    * Queued messages take the touch before the side panel; nothing is handled while the busy
    * indicator is up.
    */
   private synchronized void handlePointer(int x, int y) {
      if (DialogManager.isIndicatorActive()) {
         return;
      }

      if (DialogManager.hasMessages()) {
         DialogManager.handleTouch(x, y);
      } else {
         if (this.running && this.sidePanel != null) {
            this.sidePanel.handleTouch(x, y);
         }
      }
   }

   /**
    * Refreshes the panel's items; does nothing while the panel is closed.
    */
   public final void refreshPanel() {
      if (this.sidePanel != null) {
         this.sidePanel.reloadItems();
      }
   }

   /**
    * Static entry point to the private showLineBroke.
    */
   static void breakLine(GameScreen screen) {
      screen.showLineBroke();
   }
}
