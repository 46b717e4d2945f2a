package decoration;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The page dots under a horizontal row of cards: one dot of [radius] a card, the first card fully
 * shown drawn in [activeColor], the others in [inactiveColor]; [gap] between two dots and
 * [bottomOffset] from the list's bottom edge to the dots' centres.
 */
public class CardDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int activeColor;
    private final int inactiveColor;
    private final float gap;
    private final float bottomOffset;
    private final float activeScale;

    public CardDecoration(float radius, int activeColor, int inactiveColor, float gap, float bottomOffset, float activeScale) {
        this.radius = radius;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.gap = gap;
        this.bottomOffset = bottomOffset;
        this.activeScale = activeScale;
    }

    /** Bits 8, 16 and 32 of [mask] stand for the defaults of [gap], [bottomOffset] and [activeScale]. */
    public CardDecoration(float radius, int activeColor, int inactiveColor, float gap, float bottomOffset, float activeScale,
                          int mask, DefaultConstructorMarker marker) {
        this(radius, activeColor, inactiveColor,
                (mask & 8) != 0 ? radius * 2 : gap,
                (mask & 16) != 0 ? radius * 2 : bottomOffset,
                (mask & 32) != 0 ? 1f : activeScale);
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = state.getItemCount();
        if (count <= 1) return;
        int active = 0;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            int first = manager.findFirstCompletelyVisibleItemPosition();
            active = first != RecyclerView.NO_POSITION ? first : Math.max(0, manager.findFirstVisibleItemPosition());
        }
        float total = count * radius * 2 + (count - 1) * gap;
        float x = (parent.getWidth() - total) / 2f + radius;
        float y = parent.getHeight() - bottomOffset;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == active ? activeColor : inactiveColor);
            canvas.drawCircle(x, y, i == active ? radius * activeScale : radius, paint);
            x += radius * 2 + gap;
        }
    }
}
