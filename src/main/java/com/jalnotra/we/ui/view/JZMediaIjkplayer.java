package com.jalnotra.we.ui.view;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

/**
 * JZVideoPlayer 的播放内核，基于 android.media.MediaPlayer。
 * prepare/release 在 JZMediaManager 的播放线程调用，播放器回调转到主线程交给当前的 JZVideoPlayer。
 * dataSourceObjects[1] 为是否循环播放
 */
public class JZMediaIjkplayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final int PREPARED = 0;
    private static final int COMPLETION = 1;
    private static final int BUFFERING = 2;
    private static final int SEEK_COMPLETE = 3;
    private static final int ERROR = 4;
    private static final int INFO = 5;
    private static final int VIDEO_SIZE_CHANGED = 6;

    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        mediaPlayer = new MediaPlayer();
        if (dataSourceObjects != null && dataSourceObjects.length > 1 && dataSourceObjects[1] instanceof Boolean) {
            mediaPlayer.setLooping((Boolean) dataSourceObjects[1]);
        }
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(currentDataSource.toString());
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            notifyPlayer(ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo((int) time);
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        // 有画面的视频等第一帧渲染（onInfo）再切到播放状态，纯音频这里就切
        if (mp.getVideoHeight() == 0) {
            notifyPlayer(PREPARED, 0, 0);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyPlayer(COMPLETION, 0, 0);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        notifyPlayer(BUFFERING, percent, 0);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifyPlayer(SEEK_COMPLETE, 0, 0);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        notifyPlayer(ERROR, what, extra);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        notifyPlayer(INFO, what, extra);
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        notifyPlayer(VIDEO_SIZE_CHANGED, 0, 0);
    }

    private void notifyPlayer(final int event, final int what, final int extra) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                JZVideoPlayer player = JZVideoPlayerManager.getCurrentJzvd();
                if (player == null) {
                    return;
                }
                switch (event) {
                    case PREPARED:
                        player.onPrepared();
                        break;
                    case COMPLETION:
                        player.onAutoCompletion();
                        break;
                    case BUFFERING:
                        player.setBufferProgress(what);
                        break;
                    case SEEK_COMPLETE:
                        player.onSeekComplete();
                        break;
                    case ERROR:
                        player.onError(what, extra);
                        break;
                    case INFO:
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                                && (player.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING
                                || player.currentState == JZVideoPlayer.CURRENT_STATE_PREPARING_CHANGING_URL)) {
                            player.onPrepared();
                        } else {
                            player.onInfo(what, extra);
                        }
                        break;
                    case VIDEO_SIZE_CHANGED:
                        player.onVideoSizeChanged();
                        break;
                }
            }
        });
    }
}
