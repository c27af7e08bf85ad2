package com.selrelix.zenneto.dlimageview;

import android.content.Context;

import java.io.File;

/**
 * Where the older screens keep their files: ZennetoAt sets the paths up once at start
 * (setInitPath), ZDLImageView keeps its downloaded images under getImgPath().
 */
public class AppConfig {
    private static AppConfig instance;

    private String rootPath;

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    /** Sets the root under the app's external files folder, or its internal one when that is asked for or missing. */
    public void setInitPath(Context context, boolean internal) {
        File root = internal ? null : context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        rootPath = root.getAbsolutePath();
        new File(getImgPath()).mkdirs();
    }

    public String getImgPath() {
        return rootPath == null ? null : rootPath + "/img";
    }
}
