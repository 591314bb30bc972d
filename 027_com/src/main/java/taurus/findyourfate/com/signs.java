/*
 * Shows how Taurus pairs with another sign, using the sign name passed in the fragment's "signs"
 * argument. onCreateView chooses a phone or tablet layout and a default WebView font size from the
 * user agent. It then sets the other sign's image, a coloured compatibility verdict and a bundled
 * HTML page for the matching sign. The back button swaps this fragment for a new compatibility
 * fragment in the R.id.frame container.
 */
package taurus.findyourfate.com;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class signs extends Fragment {
	View rootView;
	WebView web;
	ImageView ariessign;
	ImageView othersign;
	TextView signtext;
	String signs;
	String text;
	String arsign;
	String result;
	String image;
	Context context;
	Button back;
	int fsize=0;
	/**
	 * The local rootView shadows the field of the same name, which this method leaves unset.
	 * Callers therefore get the inflated view only through the return value.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {


		View rootView = inflater.inflate(R.layout.sign, container, false);
		// getArguments() must be non-null, otherwise getString throws. A missing or unrecognised
		// "signs" value matches none of the cases below, so the image, the verdict text and the
		// WebView are left empty.
		Bundle bundle = getArguments();
		signs = bundle.getString("signs");
		WebView webview = new WebView(getActivity());
		String userAgent = webview.getSettings().getUserAgentString();
		// The layout inflated just above is replaced in both branches. A user agent containing
		// "Mobile" gives R.layout.sign with font 17, and any other gives R.layout.signtablet with
		// font 21.
		if(userAgent.contains("Mobile"))
		{
			rootView = inflater.inflate(R.layout.sign, container, false);
			fsize=17;

		} else {

			rootView = inflater.inflate(R.layout.signtablet, container, false);


			fsize=21;

		}
		// These IDs must exist in both sign and signtablet, because the lookups run on whichever
		// layout was inflated.
		web = (WebView) rootView.findViewById(R.id.webView1);
		web.setBackgroundColor(0); 
		ariessign = (ImageView) rootView.findViewById(R.id.ariesview);
		othersign = (ImageView) rootView.findViewById(R.id.signview);
		signtext = (TextView) rootView.findViewById(R.id.text);
		back  = (Button)rootView.findViewById(R.id.back);
		web.getSettings().setBuiltInZoomControls(true);	

		WebSettings webSettings = web.getSettings();
		// setDefaultFontSize sets the WebView's base font size, so the loaded page's unsized text
		// follows the phone or tablet choice.
		webSettings.setDefaultFontSize(fsize);
		// The checks are separate ifs rather than else-ifs, but each compares against a different
		// exact, case-sensitive name, so at most one branch runs. For example, "aries" in lower
		// case matches none of them.
		if ("Aries".equals(signs)){
			othersign.setImageResource(R.drawable.aries);
			// The verdict is fixed per sign: INCOMPATIBLE for Aries, Gemini, Leo, Libra,
			// Sagittarius and Aquarius; COMPATIBLE for Cancer, Virgo, Capricorn and Pisces;
			// VARIABLE for Taurus and Scorpio.
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/tauraries.html");
		}if ("Taurus".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.tauri);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>VARIABLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurustaur.html");
		}
		if ("Gemini".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.gemini);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurgemini.html");
		}

		if ("Cancer".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.cancer);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>COMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurcancer.html");
		}
		if ("Leo".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.leo);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurleo.html");
		}
		if ("Virgo".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.virg);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>COMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurvirgo.html");
		}

		if ("Libra".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.libra);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurlibra.html");
		}

		if ("Scorpio".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.scorpio);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>VARIABLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurscorp.html");
		}
		if ("Sagittarius".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.sagg);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taursagg.html");
		}
		if ("Capricorn".equals(signs)){
			web.setBackgroundColor(0); 
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>COMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			othersign.setImageResource(R.drawable.cap);
			web.loadUrl("file:///android_asset/taurcapri.html");
		}

		if ("Aquarius".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.aq);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>INCOMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/tauraquar.html");
		}

		if ("Pisces".equals(signs)){
			web.setBackgroundColor(0); 
			othersign.setImageResource(R.drawable.pisces);
			signtext.setText(Html.fromHtml("<font size=\"4\" color=\"#000000\"> Taurus is: </font><font size=\"6\" color=\"#00304a\"><b>COMPATIBLE</b></font><font size=\"4\" color=\"#000000\"> with " + signs +"</font>"));
			web.loadUrl("file:///android_asset/taurpisces.html");
		}
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A fresh compatibility fragment is created on each click rather than popping a
				// back-stack entry, and no addToBackStack call is made before commit.
				Fragment newFragment = new compatibility();
				Bundle args = new Bundle();

				// The new fragment gets an empty bundle, so any value it reads from its arguments
				// will not be present.
				newFragment.setArguments(args);
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				// left_out is the enter animation for the incoming fragment and left_in is the
				// exit animation for this one.
				transaction.setCustomAnimations(R.anim.left_out, R.anim.left_in);

				transaction.replace(R.id.frame, newFragment);

				transaction.commit();

			}

		});


		return rootView;


	}
}
