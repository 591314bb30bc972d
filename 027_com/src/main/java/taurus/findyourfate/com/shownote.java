/*
 * Shows a single event note: onCreate reads a page link and title from the launching intent,
 * downloads an XML feed for that link, and builds an HTML page from the first maintag's content
 * text. It then loads that page into the WebView. The feed is fetched and parsed synchronously
 * inside onCreate, so the StrictMode policy set at the top must be in place before that work runs.
 * Five action-bar views open other screens with FLAG_ACTIVITY_CLEAR_TOP. Back presses are caught
 * by onBackPressed, which asks for confirmation before going to RegisterActivity.
 */
package taurus.findyourfate.com;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class shownote extends Activity {
	TextView title1;
	WebView searchcweb;
	URL url;
	ImageView character;
	ImageView card;
	ImageView icon;
	ImageView newevent;
	@SuppressLint("MissingInflatedId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The new policy replaces the thread's default, and its only penalty is logging. Disk and
		// network access on the main thread, including the feed download further down, is
		// therefore written to the log and not stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy); 

		super.onCreate(savedInstanceState);
		setContentView(R.layout.shownote);
		//Get page details from previous activity
		String data = getIntent().getExtras().getString("pagelink");
		String title = getIntent().getExtras().getString("pagetitle");
		// Escaping turns characters such as < and & in the title into entities, so they show as
		// text in the generated page. A null title stays null and is later concatenated as the
		// word "null".
		String titleHtml = title != null ? TextUtils.htmlEncode(title) : null;
		getIntent().getExtras().getString("pagedec");
		//custom action bar actions.
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		getActionBar().setCustomView(R.layout.custombar1);
		icon=(ImageView)findViewById(R.id.iconimage1);
		character=(ImageView)findViewById(R.id.characterlink1);
		card = (ImageView)findViewById(R.id.cardlink1);
		title1=(TextView)findViewById(R.id.title1);
		newevent=(ImageView)findViewById(R.id.newevents1);
		// Each listener starts its target activity with FLAG_ACTIVITY_CLEAR_TOP. If an instance of
		// that activity is already in the task, the activities above it are finished and the
		// existing instance is used.
		card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in =new Intent(shownote.this,card.class);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});
		newevent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in =new Intent(shownote.this,newevents.class);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});
		character.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in =new Intent(shownote.this,signtraits.class);
				in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);

			}
		});
		// The title text and the icon both lead to home, so either one returns the user to the
		// same screen.
		title1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in1 =new Intent(shownote.this,home.class);
				in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in1);

			}
		});
		icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in2 =new Intent(shownote.this,home.class);
				in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in2);

			}
		});
		searchcweb=(WebView)findViewById(R.id.noteview);
		// A color of 0 is fully transparent, so the layout behind the WebView shows through the
		// page, whose body bgcolor is empty.
		searchcweb.setBackgroundColor(0); 
		searchcweb.getSettings().setBuiltInZoomControls(true);
		searchcweb.getSettings().setJavaScriptEnabled(true);
		searchcweb.getSettings().setLoadWithOverviewMode(true);
		searchcweb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		searchcweb.setScrollbarFadingEnabled(false);
		searchcweb.getSettings().setPluginState(WebSettings.PluginState.ON);

//restore the custom action bar once the page title arrives.
		searchcweb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String sTitle) {
				super.onReceivedTitle(view, sTitle);
				getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
				getActionBar().setCustomView(getActionBar().getCustomView());
			}
		});

		URL url;
		String textParse = null;
		try  
		{  url = new URL("https://www.astroapp.example/data/pushnote/astro-events/"+data); 
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		// Building the URL or parsing can throw any of the four checked exceptions caught below.
		// In that case the method only prints the stack trace, and the WebView keeps its settings
		// but loads nothing.
		Document doc = horoscope.parseFeed(db, url);
		// normalize merges adjacent text nodes, so the single item(0) read later holds the whole
		// content text and not just its first fragment.
		doc.getDocumentElement().normalize();

		NodeList nodeList = doc.getElementsByTagName("maintag");        

		// The loop runs once and reads only the first maintag. The feed must contain at least one
		// maintag with a content child holding a text node; otherwise item returns null and the
		// next calls throw an exception that none of the catch clauses handles.
		for (int i = 0; i < 1; i++) {

			Node node = nodeList.item(i);
			Element fstElmnt = (Element) node;
			NodeList contentList = fstElmnt.getElementsByTagName("content");
			Element contentElement = (Element) contentList.item(0);
			// contentList is reused here: it now holds the children of the first content element,
			// and item(0) below is that element's first child.
			contentList = contentElement.getChildNodes();
			if(i==0){
				WebView webview = new WebView(this);
				// A throwaway WebView supplies the default user agent. The presence of "Mobile"
				// selects the smaller sizes in the first branch and the larger ones in the second.
				String userAgent = webview.getSettings().getUserAgentString();
				if(userAgent.contains("Mobile"))
				{
					// In the Mobile branch, the title uses font size 4 and the body fs = 3. In the
					// other branch they are 6 and 5. The content text is inserted into the markup
					// without escaping.
					int fs=3;
					textParse = "<html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\">"+"<h4 align=\"center\"><b>"+"<font size=\"4\">"+titleHtml+"</font>"+"</b>"+"</h4><table border=\'0\'><tr><td><p align=\"justify\"><font color=\"#000000\" size=\""+fs+"\"   face=\"ms sans serif, verdana\">"+
							contentList.item(0).getNodeValue()+"</font></p>"+" </td></tr></table></body></html>".toString();



				}
				else
				{
					int fs=5;

					textParse= "<html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\">"+"<h4 align=\"center\"><b>"+"<font size=\"6\">"+titleHtml+"</font>"+"</b>"+"</h4><table border=\'0\'><tr><td><p align=\"justify\"><font color=\"#000000\" size=\""+fs+"\"   face=\"ms sans serif, verdana\">"+
							contentList.item(0).getNodeValue()+"</font></p>"+" </td></tr></table></body></html>".toString();



				}
			}
			searchcweb.setBackgroundColor(0); 
			// Relative URLs in the page resolve against the app's drawable resources. The font
			// itself is referenced by an absolute android_asset URL, so it does not depend on this
			// base.
			searchcweb.loadDataWithBaseURL("file:///android_res/drawable/", textParse,  "text/html", "utf-8", null);
		}
		}   
		catch (MalformedURLException e)  
		{                
			e.printStackTrace();  
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}



	}
	/**
	 * Instead of closing the screen, a back press opens a confirmation dialog. "Yes" starts
	 * RegisterActivity with CLEAR_TOP, and "No" only dismisses the dialog. setCancelable(false)
	 * keeps the dialog open when the user presses back again or taps outside it.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Are you sure want to leave")
		.setCancelable(false)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent int_home = new Intent(shownote.this,RegisterActivity.class);
				int_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(int_home);
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.alert);
		alert.show();
	}
}
