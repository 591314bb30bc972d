/*
 * Keeps one fragment at a time in R.id.frame. A horoscope goes in when the activity is first
 * created, and each tap on the two links builds a fresh fragment that replaces whatever the frame
 * holds.
 */
package taurus.findyourfate.com;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

// The launcher: shows the horoscope or the compatibility list in its frame.
public class home extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// On recreation the fragment manager restores the fragment that was showing, so a new
		// horoscope is added only on a first start.
		if (savedInstanceState == null) {
			show(new horoscope());
		}
		findViewById(R.id.horoscopelink).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new horoscope());
			}
		});
		findViewById(R.id.compatibilitylink).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new compatibility());
			}
		});
	}

	private void show(Fragment fragment) {
		// The swap is not put on the back stack, so the system Back key does not step back through
		// swaps. commit runs on a later main-loop pass, which is why callers idle the main looper
		// before reading the frame.
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
	}
}
