/*
 * Shows the connection log as a list of groups, filtered by three chips whose states are saved in
 * the app preferences, with a banner ad and an options menu that starts or stops the periodic
 * checker, runs one check, shares the log as CSV or opens settings. In onActivityCreated the view
 * model's log list is combined with refreshChannel, so a new list or a chip toggle rebuilds the
 * LogGroup map inside LogAdapter on the main thread. LogAdapter orders groups by descending key
 * and draws each one through a LogItemViewPool kept in the row's tag. The resumed flag, set in
 * onResume and cleared in onPause, decides whether a pending target log is scrolled to.
 */
package jp.solvinor.wifireconnect.fragment

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.chip.Chip

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

import app.logging.Logger
import app.navigation.ActionGlobalPrivacyDialog
import app.navigation.GroupedListAdapter
import app.navigation.NotificationHelper
import app.ui.log.EmptyResultListener
import app.ui.log.FunctionClickListener
import app.ui.log.LogViewModel
import app.ui.log.LongPressMenuAction
import app.ui.log.SelectionViewModel
import app.data.log.AppPreferences
import app.data.log.Checker
import app.core.wifi.model.getModel
import app.core.wifi.model.launchWithModel
import app.wifi.schedule.cancelChecker
import app.wifi.schedule.startChecker

import jp.solvinor.wifireconnect.R
import jp.solvinor.wifireconnect.model.v1.Log
import jp.solvinor.wifireconnect.model.worker.PeriodicConnectionChecker

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.EnumMap
import java.util.EnumSet
import java.util.Locale
import java.util.concurrent.TimeUnit

class LogFragment : Fragment() {

    private val logger = Logger.forClass(LogFragment::class.java)
    /**
     * Buffers up to 10 refresh signals; the Boolean carried is ignored, since each value only
     * makes the combined flow re-emit the latest log list so the filter is applied again.
     */
    private val refreshChannel = Channel<Boolean>(10)
    /**
     * Scoped to the activity so the privacy dialog's selection reaches this fragment; the
     * collector below reacts only to position 1, which it treats as the dialog having been closed.
     */
    private val sharedViewModel: SelectionViewModel by activityViewModels()
    /**
     * True only between onResume and onPause; the log collector reads it before jumping to
     * vm.targetLogId.
     */
    private var resumed: Boolean = false

    // 広告の表示領域
    private lateinit var adViewContainer: FrameLayout
    /**
     * Stays null until the first log list arrives with an empty ad container; onPause, onResume
     * and onDestroy forward to it only when it exists.
     */
    private var adView: AdView? = null

    /**
     * Set in onActivityCreated from the activity-scoped provider; the menu callbacks read
     * vm.running, so they rely on this having run first.
     */
    private lateinit var vm: LogViewModel

    // ログリストの表示に使うアダプタ
    lateinit var logAdapter: LogAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.log_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        logger.logCaller()
        super.onActivityCreated(savedInstanceState)
        // If the fragment is already detached, nothing below is set up.
        val activity = activity ?: return
        val context = context ?: return
        val resources = resources

        // ログリストの表示の準備
        vm = ViewModelProvider(activity).get(LogViewModel::class.java)

        // チップスの処理
        val successCheckBox = requireView().findViewById<Chip>(R.id.success_chip)
        val failureCheckBox = requireView().findViewById<Chip>(R.id.failure_chip)
        val othersCheckBox = requireView().findViewById<Chip>(R.id.others_chip)
        // Shared by all three chips: stores the chip's new checked state in the matching
        // preference, then signals a refresh. An unknown view id is logged and returns before the
        // refresh is sent.
        val chipClickListener: (v: View) -> Unit = listener@{ v ->
            v as Chip
            val checked = v.isChecked
            when (v.id) {
                R.id.success_chip -> vm.appPreferences.setLogSuccess(checked)
                R.id.failure_chip -> vm.appPreferences.setLogFailure(checked)
                R.id.others_chip -> vm.appPreferences.setLogOthers(checked)
                else -> {
                    logger.error("不明なビュー view.id=%d", v.id)
                    return@listener
                }
            }
            // send is a suspending call, so it runs in a coroutine; it suspends only while 10
            // signals are already waiting.
            lifecycleScope.launch { refreshChannel.send(true) }
        }
        successCheckBox.setOnClickListener(FunctionClickListener(chipClickListener))
        failureCheckBox.setOnClickListener(FunctionClickListener(chipClickListener))
        othersCheckBox.setOnClickListener(FunctionClickListener(chipClickListener))
        // Setting isChecked from code does not fire the click listeners, so restoring the saved
        // states here writes nothing back and sends no refresh.
        successCheckBox.isChecked = vm.appPreferences.isLogSuccess()
        failureCheckBox.isChecked = vm.appPreferences.isLogFailure()
        othersCheckBox.isChecked = vm.appPreferences.isLogOthers()

        // ログの表示処理
        val logListView = requireView().findViewById<ListView>(R.id.log_list)
        val theme = context.theme
        // The theme-aware getColor overload exists only from API 23, so older devices use the
        // single-argument form.
        val backgroundColor = if (Build.VERSION.SDK_INT >= 23) resources.getColor(R.color.content_area_background, theme)
        else resources.getColor(R.color.content_area_background)
        val padding = resources.getDimensionPixelSize(R.dimen.activity_padding)
        logListView.setBackgroundColor(backgroundColor)
        logListView.setPadding(padding, padding, padding, padding)
        logListView.setOnItemLongClickListener(longClickListener)
        logListView.setOnItemClickListener(clickListener)
        // The adapter is built here because its init block dereferences activity with !!.
        logAdapter = LogAdapter()
        logListView.adapter = logAdapter
        adViewContainer = requireView().findViewById(R.id.ad_area)

        // プライバシーダイアログが未確認なら表示し、確認済みなら権限を要求する
        val navController = findNavController()
        val preferences = vm.appPreferences
        // Reads are done under AppPreferences.LOCK. A missing key counts as already closed, so the
        // dialog is skipped and permissions are requested directly.
        val privacyDialogClosed = synchronized(AppPreferences.LOCK) {
            preferences.preferences.getBoolean("privacy_dialog_closed", true)
        }
        when (privacyDialogClosed) {
            false -> {
                // Argument 1 matches the position the selectedPosition collector below waits for.
                navController.navigate(ActionGlobalPrivacyDialog(1))
            }
            true -> {
                requestPermissions()
            }
        }
        // Runs for the view's lifetime; every emission equal to 1 requests permissions again, and
        // any other value is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.selectedPosition.collect {
                if (it != 1) return@collect
                logger.verbose("PrivacyDialogが閉じられた")
                requestPermissions()
            }
        }

        // ログリストの更新処理
        viewLifecycleOwner.lifecycleScope.launch {
            val logs = vm.logs.await().asFlow()
            // onStart gives the refresh side a first value, since combine waits until both flows
            // have emitted; without it, nothing would show until a chip was tapped.
            val refresh = refreshChannel.receiveAsFlow().onStart { emit(true) }
            // Emits the latest list whenever either a new list arrives or a refresh is signalled.
            logs.combine(refresh) { list, _ -> list }.collect { rows ->
                logger.verbose("%d logs", rows.size)

                // 表示条件を取得
                val typeSet = EnumSet.noneOf(Log.LogType::class.java)
                if (vm.appPreferences.isLogSuccess()) {
                    typeSet.add(Log.LogType.SUCCESS)
                }
                if (vm.appPreferences.isLogFailure()) {
                    typeSet.add(Log.LogType.FAILURE)
                }
                if (vm.appPreferences.isLogOthers()) {
                    typeSet.add(Log.LogType.OTHER)
                }

                // グループIDごとにまとめる。グループIDが無いログは自身のIDをキーにする
                val tmpGroups = rows.groupingBy { row: Log -> if (row.parentId == -1L) row.id else row.parentId }
                        .aggregate { key, group: LogGroup?, row, _ ->
                            val logGroup = group ?: LogGroup(key)
                            // aggregate creates a LogGroup for a key on its first row and appends
                            // later rows, marking it dirty. Example: ids 5 (parent -1), 6 (parent
                            // 5) and 7 (parent -1) give groups 5 = {5, 6} and 7 = {7}.
                            logGroup.append(row)
                            logGroup
                        }

                // 指定された種別以外を除外
                val groups = tmpGroups.filter { entry -> typeSet.contains(entry.value.type()) }

                // ログの更新
                if (Thread.currentThread() != Looper.getMainLooper().thread) {
                    // The adapter's map and notifications must be touched on the main thread;
                    // lifecycleScope dispatches on the main thread, so this throws only if the
                    // collector is moved elsewhere.
                    throw RuntimeException("メインスレッド以外から実行された")
                }

                // ログ行リストの最新に反映！
                logger.verbose("logs.size()=%d", groups.size)
                // The whole map is rebuilt from this emission, so groups that were filtered out or
                // vanished disappear.
                logAdapter.items.clear()
                logAdapter.notifyDataSetChanged()
                logAdapter.sortedKeys = null
                // Keys from groupingBy are unique and the map was just cleared, so put returns
                // null for every group and each one counts as a change.
                groups.values.forEach { group ->
                    val before = logAdapter.items.put(group.key, group)
                    // 変更があった
                    if (before != group) {
                        logAdapter.sortedKeys = null
                        if (logAdapter.notifyOnChange) {
                            logAdapter.notifyDataSetChanged()
                        }
                    }
                }
                // A final notification so the list reflects the full map even when notifyOnChange
                // is false.
                logAdapter.notifyDataSetChanged()

                // 指定IDが指定されている場合、既に現在のViewにいるならばそこへ移動する
                val logId = vm.targetLogId
                // Only a positive target while the fragment is resumed moves the list; post waits
                // until the ListView has handled the new data.
                if (logId > 0L && resumed) {
                    requireView().findViewById<ListView>(R.id.log_list).post {
                        // 指定されたログを含む行を選択する
                        val listView = requireView().findViewById<ListView>(R.id.log_list)
                        // Scans positions in display order and selects the first group that
                        // contains the target id; if none does, the list stays where it is.
                        var pos = 0
                        while (pos < logAdapter.count) {
                            val item = logAdapter.getItem(pos) as LogGroup
                            if (item.logs.any { it.id == logId }) {
                                listView.setSelection(pos)
                                return@post
                            }
                            pos++
                        }
                    }
                }
                // Cleared after every emission, whether or not it was applied, so a target is used
                // at most once.
                vm.targetLogId = -1L
            }
        }

        // 広告の表示
        lifecycleScope.launch {
            // take(1) sets the ad up once, when the first log list arrives; the child count check
            // skips it when the container already holds an ad view.
            vm.logs.await().asFlow().take(1).collect {
                if (adViewContainer.childCount <= 0) {
                    val context = this@LogFragment.context
                    MobileAds.initialize(context, EmptyResultListener.INSTANCE)
                    val newAdView = AdView(context)
                    adView = newAdView
                    adViewContainer.addView(newAdView)
                    newAdView.adUnitId = getString(R.string.admob_unit_id)
                    val display = requireActivity().windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    var adWidthPixels = adViewContainer.width.toFloat()
                    // Before layout the container reports width 0, so the full screen width is
                    // used instead.
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }
                    // The adaptive banner size takes a width in dp; for example 1080 px at density
                    // 2.625 gives 411 dp.
                    val adWidth = (adWidthPixels / density).toInt()
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
                    newAdView.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    newAdView.loadAd(adRequest)
                }
            }
        }

        // Each change of the running state rebuilds the menu so the start/stop item shows the
        // matching label and icon.
        vm.running.observe(viewLifecycleOwner, Observer { activity.invalidateOptionsMenu() })
    }

    override fun onDestroy() {
        logger.logCaller()
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Resolves the row's group through its key, sorts it so the first log has the highest id, and
     * opens the long-press menu for that log. An empty or missing group does nothing; returning
     * true consumes the press so no click follows.
     */
    private val longClickListener = AdapterView.OnItemLongClickListener { adapterView, view, position, id ->
        val logGroup = logAdapter.items[logAdapter.keyAt(position)]
        if (logGroup != null) {
            val logId = if (logGroup.logs.isEmpty()) {
                null
            } else {
                logGroup.sortIfDirty()
                logGroup.logs.first().id
            }
            if (logId != null) {
                val direction = LongPressMenuAction(logId)
                findNavController().navigate(direction)
            }
        }
        true
    }
    /**
     * A short tap only shows a hint toast.
     */
    private val clickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        val message = requireActivity().getString(R.string.log_tap_message)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // A state not yet known is treated as stopped, so the start item is shown.
        val running: Boolean = vm.running.value ?: false
        logger.verbose("running=%b", running)
        val context = context ?: return
        val resources = resources
        val theme = context.theme
        if (running) {
            // Both states share one item id, so onOptionsItemSelected decides between start and
            // stop from vm.running, not from the label.
            menu.add(android.view.Menu.NONE, R.id.start_or_stop_menu_item, 1, R.string.stop_button_label)
                    .setIcon(resources.getDrawable(R.drawable.ic_stop_white_24dp, theme))
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        } else {
            menu.add(android.view.Menu.NONE, R.id.start_or_stop_menu_item, 1, R.string.start_button_label)
                    .setIcon(resources.getDrawable(R.drawable.ic_play_arrow_white_24dp, theme))
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.add(android.view.Menu.NONE, R.id.settings_menu_item, 2, R.string.settings_button_label)
                .setIcon(resources.getDrawable(R.drawable.ic_settings_white_24dp, theme))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(android.view.Menu.NONE, R.id.share_menu_item, 3, getString(R.string.share_button_label))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
    }

    /**
     * The activity is captured before the coroutine, so the request still targets it after the
     * check finishes; request code 1 is passed on to the activity's result callback.
     */
    private fun requestPermissions() {
        val activity = activity ?: return
        launchWithModel(GlobalScope) { model ->
            val granted = model.hasCoarseLocationPermission()
            logger.verbose("checkPermission %b", granted)
            if (!granted) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), 1)
            }
        }
    }

    override fun onPause() {
        logger.logCaller()
        resumed = false
        adView?.pause()
        super.onPause()
    }

    override fun onResume() {
        logger.logCaller()
        super.onResume()
        resumed = true
        adView?.resume()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Unlike onCreateOptionsMenu, an unknown running state leaves every item unhandled.
        val running: Boolean = vm.running.value ?: return false
        val context = context ?: return false
        when (item.itemId) {
            R.id.start_or_stop_menu_item -> {
                // running is the value read when the item was tapped. Start and stop share the
                // unique work name, so stop cancels exactly what start enqueued, and REPLACE swaps
                // any existing schedule for a new one.
                launchWithModel(lifecycleScope) { model ->
                    if (running) {
                        val modelContext = model.context
                        val operation = WorkManager.getInstance(modelContext).cancelUniqueWork("PeriodicConnectionChecker")
                        // GlobalScope keeps this step from being cancelled along with the
                        // fragment's lifecycleScope.
                        launchWithModel(GlobalScope) {
                            it.cancelChecker(operation, modelContext)
                        }
                    } else {
                        // The setting is read as seconds; WorkManager raises any periodic interval
                        // below its 15-minute minimum, so 60 still runs about every 15 minutes.
                        val intervalSeconds = model.settings.interval.toLong()
                        val modelContext = model.context
                        val req = PeriodicWorkRequestBuilder<PeriodicConnectionChecker>(intervalSeconds, TimeUnit.SECONDS)
                                .build()
                        val operation = WorkManager.getInstance(modelContext).enqueueUniquePeriodicWork(
                                "PeriodicConnectionChecker",
                                ExistingPeriodicWorkPolicy.REPLACE,
                                req
                        )
                        launchWithModel(GlobalScope) {
                            it.startChecker(operation, modelContext)
                        }
                    }
                }
                return true
            }
            R.id.wifi_check_menu_item -> {
                launchWithModel(lifecycleScope) {
                    Checker(context, getModel()).checkAndReconnect()
                }
                return true
            }
            R.id.notification_test_menu_item -> {
                val count = logAdapter.count
                // Fewer than 30 groups picks the last one, otherwise the group at index 30; for
                // example 12 groups give index 11 and 50 give index 30.
                val lastItem = logAdapter.getItem(if (count < 30) count - 1 else 30)
                if (lastItem != null) NotificationHelper.show(111, "テスト", "通知テスト", lastItem.key, context)
                return true
            }
            R.id.share_menu_item -> {
                val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.getDefault())
                launchWithModel(lifecycleScope) { model ->
                    // ログをCSV文字列にして共有する
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.type = "text/csv"
                    // One snapshot of the logs from getLogsAfter(0L) is turned into one "date,
                    // message" line per row and handed to the first matching app through
                    // ACTION_SEND.
                    model.logDao.getLogsAfter(0L).asFlow().take(1).collect { rows ->
                        val data = rows.joinToString(separator = "") {
                            formatter.format(it.date) + ", " + it.message + "\n"
                        }
                        intent.putExtra(Intent.EXTRA_TEXT, data)
                        startActivity(intent)
                    }
                }
                return true
            }
            R.id.settings_menu_item -> {
                findNavController().navigate(ActionOnlyNavDirections(R.id.action_logFragment_to_settingsFragment))
                return true
            }
            else -> {
                // If we got here, the user's action was not recognized.
                return false
            }
        }
    }

    /**
     * Groups are ordered by ReverseLongComparator, so larger keys come first; it is an inner class
     * because its init block reads the fragment's activity.
     */
    inner class LogAdapter constructor() :
            GroupedListAdapter<Long, LogGroup>(ReverseLongComparator()) {
        val inflater: LayoutInflater
        val levelColors: MutableMap<Log.LogType, Int>
        val dateFormat: SimpleDateFormat

        init {
            val context = activity!!
            inflater = LayoutInflater.from(context)
            levelColors = EnumMap(Log.LogType::class.java)
            levelColors[Log.LogType.SUCCESS] = Color.GREEN
            levelColors[Log.LogType.FAILURE] = Color.RED
            // 0 is a fully transparent color, so OTHER and ERROR groups get no visible marker.
            levelColors[Log.LogType.OTHER] = 0
            levelColors[Log.LogType.ERROR] = 0
            val builder = StringBuilder()

            // 年を除いた月日の並びを端末の設定に合わせる
            val dateFormatOrder = try {
                // If the system call fails, the order falls back to day, month, year.
                DateFormat.getDateFormatOrder(context)
            } catch (e: Exception) {
                charArrayOf('d', 'M', 'y')
            }
            // The year is dropped and each field letter is doubled and joined with '/'; an order
            // of M, d, y gives "MM/dd".
            for (ch in dateFormatOrder) {
                if (ch != 'y') {
                    if (builder.isNotEmpty()) {
                        builder.append('/')
                    }
                    builder.append(ch).append(ch)
                }
            }
            builder.append(' ')
            val locale = Locale.getDefault()
            // 24-hour devices get "HH:mm:ss"; in 12-hour mode Japanese puts the marker first with
            // hours 0 to 11, and other languages put it last with hours 1 to 12, for example
            // "MM/dd hh:mm:ss a".
            when (DateFormat.is24HourFormat(context)) {
                true -> {
                    builder.append("HH:mm:ss")
                }
                else -> {
                    when (locale.language == "ja") {
                        true -> {
                            builder.append("aKK:mm:ss")
                        }
                        else -> {
                            builder.append("hh:mm:ss a")
                        }
                    }
                }
            }
            dateFormat = SimpleDateFormat(builder.toString(), Locale.getDefault())
        }

        // 1グループ1行: 種別の色のマーカーと、ログ1件につき1行の時刻とメッセージ
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Sorted before drawing so each group's lines run from highest id to lowest.
            val group = getItem(position)!!
            group.sortIfDirty()
            // A new row gets a fresh pool in its tag; a recycled convertView brings its pool and
            // its already inflated lines along.
            val view = convertView ?: inflater.inflate(R.layout.log_group, parent, false).also { it.tag = LogItemViewPool() }
            view.findViewById<MarkerView>(R.id.marker).setColor(levelColors[group.type()] ?: 0)
            val pool = view.tag as LogItemViewPool
            // The content container is sized to exactly as many visible lines as the group has
            // logs.
            pool.ensureViews(group.logs.size, inflater, view.findViewById(R.id.content))
            group.logs.forEachIndexed { i, log ->
                pool.views[i].text1.text = dateFormat.format(log.date)
                pool.views[i].text2.text = log.message
            }
            return view
        }
    }

    class ReverseLongComparator : Comparator<Long> {
        /**
         * Yields descending order, so key 7 is placed before key 5.
         */
        override fun compare(o1: Long, o2: Long): Int {
            return (o2 - o1).toInt()
        }
    }

    /**
     * Rows are appended unsorted; dirty records that sorting is owed before the next read.
     */
    class LogGroup(val key: Long) {
        val logs: ArrayList<Log> = ArrayList<Log>()
        var dirty = false

        // 成功または失敗のログがあればその種別、なければその他
        fun type(): Log.LogType {
            // After sorting, the highest id SUCCESS or FAILURE row decides; for ids 9 FAILURE and
            // 8 SUCCESS the type is FAILURE, and a group of only OTHER or ERROR rows resolves to
            // OTHER.
            sortIfDirty()
            var type: Log.LogType? = null
            for (row in logs) {
                if (row.type === Log.LogType.SUCCESS || row.type === Log.LogType.FAILURE) {
                    type = row.type
                    break
                }
            }
            return type ?: Log.LogType.OTHER
        }

        // 追加後の初回参照時にIDの降順に並べ替える
        fun sortIfDirty() {
            if (dirty) {
                // Sorts by id from highest to lowest; a group with one log only clears the flag.
                if (logs.size > 1) Collections.sort(logs, { lhs, rhs ->
                    compareValues(rhs.id, lhs.id)
                })
                dirty = false
            }
        }

        override fun toString(): String {
            return key.toString() + ":count=" + logs.size
        }

        fun append(log: Log) {
            logs.add(log)
            dirty = true
        }
    }

    class LogItemViewPool() {
        /**
         * Lines are only ever added, never removed, so a reused row keeps every line it has
         * inflated.
         */
        val views: ArrayList<LogItemView> = ArrayList(10)

        // 必要な数だけ行のビューを用意し、余ったものは非表示にする
        fun ensureViews(count: Int, inflater: LayoutInflater, parent: ViewGroup) {
            // A line is inflated only when the pool holds exactly i views, so lines are reused
            // across bindings and extras are hidden with GONE. Example: with 5 pooled lines, a
            // count of 3 shows 3 and hides 2, while a count of 7 inflates 2 more.
            views.ensureCapacity(count)
            // A count of 0 makes this range empty, and the loop below hides every pooled line.
            for (i in 0..count - 1) {
                if (views.size == i) {
                    val container = inflater.inflate(R.layout.log_listitem, parent, false) as ViewGroup
                    parent.addView(container)
                    val view = LogItemView(
                            container,
                            container.findViewById<View>(R.id.text1) as TextView,
                            container.findViewById<View>(R.id.text2) as TextView
                    )
                    views.add(view)
                }
                views[i].logView.visibility = View.VISIBLE
            }
            for (i in count..views.size - 1) {
                views[i].logView.visibility = View.GONE
            }
        }

        /**
         * Keeps the line's container, whose visibility is toggled, together with the time and
         * message text views.
         */
        inner class LogItemView(val logView: ViewGroup, val text1: TextView, val text2: TextView)
    }
}
