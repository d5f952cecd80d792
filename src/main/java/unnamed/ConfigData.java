package unnamed;

public final class ConfigData {
	private static String[] config;

	public static boolean loadConfig() {
		boolean loaded = true;

		try {
			String content;
			(content = (new ResourceReader()).readTextDecoded("/data/cm.rr")).replace('\n', '\u0000');
			content.replace('\r', '\u0000');
			config = StringUtil.split(content, "|", 0);
			if (config.length <= 0) {
				loaded = false;
			}
		} catch (Exception e) {
			loaded = false;
		}

		return loaded;
	}

	public static String getEntry(int index) {
		return config[index];
	}
}
