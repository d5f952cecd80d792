/*
 * Chat screen that shows the last fifteen messages above a text field. Its soft-key commands send
 * text through main.client, pick a recipient from a player list and, in moderator mode, send kick,
 * timeout and stealth requests. The chosen recipient is kept in target, where the value "всем:"
 * means no single player, and it also labels the input field. The player list is a separate List
 * screen whose refresh, select and cancel commands come back to this same commandAction. Incoming
 * lines arrive through appendMessage, and updatePlayers refills the list after a player-list
 * request.
 */
package unnamed;

import Main.MAIN;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class ChatForm extends Form implements CommandListener {
   private MAIN main;
   /**
    * maxLines and lineWidth size the ring of lines and the starting capacity of the joined buffer
    * (15 × 32 = 480 chars); lineWidth is only a capacity hint, so lines are neither wrapped nor
    * cut.
    */
   private static int maxLines = 15;
   private static int lineWidth = 32;
   private StringBuffer[] lines = new StringBuffer[maxLines];
   /**
    * Slot the next appendMessage overwrites, which is also the oldest line once the ring has
    * wrapped.
    */
   private int lineIndex = 0;
   private StringBuffer buffer = new StringBuffer(maxLines * lineWidth);
   private Command exitCommand;
   private Command sendCommand;
   private Command playersCommand;
   private Command refreshCommand;
   private Command cancelCommand;
   private Command selectCommand;
   private Command kickCommand;
   private Command timeoutCommand;
   private Command stealthCommand;
   private StringItem chatItem;
   /**
    * Current recipient: either "всем:" for everyone or a player name copied from playerList.
    */
   private String target;
   private TextField input;
   private Alert alert;
   private List playerList;

   public ChatForm(MAIN main) {
      super("Чат МРР");
      // The returned font is discarded, so this call has no effect on the form.
      Font.getFont(64, 0, 8);
      this.exitCommand = new Command("Выход", 7, 0);
      this.sendCommand = new Command("Отправить", 4, 1);
      this.playersCommand = new Command("Список игроков", 4, 1);
      this.refreshCommand = new Command("Обновить список", 4, 1);
      this.cancelCommand = new Command("Отмена", 7, 0);
      this.selectCommand = new Command("Выбор", 4, 1);
      this.kickCommand = new Command("Кик", 4, 1);
      this.timeoutCommand = new Command("Кляп", 4, 1);
      this.stealthCommand = new Command("Стелс", 4, 1);
      this.chatItem = new StringItem((String)null, "");
      this.target = "всем:";
      this.input = new TextField(this.target, "", 64, 0);
      this.alert = new Alert("Внимание!");
      // List type 3 is IMPLICIT, so picking an entry fires the select command set below.
      this.playerList = new List("Список игроков", 3);
      this.main = main;

      // Every slot needs its own StringBuffer before appendMessage calls setLength on it.
      for(int i = 0; i < maxLines; ++i) {
         this.lines[i] = new StringBuffer();
      }

      this.playerList.addCommand(this.refreshCommand);
      this.playerList.setSelectCommand(this.selectCommand);
      this.playerList.addCommand(this.cancelCommand);
      this.playerList.setCommandListener(this);
      // Raises the 64-char limit given to the constructor to 100.
      this.input.setMaxSize(100);
      this.addCommand(this.sendCommand);
      this.addCommand(this.exitCommand);
      this.addCommand(this.playersCommand);
      // Moderator commands are added only in moderator mode.
      if (Main.SettingsStore.isModerator()) {
         this.addCommand(this.kickCommand);
      }

      if (Main.SettingsStore.isModerator()) {
         this.addCommand(this.timeoutCommand);
      }

      if (Main.SettingsStore.isModerator()) {
         this.addCommand(this.stealthCommand);
      }

      this.append(this.chatItem);
      this.append(this.input);
      ChatForm form = this;
      // Seeds the list with the "всем:" entry at index 0, so a selection made before any refresh
      // falls back to everyone.
      this.playerList.deleteAll();
      form.playerList.append("всем:", null);
      form.playerList.setSelectedIndex(0, true);
      this.setCommandListener(this);
   }

   public final void updatePlayers(String[] players) {
      this.playerList.deleteAll();
      this.playerList.append("всем:", null);
      this.playerList.setSelectedIndex(0, true);
      // Element 0 is always skipped; when element 1 is "not possible", only the "всем:" entry
      // remains.
      if (!players[1].equals("not possible")) {
         for(int i = 1; i < players.length; ++i) {
            this.playerList.append(players[i], null);
         }

      }
   }

   private void showError(String text) {
      this.alert.setString(text);
      this.main.switchDisplayable(this.alert, this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.sendCommand) {
         // An empty field raises an alert and returns, so no later command branch runs.
         if (this.input.getString().length() <= 0) {
            this.showError("Введите текст сообщения.");
            return;
         }

         String message = this.input.getString();
         String text = message;
         ChatForm form = this;
         if (message.length() > 0) {
            StringBuffer request = new StringBuffer();
            // Everyone gets "<entry 42>/text"; a chosen player gets "<entry 43>/<target>/text".
            if (form.target.equals("всем:")) {
               request.append(ConfigData.getEntry(42));
               request.append("/");
            } else {
               request.append(ConfigData.getEntry(43));
               request.append("/");
               request.append(form.target);
               request.append("/");
            }

            // strip characters used as protocol separators
            text = text.replace('/', ' ');
            text = text.replace('\\', ' ');
            text = text.replace('#', ' ');
            request.append(text);
            form.main.client.send(request.toString());
         }

         // Only private messages are echoed locally, prefixed with "> ".
         if (!this.target.equals("всем:")) {
            this.appendMessage((new StringBuffer()).append("> ").append(message).toString());
         }

         this.input.setString("");
      }

      if (command == this.exitCommand) {
         this.main.CloseChat();
      }

      if (command == this.timeoutCommand) {
         if (this.target.equals("всем:")) {
            this.showError("Игрок не выбран");
            return;
         }

         // The input field doubles as the duration; it must parse as an int but is sent as typed,
         // e.g. "30" gives "silence/<target>/30".
         if (this.input.getString().length() <= 0) {
            this.showError("Введите время кляпа");
            return;
         }

         String duration = this.input.getString();

         try {
            Integer.parseInt(duration);
         } catch (Exception e) {
            this.showError("Неверное значение");
            return;
         }

         this.main.client.send((new StringBuffer()).append("silence/").append(this.target).append("/").append(duration).toString());
         this.input.setString("");
      }

      if (command == this.kickCommand) {
         if (this.target.equals("всем:")) {
            this.showError("Игрок не выбран");
            return;
         }

         // The kick is sent at once, with no confirmation step.
         this.main.client.send((new StringBuffer()).append("kick/").append(this.target).toString());
      }

      if (command == this.stealthCommand) {
         // The stealth setting decides whether stealth is switched off or on.
         if (Main.SettingsStore.isStealth()) {
            this.main.client.send("stelthoff");
         }

         if (!Main.SettingsStore.isStealth()) {
            this.main.client.send("stelthon");
         }
      }

      if (command == this.playersCommand) {
         // The list is shown before the request goes out, so the reply can fill it through
         // updatePlayers.
         this.main.switchDisplayable((Alert)null, this.playerList);
         this.main.client.send(ConfigData.getEntry(32));
      }

      if (command == this.refreshCommand) {
         this.main.client.send(ConfigData.getEntry(32));
      }

      if (command == this.selectCommand) {
         // Choosing index 0 restores "всем:" as target; the label shows the new recipient.
         this.target = this.playerList.getString(this.playerList.getSelectedIndex());
         this.input.setLabel(this.target);
         this.main.getDisplay().setCurrent(this);
      }

      if (command == this.cancelCommand) {
         this.main.getDisplay().setCurrent(this);
      }

   }

   // ring buffer of the last maxLines messages, oldest first
   public final void appendMessage(String message) {
      // Example: with lineIndex 14, the message fills slot 14 and the index wraps to 0, so the
      // join runs from slot 0 (oldest) to slot 14 (newest). Empty slots add nothing before the
      // first wrap.
      this.lines[this.lineIndex].setLength(0);
      this.lines[this.lineIndex].append(message).append("\n");
      this.lineIndex = (this.lineIndex + 1) % maxLines;
      this.buffer.setLength(0);

      for(int i = 0; i < maxLines; ++i) {
         this.buffer.append((Object)this.lines[(this.lineIndex + i) % maxLines]);
      }

      this.chatItem.setText(this.buffer.toString());
   }
}
