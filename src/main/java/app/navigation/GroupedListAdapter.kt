package app.navigation

import android.widget.BaseAdapter

/** A list of groups kept by key and shown in the order of [comparator]; subclasses make the rows. */
abstract class GroupedListAdapter<K, V>(private val comparator: Comparator<K>) : BaseAdapter() {
    val items: MutableMap<K, V> = HashMap()

    /** The keys in display order; set to null when [items] change, rebuilt on the next read. */
    var sortedKeys: List<K>? = null
        get() = field ?: items.keys.sortedWith(comparator).also { field = it }

    var notifyOnChange = true

    fun keyAt(position: Int): K = sortedKeys!![position]

    override fun getItem(position: Int): V? = if (position in 0 until count) items[keyAt(position)] else null

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()
}
