/*
 * Builds a flat, depth-first list of TreePath nodes for a folder's subtree, honouring per-folder
 * collapsed states and a set of hidden folder paths. load runs one Chain task that fetches the
 * states, walks the tree with an explicit stack, and then sets each node's generation relative to
 * the root. The result or the error code and message goes to LoadCallback. The states map is
 * posted to the main looper before the walk starts, and the loading flag stays true until the
 * chain reports success or error.
 */
package loader

import android.os.Handler
import android.os.Looper
import app.homepage.NoteListManager
import folder.state.FolderStateProvider
import folder.state.MemoryFolderStateProvider
import kotlin.collections.ArrayDeque
import me.drarebex.leafnote.manager.impl.NoteFileUtils
import me.drarebex.leafnote.model.Folder
import me.drarebex.leafnote.model.Image
import me.drarebex.leafnote.model.Note
import me.drarebex.leafnote.model.TreePath
import loader.Chain

class NoteTreeLoader private constructor() {

    companion object {
        fun create(): NoteTreeLoader = NoteTreeLoader()
    }

    interface LoadCallback {
        fun onLoaded(nodes: MutableList<TreePath>)
        fun onError(code: String, message: String)
        fun onStatesChanged(folderStates: MutableMap<String, Boolean>)
    }

    /**
     * Written by load and by the chain's success and error handlers, and read through isLoading;
     * it is volatile so readers see the latest write.
     */
    @Volatile
    private var loading = false

    val isLoading: Boolean
        get() = loading

    private val handler = Handler(Looper.getMainLooper())

    fun load(
        root: Folder,
        provider: FolderStateProvider = MemoryFolderStateProvider(mutableMapOf()),
        includeRoot: Boolean = false,
        showAll: Boolean = false,
        callback: LoadCallback? = null
    ) {
        // Stays true until one of the chain handlers below clears it.
        loading = true
        val chain = Chain<MutableList<TreePath>>()
        chain.task {
            // This same map instance is both posted to onStatesChanged and read during the walk.
            val states = fetchStates(provider, callback)
            val list = ArrayList<TreePath>()
            collectTree(root, includeRoot, showAll, states, list)
            assignGenerations(list, root)
            list
        }
        chain.onSuccess { result ->
            callback?.onLoaded(result.data)
            loading = false
        }
        chain.onError { result ->
            callback?.onError(result.code, result.message)
            loading = false
        }
        chain.execute()
    }

    private fun assignGenerations(
        list: MutableList<TreePath>,
        root: Folder
    ) {
        // Depth is the number of '/' characters plus one, after trimming a leading and a trailing
        // slash. For example, a root of "/notes/work/" has depth 2, and a node at
        // "/notes/work/a.md" has depth 3, giving generation 1.
        val rootDepth = countChar(
            path = root.path.removePrefix("/").removeSuffix("/"),
            char = '/'
        ) + 1
        for (node in list) {
            val nodeDepth = countChar(
                path = node.path.removePrefix("/").removeSuffix("/"),
                char = '/'
            ) + 1
            node.generation = nodeDepth - rootDepth
        }
    }

    private fun countChar(
        path: String,
        char: Char
    ): Int {
        var count = 0
        for (ch in path) {
            if (ch == char) count++
        }
        return count
    }

    private fun fetchStates(
        provider: FolderStateProvider,
        callback: LoadCallback? = null
    ): MutableMap<String, Boolean> {
        val states = provider.getFolderStates()
        // Posted to the main looper, so the callback runs later on the main thread, independently
        // of the tree walk.
        handler.post { callback?.onStatesChanged(states) }
        return states
    }

    private fun pushChildren(
        stack: ArrayDeque<Any>,
        folder: Folder,
        hiddenSet: Set<String>,
        showAll: Boolean
    ) {
        // The stack is last in, first out. Images go in first and subfolders go in last, so with
        // images [i0], notes [n0, n1] and children [c0, c1], the pop order is c0 with its expanded
        // subtree, then c1, then n1, n0 and i0.
        for (image in folder.getImages()) {
            stack.addLast(image)
        }
        for (note in folder.getNotes()) {
            stack.addLast(note)
        }
        val children = folder.children()
        // 倒序压入子文件夹
        for (i in children.indices.reversed()) {
            val child = children[i]
            // Only subfolders are filtered by the hidden set; notes and images are always pushed.
            if (showAll || !hiddenSet.contains(child.path)) {
                stack.addLast(child)
            }
        }
    }

    private fun collectTree(
        root: Folder,
        includeRoot: Boolean,
        showAll: Boolean,
        folderStates: MutableMap<String, Boolean>,
        list: MutableList<TreePath>
    ) {
        val hiddenSet = NoteListManager.getHiddenFolderPaths()
        // 使用栈模拟 DFS
        val stack: ArrayDeque<Any> = ArrayDeque()
        // 先处理根节点下的文件和子文件夹
        if (includeRoot) {
            // Folder本身加入返回列表（DFS顺序，根节点最先）
            val rootNode = TreePath.create(root)
            // The root is always marked expanded, and its children are pushed whatever its stored
            // state is.
            rootNode.collapsed = false
            list.add(rootNode)
            // 压入根节点的文件和子文件夹
            pushChildren(stack, root, hiddenSet, showAll)
        } else {
            // 不包含根节点，直接压入根下子项
            pushChildren(stack, root, hiddenSet, showAll)
        }
        // 主循环
        while (stack.isNotEmpty()) {
            when (val node = stack.removeLast()) {
                is Folder -> {
                    val folder = node
                    val relPath = NoteFileUtils.toRelativePath(folder.path)
                    // A folder whose relative path has no stored state counts as collapsed; only
                    // an explicit false expands it.
                    val isCollapsed = (folderStates[relPath] == null || folderStates[relPath] == true)
                    // 构建当前文件夹的节点，并按折叠状态决定是否展开
                    val currentNode = TreePath.create(folder)
                    currentNode.collapsed = isCollapsed
                    list.add(currentNode)
                    // Collapsed folders still appear in the list, but their contents are never
                    // pushed, so none of their descendants are added.
                    if (!isCollapsed) {
                        pushChildren(stack, folder, hiddenSet, showAll)
                    }
                }

                is Note -> {
                    // 为笔记构建节点
                    val note = node
                    val noteNode = TreePath.create(note)
                    list.add(noteNode)
                }

                is Image -> {
                    // 为图片构建节点
                    val image = node
                    val imageNode = TreePath.create(image)
                    list.add(imageNode)
                }
            }
        }
    }

}
