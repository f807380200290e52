/*
 * Checks that the app's expansion files are present and, when they are not, runs a download
 * through ObbDownloaderService while showing its progress. A caller registers each expected file
 * with addXAPKFileData and then calls StartCheck, which either reports completion at once or
 * starts the service and builds the download screen. The activity connects its client stub on
 * resume and disconnects it on stop. Once connected, the service pushes state changes and progress
 * back through the IDownloaderClient methods, which update the views until STATE_COMPLETED. Each
 * success path ends in onCheckFinishEvent, a hook that here only logs.
 */
package com.lib.sdk.google_obb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The downloader library calls onServiceConnected, onDownloadStateChanged and onDownloadProgress
 * through the stub created in initializeDownloadUI.
 */
public class ObbDownloaderActivity extends Activity implements IDownloaderClient
{
    private ProgressBar mPB;

    private static final int REQUEST_PERMISSION_CODE_TAKE_PIC = 1;

    private TextView mStatusText;
    private TextView mProgressFraction;
    private TextView mProgressPercent;
    private TextView mAverageSpeed;
    private TextView mTimeRemaining;

    private View mDashboard;
    private View mCellMessage;

    private Button mPauseButton;

    private Button mWiFiSettingsButton;

    /**
     * True while the download is treated as paused. The pause button reads it to choose between a
     * continue and a pause request, and flips it after each tap.
     */
    private boolean mStatePaused;
    /**
     * Last state passed to setState, compared so that the status text is not reset for a repeated
     * state. Like any int field it starts at 0.
     */
    private int mState;

    /**
     * Proxy to the download service, null until onServiceConnected, so each click handler checks
     * it before use.
     */
    private IDownloaderService mRemoteService;

    /**
     * Created by initializeDownloadUI and null before that, which is why onResume and onStop guard
     * it.
     */
    private IStub mDownloaderClientStub;

    private static final float SMOOTHING_FACTOR = 0.005f;

    private static final String LOG_TAG = "LVLDownloader";

    /**
     * Expected expansion files. An empty list makes expansionFilesDelivered return true, so files
     * must be added before StartCheck.
     */
    private ArrayList<XAPKFile> mXAPKFiles = new ArrayList<XAPKFile>();

    /**
     * Name inputs and exact byte size of one expansion file. mIsMain selects the main rather than
     * the patch file name.
     */
    private static class XAPKFile
    {
        public final boolean mIsMain;
        public final int mFileVersion;
        public final long mFileSize;

        XAPKFile(boolean isMain, int fileVersion, long fileSize)
        {
            mIsMain = isMain;
            mFileVersion = fileVersion;
            mFileSize = fileSize;
        }
    }

    private void setState(int newState)
    {
        // Skipping an unchanged state avoids reloading the same status string on repeated
        // callbacks.
        if (mState != newState)
        {
            mState = newState;
            mStatusText.setText(Helpers.getDownloaderStringResourceIDFromState(newState));
        }
    }

    private void setButtonPausedState(boolean paused)
    {
        mStatePaused = paused;
        // The label names the action a tap will take, so a paused download shows the resume text.
        int stringResourceID = paused ? R.string.text_button_resume :
                R.string.text_button_pause;
        mPauseButton.setText(stringResourceID);
    }

    public ObbDownloaderActivity()
    {
    }

    public void addXAPKFileData(boolean isMain, int fileVersion, long fileSize)
    {
        XAPKFile xf = new XAPKFile(isMain, fileVersion, fileSize);
        mXAPKFiles.add(xf);
    }

    /**
     * Returns false at the first file that is missing or whose size differs from mFileSize. The
     * false argument leaves a file of the wrong size in place rather than deleting it.
     */
    boolean expansionFilesDelivered()
    {
        for (XAPKFile xf : mXAPKFiles)
        {
            String fileName = Helpers.getExpansionAPKFileName(this, xf.mIsMain, xf.mFileVersion);
            if (!Helpers.doesFileExist(this, fileName, xf.mFileSize, false))
            {
                return false;
            }
        }
        return true;
    }


    private void initializeDownloadUI()
    {
        // The stub routes service callbacks to this activity's IDownloaderClient methods. It must
        // exist before onResume can connect it.
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ObbDownloaderService.class);
        // Views are looked up only after the layout is set. An id absent from R.layout.main would
        // give null here.
        setContentView(R.layout.main);

        mPB = findViewById(R.id.progressBar);
        mStatusText = findViewById(R.id.statusText);
        mProgressFraction = findViewById(R.id.progressAsFraction);
        mProgressPercent = findViewById(R.id.progressAsPercentage);
        mAverageSpeed = findViewById(R.id.progressAverageSpeed);
        mTimeRemaining = findViewById(R.id.progressTimeRemaining);
        mDashboard = findViewById(R.id.downloaderDashboard);
        mCellMessage = findViewById(R.id.approveCellular);
        mPauseButton = findViewById(R.id.pauseButton);
        mWiFiSettingsButton = findViewById(R.id.wifiSettingsButton);

        // These handlers call mRemoteService, which is assigned only in onServiceConnected; a tap
        // before that does nothing.
        mPauseButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (null == mRemoteService)
                {
                    return;
                }
                if (mStatePaused)
                {
                    mRemoteService.requestContinueDownload();
                }
                else
                {
                    mRemoteService.requestPauseDownload();
                }
                // Flag and label flip at once without waiting for the service to confirm. A later
                // onDownloadStateChanged sets them again from the reported state.
                setButtonPausedState(!mStatePaused);
            }
        });

        mWiFiSettingsButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        Button resumeOnCell = findViewById(R.id.resumeOverCellular);
        resumeOnCell.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (null == mRemoteService)
                {
                    return;
                }
                // The cellular flag is set before continuing so that the resumed download may use
                // the mobile connection. The prompt is then hidden.
                mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);
                mRemoteService.requestContinueDownload();
                mCellMessage.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


    }

    /**
     * If files are missing, starts the service with a PendingIntent that reopens this activity,
     * unless the service needs no download, which calls onCheckFinishEvent. If all files are
     * present, probes them and calls onCheckFinishEvent straight away.
     */
    public void StartCheck()
    {
        // Builds the views and stub first, so that onResume can connect and the state callbacks
        // have views to update.
        initializeDownloadUI();

        if (!expansionFilesDelivered())
        {
            try
            {
                Intent launchIntent = getIntent();
                // Copies the launch intent's action and categories, so that tapping the service's
                // notification reopens this activity the way it was first started. CLEAR_TOP
                // brings an existing instance forward instead of stacking another.
                Intent intentToLaunchThisActivityFromNotification = new Intent(
                        this, getClass());
                intentToLaunchThisActivityFromNotification.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

                // getCategories returns null when the intent has no categories, hence the guard.
                if (launchIntent.getCategories() != null)
                {
                    for (String category : launchIntent.getCategories())
                    {
                        intentToLaunchThisActivityFromNotification.addCategory(category);
                    }
                }

                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated checks reuse one pending
                // intent and replace its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
                // Asks the library whether any expansion file still needs fetching and, if so,
                // starts the service. The result tells which case applied.
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(
                        this, pendingIntent, ObbDownloaderService.class);

                // Any other result means a download is under way, so completion is left to
                // onDownloadStateChanged receiving STATE_COMPLETED.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
                {
                    initializeDownloadUI();
                    return;
                }
                onCheckFinishEvent();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // Only logged. onCheckFinishEvent is not reached on this path.
                Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
                e.printStackTrace();
            }
        }
        else
        {
            // Every file already exists with the expected size, so the check finishes right after
            // the read probe.
            checkFilesReadable();
            onCheckFinishEvent();
        }
    }

    /**
     * Opens and closes each existing file just to probe read access. Open errors are ignored, and
     * files that don't exist are skipped.
     */
    private void checkFilesReadable()
    {
        for (XAPKFile xf : mXAPKFiles)
        {
            String fileName = Helpers.getExpansionAPKFileName(this, xf.mIsMain, xf.mFileVersion);
            // generateSaveFileName places the bare name inside the directory where the downloader
            // stores expansion files.
            File fileForNewFile = new File(Helpers.generateSaveFileName(this, fileName));

            if (fileForNewFile.exists())
            {
                try
                {
                    // Opening the file only probes that it can be read
                    new BufferedReader(new FileReader(fileForNewFile)).close();
                }
                catch (IOException e)
                {

                }
            }

        }
    }

    @Override
    protected void onResume()
    {
        // Connecting on resume and disconnecting on stop limits service callbacks to the time the
        // activity is visible. The stub stays null until StartCheck has run.
        if (null != mDownloaderClientStub)
        {
            mDownloaderClientStub.connect(this);
        }
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        if (null != mDownloaderClientStub)
        {
            mDownloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    public void onServiceConnected(Messenger m)
    {
        // Wraps the service's messenger in a proxy, then hands it this client's messenger so that
        // state and progress updates are sent back here.
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }


    /**
     * Maps each service state to dashboard and cellular-prompt visibility, progress-bar mode and
     * pause-button label. For example, STATE_PAUSED_NEED_CELLULAR_PERMISSION hides the dashboard,
     * shows the prompt with its resume-over-cellular button, stops the indeterminate animation and
     * shows the resume label.
     */
    public void onDownloadStateChanged(int newState)
    {
        setState(newState);
        boolean showDashboard = true;
        boolean showCellMessage = false;
        boolean paused;
        boolean indeterminate;
        switch (newState)
        {
            case IDownloaderClient.STATE_IDLE:
                paused = false;
                indeterminate = true;
                break;
            case IDownloaderClient.STATE_CONNECTING:
            case IDownloaderClient.STATE_FETCHING_URL:
                showDashboard = true;
                paused = false;
                indeterminate = true;
                break;
            case IDownloaderClient.STATE_DOWNLOADING:
                paused = false;
                showDashboard = true;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_FAILED_CANCELED:
            case IDownloaderClient.STATE_FAILED:
            case IDownloaderClient.STATE_FAILED_FETCHING_URL:
            case IDownloaderClient.STATE_FAILED_UNLICENSED:
                paused = true;
                showDashboard = false;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
            case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
                showDashboard = false;
                paused = true;
                indeterminate = false;
                showCellMessage = true;
                break;
            case IDownloaderClient.STATE_PAUSED_BY_REQUEST:
                paused = true;
                indeterminate = false;
                break;
            case IDownloaderClient.STATE_PAUSED_ROAMING:
            case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
                paused = true;
                indeterminate = false;
                break;

            // Completion skips the view updates below and only fires onCheckFinishEvent.
            case IDownloaderClient.STATE_COMPLETED:
                onCheckFinishEvent();
                return;
            // Any unlisted state is shown as paused, with an indeterminate bar and a visible
            // dashboard.
            default:
                paused = true;
                indeterminate = true;
                showDashboard = true;

        }
        int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
        // Visibility is changed only when it differs from the current value.
        if (mDashboard.getVisibility() != newDashboardVisibility)
        {
            mDashboard.setVisibility(newDashboardVisibility);
        }
        int cellMessageVisibility = showCellMessage ? View.VISIBLE : View.GONE;
        if (mCellMessage.getVisibility() != cellMessageVisibility)
        {
            mCellMessage.setVisibility(cellMessageVisibility);
        }

        mPB.setIndeterminate(indeterminate);
        setButtonPausedState(paused);
    }

    public void onDownloadProgress(DownloadProgressInfo progress)
    {
        mAverageSpeed.setText(getString(R.string.kilobytes_per_second, Helpers.getSpeedString(progress.mCurrentSpeed)));
        mTimeRemaining.setText(getString(R.string.time_remaining, Helpers.getTimeRemaining(progress.mTimeRemaining)));

        // Shifting right by 8 divides the byte counts by 256 so that large totals fit the bar's
        // int range. A total of 1,000,000,000 bytes gives a max of 3,906,250, and progress is
        // scaled the same way, which keeps the fill ratio.
        mPB.setMax((int) (progress.mOverallTotal >> 8));
        mPB.setProgress((int) (progress.mOverallProgress >> 8));
        // Long integer division truncates: 999 of 1,000 bytes shows 99%, and only the full total
        // reaches 100%.
        mProgressPercent.setText(Long.toString(progress.mOverallProgress * 100 / progress.mOverallTotal) + "%");
        mProgressFraction.setText(Helpers.getDownloadProgressString
                (progress.mOverallProgress, progress.mOverallTotal));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Reached when every expected file is present, when the service reports that no download is
     * needed, or when the download completes. Here it only logs, and a subclass can override it to
     * continue.
     */
    protected void onCheckFinishEvent()
    {
        Log.d(LOG_TAG, "onCheckFinish:");
    }
}
