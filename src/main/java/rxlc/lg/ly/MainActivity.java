/*
 * Hosts two tabs that swap a FragmentHome or a FragmentLog into the META container. Each
 * lifecycle, result, intent, configuration and focus event is passed to ZSwanCore after the
 * framework's own handler runs. onCreate shows the log tab first, and every tab click builds a new
 * fragment instance that replaces the one on screen. The back key is handed to the SDK's exitGame
 * and does not close the activity directly.
 */
package rxlc.lg.ly;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvadex.msdk.ZSwanCore;
import com.scx.lib.R;

public class MainActivity extends Activity implements View.OnClickListener {

    private TextView tv_home, tv_log;
    /**
     * Holds only the first log fragment; later tab clicks create new instances without updating
     * this field.
     */
    private FragmentLog fragmentLog;
    private FragmentHome fragmentHome;
    private Context context;
    private FragmentManager fragmentManager;
    private boolean isexit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        tv_home = findViewById(com.pwrd.mnd.R.id.MyListView);
        tv_log = findViewById(com.pwrd.mnd.R.id.NowPlaying);
        tv_home.setOnClickListener(this);
        tv_log.setOnClickListener(this);

        context = this;
        fragmentManager = getFragmentManager();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        fragmentLog = new FragmentLog(this.context);
        // replace removes any fragment already in META, so only the newly added fragment remains
        // there.
        ft.replace(com.pwrd.mnd.R.id.META, fragmentLog);
        ft.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZSwanCore.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZSwanCore.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is handled here; repeats from a held key, with a count above 0,
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ZSwanCore.getInstance().exitGame(this);
            // Returning true consumes the press, so the default back behavior does not finish the
            // activity; what happens next is left to exitGame.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ZSwanCore.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        ZSwanCore.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        ZSwanCore.getInstance().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ZSwanCore.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZSwanCore.getInstance().onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = null;
        switch (v.getId()) {
            case com.pwrd.mnd.R.id.MyListView:

                ft = getFragmentManager().beginTransaction();
                // Each click creates a fresh FragmentHome with the activity as its Context; its
                // onAttach then sets the same host again.
                ft.replace(com.pwrd.mnd.R.id.META, new FragmentHome(context));
                ft.commit();
                break;
            case com.pwrd.mnd.R.id.NowPlaying:

                ft = getFragmentManager().beginTransaction();
                ft.replace(com.pwrd.mnd.R.id.META, new FragmentLog(context));
                ft.commit();
                break;
            default:
                break;
        }
    }
}
