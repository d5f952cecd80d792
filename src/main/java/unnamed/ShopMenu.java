/*
 * Shop screen with a column of category buttons on the left, a panel showing one offer of the
 * selected category, arrows to page its offers, and a bottom bar whose left half buys and right
 * half returns to the main menu. Offer data comes from a text resource read once: split on '@'
 * into per-button records, the record at selectedItem on '|' into offers, each offer on ',' into
 * four fields. selectedItem indexes both the button Vector and that record array; each change of
 * it resets offerIndex to 0 and reloads offers. drawContents paints into the Graphics passed to
 * the constructor.
 */
package unnamed;

import Main.MAIN;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopMenu extends BaseScreen
{
    private Vector items =new Vector();
    private Vector offers=new Vector();
    private String category;
    private int selectedItem;//выбранный итем
    private int offerIndex;//выбранное предложение
    private int itemSpacing;
    private int nextArrowX;
    private int nextArrowY;
    private int prevArrowX;
    private int prevArrowY;
    private int arrowHeight;
    private int arrowWidth;
    private Graphics graphics;
    /**
     * Filled from the resource on the first load and then kept, so later setCategory calls reuse
     * it and do not read the newly named resource.
     */
    private String categories[];
    private MAIN midlet;
    /**
     * Static, so all instances share one panel and each constructor replaces it.
     */
    private static Panel header;
    
    public ShopMenu(Graphics graphics, MAIN midlet)
    {
      this.midlet = midlet;
      header = new Panel();
      header.setHeight(440);
      header.setWidth(240);
      header.setShowHeader(true);
      // Panel is 240 wide at x = 360-240-18 = 102, leaving an 18px right margin; its centre, 222,
      // is where offer text is drawn.
      header.setPosition(360-header.getWidth()-18 ,60);
      // -1 means no buttons yet; addItem sets both indices to 0 with the first button.
      this.selectedItem=-1;
      this.offerIndex=-1;
      this.graphics=graphics;
      this.arrowHeight=54;
      this.arrowWidth=72;
      // Arrows are 72x54 on either side of x=180: the next arrow spans x 218..290, the previous
      // one 144..216, both y 523..577.
      this.nextArrowX=180+this.arrowWidth/2+2;   
      this.nextArrowY=523;
      this.prevArrowX=180-this.arrowWidth/2;
      this.prevArrowY=this.nextArrowY;   
    }
    
    public final void addItem(Button item) {
        this.items.addElement(item);
        // Only the first added button is selected and highlighted; offers are not loaded here, so
        // they stay empty until setCategory runs.
        if (this.selectedItem==-1) {
            this.selectedItem=0;
            this.offerIndex=0;
            ((Button)this.items.elementAt(0)).load(true);
        }
        this.rebuildItemLayout();
    }
    
    // places the item buttons in one evenly spaced column
    private void rebuildItemLayout() {
        if (!this.items.isEmpty()) {
            // Every button is laid out with the first button's icon size, and n+1 gaps share the
            // 460px left after the icons; e.g. five 60px icons give (460-300)/6 = 26.
            this.itemSpacing=(460-((Button)this.items.elementAt(0)).getIconHeight()*this.items.size())/(this.items.size()+1);
            int column=0;
            int itemY;
            int totalH=(((Button)this.items.elementAt(0)).getIconHeight()*this.items.size())+((this.itemSpacing*(this.items.size()+1)));
            int itemX=54-(((Button)this.items.elementAt(0)).getIconWidth()/2);
            // Centres the stack on y=284 and skips the first gap; in the example totalH = 300+26*6
            // = 456, so the first icon sits at 284-228+31 = 87 and the rest follow every 86px.
            itemY=284-totalH/2+this.itemSpacing+5;
            int offset=this.itemSpacing+((Button)this.items.elementAt(0)).getIconHeight();
            for (byte i=0;i<this.items.size();i++) {
                if (column<this.items.size()) {
                    ((Button)this.items.elementAt(column)).setX(itemX);
                    ((Button)this.items.elementAt(column)).setY(itemY);
                    ++column;
                    
                }
                itemY+=offset;
            }
        }
    }
    
    public final void setCategory(String category) {
        this.category = category;
        this.reloadOffers();
    }

    /**
     * Rebuilds offers for the current selectedItem; any failure leaves the list empty, which hides
     * the offer details and makes buying do nothing.
     */
    private void reloadOffers() {
        this.offers.removeAllElements();
        try {
            if (this.categories==null) {
                 String categoriesStr = new ResourceReader().readText(this.category);
                 this.categories=StringUtil.split(categoriesStr, "@", 0);
            }
            // A selection of -1 or past the record count yields no offers rather than an
            // exception.
            if (this.categories.length<=this.selectedItem|this.selectedItem<0) {
                this.offers.removeAllElements();
                return;
            }   
            String itemStr = this.categories[this.selectedItem];
            String offerStrings[] = StringUtil.split(itemStr, "|", 0);
            for (byte i=0;i<offerStrings.length;i++) {
                // Each offer needs at least four comma-separated fields; a shorter one throws, and
                // the catch below then empties the whole category, including offers already
                // parsed.
                String offerAttrs[]=StringUtil.split(offerStrings[i],",",0);
                this.offers.addElement(new ShopOffer2(offerAttrs[0], offerAttrs[1], offerAttrs[2], offerAttrs[3]));
            }
                   
        } catch (Exception ex) {
            this.offers.removeAllElements();
        }
    }

    public final void onUpKey() {
        if (this.items.size()==0) {
            return;
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(false);
        // Moving up from the first button wraps to the last, e.g. with 5 buttons index 0 becomes
        // 4; the old button is unhighlighted before the new one is highlighted.
        if (this.selectedItem<=0) {
            this.selectedItem=(this.items.size()-1);
        } else {
            this.selectedItem=(this.selectedItem-1);
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(true);
        this.offerIndex=0;
        this.reloadOffers();
    }

    
    public final void selectNext() {
        if (this.items.size()==0) {
            return;
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(false);
        if (this.selectedItem>=(this.items.size()-1)) {
            this.selectedItem=0;
        } else {
            this.selectedItem++;
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(true);
        this.offerIndex=0;
        this.reloadOffers();
    }

    /**
     * Offer paging clamps at both ends instead of wrapping; with no offers nextOffer also returns,
     * since size()-1 is -1.
     */
    public final void previousOffer() {
        if (this.offerIndex<=0) {
            return;
        }
        this.offerIndex--;
    }

    public final void nextOffer() {
        if (this.offerIndex>=this.offers.size()-1) {
            return;
        }
        this.offerIndex++;
    }
    
    /**
     * Checks in order: previous arrow, next arrow, bottom bar, then buttons; an arrow hit returns
     * at once, even when that arrow is not drawn.
     */
    public final void handleTouch(int x, int y) {
        boolean panelTouched = false;
        // Bounds are inclusive, so the previous arrow reacts to x 144..216 and y 523..577.
        boolean left = x >= this.prevArrowX;
        boolean top = y >= this.prevArrowY;
        boolean right = x <= this.prevArrowX+this.arrowWidth;
        boolean bottom = y <= this.prevArrowY+this.arrowHeight;
        if (left&top&right&bottom) {
            if (this.offerIndex>0) {
                this.previousOffer();
            }
            return;
        }
        left = x >= this.nextArrowX;
        top = y >= this.nextArrowY;
        right = x <= this.nextArrowX+this.arrowWidth;
        bottom = y <= this.nextArrowY+this.arrowHeight;
        if (left&top&right&bottom) {
            if (this.offerIndex<this.offers.size()-1) {
                this.nextOffer();
            }
            return;
        }
        // Bottom 36px strip (y 604..640) split at x=180: left half buys, right half opens the main
        // menu; neither returns, so button hit testing still runs afterwards.
        if (x>=0 & y>=640-36 & x<=360/2 & y<=640) {
            this.onLeftTap();
        }
        if (x>360/2 & y>=640-36 & x<=360 & y<=640) {
            this.onRightTap();
        }      
        if (this.items.size()==0) {
            return;
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(false);
        // Every button is tested, so where hit areas overlap the last matching one wins.
        for (int i=0;i<this.items.size();i++) {
            if (((Button)this.items.elementAt(i)).contains(x, y)) {
                // Tapping the already selected button titled "На базу" activates it; a tap on any
                // other button only selects it.
                if (this.selectedItem==i&((Button)this.items.elementAt(this.selectedItem)).getTitle().equals("На базу")) {
                    ((Button)this.items.elementAt(this.selectedItem)).activate();
                }
                if (this.selectedItem!=i) {
                    this.selectedItem = i;
                }
                panelTouched=true;
            }
        }
        ((Button)this.items.elementAt(this.selectedItem)).load(true);
        
        // A miss keeps the selection and current offers; only a button hit resets offerIndex and
        // reloads, even when the same button is tapped again.
        if (panelTouched==false) {
            return;
        }
        this.offerIndex=0;
        this.reloadOffers();
    }
    
    public final void onRightTap() {
        midlet.getMenu().showMainMenu();
    }
    
    /**
     * Buys the current offer; with no offers it does nothing. Throws if the price is not numeric.
     * The item with this name is refused if already owned and is sent with a different request;
     * other offers send item and offer indices.
     */
    public final void onLeftTap() 
    {
        if (this.offers.isEmpty()) {
            return;
        }
        if (((ShopOffer2)this.offers.elementAt(this.offerIndex)).name.equals("Эхолот")) {//eхolot
            if (midlet.GetPlayer().isEchoLot()) {
                DialogManager.showMessage("У вас есть эхолот");
                return;
            }
            // Price is compared with <=, so a balance exactly equal to the price is enough.
            if (Integer.parseInt(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price)<=midlet.GetPlayer().getMoney()) {
                midlet.client.send(ConfigData.getEntry(16));
                DialogManager.showIndicator();
            } else {
                DialogManager.showMessage("Нехватает денег");
            }
        } else if (Integer.parseInt(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price)<=midlet.GetPlayer().getMoney()) {            
            
            System.currentTimeMillis();
           // Request is entry 15 followed by the button and offer indices, e.g. selectedItem 2 and
           // offerIndex 1 give entry15 + "/2/1".
           midlet.client.send(ConfigData.getEntry(15) + "/" + String.valueOf(this.selectedItem) + "/" + String.valueOf(this.offerIndex));
            
            // The indicator is shown after sending; nothing in this class hides it.
            DialogManager.showIndicator();
                    return;
        } 
        else {
            DialogManager.showMessage("Не хватает денег");
        }
   
    }

    
    public final void drawContents() {
        super.paint(this.graphics);
        try {
            // Bottom strip matches the 36px touch area tested in handleTouch.
            Font font = Font.getFont(64,0,8);
            this.graphics.setFont(font);
            this.graphics.setColor(7431490);
            this.graphics.fillRect(0,640-36,360,36);
            int centerX = header.getX()+header.getWidth()/2;
            header.draw(this.graphics);
            Image objImg;
            int x;
            int y;
            Button obj;
            this.graphics.setFont(font);
            for (byte i=0;i<this.items.size();i++) {
                obj = (Button)this.items.elementAt(i);
                objImg = obj.getIcon();
                x = obj.getX();
                y = obj.getY();
                // Anchor 20 is TOP|LEFT, so each button's stored X and Y are its icon's top-left
                // corner.
                this.graphics.drawImage(objImg, x, y, 20);
            }
            
            
          
            // Balance, shop title, offer details and arrows appear only when the selected category
            // has offers.
            if (!this.offers.isEmpty()) {
                this.graphics.setColor(0xFFFFFF);
                this.graphics.drawString("Счет-"+midlet.GetPlayer().getMoney(), 10, 0+font.getHeight()/5, 20);
                this.graphics.drawString("МАГАЗИН", 350-font.stringWidth("МАГАЗИН"), 0+font.getHeight()/5, 20);
            
                y = 144;
                this.graphics.setColor(0);
                this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).name, centerX, y, 65);
                y = 180;
                // The selected button's title picks the layout: three titles show a measure and
                // price, two show count and price, one shows price only, and any other title shows
                // just the offer name. Labels sit at y 180 and 252, each value 36px below its
                // label.
                if (((Button)this.items.elementAt(this.selectedItem)).title.equals("УДОЧКИ")) {
                    this.drawOfferRow("Вес", centerX);
                }
                if (((Button)this.items.elementAt(this.selectedItem)).title.equals("КАТУШКИ")) {
                    this.drawOfferRow("Мощность", centerX);
                }
                if (((Button)this.items.elementAt(this.selectedItem)).title.equals("ЛЕСКИ")) {
                    this.drawOfferRow("Вес", centerX);
                }
                if ((((Button)this.items.elementAt(this.selectedItem)).title.equals("КРЮЧКИ"))
                   ) {
                    this.graphics.setColor(11313789);
                    this.graphics.drawString("Количество", centerX, y, 65);
                    this.graphics.drawString("Цена", centerX, y + 72, 65);
                    this.graphics.setColor(0);
                    this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).count, centerX, y + 36, 65);
                    this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price, centerX, y + 108, 65);
                }
                
                if (((Button)this.items.elementAt(this.selectedItem)).title.equals("НАЖИВКИ")) {
                    this.graphics.setColor(11313789);
                    this.graphics.drawString("Количество", centerX, y, 65);
                    this.graphics.drawString("Цена", centerX, y + 72, 65);
                    this.graphics.setColor(0);
                    this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).count, centerX, y + 36, 65);
                    this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price, centerX, y + 108, 65);
                }
                
                if (((Button)this.items.elementAt(this.selectedItem)).title.equals("РАЗНОЕ")) {
                    this.graphics.setColor(11313789);
                    this.graphics.drawString("Цена", centerX, y + 72, 65);
                    this.graphics.setColor(0);
                    this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price, centerX, y + 108, 65);
                }
                // True when there is more than one offer and a previous one exists, so the left
                // arrow is drawn only when it can move.
                boolean no_prev = this.offers.size()>1&this.offerIndex>0;
                boolean no_next = this.offers.size()>1&this.offerIndex<this.offers.size()-1;      
                if (no_prev) {
                    this.graphics.setColor(7431490);
                    this.graphics.fillRect(this.prevArrowX, this.prevArrowY, this.arrowWidth, this.arrowHeight);
                    this.graphics.setColor(0xFFFFFF);
                    this.graphics.drawRect(this.prevArrowX, this.prevArrowY, this.arrowWidth, this.arrowHeight);
                    // Left-pointing triangle with base at x+48 and tip at x+24; for the previous
                    // arrow the base is at x 192 spanning y 536..564 and the tip at (168, 550).
                    this.graphics.fillTriangle(this.prevArrowX+(this.arrowWidth/3<<1), this.prevArrowY+this.arrowHeight/4, this.prevArrowX+(this.arrowWidth/3<<1), this.prevArrowY+this.arrowHeight-this.arrowHeight/4, this.prevArrowX+this.arrowWidth/3, this.prevArrowY+this.arrowHeight/2);
                }
                if (no_next) {
                    this.graphics.setColor(7431490);
                    this.graphics.fillRect(this.nextArrowX, this.nextArrowY, this.arrowWidth, this.arrowHeight);
                    this.graphics.setColor(0xFFFFFF);
                    this.graphics.drawRect(this.nextArrowX, this.nextArrowY, this.arrowWidth, this.arrowHeight);
                    this.graphics.fillTriangle(this.nextArrowX+this.arrowWidth/3, this.nextArrowY+this.arrowHeight/4, this.nextArrowX+this.arrowWidth/3, this.nextArrowY+this.arrowHeight-this.arrowHeight/4, this.nextArrowX+(this.arrowWidth/3<<1), this.nextArrowY+this.arrowHeight/2);
                }
            }
            this.graphics.setColor(0xFFFFFF);
           this.graphics.setFont(font);
           y = header.getY()+18+font.getHeight()/3;
           
           // Drawn outside the offers check, so it needs a selected button; with none, index -1
           // throws and the catch ends the frame here.
           this.graphics.drawString(((Button)this.items.elementAt(this.selectedItem)).getTitle(), centerX, y, 65);
           
            this.graphics.setFont(font);
            y =640- font.getHeight()/3;
            // Labels centred at 270 and 90, the middles of the right and left halves that
            // handleTouch maps to back and buy.
            this.graphics.drawString("НАЗАД(3)",270,y , 65);
            this.graphics.drawString("КУПИТЬ(1)",90,y , 65);
        }
        catch (Exception ex) {
            String errStr = ex.toString();
        }
    
    }
    
    /**
     * Draws a label and price block for the current offer, using its weight field as the first
     * value; y is fixed at 180 whatever the caller's position, and failures are swallowed.
     */
    private void drawOfferRow(String label, int x) {
        try {
            int y = 180;
            this.graphics.setColor(11313789);
            this.graphics.drawString(label, x, y, 65);
            this.graphics.drawString("Цена", x, y + 72, 65);
            this.graphics.setColor(0);
            this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).weight, x, y + 36, 65);
            this.graphics.drawString(((ShopOffer2)this.offers.elementAt(this.offerIndex)).price, x, y + 108, 65);
        } catch (Exception ex) {
            String errStr = ex.toString();
        }
    }
    
        
}
