/*
 * Wraps a SurfaceView created to fill the given container and tracks its holder and size through
 * SurfaceHolder callbacks. The constructor adds the view, stores its holder, keeps the screen on
 * and registers a callback. surfaceChanged records the holder and size, then notifies the
 * listener. surfaceDestroyed resets the size to 0x0 without notifying, so isReady turns false with
 * no callback.
 */
package app.surface.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SurfaceViewProvider extends AbstractSurfaceProvider {

    public final SurfaceView surfaceView;

    @Nullable
    public SurfaceHolder holder;

    // 构造函数，接受 ViewGroup 容器
    public SurfaceViewProvider(@NotNull Context context, @NotNull ViewGroup container) {
        // 创建 SurfaceView
        surfaceView = new SurfaceView(context);

        // 设置布局参数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        surfaceView.setLayoutParams(params);

        // 添加到容器
        container.addView(surfaceView);

        // 获取 holder 并保存
        setHolder(surfaceView.getHolder());

        // 设置保持屏幕常亮
        SurfaceHolder currentHolder = getSurfaceHolder();
        if (currentHolder != null) {
            currentHolder.setKeepScreenOn(true);
        }

        // 添加回调
        SurfaceHolder holder = getSurfaceHolder();
        if (holder != null) {
            holder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(@NotNull SurfaceHolder holder) {
                    // Surface 创建完成
                }

                @Override
                public void surfaceChanged(@NotNull SurfaceHolder holder, int format, int width, int height) {
                    // Size is stored before notifying, so the listener reads the new width and
                    // height through getSize and isReady.
                    onSurfaceChanged(holder, width, height);
                    notifyListener();
                }

                @Override
                public void surfaceDestroyed(@NotNull SurfaceHolder holder) {
                    // The holder reference is kept; only the dimensions drop, which is what
                    // isReady checks.
                    onSurfaceChanged(holder, 0, 0);
                }
            });
        }
    }

    @Override
    @NotNull
    public View getView() {
        return surfaceView;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    @Nullable
    public Surface getSurface() {
        SurfaceHolder holder = getSurfaceHolder();
        // The Surface comes from the stored holder; null is returned only when no holder is
        // stored.
        return holder != null ? holder.getSurface() : null;
    }

    @Override
    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        // A SurfaceView exposes no SurfaceTexture, so this provider returns null here.
        return null;
    }

    public void setHolder(@Nullable SurfaceHolder h) {
        this.holder = h;
    }

    @Override
    @Nullable
    public SurfaceHolder getSurfaceHolder() {
        return holder;
    }

    /**
     * Called from the holder callbacks; it stores the holder before the size and leaves
     * notification to the caller.
     */
    public final void onSurfaceChanged(SurfaceHolder holder, int width, int height) {
        setHolder(holder);
        setSize(width, height);
    }
}
