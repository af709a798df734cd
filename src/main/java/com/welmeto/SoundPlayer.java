/*
 * Plays raw sound resources looked up by name at run time, m followed by a number. The main path
 * walks app.session.headRing: playCurrent or advancePosition calls playSoundAt, which either
 * handles a mode code and advances at once or starts a player carrying a PositionAdvanceListener.
 * Separately, playSoundNumber plays one sound, while playSequence, playQueueA and playQueueB
 * attach a stored completion listener to each player and share queueIndex, queueLength and the
 * player field. The ring indices, volumeLowered and buffer are static, so all instances share
 * them.
 */
package com.welmeto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds sound state. A 64-slot code ring is walked by the static position, oldPosition and
 * headPosition, alongside queued sequences and the volume toggle.
 */
public final class SoundPlayer {

	private Context context;
	/**
	 * Taken from the context's application object in initialize; supplies the session ring, mode,
	 * flags and settings every play path reads.
	 */
	ovinavi app;
	private int fromIndex;
	private int toIndex;

	Handler mainHandler;
	private Handler delayHandler;
	public boolean isPlaying;
	private List pending;
	private MediaPlayer player;
	private static final String dataDir = new String("/sdcard/obidata/");
	/**
	 * Ring slot read by playSoundAt; in this class only the mode-code branch increments it.
	 */
	public static int position = 0;
	/**
	 * Moved one step by each advancePosition call, with its own wrap at 64, independently of
	 * position.
	 */
	public static int oldPosition = 0;
	public static int headPosition = 0;
	private int queueLength;
	/**
	 * One cursor serves playSequence, playQueueA and playQueueB alike; each call advances it and
	 * nothing plays once it reaches queueLength.
	 */
	private int queueIndex;
	int queueA[];
	int queueB[];
	Handler soundHandler;
	/**
	 * Static, so every screen's volume button reads the same state; in this class only
	 * toggleVolume writes it.
	 */
	public static boolean volumeLowered;
	/**
	 * Replaced by a fresh SoundRing on every initialize call; playSequence reads its samples.
	 */
	public static SoundRing buffer;
	private boolean stopped;
	private AudioManager audioManager;
	private boolean ready;

	public static int tickCount = 0;
	public static int playCount = 0;

	MediaPlayer.OnCompletionListener onCompleteSequence;
	MediaPlayer.OnCompletionListener onCompleteQueueA;
	MediaPlayer.OnCompletionListener onCompleteQueueB;

	/**
	 * Does nothing once app.sent is set. Codes above 700 change the mode, code 0 hides, codes 500
	 * to 519 play 503 plus a setting, and any other code plays m plus three digits, so 42 plays
	 * "m042".
	 */
	private void playSoundAt(int k1) {
		if (!app.sent) {
			// Every branch resets app.mode to 0 and schedules a tick only when chiSetInUse is
			// false.
			if (app.session.headRing.samples[k1] > 700) {
				if (app.session.alertHead == app.session.alertTail) {
					if (!app.chiSetInUse) {
						app.mode = 0;
						scheduleTick();
					} else {
						app.mode = 0;
					}

				}

				else if (app.session.headRing.samples[k1] > 711) {
					if (!app.chiSetInUse) {
						app.mode = 0;
						scheduleTick();
					} else {
						app.mode = 0;
					}
				} else {
					app.mode = 0;
					if (!app.chiSetInUse) {
						scheduleTick();
					}
				}
				// onModeChanged receives the raw code, read from the ring again after mode was
				// reset.
				app.session.onModeChanged(app.session.headRing.samples[k1]);
				// Mode codes have no sound, so the ring advances at once instead of on completion.
				position++;
				// Because advancePosition may call playSoundAt again, a run of consecutive mode
				// codes is handled by one nested call per code.
				advancePosition();
			} else {
				short word0 = app.session.headRing.samples[k1];
				// Code 0 clears visibility and starts no player, so no completion listener exists
				// to move the ring on from this slot.
				if (word0 == 0) {
					app.visible = false;
				} else {
					String s = String.format("%03d", new Object[] { (int) 254 });
					if (word0 > 499 && word0 < 520) {
						// For 500 to 519 the played number ignores the code itself: if
						// computeSoundIndex returns 4 and loadSetting(3) returns 2, m505 plays.
						int index = computeSoundIndex();
						s = String.format("%03d", new Object[] { (int) (503 + app.loadSetting(index - 1)) });
					} else {
						s = String.format("%03d", new Object[] { (int) app.session.headRing.samples[k1] });
					}
					int k2 = context.getResources().getIdentifier((new StringBuilder("m")).append(s).toString(), "raw",
							context.getPackageName());
					// create returns null on failure, and one retry follows.
					player = MediaPlayer.create(context, k2);
					try {
						if (player != null) {
							app.visible = true;
							player.start();
							player.setOnCompletionListener(new PositionAdvanceListener(this));
						} else {
							player = MediaPlayer.create(context, k2);
							if (player != null) {
								player.start();
								player.setOnCompletionListener(new PositionAdvanceListener(this));
							}
						}
					} catch (Exception exception) {
						Log.i("Sound", exception.getMessage());
					}
				}
			}
		}
	}

	private void scheduleTick() {
		// Aligns to the next whole second. At a clock of 12,345 ms the delay is 655 ms.
		mainHandler.postDelayed(new CountdownRunnable(this), 1000L - System.currentTimeMillis() % 1000L);
	}

	/**
	 * position wraps only here, so it may briefly sit at 64. Playback stops when oldPosition
	 * reaches headPosition.
	 */
	final void advancePosition() {
		Log.i("sPos", "cPos is " + position + "  head : " + headPosition + "  old  : " + oldPosition);
		if (position >= 64) {
			position = 0;
		}
		oldPosition++;
		if (oldPosition >= 64) {
			oldPosition = 0;
		}
		// With headPosition 5 and oldPosition 4, this call moves oldPosition to 5, clears visible
		// and stops; from oldPosition 3 it moves to 4 and plays the slot at position.
		if (headPosition == oldPosition) {
			app.visible = false;
			return;
		} else {
			playSoundAt(position);
			return;
		}
	}

	/**
	 * Each call reads two samples and plays m followed by the second, so queueIndex advances by 2.
	 */
	public final void playSequence() {
		if (queueIndex < queueLength) {
			String s = ("R.raw.m") + Integer.toString(buffer.samples[queueIndex++]);
			// With samples 3 and 17 at queueIndex 0, the name is m17 with no zero padding, unlike
			// playSoundNumber, and queueIndex ends at 2.
			int j1 = context.getResources().getIdentifier(
					(new StringBuilder("m")).append(Integer.toString(buffer.samples[queueIndex++])).toString(),
					"raw", context.getPackageName());
			player = MediaPlayer.create(context, j1);
			// The completion listener releases this player and calls back here, chaining until the
			// queue is used up.
			player.setOnCompletionListener(onCompleteSequence);
			player.start();
		}
	}

	/**
	 * For example, 604 plays m604. The player is released on completion and nothing follows it.
	 */
	public final void playSoundNumber(int i1) {
		// %03d pads to at least three digits, so 7 looks up m007 and 1234 looks up m1234.
		String s = String.format("%03d", new Object[] { Integer.valueOf(i1) });
		int k1 = context.getResources().getIdentifier((new StringBuilder("m")).append(s).toString(), "raw",
				context.getPackageName());
		try {
			MediaPlayer mediaplayer1 = MediaPlayer.create(context, k1);
			// One retry if create returns null; if both fail nothing plays and nothing is logged.
			if (mediaplayer1 == null)
				mediaplayer1 = MediaPlayer.create(context, k1);
			if (mediaplayer1 != null) {
				mediaplayer1.start();
				mediaplayer1.setOnCompletionListener(new ReleaseOnCompletionListener(this));
				return;
			}
		} catch (Exception exception) {
			Log.i("Sound", exception.getMessage());
			return;
		}
	}

	public final void setContext(Context context1) {
		context = context1;
	}

	/**
	 * queueB holds raw resource ids directly, not sample numbers.
	 */
	public final void playQueueB() {
		if (queueIndex < queueLength) {
			// Unlike playSequence, one entry is consumed per call.
			int i1 = queueB[queueIndex++];
			player = MediaPlayer.create(context, i1);
			player.setOnCompletionListener(onCompleteQueueB);
			player.start();
		}
	}

	/**
	 * Must run before any playback, since it sets app, buffer and audioManager.
	 */
	public final void initialize(Context context1) {
		context = context1;
		fromIndex = 0;
		toIndex = 0;
		// The application object must be an ovinavi, or this cast throws ClassCastException.
		app = (ovinavi) context.getApplicationContext();
		// buffer is static, so initializing any instance replaces the ring every instance reads.
		buffer = new SoundRing();
		audioManager = (AudioManager) context.getSystemService("audio");
	}

	/**
	 * Setting app.sent also stops playSoundAt from starting further sounds.
	 */
	public final void stopAll() {
		// Runnables posted to a Handler carry what 0, so this also drops a pending tick posted by
		// scheduleTick.
		mainHandler.removeMessages(0);
		delayHandler.removeMessages(0);
		app.sent = true;
	}

	/**
	 * A slot whose code is 0 is skipped, and nothing advances.
	 */
	public final void playCurrent() {
		// position is used as is, with no wrap and no head check, so callers must keep it inside
		// the ring.
		if (app.session.headRing.samples[position] != 0)
			playSoundAt(position);
	}

	/**
	 * Maps session.currentMode to a setting number. Mode 5 depends on whether the low three flag
	 * bits equal 1, and unknown modes give 2.
	 */
	public final int computeSoundIndex() {
		// Several modes share a setting: 1 and 2 use 11, 11 to 13 use 10, 7 and 14 use 13, and 19,
		// 21 and 24 use 24; mode 0 or 29 returns 2.
		if (app.session.currentMode == 1)
			return app.getSetting(11);
		if (app.session.currentMode == 2)
			return app.getSetting(11);
		if (app.session.currentMode == 3)
			return app.getSetting(12);
		if (app.session.currentMode == 4)
			return app.getSetting(19);
		if (app.session.currentMode == 5) {
			// kind 9 (binary 1001) keeps 001 and picks setting 30; kind 10 keeps 010 and picks
			// setting 29.
			if ((app.session.currentEntry.kind & 7) == 1)
				return app.getSetting(30);
			else
				return app.getSetting(29);
		}
		if (app.session.currentMode == 6)
			return app.getSetting(20);
		if (app.session.currentMode == 7)
			return app.getSetting(13);
		if (app.session.currentMode == 8)
			return app.getSetting(31);
		if (app.session.currentMode == 9)
			return app.getSetting(32);
		if (app.session.currentMode == 10)
			return app.getSetting(40);
		if (app.session.currentMode == 11)
			return app.getSetting(10);
		if (app.session.currentMode == 12)
			return app.getSetting(10);
		if (app.session.currentMode == 13)
			return app.getSetting(10);
		if (app.session.currentMode == 14)
			return app.getSetting(13);
		if (app.session.currentMode == 15)
			return app.getSetting(15);
		if (app.session.currentMode == 16)
			return app.getSetting(17);
		if (app.session.currentMode == 17)
			return app.getSetting(14);
		if (app.session.currentMode == 18)
			return app.getSetting(18);
		if (app.session.currentMode == 19)
			return app.getSetting(24);
		if (app.session.currentMode == 20)
			return app.getSetting(16);
		if (app.session.currentMode == 21)
			return app.getSetting(24);
		if (app.session.currentMode == 22)
			return app.getSetting(25);
		if (app.session.currentMode == 23)
			return app.getSetting(26);
		if (app.session.currentMode == 24)
			return app.getSetting(24);
		if (app.session.currentMode == 25)
			return app.getSetting(27);
		if (app.session.currentMode == 26)
			return app.getSetting(28);
		if (app.session.currentMode == 27)
			return app.getSetting(22);
		if (app.session.currentMode == 28)
			return app.getSetting(21);
		else
			return 2;
	}

	/**
	 * Stream 3 is the music stream. Setting 5 levels 1 to 7 restore volume 0, 2, 5, 8, 12, 14 or
	 * 15, and other levels leave the volume as it is. Setting 55 records 1 for restored and 2 for
	 * muted.
	 */
	public final void toggleVolume() {
		if (volumeLowered) {
			switch (app.getSetting(5)) {
			case 1:
				audioManager.setStreamVolume(3, 0, 0);
				break;

			case 2:
				audioManager.setStreamVolume(3, 2, 0);
				break;

			case 3:
				audioManager.setStreamVolume(3, 5, 0);
				break;

			case 4:
				audioManager.setStreamVolume(3, 8, 0);
				break;

			case 5:
				audioManager.setStreamVolume(3, 12, 0);
				break;

			case 6:
				audioManager.setStreamVolume(3, 14, 0);
				break;

			case 7:
				audioManager.setStreamVolume(3, 15, 0);
				break;

			}
			volumeLowered = false;
			// Setting 55 becomes 1 even when the level is outside 1 to 7 and the volume was left
			// unchanged.
			app.setSetting(55, 1);
		} else {
			app.setSetting(55, 2);
			// Muting writes setting 55 first and restoring writes it last; flags 0 means neither
			// path shows volume UI or plays a sound.
			audioManager.setStreamVolume(3, 0, 0);
			volumeLowered = true;
		}
	}

	@Override
	protected final void finalize() throws Throwable {

		super.finalize();
	}

	public final void playQueueA() {
		if (queueIndex < queueLength) {
			int i1 = queueA[queueIndex++];
			player = MediaPlayer.create(context, i1);
			player.setOnCompletionListener(onCompleteQueueA);
			player.start();
		}
	}

	/**
	 * Handler() binds to the calling thread's Looper, so this must be built on a thread that has
	 * one.
	 */
	public SoundPlayer() {
		mainHandler = new Handler();
		delayHandler = new Handler();
		isPlaying = false;
		pending = new ArrayList();
		soundHandler = new SoundHandler(this);
		onCompleteSequence = new SequenceCompletionListener(this);
		onCompleteQueueA = new QueueACompletionListener(this);
		onCompleteQueueB = new QueueBCompletionListener(this);
		stopped = false;
		ready = false;
	}
}
