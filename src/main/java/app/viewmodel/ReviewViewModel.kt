/*
 * Gives observers per-review-type totals and the list of review notes through LiveData. loadCounts
 * counts notes and images on a background coroutine and posts one map, while observeNotes asks the
 * repository for review notes and posts them on success. The view model registers as a repository
 * listener when built, reloads notes each time the reported state is FINISHED, and unregisters in
 * onCleared.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loader.Chain
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.ReviewType
import app.notes.repo.NotesRepo
import app.notes.repo.NotesRepo.Listener
import app.lorvara.ReviewRanges

class ReviewViewModel(application : Application) : BaseViewModel(application), Listener {

    var reviewType  : ReviewType? = null

    private val countsData = MutableLiveData<Map<ReviewType,Int>>()
    val counts : LiveData<Map<ReviewType,Int>> = countsData

    private val notesData = MutableLiveData<List<Note>>()
    val notes : LiveData<List<Note>> = notesData

    init {
        NotesRepo.getInstance().addListener(this,false)
    }

    fun loadCounts() {
        GlobalScope.launch {
            // LinkedHashMap keeps keys in ReviewType.entries order; the image pass writes every
            // type, so each type ends up present, possibly with 0.
            val counts = LinkedHashMap<ReviewType,Int>()
            val allNotes = NotesRepo.getInstance().getNotes()

            ReviewType.entries.forEach {  //计算Notes统计
                val range = ReviewRanges.rangeOf(it)
                //add if the header date (or lastModified when there is none) falls between range.
                allNotes.forEach { note ->
                    val time = note.header.date?.time ?: note.lastModified
                    // Both bounds are inclusive, and a note can count toward more than one type if
                    // ranges overlap.
                    if (time >= range.first && time <= range.second) {
                        counts[it] = (counts[it]?:0)+1
                    }
                }
            }

            val allImages = NotesRepo.getInstance().getImages2()

            ReviewType.entries.forEach {  //计算Images 统计
                val range = ReviewRanges.rangeOf(it)
                //add if lastModified value falls between range.
                allImages.filter { image -> image.lastModified >= range.first && image.lastModified <= range.second }.also{ images ->
                   counts[it] = (counts[it]?:0)+images.size
                }
            }
            // postValue is needed because this runs off the main thread; one map is posted, after
            // both passes.
            countsData.postValue(counts)
        }
    }

    fun observeNotes() {
        NotesRepo.getInstance().loadReviewNotes { result ->
            if (result.isSuccess()) {
                // A failed result leaves the previous list in place.
                notesData.postValue(result.data)
            }
        }
    }

    override fun onStateChanged(state: Chain.State) {
        if (state == Chain.State.FINISHED) {
            observeNotes()
        }
    }
    override fun onCleared() {
        super.onCleared()
        // Without this the repository would keep calling onStateChanged on a cleared view model.
        NotesRepo.getInstance().removeListener(this)
    }
}
