/*
 * Runs the main screen of a hidden-answer trick: two trick buttons silently set a lie, truth or
 * undefined state, and the big button then reveals the one label that matches it. On first start
 * it launches the Tutorial activity, decided by a flag that onStop writes into this activity's
 * private preferences. The state and the label visibilities are packed into a Status object by
 * onRetainNonConfigurationInstance and read back in onCreate, so a configuration change such as
 * rotation keeps the hidden answer. The options menu only recolors the two trick buttons.
 */
package cn.talrimex.LieDetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LieDetector extends Activity {
	/**
	 * Chosen answer while undefined is false; the trick button flips it, ShowLabel reads it, and
	 * Status carries it across a recreate.
	 */
	public Boolean is_Lie = false;
	final String ID = "YOUR_ADMOB_PUBLISHER_ID";
	/**
	 * When true it overrides is_Lie, so ShowLabel shows only the undefined label.
	 */
	Boolean undefined = false;


	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        ///////////////////////////////////////////////////////////////
        ///////////////////lanzar tutorial?///////////////////////////
        ///////////////////////////////////////////////////////////////
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        boolean finishedTutorial = prefs.getBoolean("finishedTutorial", false);
        
        // The flag defaults to false, so a fresh install opens the tutorial on top of this screen;
        // onStop sets it true on the first stop, whether or not the tutorial was completed.
        if (finishedTutorial == false){
        	Intent myIntent = new Intent(this, Tutorial.class);
        	startActivity(myIntent);
        }
        	
        ////////////////////////////////////////////////////////
    	Status data = (Status) getLastNonConfigurationInstance();

    	// Non-null only when the activity is recreated after onRetainNonConfigurationInstance; the
    	// labels get back the exact visibility they had rather than a recomputed one.
    	if (data != null){
    		is_Lie = data.is_lie;
    		undefined = data.undefined;
    		
    		findViewById(R.id.LieLabel).setVisibility(data.visLL);
    		findViewById(R.id.TruthLabel).setVisibility(data.visTL);
    		findViewById(R.id.UndefinedLabel).setVisibility(data.visUL);
    	}
	}
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }
	public void onStop(){
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		int VersionNumber = 11;
		editor.putInt("Version", VersionNumber);
		// Written on every stop, so later onCreate calls skip the tutorial.
		editor.putBoolean("finishedTutorial", true);
		editor.commit();
		
		super.onStop();
	}
	public boolean onOptionsItemSelected(MenuItem item){
		Button izquierda = (Button)findViewById(R.id.TrickButton); 
		Button derecha = (Button)findViewById(R.id.TrickButton2); 
		
		// The new_game item paints both trick buttons dark gray; any other menu item paints them
		// black.
		if (item.getItemId() == R.id.new_game){
			izquierda.setBackgroundColor(Color.DKGRAY);
			derecha.setBackgroundColor(Color.DKGRAY);
		}else{
			izquierda.setBackgroundColor(getResources().getColor(R.color.Black));
			derecha.setBackgroundColor(getResources().getColor(R.color.Black));
		}
		return true;
	}

	public void ButtonPressed(View v){
		// The trick button flips is_Lie and clears undefined; every other view wired to this
		// handler flips undefined alone. Example: with undefined true and is_Lie false, a trick
		// press gives undefined false and is_Lie true, so the next reveal shows the lie label.
		if (v.getId()==R.id.TrickButton){
			undefined = false;
			if (is_Lie)
				is_Lie = false;
			else
				is_Lie = true;
		} else {
			if (undefined){
				undefined = false;
			} else {
				undefined = true;
			}
		}

		// An 80 ms vibration confirms the press without changing anything on screen.
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(80);
	}
	
	public void clearButtonClick(View v){
		TextView LieLabel = (TextView)findViewById(R.id.LieLabel);
		TextView TruthLabel = (TextView)findViewById(R.id.TruthLabel);
		TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		// INVISIBLE keeps each label's layout space, unlike the GONE used in ClearLabel.
		LieLabel.setVisibility(View.INVISIBLE);
		TruthLabel.setVisibility(View.INVISIBLE);
		UndefinedLabel.setVisibility(View.INVISIBLE);
	}	
	
	public void bigButtonclicked(View v){
		// ShowLabel sets all three labels afterwards, so the final visibility comes from
		// ShowLabel.
		ClearLabel();
		ShowLabel();
	}
	public void ShowLabel(){
	 	TextView LieLabel = (TextView)findViewById(R.id.LieLabel);
		TextView TruthLabel = (TextView)findViewById(R.id.TruthLabel);
		TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		
		// undefined is checked first, so it wins over is_Lie: with both true, only the undefined
		// label shows.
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

		 LieLabel.setVisibility(View.GONE);
		 TruthLabel.setVisibility(View.INVISIBLE);
		 TextView UndefinedLabel = (TextView)findViewById(R.id.UndefinedLabel);
		 UndefinedLabel.setVisibility(View.GONE);
	}
	
	public Object onRetainNonConfigurationInstance() {
    	Status data = new Status();
    	
    	data.is_lie = is_Lie;
    	data.undefined = undefined;
    	// Visibility ints are stored as read, so onCreate can pass them straight back to
    	// setVisibility.
    	data.visLL = findViewById(R.id.LieLabel).getVisibility();
    	data.visTL = findViewById(R.id.TruthLabel).getVisibility();
    	data.visUL = findViewById(R.id.UndefinedLabel).getVisibility();
    	
    	return data;
    }	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The same dialog is built for every id; its OK button does nothing beyond the default
		// dismissal.
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.dialogTitle)
		.setMessage(R.string.dialogMessage)
		.setPositiveButton(
				"OK",
				new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int whichButton) { 
					}
				}).create();

		return dialog;
	}	
}
