package main;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import main.vn.nct.model.Song;

/**
 * Plays the songs of a list for PlayerScreen, one after another, and keeps the screen up to date.
 */
public class PlayerGUI implements PlayerListener {
	private static final int VOLUME_STEP = 10;
	// how long a pressed button keeps its pressed look
	private static final long PRESS_TIME = 300;

	private PlayerScreen mScreen;
	private Vector mSongs;
	private int mIndex;
	private Player mPlayer;
	private HttpConnection mConnection;
	private InputStream mStream;
	private boolean mPlaying = false;
	// where a paused song goes on, in microseconds
	private long mMediaTime = 0;
	// counts the loads; a load that another one has overtaken is dropped
	private int mLoad = 0;

	public PlayerGUI(PlayerScreen screen) {
		mScreen = screen;
		// refresh runs on the timer's own thread every 500 ms, starting 500 ms after construction,
		// and keeps running for as long as the timer does.
		new Timer().schedule(new TimerTask() {
			public void run() {
				refresh();
			}
		}, 500, 500);
	}

	public void setListSong(Vector songs, int index) {
		mSongs = songs;
		mIndex = index;
	}

	private Song getSong() {
		// With no list or an index out of range there is no song, so the name and singer read as
		// "" and the duration as 0.
		if (mSongs == null || mIndex < 0 || mIndex >= mSongs.size()) {
			return null;
		}
		return (Song) mSongs.elementAt(mIndex);
	}

	public String getSongName() {
		Song song = getSong();
		return song == null ? "" : song.name;
	}

	public String getSinger() {
		Song song = getSong();
		return song == null ? "" : song.singer;
	}

	/** In seconds. */
	public long getDuration() {
		Song song = getSong();
		return song == null ? 0 : song.duration;
	}

	/** In microseconds. */
	public synchronized long getCurrentTime() {
		if (mPlaying && mPlayer != null) {
			// While playing, the time comes from the player; when paused or not yet opened it is
			// the saved position.
			return mPlayer.getMediaTime();
		}
		return mMediaTime;
	}

	public boolean getIsPlaying() {
		return mPlaying;
	}

	/**
	 * Plays the current song from its start.
	 */
	public void startPlayer() {
		mMediaTime = 0;
		play();
	}

	/**
	 * Opens the current song on a thread of its own and starts it at mMediaTime.
	 */
	private void play() {
		final Song song = getSong();
		if (song == null) {
			return;
		}
		final int load;
		synchronized (this) {
			// Each load takes a new number, and open() installs its player only if that number is
			// still the latest. A slow earlier load therefore never replaces a later one.
			// closePlayer and pausePlayer also raise the number, so a load still opening when they
			// run is dropped.
			load = ++mLoad;
			// Set before the stream opens, so a toggle during the load pauses it instead of
			// starting a second load.
			mPlaying = true;
		}
		new Thread() {
			public void run() {
				// Opening does network I/O and prefetches, which would block the caller's thread.
				open(song, load);
			}
		}.start();
	}

	private void open(Song song, int load) {
		HttpConnection connection = null;
		InputStream stream = null;
		Player player = null;
		try {
			connection = (HttpConnection) Connector.open(song.streamURL);
			stream = connection.openInputStream();
			player = Manager.createPlayer(stream, connection.getType());
			player.addPlayerListener(this);
			player.realize();
			player.prefetch();
			boolean current;
			// The check and the install are under the same lock as the increments in closePlayer
			// and pausePlayer, so neither can slip in between.
			synchronized (this) {
				current = load == mLoad;
				if (current) {
					mPlayer = player;
					mConnection = connection;
					mStream = stream;
					// The position is set before start, so a reopened song goes on where it was
					// paused; startPlayer sets it to 0 first.
					player.setMediaTime(mMediaTime);
					player.start();
				}
			}
			if (current) {
				mScreen.setStatus("Đang chơi...");
				return;
			}
		} catch (Exception e) {
			System.out.println(e.toString());
			synchronized (this) {
				// Only the latest load may clear mPlaying; a failure of an overtaken load leaves
				// the newer state alone.
				if (load == mLoad) {
					mPlaying = false;
				}
			}
			mScreen.setStatus("Tạm dừng...");
		}
		// overtaken, or failed
		release(player, stream, connection);
	}

	private void release(Player player, InputStream stream,
			HttpConnection connection) {
		if (player != null) {
			// Removing the listener first means a released player sends no more events here.
			player.removePlayerListener(this);
			player.close();
		}
		try {
			if (stream != null) {
				stream.close();
			}
			if (connection != null) {
				connection.close();
			}
		} catch (IOException e) {
		}
	}

	public void closePlayer() {
		Player player;
		InputStream stream;
		HttpConnection connection;
		synchronized (this) {
			mLoad++;
			mPlaying = false;
			player = mPlayer;
			stream = mStream;
			connection = mConnection;
			mPlayer = null;
			mStream = null;
			mConnection = null;
		}
		// Released outside the lock, so the lock is not held while the player and the connection
		// close.
		release(player, stream, connection);
	}

	public void pausePlayer() {
		synchronized (this) {
			if (!mPlaying) {
				return;
			}
			// A pause also drops a load still opening; the resume then reopens the song at
			// mMediaTime.
			mLoad++;
			mPlaying = false;
			if (mPlayer != null) {
				// Saved before the stop so that a resume goes on from this point.
				mMediaTime = mPlayer.getMediaTime();
				try {
					mPlayer.stop();
				} catch (MediaException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		mScreen.setStatus("Tạm dừng...");
	}

	/**
	 * Goes on where the song was paused. A player that the phone closed when it stopped is opened
	 * again.
	 */
	private void resumePlayer() {
		synchronized (this) {
			// The stopped player is reused only if it exists and is not closed. Otherwise, or if
			// start fails, mPlaying stays false and the song is reopened below. closePlayer leaves
			// mMediaTime as it is, so the reopened song starts at the paused point.
			if (mPlayer != null && mPlayer.getState() != Player.CLOSED) {
				try {
					mPlayer.setMediaTime(mMediaTime);
					mPlayer.start();
					mPlaying = true;
				} catch (MediaException e) {
					System.out.println(e.getMessage());
				}
			}
		}
		if (mPlaying) {
			mScreen.setStatus("Đang chơi...");
		} else {
			closePlayer();
			play();
		}
	}

	public void togglePlayer() {
		if (mPlaying) {
			pausePlayer();
		} else {
			resumePlayer();
		}
	}

	/** In microseconds. */
	public synchronized void setMediaTime(long time) {
		mMediaTime = time;
		if (mPlaying && mPlayer != null) {
			try {
				mPlayer.setMediaTime(time);
			} catch (MediaException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	public void getNextSong() {
		if (mSongs == null || mSongs.size() == 0) {
			return;
		}
		closePlayer();
		// Wraps from the last song to the first: with 5 songs, index 4 goes to 0.
		mIndex = (mIndex + 1) % mSongs.size();
		startPlayer();
	}

	public void getPrevSong() {
		if (mSongs == null || mSongs.size() == 0) {
			return;
		}
		closePlayer();
		// Adding the size keeps the operand non-negative, because % of a negative number is
		// negative in Java: with 5 songs, index 0 goes to 4.
		mIndex = (mIndex + mSongs.size() - 1) % mSongs.size();
		startPlayer();
	}

	/**
	 * Where the phone has no volume control, the volume stays as it is.
	 */
	public synchronized void changeVolume(boolean down) {
		if (mPlayer == null) {
			return;
		}
		VolumeControl volume = (VolumeControl) mPlayer
				.getControl("VolumeControl");
		if (volume != null) {
			volume.setLevel(volume.getLevel()
					+ (down ? -VOLUME_STEP : VOLUME_STEP));
		}
	}

	/**
	 * The end of a song goes on to the next one; a player stopped by a pause is not the end.
	 */
	public void playerUpdate(Player player, String event, Object eventData) {
		if (PlayerListener.END_OF_MEDIA.equals(event)) {
			boolean ended;
			synchronized (this) {
				// Events from a replaced player, or ones arriving after a pause, don't move on to
				// the next song.
				ended = mPlaying && player == mPlayer;
			}
			if (ended) {
				getNextSong();
			}
		}
	}

	/**
	 * Moves the time and the slider while playing, and lifts the pressed buttons.
	 */
	private void refresh() {
		long now = System.currentTimeMillis();
		// While playing, the screen is repainted on every tick so that the time and the slider
		// move.
		boolean changed = mPlaying;
		// A button is lifted on the first tick more than PRESS_TIME ms after it was pressed, so it
		// can stay pressed for up to about 800 ms.
		if (mScreen.goBack && now - mScreen.timeBack > PRESS_TIME) {
			mScreen.goBack = false;
			changed = true;
		}
		if (mScreen.goNext && now - mScreen.timeNext > PRESS_TIME) {
			mScreen.goNext = false;
			changed = true;
		}
		if (changed) {
			mScreen.repaint();
		}
	}
}
