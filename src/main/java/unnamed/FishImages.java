/*
 * Loads a table of fish names and image values from /data/fish.rr and builds an Image for a fish
 * name on request. The text is split on "#", the first piece is skipped, and each later piece is
 * split on "|" into a name and an image value. On any failure, or with fewer than two pieces, the
 * table stays null and every lookup returns a blank 88x43 image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class FishImages {
	private Vector fishList;

	public FishImages() {
		try {
			ResourceReader reader;
			String[] entries;
			String content = (reader = new ResourceReader()).readTextDecoded("/data/fish.rr");
			if ((entries = StringUtil.split(content, "#", 0)) != null && entries.length > 1) {
				this.fishList = new Vector();

				for (int i = 1; i < entries.length; ++i) {
					String[] fields = StringUtil.split(entries[i], "|", 0);
					this.fishList.addElement(new NamedValue(this, fields[0], fields[1]));
				}

				return;
			}
		} catch (Exception e) {
			this.fishList = null;
		}
	}

	public final Image getFishImage(String fishName) {
		Image image = Image.createImage(88, 43);
		if (this.fishList == null) {
			return image;
		} else {
			try {
				// There is no break, so if a name repeats, the last matching entry supplies the
				// image.
				for (int i = 0; i < this.fishList.size(); ++i) {
					NamedValue entry;
					if ((entry = (NamedValue) this.fishList.elementAt(i)).getKey().equals(fishName)) {
						image = Image.createImage(entry.getValue());
					}
				}
			} catch (Exception e) {
			}

			return image;
		}
	}
}
