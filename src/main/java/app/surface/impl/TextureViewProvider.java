/*
 * Wraps a TextureView created to fill the given container and tracks its SurfaceTexture and size
 * through a SurfaceTextureListener. The availability and size-change callbacks store the texture
 * and dimensions, then notify the listener, while destruction clears both. No SurfaceHolder is
 * obtained from the view: getSurfaceHolder returns whatever setHolder last stored, null by
 * default.
 */
package app.surface.impl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextureViewProvider extends AbstractSurfaceProvider {

    public final TextureView textureView;

    @Nullable
    public SurfaceHolder holder;

    @Nullable
    public SurfaceTexture surfaceTexture;

    // 构造函数，接受 ViewGroup 容器
    public TextureViewProvider(@NotNull Context context, @NotNull ViewGroup container) {
        // 创建 TextureView
        textureView = new TextureView(context);

        // 设置布局参数
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        textureView.setLayoutParams(params);

        // 添加到容器
        container.addView(textureView);

        // 设置监听器
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NotNull SurfaceTexture surface, int width, int height) {
                // The texture is stored before notifying, so getSurface and getSize already
                // reflect the new state inside the listener.
                onTextureChanged(surface, width, height);
                notifyListener();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NotNull SurfaceTexture surface, int width, int height) {
                onTextureChanged(surface, width, height);
                notifyListener();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NotNull SurfaceTexture surface) {
                // The texture reference is cleared and the size drops to 0x0, so isReady() turns
                // false without notifying.
                onTextureChanged(null, 0, 0);
                // Returning true tells the TextureView to release the SurfaceTexture itself after
                // this callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NotNull SurfaceTexture surface) {
                // Surface 更新完成
            }
        });
    }

    @Override
    @NotNull
    public View getView() {
        return textureView;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    @Nullable
    public Surface getSurface() {
        SurfaceTexture texture = getSurfaceTexture();
        // Each call wraps the texture in a new Surface object, so callers get a distinct Surface
        // per call. It is null before the texture is available or after it is destroyed.
        return texture != null ? new Surface(texture) : null;
    }

    @Override
    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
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
     * Texture and size are replaced together, keeping getSurface and isReady consistent with each
     * other; notification is left to the caller.
     */
    public final void onTextureChanged(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        setSize(width, height);
    }
}
