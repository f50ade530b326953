/*
 * Robolectric tests walk the Tutorial activity through its steps. Each step is a dialog whose
 * message is the string resource Tutorial0 plus the step number. Some steps advance on OK alone;
 * others wait for a specific button press after OK. A wrong press buzzes, hides the labels and
 * shows tutorialError, and its OK brings back the current step's dialog.
 */
package cn.talrimex.LieDetector;

import static cn.talrimex.LieDetector.LieDetectorTest.lastBuzz;
import static cn.talrimex.LieDetector.LieDetectorTest.shownLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	private final ActivityController<Tutorial> controller = Robolectric.buildActivity(Tutorial.class).setup();
	/**
	 * This field is not final because the rotation test replaces it, so that the helpers act on
	 * the recreated instance.
	 */
	private Tutorial activity = controller.get();

	/** The message of the dialog on screen, or null when none shows. */
	private String dialogOnScreen() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The latest dialog may be one that was already closed, so only a showing dialog counts.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	private void assertStep(int step) {
		// This relies on the Tutorial strings having consecutive resource ids; for example, step 3
		// reads Tutorial0 + 3.
		assertEquals(activity.getString(R.string.Tutorial0 + step), dialogOnScreen());
	}

	private void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String press(int id) {
		activity.findViewById(id).performClick();
		// Idling lets the dialog for the next step appear before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shownLabel(activity.getWindow().getDecorView());
	}

	@Test
	public void walkThroughFromFirstStepToLast() {
		assertStep(0);
		ok();
		assertStep(1);
		ok();
		// Steps 0, 3 and 6 advance on OK alone. Steps 1, 2, 4, 5, 7 and 8 each need one press
		// after their OK.
		assertEquals("TRUTH", press(R.id.ImageButton01));
		assertStep(2);
		ok();
		press(R.id.ImageButton01);
		assertStep(3);
		ok();
		assertStep(4);
		ok();
		press(R.id.TrickButton);
		assertStep(5);
		ok();
		assertEquals("LIE", press(R.id.ImageButton01));
		assertStep(6);
		ok();
		assertStep(7);
		ok();
		press(R.id.TrickButton2);
		assertStep(8);
		ok();
		assertEquals("UNDEFINED", press(R.id.ImageButton01));
		assertStep(9);
		ok();
		// The OK on the last step finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pressNotAskedForShowsErrorThenTheStepAgain() {
		ok();
		ok();
		// Step 1 waits for ImageButton01, so pressing TrickButton is wrong.
		press(R.id.TrickButton);
		assertEquals(activity.getString(R.string.tutorialError), dialogOnScreen());
		assertEquals(80, lastBuzz(activity));
		assertEquals("", shownLabel(activity.getWindow().getDecorView()));
		ok();
		assertStep(1);
		ok();
		assertEquals("TRUTH", press(R.id.ImageButton01));
		assertStep(2);
	}

	@Test
	public void rotationKeepsStepAndLabelsAndTheErrorReArmsTheStep() {
		ok();
		ok();
		press(R.id.ImageButton01);
		ok();
		activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		// After recreation no dialog shows. The press that the current step wants is then treated
		// as wrong, and the error's OK shows the step's dialog again.
		assertNull(dialogOnScreen());
		assertEquals("TRUTH", shownLabel(activity.getWindow().getDecorView()));
		press(R.id.ImageButton01);
		assertEquals(activity.getString(R.string.tutorialError), dialogOnScreen());
		ok();
		assertStep(2);
		ok();
		press(R.id.ImageButton01);
		assertStep(3);
	}

	@Test
	public void menuShowsAndHidesTheTrickButtons() {
		LieDetectorTest.assertMenuPaintsTrickButtons(activity);
	}

	@Test
	public void clearHidesTheLabels() {
		ok();
		ok();
		press(R.id.ImageButton01);
		press(R.id.ClearButton);
		for (int id : new int[] {R.id.LieLabel, R.id.TruthLabel, R.id.UndefinedLabel})
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
	}
}
