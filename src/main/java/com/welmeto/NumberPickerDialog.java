/*
 * Shows one of several settings dialogs chosen by dialogType, which must be set before the dialog
 * is first shown, because onCreate reads it to pick the layout and wire the controls. Slider types
 * preset a SeekBar from selection, effectLevel or balanceLevel and attach a listener class for
 * each type. Type 6 wires fifteen option buttons and four group buttons and paints a two-digit
 * image for each of four groups. Type 1 fills five speed rows, and type 33 fills a list of up to
 * fifty saved entries read from Prefs, adding their chiSet values to the shared session list in
 * the same order. showResultMessage schedules closing after a reset or deletion, and onStop
 * detaches listeners and drawables from the root layout's children.
 */
package com.welmeto;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * onCreate reads the public settings fields, so callers assign dialogType, selection, effectLevel
 * and balanceLevel between construction and the first show().
 */
public final class NumberPickerDialog extends Dialog {
	
	/**
	 * Assigned in onCreate from the context's application. loadHistory reads its userCount and
	 * items, and loadSpeedHistory reads its speedIndex, so neither method may run before onCreate
	 * sets this field.
	 */
	ovinavi session;
	/**
	 * Created in onCreate for every dialog type but not shown here. showResultMessage changes its
	 * message only while it is showing.
	 */
	protected ProgressDialog progressDialog;
	
	private Handler delayedHandler;
	/**
	 * Posts the delayed dismissal that showResultMessage schedules.
	 */
	Handler resetHandler;

	/**
	 * Chooses the layout and controls in onCreate. Types 0 and 1 share a layout, types 2 to 9 and
	 * 33 each have their own, and any other value sets no content view.
	 */
	public int dialogType;
	public final int getSelection() {
		return selection;
	}

	/**
	 * selection presets the slider position for types 3, 5 and 8 and for the default slider.
	 * effectLevel and balanceLevel preset the two bars of type 7.
	 */
	public int selection, selectedIndex, effectLevel, balanceLevel;
	private ListView historyList;
	/**
	 * Backing list given to historyAdapter. Rows are added through the adapter in the same order
	 * that chiSet values are added to session.items, so one row position indexes both.
	 */
	ArrayList historyItems;
	RowAdapter historyAdapter;

	AudioManager audioManager;
	/**
	 * Main slider. For type 7 its range, padding and listener are scaled by screen width.
	 */
	private SeekBar volumeBar;
	private SeekBar balanceBar;
	
	/**
	 * Tens and ones digit images of the four groups. They are looked up only for the type 6
	 * layout.
	 */
	private ImageView slot1TensView,slot1OnesView,slot2TensView,slot2OnesView,slot3TensView,slot3OnesView,slot4TensView,slot4OnesView;
	ImageView	redEffectSwitch, yellowEffectSwitch, pinkEffectSwitch, greenEffectSwitch;
	private ImageButton closeButton ,redEffectButton, yellowEffectButton ,pinkEffectButton ,greenEffectButton;
	private ImageButton effect1Button ,effect2Button ,effect3Button ,effect4Button ,effect5Button ,effect6Button ,effect7Button ,effect8Button;
	private ImageButton effect9Button ,effect10Button ,effect11Button ,effect12Button ,effect13Button ,effect14Button ,effect15Button;
	
	private Prefs prefs;
	/**
	 * activeGroup picks which of selected1 to selected4 updateEffectImages draws. Each selected
	 * value from 1 to 15 is shown as two digits.
	 */
	public int activeGroup, selected1, selected2, selected3, selected4;
	
	Context context;


	DialogInterface.OnDismissListener dismissListener;

	public NumberPickerDialog(Context context) {	

		super(context);
		dialogType=0;
		// -1 marks that no list row is selected yet.
		selectedIndex = -1;
		this.context = context;
		delayedHandler = new DialogHandler(this);
		audioManager = null;
		resetHandler = new UiMessageHandler(this);
		// Must run before setContentView in onCreate, because window features cannot be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	

	
	/**
	 * Builds the saved-entry list. It wires the delete button and item clicks, then reads up to
	 * fifty Prefs records starting just before session.userCount. It needs session to be set, so
	 * it runs only from onCreate for type 33 and from initControls.
	 */
	private void loadHistory(){
		prefs = new Prefs();

		ImageButton del = (ImageButton) this.findViewById(R.id.del);
		del.setOnClickListener(new DeleteSelectedClickListener(this));
		
		this.historyList = (ListView) this.findViewById(R.id.our_list);
		historyList.setSelector(new PaintDrawable(0x77777777));
		
		// Each call replaces the list and adapter, so a rerun from initControls starts from an
		// empty list.
		this.historyItems = new ArrayList();
		this.historyAdapter = new RowAdapter(this,this.context , this.historyItems);


		this.historyList.setOnItemClickListener(new ItemClickListener(this));
		this.historyList.setAdapter(this.historyAdapter);
		
		int k = session.userCount;
		// Cleared before refilling so that session.items stays aligned with the new adapter, which
		// starts empty.
		session.items.clear();
		// walk the 50-slot ring of saved entries backwards from the current index
		for(int j=0;j<50;j++){

			// Decrements with a wrap from 0 to 49. With userCount 3, the keys read are 2, 1, 0,
			// 49, 48 and so on down to 3, so each of the fifty slots is visited once when
			// userCount is between 0 and 49.
			if(k==0)
				k=49;
			else
				k--;
			String s1 = Prefs.getValue(context, new StringBuilder("Userdate").append(k).toString());
			// Missing or "0" entries are skipped. Any other value needs at least ten characters,
			// because the substrings below reach index 10 and shorter text throws
			// StringIndexOutOfBoundsException.
			if(s1 != null && !"0".equals(s1)){
				
				// Characters 0-1, 2-3 and 4-5 are joined with slashes, and characters 6-7 and 8-9
				// with a colon. Stored text abcdefghij gives ab/cd/ef and gh:ij.
				String dStr =  new StringBuilder(String.valueOf(s1.substring(0,2))).append("/").append(s1.substring(2,4)).append("/").append(s1.substring(4,6)).toString();
				String tStr = new StringBuilder(String.valueOf(s1.substring(6,8))).append(":").append(s1.substring(8,10)).toString();
				// The row icon is chosen from the chiSet value stored for the same slot k.
				int id = getChitenDrawableId(k);
				historyAdapter.add(new RowItem(this, id, dStr,tStr));
				// Added in step with the adapter row so both lists keep the same positions.
				session.items.add(loadChiSet(k));
				historyAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Static and takes the dialog as an argument. It sets one of two fixed messages, the first for
	 * dialogType 9 and the second for every other type, then posts DismissDialogRunnable. The
	 * delay 3000 - now % 3000 lies between 1 and 3000 ms. With now % 3000 = 1200 it waits 1800 ms,
	 * and on an exact boundary it waits a full 3000 ms.
	 */
	static void showResultMessage(NumberPickerDialog dialog) {
		// The message changes only when the progress dialog exists and is on screen. The dismissal
		// is posted in either case.
		if(dialog.progressDialog != null && dialog.progressDialog.isShowing()){
			if(dialog.dialogType == 9){
				dialog.progressDialog.setMessage("\u521d\u671f\u5316\u3057\u307e\u3057\u305f");
			}else{
				dialog.progressDialog.setMessage("\u524a\u9664\u3057\u307e\u3057\u305f");
			}
		}
		// continue at the next 3-second boundary
		dialog.resetHandler.postDelayed(new DismissDialogRunnable(dialog), 3000L - System.currentTimeMillis() % 3000L);
	}
	
	/**
	 * Reports the end of a reset or deletion and closes the progress dialog and this dialog at the
	 * next 3-second boundary.
	 */
	final void startDeletion() {
		showResultMessage(this);
	}

	/**
	 * Rebuilds the user-point list after a deletion, then reports it like startDeletion().
	 */
	final void initControls() {
		// Runs before the message and the timed dismissal are posted, so the rebuilt list is what
		// stays on screen until the dialog closes.
		loadHistory();
		showResultMessage(this);
	}

	/**
	 * Fills the rows date1 to date5, time1 to time5 and speed1 to speed5 from the five Speeddate
	 * and Speed records. Row 1 takes the record just before session.speedIndex, and the view ids
	 * are looked up by name at run time.
	 */
	private void loadSpeedHistory(){

		prefs = new Prefs();

		int k = session.speedIndex;
		int l = 1;
		// walk the 5 saved speed records backwards from the current index
		for(int j = 0;j < 5;j++){
			// Wraps from 0 to 4. With speedIndex 2 the records read are 1, 0, 4, 3 and 2. With
			// speedIndex 0 they are 4, 3, 2, 1 and 0.
			if(k == 0){
				k = 5 - l;
				l++;
			} else{
				k--;
			}
			String date = Prefs.getValue(context, new StringBuilder("Speeddate").append(k).toString());
			// Rows for missing or "0" records keep their layout text. A date that is present needs
			// at least ten characters and is formatted as in loadHistory.
			if(date != null && !"0".equals(date)){
				
				// The speed text is shown as stored, without parsing.
				String speed = Prefs.getValue(context, new StringBuilder("Speed").append(k).toString());

				((TextView)findViewById(context.getResources().getIdentifier(new StringBuilder(String.valueOf("date")).append(j + 1).toString(),"id",context.getPackageName()))).setText(new StringBuilder(String.valueOf(date.substring(0,2))).append("/").append(date.substring(2,4)).append("/").append(date.substring(4,6)).toString());
				((TextView)findViewById(context.getResources().getIdentifier(new StringBuilder(String.valueOf("time")).append(j + 1).toString(),"id",context.getPackageName()))).setText(new StringBuilder(String.valueOf(date.substring(6,8))).append(":").append(date.substring(8,10)).toString());
				((TextView)findViewById(context.getResources().getIdentifier(new StringBuilder(String.valueOf("speed")).append(j + 1).toString(),"id",context.getPackageName()))).setText(speed);

			}
		}	
	}

	/**
	 * Maps a slot's chiSet value to a drawable id by resource name. Values 1, 3, 4 and 5 each have
	 * their own drawable, while 2 and every other value get set_chiten_r. loadChiSet returns 2 for
	 * a missing value, so unset slots also get set_chiten_r.
	 */
	public final int getChitenDrawableId(int i) {
		int iChiSetId;
		switch(loadChiSet(i)){
		default:
			iChiSetId = context.getResources().getIdentifier("set_chiten_r","drawable",context.getPackageName());
			break;
		
		case 1:
			iChiSetId = context.getResources().getIdentifier("set_chiten_b","drawable",context.getPackageName());
			break;
	
		case 3:
			iChiSetId = context.getResources().getIdentifier("set_chiten_p","drawable",context.getPackageName());
			break;
	
		case 4:
			iChiSetId = context.getResources().getIdentifier("set_chiten_y","drawable",context.getPackageName());
			break;
	
		case 5:
			iChiSetId = context.getResources().getIdentifier("set_chiten_g","drawable",context.getPackageName());
			break;
	
		case 2:
			iChiSetId = context.getResources().getIdentifier("set_chiten_r","drawable",context.getPackageName());
			break;
	
		}
		return iChiSetId;
	}
	
	/**
	 * Redraws only the digit pair of activeGroup from its selected value. Values 1 to 9 show 0 and
	 * then the digit, and 10 to 15 show 1 and then the last digit, so 12 becomes nu_wed1 and
	 * nu_wed2. Values outside 1 to 15 leave the images unchanged. The slot views are assigned only
	 * by a type 6 onCreate.
	 */
	public final void updateEffectImages() {
		if(activeGroup ==1 )
		switch (selected1) {
		case 1:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed1);
			break;
		}
		
		case 2:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed2);
			break;
		}
		
		case 3:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed3);
			break;
		}
		
		case 4:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed4);
			break;
		}
		
		case 5:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed5);
			break;
		}
	
		case 6:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed6);
		  break;	
		}
		
		case 7:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed7);
		  break;	
		}
		
		case 8:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed8);
		  break;	
		}
		
		case 9:{
			slot1TensView.setImageResource(R.drawable.nu_wed0);
			slot1OnesView.setImageResource(R.drawable.nu_wed9);
		  break;	
		}
		
		case 10:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed0);
		  break;	
		}
		
		case 11:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed1);
		  break;	
		}
		
		case 12:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed2);
		  break;	
		}
		
		case 13:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed3);
		  break;	
		}
		
		case 14:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed4);
		  break;	
		}
		
		case 15:{
			slot1TensView.setImageResource(R.drawable.nu_wed1);
			slot1OnesView.setImageResource(R.drawable.nu_wed5);
		  break;	
		}
	
		}
		
		// Groups 2, 3 and 4 use the same mapping on their own selected value and slot pair.
		if(activeGroup ==2 )
			switch (selected2) {
			case 1:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed1);
				break;
			}
			
			case 2:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed2);
				break;
			}
			
			case 3:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed3);
				break;
			}
			
			case 4:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed4);
				break;
			}
			
			case 5:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed5);
				break;
			}
		
			case 6:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed6);
			  break;	
			}
			
			case 7:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed7);
			  break;	
			}
			
			case 8:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed8);
			  break;	
			}
			
			case 9:{
				slot2TensView.setImageResource(R.drawable.nu_wed0);
				slot2OnesView.setImageResource(R.drawable.nu_wed9);
			  break;	
			}
			
			case 10:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed0);
			  break;	
			}
			
			case 11:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed1);
			  break;	
			}
			
			case 12:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed2);
			  break;	
			}
			
			case 13:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed3);
			  break;	
			}
			
			case 14:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed4);
			  break;	
			}
			
			case 15:{
				slot2TensView.setImageResource(R.drawable.nu_wed1);
				slot2OnesView.setImageResource(R.drawable.nu_wed5);
			  break;	
			}
		
			}	
		if(activeGroup ==3 )
			switch (selected3) {
			case 1:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed1);
				break;
			}
			
			case 2:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed2);
				break;
			}
			
			case 3:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed3);
				break;
			}
			
			case 4:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed4);
				break;
			}
			
			case 5:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed5);
				break;
			}
		
			case 6:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed6);
			  break;	
			}
			
			case 7:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed7);
			  break;	
			}
			
			case 8:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed8);
			  break;	
			}
			
			case 9:{
				slot3TensView.setImageResource(R.drawable.nu_wed0);
				slot3OnesView.setImageResource(R.drawable.nu_wed9);
			  break;	
			}
			
			case 10:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed0);
			  break;	
			}
			
			case 11:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed1);
			  break;	
			}
			
			case 12:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed2);
			  break;	
			}
			
			case 13:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed3);
			  break;	
			}
			
			case 14:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed4);
			  break;	
			}
			
			case 15:{
				slot3TensView.setImageResource(R.drawable.nu_wed1);
				slot3OnesView.setImageResource(R.drawable.nu_wed5);
			  break;	
			}
		
			}	
		if(activeGroup ==4 )
			switch (selected4) {
			case 1:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed1);
				break;
			}
			
			case 2:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed2);
				break;
			}
			
			case 3:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed3);
				break;
			}
			
			case 4:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed4);
				break;
			}
			
			case 5:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed5);
				break;
			}
		
			case 6:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed6);
			  break;	
			}
			
			case 7:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed7);
			  break;	
			}
			
			case 8:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed8);
			  break;	
			}
			
			case 9:{
				slot4TensView.setImageResource(R.drawable.nu_wed0);
				slot4OnesView.setImageResource(R.drawable.nu_wed9);
			  break;	
			}
			
			case 10:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed0);
			  break;	
			}
			
			case 11:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed1);
			  break;	
			}
			
			case 12:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed2);
			  break;	
			}
			
			case 13:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed3);
			  break;	
			}
			
			case 14:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed4);
			  break;	
			}
			
			case 15:{
				slot4TensView.setImageResource(R.drawable.nu_wed1);
				slot4OnesView.setImageResource(R.drawable.nu_wed5);
			  break;	
			}
		
			}	
		
	}
	
	/**
	 * Stores j as decimal text under the key chiSet followed by i. A stored 0 reads back as 2,
	 * because loadChiSet treats "0" like a missing value.
	 */
	public final void saveChiSet(int i, int j) {
		Prefs.putValue(context, new StringBuilder("chiSet").append(i).toString(), Integer.toString(j));
	}

	/**
	 * Missing or "0" gives 2. Any other text must parse as an int, or parseInt throws
	 * NumberFormatException.
	 */
	public final int loadChiSet(int i) {
		String s = Prefs.getValue(context, new StringBuilder("chiSet").append(i).toString());
		if(s != null && !"0".equals(s))
			return Integer.parseInt(s);
		else
			return 2;
	}

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The layout must be set before the findViewById calls below, which return null for ids
		// that the chosen layout lacks.
		switch (this.dialogType) {
		case 0:
			setContentView(R.layout.custom_dialog1);
			break;
			
		case 1:
			setContentView(R.layout.custom_dialog1);
			break;
			
		case 2:
			setContentView(R.layout.custom_dialog2);
			break;
			
		case 3:
			setContentView(R.layout.custom_dialog3);
			break;
			
		case 4:
			setContentView(R.layout.custom_dialog4);
			break;
			
		case 5:
			setContentView(R.layout.custom_dialog5);
			break;
			
		case 6:
			setContentView(R.layout.custom_dialog6);
			
			slot1TensView = (ImageView)this.findViewById(R.id.txt11);
			slot1OnesView = (ImageView)this.findViewById(R.id.txt12);
			slot2TensView = (ImageView)this.findViewById(R.id.txt21);
			slot2OnesView = (ImageView)this.findViewById(R.id.txt22);
			slot3TensView = (ImageView)this.findViewById(R.id.txt31);
			slot3OnesView = (ImageView)this.findViewById(R.id.txt32);
			slot4TensView = (ImageView)this.findViewById(R.id.txt41);
			slot4OnesView = (ImageView)this.findViewById(R.id.txt42);
			
			this.closeButton = (ImageButton)this.findViewById(R.id.kyo_tojiru);
			this.closeButton.setOnClickListener(new DismissClickListener(this));
			
			this.redEffectSwitch = (ImageView)this.findViewById(R.id.kouka_rS);
			this.redEffectButton = (ImageButton)this.findViewById(R.id.kouka_r);
			this.redEffectButton.setOnClickListener(new ShowFirstPanelListener(this));
			
			this.yellowEffectSwitch = (ImageView)this.findViewById(R.id.kouka_yS);
			this.yellowEffectButton = (ImageButton)this.findViewById(R.id.kouka_y);
			this.yellowEffectButton.setOnClickListener(new ShowSecondPanelListener(this));
			
			this.pinkEffectSwitch = (ImageView)this.findViewById(R.id.kouka_pS);
			this.pinkEffectButton = (ImageButton)this.findViewById(R.id.kouka_p);
			this.pinkEffectButton.setOnClickListener(new ShowThirdPanelListener(this));
			
			this.greenEffectSwitch = (ImageView)this.findViewById(R.id.kouka_gS);
			this.greenEffectButton = (ImageButton)this.findViewById(R.id.kouka_g);
			this.greenEffectButton.setOnClickListener(new ShowFourthPanelListener(this));
			
			this.effect1Button = (ImageButton)this.findViewById(R.id.kouka1);
			this.effect1Button.setOnClickListener(new SelectOption1Listener(this));
			this.effect2Button = (ImageButton)this.findViewById(R.id.kouka2);
			this.effect2Button.setOnClickListener(new SelectOption2Listener(this));
			this.effect3Button = (ImageButton)this.findViewById(R.id.kouka3);
			this.effect3Button.setOnClickListener(new SelectOption3Listener(this));
			this.effect4Button = (ImageButton)this.findViewById(R.id.kouka4);
			this.effect4Button.setOnClickListener(new SelectOption4Listener(this));
			
			this.effect5Button = (ImageButton)this.findViewById(R.id.kouka5);
			this.effect5Button.setOnClickListener(new SelectOption5Listener(this));
			this.effect6Button = (ImageButton)this.findViewById(R.id.kouka6);
			this.effect6Button.setOnClickListener(new SelectOption6Listener(this));
			this.effect7Button = (ImageButton)this.findViewById(R.id.kouka7);
			this.effect7Button.setOnClickListener(new SelectOption7Listener(this));
			this.effect8Button = (ImageButton)this.findViewById(R.id.kouka8);	
			this.effect8Button.setOnClickListener(new SelectOption8Listener(this));
			
			this.effect9Button = (ImageButton)this.findViewById(R.id.kouka9);
			this.effect9Button.setOnClickListener(new SelectOption9Listener(this));
			this.effect10Button = (ImageButton)this.findViewById(R.id.kouka10);
			this.effect10Button.setOnClickListener(new SelectOption10Listener(this));
			this.effect11Button = (ImageButton)this.findViewById(R.id.kouka11);
			this.effect11Button.setOnClickListener(new SelectOption11Listener(this));
			this.effect12Button = (ImageButton)this.findViewById(R.id.kouka12);	
			this.effect12Button.setOnClickListener(new SelectOption12Listener(this));
			
			this.effect13Button = (ImageButton)this.findViewById(R.id.kouka13);
			this.effect13Button.setOnClickListener(new SelectOption13Listener(this));
			this.effect14Button = (ImageButton)this.findViewById(R.id.kouka14);
			this.effect14Button.setOnClickListener(new SelectOption14Listener(this));
			this.effect15Button = (ImageButton)this.findViewById(R.id.kouka15);
			this.effect15Button.setOnClickListener(new SelectOption15Listener(this));
			
			// updateEffectImages draws only the active group, so each of the four groups is made
			// active in turn to paint every slot. activeGroup is then left at 1.
			for(int j=1;j<5;j++){
				activeGroup =j;
				updateEffectImages();
			}
			activeGroup =1;
			
			break;
			
		case 7:
			setContentView(R.layout.custom_dialog7);
			
			break;
			
		case 8:
			setContentView(R.layout.custom_dialog8);
			
			break;
			
		case 9:
			setContentView(R.layout.custom_dialog9);
			
			break;
		case 33:
			setContentView(R.layout.set_chiten);
			
			break;		
		}
		
		// Everything from here runs for every dialogType, after the layout is set.
		this.audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
		// The cast requires the application object to be an ovinavi. loadHistory and
		// loadSpeedHistory further down depend on this assignment.
		session = ((ovinavi)context.getApplicationContext());
		// Either bar may be null when the layout lacks it. They are used only for types other than
		// 1, 6, 9 and 33.
		this.volumeBar = (SeekBar) this.findViewById(R.id.seekBar1);
		this.balanceBar = (SeekBar) this.findViewById(R.id.seekBar2);
		this.session.config.playSoundNumber(601);
		
		this.progressDialog = new ProgressDialog(this.context);
		
		float density = context.getResources().getDisplayMetrics().density;
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		
		int sWidth = display.getWidth();
		int sHeight = display.getHeight();
		
		// Scale relative to a 480-pixel width. A display 720 pixels wide gives 1.5.
		float wProporsion = sWidth/480f;
		
				if(this.dialogType != 1 && this.dialogType != 6 && this.dialogType != 33 && this.dialogType != 9){	
			this.volumeBar.setMax(100);
			this.volumeBar.incrementProgressBy(1);
			
			// Three positions: selection 1, 2 and 3 set 0, 50 and 100. Other values leave the
			// bar's initial progress.
			if(this.dialogType == 3){
				switch(this.selection){
				default:
					break;
	
				case 1:
					this.volumeBar.setProgress(0);
					break;
	
				case 2:
					this.volumeBar.setProgress(50);
					break;
	
				case 3:
					this.volumeBar.setProgress(100);
				break;
				}
				this.volumeBar.setPadding(45, 0, 40, 0);
				this.volumeBar.setOnSeekBarChangeListener(new ThreeStepSeekListener(this));
			}else if(this.dialogType == 5){
				// Seven positions from 0 to 100 in steps of about a sixth, with selection 4 at the
				// midpoint 50.
				switch(this.selection){
				default:
					break;
	
				case 1:
					this.volumeBar.setProgress(0);
					break;
	
				case 2:
					this.volumeBar.setProgress(19);
					break;
	
				case 3:
					this.volumeBar.setProgress(34);
				break;
				
				case 4:
					this.volumeBar.setProgress(50);
					break;
	
				case 5:
					this.volumeBar.setProgress(67);
				break;
				
				case 6:
					this.volumeBar.setProgress(83);
					break;
	
				case 7:
					this.volumeBar.setProgress(100);
				break;
				}
				this.volumeBar.setPadding(25, 0, 25, 0);
				this.volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
			}else if(this.dialogType == 7){
				// Levels 1..13 map to increasing positions scaled by screen width, and level 14
				// maps to 0. The maximum, padding and listener use the same scale factor, so the
				// bar and the listener share one coordinate system.
				this.volumeBar.setMax((int)(100*wProporsion));
				switch(this.effectLevel){
				default:
					break;
	
				case 1:
					// With wProporsion 1.5 the maximum is 150, and level 5 sets (int)(39*1.5) =
					// 58. Levels outside 1 to 14 leave the progress untouched.
					this.volumeBar.setProgress((int)(8*wProporsion));
					break;
	
				case 2:
					this.volumeBar.setProgress((int)(16*wProporsion));
					break;
	
				case 3:
					this.volumeBar.setProgress((int)(23*wProporsion));
				break;
				
				case 4:
					this.volumeBar.setProgress((int)(31*wProporsion));
					break;
	
				case 5:
					this.volumeBar.setProgress((int)(39*wProporsion));
				break;
				
				case 6:
					this.volumeBar.setProgress((int)(46*wProporsion));
					break;
					
				case 7:
					this.volumeBar.setProgress((int)(53*wProporsion));
					break;
	
					
				case 8:
					this.volumeBar.setProgress((int)(61*wProporsion));
				break;
				
				case 9:
					this.volumeBar.setProgress((int)(68*wProporsion));
					break;
	
				case 10:
					this.volumeBar.setProgress((int)(77*wProporsion));
					break;
	
				case 11:
					this.volumeBar.setProgress((int)(85*wProporsion));
				break;
				
				case 12:
					this.volumeBar.setProgress((int)(93*wProporsion));
					break;
	
				case 13:
					this.volumeBar.setProgress((int)(100*wProporsion));
				break;
				
				case 14:
					this.volumeBar.setProgress(0);
					break;
				}
				
				// The padding is scaled too, so 25 becomes (int)37.5 = 37 at 1.5.
				this.volumeBar.setPadding((int)(25*wProporsion), 0, (int)(25*wProporsion), 0);
				this.volumeBar.setOnSeekBarChangeListener(new ScaledSeekListener(this,wProporsion));
				
				// The balance bar keeps an unscaled range of 0 to 100. Only levels 14 and 15 set a
				// position, 100 and 0, so any other balanceLevel leaves the initial progress.
				this.balanceBar.setMax(100);
				this.balanceBar.setPadding((int)(65*wProporsion), 0, (int)(260*wProporsion), 0);
				
				if(this.balanceLevel == 14 ){
					this.balanceBar.setProgress(100);
				}else if(this.balanceLevel == 15 ){
					this.balanceBar.setProgress(0);
				}
	
				this.balanceBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));
			}else if(this.dialogType == 8){
				// Two positions: selection 1 sets 0 and selection 2 sets 100.
				switch(this.selection){
				default:
					break;
	
				case 1:
					this.volumeBar.setProgress(0);
					break;
	
				case 2:
					this.volumeBar.setProgress(100);
					break;
				}
				this.volumeBar.setPadding(65, 0, 260, 0);
				this.volumeBar.setOnSeekBarChangeListener(new BinarySeekListener(this));
			}
		
			else{
				// The remaining slider types, 0, 2, 4 and any other types not listed, use four
				// positions: 0, 35, 66 and 100.
				switch(this.selection){
				default:
					break;
				case 1:
					this.volumeBar.setProgress(0);
					break;
				case 2:
					this.volumeBar.setProgress(35);
					break;
				case 3:
					this.volumeBar.setProgress(33 + 33);
					break;
				case 4:
					this.volumeBar.setProgress(100);
					break;
				}
				this.volumeBar.setPadding(30, 0, 30, 0);
				this.volumeBar.setOnSeekBarChangeListener(new SeekBarListener(this));
			}
		}
		// Only type 9 wires button2, to CancelClickListener.
		if( this.dialogType == 9){
			ImageButton closeButton = (ImageButton) this.findViewById(R.id.button2);
			closeButton.setOnClickListener(new CancelClickListener(this));
		}
		
		// Every layout except type 6 must contain button1, or this call throws
		// NullPointerException. Type 6 closes through kyo_tojiru instead.
		if(this.dialogType != 6){
			ImageButton btnDismiss = (ImageButton) this.findViewById(R.id.button1);
			btnDismiss.setOnClickListener(new ConfirmClickListener(this));
		}

		// Runs after session is assigned above, because loadSpeedHistory reads it.
		if(this.dialogType == 1){
			loadSpeedHistory();
		}
		
		
		if(this.dialogType == 33){
			loadHistory();	
		}
	}
	
	@Override
	protected final void onStop(){
		
		// The set_chiten layout of type 33 is not released. Every other layout must contain
		// FrameLayout1, because freeMemory reads its background without a null check.
		if(this.dialogType != 33){
	    	View l = findViewById(R.id.FrameLayout1);
	    	freeMemory(l);
	    }
    	
		// Requests a collection after the view references have been dropped.
		System.gc();
		super.onStop();
	}
	
	/**
	 * Clears only the direct children of v: their listeners, touch delegate, background and image
	 * drawables, animation, content description and tag. It then removes all of them.
	 * Grandchildren are detached with their parents but are not cleared one by one.
	 */
	private void freeMemory(View v) {
		View view = v;

		Drawable d = view.getBackground();
		// Clearing the callback unlinks the drawable from the view that draws it.
		if (d != null)
			d.setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

				View child = ((ViewGroup) view).getChildAt(i);

				// Each reset sits in its own try block, so a setter that throws does not stop the
				// remaining steps for this child or the loop.
				try {
					child.setOnClickListener(null);
				} catch (Exception e) {
				}
				try {
					child.setOnCreateContextMenuListener(null);
				} catch (Exception e) {
				}
				try {
					child.setOnFocusChangeListener(null);
				} catch (Exception e) {
				}
				try {
					child.setOnKeyListener(null);
				} catch (Exception e) {
				}
				try {
					child.setOnLongClickListener(null);
				} catch (Exception e) {
				}
				try {
					child.setOnClickListener(null);
				} catch (Exception e) {
				}
				try {
					child.setTouchDelegate(null);
				} catch (Exception e) {
				}

				Drawable bgDrawable = null;

				bgDrawable = child.getBackground();
				
				if (bgDrawable != null)
					try {
						bgDrawable.setCallback(null);
					} catch (Exception e) {
					}

				// ImageView drawables are unlinked and cleared, while a WebView is destroyed and
				// cannot be used again after this dialog stops.
				if (child instanceof ImageView) {
					ImageView iv = (ImageView) child;
					Drawable drawable = iv.getDrawable();

					if (drawable != null) {
						drawable.setCallback(null);
					}
					
					// The bitmap stays unrecycled: the resources' drawable cache shares it with
					// every view and dialog that shows the same drawable.
					iv.setImageDrawable(null);
				} else if (child instanceof WebView) {
					((WebView) child).destroyDrawingCache();
					((WebView) child).destroy();
				}
				
				
				
				try {
					child.setBackgroundDrawable(null);
				} catch (Exception e) {
				}
				try {
					child.setAnimation(null);
				} catch (Exception e) {
				}
				try {
					child.setContentDescription(null);
				} catch (Exception e) {
				}
				try {
					child.setTag(null);
				} catch (Exception e) {
				}
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
	/**
	 * Stores the listener in dismissListener without passing it to the base Dialog, so this call
	 * registers no dismiss listener with the base class.
	 */
	@Override
	public final void setOnDismissListener(DialogInterface.OnDismissListener dismiss) {
		this.dismissListener = dismiss;
	}

}
