/*
 * Handles a click by recording on the outer video view's template view whether the clicked view
 * was a TextView (source 1) or not (source 2), then calls either access$79200 or access$79300 on
 * that video view.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a;

final class MBridgeVideoView$12$1 extends a
{
    final /* synthetic */ MBridgeVideoView$12 this$1;
    
    MBridgeVideoView$12$1(final MBridgeVideoView$12 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    protected final void onNoDoubleClick(final View view) {
        // Any TextView subclass, such as Button, also counts as source 1.
        if (view instanceof TextView) {
            this.this$1.videoView.templateView.setTriggerClickSource(1);
        }
        else {
            this.this$1.videoView.templateView.setTriggerClickSource(2);
        }
        // A null template mode takes the else branch, so access$79300 runs with
        // "video_play_click".
        if (this.this$1.videoView.templateView.getRewardTemplateMode() != null && this.this$1.videoView.templateView.getRewardTemplateMode().f() == 902) {
            MBridgeVideoView.access$79200(this.this$1.videoView);
        }
        else {
            MBridgeVideoView.access$79300(this.this$1.videoView, "video_play_click");
        }
    }
}
