package Main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoDismissAlert;
import unnamed.BlankCanvas;
import unnamed.ChatForm;
import unnamed.ConfigData;
import unnamed.DialogManager;
import unnamed.EventScheduler;
import unnamed.GameClock;
import unnamed.GameScreen;
import unnamed.GaugeBar;
import unnamed.MainCanvas;
import unnamed.ResultAlert;
import unnamed.SocketClient;
import unnamed.Toast;

/**
 * Central MIDlet. It owns the menu canvas, the game screen with its chat form, the server client
 * and the hunger bar, and it routes every screen and item command. The menu and game screen are
 * dropped by setting them to null, and isMenu/isPrud test exactly that, so the rest of the class
 * treats null as "not running".
 */
public class MAIN extends MIDlet implements CommandListener, ItemCommandListener
{
    /**
     * Set by pauseApp and cleared at the end of startApp. Because of this, a second startApp call
     * resumes instead of running the full startup again.
     */
    private boolean paused = false;
    public SocketClient client;
    MainCanvas mc;            // Меню
    private Timer timer;
    private GameClock gameClock;
    PlayerData player ;
    private GameScreen prud; //Экран игры
    private ChatForm chatForm;
   
//Голод
 private GaugeBar hungryBar; // Полоса голода

    private AutoDismissAlert splashScreen;
    private ResultAlert waitScreen;
    private Alert confirmAlert;
    private Alert infoAlert;
    private Form settingForm;
    private ChoiceGroup optionsGroup;
    private Spacer bottomSpacer;
    private Spacer topSpacer;
    private Gauge volumeGauge;
    private StringItem resetItem;
    private StringItem aboutItem;
    private Alert warningAlert;
    private Form aboutForm;
    private StringItem copyrightItem;
    private ImageItem logoItem;
    private StringItem versionItem;
    private StringItem linkItem;
    private Form authForm;
    private StringItem authInfoItem;
    private TextField passwordField;
    private TextField nameField;
    private Alert resetAlert;
    private Command exitCommand;
    private Command okCommand;
    private Command quitCommand;
    private Command alertOkCommand;
    private Command confirmCommand;
    private Command acceptCommand;
    private Command cancelCommand;
    private Command saveCommand;
    private Command itemCommand;
    private Command resetCommand;
    private Command closeCommand;
    private Command itemInfoCommand;
    private Command warningExitCommand;
    private Command warningOkCommand;
    private Command exitAltCommand;
    private Command backCommand;
    private Command exitFormCommand;
    private Command loginCommand;
    private Command resetConfirmCommand;
    private Command backResetCommand;
    private Command screenCommand;
    private Image splashImage;
    private Font splashFont;
    private Image waitImage;
    private Font waitFont;
    private Ticker waitTicker;
    private Image aboutImage;

//Проверяет включено ли меню или прудик
    public boolean isMenu()
{
    // Reports only whether a menu instance exists. DestroyMenu and Defould set mc to null, so the
    // result is false after either of them.
    if (mc == null) {
        return false;

    }
    return true;
}

    public boolean isPrud()
    {
        if (prud == null) {
                     return false;

            }
        return true;
    }

  /**
   * The order matters. The menu is stopped first, then CreatePrud builds the game screen and chat
   * form and shows them, and only then does the game loop thread start on the new screen.
   */
  public void LoadPrud(String style)
    {
           DestroyMenu();
            // Включаем проигрывание прудика
            switchDisplayable(null, CreatePrud(style));
            // This local shadows the prud field. It holds the same object CreatePrud just stored.
            GameScreen prud = GetPrud();
            Thread t = new Thread(prud);
            t.start();
    }
   public GameScreen CreatePrud(String style)
   {
       // The chat form is created together with each game screen. ShowChat, CloseChat, ToChat and
       // ToChatUsList depend on both existing.
       prud = new GameScreen(style,this);
       chatForm = new ChatForm(this);
       return prud;
   }

   public void ShowChat()
   {
       // The non-short-circuit | evaluates both sides, which is harmless here because both are
       // plain null checks.
       if (!isPrud() | chatForm == null) return;
       switchDisplayable(null, chatForm);
   }
   public void CloseChat()
   {
       if (!isPrud() | chatForm == null) return;
       // The game screen's chat flag is cleared before the game screen is shown again.
       prud.clearChatFlag();
       switchDisplayable(null, prud);
   }
   public GameScreen GetPrud()
   {
       return prud;
   }

    public MainCanvas getWinManager() {
    return mc;
}
    
    
    /**
     * Creates and starts the menu canvas only on first use. Every later call just switches it back
     * to the main menu, so calling this repeatedly never starts a second canvas.
     */
    public MainCanvas getMenu()
{
    if (mc == null) {
        mc = new MainCanvas(this);
        mc.start();
    }
    
    // Просто переключаем на главное меню
    mc.showMainMenu();
    return mc;
}
    public void ToChat(String msg)
    {
        // The & evaluates both sides, so SettingsStore.isChatOn() is read even when no game screen
        // exists. Messages reach the chat form only when both conditions are true.
        if (this.isPrud() & SettingsStore.isChatOn()) {
            chatForm.appendMessage(msg);
        }
    }
    public void ToChatUsList(String[] sl)
    {
        if (this.isPrud()) {
            chatForm.updatePlayers(sl);
        }
    }
  //Остановка меню  
   synchronized public void DestroyMenu()
{
    if (mc != null) {
        mc.stop(); // Останавливаем меню
        mc = null;
    }
}
    /**
     * Drops the chat form along with the game screen, so chat calls become no-ops until CreatePrud
     * runs again.
     */
    synchronized public void DestroyPrud()
    {
        if (prud != null) {
            prud.stopLoop();
            prud = null;
            chatForm = null;
        }
    }
     //Полное закрыие игры, всех форм и К  
    synchronized public void Defould() {
    // Устанавливаем обработчик событий
    EventScheduler.setHandler(new IdleTask(this));
    if (mc != null) {
        mc.stop();
        mc = null;
    }
    if (prud != null) {
        prud.stopLoop();
        prud = null;
    }
    
    SettingsStore.setModerator(false);
    SettingsStore.setStealth(false);
    
    // Удаляем все ссылки
    chatForm = null;
    player = new PlayerData();
    
    if (client != null) {

        client = null;
    }
}
    
    public  PlayerData GetPlayer()
    {
        return player; // Возвращаем текущего игрока
    }

    /**
     * Copies stored settings into the settings form. The indices must match the order used in the
     * save branch of commandAction: 0 vibration, 1 backlight, 2 chat, 3 sound effects, 4 message bar,
     * 5 multi press.
     * optionsGroup and volumeGauge must already exist, which getSetting ensures.
     */
    public void SettingToData()
{
    optionsGroup.setSelectedIndex(0, SettingsStore.isVibration());
    optionsGroup.setSelectedIndex(1, SettingsStore.isBacklight());
    optionsGroup.setSelectedIndex(2, SettingsStore.isChatOn());
    optionsGroup.setSelectedIndex(3, SettingsStore.isSoundEffectsOn());
    optionsGroup.setSelectedIndex(4, SettingsStore.isMessageBarOn());
    optionsGroup.setSelectedIndex(5, SettingsStore.isMultiPress());

    // The gauge range is 0..100, set in getGauge1. The value is saved back as a byte, and values
    // up to 100 fit in one.
    volumeGauge.setValue(SettingsStore.getEffectsVolume());
}

  /**
   * Startup order. The clock listener is registered before the clock is scheduled. The hunger bar
   * is loaded and written back so a stored state always exists. The dialog listener is registered,
   * and then the screen size is probed.
   */
  public void startMIDlet()
  {
 
      GameClock.setListener(new MidletResumeTask(this));
      
      gameClock = new GameClock();
      timer = new Timer();
      // The first tick runs at once and then repeats every 3.5 s.
      timer.schedule(gameClock,0
      ,3500   // time between calls, in millis
      );
 
      player = new PlayerData();
      // A default bar is set first and then replaced by the stored one, so getBn() has a value
      // during the load.
      setBn(new GaugeBar());  
      setBn ( SettingsStore.loadHungryState() );
      // Сохраняем начальное состояние
      SettingsStore.saveHungryState(getBn());
         // Регистрируем диспетчер диалогов
    DialogManager.setListener(new ConnectionLostTask(this));

              // A full-screen blank canvas is shown only to measure the usable width.
              BlankCanvas cnv = new BlankCanvas();
        cnv.setFullScreenMode(true);
        this.getDisplay().setCurrent(cnv);
        int W = cnv.getWidth();
        cnv.getHeight();
        

        // Only width 360 proceeds to the splash screen and loads settings. Any other width shows
        // the exit-only warning alert instead.
        if (W == 360) {
                 switchDisplayable(null, getSplashScreen());  
                 SettingsStore.loadSettings();
        }         else {
           getDisplay().setCurrent(getAlert2());
             }
         
         // A failed config load also ends on the warning alert, even on a 360-wide screen, and so
         // overrides the splash screen.
         if (!ConfigData.loadConfig())
         {
             getDisplay().setCurrent(getAlert2());
         }
  }
  
  public void resumeMIDlet()
  {
  }
  
  /**
   * A null alert shows the target directly. Otherwise the alert is shown first and the display
   * moves to the target once the alert is dismissed.
   */
  public void switchDisplayable(Alert alert, Displayable nextDisplayable)
  {
    Display display = getDisplay();
    if (alert == null)
    {
      display.setCurrent(nextDisplayable);
    }
    else
    {
      display.setCurrent(alert, nextDisplayable);
    }
  }
  
  /**
   * Returns an initiliazed instance of splashScreen component.
   * @return the initialized component instance
   */
  public AutoDismissAlert getSplashScreen()
  {
    if (splashScreen == null)
    {
      splashScreen = new AutoDismissAlert(getDisplay());
      splashScreen.setTitle("splashScreen");
      splashScreen.setCommandListener(this);
      splashScreen.setFullScreenMode(true);
      splashScreen.setImage(getImage1());
      splashScreen.setText("загрузка...");
      splashScreen.setFont(getFont1());
      splashScreen.setDisplayMillis(3000);
    }
    return splashScreen;
  }                        
  
  /**
   * Returns an initiliazed instance of splashImage component.
   * @return the initialized component instance
   */
  public Image getImage1()
  {
    if (splashImage == null)
    {
        try {
            // If loading fails, the trace is printed and null is returned. The next call tries the
            // load again.
            splashImage = Image.createImage("/images/logomrr.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return splashImage;
  }
  
  /**
   * Returns an initiliazed instance of splashFont component.
   * @return the initialized component instance
   */
  public Font getFont1()
  {
    if (splashFont == null)
    {
      splashFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, Font.SIZE_SMALL);
    }
    return splashFont;
  }
  
  /**
   * Returns an initiliazed instance of exitCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand()
  {
    if (exitCommand == null)
    {
      exitCommand = new Command("Exit", Command.EXIT, 0);
    }
    return exitCommand;
  }
  
  /**
   * Returns an initiliazed instance of okCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand()
  {
    if (okCommand == null)
    {
      okCommand = new Command("Ok", Command.OK, 0);
    }
    return okCommand;
  }
  
  /**
   * Returns an initiliazed instance of quitCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand1()
  {
    if (quitCommand == null)
    {
      quitCommand = new Command("Exit", Command.EXIT, 0);
    }
    return quitCommand;
  }
  
  /**
   * Returns an initiliazed instance of confirmCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand1()
  {
    if (confirmCommand == null)
    {
      confirmCommand = new Command("Ok", Command.OK, 0);
    }
    return confirmCommand;
  }
  
  /**
   * Returns an initiliazed instance of alertOkCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand2()
  {
    if (alertOkCommand == null)
    {
      alertOkCommand = new Command("Ok", Command.OK, 0);
    }
    return alertOkCommand;
  }
  
  /**
   * Returns an initiliazed instance of settingForm component.
   * @return the initialized component instance
   */
  public Form getSetting()
  {
    if (settingForm == null)
    {
      settingForm = new Form("Настройки", new Item[] {getChoiceGroup(), getSpacer1(), getSpacer2(), getGauge1(), getStringItem3(), getStringItem1()});
      settingForm.addCommand(getCancelCommand());
      settingForm.addCommand(getOkCommand4());
      settingForm.setCommandListener(this);
    }
    return settingForm;
  }
  
  /**
   * Returns an initiliazed instance of optionsGroup component.
   * @return the initialized component instance
   */
  public ChoiceGroup getChoiceGroup()
  {
    if (optionsGroup == null)
    {
      optionsGroup = new ChoiceGroup("", Choice.MULTIPLE);
      optionsGroup.append("Вибрация", null);
      optionsGroup.append("Подсветка", null);
      optionsGroup.append("Чат", null);
      optionsGroup.append("Звуковые эффекты", null);
      optionsGroup.append("Строка сообщений", null);
      optionsGroup.append("Мульти нажатие клавиш", null);
      optionsGroup.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
      optionsGroup.setSelectedFlags(new boolean[] {false, false, false, false, false, false});
    }
    return optionsGroup;
  }
  
  /**
   * Returns an initiliazed instance of acceptCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand3()
  {
    if (acceptCommand == null)
    {
      acceptCommand = new Command("Ok", Command.OK, 0);
    }
    return acceptCommand;
  }
  
  /**
   * Returns an initiliazed instance of cancelCommand component.
   * @return the initialized component instance
   */
  public Command getCancelCommand()
  {
    if (cancelCommand == null)
    {
      cancelCommand = new Command("Cancel", Command.CANCEL, 0);
    }
    return cancelCommand;
  }
  
  /**
   * Returns an initiliazed instance of saveCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand4()
  {
    if (saveCommand == null)
    {
      saveCommand = new Command("Сохранить", Command.OK, 0);
    }
    return saveCommand;
  }

  /**
   * Dispatch is keyed on which displayable fired the command. Several commands share a label, so
   * they are told apart by identity, not by text.
   */
  public void commandAction(Command command, Displayable displayable)
  {
    if (displayable == authForm) 
    { 
        if (command == exitFormCommand) 
        { 
            exitMIDlet(); 
        } 
        else if (command == loginCommand) 
        { 
    // Both fields must be non-empty. Otherwise an error alert is shown and the display returns to
    // the login form.
    if ((getUsName().getString().length() == 0) |  
        (getUsPasswords().getString().length() == 0)) 
    { 
        ShowOkAlert("Ошибка", "Введите имя и пароль", getAUTHFORM()); 
        return; 
    } 
     
    // Сохраняем данные и запускаем подключение 
    SettingsStore.setUserName(getUsName().getString()); 
    SettingsStore.setUserPassword(getUsPasswords().getString()); 
    // The credentials are saved and then reloaded, so Settings holds what was actually persisted
    // before the connection starts.
    SettingsStore.saveSettings(); 
     
    SettingsStore.loadSettings(); 
     
    // Запускаем подключение к серверу 
    client = new SocketClient("game.angler-online.example", "3000", new AlertMessageListener(this)); 
    // The client starts once the wait screen is shown and reports success (see commandAction).
    // From there the listener passed to the client drives what appears next.
     
    // Показываем WaitScreen 
    switchDisplayable(null, getWaitScreen()); 
        } 
    } 
    else if (displayable == resetAlert) { 
        if (command == backResetCommand) { 
            // The alert is dropped so getRESET() builds a new one next time.
            resetAlert = null; 
            switchDisplayable(null, getSetting()); 
        } 
        else if (command == resetConfirmCommand) { 
            // Relies on a client existing. Before login, client is null at this point.
            client.send("newgame"); 
        } 
    } 
    else if (displayable == aboutForm) {
            if (command == backCommand) {
                 // The form is dropped so getAbout() rebuilds it, and with it the current
                 // linkItem.
                 aboutForm = null;
                switchDisplayable(null, getSetting());
            }
        } else if (displayable == confirmAlert) {
            if (command == alertOkCommand) {
                switchDisplayable(null, getAUTHFORM());
            }
        } else if (displayable == warningAlert) {
            if (command == warningExitCommand) {
                exitMIDlet();
            }
        } else if (displayable == settingForm) {
            if (command == cancelCommand) {
                 switchDisplayable(null, getMenu() );
            } else if (command == saveCommand) {
    SettingsStore.setVibration(optionsGroup.isSelected(0));
    SettingsStore.setBacklight(optionsGroup.isSelected(1));
    SettingsStore.setChatOn(optionsGroup.isSelected(2));
    SettingsStore.setSoundEffectsOn(optionsGroup.isSelected(3));
    SettingsStore.setMessageBarOn(optionsGroup.isSelected(4));
    SettingsStore.setEffectsVolume((byte) volumeGauge.getValue());
    SettingsStore.setMultiPress(optionsGroup.isSelected(5)); 
    SettingsStore.saveSettings();
    switchDisplayable(null, getMenu()); 
            }
        } else if (displayable == splashScreen && command == AutoDismissAlert.dismissCommand) {
                 splashScreen = null;
                     switchDisplayable(null, getAUTHFORM());//<--Заставка
        } else if (displayable == waitScreen && command == ResultAlert.successCommand) {
            client.start();
        }
    }

    /**
     * Uses the same shared alert as ShowAlert, so only one message is visible at a time. The alert
     * has no timeout, so the user must dismiss it.
     */
    public void ShowOkAlert(String title,String text,Displayable next)   
  {
      getAlert1().setTitle(title);
    
      getAlert1().setString(text);
     switchDisplayable(getAlert1(), next);
    
  }
    
    public void ShowAlert(String title,String text,Displayable next)   
  {
      getAlert1().setTitle(title);
    
      getAlert1().setString(text);
     switchDisplayable(getAlert1(), next); 
  }

  /**
   * Returns an initiliazed instance of waitScreen component.
   * @return the initialized component instance
   */
  public ResultAlert getWaitScreen()
  {
    if (waitScreen == null)
    {
      waitScreen = new ResultAlert(getDisplay());
      waitScreen.setTitle("Подключение");
      waitScreen.setTicker(getTicker());
      waitScreen.setCommandListener(this);
      waitScreen.setImage(getImage2());
      waitScreen.setText("");
      waitScreen.setFont(getFont());
    }
    return waitScreen;
  }                       
  
  /**
   * Returns an initiliazed instance of confirmAlert component.
   * @return the initialized component instance
   */
  public Alert getAlert()
  {
    if (confirmAlert == null)
    {
      confirmAlert = new Alert("alert", null, null, AlertType.CONFIRMATION);
      confirmAlert.addCommand(getOkCommand2());
      confirmAlert.setCommandListener(this);
      confirmAlert.setTimeout(Alert.FOREVER);
    }
    return confirmAlert;
  }
  
  /**
   * Returns an initiliazed instance of infoAlert component.
   * @return the initialized component instance
   */
  public Alert getAlert1()
  {
    if (infoAlert == null)
    {
      // No command listener is set here, so dismissing this alert just moves to the next screen
      // passed to switchDisplayable.
      infoAlert = new Alert("alert1", "CONNECTION OK", null, null);
      infoAlert.setTimeout(Alert.FOREVER);
  }
    return infoAlert;
  }
  
  /**
   * Returns an initiliazed instance of waitImage component.
   * @return the initialized component instance
   */
  public Image getImage2()
  {
    if (waitImage == null)
    {
        try {
            waitImage = Image.createImage("/images/logo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return waitImage;
  }
  
  /**
   * Returns an initiliazed instance of itemCommand component.
   * @return the initialized component instance
   */
  public Command getItemCommand()
  {
    if (itemCommand == null)
    {
      itemCommand = new Command("Item", Command.ITEM, 0);
    }
    return itemCommand;
  }
  
  /**
   * Returns an initiliazed instance of resetCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand5()
  {
    if (resetCommand == null)
    {
      // The resetItem command is labelled "Войти", the same text as the login command.
      // commandAction(Command, Item) tells them apart by identity.
      resetCommand = new Command("Войти", "<null>", Command.OK, 1);
    }
    return resetCommand;
  }
  
  /**
   * Returns an initiliazed instance of closeCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand2()
  {
    if (closeCommand == null)
    {
      closeCommand = new Command("Exit", Command.EXIT, 0);
    }
    return closeCommand;
  }
  
  /**
   * Returns an initiliazed instance of topSpacer component.
   * @return the initialized component instance
   */
  public Spacer getSpacer1()
  {
    if (topSpacer == null)
    {
      // A fixed 16 px wide, 1 px high gap in the settings form. getSpacer2 makes another one the
      // same size.
      topSpacer = new Spacer(16, 1);
    }
    return topSpacer;
  }
  
  /**
   * Returns an initiliazed instance of bottomSpacer component.
   * @return the initialized component instance
   */
  public Spacer getSpacer2()
  {
    if (bottomSpacer == null)
    {
      bottomSpacer = new Spacer(16, 1);
    }
    return bottomSpacer;
  }
  
  /**
   * Returns an initiliazed instance of waitTicker component.
   * @return the initialized component instance
   */
  public Ticker getTicker()
  {
    if (waitTicker == null)
    {
      waitTicker = new Ticker("Обновление данных, Пожалуйста подождите.");
    }
    return waitTicker;
  }
  
  /**
   * Returns an initiliazed instance of waitFont component.
   * @return the initialized component instance
   */
  public Font getFont()
  {
    if (waitFont == null)
    {
      waitFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    }
    return waitFont;
  }
  
  /**
   * Returns an initiliazed instance of itemInfoCommand component.
   * @return the initialized component instance
   */
  public Command getItemCommand1()
  {
    if (itemInfoCommand == null)
    {
      itemInfoCommand = new Command("Item", Command.ITEM, 0);
    }
    return itemInfoCommand;
  }
  
  /**
   * Returns an initiliazed instance of volumeGauge component.
   * @return the initialized component instance
   */
  public Gauge getGauge1()
  {
    if (volumeGauge == null)
    {
      // An interactive gauge with range 0..100 and a starting value of 50 before SettingToData
      // overwrites it.
      volumeGauge = new Gauge("Громкость эффектов", true, 100, 50);
    }
    return volumeGauge;
  }
  
  /**
   * Returns an initiliazed instance of warningAlert component.
   * @return the initialized component instance
   */
  public Alert getAlert2()
  {
    if (warningAlert == null)
    {
      // Used both for an unsupported screen width and for a config load failure. Its only command
      // exits the MIDlet.
      warningAlert = new Alert("Неверное разрешение экрана", "Поддерживается 360x640", null, AlertType.WARNING);
      warningAlert.addCommand(getExitCommand3());
      warningAlert.setCommandListener(this);
      warningAlert.setTimeout(Alert.FOREVER);
    }
    return warningAlert;
  }
  
  /**
   * Returns an initiliazed instance of warningExitCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand3()
  {
    if (warningExitCommand == null)
    {
      warningExitCommand = new Command("Exit", Command.EXIT, 0);
    }
    return warningExitCommand;
  }
  
  /**
   * Returns an initiliazed instance of warningOkCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand6()
  {
    if (warningOkCommand == null)
    {
      warningOkCommand = new Command("Ok", Command.OK, 0);
    }
    return warningOkCommand;
  }
  
  /**
   * Returns an initiliazed instance of exitAltCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand4()
  {
    if (exitAltCommand == null)
    {
      exitAltCommand = new Command("Exit", Command.EXIT, 0);
    }
    return exitAltCommand;
  }
  
  /**
   * Returns an initiliazed instance of authForm component.
   * @return the initialized component instance
   */
  public Form getAUTHFORM()
  {
    if (authForm == null)
    {
      // Fields are filled from stored settings only when the form is first built. Later calls keep
      // whatever the user has typed.
      authForm = new Form("Авторизация", new Item[] {getUsName(), getUsPasswords(), getStringItem()});
      authForm.addCommand(getOkCommand7());
      authForm.addCommand(getExitCommand5());
      authForm.setCommandListener(this);
                 getUsName().setString(SettingsStore.getUserName());
           getUsPasswords().setString(SettingsStore.getUserPassword());
    }
    return authForm;
  }
  
  /**
   * Returns an initiliazed instance of loginCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand7()
  {
    if (loginCommand == null)
    {
      loginCommand = new Command("Войти", Command.OK, 0);
    }
    return loginCommand;
  }
  
  /**
   * Returns an initiliazed instance of exitFormCommand component.
   * @return the initialized component instance
   */
  public Command getExitCommand5()
  {
    if (exitFormCommand == null)
    {
      exitFormCommand = new Command("Выйти", Command.EXIT, 0);
    }
    return exitFormCommand;
  }
  
  /**
   * Returns an initiliazed instance of nameField component.
   * @return the initialized component instance
   */
  public TextField getUsName()
  {
    if (nameField == null)
    {
      nameField = new TextField("Имя", null, 32, TextField.ANY);
    }
    return nameField;
  }
  
  /**
   * Returns an initiliazed instance of passwordField component.
   * @return the initialized component instance
   */
  public TextField getUsPasswords()
  {
    if (passwordField == null)
    {
      passwordField = new TextField("Пароль", null, 32, TextField.PASSWORD);
    }
    return passwordField;
  }
  
  /**
   * Returns an initiliazed instance of authInfoItem component.
   * @return the initialized component instance
   */
  public StringItem getStringItem()
  {
    if (authInfoItem == null)
    {
      authInfoItem = new StringItem("", "Для начала игры необходимо зарегистрироваться на сайте www.angler-online.example.\nПосле регистрации вы получите пароль для доступа к личному кабинету и серверу.\nВведенный логин будет являться вашим уникальным игровым именем. При помощи него вы будете подключаться к игровому серверу и входить в личный кабинет.\nТак что – пробуйте, и пусть Вам повезет!\n ");
    }
    return authInfoItem;
  }
  
  /**
   * Returns an initiliazed instance of aboutForm component.
   * @return the initialized component instance
   */
  public Form getAbout()
  {
    if (aboutForm == null)
    {
      // linkItem is created in startApp. The form must not be built before startApp has run.
      aboutForm = new Form("О программе", new Item[] {getImageItem(), getStringItem4(), getStringItem2(), linkItem});
      aboutForm.addCommand(getBackCommand());
      aboutForm.setCommandListener(this);
    }
    return aboutForm;
  }
  
  /**
   * Returns an initiliazed instance of backCommand component.
   * @return the initialized component instance
   */
  public Command getBackCommand()
  {
    if (backCommand == null)
    {
      backCommand = new Command("Back", Command.BACK, 0);
    }
    return backCommand;
  }
  
  /**
   * Returns an initiliazed instance of screenCommand component.
   * @return the initialized component instance
   */
  public Command getScreenCommand()
  {
    if (screenCommand == null)
    {
      screenCommand = new Command("О Программе", Command.SCREEN, 0);
    }
    return screenCommand;
  }

  public void commandAction(Command command, Item item)
  {
    if (item == aboutItem)
    {
      if (command == screenCommand)
      {
        switchDisplayable(null, getAbout());
      }
    }
    else if (item == resetItem && command == resetCommand)
    {
      switchDisplayable(null, getRESET());
    }
  }
  
  /**
   * Returns an initiliazed instance of aboutItem component.
   * @return the initialized component instance
   */
  public StringItem getStringItem1()
  {
    if (aboutItem == null)
    {
      aboutItem = new StringItem("", "О программе", Item.HYPERLINK);
      aboutItem.addCommand(getScreenCommand());
      aboutItem.setItemCommandListener(this);
      aboutItem.setDefaultCommand(getScreenCommand());
      aboutItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_BEFORE);
    }
    return aboutItem;
  }
  
  /**
   * Returns an initiliazed instance of logoItem component.
   * @return the initialized component instance
   */
  public ImageItem getImageItem()
  {
    if (logoItem == null)
    {
      logoItem = new ImageItem("", getImage(), ImageItem.LAYOUT_CENTER | Item.LAYOUT_VCENTER, "", Item.PLAIN);
    }
    return logoItem;
  }
  
  /**
   * Returns an initiliazed instance of aboutImage component.
   * @return the initialized component instance
   */
  public Image getImage()
  {
    if (aboutImage == null)
    {
        try {
            aboutImage = Image.createImage("/images/logo_.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    return aboutImage;
  }

  /**
   * Returns an initiliazed instance of copyrightItem component.
   * @return the initialized component instance
   */
  public StringItem getStringItem2()
  {
    if (copyrightItem == null)
    {
      copyrightItem = new StringItem("", "© 2006-2010");
      copyrightItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER);
    }
    return copyrightItem;
  }
  
  /**
   * Returns an initiliazed instance of resetItem component.
   * @return the initialized component instance
   */
  public StringItem getStringItem3()
  {
    if (resetItem == null)
    {
      resetItem = new StringItem("", "Сброс игрового профиля", Item.HYPERLINK);
      resetItem.addCommand(getOkCommand5());
      resetItem.setItemCommandListener(this);
      resetItem.setDefaultCommand(getOkCommand5());
      resetItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_BEFORE);
    }
    return resetItem;
  }
  
  /**
   * Returns an initiliazed instance of resetAlert component.
   * @return the initialized component instance
   */
  public Alert getRESET()
  {
    if (resetAlert == null)
    {
      resetAlert = new Alert("Внимание", "Все достижения будут утерянны.\nВы действительно хотите сбросить ваш профиль?", null, AlertType.WARNING);
      resetAlert.addCommand(getBackCommand1());
      resetAlert.addCommand(getOkCommand8());
      resetAlert.setCommandListener(this);
      resetAlert.setTimeout(Alert.FOREVER);
    }
    return resetAlert;
  }
  
  /**
   * Returns an initiliazed instance of backResetCommand component.
   * @return the initialized component instance
   */
  public Command getBackCommand1()
  {
    if (backResetCommand == null)
    {
      backResetCommand = new Command("Назад", Command.BACK, 0);
    }
    return backResetCommand;
  }
  
  /**
   * Returns an initiliazed instance of resetConfirmCommand component.
   * @return the initialized component instance
   */
  public Command getOkCommand8()
  {
    if (resetConfirmCommand == null)
    {
      resetConfirmCommand = new Command("Сбросить", Command.OK, 0);
    }
    return resetConfirmCommand;
  }
  
  /**
   * Returns an initiliazed instance of versionItem component.
   * @return the initialized component instance
   */
  public StringItem getStringItem4()
  {
    if (versionItem == null)
    {
      versionItem = new StringItem("Версия", "1.0.0.0");
      versionItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
    }
    return versionItem;
  }

  /**
   * Returns a display instance.
   * @return the display instance.
   */
  public Display getDisplay()
  {
    return Display.getDisplay(this);
  }
  
  /**
   * Exits MIDlet.
   */
  public void exitMIDlet()
  {
    // The screen is cleared before disconnecting, and any exception from disconnect is ignored so
    // that shutdown always reaches notifyDestroyed.
    switchDisplayable (null, null);
    if (client != null)
    {
        try {
            client.disconnect("");
        } catch (Exception e) {
        }
        client=null;
    }
    destroyApp(true);
    notifyDestroyed();
  }
  
  /**
   * Called when MIDlet is started.
   * Checks whether the MIDlet have been already started and initialize/starts or resumes the MIDlet.
   */
  public void startApp()
  {
    if (paused)
    {
      resumeMIDlet();
    }
    else
    {
      // Registration and linkItem creation happen once, on the first start. A later resume skips
      // them.
      ServerMessageHandler.setMidlet(this);
      linkItem = new StringItem("® ООО \"Северный клёв\" 2006","www.angler-online.example");
      linkItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_2);
		startMIDlet();
    }
    paused = false;
  }
  
  /**
   * Called when MIDlet is paused.
   */
  public void pauseApp()
  {
    paused = true;
  }
  
  /**
   * Called to signal the MIDlet to terminate.
   * @param unconditional if true, then the MIDlet has to be unconditionally terminated and all resources has to be released.
   */
  public void destroyApp(boolean unconditional)
  {
  }

    public GaugeBar getBn() {
        return hungryBar;
    }

    public void setBn(GaugeBar hungryBar) {
        this.hungryBar = hungryBar;
    }
 
 /**
  * Called on each clock tick. Hunger decays by 0.15 per tick, only while a game screen exists and
  * while the value is above zero.
  */
 static void tick(MAIN main) {
    // Обновляем только если в игре
    if (main.isPrud() && main.getBn().getValue() > 0) {
        main.getBn().decay(0.15f);
    }
    
    // Проверяем каждые 10 минут
    float currentMinute = GameClock.getMinute() / 10.0f;
    // With 3.5 s ticks, the same minute can come up on more than one tick, so this block can run
    // several times within that minute.
    if ((int)currentMinute == currentMinute && main.client != null) {
        main.client.send("l");
        
        // Сохраняем голод
        if (main.isPrud()) {
            SettingsStore.saveHungryValue(main.getBn().getValue());
        }
        
        // Проверяем критический голод
        if (main.isPrud() & main.getBn().getValue() < 10) {
            Toast.show("Что то есть хочется, силы на исходе", true);
        }
    }
}
}
