/*
 * Shows lyric rows and moves the highlighted row as playback time advances, or lets the user drag
 * to pick a row by time. Playback time comes in through updatePosition; it is pushed to the
 * attached row views, picks focusLyricLine by time range, and in playing mode scrolls that line
 * into place. Dragging switches to scroll-focus mode, where the row crossing focusLinePosition
 * gets the focus state and is reported to listeners. After a drag settles, delayed handler
 * messages mark the focus idle and later return to playing. Every mode change goes through
 * setLyricsModeInternal, which notifies the listener list, including the internal listener
 * registered at construction.
 */
package app.lyric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import adapter.factory.AdapterFactory;
import adapter.dsl.ListenerBindingsKt;
import app.extensions.DimenUtils;
import app.resources3.ResourceIds;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import me.drarebex.uix.widget.lyric.LyricLineView;

public final class LyricRecyclerView extends RecyclerView {

    /**
     * Row view found under the focus line during the last user scroll; its highlight is reset on
     * seek, reset or return to playing.
     */
    @Nullable
    public View focusView;
    @Nullable
    public BaseQuickAdapter<LyricLine, BaseViewHolder> adapter;
    @Nullable
    public LyricLine focusLyricLine;
    /**
     * Index most recently scrolled to by scrollToFocusLine, so repeated position updates on the
     * same line do not scroll again; cleared when a drag settles so the next playing update
     * scrolls back.
     */
    @Nullable
    public Integer lastFocusIndex;
    /**
     * Latest playback position, applied to rows as they are bound so recycled views start in step.
     */
    public long currentPosition;
    public float touchDownY;
    @Nullable
    public LinearLayoutManager layoutManager;
    /**
     * Target set by startSeek and kept until checkSeekCompleted sees playback within 100 ms of it.
     */
    @Nullable
    public Long seekPosition;
    @Nullable
    public ItemLongClickListener itemLongClickListener;
    /**
     * Vertical pixel offset inside the list at which a row counts as focused during a user scroll.
     */
    public int focusLinePosition = DimenUtils.dp2px(137.0F);
    public final int focusOffset = DimenUtils.dp2px(130.0F);
    @NotNull
    public LyricsMode lyricsMode = LyricsMode.PLAYING;
    @NotNull
    public final List<LyricsListener> listeners = new ArrayList<>();
    /**
     * Row views currently attached, kept by the adapter's attach and detach callbacks; mode and
     * position broadcasts reach only these.
     */
    @NotNull
    public final List<LyricLineView> lyricLineViews = new ArrayList<>();
    /**
     * Same list handed to the adapter, so an index here is also the adapter position used for
     * scrolling.
     */
    @NotNull
    public List<? extends LyricLine> lyricLines = new ArrayList<>();
    public final int touchSlop = DimenUtils.dp2px(10.0F);
    /**
     * Posts the delayed idle and return-to-playing messages after a drag settles.
     */
    @NotNull
    public final LyricsModeChangeHandler lyricsModeChangeHandler = new LyricsModeChangeHandler();

    public LyricRecyclerView(@NotNull Context context) {
        this(context, null);
    }

    public LyricRecyclerView(@NotNull Context context, @Nullable AttributeSet set) {
        this(context, set, 0);
    }

    /**
     * Layout manager and scroll listener come first, then the adapter, then the internal mode
     * listener, so that listener is first in the list.
     */
    public LyricRecyclerView(@NotNull Context context, @Nullable AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        setupScrollChange();
        setupAdapter();
        setupModeChanged();
    }

    /**
     * Returns early on an unchanged mode, so listeners hear each change once. Entering playing
     * drops the drag highlight; playing or static cancels pending timers so a late message cannot
     * flip the mode back. Listeners are told only after the field is updated.
     */
    private void setLyricsModeInternal(LyricsMode mode) {
        if (lyricsMode == mode) {
            return;
        }
        lyricsMode = mode;
        if (mode.isPlaying()) {
            View view = focusView;
            LyricLineView lyricLineView;
            if (view != null) {
                lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
            } else {
                lyricLineView = null;
            }
            if (lyricLineView != null) {
                lyricLineView.resetLyricState();
            }
        }
        if (mode.isPlaying() || mode.isStatic()) {
            lyricsModeChangeHandler.removeMessages(1);
            lyricsModeChangeHandler.removeMessages(2);
        }
        for (LyricsListener listener : listeners) {
            listener.onLyricsModeChanged(lyricsMode);
        }
    }

    /**
     * Reads the line from the row under the focus line, not the playback-driven focusLyricLine
     * field; null when no row has been focused by scrolling.
     */
    @Nullable
    public final LyricLine getFocusLyricLine() {
        View view = focusView;
        if (view != null) {
            LyricLineView lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
            if (lyricLineView != null) {
                return lyricLineView.getLyricLine();
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(@NotNull MotionEvent ev) {
        // The start of a gesture is recorded here because a child may consume ACTION_DOWN before
        // onTouchEvent sees it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            this.touchDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@Nullable final MotionEvent motionEvent) {
        Integer value;
        if (motionEvent != null) {
            value = motionEvent.getAction();
        } else {
            value = null;
        }
        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE.
        if (value != null && value == 0) {
            this.touchDownY = motionEvent.getY();
        } else if (value != null && value == 2) {
            // In static mode a move with the finger lower than where it went down is consumed
            // without reaching super, so the list does not scroll that way.
            if (this.lyricsMode.isStatic() && motionEvent.getY() - this.touchDownY > 0.0f) {
                return true;
            }
            // A move of more than touchSlop either way, for example 12 dp against a 10 dp slop,
            // turns a non-static touch into a user scroll.
            if (Math.abs(motionEvent.getY() - this.touchDownY) > this.touchSlop && !this.lyricsMode.isStatic()) {
                this.setLyricsModeInternal(LyricsMode.SCROLL_FOCUS);
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setFocusLinePosition(final int focusLinePosition) {
        this.focusLinePosition = focusLinePosition;
    }

    public final void setItemLongClickListener(@NotNull ItemLongClickListener item) {
        itemLongClickListener = item;
    }

    /**
     * Pushes the mode to rows directly as well, because setLyricsModeInternal notifies nobody when
     * the mode is unchanged; then realigns the list for the mode.
     */
    public final void setLyricsMode(@NotNull LyricsMode lyricsMode) {
        setLyricsModeInternal(lyricsMode);
        for (LyricLineView view : lyricLineViews) {
            view.setLyricsMode(lyricsMode);
        }
        alignFocusLine();
    }

    /**
     * The current focus line is searched forward first, since playback usually moves ahead; a full
     * scan covers a backward seek or a position beyond every later range. A focus line no longer
     * in the list, such as after new lyrics arrive, falls back to the first element.
     */
    public final void updateFocusLyricLine(long position) {
        if (!lyricLines.isEmpty()) {
            LyricLine line = focusLyricLine;
            if (line != null) {
                int index = lyricLines.indexOf(line);
                if (index >= 0) {
                    // Search forward from the current focus line first
                    List<? extends LyricLine> lines = lyricLines;
                    for (LyricLine lyricLine : ListUtils.subList(lines, index, lines.size())) {
                        if (lyricLine.getTimeRange().contains(position)) {
                            focusLyricLine = lyricLine;
                            return;
                        }
                    }
                    findFocusLyricLine(position);
                } else {
                    focusLyricLine = (LyricLine) CollectionsKt.first(lyricLines);
                }
            } else {
                findFocusLyricLine(position);
            }
        }
    }

    /**
     * First line whose time range holds the position wins; with no match the old focus stays.
     */
    public final void findFocusLyricLine(long position) {
        for (LyricLine lyricLine : lyricLines) {
            if (lyricLine.getTimeRange().contains(position)) {
                focusLyricLine = lyricLine;
                break;
            }
        }
    }

    /**
     * Clears the drag highlight and, if the view was waiting idle after a drag, goes straight back
     * to playing.
     */
    public final void resetFocus() {
        View view = focusView;
        if (view != null) {
            LyricLineView lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
            if (lyricLineView != null) {
                lyricLineView.resetLyricState();
            }
        }
        if (lyricsMode.isScrollFocusIdle()) {
            setLyricsModeInternal(LyricsMode.PLAYING);
        }
    }

    public final void dispatchLyricLine(LyricLine lyricLine) {
        for (LyricsListener listener : listeners) {
            listener.onFocusLineChanged(lyricLine);
        }
    }

    public final void addListener(@NotNull LyricsListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * The target is three rows above the focus line so context stays visible. Example: focus index
     * 10, visible 4 to 12, target 7 is on screen, so the list scrolls by the top of child 3 and
     * row 7 lands at the top.
     */
    public final void scrollToFocusLine() {
        LyricLine line = focusLyricLine;
        if (line != null) {
            int index = lyricLines.indexOf(line);
            if (index >= 0) {
                Integer lastIndex = lastFocusIndex;
                if (lastIndex == null || index != lastIndex) {
                    lastFocusIndex = index;
                    RecyclerView.LayoutManager currentLayoutManager = getLayoutManager();
                    LinearLayoutManager manager;
                    if (currentLayoutManager instanceof LinearLayoutManager) {
                        manager = (LinearLayoutManager) currentLayoutManager;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        int first = manager.findFirstVisibleItemPosition();
                        int last = manager.findLastVisibleItemPosition();
                        // Keep a few lines above the focus line visible
                        index -= 3;
                        // Targets at or above the first visible row are clamped to position 2, so
                        // the list never scrolls up past the rows before position 2.
                        if (index <= first) {
                            smoothScrollToPosition(Math.max(2, index));
                        } else if (index <= last) {
                            View childAt = getChildAt(index - first);
                            if (childAt != null) {
                                smoothScrollBy(0, childAt.getTop());
                            }
                        } else {
                            // Beyond the visible range the request overshoots by one screen of
                            // rows, clamped to the last item: target 20 with rows 4 to 12 visible
                            // asks for 28, so row 20 ends up nearer the top rather than at the
                            // bottom edge.
                            RecyclerView.Adapter currentAdapter = getAdapter();
                            smoothScrollToPosition(Math.min(index + last - first,
                                    (currentAdapter != null ? currentAdapter.getItemCount() : 1) - 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * Static mode only corrects the list while position 0 is still visible, scrolling row 1 to the
     * top. Playing mode jumps only while the first visible row is below 3, to the focus line's
     * index, or row 1 without one, at focusOffset.
     */
    public final void alignFocusLine() {
        boolean isStatic = lyricsMode.isStatic();
        int index = 1;
        if (isStatic) {
            LinearLayoutManager manager = layoutManager;
            if (manager != null && manager.findFirstVisibleItemPosition() == 0) {
                View childAt = getChildAt(1);
                if (childAt != null) {
                    smoothScrollBy(0, childAt.getTop());
                }
            }
        } else if (lyricsMode.isPlaying()) {
            LinearLayoutManager manager = layoutManager;
            if (manager != null && manager.findFirstVisibleItemPosition() < 3) {
                LyricLine line = focusLyricLine;
                if (line != null) {
                    index = lyricLines.indexOf(line);
                }
                LinearLayoutManager currentManager = layoutManager;
                if (currentManager != null) {
                    currentManager.scrollToPositionWithOffset(Math.max(index, 0), focusOffset);
                }
            }
        }
    }

    /**
     * The cast is needed because the adapter is typed to LyricLine while callers may pass a
     * subtype list.
     */
    @SuppressWarnings("unchecked")
    public final void setLyricLines(@NotNull List<? extends LyricLine> lyricLines, boolean smooth) {
        this.lyricLines = lyricLines;
        BaseQuickAdapter<LyricLine, BaseViewHolder> quickAdapter = adapter;
        if (quickAdapter != null) {
            quickAdapter.setNewData((List<LyricLine>) lyricLines);
        }
        // A smooth reset scrolls toward row 1; otherwise the list jumps so row 2 sits focusOffset
        // pixels from the top.
        if (smooth) {
            smoothScrollToPosition(1);
        } else {
            LinearLayoutManager manager = layoutManager;
            if (manager != null) {
                manager.scrollToPositionWithOffset(2, focusOffset);
            }
        }
    }

    /**
     * The manager is kept in a field so the alignment and scroll code can query visible positions.
     */
    public final void setupScrollChange() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        layoutManager = manager;
        setLayoutManager(manager);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                if (lyricsMode.isScrollFocus() && newState == 0) {
                    lastFocusIndex = null;
                    View view = focusView;
                    if (view != null) {
                        recyclerView.scrollBy(0,
                                (int) (view.getY() + view.getHeight() - focusLinePosition - touchSlop));
                        lyricsModeChangeHandler.sendEmptyMessageDelayed(1, 5000L);
                        lyricsModeChangeHandler.sendEmptyMessageDelayed(2, 2000L);
                    }
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                // A row is focused when its top is above the focus line and its bottom at or below
                // it, e.g. y 380 and height 90 against 411. Every other visible row is reset, and
                // each focused row cancels the timers while the drag continues.
                if (lyricsMode.isScrollFocus()) {
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    for (int position = first; position <= last; position++) {
                        View view = manager.findViewByPosition(position);
                        if (view != null && view.getY() < focusLinePosition
                                && view.getY() + view.getHeight() >= focusLinePosition) {
                            LyricLineView lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
                            // A header, footer or spacer crossing the line ends the loop, leaving
                            // rows below it unchanged for this callback.
                            if (lyricLineView == null) {
                                return;
                            }
                            focusView = view;
                            lyricLineView.setLyricState(LyricState.FOCUS);
                            LyricLine lyricLine = lyricLineView.getLyricLine();
                            if (lyricLine != null) {
                                dispatchLyricLine(lyricLine);
                            }
                            lyricsModeChangeHandler.removeMessages(1);
                            lyricsModeChangeHandler.removeMessages(2);
                        } else {
                            LyricLineView lyricLineView;
                            if (view != null) {
                                lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
                            } else {
                                lyricLineView = null;
                            }
                            if (lyricLineView != null) {
                                lyricLineView.resetLyricState();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Four item types are registered, but only lyric rows get binding, tracking and long-click
     * behaviour; the others use bare layouts.
     */
    public final void setupAdapter() {
        setAdapter(adapter = AdapterFactory.createAdapter(setup -> {
            setup.withType(LyricLine.class, ResourceIds.LayoutIds.LYRIC_LINE, builder -> {
                // Binding pushes the current mode and position so a recycled row does not show
                // stale state.
                builder.onBind((holder, item) -> {
                    LyricLineView view = (LyricLineView) holder.getView(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
                    view.setLyric(item);
                    view.setLyricsMode(lyricsMode);
                    view.updatePosition(currentPosition);
                    return Unit.INSTANCE;
                });
                builder.onViewAttached(holder -> {
                    LyricLineView view = (LyricLineView) holder.itemView.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
                    if (!lyricLineViews.contains(view)) {
                        lyricLineViews.add(view);
                    }
                    return Unit.INSTANCE;
                });
                builder.onViewDetached(holder -> {
                    LyricLineView view = (LyricLineView) holder.itemView.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
                    lyricLineViews.remove(view);
                    return Unit.INSTANCE;
                });
                // Static mode swallows long clicks. Otherwise the row's on-screen top is measured
                // and passed on; returning true consumes the click either way.
                ListenerBindingsKt.onItemLongClick(builder, (quickAdapter, view, position) -> {
                    if (lyricsMode.isStatic()) {
                        return Boolean.TRUE;
                    }
                    int[] location = {-1, -1};
                    view.getLocationOnScreen(location);
                    int screenY = location[1];
                    ItemLongClickListener listener = itemLongClickListener;
                    if (listener != null) {
                        listener.onItemLongClick(view, position, screenY);
                    }
                    return Boolean.TRUE;
                });
                return Unit.INSTANCE;
            });
            setup.withType(LyricHeader.class, ResourceIds.LayoutIds.LYRIC_HEADER, builder -> Unit.INSTANCE);
            setup.withType(LyricFooter.class, ResourceIds.LayoutIds.LYRIC_FOOTER, builder -> Unit.INSTANCE);
            setup.withType(LyricSpace.class, ResourceIds.LayoutIds.LYRIC_SPACE, builder -> {
                builder.onBind((holder, item) -> Unit.INSTANCE);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        }));
    }

    /**
     * Internal listener that scrolls back to the focus line when playing resumes and copies the
     * new mode to attached rows.
     */
    public final void setupModeChanged() {
        addListener(new LyricsListener() {
            @Override
            public void onFocusIdle() {
            }

            @Override
            public void onLyricsModeChanged(@NotNull LyricsMode mode) {
                if (mode.isPlaying()) {
                    scrollToFocusLine();
                }
                for (LyricLineView view : lyricLineViews) {
                    view.setLyricsMode(lyricsMode);
                }
            }

            @Override
            public void onFocusLineChanged(@NotNull LyricLine lyricLine) {
            }
        });
    }

    /**
     * A seek counts as done when playback is within 100 ms of its target, e.g. target 60000 and
     * position 60050. Only the post-drag idle mode is switched back to playing; the target is
     * cleared either way.
     */
    public final void checkSeekCompleted(long position) {
        Long seek = seekPosition;
        if (seek != null) {
            if (Math.abs(position - seek) < 100L) {
                if (lyricsMode.isScrollFocusIdle()) {
                    setLyricsModeInternal(LyricsMode.PLAYING);
                }
                seekPosition = null;
            }
        }
    }

    /**
     * Clears the drag highlight, records the target and enters the idle mode so playing-mode
     * auto-scroll stays off until checkSeekCompleted sees playback reach the target.
     */
    public final void startSeek(long position) {
        View view = focusView;
        if (view != null) {
            LyricLineView lyricLineView = (LyricLineView) view.findViewById(ResourceIds.ViewIds.LYRIC_LINE_VIEW);
            if (lyricLineView != null) {
                lyricLineView.resetLyricState();
            }
        }
        seekPosition = position;
        setLyricsModeInternal(LyricsMode.SCROLL_FOCUS_IDLE);
    }

    public final void removeListener(@NotNull LyricsListener listener) {
        listeners.remove(listener);
    }

    /**
     * The seek check runs first so a finished seek returns to playing and this same call scrolls;
     * the focus line is updated before the scroll that uses it.
     */
    public final void updatePosition(long position) {
        this.currentPosition = position;
        checkSeekCompleted(position);
        for (LyricLineView view : lyricLineViews) {
            view.updatePosition(position);
        }
        this.updateFocusLyricLine(position);
        if (this.lyricsMode.isPlaying()) {
            this.scrollToFocusLine();
        }
    }

    /**
     * Message 1 returns to playing mode, message 2 marks the scroll focus as idle.
     */
    @SuppressLint("HandlerLeak")
    public final class LyricsModeChangeHandler extends Handler {

        /**
         * Message 2 changes the mode before calling onFocusIdle, so idle listeners already see the
         * idle mode.
         */
        @Override
        public void handleMessage(@NotNull Message msg) {
            int what = msg.what;
            if (what != 1) {
                if (what == 2) {
                    setLyricsModeInternal(LyricsMode.SCROLL_FOCUS_IDLE);
                    for (LyricsListener listener : listeners) {
                        listener.onFocusIdle();
                    }
                }
            } else {
                setLyricsModeInternal(LyricsMode.PLAYING);
            }
        }
    }

    /**
     * screenY is the y of the long-pressed row's top-left corner on screen, in pixels.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(@NotNull View view, int position, int screenY);
    }
}
