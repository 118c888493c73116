/* Stand-in for the APWidgets library's media player: hands an asset on to Android's MediaPlayer. */
package apwidgets;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import processing.core.PApplet;

public class APMediaPlayer {
	private final PApplet sketch;
	private final MediaPlayer mediaPlayer = new MediaPlayer();

	public APMediaPlayer(PApplet sketch) {
		this.sketch = sketch;
	}

	public void setMediaFile(String fileName) {
		try (AssetFileDescriptor file = sketch.getAssets().openFd(fileName)) {
			mediaPlayer.setDataSource(file);
			mediaPlayer.prepare();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void start() {
		mediaPlayer.start();
	}

	public void release() {
		mediaPlayer.release();
	}
}
