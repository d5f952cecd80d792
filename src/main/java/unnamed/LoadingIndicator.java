/*
 * Draws an animated spinner centred on the point (180,320) from an 8-frame sprite sheet of 40x40
 * tiles, with a caption below it. Each drawFrame call paints one frame, advances the sprite and
 * counts the call. setActive only toggles the running flag that callers check and resets that
 * count.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LoadingIndicator {
    private Sprite sprite;
    private Callback listener;
    private int duration;
    private int frameDelay;
    private boolean running = false;

    public LoadingIndicator(Callback callback) {
        this.listener = callback;
        this.frameDelay = 500;
        this.duration = 0;
        int[] frameSequence = new int[]{0, 1, 2, 3, 4, 5, 6, 7};
        // Blank 200x200 fallback so the sprite can still be built if the resource fails to load;
        // 40x40 tiles give it 25 frames, enough for the 8-frame sequence.
        Image image = Image.createImage(200, 200);
        try {
            image = Image.createImage("/images/tile_anim.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        if (this.sprite == null) {
            this.sprite = new Sprite(image, 40, 40);
            this.sprite.setFrameSequence(frameSequence);
        }
    }

    public final void setActive(boolean bl) {
        if (bl) {
            this.duration = 0;
            this.running = true;
        } else {
            this.duration = 0;
            this.running = false;
        }
    }

    public final boolean isActive() {
        return this.running;
    }

    public final void drawFrame(Graphics graphics) {
        // Because of >=, once 500 frames have been drawn since the last setActive, the callback
        // runs on every further frame, not just once.
        if (this.duration >= this.frameDelay) {
            this.listener.call();
        }
        this.sprite.setPosition(180 - this.sprite.getWidth() / 2, 320 - this.sprite.getHeight() / 2);
        this.sprite.paint(graphics);
        this.sprite.nextFrame();
        int n = this.sprite.getY();
        int n2 = this.sprite.getHeight();
        graphics.setColor(0);
        graphics.drawString("\u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435", 180, n + n2 + 10, 65);
        ++this.duration;
    }
}
