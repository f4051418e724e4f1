/*
 * Shows a message list that always starts with three fixed notice rows, followed by stored chat
 * rows read through RoomUtil. afterInstanceView seeds the defaults, builds the adapter and then
 * calls getMessage. getMessage runs again on pull-to-refresh and on each NewMessageEvent, and each
 * time it rebuilds mMessageList from fresh defaults and merges in the stored rows. Clicks open a
 * screen chosen by position or messageType, then clear and save the row's unread count. Long
 * presses delete one-to-one or group rows from both the database and the list.
 */
package com.norvarix.palm.message

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.belvelio.GlideApp
import com.belvelio.messagemodule.model.room.MessageList
import com.norvarix.palm.R
import com.norvarix.palm.base.BaseFragment
import com.norvarix.palm.message.attr.NewMessageEvent
import com.elvelio.commonlibrary.adapter.RecyclerViewAdapter
import com.elvelio.commonlibrary.util.CommonUtil
import com.elvelio.commonlibrary.util.EventBusUtil
import com.elvelio.commonlibrary.util.TimeUtil
import com.elvelio.networklibrary.BaseAbstractObserver
import com.elvelio.networklibrary.Transformer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlinx.android.synthetic.main.fragment_notice_list.*
import org.greenrobot.eventbus.Subscribe

class NoticeListFragment : BaseFragment() {
    /**
     * Backing list shared by the adapter and both click handlers. getMessage always rebuilds it
     * with the three defaults first, and only rows of type 1 or 5 can be deleted, so indexes 0 to
     * 2 always hold the fixed rows that the bind and click code pick by position.
     */
    val mMessageList: ArrayList<MessageList> = ArrayList()
    lateinit var mMessageAdapter: RecyclerViewAdapter<MessageList>

    override fun afterInstanceView() {
        // Paired with unregister in onDestroy; while registered, every NewMessageEvent reloads the
        // list.
        EventBusUtil.getDefault().register(this)
        // Seeding the defaults before the adapter exists means the first draw already shows the
        // three fixed rows, even when the user is logged out or nothing is stored.
        mMessageList.addAll(getDefaultMessage())
        // initAdapter must run before getMessage, because the observer in getMessage calls update
        // on the lateinit mMessageAdapter.
        initAdapter()
        getMessage()
    }

    private fun initAdapter() {
        refreshLayout.setDefaultRefreshHeaderFooter(activity)
        // Load-more is off, so pull-to-refresh is the only gesture, and it reloads the whole list
        // through getMessage.
        refreshLayout.setEnableLoadMore(false)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        refreshLayout.setOnRefreshListener {
            getMessage()
        }
        mMessageAdapter =
            object : RecyclerViewAdapter<MessageList>(mMessageList, R.layout.item_message_list) {
                override fun onBindViewHolder(
                    holder: MyViewHolder,
                    position: Int
                ) {
                    super.onBindViewHolder(holder, position)
                    val messageList = mDataList[position]
                    // The first three positions show bundled avatars. Any later row loads its
                    // messageIcon with circle and centre crops, and falls back to ic_default_round
                    // if the load fails.
                    when (position) {
                        0 -> {
                            GlideApp.with(this@NoticeListFragment)
                                .load(R.drawable.ic_notice_avatar1_round)
                                .into(holder.findViewById<ImageView>(R.id.icon))
                        }
                        1 -> {
                            GlideApp.with(this@NoticeListFragment)
                                .load(R.drawable.ic_notice_avatar2_round)
                                .into(holder.findViewById<ImageView>(R.id.icon))
                        }
                        2 -> {
                            GlideApp.with(this@NoticeListFragment)
                                .load(R.drawable.ic_notice_avatar3_round)
                                .into(holder.findViewById<ImageView>(R.id.icon))
                        }
                        else -> {
                            GlideApp.with(this@NoticeListFragment)
                                .load(messageList.messageIcon)
                                .transform(MultiTransformation(CircleCrop(), CenterCrop()))
                                .error(R.drawable.ic_default_round)
                                .into(holder.findViewById<ImageView>(R.id.icon))
                        }
                    }
                    holder.setText(R.id.title, messageList.messageTitle)
                    holder.setText(R.id.content, messageList.messageContent)
                    holder.setText(R.id.time, TimeUtil.formatTime8(messageList.messageTime))
                    // Both branches set visibility because RecyclerView reuses holders; without
                    // the GONE branch, a badge shown on one row would stay on a recycled row that
                    // has no unread messages. Only visibility changes here; the count itself is
                    // never written to the view.
                    if (messageList.messageNumber > 0) {
                        holder.findViewById<View>(R.id.messageNumber).visibility = View.VISIBLE
                    } else {
                        holder.findViewById<View>(R.id.messageNumber).visibility = View.GONE
                    }
                }

            }
        recyclerView.adapter = mMessageAdapter
        mMessageAdapter.setOnItemClick(object : RecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(
                holder: RecyclerViewAdapter.MyViewHolder,
                position: Int
            ) {
                // When checkGoLogin returns false, the click does nothing more and the unread
                // count is left as it is.
                if (!checkGoLogin()) return

                val messageList = mMessageList[position]

                // Positions 0 to 2 open their fixed screens. Later rows are routed by messageType:
                // 5 opens the group chat and 1 the one-to-one chat. Any other type opens nothing,
                // but its unread count is still reset below.
                when (position) {
                    0 -> {
                        startActivity(AnnouncementMessageActivity::class.java)
                            .start()
                    }
                    1 -> {
                        startActivity(BookingMessageActivity::class.java)
                            .start()
                    }
                    2 -> {
                        startActivity(FavorableMessageActivity::class.java)
                            .start()
                    }
                    else -> {
                        when (messageList.messageType) {
                            5 -> {
                                startActivity(MessageChatGroupActivity::class.java)
                                    .putExtra("groupIco", messageList.messageIcon)
                                    .putExtra(
                                        "sngroupId",
                                        messageList.messageId
                                    )
                                    .putExtra(
                                        "sngroupName",
                                        messageList.messageTitle
                                    )
                                    .start()
                            }
                            1 -> {
                                startActivity(ChatActivity::class.java)
                                    .putExtra("friendname", messageList.messageTitle)
                                    .putExtra(
                                            "friendid", messageList.messageId)
                                    .putExtra(
                                            "friendicon", messageList.messageIcon)
                                    .start()
                            }
                        }
                    }
                }
                // Clearing the count, saving it when the database is initialised and redrawing
                // this one row hides its badge. For example, a row with messageNumber 3 becomes 0
                // and its badge goes GONE.
                messageList.messageNumber = 0
                if (RoomUtil.mRoomDataBaseHelper != null) {
                    RoomUtil.mRoomDataBaseHelper!!.messageListDao?.updateMessageList(messageList)
                }
                mMessageAdapter.update(position)
            }
        })
        mMessageAdapter.setOnItemLongClickListener(object :
            RecyclerViewAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                holder: RecyclerViewAdapter.MyViewHolder,
                position: Int
            ): Boolean {
                val messageList = mMessageList[position]
                // Returning true consumes the long press even for rows that cannot be deleted.
                // Only types 1 and 5 get the delete menu, so the fixed rows with types 2, 3 and 8
                // cannot be removed.
                if (!(1 == messageList.messageType || 5 == messageList.messageType)) return true
                AlertDialog.Builder(activity!!)
                    .setItems(
                        arrayOf(
                            getString(
                                R.string.message_del
                            )
                        )
                    ) { _, _ ->
                        if (RoomUtil.mRoomDataBaseHelper != null) {
                            // The stored row is deleted first, then the in-memory row is removed
                            // at the position captured when the menu opened, and the adapter is
                            // handed the whole list.
                            RoomUtil.mRoomDataBaseHelper!!.messageListDao?.deleteMessageList(messageList)
                        }
                        mMessageList.removeAt(position)
                        mMessageAdapter.update(mMessageList)
                    }
                    .show()
                return true
            }
        })
    }

    private fun getMessage() {
        // Emits at most one list, and only when checkLogin passes, the database is initialised and
        // findAll returns something non-empty. In every other case the stream just completes.
        Observable.create(ObservableOnSubscribe<List<MessageList>> {
            if (checkLogin()) {
                if (RoomUtil.mRoomDataBaseHelper != null) {
                    val data = RoomUtil.mRoomDataBaseHelper!!.messageListDao?.findAll()
                    if (!CommonUtil.isEmpty(data)){
                        it.onNext(data!!)
                    }
                }
            }
            // Reached on every path, so the stream always terminates, whether or not a list was
            // emitted.
            it.onComplete()
        })
            .compose(Transformer<List<MessageList>>().iOMainNoProgress(this))
            .subscribe(object : BaseAbstractObserver<List<MessageList>>(
                activity,
                refreshLayout
            ) {
                // Every load starts again from fresh defaults, so counts and contents merged by an
                // earlier load are dropped before the new data is applied.
                override fun onCall(data: List<MessageList>) {
                    if (CommonUtil.isEmpty(data)) {
                        mMessageList.clear()
                        mMessageList.addAll(getDefaultMessage())
                        mMessageAdapter.update(mMessageList)
                    } else {
                        mMessageList.clear()
                        mMessageList.addAll(getDefaultMessage())
                        for (it in data) {
                            when (it.messageType) {
                                // Stored rows of types 2, 3 and 8 overwrite the content, count,
                                // time and ids of the fixed rows at 0, 1 and 2, but keep their
                                // default titles. For example, a stored type 3 row with
                                // messageNumber 4 makes row 1 show its badge. If two stored rows
                                // share a fixed type, the later one wins.
                                2 -> {
                                    mMessageList[0].messageContent = it.messageContent
                                    mMessageList[0].messageNumber = it.messageNumber
                                    mMessageList[0].messageTime = it.messageTime
                                    mMessageList[0].messageId = it.messageId
                                    mMessageList[0].id = it.id
                                }
                                3 -> {
                                    mMessageList[1].messageContent = it.messageContent
                                    mMessageList[1].messageNumber = it.messageNumber
                                    mMessageList[1].messageTime = it.messageTime
                                    mMessageList[1].messageId = it.messageId
                                    mMessageList[1].id = it.id
                                }
                                8 -> {
                                    mMessageList[2].messageContent = it.messageContent
                                    mMessageList[2].messageNumber = it.messageNumber
                                    mMessageList[2].messageTime = it.messageTime
                                    mMessageList[2].messageId = it.messageId
                                    mMessageList[2].id = it.id
                                }
                                else -> {
                                    // All other types are appended after the fixed rows in the
                                    // order findAll returned them, so they sit at positions 3 and
                                    // up, which the bind code treats as icon-loaded rows.
                                    mMessageList.add(it)
                                }
                            }
                        }
                        // The adapter is updated once, after the whole merge, rather than once for
                        // each stored row.
                        mMessageAdapter.update(mMessageList)

                    }
                }
            })
    }

    /**
     * Three fixed rows at indexes 0, 1 and 2 carrying messageTypes 2, 3 and 8, and getMessage
     * fills them by position using types 2, 3 and 8.
     */
    private fun getDefaultMessage(): ArrayList<MessageList> {
        val list = ArrayList<MessageList>()
        val systemMessage = MessageList()
        systemMessage.messageType = 2
        // Each default starts with messageNumber 0, so its badge stays hidden until merged data
        // brings a positive count.
        systemMessage.messageContentType = 1
        systemMessage.messageNumber = 0
        systemMessage.messageTitle = getString(R.string.message_system_message)
        systemMessage.messageContent = getString(R.string.message_system_message_content)
        list.add(systemMessage)
        val noticeMessage = MessageList()
        noticeMessage.messageType = 3
        noticeMessage.messageContentType = 1
        noticeMessage.messageNumber = 0
        noticeMessage.messageTitle = getString(R.string.message_notice)
        noticeMessage.messageContent = getString(R.string.message_empty)
        list.add(noticeMessage)
        val activityNoticeMessage = MessageList()
        activityNoticeMessage.messageType = 8
        activityNoticeMessage.messageContentType = 1
        activityNoticeMessage.messageNumber = 0
        activityNoticeMessage.messageTitle = getString(R.string.message_activity_notice)
        activityNoticeMessage.messageContent = getString(R.string.message_empty2)
        list.add(activityNoticeMessage)
        return list
    }


    override fun getLayoutResID(): Int = R.layout.fragment_notice_list

    @Subscribe
    fun onEvent(message: NewMessageEvent) {
        // Any NewMessageEvent triggers a full reload; the event's contents are not read.
        getMessage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this unregister, the bus would keep the fragment and keep calling getMessage
        // against views that no longer exist.
        EventBusUtil.getDefault().unregister(this)
    }


}
