/*
 * Each click replaces this list in the frame container with a signs fragment that carries the
 * clicked item's text.
 */
package taurus.findyourfate.com;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

// The list of signs; a sign opens its compatibility page (signs).
public class compatibility extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.compatibility, container, false);
		ListView list = (ListView) rootView.findViewById(R.id.signlist);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Fragment newFragment = new signs();
				Bundle args = new Bundle();
				// The argument key is "signs", the same word as the fragment class; the value is
				// the clicked item's toString.
				args.putString("signs", parent.getItemAtPosition(position).toString());
				newFragment.setArguments(args);
				// replace removes whatever fragment is in R.id.frame, and with no addToBackStack,
				// Back does not return to this list.
				getParentFragmentManager().beginTransaction().replace(R.id.frame, newFragment).commit();
			}
		});
		return rootView;
	}
}
