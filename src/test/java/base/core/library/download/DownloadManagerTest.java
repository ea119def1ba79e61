/*
 * Checks the shared download task store through the app-wide manager. After App.init gets the
 * Robolectric application, addTask stores tasks. A second add of the same download returns the
 * stored task. A lookup by effect type returns only tasks of that type. Deleting one id leaves the
 * other type's task in place.
 */
package base.core.library.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorsanex.footstone.App;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The task store that the music list reads to mark music that is already downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Test
    public void storedTasksAreFoundByTypeAndAnAddedTwiceTaskIsTheStoredOne() {
        // App.init is given the Robolectric application before DownloadManager.getInstance() is
        // called, and the test keeps that order.
        App.init(RuntimeEnvironment.getApplication());
        DownloadManager manager = DownloadManager.getInstance();
        DownloadTask music = task("7", "/files/music/song.mp3", 5);
        DownloadTask added = manager.addTask(music, "http://127.0.0.1/song.mp3");
        assertSame(music, added);
        manager.addTask(task("9", "/files/video/clip.mp4", 9), "http://127.0.0.1/clip.mp4");

        // A second click on the same music gets the stored task, under the same id.
        DownloadTask again = manager.addTask(task("7", "/files/music/song.mp3", 5), "http://127.0.0.1/song.mp3");
        assertEquals(added.getTaskId(), again.getTaskId());
        assertEquals("7", again.getDownload());

        // A new TaskStore, not the manager's own, still finds the task, so stored tasks outlive
        // any one store object; type 5 matches only the song, not the type-9 clip.
        List<DownloadTask> musics = new DownloadManager.TaskStore().getTasksByType(5);
        assertEquals(1, musics.size());
        assertEquals("/files/music/song.mp3", musics.get(0).getPath());

        // Both adds returned the same id, so this one delete removes the music task while the
        // type-9 clip stays.
        manager.getTaskStore().deleteTask(added.getTaskId());
        assertTrue(manager.getTaskStore().getTasksByType(5).isEmpty());
        assertEquals(1, manager.getTaskStore().getTasksByType(9).size());
    }

    /**
     * Builds an unsaved task with the download key, path and effect type, the fields that the
     * store lookups above compare.
     */
    private static DownloadTask task(String download, String path, int effectType) {
        DownloadTask task = new DownloadTask();
        task.setDownload(download);
        task.setPath(path);
        task.setEffectType(effectType);
        return task;
    }
}
