/*
 * Adds a share label to the top bar of the JZ standard player. init builds the button and adds it
 * to topContainer, and setUp shows it only for the fullscreen screen. onClick catches taps on the
 * button before the parent's handling and starts FullScreenShareDialog with three values read from
 * storage at tap time.
 */
package com.jalnotra.we.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.we.ui.dialog.FullScreenShareDialog;
import com.jalnotra.we.utils.SharePreferenceUtil;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 全屏时在顶栏显示“分享”，点击打开 FullScreenShareDialog，分享内容取自
 * SharePreferenceUtil 的 fullShare_title / fullShare_imgUrl / fullShare_htmlUrl（由播放页写入）
 */
public class JZVideoPlayerStandardShowShareButtonAfterFullscreen extends JZVideoPlayerStandard {

    public TextView shareButton;

    public JZVideoPlayerStandardShowShareButtonAfterFullscreen(Context context) {
        super(context);
    }

    public JZVideoPlayerStandardShowShareButtonAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        // Called first, because the lines below add to topContainer and register this player as a
        // click listener on top of the parent's setup.
        super.init(context);
        shareButton = new TextView(context);
        shareButton.setText("分享");
        shareButton.setTextColor(Color.WHITE);
        shareButton.setTextSize(14);
        shareButton.setGravity(Gravity.CENTER);
        int padding = JZUtils.dip2px(context, 12);
        shareButton.setPadding(padding, 0, padding, 0);
        shareButton.setVisibility(GONE);
        // The player itself handles the click, so taps reach the onClick override below.
        shareButton.setOnClickListener(this);
        topContainer.addView(shareButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // Visibility is recomputed on every setUp, so a player set up again for a normal window
        // hides the button.
        shareButton.setVisibility(currentScreen == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            Intent intent = new Intent(getContext(), FullScreenShareDialog.class);
            // Empty strings are passed for any value the playback page has not stored.
            intent.putExtra("title", SharePreferenceUtil.getStringSP("fullShare_title", ""));
            intent.putExtra("imgUrl", SharePreferenceUtil.getStringSP("fullShare_imgUrl", ""));
            intent.putExtra("htmlUrl", SharePreferenceUtil.getStringSP("fullShare_htmlUrl", ""));
            getContext().startActivity(intent);
            // Returning here keeps the parent's onClick from ever seeing the share button.
            return;
        }
        super.onClick(v);
    }
}
