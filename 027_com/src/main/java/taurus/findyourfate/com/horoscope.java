/*
 * Fetches Taurus horoscope XML feeds over HTTPS and renders one entry's text as styled HTML in a
 * WebView. At view creation it picks a phone or tablet layout and loads today's daily feed. A
 * twelve-division wheel then selects among daily, weekly, monthly and yearly feeds, three
 * positions per feed type. Every feed passes through parseFeed and the same extraction: the first
 * child node of the first content element inside the second item element. In the yearly section, a
 * HEAD request decides whether a next-year link appears, and the next-year and previous-year links
 * swap visibility as they switch the page between the two years. All downloads run inline in the
 * UI callbacks, and a failed fetch or parse is caught and printed, leaving the page that was last
 * loaded.
 */
package taurus.findyourfate.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fragment whose behaviour is all wired up in onCreateView; the fields below hold the views and
 * values that the anonymous listeners read and change after that method returns.
 */
public class horoscope extends Fragment {
	/**
	 * The single WebView that every section writes its generated HTML into, so each load replaces
	 * the page of the previous section.
	 */
	WebView content;
	private WheelMenu wheelMenu;
	/**
	 * nextyearcontent and prevyrcontent are the year-switching links, which only the yearly
	 * section and its handlers make visible; roticon opens a help dialog.
	 */
	TextView nextyearcontent,prevyrcontent,roticon;
	String stext=null;
	/**
	 * Label for the section most recently parsed, assigned in each load path just before its HTML
	 * is built.
	 */
	String sign=null;
	/**
	 * Weekly range values: fromdate and todate are MM-dd-yyyy strings for a Monday and the Sunday
	 * after it, while weekyear and weekmonth come from that Monday and pick the feed folders.
	 */
	String fromdate=null,todate=null,weekyear,weekmonth;
	View rootView;
	/**
	 * Default WebView font size: 17 when the user agent contains Mobile and 20 otherwise; it stays
	 * 0 until onCreateView sets it.
	 */
	int fsize=0;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Replacing the thread policy with log-only penalties means network use on this thread is
		// logged instead of throwing, and the inline downloads below depend on that.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		rootView = inflater.inflate(R.layout.horoscope, container, false);
		//LOAD THE 2 SETS OF LAYOUTS SETS FOR APPROPRIATE DEVICES
		String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
        // The user agent of a throwaway WebView serves as the device test. A string containing
        // Mobile selects the phone layout and font size, and anything else selects the tablet
        // layout. The same test is repeated before each page is built, to choose heading and font
        // sizes.
        if (userAgent.contains("Mobile"))
        {	rootView = inflater.inflate(R.layout.horoscope, container, false);
        fsize=17;
        }
        else
        {
			rootView = inflater.inflate(R.layout.horoscopetab, container, false);
			fsize=20;
        }
		// These ids must exist in both layouts, since either one may have been inflated.
		nextyearcontent=(TextView) rootView.findViewById(R.id.nextyear);
		prevyrcontent=(TextView) rootView.findViewById(R.id.prevyear);
		roticon=(TextView) rootView.findViewById(R.id.rotate);
		wheelMenu = (WheelMenu) rootView.findViewById(R.id.wheelMenu);
		// Help dialog only: OK has an empty handler and still closes the dialog, while
		// setCancelable(false) stops the back key from closing it.
		roticon.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Hi Taurean, Rotate the Wheel to Read your Horoscopes.")
				.setCancelable(false)
				.setTitle("Rotate the Wheel")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,final int id) {
							}
						});
				final AlertDialog alert = builder.create();
				alert.show();
				}
			});
		// A transparent background lets the layout behind show through the generated pages, whose
		// body bgcolor is empty.
		content = (WebView) rootView.findViewById(R.id.content);
		content.setBackgroundColor(Color.TRANSPARENT );
		WebSettings webSettings=content.getSettings();
		// fsize must already be set by the layout choice above. The wheel paths reapply it, but
		// the two year-switch handlers do not.
		webSettings.setDefaultFontSize(fsize);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// Twelve divisions give the positions that the change listener groups three at a time into
		// four feed types.
		wheelMenu.setDivCount(12);
		wheelMenu.setWheelImage(R.drawable.wheel);
		// Get current date
		Calendar cal = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 for the month table and the
		// URLs. These values are final so that the next-year click handler can capture yr and
		// nextyr.
		final int month = cal.get(Calendar.MONTH) + 1;
		final int date = cal.get(Calendar.DATE);
		final int yr=cal.get(Calendar.YEAR);
		final int nextyr=cal.get(Calendar.YEAR)+1;
		// error msg
		ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
		// Connection test: no active network, or one that is not available or not connected, shows
		// an inline error page. Execution still goes on to the download, which then fails and is
		// reported by the catch below.
		if (conMgr.getActiveNetworkInfo() == null  || !conMgr.getActiveNetworkInfo().isAvailable()
				|| !conMgr.getActiveNetworkInfo().isConnected()) {
			String error1 = "<html><head> <style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}body { font-family: MyFont;  text-align: justify;font-size:larger; color:#000000; font-weight:bold; line-height:32px; }</style></head><body><p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\"><font  color=\"#000000\"  size=\"+2\" ><b> Unable to Download Feed <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
			// With this base URL, relative resources in the page resolve against app drawables,
			// while fonts are referenced by absolute android_asset URLs.
			content.loadDataWithBaseURL("file:///android_res/drawable/", error1,"text/html", "utf-8", null);
			}
		// Maps month 1 to 12 to a lowercase three-letter folder name for feed URLs and a full name
		// for the page heading; both stay null for any other value.
		String mname1=null,month_name1=null;
		if (month==1){mname1="jan";month_name1="January";} else if (month==2){mname1="feb";month_name1="February";} else if (month==3){mname1="mar";month_name1="March";}
		else if (month==4){mname1="apr";month_name1="April";} else if (month==5){mname1="may";month_name1="May";} else if (month==6){mname1="jun";month_name1="June";}
		else if (month==7){mname1="jul";month_name1="July";} else if (month==8){mname1="aug";month_name1="August";} else if (month==9){mname1="sep";month_name1="September";}
		else if (month==10){mname1="oct";month_name1="October";} else if (month==11){mname1="nov";month_name1="November";} else if (month==12){mname1="dec";month_name1="December";}
		// COMPLETE DAILY HOROSCOPE PARSING
		URL url=null;
			try {
				// Daily feed path: the year, the month folder, then year, month and day
				// concatenated without zero padding, so year Y, month 3 and day 5 give the file
				// Y35.xml.
				url = new URL("https://www.horoscope-feed.example/android-horoscope/daily/"+yr+"/"+mname1+"/"+yr+month+date+".xml");
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				DocumentBuilder db = null;
				db = dbf.newDocumentBuilder();
				Document doc = null;
				// Any network or XML error from parseFeed propagates to the catch, so nothing is
				// loaded into the WebView on failure.
				doc = parseFeed(db, url);
				// Normalizing merges adjacent text nodes, so the content text read below comes
				// back as one node rather than in fragments.
				doc.getDocumentElement().normalize();
				NodeList nodeList = doc.getElementsByTagName("item");
				webSettings.setSupportZoom(true);
				webSettings.setDefaultFontSize(fsize);
				webSettings.setBuiltInZoomControls(true);
				// Index 1 is the second item element in document order. A feed with fewer than two
				// items yields null here, and the element access below then throws into the catch.
				Node node = nodeList.item(1);
				Element fstElmnt = (Element) node;
				NodeList contentList = fstElmnt.getElementsByTagName("content");
				Element contentElement = (Element) contentList.item(0);
				// Only the first child of the first content element is rendered. If that child is
				// an element rather than text, getNodeValue gives null and the word null appears
				// in the page.
				contentList=contentElement.getChildNodes();
				String text=null;
				sign="Daily Horoscope Taurus (Apr 20 - May 20)";
				String userAgent1 = new WebView(getActivity()).getSettings().getUserAgentString();
				// Phone pages use a smaller h4 heading and font size 3 inside a table, while
				// tablet pages use h2 and size 5.
				if (userAgent1.contains("Mobile"))
				text = "<html><head><style type=\"text/css\"> @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Taurus-Daily Horoscope <br><b><font size=\"2\">"+ month_name1+" "+date+" ,"+yr+"</font></b></h4><table border='0'><tr><td><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </td></tr></table></body></html>";
				else
				text = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Taurus-Daily Horoscope <br><font size=\"3\" >"+ month_name1+" "+date+" ,"+yr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </body></html>";
				content.setBackgroundColor(Color.TRANSPARENT );
				// Uses the same base URL as the error page, and any error page shown earlier is
				// replaced.
				content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
			} catch (Exception e) {
				// The Toast appears only for this first load; failures after a wheel rotation are
				// only printed.
				System.out.println("XML Pasing Excpetion = " + e);
				Toast.makeText(getActivity(), "Unable to Download Feed", Toast.LENGTH_SHORT).show();
			}
			// OPERATION ON WHEEL ROTATION
		wheelMenu.setWheelChangeListener(new WheelMenu.WheelChangeListener() {
			// intMonth is the wheel position plus one, and it selects the feed type, not a month:
			// 1 to 3 give daily, 4 to 6 weekly, 7 to 9 monthly and 10 to 12 yearly. Any other
			// value changes nothing beyond the connection check.
			public void onSelectionChange(final int selectedPosition) {
				final int intMonth = selectedPosition + 1;
				// Get current date
				Calendar cal = Calendar.getInstance();
				// Date values are read again on each rotation, so a fragment left open past
				// midnight fetches the new day's feeds; these locals shadow the outer ones.
				final int month = cal.get(Calendar.MONTH) + 1;
				final int date = cal.get(Calendar.DATE);
				final  int yr=cal.get(Calendar.YEAR);
				// error msg
				ConnectivityManager conMgr = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);
				// Same connection test as at startup: the error page shows, and the chosen
				// download is still attempted.
				if (conMgr.getActiveNetworkInfo() == null  || !conMgr.getActiveNetworkInfo().isAvailable()
						|| !conMgr.getActiveNetworkInfo().isConnected()) {
					String error1 = "<html><head> <style type=\"text/css\">@font-face {font-family: MyFont; src: url(\"file:///android_asset/fonts/SEGOEPR.TTF\")}body { font-family: MyFont;  text-align: justify;font-size:larger; color:#000000; font-weight:bold; line-height:32px; }</style></head><body><p align=\"center\" style=\"padding-top:100px; padding-bottom:100px;\"><font  color=\"#000000\"  size=\"+2\" ><b> Unable to Download Feed <br />Check Your Data/WIFI Connection </b></font></p></body></html>";
					content.loadDataWithBaseURL("file:///android_res/drawable/", error1,"text/html", "utf-8", null);
					}
				// Month names come from the current month, independent of the wheel position.
				String mname1=null,month_name1=null;
				if (month==1){mname1="jan";month_name1="January";} else if (month==2){mname1="feb";month_name1="February";} else if (month==3){mname1="mar";month_name1="March";}
				else if (month==4){mname1="apr";month_name1="April";} else if (month==5){mname1="may";month_name1="May";} else if (month==6){mname1="jun";month_name1="June";}
				else if (month==7){mname1="jul";month_name1="July";} else if (month==8){mname1="aug";month_name1="August";} else if (month==9){mname1="sep";month_name1="September";}
				else if (month==10){mname1="oct";month_name1="October";} else if (month==11){mname1="nov";month_name1="November";} else if (month==12){mname1="dec";month_name1="December";}
				// DAILY, WEEKLY, MONTHLY OR YEARLY FEED BY WHEEL SECTION
				URL url=null;
				// The daily section hides both year links.
				if (intMonth == 1 || intMonth == 2 || intMonth == 3) {
					prevyrcontent.setVisibility(View.GONE);
					nextyearcontent.setVisibility(View.GONE);
					try {
						// Same daily URL as the startup load, rebuilt from the values just read.
						url = new URL("https://www.horoscope-feed.example/android-horoscope/daily/"+yr+"/"+mname1+"/"+yr+month+date+".xml");
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder db = null;
						db = dbf.newDocumentBuilder();
						Document doc = null;
						doc = parseFeed(db, url);
						doc.getDocumentElement().normalize();
						NodeList nodeList = doc.getElementsByTagName("item");
						WebSettings webSettings=content.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setDefaultFontSize(fsize);
						webSettings.setBuiltInZoomControls(true);
						// Same second-item, first-content extraction as at startup; a missing item
						// or content element throws and is caught.
						Node node = nodeList.item(1);
						Element fstElmnt = (Element) node;
						NodeList contentList = fstElmnt.getElementsByTagName("content");
						Element contentElement = (Element) contentList.item(0);
						contentList=contentElement.getChildNodes();
						String text=null;
						sign="Daily Horoscope Taurus (Apr 20 - May 20)";
						String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
						if (userAgent.contains("Mobile"))
						text = "<html><head><style type=\"text/css\">  @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Taurus-Daily Horoscope <br> <b><font size=\"2\">"+ month_name1+" "+date+" ,"+yr+"</font></b></h4><table border='0'><tr><td><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </td></tr></table></body></html>";
						else
						text = "<html><head><style type=\"text/css\">  @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Taurus-Daily Horoscope <br><b><font size=\"3\">"+ month_name1+" "+date+" ,"+yr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </body></html>";
						content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
				} else if (intMonth == 4 || intMonth == 5 || intMonth == 6) {
					prevyrcontent.setVisibility(View.GONE);
					nextyearcontent.setVisibility(View.GONE);
					// With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY
					// moves to the Monday of the current week, so a Wednesday the 10th becomes
					// Monday the 8th.
					Calendar calendarFirstDay = Calendar.getInstance();
					Date now = new Date();
					calendarFirstDay.setTime(now);
					calendarFirstDay.setFirstDayOfWeek(Calendar.MONDAY);
					calendarFirstDay.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY); 
					// Both ends use MM-dd-yyyy, and the file name is fromdate, the literal to,
					// then todate.
					SimpleDateFormat weekFormat = new SimpleDateFormat("MM-dd-yyyy");
					fromdate= weekFormat.format(calendarFirstDay.getTime());
					// The year and month folders come from the Monday, so a week that starts in
					// one month and ends in the next is filed under the starting month.
					DateFormat m = new SimpleDateFormat("MM");weekmonth=m.format(calendarFirstDay.getTime());
					DateFormat y = new SimpleDateFormat("yyyy");weekyear=y.format(calendarFirstDay.getTime());
					Calendar cal2 = Calendar.getInstance();
					cal2.setTime(calendarFirstDay.getTime());
					// Adding six days gives the Sunday, and Calendar rolls over month and year, so
					// Monday the 29th of a 31-day month yields the 4th of the next month.
					cal2.add(Calendar.DATE, +6);
					todate=weekFormat.format(cal2.getTime());
					url=null;
					try {
						url = new URL("https://www.horoscope-feed.example/android-horoscope/weekly/"+weekyear+"/"+weekmonth+"/"+fromdate+"to"+todate+".xml");
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						DocumentBuilder db = null;
						db = dbf.newDocumentBuilder();
						Document doc = null;
						doc = parseFeed(db, url);
						doc.getDocumentElement().normalize();
						NodeList nodeList = doc.getElementsByTagName("item");
						WebSettings webSettings=content.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setDefaultFontSize(fsize);
						webSettings.setBuiltInZoomControls(true);
						Node node = nodeList.item(1);
						Element elem = (Element) node;
						NodeList contentList = elem.getElementsByTagName("content");
						Element contentElement = (Element) contentList.item(0);
						contentList=contentElement.getChildNodes();
						sign="Weekly Horoscope"+""+weekyear+"/"+weekmonth+"/"+fromdate+"to"+todate;
						String text=null;
						String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
						if (userAgent.contains("Mobile"))
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Weekly Horoscope <br><b><font size=\"2\">"+ fromdate+" - "+todate+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </body></html>";            
						else
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Weekly Horoscope <br><b><font size=\"4\">"+ fromdate+" - "+todate+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\"   face=\"ms sans serif, verdana\">"+contentList.item(0).getNodeValue()+"</font></p> </body></html>";            
						content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
				} else if (intMonth == 7 || intMonth == 8 || intMonth == 9) {
					prevyrcontent.setVisibility(View.GONE);
					nextyearcontent.setVisibility(View.GONE);
					URL url2=null;
					try {
						// The monthly URL uses the current year and month folder name, with one
						// file per month.
						url2 = new URL("https://www.horoscope-feed.example/android-horoscope/monthly/"+yr+"/"+mname1+".xml");
						DocumentBuilderFactory dbf2 = DocumentBuilderFactory.newInstance();
						DocumentBuilder db2 = null;
						db2 = dbf2.newDocumentBuilder();
						Document doc2 = null;
						doc2= parseFeed(db2, url2);
						doc2.getDocumentElement().normalize();
						NodeList nodeList2 = doc2.getElementsByTagName("item");
						WebSettings webSettings=content.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setDefaultFontSize(fsize);
						webSettings.setBuiltInZoomControls(true);
						// Same extraction pattern: index 1 is the second item element.
						Node node2 = nodeList2.item(1);
						Element monthelement = (Element) node2;
						NodeList contentList2 = monthelement.getElementsByTagName("content");
						Element contentElement2 = (Element) contentList2.item(0);
						contentList2=contentElement2.getChildNodes();
						sign="Monthly Horoscope";
						String text=null;
						String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
						if (userAgent.contains("Mobile"))
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Monthly Horoscope <br><b><font size=\"2\">"+month_name1+ ","+ yr+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\" face=\"ms sans serif, verdana\">"+contentList2.item(0).getNodeValue()+"</font></p> </body></html>";
						else
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Monthly Horoscope <br><b><font size=\"4\">"+month_name1+ ","+ yr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\" face=\"ms sans serif, verdana\">"+contentList2.item(0).getNodeValue()+"</font></p> </body></html>";
						content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
				} else if (intMonth == 10 || intMonth == 11 || intMonth == 12) {
					// The yearly branch does not reset the links' visibility on entry; it only
					// makes the next-year link visible below when that feed exists.
					URL url3=null;
					try {
						url3 = new URL("https://www.horoscope-feed.example/android-horoscope/yearly/"+yr+"/"+yr+".xml");
						DocumentBuilderFactory dbf3 = DocumentBuilderFactory.newInstance();
						DocumentBuilder db3 = null;
						db3 = dbf3.newDocumentBuilder();
						Document doc3 = null;
						doc3= parseFeed(db3, url3);
						doc3.getDocumentElement().normalize();
						NodeList nodeList3 = doc3.getElementsByTagName("item");
						WebSettings webSettings=content.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setDefaultFontSize(fsize);
						webSettings.setBuiltInZoomControls(true);
						Node node3 = nodeList3.item(1);
						Element yearelmt = (Element) node3;
						NodeList contentList3 = yearelmt.getElementsByTagName("content");
						Element contentElement3 = (Element) contentList3.item(0);
						contentList3=contentElement3.getChildNodes();
						String text=null;
						sign="Yearly Horoscope";
						String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
						if (userAgent.contains("Mobile"))
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Yearly Horoscope-<b><font size=\"2\">"+yr+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
						else
						text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#011d20; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Yearly Horoscope-<b><font size=\"4\">"+yr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
						// The page loads before the next-year check, so a failing check leaves the
						// yearly page in place and only skips the link.
						content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
						// Show the next year link only if that feed exists
						HttpURLConnection.setFollowRedirects(false);
						// nextyr is the outer value captured at view creation, not recomputed on
						// rotation.
						HttpURLConnection con =(HttpURLConnection) new URL("https://www.horoscope-feed.example/android-horoscope/yearly/"+nextyr+"/"+nextyr+".xml").openConnection();
						// HEAD fetches only the status and headers, so checking whether the feed
						// exists does not download it.
						con.setRequestMethod("HEAD");
						if (con.getResponseCode() == HttpURLConnection.HTTP_OK)
						{
							// OR-ing keeps the existing paint flags while adding the underline;
							// the leading space is part of the label text.
							nextyearcontent.setPaintFlags(nextyearcontent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
							nextyearcontent.setVisibility(View.VISIBLE);
							nextyearcontent.setText(" "+nextyr);
						}
					} catch (Exception e) {
						System.out.println("XML Pasing Excpetion = " + e);
					}
					// Registered again each time the yearly section is chosen. setOnClickListener
					// replaces the previous handler, so the captured yr is the one from the latest
					// rotation.
					prevyrcontent.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {
							// Reverses the next-year click: this link hides, the next-year link
							// returns, and the current year's feed is reloaded.
							prevyrcontent.setVisibility(View.GONE);
							nextyearcontent.setVisibility(View.VISIBLE);
							URL url3=null;
							try {
								url3 = new URL("https://www.horoscope-feed.example/android-horoscope/yearly/"+yr+"/"+yr+".xml");
								DocumentBuilderFactory dbf3 = DocumentBuilderFactory.newInstance();
								DocumentBuilder db3 = null;
								db3 = dbf3.newDocumentBuilder();
								Document doc3 = null;
								doc3= parseFeed(db3, url3);
								doc3.getDocumentElement().normalize();
								NodeList nodeList3 = doc3.getElementsByTagName("item");
								// Unlike the wheel paths, this reload does not reapply fsize; the
								// size set by earlier loads stays on the WebView's settings.
								WebSettings webSettings3=content.getSettings();
								webSettings3.setSupportZoom(true);
								webSettings3.setBuiltInZoomControls(true);
								Node node3 = nodeList3.item(1);
								Element yearelmt = (Element) node3;
								NodeList contentList3 = yearelmt.getElementsByTagName("content");
								Element contentElement3 = (Element) contentList3.item(0);
								contentList3=contentElement3.getChildNodes();
								String text=null;
								sign="Yearly Horoscope";
								String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
								// Year pages loaded from the link handlers use a different text
								// colour and a larger year heading than the wheel's yearly page.
								if (userAgent.contains("Mobile"))
								text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#4f4200; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Yearly Horoscope-<b><font size=\"4\">"+yr+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
								else
								text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#4f4200; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Yearly Horoscope-<b><font size=\"6\">"+yr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
								content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
							} catch (Exception e) {
									System.out.println("XML Pasing Excpetion = " + e);
								}
							}	
                        });
				}
			}
		});
		// ON CLICK TO AND FROM PREVIOUS AND NEXT YEAR VIEW
		nextyearcontent.setOnClickListener(new View.OnClickListener() {
			// Switches to next year's feed. It hides this link and turns the previous-year link
			// into an underlined label for the current year. It then shows a non-cancelable
			// progress dialog until the page finishes.
			public void onClick(final View v) {
				nextyearcontent.setVisibility(View.GONE);
				// yr here is the outer value captured at view creation.
				prevyrcontent.setText(" "+yr);
				prevyrcontent.setPaintFlags(prevyrcontent.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				prevyrcontent.setVisibility(View.VISIBLE);
				final ProgressDialog progressDialog = new ProgressDialog(getActivity());
				progressDialog.setTitle("Please wait");
				progressDialog.setMessage("Loading Content...");progressDialog.setCancelable(false);progressDialog.show();
				// This client stays attached to the WebView after the click, so later loads from
				// any path also run through it. onPageFinished only dismisses while the dialog is
				// showing, so later calls do nothing to it.
				content.setWebViewClient(new WebViewClient() {
					// Links clicked inside the page load in the same WebView.
					public boolean shouldOverrideUrlLoading(final WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
					public void onPageFinished(final WebView view, final String url) { 
						if (progressDialog.isShowing()) {progressDialog.dismiss();}}
					// This callback shows a Toast and leaves closing the dialog to onPageFinished.
					public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
						Toast.makeText(getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();}});
				URL url3=null;
				try {
					url3 = new URL("https://www.horoscope-feed.example/android-horoscope/yearly/"+nextyr+"/"+nextyr+".xml");
					DocumentBuilderFactory dbf3 = DocumentBuilderFactory.newInstance();
					DocumentBuilder db3 = null;
					db3 = dbf3.newDocumentBuilder();
					Document doc3 = null;
					doc3= parseFeed(db3, url3);
					doc3.getDocumentElement().normalize();
					NodeList nodeList3 = doc3.getElementsByTagName("item");
					WebSettings webSettings3=content.getSettings();
					webSettings3.setSupportZoom(true);
					webSettings3.setBuiltInZoomControls(true);
					Node node3 = nodeList3.item(1);
					Element yearelmt = (Element) node3;
					NodeList contentList3 = yearelmt.getElementsByTagName("content");
					Element contentElement3 = (Element) contentList3.item(0);
					contentList3=contentElement3.getChildNodes();
					String text=null;
					sign="Yearly Horoscope";
					String userAgent = new WebView(getActivity()).getSettings().getUserAgentString();
					if (userAgent.contains("Mobile"))
					text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#4f4200; text-align: justify;}</style></head><body bgcolor=\"\"><h4 align=\"center\"> Yearly Horoscope-<b><font size=\"4\">"+nextyr+"</font></b></h4><p align=\"justify\"><font color=\"#000000\" size=\""+3+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
					else
					text = "<html><head><style type=\"text/css\">   @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/MTCORSVA.TTF')}body {font-family: MyFont;color:#4f4200; text-align: justify;}</style></head><body bgcolor=\"\"><h2 align=\"center\"> Yearly Horoscope-<b><font size=\"6\">"+nextyr+"</font></b></h2><p align=\"justify\"><font color=\"#000000\" size=\""+5+"\" face=\"ms sans serif, verdana\">"+contentList3.item(0).getNodeValue()+"</font></p> </body></html>";
					// onPageFinished of the client installed above runs for this data load and
					// closes the dialog.
					content.loadDataWithBaseURL("file:///android_res/drawable/", text,"text/html", "utf-8", null);
				} catch (Exception e) {
					System.out.println("XML Pasing Excpetion = " + e);
					// When download or parse fails, no page loads, so the dialog is dismissed
					// here; otherwise it would stay up with cancel disabled.
					if (progressDialog.isShowing()) {progressDialog.dismiss();}
				}
			}
		});
		// Returns the layout chosen by the user-agent test, which replaces the first inflation at
		// the top.
		return rootView;
	}
	/**
	 * Opens the URL's stream and parses it into a DOM Document with the caller's builder. The
	 * stream is closed in finally, whether parsing succeeds or throws. IOException and
	 * SAXException reach the caller unchanged, and each caller creates its own factory and
	 * builder.
	 */
	static Document parseFeed(DocumentBuilder db, URL url) throws IOException, SAXException {
		InputStream in = url.openStream();
		try {
			return db.parse(new InputSource(in));
		} finally {
			in.close();
		}
	}
}
