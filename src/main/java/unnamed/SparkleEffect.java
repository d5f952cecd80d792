/*
 * Keeps the eight most recent points in a static array, newest at index 0, and draws each as a
 * flickering one-pixel dot. Now and then it starts a flash at one of them: an ellipse that widens
 * by 2 pixels per frame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SparkleEffect {
    private static Point[] particles = new Point[8];
    private static boolean flashing = false;
    private static int flashRadius = 4;
    private static int flashX = 0;
    private static int flashY = 0;

    public static void addParticle(Point point) {
        // The whole array shifts up by one, so the point at index 7 is dropped.
        int i = 7;
        while(i > 0) {
            particles[i] = particles[i - 1];
            --i;
        }
        particles[0] = point;
    }

    public static void drawParticles(Graphics g) {
        if (flashing) {
            g.setColor(11184895);
            // The flash ellipse is drawn at widths 4, 6, ..., 24 with a fixed height of 4; after
            // width 24 it becomes 26, which ends the flash and resets the width to 4.
            g.drawArc(flashX - flashRadius / 2, flashY - 3, flashRadius, 4, 90, 360);
            flashRadius += 2;
            if (flashRadius > 25) {
                flashing = false;
                flashRadius = 4;
            }
        }

        g.setColor(11184895);

        for(int i = 0; i < 8; ++i) {
            // The array starts out holding nulls, so resetParticles must run before the first
            // draw; after that, the first (0,0) entry ends the loop.
            if (particles[i].x == 0 & particles[i].y == 0) break;
            // Each dot is drawn on about 66 of every 100 frames, which gives the flicker; a new
            // flash starts with odds of 3 in 1000 per dot, and only while no flash is running.
            if (RandomUtil.nextInt(100) < 66) g.drawLine(particles[i].x, particles[i].y, particles[i].x, particles[i].y);
            if (!flashing & RandomUtil.nextInt(1000) < 3) {
                flashX = particles[i].x;
                flashY = particles[i].y;
                flashing = true;
            }
        }
    }

    public static void resetParticles() {
        particles = new Point[8];
        for(int i = 0; i < 8; ++i) {
            particles[i] = new Point(0, 0);
        }
    }
}
