package base.core.library.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.lorsanex.footstone.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads files with FileDownloader and keeps each task in a task store that outlives the app,
 * so that downloaded files are found again. A task's id is the FileDownloader id of its url and
 * path.
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final TaskStore taskStore = new TaskStore();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
            instance.init();
        }
        return instance;
    }

    public void init() {
        FileDownloader.setup(App.app());
    }

    public TaskStore getTaskStore() {
        return taskStore;
    }

    /** Stores the task under the id of its url and path; a task stored before under that id is returned instead. */
    public DownloadTask addTask(DownloadTask task, String url) {
        task.setUrl(url);
        String id = String.valueOf(FileDownloadUtils.generateId(url, task.getPath()));
        DownloadTask stored = taskStore.getTask(id);
        if (stored != null) {
            return stored;
        }
        task.setTaskId(id);
        taskStore.save(task);
        return task;
    }

    public boolean isTaskRunning(String taskId, String path) {
        return FileDownloadStatus.isIng(FileDownloader.getImpl().getStatus(Integer.parseInt(taskId), path));
    }

    public void startTask(String taskId, DownloadListener listener) {
        DownloadTask task = taskStore.getTask(taskId);
        FileDownloader.getImpl().create(task.getUrl()).setPath(task.getPath()).setListener(listener).start();
    }

    public void stopTask(String taskId) {
        FileDownloader.getImpl().pause(Integer.parseInt(taskId));
    }

    /** The stored tasks, kept as JSON in the app's preferences. */
    public static class TaskStore {

        private SharedPreferences preferences() {
            return App.app().getSharedPreferences("download_tasks", Context.MODE_PRIVATE);
        }

        public synchronized DownloadTask getTask(String taskId) {
            String json = preferences().getString(taskId, null);
            return json == null ? null : JSON.parseObject(json, DownloadTask.class);
        }

        public synchronized void save(DownloadTask task) {
            preferences().edit().putString(task.getTaskId(), JSON.toJSONString(task)).apply();
        }

        public synchronized void deleteTask(String taskId) {
            preferences().edit().remove(taskId).apply();
        }

        public synchronized List<DownloadTask> getTasksByType(int effectType) {
            List<DownloadTask> tasks = new ArrayList<>();
            for (Object json : preferences().getAll().values()) {
                DownloadTask task = JSON.parseObject((String) json, DownloadTask.class);
                if (task.getEffectType() == effectType) {
                    tasks.add(task);
                }
            }
            return tasks;
        }
    }
}
