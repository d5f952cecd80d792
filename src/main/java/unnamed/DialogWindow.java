/*
 * Draws a modal box centred at (180, 270) with a black title bar, text lines and either an OK
 * button (mode 0) or a numeric selector with minus and plus buttons plus OK (mode 1). Each paint
 * adds scrollDelta to scroll, clamps it to 0..5000 and counts timer down to 0. Nothing is drawn
 * unless the owning GameScreen has a non-null dialog. The static helpers XOR a string either per
 * char or per UTF-8 byte with a key.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DialogWindow {
   Handler callback;
   /**
    * Step added to scroll on each paint; reset to 0 when scroll hits either limit.
    */
   int scrollDelta = 0;
   int mode = 0;
   private String title;
   private String[] lines;
   private int width = 0;
   int height = 0;
   int scroll = 0;
   GameScreen state = null;
   /**
    * Starts at 10 and drops by one per paint, stopping at 0.
    */
   int timer;

   public DialogWindow(int mode, String title, String[] lines, int width, int height, int scroll, GameScreen state, Handler callback) {
      this.title = "new window";
      this.timer = 10;
      this.callback = callback;
      this.title = title;
      this.mode = mode;
      this.height = height;
      this.width = width;
      this.lines = lines;
      this.state = state;
      this.scroll = scroll;
   }

   public final void paint(Graphics g) {
      if (this.state.dialog != null) {
         this.scroll += this.scrollDelta;
         if (this.scroll < 0) {
            this.scroll = 0;
            this.scrollDelta = 0;
         }

         if (this.scroll > 5000) {
            this.scroll = 5000;
            this.scrollDelta = 0;
         }

         --this.timer;
         if(this.timer <= 0) {
            this.timer = 0;
         }

         g.setColor(15132355);
         // The top-left corner is the centre minus half the size, e.g. width 200 and height 100
         // give (80, 220).
         g.fillRect(180 - this.width / 2, 270 - this.height / 2, this.width, this.height);
         g.setColor(0);
         g.fillRect(180 - this.width / 2, 270 - this.height / 2, this.width, 20);
         g.drawRect(180 - this.width / 2, 270 - this.height / 2, this.width, this.height);
         g.setFont(Font.getFont(64, 0, 8));
         g.setColor(16777215);
         g.drawString(this.title, 180, 270 - this.height / 2 + 1, 17);
         g.setColor(0);
         int top = 300 - this.height / 2;

         for(int i = 0; i < this.lines.length; ++i) {
            g.drawString(this.lines[i], 180, top + i * 15, 17);
         }

         switch(this.mode) {
         case 0:
            g.setColor(16777215);
            // Buttons sit at y = 220 + height/2, which is 50 px above the box bottom (270 +
            // height/2).
            g.fillRect(135, 220 - this.height / 2 + this.height, 90, 30);
            g.setColor(0);
            g.drawRect(135, 220 - this.height / 2 + this.height, 90, 30);
            g.drawString("ок", 180, 225 - this.height / 2 + this.height, 17);
            break;
         case 1:
            // value selector with minus/plus buttons
            g.setColor(16777215);
            // The value box sits 100 px above the box bottom, with minus at x 75 and plus at x
            // 255; the extra vertical line turns the minus sign into a plus.
            g.fillRect(120, 170 - this.height / 2 + this.height, 120, 30);
            g.fillRect(135, 220 - this.height / 2 + this.height, 90, 30);
            g.fillRect(75, 170 - this.height / 2 + this.height, 30, 30);
            g.fillRect(255, 170 - this.height / 2 + this.height, 30, 30);
            g.setColor(0);
            g.drawRect(75, 170 - this.height / 2 + this.height, 30, 30);
            g.drawRect(255, 170 - this.height / 2 + this.height, 30, 30);
            g.drawLine(81, 185 - this.height / 2 + this.height, 99, 185 - this.height / 2 + this.height);
            g.drawLine(261, 185 - this.height / 2 + this.height, 279, 185 - this.height / 2 + this.height);
            g.drawLine(270, 176 - this.height / 2 + this.height, 270, 194 - this.height / 2 + this.height);
            // In this mode, scroll is the value the selector shows.
            g.drawString(String.valueOf(this.scroll), 180, 173 - this.height / 2 + this.height, 17);
            g.drawRect(135, 220 - this.height / 2 + this.height, 90, 30);
            g.drawString("ок", 180, 223 - this.height / 2 + this.height, 17);
         default:
         }
      }
   }

   public DialogWindow() {
   }

   /**
    * Each UTF-16 char is XORed with the low 16 bits of key, so applying it twice with the same key
    * returns the input.
    */
   public static String xorChars(String text, int key) {
      char[] chars = new char[text.length()];
      text.getChars(0, chars.length, chars, 0);

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

   public static String xorBytes(String text, int key) {
      String result = null;
      byte[] bytes = new byte[text.getBytes().length];

      try {
         bytes = text.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream(bytes.length);

      for(int i = 0; i < bytes.length; ++i) {
         int value;
         // Masking maps a negative byte to 0..255 before the XOR; only the low 8 bits are written.
         if (bytes[i] < 0) {
            value = bytes[i] & 255;
         } else {
            value = bytes[i];
         }

         stream.write((byte)(value ^ key));
      }

      try {
         stream.flush();
         // Decodes with the platform default encoding; result stays null if an IOException occurs.
         result = stream.toString();
         stream.close();
      } catch (IOException e) {
      }

      return result;
   }
}
