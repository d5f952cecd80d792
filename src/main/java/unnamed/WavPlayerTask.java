package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import Main.SettingsStore;

final class WavPlayerTask implements Runnable{
	private final int soundIndex;

	WavPlayerTask(int soundIndex) {
		this.soundIndex = soundIndex;
	}

	/**
	 * Plays the WAV resource selected when the task was made. The volume is taken from the
	 * effects volume setting and floored at 10.
	 */
	public final void run() {
		InputStream stream = InputStream.class.getResourceAsStream(SoundPlayer.getSoundPaths()[this.soundIndex]);

		try {
			Player player;
			(player = Manager.createPlayer(stream, "audio/x-wav")).realize();
			VolumeControl volume = (VolumeControl)player.getControl("VolumeControl");
			if(SettingsStore.getEffectsVolume()>10){
				volume.setLevel(SettingsStore.getEffectsVolume());
			}else{
				volume.setLevel(10);
			}
			player.start();

			// Wait until playback finishes
			while(player.getState() == Player.STARTED){

			}
			player.close();
		} catch (Exception ex) {
			ex.getMessage();
		}
	}
}
