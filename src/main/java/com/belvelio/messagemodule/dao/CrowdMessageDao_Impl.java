/*
 * Writes group chat rows to the message_crowd table and reads them back, using a RoomDatabase
 * passed in by the caller. The constructor builds one insertion adapter whose bind step copies the
 * nineteen fields of a CrowdMessage into the nineteen placeholders of an INSERT OR ABORT
 * statement, and insert runs that adapter inside its own transaction. findPage binds a group id
 * and a page number into a raw query, then walks the cursor and copies each column back into a new
 * CrowdMessage through its setters. The column list in the insert statement and the placeholder
 * numbers in bind are matched by hand, so a change to one must be made to the other.
 */
package com.belvelio.messagemodule.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.belvelio.messagemodule.model.room.CrowdMessage;

import java.util.ArrayList;
import java.util.List;

public final class CrowdMessageDao_Impl implements CrowdMessageDao {
  /**
   * Every transaction and query in this class runs against this database; it is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call rather than rebuilt per row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCrowdMessage;

  public CrowdMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrowdMessage = new EntityInsertionAdapter<CrowdMessage>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint throw, so insert never reaches
        // setTransactionSuccessful and nothing is kept.
        return "INSERT OR ABORT INTO `message_crowd`(`id`,`messageType`,`messageContentType`,`messageContent`,`messageTime`,`groupId`,`groupName`,`groupIcon`,`fromUserId`,`fromUserName`,`fromUserIcon`,`thumbUrl`,`midUrl`,`url`,`localUrl`,`uploadProgress`,`voiceData`,`voicePath`,`voiceTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CrowdMessage value) {
        // Placeholders are 1-based and follow the column order above. Each boxed field is checked
        // for null first and bound as SQL NULL, because unboxing a null into bindLong would throw
        // a NullPointerException.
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
        if (value.getGroupId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGroupName());
        }
        if (value.getGroupIcon() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGroupIcon());
        }
        if (value.getFromUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFromUserId());
        }
        if (value.getFromUserName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFromUserName());
        }
        if (value.getFromUserIcon() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFromUserIcon());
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
        // uploadProgress has no null branch, so this path always stores a number in that column
        // and never NULL.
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
  public void insert(final CrowdMessage packet) {
    // The write runs in an explicit transaction. If the adapter throws, setTransactionSuccessful
    // is skipped, endTransaction rolls the insert back, and the exception passes on to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCrowdMessage.insert(packet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CrowdMessage> findPage(String groupId, int page) {
    // Pages are 1-based and hold 20 rows each, counted from the newest by messageTime as text and
    // returned oldest first. For example, page = 3 gives offset 20*(3-1) = 40, so the 41st to 60th
    // newest rows are returned. With page = 1 the offset is 0. With page <= 0 the offset is
    // negative, which SQLite treats as no offset.
    final String _sql = "select * from (select * from message_crowd where groupId=? order by messageTime desc limit 20 offset 20*(?-1)) order by messageTime asc";
    // Takes a pooled query object with two bind slots, one for each placeholder. It must be handed
    // back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null groupId is bound as NULL. Because groupId=NULL is never true in SQL, the page is then
    // empty.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    // The page number fills the placeholder inside the offset expression, so SQLite itself works
    // out 20*(page-1).
    _statement.bindLong(_argIndex, page);
    // The cursor is closed in the finally block, whether the rows map cleanly or an exception is
    // thrown.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any name is missing from the select * result, so a table without one of these columns
      // fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final int _cursorIndexOfMessageContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContentType");
      final int _cursorIndexOfMessageContent = CursorUtil.getColumnIndexOrThrow(_cursor, "messageContent");
      final int _cursorIndexOfMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTime");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "groupIcon");
      final int _cursorIndexOfFromUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserId");
      final int _cursorIndexOfFromUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserName");
      final int _cursorIndexOfFromUserIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "fromUserIcon");
      final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbUrl");
      final int _cursorIndexOfMidUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "midUrl");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfUploadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadProgress");
      final int _cursorIndexOfVoiceData = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceData");
      final int _cursorIndexOfVoicePath = CursorUtil.getColumnIndexOrThrow(_cursor, "voicePath");
      final int _cursorIndexOfVoiceTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceTime");
      // Sized to the row count. When nothing matches, the loop never runs and the method returns
      // an empty list, not null.
      final List<CrowdMessage> _result = new ArrayList<CrowdMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CrowdMessage _item;
        _item = new CrowdMessage();
        // Numeric columns are tested with isNull first, so that a NULL column comes back as a null
        // field instead of being read as a number such as 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        _item.setMessageType(_tmpMessageType);
        final Integer _tmpMessageContentType;
        if (_cursor.isNull(_cursorIndexOfMessageContentType)) {
          _tmpMessageContentType = null;
        } else {
          _tmpMessageContentType = _cursor.getInt(_cursorIndexOfMessageContentType);
        }
        _item.setMessageContentType(_tmpMessageContentType);
        final String _tmpMessageContent;
        // String columns need no null check, because getString returns null for a NULL column.
        _tmpMessageContent = _cursor.getString(_cursorIndexOfMessageContent);
        _item.setMessageContent(_tmpMessageContent);
        final String _tmpMessageTime;
        _tmpMessageTime = _cursor.getString(_cursorIndexOfMessageTime);
        _item.setMessageTime(_tmpMessageTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupIcon;
        _tmpGroupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        _item.setGroupIcon(_tmpGroupIcon);
        final String _tmpFromUserId;
        _tmpFromUserId = _cursor.getString(_cursorIndexOfFromUserId);
        _item.setFromUserId(_tmpFromUserId);
        final String _tmpFromUserName;
        _tmpFromUserName = _cursor.getString(_cursorIndexOfFromUserName);
        _item.setFromUserName(_tmpFromUserName);
        final String _tmpFromUserIcon;
        _tmpFromUserIcon = _cursor.getString(_cursorIndexOfFromUserIcon);
        _item.setFromUserIcon(_tmpFromUserIcon);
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
        // uploadProgress is read with no isNull check, so a NULL stored by some other path cannot
        // be told apart from a real 0.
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
      // The cursor is closed before the statement is released. After release the query object
      // belongs to the pool again and must not be touched.
      _cursor.close();
      _statement.release();
    }
  }
}
