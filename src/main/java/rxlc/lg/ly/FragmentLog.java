/*
 * Shows the text collected in BaseZHwanCore.AllLog and offers two ways to clear it. The ALT button
 * only empties the TextView and leaves the shared buffer intact. Tapping the log text itself
 * replaces AllLog with a new empty StringBuffer and also empties the view.
 */
package rxlc.lg.ly;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvadex.msdk.BaseZHwanCore;
import com.scx.lib.R;

@SuppressLint("ValidFragment")
public class FragmentLog extends Fragment {

	private View view;
	private TextView tv_log;
	private ScrollView scrollView;
	private Button clearBtn;
	private Context mContext = null;

	public FragmentLog(Context ctx) {
		this.mContext = ctx;
	}

	/** Android rebuilds a restored fragment through this constructor. */
	public FragmentLog() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.log, container, false);
		tv_log = view.findViewById(com.pwrd.mnd.R.id.FUNCTION);
		scrollView = view.findViewById(com.pwrd.mnd.R.id.CTRL);
		clearBtn = view.findViewById(com.pwrd.mnd.R.id.ALT);
		// The log is read when the view is created; MainActivity builds a new FragmentLog on each
		// log-tab click, which reads it again.
		tv_log.setText(BaseZHwanCore.AllLog);
		view.findViewById(com.pwrd.mnd.R.id.ALT).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the display, so reopening the tab shows the buffer's old content
				// again.
				tv_log.setText("");
			}
		});
		view.findViewById(com.pwrd.mnd.R.id.FUNCTION).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BaseZHwanCore.AllLog = null;
						// The shared reference now points to a fresh buffer, so any log view
						// created from AllLog afterwards starts empty.
						BaseZHwanCore.AllLog = new StringBuffer();
						tv_log.setText("");
					}
				});
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

}
