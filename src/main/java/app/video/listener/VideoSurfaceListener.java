/*
 * Connects the TextureView's surface to the list player. A new SurfaceTexture is wrapped in a
 * Surface and handed to the player, and a size change redraws. On destruction the player is
 * detached and both surfaces are released.
 */
package app.video.listener;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import cn.cyrodor.library.video.AlivcVideoListView;

public class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final AlivcVideoListView video;

    /**
     * The Surface currently given to the player, kept so it can be released when replaced or
     * destroyed.
     */
    private Surface playerSurface;

    public VideoSurfaceListener(AlivcVideoListView video) {
        this.video = video;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (video.listPlayer != null) {
            Surface newSurface = new Surface(surface);
            // The old Surface is released only after the new one exists, and the player then
            // switches to the new one.
            if (playerSurface != null) {
                playerSurface.release();
            }
            playerSurface = newSurface;
            video.listPlayer.setSurface(newSurface);
            video.listPlayer.redraw();
        }
    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (video.listPlayer != null) {
            // The player is detached before the Surface is released, so it never holds a released
            // Surface.
            video.listPlayer.setSurface(null);
        }
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        surface.release();
        // Returning true tells TextureView that no more rendering happens on this texture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (video.listPlayer != null)
            video.listPlayer.redraw();
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}
