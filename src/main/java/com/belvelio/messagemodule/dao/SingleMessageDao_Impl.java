/*
 * Stores private chat messages in the message_single table and reads them back one conversation
 * page at a time, using a RoomDatabase passed in by the caller. The constructor builds one
 * insertion adapter. Its SQL lists 19 columns, and its bind method fills the placeholders by
 * position in that same order, so the column list and the bind indexes must change together.
 * insert runs that adapter inside a transaction on the shared database. findPage binds the two
 * user ids twice so that either user can be the sender, runs the paging query and maps each cursor
 * row, column by column, into a new SingleMessage.
 */
package com.belvelio.messagemodule.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvelio.messagemodule.model.room.SingleMessage;

import java.util.ArrayList;
import java.util.List;

public final class SingleMessageDao_Impl implements SingleMessageDao {
  /**
   * Shared by the insertion adapter and by both methods; every statement and transaction in this
   * class runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSingleMessage;

  public SingleMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSingleMessage = new EntityInsertionAdapter<SingleMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a unique or primary key constraint fail with an
        // exception and undoes only this statement. Placeholder n receives the value bound at
        // index n in bind, so id is 1 and voiceTime is 19.
        return "INSERT OR ABORT INTO `message_single`(`id`,`messageType`,`messageContentType`,`messageContent`,`messageTime`,`fromUserId`,`fromUserName`,`fromUserIcon`,`receiveUserId`,`receiveUserName`,`receiveUserIcon`,`thumbUrl`,`midUrl`,`url`,`localUrl`,`uploadProgress`,`voiceData`,`voicePath`,`voiceTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SingleMessage value) {
        // Each nullable field is bound as SQL NULL when absent; passing a null Long straight to
        // bindLong would unbox it and throw NullPointerException.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMessageType());
        }
        if (value.getMessageContentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMessageContentType());
        }
        if (value.getMessageContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessageContent());
        }
        if (value.getMessageTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMessageTime());
        }
        if (value.getFromUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFromUserId());
        }
        if (value.getFromUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFromUserName());
        }
        if (value.getFromUserIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFromUserIcon());
        }
        if (value.getReceiveUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getReceiveUserId());
        }
        if (value.getReceiveUserName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReceiveUserName());
        }
        if (value.getReceiveUserIcon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceiveUserIcon());
        }
        if (value.getThumbUrl() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getThumbUrl());
        }
        if (value.getMidUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMidUrl());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUrl());
        }
        if (value.getLocalUrl() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalUrl());
        }
        // uploadProgress is bound as a double with no null branch, and findPage reads it back with
        // getFloat.
        stmt.bindDouble(16, value.getUploadProgress());
        if (value.getVoiceData() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getVoiceData());
        }
        if (value.getVoicePath() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getVoicePath());
        }
        if (value.getVoiceTime() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getVoiceTime());
        }
      }
    };
  }

  @Override
  public void insert(SingleMessage message) {
    // setTransactionSuccessful is reached only if the insert returns. An OR ABORT conflict or any
    // other exception skips it, so endTransaction in the finally block rolls back instead of
    // committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSingleMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of up to 20 messages exchanged between two users, in either direction, oldest
   * first. page counts from 1 and from the newest: page 1 gives the newest rows 0 to 19, page 3
   * rows 40 to 59. A page of 0 or less makes the offset negative.
   */
  @Override
  public List<SingleMessage> findPage(String fromUserId, String receiveUserId, int page) {
    // The inner select takes the requested page newest first, and the outer select reverses that
    // page so it reads oldest to newest. For page 2 the offset is 20*(2-1)=20, which picks the
    // 21st to 40th newest rows. A page past the end of the conversation returns an empty list.
    final String _sql = "select * from (select * from message_single where (fromUserId=? and receiveUserId=?) or( fromUserId=? and receiveUserId=?) order by messageTime desc limit 20 offset 20*(?-1)) order by messageTime asc";
    // Acquires a pooled query object sized for five placeholders; it must be released, which the
    // finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // Placeholders 1 and 4 take fromUserId, and 2 and 3 take receiveUserId, so the two OR branches
    // cover both directions of the conversation. A null id is bound as NULL, and a comparison with
    // NULL is never true in SQL, so a null for either user yields no rows.
    if (fromUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromUserId);
    }
    _argIndex = 2;
    if (receiveUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiveUserId);
    }
    _argIndex = 3;
    if (receiveUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, receiveUserId);
    }
    _argIndex = 4;
    if (fromUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromUserId);
    }
    _argIndex = 5;
    // The page number is bound and the offset is computed inside SQL, so the method does no
    // arithmetic on page.
    _statement.bindLong(_argIndex, page);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. Each lookup throws if the
      // result set lacks that column, so a column name that no longer matches fails here instead
      // of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
      final int _cursorIndexOfFromUserIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserIcon");
      final int _cursorIndexOfReceiveUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserId");
      final int _cursorIndexOfReceiveUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserName");
      final int _cursorIndexOfReceiveUserIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "receiveUserIcon");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfMidUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "midUrl");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadProgress");
      final int _cursorIndexOfVoiceData = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceData");
      final int _cursorIndexOfVoicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voicePath");
      final int _cursorIndexOfVoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceTime");
      // Pre-sizes the list to the row count, which the LIMIT caps at 20.
      final List<SingleMessage> _result = new ArrayList<SingleMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SingleMessage _item;
        _item = new SingleMessage();
        final Long _tmpId;
        // id, messageType and messageContentType are checked with isNull first, so a NULL column
        // becomes a null wrapper value rather than whatever number getLong or getInt gives for
        // NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmp_1);
        final String _tmpMessageContent;
        // The string columns go from getString straight to the setters without an isNull check.
        _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        _item.setMessageContent(_tmpMessageContent);
        final String _tmpMessageTime;
        _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        _item.setMessageTime(_tmpMessageTime);
        final String _tmpFromUserId;
        _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final String _tmpFromUserName;
        _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
        _item.setFromUserName(_tmpFromUserName);
        final String _tmpFromUserIcon;
        _tmpFromUserIcon = _cursor.getString(_cursorIndexOfFromUserIcon);
        _item.setFromUserIcon(_tmpFromUserIcon);
        final String _tmpReceiveUserId;
        _tmpReceiveUserId = _cursor.getString(_cursorIndexOfReceiveUserId);
        _item.setReceiveUserId(_tmpReceiveUserId);
        final String _tmpReceiveUserName;
        _tmpReceiveUserName = _cursor.getString(_cursorIndexOfReceiveUserName);
        _item.setReceiveUserName(_tmpReceiveUserName);
        final String _tmpReceiveUserIcon;
        _tmpReceiveUserIcon = _cursor.getString(_cursorIndexOfReceiveUserIcon);
        _item.setReceiveUserIcon(_tmpReceiveUserIcon);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.setThumbUrl(_tmpThumbUrl);
        final String _tmpMidUrl;
        _tmpMidUrl = _cursor.getString(_cursorIndexOfMidUrl);
        _item.setMidUrl(_tmpMidUrl);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpLocalUrl;
        _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
        _item.setLocalUrl(_tmpLocalUrl);
        final float _tmpUploadProgress;
        // Read with getFloat and no null check, matching the unconditional bindDouble in bind.
        _tmpUploadProgress = _cursor.getFloat(_cursorIndexOfUploadProgress);
        _item.setUploadProgress(_tmpUploadProgress);
        final String _tmpVoiceData;
        _tmpVoiceData = _cursor.getString(_cursorIndexOfVoiceData);
        _item.setVoiceData(_tmpVoiceData);
        final String _tmpVoicePath;
        _tmpVoicePath = _cursor.getString(_cursorIndexOfVoicePath);
        _item.setVoicePath(_tmpVoicePath);
        final String _tmpVoiceTime;
        _tmpVoiceTime = _cursor.getString(_cursorIndexOfVoiceTime);
        _item.setVoiceTime(_tmpVoiceTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws: the cursor is closed first, then the query object goes
      // back to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
