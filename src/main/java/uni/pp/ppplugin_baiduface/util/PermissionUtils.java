package uni.pp.ppplugin_baiduface.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taobao.weex.WXEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限：已授予的直接回调，未授予的由PermissionActivity申请，结果再回调
 */
public final class PermissionUtils {
    private static final Map<String, List<String>> GROUPS = new HashMap<>();
    private static PermissionUtils sInstance;

    static {
        GROUPS.put("android.permission-group.CAMERA", Collections.singletonList(Manifest.permission.CAMERA));
    }

    private final List<String> permissions = new ArrayList<>();
    private final List<String> permissionsRequest = new ArrayList<>();
    private final List<String> permissionsGranted = new ArrayList<>();
    private final List<String> permissionsDenied = new ArrayList<>();
    private final List<String> permissionsDeniedForever = new ArrayList<>();
    private FullCallback callback;
    private ThemeCallback themeCallback;

    /**
     * @param permissions 权限或权限组
     */
    public static PermissionUtils permission(String... permissions) {
        PermissionUtils utils = new PermissionUtils();
        for (String permission : permissions) {
            List<String> group = GROUPS.get(permission);
            utils.permissions.addAll(group != null ? group : Collections.singletonList(permission));
        }
        return utils;
    }

    public PermissionUtils callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public PermissionUtils theme(ThemeCallback themeCallback) {
        this.themeCallback = themeCallback;
        return this;
    }

    public void request() {
        Context context = WXEnvironment.getApplication();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(permission);
            } else {
                permissionsRequest.add(permission);
            }
        }
        if (permissionsRequest.isEmpty()) {
            callback.onGranted(permissionsGranted);
            return;
        }
        sInstance = this;
        context.startActivity(new Intent(context, PermissionActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (grantResults.length == 0) {
            //申请被中断,视为未授予
            permissionsDenied.addAll(permissionsRequest);
        }
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                permissionsGranted.add(permissions[i]);
            } else {
                permissionsDenied.add(permissions[i]);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permissionsDeniedForever.add(permissions[i]);
                }
            }
        }
        if (permissionsDenied.isEmpty()) {
            callback.onGranted(permissionsGranted);
        } else {
            callback.onDenied(permissionsDeniedForever, permissionsDenied);
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /**
     * 申请权限的透明界面
     */
    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            if (sInstance == null) {
                //进程被回收后重建,已无待申请的权限
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            if (sInstance.themeCallback != null) {
                sInstance.themeCallback.onActivityCreate(this);
            }
            super.onCreate(savedInstanceState);
            ActivityCompat.requestPermissions(this, sInstance.permissionsRequest.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            sInstance.onRequestPermissionsResult(this, permissions, grantResults);
            sInstance = null;
            finish();
        }
    }
}
