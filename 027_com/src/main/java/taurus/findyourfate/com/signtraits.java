/*
 * Shows the Taurus character page, a bundled HTML file, in a WebView whose default font size
 * depends on whether the user agent contains "Mobile". The Back button finishes the activity. The
 * options menu from R.menu.mainone can reopen this screen, open card, share a plain-text
 * suggestion, or ask for confirmation and then send the user to the launcher.
 */
package taurus.findyourfate.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;

public class signtraits extends Activity {
	WebView web;
Button back;
int fsize=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signtraits);
		// A temporary WebView supplies the default user agent. The presence of "Mobile" gives font
		// size 15, and its absence gives 22.
		WebView webview = new WebView(this);
		String userAgent = webview.getSettings().getUserAgentString();
		if(userAgent.contains("Mobile"))
		{
          
 fsize=15;

		}else{
 fsize=22;

		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
			actionBar.setTitle(Html
					.fromHtml("<font color=\"#ffffff\" size=\"25px\"><b>Taurus</b></font>"));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				actionBar
						.setHomeButtonEnabled(true);
			}
			actionBar.show();

		}
		back = (Button)findViewById(R.id.back);
		web = (WebView)findViewById(R.id.web);
		WebSettings webSettings = web.getSettings();
		// The font size must be applied before loadUrl so the page is first laid out at that size.
		webSettings.setDefaultFontSize(fsize);
		web.getSettings().setBuiltInZoomControls(true);	
		web.setBackgroundColor(0);
		web.loadUrl("file:///android_asset/taurus.html");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// overridePendingTransition must follow finish() to replace the default close
				// animation with left_out and right_in.
				finish();
				overridePendingTransition(R.anim.left_out, R.anim.right_in);

			}
		});


	}

	// A plain Activity has no support action bar, so this always yields null.
	private ActionBar getSupportActionBar() {
		return null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu1) {
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainone, menu1);
		return super.onCreateOptionsMenu(menu1);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.character) {

			// A new instance of this same activity is started on top of the current one, since no
			// flags are set.
			Intent in =new Intent(signtraits.this,signtraits.class);
			startActivity(in);
			return true;
		}
		if (id == R.id.card) {

			Intent in =new Intent(signtraits.this,card.class);
			startActivity(in);
			return true;
		}
		if (id == R.id.share) {

			// The share action sends subject and body as plain text through ACTION_SEND with no
			// chooser. This branch does not return true and falls through to the superclass call
			// at the end.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Taurus - Astroapp.example ");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,"+"I would like to suggest, this Taurus App to you. \n\n Click this Link to Download app \"http://link.astroapp.example/taurus \"" 
					+ "\n\n Regards");

			this.startActivity(emailIntent);

		}
		else if (id == R.id.exit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					signtraits.this);
			builder.setTitle("Exit!");
			builder.setMessage("Are you sure want to exit" + " "
					+ "from Taurus Apps?").setCancelable(false)
					.setIcon(R.drawable.alert)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							// Confirming starts the home launcher in a new task. This activity is
							// not finished and stays in its task.
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.addCategory(Intent.CATEGORY_HOME);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
	
						
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							dialog.cancel();
						}
					});

			AlertDialog alert = builder.create();
			alert.show();

		}
		// Share and exit also reach this line, so the superclass result is returned for them. Only
		// the character and card branches return true directly.
		return super.onOptionsItemSelected(item);
	}

}
