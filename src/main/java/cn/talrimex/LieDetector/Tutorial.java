/*
 * Walks the user through the trick screen step by step, gating each button with a flag so that
 * only the expected press is accepted. tutorialLevel counts the steps and doubles as the dialog
 * id. Each step's OK handler sets which of the left, right or center gates is open, and some
 * handlers also advance the level and open the next dialog at once. An accepted press toggles
 * state as on the main screen, advances the level and shows the next dialog. A rejected press
 * shows the error dialog, id -1, whose OK re-shows the current step, and the OK of step 9 closes
 * the activity.
 */
package cn.talrimex.LieDetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Tutorial extends Activity{
	/**
	 * Gates for the left, right and big buttons. Only the tutorial dialogs set them, and they are
	 * not stored in Status, so after a recreate all three start false.
	 */
	private boolean okLeftButton = false;
	private boolean okRightButton = false;
	private boolean okCenterButton = false;
	
	
	public Boolean is_Lie = false;
	Boolean undefined = false;
	/**
	 * Current step, from 0 to 9, also passed to showDialog as the dialog id.
	 */
	private int tutorialLevel = 0;
	
	
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        
        Status data = (Status) getLastNonConfigurationInstance();
        
		// When recreating, no dialog is shown here. A press then hits a closed gate and shows the
		// error dialog, whose OK re-shows the saved step and so reopens its gates.
		if(data!=null)///if recreating.
		{
    		is_Lie = data.is_lie;
    		undefined = data.undefined;
    		
    		findViewById(R.id.LieLabel).setVisibility(data.visLL);
    		findViewById(R.id.TruthLabel).setVisibility(data.visTL);
    		findViewById(R.id.UndefinedLabel).setVisibility(data.visUL);

    		// Tutorial
    		tutorialLevel = data.tutorialLevel;
		}else{
			// First launch starts at step 0.
			showDialog(tutorialLevel);
		}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
	public boolean onOptionsItemSelected(MenuItem item){
		Button izquierda = (Button)findViewById(R.id.TrickButton); 
		Button derecha = (Button)findViewById(R.id.TrickButton2); 
		
		// new_game paints both trick buttons dark gray and any other item paints them black, as on
		// the main screen.
		if (item.getItemId() == R.id.new_game){
			izquierda.setBackgroundColor(Color.DKGRAY);
			derecha.setBackgroundColor(Color.DKGRAY);
		}else{
			izquierda.setBackgroundColor(getResources().getColor(R.color.Black));
			derecha.setBackgroundColor(getResources().getColor(R.color.Black));
		}
		return true;
	}
	
	
	public void leftButtonPressed(View v){
		// Accepted only after step 3 or 4 has opened the left gate. Example: at level 4, a press
		// turns is_Lie from false to true, sets level 5, opens only the center gate and shows
		// dialog 5.
		if (okLeftButton){
			undefined = false;
			if(is_Lie){
				is_Lie = false;
			}else{
				is_Lie = true;
			}
			tutorialLevel++;
			okLeftButton = false;
			okRightButton = false;
			okCenterButton = true;
			showDialog(tutorialLevel);
		}else{
			// A press at the wrong step changes no state; the error dialog leads back to the
			// current step.
			showDialog(-1);
		}
		
	
		// Vibrates on every press, accepted or not.
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
			
	}
	public void rightButtonPressed(View v){
		// Open only after step 6 or 7. At level 7 a press makes undefined true, moves to level 8
		// and shows dialog 8.
		if(okRightButton){
			if (undefined) {
				undefined = false;
			}else {
				undefined = true;
			}
			tutorialLevel++;
			okLeftButton = false;
			okRightButton = false;
			okCenterButton = true;
			showDialog(tutorialLevel);
		}else{
			showDialog(-1);
		}
		

		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
	}
	/**
	 * Hides all three labels without touching the gates or the level.
	 */
	public void clearButtonClick(View v){
		TextView LieLabel = (TextView)findViewById(R.id.LieLabel);
		TextView TruthLabel = (TextView)findViewById(R.id.TruthLabel);
		TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		LieLabel.setVisibility(View.INVISIBLE);
		TruthLabel.setVisibility(View.INVISIBLE);
		UndefinedLabel.setVisibility(View.INVISIBLE);
	}	
	
	public void bigButtonclicked(View v){
		// Accepted presses reveal the label and move the level from 1 to 2, 2 to 3, 5 to 6 and 8
		// to 9. The center gate stays open after a press; the next dialog's OK sets the gates
		// again.
		if(okCenterButton) {
			ClearLabel();
			ShowLabel();
			
			tutorialLevel++;
			showDialog(tutorialLevel);

		} else {
			showDialog(-1);
		}	
	}
	
	public void ShowLabel(){
	 	TextView LieLabel = (TextView)findViewById(R.id.LieLabel);
		TextView TruthLabel = (TextView)findViewById(R.id.TruthLabel);
		TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		
		// undefined has priority over is_Lie, the same as on the main screen.
		if (undefined == false){
			if (is_Lie == true){
				LieLabel.setVisibility(View.VISIBLE);
				TruthLabel.setVisibility(View.INVISIBLE);
				UndefinedLabel.setVisibility(View.INVISIBLE);
			}else
			{
				LieLabel.setVisibility(View.INVISIBLE);
				TruthLabel.setVisibility(View.VISIBLE);
				UndefinedLabel.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			LieLabel.setVisibility(View.INVISIBLE);
			TruthLabel.setVisibility(View.INVISIBLE);
			UndefinedLabel.setVisibility(View.VISIBLE);
		}        
	}
	
	public void ClearLabel(){
		 TextView LieLabel = (TextView)findViewById(R.id.LieLabel);
		 TextView TruthLabel = (TextView)findViewById(R.id.TruthLabel);

		 // ShowLabel overwrites all three visibilities right after this, inside bigButtonclicked.
		 LieLabel.setVisibility(View.GONE);
		 TruthLabel.setVisibility(View.INVISIBLE);
		 TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		 UndefinedLabel.setVisibility(View.GONE);
	}
	///////////////////////////////////////////
	////////////TUTORIAL DIALOGS/////////////////
	///////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog (int id){
		// Dialogs 0, 3 and 6 advance the level in their OK handler and chain straight into the
		// next dialog; dialogs 1, 2, 4, 5, 7 and 8 only open a gate and wait for a press.
		if(id == 0){
			// Primera vez, tutorial...
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial0)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				// Step 0 opens the center gate and chains to step 1 without waiting
            				// for a press.
            				okRightButton = false;
            				okLeftButton = false;
            				okCenterButton  = true;
            				tutorialLevel++;
            				showDialog(tutorialLevel); 
            			}})
            .create();
			
			return dialog;
		}else if(id == 1){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial1)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				okRightButton = false;
            				okLeftButton = false;
            				okCenterButton  = true;
            				
            			}})
            .create();
			
			return dialog;
		}else if(id == 2){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial2)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			// This waits for a second big-button press to reach level 3.
            			public void onClick(DialogInterface dialog,int whichButton) {
            				// Opens the center gate; the next accepted big-button press moves to
            				// level 3 and shows dialog 3.
            				okRightButton = false;
            				okLeftButton = false;
            				okCenterButton  = true;
            			}})
            .create();
			
			return dialog;
		}else if(id == 3){ ///Introduee la mentira...
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial3)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				okRightButton = false;
            				// From here only the left button is accepted, until the left press at
            				// level 4.
            				okLeftButton = true;
            				okCenterButton  = false;
            				tutorialLevel++;
            				showDialog(tutorialLevel);
            			}})
            .create();
			
			return dialog;
		}else if(id == 4){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial4)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				okRightButton = false;
            				okLeftButton = true;
            				okCenterButton  = false;

            			}})
            .create();
			
			return dialog;
		}else if(id == 5){  ///////PONE LAB MENTIRA
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial5)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				// The big button now reveals the state set by the left press, since
            				// undefined is still false.
            				okRightButton = false;
            				okLeftButton = false;
            				okCenterButton  = true;

            				 
            			}})
            .create();
			
			return dialog;
		}else if(id == 6){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial6)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            			  	// Step 6 opens the right gate and chains to step 7.
            			  	okRightButton = true;
            				okLeftButton = false;
            				okCenterButton  = false;
            				tutorialLevel++;
            				showDialog(tutorialLevel);
            			}})
            .create();
			
			return dialog;
		}else if(id == 7){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial7)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				okRightButton = true;
            				okLeftButton = false;
            				okCenterButton  = false;

            				
            			}})
            .create();
			
			return dialog;
		}else if(id == 8){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial8)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            			 	// After the right press undefined is true, so the next big press shows
            			 	// the undefined label.
            			 	okRightButton = false;
            				okLeftButton = false;
            				okCenterButton  = true;

            				
            			}})
            .create();
			
			return dialog;
		}else if(id == 9){
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.Tutorial9)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				// The finishedTutorial flag is written by the main screen's onStop,
            				// not here.
            				finish();
            			}})
            .create();
			
			return dialog;
		}else{
			// Every other id, including the -1 used for rejected presses, shows the error text.
			Dialog dialog = new AlertDialog.Builder(this)
            .setTitle("Tutorial")
            .setMessage(R.string.tutorialError)
            .setPositiveButton(
            		"OK",
            		new DialogInterface.OnClickListener(){
            			public void onClick(DialogInterface dialog,int whichButton) {
            				// Re-shows the current step's dialog, whose OK reopens that step's
            				// gates. Dialogs are cached by id, so this is the same instance as
            				// before unless it was removed.
            				showDialog(tutorialLevel);
            				
            			}})
            .create();
			
			return dialog;
		}		
	}
	public Object onRetainNonConfigurationInstance() {
    	Status data = new Status();
    	data.is_lie = is_Lie;
    	data.undefined = undefined;
    	data.visLL = findViewById(R.id.LieLabel).getVisibility();
    	data.visTL = findViewById(R.id.TruthLabel).getVisibility();
    	data.visUL = findViewById(R.id.UndefinedLabel).getVisibility();
    	// Para el tutorial...
    	data.tutorialLevel = tutorialLevel;
    	// Drops the cached dialog for the current step so the recreated activity does not bring it
    	// back; the user returns to it through the error dialog.
    	removeDialog(tutorialLevel);
    	return data;
    }	
}
