/*
 * A tappable icon with a title, an optional subtitle, two image paths and an optional Action. load
 * switches the icon between the selected image and the normal one, contains hit-tests a point
 * against the current icon at (x, y), and activate runs the action if one is set. Both
 * constructors call load(false), so icon is set before any size getter or contains is used.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Button {
    private Image icon;
    protected String title;
    protected String subtitle;
    private Action action;
    private String image;
    private String noimage;
    private boolean state;
    protected int x;
    protected int y;
    
    public Button(final String imagePath, final String failedImagePath, final String title) {
        this.title = "Button";
        this.subtitle = "Button";
        this.action = null;
        this.state = false;
        this.title = title;
        this.image = imagePath;
        this.noimage = failedImagePath;
        // Loading here gives the button its unselected icon from the start, so size queries work
        // right after construction.
        load(false);
        this.x = 0;
        this.y = 0;
    }
    
    public Button(final String imagePath, final String failedImagePath, final String subtitle, final String title) {
        this.title = "Button";
        this.subtitle = "Button";
        this.action = null;
        this.state = false;
        this.subtitle = subtitle;
        this.title = title;
        this.image = imagePath;
        this.noimage = failedImagePath;
        load(false);
        this.x = 0;
        this.y = 0;
    }
    
    public final Image getIcon() {
        return this.icon;
    }
    
    public final int getIconWidth() {
        return this.icon.getWidth();
    }
    
    public final int getIconHeight() {
        return this.icon.getHeight();
    }
    
    public final String getTitle() {
        return this.title;
    }
    
    public final int getX() {
        return this.x;
    }
    
    public final int getY() {
        return this.y;
    }
    
    public final void setX(final int x) {
        this.x = x;
    }
    
    public final void setY(final int y) {
        this.y = y;
    }
    
    // Loads the selected or the normal icon, falling back to a blank image
    public final void load(final boolean state) {
        this.state = state;
        if (state) {
            try {
                this.icon = Image.createImage(this.image);
                return;
            }
            catch (Exception ex) {
                // A blank 50 by 50 image stands in when loading fails, so icon is never null and
                // layout and hit tests still get a size.
                this.icon = Image.createImage(50, 50);
                return;
            }
        }
        try {
            this.icon = Image.createImage(this.noimage);
        }
        catch (Exception ex2) {
            this.icon = Image.createImage(50, 50);
        }
    }
    
    public final void setAction(final Action action) {
        this.action = action;
    }
    
    public final boolean contains(final int n, final int n2) {
        final int b = this.icon.getWidth();
        final int b2 = this.icon.getHeight();
        // Both edges are inclusive: a 50-pixel icon at x 10 accepts any x from 10 to 60, and the
        // same holds for y.
        return n >= this.x & n <= this.x + b & n2 >= this.y & n2 <= this.y + b2;
    }
    
    public final void activate() {
        if (this.action != null) {
            this.action.perform();
        }
    }
}
