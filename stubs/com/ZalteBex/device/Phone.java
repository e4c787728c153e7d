// Stand-in for the phone around the game, which Robolectric hosts: it starts StartUp on an 800x480
// landscape screen, does the GL thread's part with NoGL (a frame every 1/60 s of Robolectric's
// clock) and passes the player's touches to scene_manager_view. Run as a program, it plays the
// moves in the file it is given, one a line: tap X Y, drag X1 Y1 X2 Y2, wait SECONDS, pause,
// resume, stop, start; after each it prints the scenes on the stack, top first, the scores on the
// blackboard, the sounds played, the music, the activities opened, and the log.
package com.ZalteBex.device;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ZalteBex.iPunch.R;
import com.ZalteBex.iPunch.StartUp;
import com.ZalteBex.iPunch.iPunchSceneManager;
import com.ZalteBex.iPunch.npDisplay;
import com.ZalteBex.iPunch.npScene;
import com.ZalteBex.iPunch.npSceneManager;
import com.ZalteBex.iPunch.npSimpleSound;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Phone
{
	public static final int FRAMES_PER_SECOND = 60;
	private static final int DRAG_STEPS = 10;
	private static final String APP_LOG_TAGS = "iPunch|np.*|.*Scene.*";

	public ActivityController<StartUp> mController = null;
	public StartUp mActivity = null;
	public final GL10 mGl = NoGL.create();
	private int mLogsShown = 0;

	public static void main(String[] args)
	{
		System.setProperty("moves", args[0]);
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures())
		{
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception
	{
		String moves = System.getProperty("moves");
		if (moves == null)
		{
			return;
		}
		switchOn();
		report("start");
		for (String line : Files.readAllLines(Path.of(moves)))
		{
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
			{
				move(line.split("\\s+"));
				report(line);
			}
		}
	}

	// The phone starts the app, hands it a GL surface and draws its first frame
	public void switchOn()
	{
		// The raw sounds are playable, and a long one keeps a looping player from piling up events
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		mController = Robolectric.buildActivity(StartUp.class).setup();
		mActivity = mController.get();
		newSurface();
	}

	public npSceneManager sceneManager()
	{
		return npDisplay.instance().getSceneManager();
	}

	public void newSurface()
	{
		sceneManager().onSurfaceCreated(mGl, null);
		sceneManager().onSurfaceChanged(mGl, 800, 480);
		frames(1);
	}

	public void move(String[] move)
	{
		switch (move[0])
		{
			case "tap":
				tap(Integer.parseInt(move[1]), Integer.parseInt(move[2]));
				break;
			case "drag":
				drag(Integer.parseInt(move[1]), Integer.parseInt(move[2]), Integer.parseInt(move[3]), Integer.parseInt(move[4]));
				break;
			case "wait":
				frames(Math.round(Float.parseFloat(move[1]) * FRAMES_PER_SECOND));
				break;
			case "pause":
				mController.pause();
				break;
			case "resume":
				mController.resume();
				newSurface();
				break;
			case "stop":
				mController.pause().stop();
				break;
			case "start":
				mController.restart().resume();
				newSurface();
				break;
			default:
				throw new IllegalArgumentException("Unknown move: " + String.join(" ", move));
		}
	}

	// Frames, each drawn after 1/60 s of the clock, counted from the time meant to pass
	public void frames(int count)
	{
		long start = SystemClock.uptimeMillis();
		for (int frame = 1; frame <= count; frame++)
		{
			long next = start + frame * 1000L / FRAMES_PER_SECOND;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
			sceneManager().onDrawFrame(mGl);
		}
	}

	public void touch(int action, int x, int y)
	{
		View view = mActivity.findViewById(R.id.scene_manager_view);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int x1, int y1, int x2, int y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int step = 1; step <= DRAG_STEPS; step++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / DRAG_STEPS, y1 + (y2 - y1) * step / DRAG_STEPS);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	// The scenes on the stack, top first
	@SuppressWarnings("unchecked")
	public List<npScene> scenes() throws ReflectiveOperationException
	{
		List<npScene> scenes = new ArrayList<npScene>((Stack<npScene>)field(sceneManager(), "mSceneStack"));
		Collections.reverse(scenes);
		return scenes;
	}

	// A field of the game's, found on the owner's class or one it extends
	public static Object field(Object owner, String name) throws ReflectiveOperationException
	{
		Class<?> type = owner.getClass();
		while (true)
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			}
			catch (NoSuchFieldException e)
			{
				type = type.getSuperclass();
			}
		}
	}

	// The raw sounds the game's sound pools played since the last call, by name with counts
	private String sounds() throws ReflectiveOperationException
	{
		Map<String, Integer> played = new LinkedHashMap<String, Integer>();
		for (Field sound : iPunchSceneManager.class.getDeclaredFields())
		{
			Object simpleSound = sound.getType() == npSimpleSound.class ? field(sceneManager(), sound.getName()) : null;
			if (simpleSound != null)
			{
				SoundPool pool = (SoundPool)field(simpleSound, "mSoundPool");
				for (Field raw : R.raw.class.getFields())
				{
					played.merge(raw.getName(), shadowOf(pool).getResourcePlaybacks(raw.getInt(null)).size(), Integer::sum);
				}
				shadowOf(pool).clearPlayed();
			}
		}
		StringBuilder sounds = new StringBuilder();
		played.forEach((name, count) -> sounds.append(count == 0 ? "" : (sounds.length() == 0 ? "" : ", ") + name + " x" + count));
		return sounds.toString();
	}

	// An activity the game opened; a chooser is shown with the mail it offers
	private static String opened(Intent intent)
	{
		String chooser = "";
		if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
		{
			chooser = "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" for ";
			intent = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		}
		String[] to = intent.getStringArrayExtra(Intent.EXTRA_EMAIL);
		return chooser + intent.getAction() + " to " + (to == null ? "nobody" : String.join(", ", to)) + ", subject \"" + intent.getStringExtra(Intent.EXTRA_SUBJECT) + "\"";
	}

	private void report(String move) throws ReflectiveOperationException
	{
		StringBuilder stack = new StringBuilder();
		for (npScene scene : scenes())
		{
			stack.append(stack.length() == 0 ? "" : ", ").append(scene.getClass().getSimpleName());
		}
		System.out.println("> " + move);
		System.out.println("  scenes: " + stack);
		iPunchSceneManager manager = (iPunchSceneManager)sceneManager();
		System.out.println("  scores: session " + manager.getTimedScore() + ", best timed " + manager.getBestTimedScore() + ", all time " + manager.getEndlessScore());
		String sounds = sounds();
		if (!sounds.isEmpty())
		{
			System.out.println("  sounds: " + sounds);
		}
		MediaPlayer music = (MediaPlayer)field(manager, "mMusic");
		System.out.println("  music: " + (music == null ? "none" : !music.isPlaying() ? "not playing" : String.format("playing, volume %.2f", shadowOf(music).getLeftVolume())));
		for (Intent intent = shadowOf(mActivity).getNextStartedActivity(); intent != null; intent = shadowOf(mActivity).getNextStartedActivity())
		{
			System.out.println("  opened: " + opened(intent));
		}
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; mLogsShown < logs.size(); mLogsShown++)
		{
			ShadowLog.LogItem log = logs.get(mLogsShown);
			if (log.tag.matches(APP_LOG_TAGS))
			{
				System.out.println("  " + "??VDIWEA".charAt(log.type) + "/" + log.tag + ": " + log.msg);
			}
		}
	}
}
