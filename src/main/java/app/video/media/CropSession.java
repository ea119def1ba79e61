package app.video.media;

import com.aliyun.crop.supply.AliyunICrop;

import java.util.ArrayList;
import java.util.List;

/**
 * The clips picked for one video, in the order they are joined, and the state of the crop run that
 * prepares them for the editor.
 */
public class CropSession {

    public final List<ClipItem> clips = new ArrayList<>();
    public final List<ClipItem> results = new ArrayList<>();
    public AliyunICrop aliyunCrop;
    public CropCompleteListener completeListener;
    public CropListener cropListener;
    public int outputWidth = 540;
    public int outputHeight = 960;
    public int currentIndex;
    public int progress;

    /**
     * Removes the clip and returns where it stood, or -1 when it was not in the session.
     */
    public int removeClip(ClipItem clip) {
        int index = clips.indexOf(clip);
        if (index >= 0) {
            clips.remove(index);
        }
        return index;
    }

    public interface CropCompleteListener {
        void onComplete(List<ClipItem> clips);
    }

    public interface CropListener {
        void onProgress(int progress);
    }
}
