package drag

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list: a press on a row's handle view (or a long press on the row when no
 * handle id is set) starts the drag, and each step is handed to the move listener, which moves
 * the item in its adapter.
 */
class ItemDragHelper : ItemTouchHelper.Callback() {

    interface OnItemMoveListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
    }

    private var handleId = 0
    private var listener: OnItemMoveListener? = null
    var touchHelper: ItemTouchHelper? = null

    var isDragEnabled = true

    fun setDragHandleId(id: Int) {
        handleId = id
    }

    fun setDragListener(id: Int) = setDragHandleId(id)

    fun setOnItemMoveListener(listener: OnItemMoveListener) {
        this.listener = listener
    }

    fun setOnMove(block: (Int, Int) -> Unit) = setOnItemMoveListener(object : OnItemMoveListener {
        override fun onItemMove(fromPosition: Int, toPosition: Int) = block(fromPosition, toPosition)
    })

    /** Starts the drag of the row whose visible handle is pressed. */
    val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (!isDragEnabled || handleId == 0 || e.actionMasked != MotionEvent.ACTION_DOWN) return false
            val row = rv.findChildViewUnder(e.x, e.y) ?: return false
            val handle = row.findViewById<View>(handleId)?.takeIf { it.isShown } ?: return false
            val bounds = Rect()
            if (handle.getGlobalVisibleRect(bounds) && bounds.contains(e.rawX.toInt(), e.rawY.toInt())) {
                touchHelper?.startDrag(rv.getChildViewHolder(row))
            }
            return false
        }
    }

    /** Lets [recyclerView]'s rows be dragged with this helper. */
    fun attachTo(recyclerView: RecyclerView) {
        touchHelper = ItemTouchHelper(this).also { it.attachToRecyclerView(recyclerView) }
        recyclerView.addOnItemTouchListener(touchListener)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(if (isDragEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0, 0)

    override fun isLongPressDragEnabled(): Boolean = isDragEnabled && handleId == 0

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener?.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
