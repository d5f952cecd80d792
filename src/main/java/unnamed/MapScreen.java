/*
 * Shows a map with one button per location read from /data/mappoint.rr, plus a fixed "БАЗА" button
 * last in the list. Each location button gets a SendAction with a URL built from configuration
 * entry 28, "/1/" and the location's parts[2]. onCommand then either loads the location at
 * pendingIndex, when the command equals entry 12, or shows a message to buy a pass. A missing
 * image or empty data disconnects the client with an IO error text.
 */
package unnamed;

import Main.MAIN;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen {
    private Image mapImage;
    Vector points;
    int selectedIndex;
    int pendingIndex;
    MAIN app;

    public MapScreen(MAIN app) {
        this.app = app;
        this.points = new Vector();
        this.loadMap();
        this.pendingIndex = -1;
        // A successful load always appends the back button, so the list is non-empty whenever the
        // data parsed.
        if (!this.points.isEmpty()) {
            this.selectedIndex = 0;
        } else {
            this.selectedIndex = -1;
        }

        ((Button)this.points.elementAt(this.selectedIndex)).load(true);
    }

    private void loadMap() {
        try {
            this.mapImage = Image.createImage("/locations/map.png");
        } catch (Exception e) {
            app.client.disconnect("Ошибка IO");
            return;
        }
        String[] lines;
        // The file is split on commas and entry 0 is skipped; each entry is then split on "/" into
        // x, y, parts[2] and parts[3].
        if ((lines = StringUtil.split((new ResourceReader()).readText("/data/mappoint.rr"), ",", 0)) == null) {
            this.app.client.disconnect("Ошибка IO");
        } else if (lines.length <= 0) {
            this.app.client.disconnect("Ошибка IO");
        } else {
            for(int i = 1; i < lines.length; ++i) {
                String[] parts = StringUtil.split(lines[i], "/", 0);
                Button point = new Button("/images/button/locb.png", "/images/button/locb_wb.png", parts[3], parts[2]);
                // Integer scaling truncates: x 101 gives 101 * 360 / 240 = 151, and y 50 gives 50
                // * 640 / 320 = 100.
                int px = Integer.parseInt(parts[0]);
                int py = Integer.parseInt(parts[1]);
                int screenW = 640;
                int screenH = 360;
                // Scale map coordinates from 240x320 to the 360x640 screen
                int adjusted[] = new int[]{px * screenH / 240, py * screenW / 320};
                point.x = adjusted[0];
                point.y = adjusted[1];
                String url = new StringBuffer().append(ConfigData.getEntry(28)).append("/1/").append(parts[2]).toString();
                point.setAction(new SendAction(this, url));
                this.points.addElement(point);
            }

            Button backBtn = new Button("/images/button/locb.png", "/images/button/locb_wb.png", "БАЗА");
            // The back button sits at (45, 600) and gets a MenuAction instead of a SendAction.
            backBtn.x = 45;
            backBtn.y = 600;
            backBtn.setAction(new MenuAction(this));
            this.points.addElement(backBtn);
        }
    }

    public final void onCommand(String cmd) {
        if (cmd.equals(ConfigData.getEntry(12))) {
            this.app.LoadPrud(((Button)this.points.elementAt(this.pendingIndex)).subtitle);
        } else {
            DialogManager.showMessage("Купи путевку");
        }
    }

    public final void paint(Graphics g) {
        Font f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The map is drawn first; then each button's current icon goes on top of it, and the
        // selected entry's title is centred at x 180 near the top.
        g.drawImage(this.mapImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        for(int i = 0; i < this.points.size(); ++i) {
            Button btn = (Button)this.points.elementAt(i);
            g.drawImage(btn.getIcon(), btn.getX(), btn.getY(), Graphics.TOP | Graphics.LEFT);
        }
        int y = 0;
        g.drawString(((Button)this.points.elementAt(this.selectedIndex)).title, 180, y + f.getHeight() / 5, Graphics.HCENTER | Graphics.TOP);
    }
}
