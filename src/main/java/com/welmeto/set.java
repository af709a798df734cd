/*
 * Keeps its settings in the shared ovinavi application object: loadButtonImage reads a button's
 * level through getSetting, and onDismiss writes dialog results back through saveSetting or
 * setSetting, depending on the dialog type. Button images are found by building resource names
 * from the button index and its stored level, so layout ids and drawable names have to follow the
 * bt<n> and set_bt<n>_<level> patterns. onCreate wires each button to a listener object that
 * receives this activity, draws bt10 to bt33, and keeps the screen on. onDestroy clears the direct
 * children of FrameLayout1 before calling the superclass.
 */
package com.welmeto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Settings screen with buttons bt1 to bt33: bt1 to bt9 and bt33 open a NumberPickerDialog, bt10 to
 * bt32 step an alert level. This activity is the dismiss listener that stores what was chosen.
 */
public class set extends Activity implements DialogInterface.OnDismissListener, View.OnClickListener {
	public boolean dirty=false;
	
	private ImageButton exit1Button;
	private ImageButton exit2Button;

	private ImageButton bt1Button;
	private ImageButton bt2Button;
	private ImageButton bt3Button;
	private ImageButton bt4Button;
	private ImageButton bt5Button;
	private ImageButton bt6Button;
	private ImageButton bt7Button;
	private ImageButton bt8Button;
	private ImageButton bt9Button;
	private ImageButton bt10Button;
	private ImageButton bt11Button;
	private ImageButton bt12Button;
	private ImageButton bt13Button;
	private ImageButton bt14Button;
	private ImageButton bt15Button;
	private ImageButton bt16Button;
	private ImageButton bt17Button;
	private ImageButton bt18Button;
	private ImageButton bt19Button;
	private ImageButton bt20Button;
	private ImageButton bt21Button;
	private ImageButton bt22Button;
	private ImageButton bt23Button;
	private ImageButton bt24Button;
	private ImageButton bt25Button;
	private ImageButton bt26Button;
	private ImageButton bt27Button;
	private ImageButton bt28Button;
	private ImageButton bt29Button;
	private ImageButton bt30Button;
	private ImageButton bt31Button;
	private ImageButton bt32Button;
	private ImageButton bt33Button;

	
	
	private static Intent lastIntent=null;
	public static String sharedKey=null;
	private int mode=1;
	private Bitmap[] bitmaps=null;
	private Handler handler=new Handler();
	/**
	 * Set to this activity in onCreate before any button is wired, because bt6's inline listener
	 * hands it to its dialog.
	 */
	DialogInterface.OnDismissListener dismissListener=null;
	/**
	 * Read from the launching intent's data extra, and 1 when that extra is missing.
	 */
	int dataType=0;
	/**
	 * Static, so every instance of this activity shares it; each array holds ten ints that start
	 * at 0.
	 */
	public static int[] buttonIds=new int[10];
	public static int[] buttonValues=new int[10];
	/**
	 * Assigned in onCreate before loadButtonImage runs. loadButtonImage and onDismiss both
	 * dereference it.
	 */
	ovinavi app;
	
	/**
	 * Finds the view named bt<index> and the stored level for setting index. Levels 1 to 5 select
	 * the drawable set_bt<index>_<level>; for example, index 12 at level 3 uses set_bt12_3. If a
	 * name has no match, getIdentifier returns 0, and setBackgroundResource(0) clears the
	 * background.
	 */
	public final void loadButtonImage(int index){
		
	        
	    	String resourceName="bt" +index;
	    	int id_number =
	    	this. getResources().getIdentifier(resourceName, "id", getPackageName());
	    	// without a matching setting the view id itself is used as the resource
	    	int imgId=id_number;
	        int currentSetting=app.getSetting(index);
	        
	    	ImageView imageView=(ImageView)findViewById(id_number);
	    	
	    	switch (currentSetting){

	        
	    		case 1: 
	        		resourceName="set_bt" + index + "_1";
	        		imgId=this. getResources().getIdentifier(resourceName, "drawable", getPackageName());
	    			break;
	        	case 2:

	        		resourceName="set_bt" + index + "_2";
	        		imgId=this. getResources().getIdentifier(resourceName, "drawable", getPackageName());
	    			break;
	        	case 3:

	        		resourceName="set_bt" + index + "_3";
	        		imgId=this. getResources().getIdentifier(resourceName, "drawable", getPackageName());
	    			break;
	        	case 4:

	        		resourceName="set_bt" + index + "_4";
	        		imgId=this. getResources().getIdentifier(resourceName, "drawable", getPackageName());
	    			break;
	        	case 5:

	        		resourceName="set_bt" + index + "_5";
	        		imgId=this. getResources().getIdentifier(resourceName, "drawable", getPackageName());
	    			break;
	    	}
	        // Every call makes the view visible again, whatever its layout visibility was.
	        imageView.setBackgroundResource(imgId);
	        imageView.setVisibility(View.VISIBLE);

	}
	
    @Override
    public void onClick(View v) {
        //ダイアログを表示するための準備を行う
    	
    	app.lastSetting=-1;
        // Built with the base context, whereas bt6 builds its dialog with the activity itself.
        NumberPickerDialog dialog = new NumberPickerDialog(this.getBaseContext());
        
        //Listenerも設定すればダイアログが消えたときに処理を行える
        dialog.setOnDismissListener(this);
        
        dialog.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);


        Intent intent = getIntent(); 
        dataType = intent.getIntExtra("data", 1);
        
    	dismissListener=this;

    	// Must be assigned before the loadButtonImage loop below, which reads settings through it.
    	app=(ovinavi)this.getApplicationContext();

        exit1Button = (ImageButton)findViewById(R.id.exit1);
        exit1Button.setOnClickListener(new LaunchMainListener(this));
        
        exit2Button = (ImageButton)findViewById(R.id.exit2);
        exit2Button.setOnClickListener(new LaunchMainAltListener(this));

         // bt1 to bt9 and bt33 open the dialog of their own type with its stored start value, and
         // register this activity as the dismiss listener; bt10 to bt32 step their level in place.
         bt1Button=(ImageButton)findViewById(R.id.bt1);
         bt1Button.setOnClickListener(new ShowDialog1Listener(this));
         
         bt2Button=(ImageButton)findViewById(R.id.bt2);
         bt2Button.setOnClickListener(new ShowDialog2Listener(this));

         bt3Button=(ImageButton)findViewById(R.id.bt3);
         bt3Button.setOnClickListener(new ShowDialog3Listener(this));

         bt4Button=(ImageButton)findViewById(R.id.bt4);
         bt4Button.setOnClickListener(new ShowDialog4Listener(this));
         bt5Button=(ImageButton)findViewById(R.id.bt5);
         bt5Button.setOnClickListener(new ShowDialog5Listener(this));


         bt6Button=(ImageButton)findViewById(R.id.bt6);
         bt6Button.setOnClickListener(
    		 
                 new View.OnClickListener()
                 {
                     public void onClick (View v)             
                     {
                    	 	// lastSetting 6 marks which dialog is open. The four picker values
                    	 	// start from loadSetting(1) to loadSetting(4), so the dialog opens on
                    	 	// the stored choices, and type 6 makes onDismiss save all four back.
                    	 	app.lastSetting=6;
                   	NumberPickerDialog dialog=new NumberPickerDialog(set.this);
                   	dialog.dialogType=6;
                   	dialog.selected1=app.loadSetting(1);
                   	dialog.selected2=app.loadSetting(2);
                   	dialog.selected3=app.loadSetting(3);
                   	dialog.selected4=app.loadSetting(4);
                       // dismissListener is this activity, so closing the dialog runs onDismiss.
                       dialog.setOnDismissListener(dismissListener);
                        dialog.show();
                     }
                 }

             );

         
         bt7Button=(ImageButton)findViewById(R.id.bt7);
         bt7Button.setOnClickListener(new ShowDialog7Listener(this));

         bt8Button=(ImageButton)findViewById(R.id.bt8);
         bt8Button.setOnClickListener(new ShowDialog8Listener(this));

         
         bt9Button=(ImageButton)findViewById(R.id.bt9);
         bt9Button.setOnClickListener(new ShowDialog9Listener(this));

         

         
         bt10Button=(ImageButton)findViewById(R.id.bt10);
         bt10Button.setOnClickListener(new CycleLevel10Listener(this));

         
         bt11Button=(ImageButton)findViewById(R.id.bt11);
         bt11Button.setOnClickListener(new CycleLevel11Listener(this));

         
         bt12Button=(ImageButton)findViewById(R.id.bt12);
         bt12Button.setOnClickListener(new CycleLevel12Listener(this));

         
         bt13Button=(ImageButton)findViewById(R.id.bt13);
         bt13Button.setOnClickListener(new CycleLevel13Listener(this));

         bt14Button=(ImageButton)findViewById(R.id.bt14);
         bt14Button.setOnClickListener(new CycleLevel14Listener(this));


      	   bt15Button=(ImageButton)findViewById(R.id.bt15);

	       bt15Button.setOnClickListener(new CycleLevel15Listener(this));
	    
	       bt16Button=(ImageButton)findViewById(R.id.bt16);
	       bt16Button.setOnClickListener(new CycleLevel16Listener(this));
      	
	      
	       bt17Button=(ImageButton)findViewById(R.id.bt17);
	       bt17Button.setOnClickListener(new CycleLevel17Listener(this));

	      
			 bt18Button=(ImageButton)findViewById(R.id.bt18);
			 bt18Button.setOnClickListener(new CycleLevel18Listener(this));

		
			 bt19Button=(ImageButton)findViewById(R.id.bt19);
			 bt19Button.setOnClickListener(new CycleLevel19Listener(this));

            
			 bt20Button=(ImageButton)findViewById(R.id.bt20);
			 bt20Button.setOnClickListener(new CycleLevel20Listener(this));

            
			 bt21Button=(ImageButton)findViewById(R.id.bt21);
			 bt21Button.setOnClickListener(new CycleLevel21Listener(this));

      	
			 bt22Button=(ImageButton)findViewById(R.id.bt22);
			 bt22Button.setOnClickListener(new CycleLevel22Listener(this));
	      
			 bt23Button=(ImageButton)findViewById(R.id.bt23);
			 bt23Button.setOnClickListener(new CycleLevel23Listener(this));

      
			 bt24Button=(ImageButton)findViewById(R.id.bt24);
			 bt24Button.setOnClickListener(new CycleLevel24Listener(this));

            
			 bt25Button=(ImageButton)findViewById(R.id.bt25);
			 bt25Button.setOnClickListener(new CycleLevel25Listener(this));

       
			 bt26Button=(ImageButton)findViewById(R.id.bt26);
			 bt26Button.setOnClickListener(new CycleLevel26Listener(this));

    		 bt27Button=(ImageButton)findViewById(R.id.bt27);
			 bt27Button.setOnClickListener(new CycleLevel27Listener(this));
    		
			 bt28Button=(ImageButton)findViewById(R.id.bt28);
			 bt28Button.setOnClickListener(new CycleLevel28Listener(this));

    		
			 bt29Button=(ImageButton)findViewById(R.id.bt29);
			 bt29Button.setOnClickListener(new CycleLevel29Listener(this));

 			 bt30Button=(ImageButton)findViewById(R.id.bt30);
			 bt30Button.setOnClickListener(new CycleLevel30Listener(this));
    		
    		
			 bt31Button=(ImageButton)findViewById(R.id.bt31);
			 bt31Button.setOnClickListener(new CycleLevel31Listener(this));


 			 bt32Button=(ImageButton)findViewById(R.id.bt32);
			 bt32Button.setOnClickListener(new CycleLevel32Listener(this));
    		
    		
 			 bt33Button=(ImageButton)findViewById(R.id.bt33);
			 bt33Button.setOnClickListener(new ShowDialog33Listener(this));

         
        // Covers indexes 10 to 33, which is 24 buttons. bt1 to bt9 are not redrawn here and keep
        // whatever their layout gives them.
        for (int i=10; i<34; i++){
        	loadButtonImage(i);
        }

       // Keeps the display on while this window is visible.
       this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    }
    @Override
    protected void onPause() {
    	// onPause, onStart and onResume only pass through to the superclass.
    	super.onPause();
    }



    /*
     * Stores the values chosen in the settings dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    	int selection=0; 
        // Every dialog this listener is attached to must be a NumberPickerDialog, or the cast
        // throws ClassCastException.
        NumberPickerDialog settingsDialog=(NumberPickerDialog)dialog;
        // The selection is read once here. The type 8 branch reads the dialog's selection field
        // directly instead of this value.
        selection=settingsDialog.getSelection();

        if (settingsDialog.dialogType>1||settingsDialog.dialogType<8){
	        	// Type 6 saves the four picker values to settings 1 to 4, and type 7 saves the
	        	// effect and balance levels to settings 5 and 6. Type 8 sets app.ended only when
	        	// selection is 1, and every other type stores its selection under its own type
	        	// number; for example, type 3 with selection 2 calls setSetting(3, 2).
	        	if (settingsDialog.dialogType==6){
	        		app.saveSetting(1,settingsDialog.selected1);
	        		app.saveSetting(2,settingsDialog.selected2);
	        		app.saveSetting(3,settingsDialog.selected3);
	        		app.saveSetting(4,settingsDialog.selected4);
	        	}else if (settingsDialog.dialogType==7){
	        		app.saveSetting(5,settingsDialog.effectLevel);
	        		app.saveSetting(6,settingsDialog.balanceLevel);
	        	}else if(settingsDialog.dialogType==8){
	        		if (settingsDialog.selection==1){
	        			app.ended=true;
	        		}else{
	        			app.ended=false;
	        		}
	        		app.setSetting(settingsDialog.dialogType, settingsDialog.selection);
	        	}else{
	        		app.setSetting(settingsDialog.dialogType, settingsDialog.selection);
	        	}
	    }
        
        
        // A reset happens only for type 9 with selection 1, after setSetting(9, ...) above has
        // already run. Any other answer leaves the stored settings alone, although the buttons are
        // still redrawn below.
        if (settingsDialog.dialogType==9 && selection==1){
          app.resetSettings();
        }
        // After a reset (type 9) bt10 to bt33 are redrawn from the default levels.
        if (settingsDialog.dialogType==9){
        	for (int i=10; i<34; i++){
        		loadButtonImage(i);
        	}
        }
    }
    	
    
    
    /**
     * Back and Home both open the exit confirmation and are reported as handled; other keys get
     * default processing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	switch (keyCode)
    	{
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
	        	String appName=getResources().getString(R.string.app_name);

	            new AlertDialog.Builder(this)
	            .setTitle(appName)
	            .setMessage("OBINAVIⅡを終了します")
	            .setPositiveButton("Yes", new DialogConfirmListener(this))
	            .setNegativeButton("No",null).show();
	            break;
        }
    	// Back and Home return true without calling super, so leaving goes only through the
    	// dialog's Yes and DialogConfirmListener.
    	return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
      	super.onStart();
    }


    /**
     * At destroy, clears listeners, drawable callbacks and bitmaps from the direct children of
     * FrameLayout1, then removes those children. Views nested deeper are not visited. Each step
     * has its own try, so one failure does not stop the rest.
     */
    @Override
    protected void onDestroy() {
      	// The layout must contain FrameLayout1, or this lookup returns null and the next line
      	// throws.
      	View rootView = findViewById(R.id.FrameLayout1);
        	if (rootView.getBackground()!=null){
        		rootView.getBackground().setCallback(null);}
            if (rootView instanceof ViewGroup) 
            {
                for(int i = 0; i < ((ViewGroup)rootView).getChildCount(); i++)
                {
                    View child = ((ViewGroup)rootView).getChildAt(i);
                    try
                    {
                    	child.setOnClickListener(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {
                    	child.setOnCreateContextMenuListener(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {
                    	child.setOnFocusChangeListener(null);	
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {	
                    	child.setOnKeyListener(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {
                    	child.setOnLongClickListener(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {
                    	child.setOnClickListener(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {
                    	child.setTouchDelegate(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    Drawable background = child.getBackground();
                    if (background != null)
                    {
                       try{
                    			
                    		background.setCallback(null);
                       }
                       catch (Exception ex){

                       }
                                        }
                    	
                    
                    if (child instanceof ImageView)
                    {
                        ImageView imageView = (ImageView)child;
                        Drawable drawable = imageView.getDrawable();
                        if (drawable != null)
                        {
                            drawable.setCallback(null);
                        }
                        if (drawable instanceof BitmapDrawable)
                        {
                            ((BitmapDrawable)drawable).getBitmap().recycle();
                        }
                        imageView.setImageDrawable(null);
                    }
                    
                    else if (child instanceof WebView)
                    {
                    	((WebView)child).destroyDrawingCache();
                        ((WebView)child).destroy();
                    }

                    try
                    {	
                    	child.setBackgroundDrawable(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {	
                    	child.setAnimation(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {	
                    	child.setContentDescription(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                    
                    try
                    {	
                    	child.setTag(null);
                    }
                    catch (Exception ex)
                    {
                    	
                    }
                }
                
                // Unlike the same step in search, removing the children is wrapped in a try here.
                try
                {
                	
                ((ViewGroup)rootView).removeAllViews();
                }
                catch (Exception ex)
                {
                	
                }
           }
           else if ( (Integer.parseInt(Build.VERSION.SDK)<14)&&(rootView.getId()!=R.id.exit1)&& (rootView.getId()!=R.id.bt1)&&(rootView.getId()!=R.id.button1)&&(rootView.getId()!=R.id.mapg)&&(rootView.getId()!=R.id.speedometer)){

	          	// Runs only when FrameLayout1 is not a ViewGroup, the SDK number is below 14, and
	          	// its id is none of the ids listed above. It then detaches the callback from the
	          	// view's background or, when there is no background, from its image drawable.
	          	Drawable drawable = rootView.getBackground();
	          	Log.i("id","is" +rootView.getId());
	          	if (drawable == null && ImageView.class.isInstance(rootView)) {
	              	drawable = ((ImageView) rootView).getDrawable();
	          	}
	          	if (drawable != null) {
	              	drawable.setCallback(null);
	              try{
	              	((BitmapDrawable)drawable).getBitmap();
	              }
	              catch(Exception ex){
	            	  
	              }
	             } 
           	}
           
        // Requested before super.onDestroy(). The VM may ignore it.
        System.gc();
    	// The superclass runs last here, after the views have been stripped; search calls it
    	// first.
    	super.onDestroy();
    }
      
    @Override
    protected void onResume() {
      	super.onResume();
    }
    
}
