/*
 * Launches stopSanta under Robolectric and plays it the way a player would. Touches go to the
 * sketch's view, and frames advances the main looper's clock so the sketch's frame loop ticks.
 * Each test gets a new activity from launch, which also keeps the shadow of the media player the
 * game creates. Tests that need a fixed scene write the sketch's public fields and then run
 * frames, so draw reacts on its next tick.
 */
package processing.test.stopsanta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the game as a device would and plays it with touches and the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // as the manifest asks
public class StopSantaTest {
	private ShadowMediaPlayer music;
	private stopSanta sketch;

	@Before
	public void launch() {
		// The host's part: Robolectric's media player has to be told that the media exists.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Set when the game creates its player; touchOnTheMenu reads it after the start tap.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
		sketch = Robolectric.buildActivity(stopSanta.class).setup().get();
	}

	private ViewGroup content() {
		return sketch.findViewById(android.R.id.content);
	}

	private void frames(int count) {
		// 1000 / 30 is 33 in int arithmetic, the delay the frame loop posts at 30 fps, so each
		// counted frame is one tick of draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(count * (1000 / 30)));
	}

	private void touch(int action, float x, float y) {
		// Child 0 is the sketch's view and child 1 the banner layout, as
		// bannerLiesOverTheSketchAtTheBottom expects.
		content().getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A touch held for one frame. */
	private void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frame between down and up lets draw see mousePressed; without it both events would
		// land before any tick.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	private void startWithEnemiesStopped() {
		tap(0, 0);
		for (stopSanta.Enemy enemy : sketch.enemies) {
			enemy.speed = 0;
		}
	}

	@Test
	public void launchShowsTheMenuAtTheDisplaySize() {
		assertEquals(0, sketch.mode);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, sketch.getRequestedOrientation());
		assertEquals(sketch.getResources().getDisplayMetrics().widthPixels, sketch.sWidth);
		assertEquals(sketch.sWidth, content().getChildAt(0).getWidth());
		assertEquals(200, sketch.imgTitle.width);
		int frame = sketch.frameCount;
		frames(30);
		assertEquals(frame + 30, sketch.frameCount);
	}

	@Test
	public void bannerLiesOverTheSketchAtTheBottom() {
		RelativeLayout ads = (RelativeLayout) content().getChildAt(1);
		assertEquals(Gravity.BOTTOM, ads.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}

	@Test
	public void touchOnTheMenuStartsTheGameAndItsMusic() throws Exception {
		tap(100, 100);
		assertEquals(1, sketch.mode);
		assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
		assertEquals(DataSource.toDataSource(sketch.getAssets().openFd("wish.mp3")), music.getDataSource());
		ShadowMediaPlayer played = music;
		// END is the state of a released player, so the old activity must release its music when
		// recreate tears it down.
		sketch.recreate();
		frames(1);
		assertEquals(ShadowMediaPlayer.State.END, played.getState());
	}

	@Test
	public void eachTouchThrowsOneFreeSnowball() {
		tap(0, 0);
		tap(80, sketch.sHeight - 40);
		stopSanta.SnowBall first = sketch.snowBalls[0];
		// A new snowball starts at x = sWidth / 2, 32 below the bottom edge, and has not moved
		// before the next frame.
		assertEquals(sketch.sHeight + 32, first.y, 0.01);
		tap(240, sketch.sHeight - 40);
		assertEquals(240, sketch.snowBalls[1].dX, 0.01);
		// The y step takes its angle from the x already moved, so the step is only close to 10.
		assertEquals(10, Math.hypot(first.x - sketch.sWidth / 2, first.y - sketch.sHeight - 32), 0.5);
		assertEquals(2, first.flying + sketch.snowBalls[1].flying);
		frames(30);
		assertEquals(0, first.flying + sketch.snowBalls[1].flying);

		// Both earlier balls have landed, so slots are handed out again from 0 in tap order; the
		// fourth tap's ball is not checked.
		for (int i = 0; i < 4; i++) {
			tap(10 * i, 0);
		}
		for (int i = 0; i < 3; i++) {
			assertEquals(10 * i, sketch.snowBalls[i].dX, 0.01);
		}
	}

	@Test
	public void snowballHitScoresAndEnemiesLeavingCostPoints() {
		startWithEnemiesStopped();
		stopSanta.Enemy target = sketch.enemies[0];
		target.type = 0;
		target.health = 2;
		target.x = 100;
		target.y = 200;
		// A throw 16 right of the enemy's x, at its y, reaches it within 40 frames: one hit takes
		// one health and gives 10 points.
		tap(116, 200);
		frames(40);
		assertEquals(10, sketch.score);
		assertEquals(1, target.health);

		sketch.enemies[1].x = -60;
		sketch.enemies[1].speed = 5;
		// From x = -60, one more frame makes it leave, which costs 1 point: 10 to 9.
		frames(1);
		assertEquals(9, sketch.score);
	}

	@Test
	public void timeRunsOutAndTheGameEnds() {
		tap(0, 0);
		frames(4);
		assertEquals(59, sketch.time);
		// Low throws miss every enemy, so the walkers can only take points away.
		tap(40, sketch.sHeight - 20);
		tap(280, sketch.sHeight - 20);
		frames(1767);
		assertEquals(1, sketch.mode);
		frames(1);
		assertEquals(2, sketch.mode);
		assertEquals(0, sketch.time);
		System.out.println("\nYou Scored: " + sketch.score + "\n" + sketch.message);
		assertTrue(sketch.score <= 0);
		assertEquals("You throw like a man with no arms!", sketch.message);
	}

	@Test
	public void heldTouchOnGameOverGoesBackToTheMenu() {
		tap(0, 0);
		// time 1 and framesLeft 1 make the next frame the last one of the game.
		sketch.time = 1;
		sketch.framesLeft = 1;
		sketch.score = 50;
		frames(1);
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		frames(3);
		assertEquals(0, sketch.mode);
		assertEquals(0, sketch.score);
		assertEquals(60, sketch.time);
	}

	@Test
	public void messageIsThatOfTheHighestBandPassed() {
		startWithEnemiesStopped();
		int[] scores = {10, 11, 61};
		String[] messages = {"Get off your butt and do some exercise, fatty!",
				"Do you even know what muscles are?!", "You haven't upset enough children!"};
		for (int i = 0; i < scores.length; i++) {
			// mode goes back to 1 each round because the frame before ended the game; 10 and 11
			// lie on either side of one band edge.
			sketch.mode = 1;
			sketch.time = 1;
			sketch.framesLeft = 1;
			sketch.score = scores[i];
			frames(1);
			assertEquals(messages[i], sketch.message);
		}
	}

	@Test
	public void santaLeavingOnTheRightCostsItsHealthAndTheDeadComeBack() {
		startWithEnemiesStopped();
		stopSanta.Enemy santa = sketch.enemies[0];
		santa.health = 3;
		santa.speed = -7;
		santa.x = sketch.sWidth + 125;
		frames(1);
		// Leaving with health 3 costs 3 points, not 1.
		assertEquals(-3, sketch.score);
		// Respawn picks the type at random, so it runs until type 4 comes up, which must start
		// left of x = 0.
		while (santa.type != 4) {
			santa.Respawn();
		}
		assertTrue(santa.x < 0);

		// A dead enemy comes back on a tick, 3 times in 10: 50 ticks all missing is under 1 in 10^7.
		santa.speed = 0;
		sketch.enemies[2].health = 0;
		frames(50 * 30);
		assertTrue(sketch.enemies[2].health > 0);
	}
}
