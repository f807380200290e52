/*
 * Splash screen that asks for permission to read external storage. Once granted, it either sets up
 * and starts the base class's expansion-file check (when the obb_use string resource is "true") or
 * goes straight to onCheckFinishEvent. onCheckFinishEvent builds the expected OBB path, hands it
 * to Device (or an empty string when no such file exists), opens MainActivity and closes itself.
 * mPermissionHelper is created in onCreateTH and routes permission results to
 * requestPermissionsSuccess or requestPermissionsFail.
 */
package com.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.lib.sdk.google_obb.ObbDownloaderActivity;
import com.lib.sdk.google_obb.ObbDownloaderService;
import com.pwrd.mnd.R;
import com.scx.lib.Device;

import java.io.File;

import net.thdl.THAdsManager;

/**
 * 开屏页
 */
public class FirstActivity extends ObbDownloaderActivity implements PermissionInterface {

    //权限管理
    PermissionHelper mPermissionHelper;

    /**
     * Called from onCreate, so the base activity's own onCreate runs here, before the permission
     * request starts.
     */
    public void onCreateTH(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 权限申请
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
        // 保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean fileIsExist(String strFile) {
        // An empty path counts as missing without touching the file system, and any exception from
        // the File check also counts as missing.
        if (strFile.isEmpty()) {
            return false;
        }

        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    protected void onCheckFinishEvent() {
        super.onCheckFinishEvent();
        String obbPath = GetObbFileFullPath();
        // Device only receives a path that exists at this moment, or an empty string.
        obbPath = fileIsExist(obbPath) ? obbPath : "";
        Device.getInstance().SetObbPath(obbPath);
        // 切换到主Activity
        Intent intent = new Intent().setClass(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so pressing back in
        // MainActivity does not return here.
        finish();
    }

    private String GetObbFileFullPath()
    {
        String _path = "";
        File _obbDir = getObbDir();
        // When getObbDir returns null the result stays an empty string, which fileIsExist reports
        // as missing.
        if (_obbDir != null)
        {
            if (!_obbDir.exists())
            {
                _obbDir.mkdirs();
            }
            _path = _obbDir.getPath() + "/" + GetObbFileName();
        }

        Log.d("obb_create", "_path: " + _path);

        return _path;
    }

    private String GetObbFileName()
    {
        try
        {
            int vercode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // For version code 5 and package name a.b this gives main.5.a.b.obb.
            return "main." + vercode + "." + getPackageName() + ".obb";
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    public void requestPermissionsSuccess() {
        String strUseOBB = getResources().getString(R.string.obb_use);
        String strOBBSize = getResources().getString(R.string.obb_size);
        String strPublicKey = getResources().getString(R.string.obb_public_key);
        // Only the exact string "true" turns on the OBB check; any other value goes straight to
        // onCheckFinishEvent.
        if (strUseOBB.equals("true")) {
            int vercode = 0;
            try {
                // If the lookup fails, vercode stays 0 and is still passed to addXAPKFileData.
                vercode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The public key is set before the file data is added and before StartCheck runs.
            ObbDownloaderService.setPublicKey(strPublicKey);
            // Long.parseLong throws NumberFormatException if obb_size is not a plain decimal
            // number.
            this.addXAPKFileData(true, vercode, Long.parseLong(strOBBSize));
            this.StartCheck();
        } else {
            onCheckFinishEvent();
        }
    }

    @Override
    public void requestPermissionsFail() {
        // Without the permission the splash closes and MainActivity is never started.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results the helper does not claim fall through and are ignored.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        //设置权限请求requestCode，只有不跟onRequestPermissionsResult方法中的其他请求码冲突即可。
        return 10000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateTH(savedInstanceState);
        // 广告
        THAdsManager.a(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        THAdsManager.b("reward");
    }
}
