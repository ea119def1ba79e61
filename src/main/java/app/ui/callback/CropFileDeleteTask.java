/*
 * Background task that deletes the crop activity's file at filePath off the main thread and
 * returns nothing.
 */
package app.ui.callback;

import android.os.AsyncTask;

import cn.cyrodor.minivideo.view.CropImageActivity;

import com.aliyun.common.utils.FileUtils;

/**
 * 删除本地文件Task
 */
public class CropFileDeleteTask extends AsyncTask
{
    public final CropImageActivity activity;

    public CropFileDeleteTask(CropImageActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] objects)
    {
        // filePath is read when the task runs, not when it is created.
        FileUtils.deleteFile(activity.filePath);
        return null;
    }
}
