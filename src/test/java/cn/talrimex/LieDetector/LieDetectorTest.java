/*
 * Robolectric tests drive the LieDetector activity by clicking its buttons and reading which of
 * its three labels is visible. JUnit builds a new instance for each test, so the field
 * initialisers give every test its own activity, set up from the package's launch intent. The
 * trick buttons choose the verdict that the next press of ImageButton01 reveals. The static
 * helpers are also used by TutorialTest, so changing them changes both suites.
 */
package cn.talrimex.LieDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LieDetectorTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	/**
	 * setup() runs the activity through create, start and resume, so the views exist and the
	 * first-launch tutorial intent has already been sent before any test body runs.
	 */
	private final ActivityController<LieDetector> controller = Robolectric.buildActivity(LieDetector.class, launch).setup();
	private final LieDetector activity = controller.get();

	/** The visible label's text: LIE, TRUTH or UNDEFINED, and "" when none or more than one shows. */
	static String shownLabel(View screen) {
		String shown = "";
		int visible = 0;
		for (int id : new int[] {R.id.LieLabel, R.id.TruthLabel, R.id.UndefinedLabel}) {
			TextView label = (TextView) screen.findViewById(id);
			if (label.getVisibility() == View.VISIBLE) {
				shown = label.getText().toString();
				visible++;
			}
		}
		// The result is "" both when nothing is visible and when labels overlap; for example, LIE
		// and TRUTH both visible gives visible == 2 and returns "".
		return visible == 1 ? shown : "";
	}

	static long lastBuzz(Context context) {
		// The shadow vibrator reports the duration of the last vibration, and the tests expect 80
		// ms after a trick press.
		return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	/** new_game paints both trick buttons dark grey, paintGrey paints them black. */
	static void assertMenuPaintsTrickButtons(Activity activity) {
		Menu menu = new RoboMenu(activity);
		// The items must be created before findItem can return them for selection.
		activity.onCreateOptionsMenu(menu);
		// Each pair holds a menu item id and the background colour both trick buttons must then
		// have, checked after each selection in order. The cast assumes the backgrounds are plain
		// ColorDrawables.
		for (int[] item : new int[][] {{R.id.new_game, Color.DKGRAY}, {R.id.paintGrey, Color.BLACK}}) {
			activity.onOptionsItemSelected(menu.findItem(item[0]));
			for (int id : new int[] {R.id.TrickButton, R.id.TrickButton2})
				assertEquals(item[1], ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
		}
	}

	private String press(int id) {
		activity.findViewById(id).performClick();
		return shownLabel(activity.getWindow().getDecorView());
	}

	@Test
	public void launcherStartsLieDetectorAndOpensTutorialOnlyBeforeFirstStop() {
		assertEquals(LieDetector.class.getName(), launch.getComponent().getClassName());
		assertTrue(activity.findViewById(R.id.ImageButton01).isShown());
		assertEquals("", shownLabel(activity.getWindow().getDecorView()));
		// On a first launch, with no preferences stored, the activity opens the Tutorial.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Tutorial.class.getName(), started.getComponent().getClassName());

		// Stopping is what stores finishedTutorial and Version 11. A second activity built
		// afterwards in the same test reads them and starts nothing.
		controller.pause().stop();
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("finishedTutorial", false));
		assertEquals(11, prefs.getInt("Version", 0));
		LieDetector again = Robolectric.buildActivity(LieDetector.class, launch).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void leftTrickButtonFlipsBetweenLieAndTruthWithABuzz() {
		// The first press of the left trick button chooses LIE and the second goes back to TRUTH,
		// so each press toggles.
		press(R.id.TrickButton);
		assertEquals(80, lastBuzz(activity));
		assertEquals("LIE", press(R.id.ImageButton01));
		press(R.id.TrickButton);
		assertEquals("TRUTH", press(R.id.ImageButton01));
	}

	@Test
	public void rightTrickButtonFlipsUndefinedAndKeepsTheLieChoice() {
		press(R.id.TrickButton);
		press(R.id.TrickButton2);
		assertEquals(80, lastBuzz(activity));
		// With both tricks pressed, UNDEFINED wins. Pressing the right button again clears only
		// that choice, and the earlier LIE shows through.
		assertEquals("UNDEFINED", press(R.id.ImageButton01));
		press(R.id.TrickButton2);
		assertEquals("LIE", press(R.id.ImageButton01));
	}

	@Test
	public void clearHidesAllLabels() {
		press(R.id.ImageButton01);
		press(R.id.ClearButton);
		for (int id : new int[] {R.id.LieLabel, R.id.TruthLabel, R.id.UndefinedLabel})
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
	}

	@Test
	public void menuShowsAndHidesTheTrickButtons() {
		assertMenuPaintsTrickButtons(activity);
	}

	@Test
	public void rotationKeepsVerdictAndLabels() {
		press(R.id.TrickButton2);
		press(R.id.ImageButton01);
		// recreate() destroys and rebuilds the activity as a rotation would. The rebuilt activity
		// must show the same label and still hold the UNDEFINED choice, which the next press of
		// TrickButton2 turns off to give TRUTH.
		LieDetector rotated = controller.recreate().get();
		assertEquals("UNDEFINED", shownLabel(rotated.getWindow().getDecorView()));
		rotated.findViewById(R.id.TrickButton2).performClick();
		rotated.findViewById(R.id.ImageButton01).performClick();
		assertEquals("TRUTH", shownLabel(rotated.getWindow().getDecorView()));
	}

	@Test
	public void dialogShowsTitleAndMessageAndOkClosesIt() {
		activity.showDialog(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialogTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.dialogMessage), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dismissal work is posted to the main looper, so it is run before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
