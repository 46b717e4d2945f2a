/*
 * Shows a list of notes in a RecyclerView, one inflated row per note, with a cover image, a title,
 * a preview and the last-modified time. setNewData swaps in the whole list and redraws every row.
 * Each ViewHolder's bind loads the cover through Glide when a cover URI exists, and otherwise
 * clears the image and shows the frame. A click on a row passes its bound note to the callback
 * given at construction.
 */
package app.reviewlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bitmap.roundCorners
import app.common2.DateFormatStyle
import app.common2.formatDate
import app.extensions.DimenUtils
import app.extensions.hide
import app.extensions.show
import app.viewext.addRequestListener
import com.bumptech.glide.Glide
import me.drarebex.leafnote.databinding.ItemReviewNoteBinding
import me.drarebex.leafnote.model.Note
import java.util.Date

class ReviewNoteAdapter(
    var notes: List<Note> = listOf(),
    private val onItemClick: (Note) -> Unit
): RecyclerView.Adapter<ReviewNoteAdapter.ViewHolder>() {

    /**
     * Replaces the list reference outright with no diffing, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setNewData(newNotes: List<Note>) {
        this.notes = newNotes
        notifyDataSetChanged()
    }

    override fun getItemCount() = notes.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemReviewNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Inner so that bind can reach the adapter's onItemClick callback.
     */
    inner class ViewHolder(val binding: ItemReviewNoteBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(note: Note) {
            // note icon
            if (note.coverUri != null) {
                // The first listener shows the frame. The second takes the loaded bitmap, hides
                // the frame and sets a rounded copy on the icon itself, with a corner radius of 5
                // dp converted to pixels.
                Glide.with(binding.icon)
                    .asBitmap()
                    .load(note.coverUri)
                    .addRequestListener({ _, _, _, _ ->
                        binding.frame.show()
                        true
                    }, { resource, _, _, _, _ ->
                        resource?: return@addRequestListener false

                        binding.frame.hide()
                        binding.icon.setImageBitmap(resource.roundCorners(DimenUtils.dpToPx(5f).toFloat()))

                        true
                    })
                    .into(binding.icon)
            } else {
                // Rows are recycled, so the pending request is cleared; otherwise a load started
                // for an earlier note could finish later and draw its cover into this row.
                Glide.with(binding.icon).clear(binding.icon)
                binding.icon.setImageDrawable(null)
                binding.frame.show()
            }

            // title & preview
            binding.title.text = note.getDisplayTitle()
            // A missing preview becomes an empty string, so a recycled row does not keep the
            // previous note's text.
            binding.content.text = note.displayPreview?: ""

            // note time
            binding.time.text = Date(note.lastModified).formatDate(DateFormatStyle.DATE_TIME)

            // item click
            binding.root.setOnClickListener { onItemClick.invoke(note) }
        }
    }
}
